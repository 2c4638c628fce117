/*
 * Forwards video start and completion events to the listener on the activity's UI thread. The
 * listener is cast to VideoAdListener when the event is delivered.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;

import dortanex.tech.dsp.unfiled.AdConfig;
import dortanex.tech.dsp.unfiled.VideoAdListener;

public abstract class VideoAdLoader
extends AdLoader {

    public VideoAdLoader(AdConfig adConfig, Activity activity) {
        super(adConfig, activity);
    }

    private void notifyVideoCompleted() {
        ((VideoAdListener) this.listener).onVideoCompleted();
    }

    private void notifyVideoStarted() {
        ((VideoAdListener) this.listener).onVideoStarted();
    }

    /**
     * Nothing is posted when there is no listener. The listener is checked here, before posting,
     * not when the posted task runs.
     */
    public void onVideoCompleted() {
        if (this.listener != null) {
            this.activity.get().runOnUiThread(() -> this.notifyVideoCompleted());
        }
    }

    public void onVideoStarted() {
        if (this.listener != null) {
            this.activity.get().runOnUiThread(() -> this.notifyVideoStarted());
        }
    }
}
