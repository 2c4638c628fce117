/*
 * Connects two Cordova actions to the RuStore update manager. checkNeedUpdate builds the manager
 * and caches the update info it fetches, and startUpdate uses that cached info to begin one of two
 * update flows. Each execute call stores the callback context and activity in fields that the
 * asynchronous listeners read only when they fire, so replies go to whichever context is current
 * at that moment. startUpdate depends on an earlier successful checkNeedUpdate, because the
 * manager and the info are set only there.
 */
package com.welvario;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

import java.util.function.Consumer;

import ru.rustore.sdk.appupdate.model.AppUpdateInfo;
import ru.rustore.sdk.appupdate.model.AppUpdateOptions;
import ru.rustore.sdk.appupdate.model.InstallState;

import unnamed.AppUpdateManager;
import unnamed.AppUpdateManagerFactory;
import unnamed.ExecuteResult;

public final class AppUpdateRuStore extends CordovaPlugin {
    private final String pluginName = "AppUpdateRuStore";


    public Activity myActivity;
    public Application application;
    public FragmentActivity fragment;
    public AppUpdateManager updateManager;
    public AppUpdateInfo appUpdateInfo;
    public CallbackContext callbackContext;
    /**
     * Holds the listener now registered with the manager, or null before the first flexible start.
     */
    private Consumer<InstallState> installListener;


    /**
     * Replaces any earlier manager with a new one on every call. The fetched info is stored before
     * the callback gets its availability value, so a later startUpdate can read it.
     */
    private void checkNeedUpdate() {

        // null with mask 2 leaves the factory's second parameter at its default
        setUpdateManager(AppUpdateManagerFactory.createWithDefaults(AppUpdateManagerFactory.INSTANCE, getMyActivity(), null, 2, null));

        getUpdateManager().getAppUpdateInfo()
                .addOnSuccessListener(info -> {
                    setAppUpdateInfo(info);
                    getCallbackContext().success(info.getUpdateAvailability());
                })
                .addOnFailureListener(throwable -> {
                    getCallbackContext().error("actCheckNeedUpdate onFailureListener: " + throwable.getMessage());
                });
    }

    private void startUpdate() {

        AppUpdateInfo info = getAppUpdateInfo();

        // Chooses the flow from the cached info: if type 1 is allowed, that flow starts; otherwise
        // the type 2 flow starts together with its install listener.
        if (info.isUpdateTypeAllowed(1)) {
            startUpdateImmediate();
        } else {
            startUpdateFlexible();
        }

    }

    private void startUpdateImmediate() {

        AppUpdateManager manager = getUpdateManager();
        AppUpdateInfo info = getAppUpdateInfo();
        AppUpdateOptions options = new AppUpdateOptions.Builder()
                .appUpdateType(1)
                .build();

        // Whatever result code the flow yields is passed straight to the callback as its success
        // value.
        manager.startUpdateFlow(info, options)
                .addOnSuccessListener(resultCode -> {
                    getCallbackContext().success(resultCode);
                })
                .addOnFailureListener(throwable -> {
                    getCallbackContext().error("actStartUpdateImmediate startUpdateFlow onFailureListener: " + throwable.getMessage());
                });

    }

    private void startUpdateFlexible() {

        // The listener is registered before the flow starts so that no state change is missed.
        // The one from an earlier call is dropped first, so the completion step fires once.
        if (installListener != null) {
            getUpdateManager().unregisterListener(installListener);
        }
        // When the install status is 1, the listener shows a toast and asks the manager to
        // complete the update with type 0. Only a failure of that completion is reported back to
        // the callback.
        installListener = (InstallState state) -> {
            if (state.getInstallStatus() == 1) {
                Toast.makeText(getMyActivity(), "Запущена установка.", Toast.LENGTH_LONG).show();
                getUpdateManager().completeUpdate(new AppUpdateOptions.Builder().appUpdateType(0).build())
                        .addOnFailureListener(throwable -> {
                            getCallbackContext().error("actStartUpdate completeUpdate onFailureListener: " + throwable.getMessage());
                        });
            }
        };
        getUpdateManager().registerListener(installListener);

        AppUpdateManager manager = getUpdateManager();
        AppUpdateInfo info = getAppUpdateInfo();
        AppUpdateOptions options = new AppUpdateOptions.Builder()
                .appUpdateType(2)
                .build();

        // Success here only shows a toast, so the callback hears from this flow only through
        // errors, either from starting it or from the completion step.
        manager.startUpdateFlow(info, options)
                .addOnSuccessListener(resultCode -> {
                    Toast.makeText(getMyActivity(), "Обновление загружается.", Toast.LENGTH_LONG).show();
                })
                .addOnFailureListener(throwable -> {
                    getCallbackContext().error("actStartUpdate startUpdateFlow onFailureListener: " + throwable.getMessage());
                });

    }

    /**
     * Runs on the UI thread. An unknown action, or any exception thrown while building the manager
     * or starting a flow, sends an error and clears the shared success flag.
     */
    private void runAction(String action, ExecuteResult result) {
        try {
            if (action.equals("checkNeedUpdate")) {
                checkNeedUpdate();
            } else if (action.equals("startUpdate")) {
                startUpdate();
            }
            else {
                getCallbackContext().error("Invalid action");
                result.success = false;
            }
        }
        catch(Exception e) {
            getCallbackContext().error(e.toString());
            result.success = false;
        }
    }

    public final void setAppUpdateInfo(AppUpdateInfo appUpdateInfo) {
        this.appUpdateInfo = appUpdateInfo;
    }

    public final void setCallbackContext(CallbackContext callbackContext) {
        this.callbackContext = callbackContext;
    }

    public final void setMyActivity(Activity activity) {
        this.myActivity = activity;
    }

    public final void setApplication(Application application) {
        this.application = application;
    }

    public final void setFragment(FragmentActivity fragment) {
        this.fragment = fragment;
    }

    public final void setUpdateManager(AppUpdateManager appUpdateManager) {
        this.updateManager = appUpdateManager;
    }

    @Override
    public boolean execute(String action, JSONArray data, CallbackContext callbackContext) {

        setCallbackContext(callbackContext);
        // Passing the activity to setFragment requires that it is a FragmentActivity.
        setFragment(cordova.getActivity());
        setMyActivity(cordova.getActivity());
        setApplication(cordova.getActivity().getApplication());

        ExecuteResult result = new ExecuteResult();
        result.success = true;

        getMyActivity().runOnUiThread(() -> {
            runAction(action, result);
        });

        return result.success;

    }

    public final AppUpdateInfo getAppUpdateInfo() {
        return this.appUpdateInfo;
    }

    public final CallbackContext getCallbackContext() {
        return this.callbackContext;
    }

    public final Activity getMyActivity() {
        return this.myActivity;
    }

    public final AppUpdateManager getUpdateManager() {
        return this.updateManager;
    }

}
