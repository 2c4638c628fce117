/*
 * Drives InterstitialAdLoader end to end against a local AdServer in Robolectric.
 * BridgeRecordingShadow keeps each JavaScript bridge that a creative registers, so a test can make
 * the page report its load, errors, progress and video events. The listener appends each event to
 * heard, in order. Fetching runs on its own thread, so the tests wait with idleUntil. The page's
 * reports reach the UI thread through posted tasks, so the tests run the main looper before
 * checking what was heard.
 */
package dortanex.tech.dsp.presentation.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.AdServer;
import dortanex.tech.dsp.R;
import dortanex.tech.dsp.presentation.activities.AdActivity;
import dortanex.tech.dsp.unfiled.AdConfig;
import dortanex.tech.dsp.unfiled.VideoAdListener;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BridgeRecordingShadow.class)
public class InterstitialAdLoaderTest {

    /**
     * Events in arrival order: loaded, failed with its message, started, completed.
     */
    private final List<String> heard = new ArrayList<>();
    private final VideoAdListener listener = new VideoAdListener() {
        @Override
        public void onAdLoaded() {
            heard.add("loaded");
        }

        @Override
        public void onAdFailedToLoad(String message) {
            heard.add("failed: " + message);
        }

        @Override
        public void onVideoStarted() {
            heard.add("started");
        }

        @Override
        public void onVideoCompleted() {
            heard.add("completed");
        }
    };
    /**
     * In these tests only the video slot's page registers a bridge, as the waits for exactly one
     * bridge show.
     */
    private final JSONObject video = slot("video", "<video src=\"https://cdn.example/ad.mp4\"></video>");
    private final JSONObject banner = slot("banner", "<a href=\"https://shop.example\">Shop</a>");
    private AdServer server;
    private Activity activity;

    /**
     * Slots carry no placementId or creativeCount, so getCreativeCount gives 0 and the primary's
     * load alone reports the ad loaded. The width and height size the container div of the shown
     * page.
     */
    private static JSONObject slot(String type, String adContent) {
        return new JSONObject(java.util.Map.of("type", type, "format", "interstitial", "adContent", adContent,
                "width", 320, "height", 480));
    }

    @Before
    public void setUp() throws Exception {
        // The bridge list is static, so each test starts with it empty.
        BridgeRecordingShadow.bridges.clear();
        server = new AdServer();
        // setup takes the activity through create, start and resume, so the loader has a live
        // activity for its UI-thread callbacks.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private InterstitialAdLoader fetch(String placementId, JSONObject... slots) {
        server.putSlots(placementId, slots);
        InterstitialAdLoader loader = new InterstitialAdLoader(new AdConfig(server.getUrl(), placementId), activity);
        loader.setListener(listener);
        loader.fetchAd(activity);
        return loader;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, for about five seconds, running the main looper each
        // time so that posted callbacks run. The final assert fails the test if the condition
        // never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Loads the placement; the video's page reports its load.
     */
    private InterstitialAdLoader load(JSONObject... slots) throws InterruptedException {
        InterstitialAdLoader loader = fetch("interstitial", slots);
        // Waits until the one bridge exists and every slot but the video has loaded; only then
        // does the video page report its load.
        idleUntil(() -> BridgeRecordingShadow.bridges.size() == 1 && loader.creatives.size() == slots.length - 1);
        BridgeRecordingShadow.bridges.get(0).reportLoad();
        return loader;
    }

    @Test
    public void loadsEachSlotAndReportsOnceAllHaveLoaded() throws Exception {
        InterstitialAdLoader loader = fetch("interstitial", video, banner);
        // Here the video is the primary, so the single map entry is the banner's. Nothing is heard
        // until the video's page reports.
        idleUntil(() -> BridgeRecordingShadow.bridges.size() == 1 && loader.creatives.size() == 1);
        AdJsBridge bridge = BridgeRecordingShadow.bridges.get(0);
        WebView webView = bridge.creative.getWebView();
        // The bridge is registered under DortanexSDK, and the loaded page calls its getAdMarkup.
        assertEquals(bridge, shadowOf(webView).getJavascriptInterface("DortanexSDK"));
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("DortanexSDK.getAdMarkup()"));
        assertEquals(List.of(), heard);

        bridge.reportLoad();
        // The page's load report is posted to the UI thread, so the looper must run before loaded
        // is heard.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded"), heard);
        // Both creatives count as valid once the primary has loaded.
        assertEquals(2, loader.creteValidCreatives().size());
    }

