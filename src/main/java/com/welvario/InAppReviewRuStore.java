/*
 * Exposes a single Cordova action, start, which asks the RuStore review manager for review info
 * and, once that arrives, launches the review flow with it. The callback gets success only after
 * the launch finishes; otherwise it gets an error labelled by the stage that failed. execute
 * stores the context and activity in fields that the listeners read when they fire.
 */
package com.welvario;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

import ru.rustore.sdk.review.model.ReviewInfo;

import unnamed.ExecuteResult;
import unnamed.ReviewManager;
import unnamed.ReviewManagerFactory;

public final class InAppReviewRuStore extends CordovaPlugin {

    private final String pluginName = "ReviewRuStore";


    public Activity myActivity;
    public Application application;
    public FragmentActivity fragment;
    public CallbackContext callbackContext;


    /**
     * Makes a new manager on each call. The two tasks are chained, so the launch is attempted only
     * with info that the request actually returned.
     */
    private void requestReview() {

        // null with mask 2 leaves the factory's second parameter at its default
        ReviewManager manager = ReviewManagerFactory.createWithDefaults(ReviewManagerFactory.INSTANCE, getMyActivity(), null, 2, null);

        manager.requestReviewFlow()
                .addOnSuccessListener((ReviewInfo reviewInfo) -> {
                    manager.launchReviewFlow(reviewInfo)
                            .addOnSuccessListener(flowResult -> {
                                getCallbackContext().success();
                            })
                            .addOnFailureListener(throwable -> {
                                getCallbackContext().error("requestReviewFlow: onFailure: " + throwable.getMessage());
                            });
                })
                .addOnFailureListener(throwable -> {
                    getCallbackContext().error("checkAvailability onFailure: " + throwable.getMessage());
                });
    }

    /**
     * Any action other than start, or an exception thrown while building the manager or starting
     * the request, sends an error and sets the shared flag to false.
     */
    private void runAction(String action, ExecuteResult result) {
        try {
            if (action.equals("start")) {
                requestReview();
            } else {
                getCallbackContext().error("Invalid action");
                result.success = false;
            }
        }
        catch(Exception e) {
            getCallbackContext().error(e.toString());
            result.success = false;
        }
    }

    @Override
    public boolean execute(String action, JSONArray data, CallbackContext callbackContext) {

        setCallbackContext(callbackContext);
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

    public final CallbackContext getCallbackContext() {
        return this.callbackContext;
    }

    public final Activity getMyActivity() {
        return this.myActivity;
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

}
