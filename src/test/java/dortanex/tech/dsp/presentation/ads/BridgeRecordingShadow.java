package dortanex.tech.dsp.presentation.ads;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps each bridge that a creative hands to its WebView, so that a test can play the page's part.
 */
@Implements(WebView.class)
public class BridgeRecordingShadow extends ShadowWebView {

    /**
     * Static, so tests clear it in setUp. Copy-on-write because it can be read while a WebView is
     * being set up.
     */
    static final List<AdJsBridge> bridges = new CopyOnWriteArrayList<>();

    @Override
    @Implementation
    protected void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        // Every interface is cast to AdJsBridge, so adding any other object fails the test.
        bridges.add((AdJsBridge) object);
    }
}
