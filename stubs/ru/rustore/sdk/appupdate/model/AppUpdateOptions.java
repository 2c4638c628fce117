// Stand-in for the RuStore SDK (not served by any registry): which update flow is asked for.
package ru.rustore.sdk.appupdate.model;

public final class AppUpdateOptions {

    private final int appUpdateType;

    private AppUpdateOptions(int appUpdateType) {
        this.appUpdateType = appUpdateType;
    }

    public int getAppUpdateType() {
        return appUpdateType;
    }

    public static final class Builder {

        private int appUpdateType;

        public Builder appUpdateType(int appUpdateType) {
            this.appUpdateType = appUpdateType;
            return this;
        }

        public AppUpdateOptions build() {
            return new AppUpdateOptions(appUpdateType);
        }
    }
}
