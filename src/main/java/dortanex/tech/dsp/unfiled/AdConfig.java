package dortanex.tech.dsp.unfiled;

/**
 * Where the ad server is, and the placement that a loader asks for by default.
 */
public final class AdConfig {

    /**
     * The full URL that each fetch POSTs to.
     */
    private final String serverUrl;
    /**
     * Used when a request names no placement of its own.
     */
    private final String placementId;

    public AdConfig(String serverUrl, String placementId) {
        this.serverUrl = serverUrl;
        this.placementId = placementId;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getPlacementId() {
        return placementId;
    }
}
