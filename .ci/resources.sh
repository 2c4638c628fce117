#!/bin/sh
# Unpacks the AARs that copy-dependencies put in target/aar: their classes go to target/classes, their
# res and manifest packages go to aapt, which makes R and target/resources.ap_ (read by Robolectric).
set -e
cd target
rm -rf aar-x && mkdir -p aar-x classes generated-sources/r
RES=""
PACKAGES=""
for aar in aar/*.aar; do
  dir=aar-x/$(basename "$aar" .aar)
  mkdir -p "$dir" && (cd "$dir" && jar xf "../../$aar")
  if [ -f "$dir/classes.jar" ]; then (cd classes && jar xf "../$dir/classes.jar"); fi
  PACKAGES="$PACKAGES:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  if [ -d "$dir/res" ]; then
    # aapt v1 refuses a format on an attribute that the framework already defines
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i 's/<attr format="[^"]*" name="android:/<attr name="android:/' {} +
    RES="$RES -S $dir/res"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "${PACKAGES#:}" \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res $RES -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_
