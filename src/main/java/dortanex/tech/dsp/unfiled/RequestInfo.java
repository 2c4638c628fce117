/*
 * Pairs a request id with the slots of its answer, keeping the very list it is given rather than a
 * copy.
 */
package dortanex.tech.dsp.unfiled;

import java.util.List;

public final class RequestInfo {

    private final String requestId;
    private final List<AdSlot> slots;

    public RequestInfo(String requestId, List<AdSlot> slots) {
        this.requestId = requestId;
        this.slots = slots;
    }

    public String getRequestId() {
        return requestId;
    }

    public List<AdSlot> getSlots() {
        return slots;
    }
}
