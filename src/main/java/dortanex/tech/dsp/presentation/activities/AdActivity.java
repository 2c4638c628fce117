/*
 * Shows a loader's valid creatives one at a time in a full-screen container. start hands the
 * loader over through a static field, and onCreate takes it and shows the first creative. Each
 * click on the action view moves on, and the activity finishes once the list runs out. Each shown
 * creative gets this activity as its creative data, so the page's reports arrive here and go on to
 * the loader, the progress bar or finish.
 */
package dortanex.tech.dsp.presentation.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.List;

import dortanex.tech.dsp.R;
import dortanex.tech.dsp.presentation.ads.AdCreative;
import dortanex.tech.dsp.presentation.ads.CreativeData;
import dortanex.tech.dsp.presentation.ads.VideoAdLoader;
import dortanex.tech.dsp.presentation.views.ActionView;

/**
 * Shows a loader's valid creatives full screen, one at a time, and takes their pages' reports.
 */
public final class AdActivity extends Activity implements CreativeData {

    /**
     * Set by start and read once in onCreate, so start must run before the activity is created.
     */
    private static VideoAdLoader pendingLoader;

    private VideoAdLoader loader;
    private List<AdCreative> creatives;
    /**
     * Starts before the first creative, so the first showNext moves it to 0.
     */
    private int index = -1;
    private ViewGroup container;
    private ActionView actionView;

    public static void start(Activity activity, VideoAdLoader loader) {
        pendingLoader = loader;
        activity.startActivity(new Intent(activity, AdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        container = findViewById(R.id.ad_container);
        actionView = findViewById(R.id.action_view);
        actionView.setOnClickListener(view -> showNext());
        loader = pendingLoader;
        // An empty list makes the first showNext finish at once.
        creatives = loader.creteValidCreatives();
        showNext();
    }

    /**
     * Shows the next creative, or finishes after the last one.
     */
    private void showNext() {
        container.removeAllViews();
        index++;
        if (index >= creatives.size()) {
            finish();
            return;
        }
        AdCreative creative = creatives.get(index);
        WebView webView = creative.getWebView();
        // A view can have only one parent, so the WebView is taken out of any earlier container
        // before it is added here.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        container.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Set before render so that the page's reports, including load errors through
        // AdWebViewClient, find this activity.
        creative.setCreativeData(this);
        creative.render();
    }

    public void reportProgress(float progress, float duration) {
        // A zero duration gives 0 instead of dividing by it; for example progress 5 of duration 20
        // gives 100 * 5 / 20 = 25.
        int percent = duration > 0 ? (int) (100 * progress / duration) : 0;
        // Reports can come from the page's script thread, and views may only be touched on the UI
        // thread.
        runOnUiThread(() -> actionView.setProgress(percent));
    }

    public void reportVideoStarted() {
        loader.onVideoStarted();
    }

    public void reportComplete() {
        loader.onVideoCompleted();
    }

    public void reportError(String error) {
        Log.e("adsdk-dsp", "creative error: " + error);
        // Posted to the UI thread, like the progress update, because the error can be reported
        // from another thread.
        runOnUiThread(this::finish);
    }
}
