package dortanex.tech.dsp.presentation.ads;

/**
 * Notified when a creative has loaded, or when the request or a creative failed.
 */
public interface AdLoadCallback extends RequestCallback {

    /**
     * Called when the request fails or a creative fails to load.
     */
    void onLoadFailed(String id, Throwable throwable);

    void onCreativeLoaded(AdCreative creative);
}
