/*
 * Receives a load's start, keyed by request id, and its request details.
 */
package dortanex.tech.dsp.presentation.ads;

import dortanex.tech.dsp.unfiled.RequestInfo;

public interface RequestCallback {

    void onLoadStart(String requestId);

    void onRequestInfo(RequestInfo requestInfo);
}
