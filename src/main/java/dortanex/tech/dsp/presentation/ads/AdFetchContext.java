/*
 * Loads the creatives of one server answer and reports to the loader. An empty slot list fails
 * with no fill. Slot 0 loads with this object as its callback, and every other slot loads with its
 * own SecondaryLoadCallback. Here, only the primary's load, stored at key 0 of the loader's
 * creatives map, can report the ad loaded.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;

import java.util.List;

import dortanex.tech.dsp.unfiled.AdSlot;
import dortanex.tech.dsp.unfiled.ReporterPayload;
import dortanex.tech.dsp.unfiled.RequestInfo;

/**
 * Loads one answer's creatives: slot 0 is the primary, reported here at index 0, and each other
 * slot reports through its own SecondaryLoadCallback.
 */
public final class AdFetchContext implements AdLoadCallback {

    final AdLoader loader;
    private final Activity activity;

    public AdFetchContext(AdLoader loader, Activity activity) {
        this.loader = loader;
        this.activity = activity;
    }

    @Override
    public void onLoadStart(String requestId) {
        loader.onTrackLoadStart(new ReporterPayload(loader.adConfig.getPlacementId(), null));
    }

    @Override
    public void onRequestInfo(RequestInfo requestInfo) {
        List<AdSlot> slots = requestInfo.getSlots();
        if (slots.isEmpty()) {
            onLoadFailed(requestInfo.getRequestId(), new Exception("no fill"));
            return;
        }
        new AdCreative(slots.get(0), requestInfo.getRequestId()).load(activity, this);
        for (int i = 1; i < slots.size(); i++) {
            AdCreative creative = new AdCreative(slots.get(i), requestInfo.getRequestId());
            SecondaryLoadCallback callback = new SecondaryLoadCallback(this, creative, i, requestInfo.getRequestId());
            // The secondary's start is reported on its own callback before its load begins.
            callback.onLoadStart(requestInfo.getRequestId());
            creative.load(activity, callback);
        }
    }

    @Override
    public void onCreativeLoaded(AdCreative creative) {
        loader.creatives.put(0, creative);
        loader.onTrackAdLoaded(new ReporterPayload(creative.slot.getPlacementId(), creative.slot.getFormat()));
        // With a creative count of 1 the map needs two entries. When the slot has no count, optInt
        // gives 0 and the primary alone is enough.
        if (loader.creatives.size() > creative.slot.getCreativeCount()) {
            loader.onAdLoaded();
        }
    }

    @Override
    public void onLoadFailed(String id, Throwable throwable) {
        // This can run on the fetch thread when the request fails; the loader posts the listener
        // call to the UI thread.
        loader.onTrackAdLoadFailed(new ReporterPayload(id, null), throwable);
        loader.onAdFailedToLoad(throwable);
    }
}
