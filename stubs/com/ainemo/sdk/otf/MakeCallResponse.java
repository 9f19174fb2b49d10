// Stand-in for com.ainemo.sdk.otf.MakeCallResponse of the XYLink conference SDK (vendor AAR, not served): the call result callback.
package com.ainemo.sdk.otf;

public interface MakeCallResponse {

    void onCallSuccess();

    void onCallFail(int error, String msg);
}
