package dortanex.tech.dsp.unfiled;

/**
 * Called on the UI thread.
 */
public interface AdListener {

    void onAdLoaded();

    /**
     * The message is taken from the failure and can be null.
     */
    void onAdFailedToLoad(String message);
}
