// Stand-in for the RuStore SDK (not served by any registry): makes the update manager.
package unnamed;

import android.content.Context;

public final class AppUpdateManagerFactory {

    public static final AppUpdateManagerFactory INSTANCE = new AppUpdateManagerFactory();

    private AppUpdateManagerFactory() {
    }

    public AppUpdateManager create(Context context) {
        return new AppUpdateManager(context);
    }

    /**
     * Stands in for a call with a defaulted second parameter, which this stand-in doesn't use.
     */
    public static AppUpdateManager createWithDefaults(AppUpdateManagerFactory factory, Context context,
            Object options, int mask, Object marker) {
        return factory.create(context);
    }
}
