package dortanex.tech.dsp.presentation.ads;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * HTML5 video in a WebView needs a chrome client; this one also logs the page's console.
 */
public final class CreativeChromeClient extends WebChromeClient {

    private final AdCreative creative;

    public CreativeChromeClient(AdCreative creative) {
        this.creative = creative;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        Log.d("adsdk-dsp", creative.slot.getPlacementId() + ": " + message.message());
        // Returning true marks the message as handled, so WebView does not log it again.
        return true;
    }
}
