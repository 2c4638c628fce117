/*
 * Adds callbacks for video start and completion to the load callbacks of AdListener.
 */
package dortanex.tech.dsp.unfiled;

public interface VideoAdListener extends AdListener {

    void onVideoStarted();

    void onVideoCompleted();
}
