/*
 * Shows the loaded ad by starting AdActivity with this loader. AdActivity reads the valid
 * creatives in onCreate and finishes at once when there are none.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;

import dortanex.tech.dsp.presentation.activities.AdActivity;
import dortanex.tech.dsp.unfiled.AdConfig;

/**
 * Shows the loaded creatives full screen, one after another.
 */
public final class InterstitialAdLoader extends VideoAdLoader {

    public InterstitialAdLoader(AdConfig adConfig, Activity activity) {
        super(adConfig, activity);
    }

    @Override
    public void showAd() {
        AdActivity.start(activity.get(), this);
    }
}
