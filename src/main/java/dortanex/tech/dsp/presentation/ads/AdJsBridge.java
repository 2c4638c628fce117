/*
 * Answers calls from the creative's page script. Load and error reports go to the load callback.
 * Slot size and markup are read from the creative's slot. Playback events are forwarded to the
 * creative data once it is set; before that they are dropped.
 */
package dortanex.tech.dsp.presentation.ads;

import android.webkit.JavascriptInterface;

import dortanex.tech.dsp.presentation.activities.AdActivity;

/**
 * Methods here are called from page script through the "DortanexSDK" interface name, not on the UI
 * thread.
 */
public final class AdJsBridge {

    public AdJsBridge(AdCreative creative, AdLoadCallback loadCallback) {
        this.creative = creative;
        this.loadCallback = loadCallback;
    }

    @JavascriptInterface
    public void reportLoad() {
        this.loadCallback.onCreativeLoaded(creative);
    }

    /**
     * Until creative data is set, the error fails the load, keyed by the slot's placement id.
     * After that, it goes to the creative data instead.
     */
    @JavascriptInterface
    public void reportError(String error) {
        if (AdCreative.getCreativeData(creative) != null) {
            ((AdActivity) AdCreative.getCreativeData(creative)).reportError(error);
        } else {
            this.loadCallback.onLoadFailed(this.creative.slot.getPlacementId(), new Exception(error));
        }
    }

    @JavascriptInterface
    public String getAdMarkup() {
        String html = this.creative.slot.getAdContent();
        // Null content is returned as an empty string, so script always receives a string.
        if (html == null) return "";
        return html;
    }

    @JavascriptInterface
    public int getBannerWidth() {
        return this.creative.slot.getWidth();
    }

    @JavascriptInterface
    public int getBannerHeight() {
        return this.creative.slot.getHeight();
    }

    /**
     * Progress reports that arrive before creative data is set are dropped.
     */
    @JavascriptInterface
    public void reportProgress(float progress, float duration) {
        if (AdCreative.getCreativeData(creative) != null) {
            ((AdActivity) AdCreative.getCreativeData(creative)).reportProgress(progress, duration);
        }
    }

    @JavascriptInterface
    public void reportVideoStarted() {
        if (AdCreative.getCreativeData(creative) != null) {
            ((AdActivity)  AdCreative.getCreativeData(creative)).reportVideoStarted();
        }
    }

    @JavascriptInterface
    public void reportComplete() {
        if (AdCreative.getCreativeData(creative) != null) {
            ((AdActivity)  AdCreative.getCreativeData(creative)).reportComplete();
        }
    }

    final AdCreative creative;
    final AdLoadCallback loadCallback;
}
