/*
 * Base for ad loaders. It builds the request body and POSTs it to the configured server on a fresh
 * thread. It hands the answer or the failure to an AdResponseHandler, logs tracking events, and
 * posts load results to the listener on the UI thread of the activity it holds weakly. Subclasses
 * supply fetchAd(Activity) and showAd. destroyAd clears the listener, and both listener calls
 * check for null only when they run, so results posted earlier are dropped.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import dortanex.tech.dsp.unfiled.AdConfig;
import dortanex.tech.dsp.unfiled.AdListener;
import dortanex.tech.dsp.unfiled.AdRequest;
import dortanex.tech.dsp.unfiled.ReporterPayload;

/**
 * Talks to the ad server and reports to the listener on the UI thread.
 */
public abstract class AdController {

    private static final String TAG = "adsdk-dsp";

    protected final AdConfig adConfig;
    /**
     * Held weakly: once the activity has been collected, runOnUiThread drops each callback without
     * running it.
     */
    protected final WeakReference<Activity> activity;
    protected AdListener listener;

    public AdController(AdConfig adConfig, Activity activity) {
        this.adConfig = adConfig;
        this.activity = new WeakReference<>(activity);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public abstract void fetchAd(Activity activity);

    public abstract void showAd();

    public void destroyAd() {
        this.listener = null;
    }

    /**
     * A null placement id asks for the config's placement.
     */
    public AdRequest createAdRequest(Activity activity, String placementId) {
        return new AdRequest(placementId == null ? adConfig.getPlacementId() : placementId);
    }

    /**
     * The body has two keys: the request's placement id and the activity's package name.
     */
    public JSONObject createRequest(Activity activity, AdRequest adRequest) {
        Map<String, Object> body = new HashMap<>();
        body.put("placementId", adRequest.getPlacementId());
        body.put("packageName", activity.getPackageName());
        return new JSONObject(body);
    }

    /**
     * POSTs the body to the server off the UI thread and hands the answer or the error to the handler.
     */
    public void fetchAd(JSONObject body, AdResponseHandler handler) {
        // Each call starts its own thread, and both handler methods run on it, not on the UI
        // thread.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(adConfig.getServerUrl()).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                // Any status other than 200 becomes an exception and goes to onFailure, the same
                // way network and I/O errors do.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new Exception("HTTP " + connection.getResponseCode());
                }
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the loop. The bytes are
                    // decoded as UTF-8 only after all of them have arrived, so a multi-byte
                    // character split across two reads stays whole.
                    for (int n; (n = in.read(buffer)) > 0; ) answer.write(buffer, 0, n);
                }
                handler.onResponse(answer.toString(StandardCharsets.UTF_8.name()));
            } catch (Exception e) {
                handler.onFailure(e);
            }
        }).start();
    }

    public String getRandomRequestID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Tracking events are only written to the log at info level.
     */
    public void onTrackLoadStart(ReporterPayload payload) {
        Log.i(TAG, "load start: " + payload);
    }

    public void onTrackAdLoaded(ReporterPayload payload) {
        Log.i(TAG, "loaded: " + payload);
    }

    public void onTrackAdLoadFailed(ReporterPayload payload, Throwable throwable) {
        Log.i(TAG, "load failed: " + payload + ": " + throwable);
    }

    public void onAdLoaded() {
        // The listener is checked when the runnable runs, so a destroyAd between posting and
        // running drops the call.
        runOnUiThread(() -> {
            if (listener != null) listener.onAdLoaded();
        });
    }

    public void onAdFailedToLoad(Throwable throwable) {
        runOnUiThread(() -> {
            // Only the throwable's message reaches the listener, for example no fill for an answer
            // without slots.
            if (listener != null) listener.onAdFailedToLoad(throwable.getMessage());
        });
    }

    private void runOnUiThread(Runnable runnable) {
        Activity current = activity.get();
        if (current != null) current.runOnUiThread(runnable);
    }
}
