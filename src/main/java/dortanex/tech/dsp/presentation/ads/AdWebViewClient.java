/*
 * Reports a main-frame load error of a creative's page to the AdActivity showing it, which logs
 * the error and finishes. Errors of subresources are ignored, as are errors of a creative with no
 * creative data yet. Links still open outside through the base class.
 */
package dortanex.tech.dsp.presentation.ads;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import dortanex.tech.dsp.presentation.activities.AdActivity;
import dortanex.tech.dsp.unfiled.CreativeWebViewClient;

/**
 * A creative page that fails to load is reported to the activity showing it.
 */
public final class AdWebViewClient extends CreativeWebViewClient {

    private final AdCreative creative;

    public AdWebViewClient(AdCreative creative) {
        this.creative = creative;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame() && AdCreative.getCreativeData(creative) != null) {
            ((AdActivity) AdCreative.getCreativeData(creative)).reportError(String.valueOf(error.getDescription()));
        }
    }
}
