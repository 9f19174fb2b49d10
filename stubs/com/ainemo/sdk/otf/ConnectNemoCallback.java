// Stand-in for com.ainemo.sdk.otf.ConnectNemoCallback of the XYLink conference SDK (vendor AAR, not served): the login result callback.
package com.ainemo.sdk.otf;

public interface ConnectNemoCallback {

    void onFailed(int errorCode);

    void onSuccess(LoginResponseData data, boolean isDetectingNetworkTopology);

    void onNetworkTopologyDetectionFinished(LoginResponseData data);
}
