/*
 * Fetches ads and keeps their creatives keyed by index. The detailed fetchAd signals load start,
 * then passes the built request to the inherited fetchAd with an AdResponseHandler. The
 * parameterless override builds a default request with a random id and uses an AdFetchContext as
 * its callback.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

import dortanex.tech.dsp.unfiled.AdConfig;
import dortanex.tech.dsp.unfiled.AdRequest;

public abstract class AdLoader
extends AdController {

    /**
     * Values can be null: SecondaryLoadCallback stores null for an index that failed, so that
     * index still counts toward completion.
     */
    protected final HashMap<Integer, AdCreative> creatives = new HashMap<>();

    public AdLoader(AdConfig adConfig, Activity activity) {
        super(adConfig, activity);
    }

    public void fetchAd(Activity activity, AdRequest adRequest, String requestId, AdLoadCallback loadCallback) {
        loadCallback.onLoadStart(requestId);

        fetchAd(createRequest(activity, adRequest), new AdResponseHandler(this, loadCallback, requestId, activity));
    }

    @Override
    public void fetchAd(Activity activity) {
        fetchAd(activity, createAdRequest(activity,null), getRandomRequestID(), new AdFetchContext(this, activity));
    }

    /**
     * Returns only creatives that reached WebView creation. Null entries for failed indices are
     * skipped.
     */
    public ArrayList<AdCreative> creteValidCreatives() {
        ArrayList<AdCreative> list = new ArrayList<>();

        for (AdCreative creative : creatives.values()) {
            if (creative == null || creative.getWebView() == null) continue;

            list.add(creative);
        }

        return list;
    }

    /**
     * The creatives map is cleared after the parent teardown, so the loader starts empty on its
     * next fetch.
     */
    @Override
    public void destroyAd() {
        super.destroyAd();
        creatives.clear();
    }
}
