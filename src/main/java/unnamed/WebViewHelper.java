package unnamed;

import android.webkit.WebSettings;
import android.webkit.WebView;

public final class WebViewHelper {

    /**
     * Holds static helpers only, so it is never instantiated.
     */
    private WebViewHelper() {
    }

    /**
     * True for an http or https URL; anything else counts as markup.
     */
    public static boolean isUrl(String content) {
        return content.startsWith("http://") || content.startsWith("https://");
    }

    /**
     * Creatives run script, keep DOM storage and start their media without a user gesture.
     */
    public static void applySettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setDomStorageEnabled(true);
    }
}
