package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;

import dortanex.tech.dsp.unfiled.RequestInfo;

/**
 * The player page reports on a JavaScript thread; its load and failure reports go on to the given
 * callback on the UI thread.
 */
public final class VideoLoadCallback implements AdLoadCallback {

    private final AdCreative creative;
    private final Activity activity;
    private final AdLoadCallback callback;

    public VideoLoadCallback(AdCreative creative, Activity activity, AdLoadCallback callback) {
        this.creative = creative;
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Load start and request info are not forwarded. This callback only relays a creative's
     * outcome.
     */
    @Override
    public void onLoadStart(String requestId) {
    }

    @Override
    public void onRequestInfo(RequestInfo requestInfo) {
    }

    @Override
    public void onLoadFailed(String id, Throwable throwable) {
        activity.runOnUiThread(() -> callback.onLoadFailed(id, throwable));
    }

    @Override
    public void onCreativeLoaded(AdCreative adCreative) {
        // Forwards the creative it was built with, not the argument, so the outer callback always
        // gets this one.
        activity.runOnUiThread(() -> callback.onCreativeLoaded(creative));
    }
}