    @Test
    public void failsWithoutFillOrServerAndSkipsAFailedSecondary() throws Exception {
        // No slots are served for this placement, so the answer's empty list fails with no fill.
        fetch("unknown");
        idleUntil(() -> !heard.isEmpty());
        assertEquals(List.of("failed: no fill"), heard);

        // With the server stopped the connection fails. Only the failed prefix is checked, since
        // the rest of the message comes from the networking error.
        server.stop();
        heard.clear();
        fetch("interstitial", banner);
        idleUntil(() -> !heard.isEmpty());
        assertTrue(heard.get(0), heard.get(0).startsWith("failed: "));

        server = new AdServer();
        heard.clear();
        InterstitialAdLoader loader = fetch("interstitial", banner, video);
        idleUntil(() -> BridgeRecordingShadow.bridges.size() == 1 && loader.creatives.size() == 1);
        // A failed secondary brings no failure report: the listener holds only the loaded from the
        // banner primary, and the banner is the only valid creative.
        BridgeRecordingShadow.bridges.get(0).reportError("cannot decode");
        assertEquals(List.of("loaded"), heard);
        assertEquals(List.of(banner.getString("adContent")),
                List.of(loader.creteValidCreatives().get(0).slot.getAdContent()));
    }

    @Test
    public void showsEachCreativeInTurnAndReportsTheVideo() throws Exception {
        InterstitialAdLoader loader = load(banner, video);
        loader.showAd();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), started.getComponent().getClassName());
        // Builds AdActivity from the started intent; the loader reaches it through the static
        // field that start set.
        AdActivity adActivity = Robolectric.buildActivity(AdActivity.class, started).setup().get();
        ViewGroup container = adActivity.findViewById(R.id.ad_container);
        AdCreative first = loader.creteValidCreatives().get(0);
        assertEquals(first.getWebView(), container.getChildAt(0));
        // The banner's markup is wrapped in the adContainer div, sized from the slot's 320 by 480.
        assertTrue(shadowOf(first.getWebView()).getLastLoadDataWithBaseURL().data
                .matches(".*<div id=\"adContainer\" style=\"width: 320px; height: 480px;[^>]*>"
                        + banner.getString("adContent") + "</div>.*"));

        // The first click moves on to the second creative, the video, whose page owns the bridge.
        adActivity.findViewById(R.id.action_btn).performClick();
        AdJsBridge bridge = BridgeRecordingShadow.bridges.get(0);
        assertEquals(bridge.creative.getWebView(), container.getChildAt(0));
        bridge.reportVideoStarted();
        bridge.reportProgress(5, 20);
        bridge.reportComplete();
        shadowOf(Looper.getMainLooper()).idle();
        // Progress 5 of duration 20 makes 100 * 5 / 20 = 25 on the bar.
        assertEquals(25, ((ProgressBar) adActivity.findViewById(R.id.progress_bar)).getProgress());
        assertEquals(List.of("loaded", "started", "completed"), heard);

        adActivity.findViewById(R.id.action_btn).performClick();
        // A click past the last creative finishes the activity.
        assertTrue(adActivity.isFinishing());
    }

    @Test
    public void showsInlineMarkupOfATypeOtherThanBanner() throws Exception {
        // Inline markup of a native slot is wrapped in the same container div as a banner's
        // markup.
        InterstitialAdLoader loader = load(slot("native", "<p>Sale</p>"), video);
        loader.showAd();
        Robolectric.buildActivity(AdActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        assertTrue(shadowOf(loader.creteValidCreatives().get(0).getWebView()).getLastLoadDataWithBaseURL().data
                .contains("<p>Sale</p></div>"));
    }

    @Test
    public void pageErrorWhileShownClosesTheAd() throws Exception {
        InterstitialAdLoader loader = load(video);
        loader.showAd();
        AdActivity adActivity = Robolectric.buildActivity(AdActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The video page reports an error while its creative is shown, and the activity finishes
        // once the posted finish runs.
        BridgeRecordingShadow.bridges.get(0).reportError("stalled");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adActivity.isFinishing());
    }

    @Test
    public void destroyDropsTheCreativesAndTheListener() throws Exception {
        InterstitialAdLoader loader = load(video);
        // After destroyAd the loader has no valid creatives.
        loader.destroyAd();
        assertEquals(List.of(), loader.creteValidCreatives());

        // The same loader fetches again. Its new video page records a second bridge, and that
        // page's load report brings exactly one loaded.
        loader.fetchAd(activity);
        idleUntil(() -> BridgeRecordingShadow.bridges.size() == 2);
        BridgeRecordingShadow.bridges.get(1).reportLoad();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded"), heard);
    }
}
