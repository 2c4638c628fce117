/*
 * Tracks the load of one creative at a fixed index of the loader's creatives map and reports each
 * result to the loader. An index counts as settled once it holds a creative or null. When there
 * are more entries than the slot's creative count, the loader is told the ad has loaded.
 */
package dortanex.tech.dsp.presentation.ads;

import android.util.Log;

import dortanex.tech.dsp.unfiled.ReporterPayload;
import dortanex.tech.dsp.unfiled.RequestInfo;

public final class SecondaryLoadCallback
implements AdLoadCallback {

    public SecondaryLoadCallback(AdFetchContext context, AdCreative creative, int index, String fallbackId) {
        this.fetchContext = context;
        this.creative = creative;
        this.index = index;
        this.fallbackId = fallbackId;
    }

    @Override
    public void onRequestInfo(RequestInfo requestInfo) {
    }

    @Override
    public void onLoadStart(String requestId) {
        this.fetchContext.loader.onTrackLoadStart(new ReporterPayload(this.creative.slot.getPlacementId(), this.creative.slot.getFormat()));
    }

    @Override
    public void onLoadFailed(String id, Throwable throwable) {
        // A page error after its load report leaves the loaded creative in place.
        if (this.fetchContext.loader.creatives.get(this.index) != null) return;
        // Storing null settles this index without a creative. For example, with a creative count
        // of 2, three settled indices trigger onAdLoaded.
        this.fetchContext.loader.creatives.put(this.index, null);
        this.fetchContext.loader.onTrackAdLoadFailed(new ReporterPayload(id, this.creative.slot.getFormat()), throwable);
        // The first number shows index + 1; the second shows the zero-based index.
        Log.i("adsdk-dsp", "Drum | Loaded failed at index " + (this.index + 1) + ". " + this.index + "/" + (this.creative.slot.getCreativeCount() + 1) + " (SECONDARY)");
        if (this.fetchContext.loader.creatives.size() > this.creative.slot.getCreativeCount()) {
            this.fetchContext.loader.onAdLoaded();
        }
    }

    @Override
    public void onCreativeLoaded(AdCreative adCreative) {
        // A success overwrites a null left by an earlier failure, so the map size does not grow
        // twice for one index.
        this.fetchContext.loader.creatives.put(this.index, adCreative);
        // Falls back to fallbackId when the loaded creative's slot has no placement id.
        this.fetchContext.loader.onTrackAdLoaded(new ReporterPayload(adCreative.slot.getPlacementId() == null ? this.fallbackId : adCreative.slot.getPlacementId(), this.creative.slot.getFormat()));
        Log.i("adsdk-dsp", "Drum | Loaded success " + (this.index + 1) + "/" + (this.creative.slot.getCreativeCount() + 1) + " (SECONDARY)");
        if (this.fetchContext.loader.creatives.size() > this.creative.slot.getCreativeCount()) {
            this.fetchContext.loader.onAdLoaded();
        }
    }

    final AdFetchContext fetchContext;
    final AdCreative creative;
    final int index;
    final String fallbackId;
}
