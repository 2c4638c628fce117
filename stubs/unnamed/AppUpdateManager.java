// Stand-in for the RuStore SDK (not served by any registry): compares the published update with the installed app.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import ru.rustore.sdk.appupdate.model.AppUpdateInfo;
import ru.rustore.sdk.appupdate.model.AppUpdateOptions;
import ru.rustore.sdk.appupdate.model.InstallState;

public final class AppUpdateManager {

    private final Context context;
    private final List<Consumer<InstallState>> listeners = new ArrayList<>();

    AppUpdateManager(Context context) {
        this.context = context;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        try {
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
            boolean newer = StoreState.publishedVersionCode > installed;
            return Task.success(new AppUpdateInfo(newer ? AppUpdateInfo.UPDATE_AVAILABLE : AppUpdateInfo.UPDATE_NOT_AVAILABLE,
                    StoreState.immediateUpdateAllowed));
        } catch (PackageManager.NameNotFoundException e) {
            return Task.failure(e);
        }
    }

    public void registerListener(Consumer<InstallState> listener) {
        listeners.add(listener);
    }

    public void unregisterListener(Consumer<InstallState> listener) {
        listeners.remove(listener);
    }

    /**
     * Answers Activity.RESULT_OK; a flexible flow then reports install status 1 to the listeners.
     */
    public Task<Integer> startUpdateFlow(AppUpdateInfo info, AppUpdateOptions options) {
        if (!info.isUpdateTypeAllowed(options.getAppUpdateType())) {
            return Task.failure(new StoreException("Update type " + options.getAppUpdateType() + " is not allowed"));
        }
        if (options.getAppUpdateType() == 2) {
            new Handler(Looper.getMainLooper()).post(() -> {
                for (Consumer<InstallState> listener : new ArrayList<>(listeners)) listener.accept(new InstallState(1));
            });
        }
        return Task.success(Activity.RESULT_OK);
    }

    /**
     * This stub only counts the call in StoreState and returns the options it was given; RuStore's
     * completeUpdate instead starts installing the downloaded update.
     */
    public Task<Object> completeUpdate(AppUpdateOptions options) {
        StoreState.completedUpdates++;
        return Task.success(options);
    }
}
