/*
 * Holds a placement id and a format for tracking logs; toString prints both, and a null value
 * shows as null.
 */
package dortanex.tech.dsp.unfiled;

/**
 * What a tracking event reports.
 */
public final class ReporterPayload {

    private final String placementId;
    private final String format;

    public ReporterPayload(String placementId, String format) {
        this.placementId = placementId;
        this.format = format;
    }

    @Override
    public String toString() {
        return "placementId=" + placementId + ", format=" + format;
    }
}
