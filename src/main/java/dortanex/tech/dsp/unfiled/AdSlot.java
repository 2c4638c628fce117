package dortanex.tech.dsp.unfiled;

import org.json.JSONObject;

/**
 * One slot of the ad server's answer.
 */
public final class AdSlot {

    private final JSONObject json;

    public AdSlot(JSONObject json) {
        this.json = json;
    }

    private String optString(String name) {
        // A missing field and a JSON null both give null rather than a string.
        return json.isNull(name) ? null : json.optString(name);
    }

    public String getPlacementId() {
        return optString("placementId");
    }

    /**
     * "video", "banner", ...
     */
    public String getType() {
        // Unlike the other text fields, a missing type reads as an empty string, not null.
        return json.optString("type");
    }

    public String getFormat() {
        return optString("format");
    }

    /**
     * A URL or HTML markup; null when the slot has none.
     */
    public String getAdContent() {
        return optString("adContent");
    }

    /**
     * A missing width or height reads as 0.
     */
    public int getWidth() {
        return json.optInt("width");
    }

    public int getHeight() {
        return json.optInt("height");
    }

    public boolean isFullScreen() {
        return json.optBoolean("fullScreen");
    }

    /**
     * How many other slots came with this one.
     */
    public int getCreativeCount() {
        // Reads as 0 when the answer leaves it out.
        return json.optInt("creativeCount");
    }
}
