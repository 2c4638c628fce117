/*
 * Holds one ad slot's creative and the WebView that shows it. load reads the player template, then
 * creates the WebView on the UI thread. URL content and non-video content get a plain WebView
 * client and report loaded at once. Video content gets the template plus a script bridge, and
 * reports through VideoLoadCallback. render fills the WebView later and does nothing until load
 * has created it, so load must come first.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import dortanex.tech.dsp.unfiled.AdSlot;
import dortanex.tech.dsp.unfiled.CreativeWebViewClient;
import unnamed.WebViewHelper;

public final class AdCreative {

    public final AdSlot slot;
    /**
     * Passed to onLoadFailed when the template cannot be read.
     */
    public final String requestId;


    private WebView webView;
    private CreativeData creativeData;

    /**
     * Shared by every instance. It is set only after a complete read, so while it is null each
     * load tries the asset again.
     */
    private static String cachedTemplate;

    /**
     * Static accessor used by AdJsBridge to reach this creative's data.
     */
    public static CreativeData getCreativeData(AdCreative creative) {
        return creative.creativeData;
    }

    public static WebView getWebView(AdCreative creative) {
        return creative.webView;
    }

    public WebView getWebView() {
        return this.webView;
    }

    public void setCreativeData(CreativeData creativeData) {
        this.creativeData = creativeData;
    }

    /**
     * The template is read on the calling thread, so it must be available even for URL and
     * non-video creatives. If it is missing, all of them fail here with requestId.
     */
    public void load(Activity activity, AdLoadCallback adLoadCallback) {
        String template = readPlayerTemplate(activity);

        if (template == null) {
            adLoadCallback.onLoadFailed(requestId, new Exception("template == null"));
        } else {
            // A WebView has to be constructed on the UI thread.
            activity.runOnUiThread(() -> createWebView(activity, adLoadCallback, template));
        }
    }

    private void createWebView(Activity activity, AdLoadCallback adLoadCallback, String template) {
        this.webView = new WebView(activity);
        // The URL check runs before the type check, so a video slot whose content is a URL takes
        // this branch and never loads the player template.
        if (this.slot.getAdContent() != null && WebViewHelper.isUrl(this.slot.getAdContent())) {
            this.attachWebViewClient(this.webView, this.createWebViewClient());
            adLoadCallback.onCreativeLoaded(this);
        } else if (this.slot.getType().equals("video")) {
            // For video, loaded is not reported here. The page reports it later through the bridge
            // that VideoLoadCallback is wired into.
            this.configureWebView(this.webView, new VideoLoadCallback(this, activity, adLoadCallback));
            // Loading under a fixed https base URL gives the template page that origin rather than
            // an empty one.
            this.webView.loadDataWithBaseURL("https://adserver.example/ad", template, "text/html", null, null);
        } else {
            this.attachWebViewClient(this.webView, this.createWebViewClient());
            adLoadCallback.onCreativeLoaded(this);
        }

    }

    /**
     * Used only for video, and sets no WebViewClient. It replaces the user agent with a fixed
     * desktop browser string and exposes AdJsBridge to page script as "DortanexSDK".
     */
    private void configureWebView(WebView webView, AdLoadCallback adLoadCallback) {
        WebViewHelper.applySettings(webView);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/73.0.3683.86 Safari/537.36");
        webView.setWebChromeClient(new CreativeChromeClient(this));
        webView.addJavascriptInterface(new AdJsBridge(this, adLoadCallback), "DortanexSDK");
    }

    /**
     * A null client is skipped, and the view keeps the helper's settings without a custom client.
     */
    private void attachWebViewClient(WebView view, CreativeWebViewClient creativeWebViewClient) {
        WebViewHelper.applySettings(view);
        if (creativeWebViewClient != null) {
            view.setWebViewClient(creativeWebViewClient);
        }
    }

    public CreativeWebViewClient createWebViewClient() {
        return new AdWebViewClient(this);
    }

    /**
     * Returns the cached text, or null when the asset cannot be opened or read.
     */
    private String readPlayerTemplate(Context context) {
        if (cachedTemplate == null) {
            try {
                InputStream inputStream = context.getAssets().open("player.html");

                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

                    try {
                        StringBuilder builder = new StringBuilder();

                        String line;
                        // readLine drops line breaks, so the template is joined into one line.
                        // Script in it that relies on newlines between lines would change meaning.
                        while ((line = reader.readLine()) != null) {
                            builder.append(line);
                        }

                        cachedTemplate = builder.toString();
                    } catch (Throwable throwable) {
                        try {
                            reader.close();
                        } catch (Throwable closeThrowable) {
                            throwable.addSuppressed(closeThrowable);
                        }

                        throw throwable;
                    }

                    reader.close();
                } catch (Throwable throwable) {
                    try {
                        inputStream.close();
                    } catch (Throwable inputStreamThrowable) {
                        throwable.addSuppressed(inputStreamThrowable);
                    }

                    throw throwable;
                }

                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException exception) {
                // read errors are ignored; the cached template stays as it is
            }

        }
        return cachedTemplate;
    }

    /**
     * The creative html is inserted as is inside a centering container. A fullscreen slot fills
     * the body. Otherwise the container gets fixed pixels, e.g. width 320 and height 50 give
     * "width: 320px; height: 50px;".
     */
    private String buildMarkup(AdSlot slot, String html) {
        int width = slot.getWidth();
        int height = slot.getHeight();
        boolean isFullScreen = slot.isFullScreen();
        String scriptContent = buildResizeScript(width, height, isFullScreen);
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,user-scalable=no\">"
                + "</head><body style=\"display: flex; justify-content: center; align-items: center;"
                + "width: 100vw; height: 100vh;padding: 0; border: 0; margin: 0;overflow: hidden;\">"
                + "<div id=\"adContainer\" style=\"" + (isFullScreen ? "width: 100%; height: 100%;" : ("width: " + width + "px; height: " + height + "px;"))
                + "display: flex; justify-content: center; align-items: center; padding: 0; border: 0; margin: 0;position:relative;\">"
                + html + "</div>" + scriptContent + "</body></html>";
    }

    /**
     * The script shrinks the container to the body whenever the window resizes. For a 728 wide
     * slot in a 360 wide body, the width becomes min(728, 360) = 360.
     */
    private static String buildResizeScript(int width, int height, boolean isFullScreen) {
        String code = "(function(){"
                + "var containerWidth = " + width + ";"
                + "var containerHeight = " + height + ";"
                + "var container = document.getElementById('adContainer');"
                + "function handleResize() {"
                + "   var bodyWidth = document.body.clientWidth;"
                + "   var bodyHeight = document.body.clientHeight;"
                + "   container.style.width = Math.min(containerWidth, bodyWidth);"
                + "   container.style.height = Math.min(containerHeight, bodyHeight);"
                + "}"
                + "window.addEventListener('resize', handleResize);"
                + "handleResize();"
                + "})();";
        // Fullscreen containers already fill the body, so no script is added.
        return isFullScreen ? "" : "<script>" + code + "</script>";
    }

    public AdCreative(AdSlot slot, String requestId) {
        this.slot = slot;
        this.requestId = requestId;
    }

    /**
     * Does nothing until load has created the WebView. Inline content is rendered for every type but
     * "video", which was already loaded through the player template.
     */
    public void render() {
        String adContent = this.slot.getAdContent();
        if (this.webView != null && adContent != null) {
            if (WebViewHelper.isUrl(adContent)) {
                // URL content is loaded directly, without the wrapping markup.
                this.webView.loadUrl(this.slot.getAdContent());
            } else if (this.slot.getType().equals("video")) {
            } else {
                // Inline markup is wrapped so it is centered and sized to the slot.
                String markup = this.buildMarkup(this.slot, adContent);
                this.webView.loadDataWithBaseURL("https://adserver.example/ad", markup, "text/html", null, null);
            }
        }
    }
}
