/*
 * Parses the server's answer on the fetch thread into a RequestInfo, one AdSlot per entry of the
 * slots array. It then passes the RequestInfo to the load callback on the UI thread. A parse
 * error, or a failed request, goes to the callback's failure report instead, on the calling
 * thread.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import dortanex.tech.dsp.unfiled.AdSlot;
import dortanex.tech.dsp.unfiled.RequestInfo;

/**
 * Turns the ad server's answer into a RequestInfo for the load callback, on the UI thread.
 */
public final class AdResponseHandler {

    private final AdLoader loader;
    private final AdLoadCallback loadCallback;
    private final String requestId;
    private final Activity activity;

    public AdResponseHandler(AdLoader loader, AdLoadCallback loadCallback, String requestId, Activity activity) {
        this.loader = loader;
        this.loadCallback = loadCallback;
        this.requestId = requestId;
        this.activity = activity;
    }

    public void onResponse(String answer) {
        RequestInfo info;
        try {
            // A missing slots key, or text that is not JSON, throws and ends in onFailure. An
            // empty array gives an empty list, which AdFetchContext reports as no fill.
            JSONArray array = new JSONObject(answer).getJSONArray("slots");
            List<AdSlot> slots = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                slots.add(new AdSlot(array.getJSONObject(i)));
            }
            info = new RequestInfo(requestId, slots);
        } catch (Exception e) {
            onFailure(e);
            return;
        }
        activity.runOnUiThread(() -> {
            // The map's size marks completion, so each fetch starts empty.
            loader.creatives.clear();
            loadCallback.onRequestInfo(info);
        });
    }

    public void onFailure(Exception e) {
        loadCallback.onLoadFailed(requestId, e);
    }
}
