/*
 * Carries the placement id that an ad request asks for.
 */
package dortanex.tech.dsp.unfiled;

public final class AdRequest {

    private final String placementId;

    public AdRequest(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
