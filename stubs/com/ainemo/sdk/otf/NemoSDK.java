// Stand-in for com.ainemo.sdk.otf.NemoSDK of the XYLink conference SDK (vendor AAR with native media, not served): the conference service is not reachable from this build.
package com.ainemo.sdk.otf;

import android.content.Context;

/**
 * init only keeps the settings. There is no conference service behind this stand-in, so login and
 * calls fail through their callbacks with HOST_ERROR, and nothing is ever logged in or connected.
 */
public class NemoSDK {
    private static final NemoSDK INSTANCE = new NemoSDK();

    private Context context;
    private Settings settings;

    private NemoSDK() {
    }

    public static NemoSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Settings settings) {
        this.context = context;
        this.settings = settings;
    }

    public void loginExternalAccount(String displayName, String externalUserId, ConnectNemoCallback callback) {
        if (callback != null) {
            callback.onFailed(NemoSDKErrorCode.HOST_ERROR.getCode());
        }
    }

    public void makeCall(String number, String password, MakeCallResponse response) {
        if (response != null) {
            response.onCallFail(NemoSDKErrorCode.HOST_ERROR.getCode(), NemoSDKErrorCode.HOST_ERROR.getMsg());
        }
    }

    /**
     * No recording service: there is no recording address to give.
     */
    public String getRecordingUri(String callNumber) {
        return null;
    }

    public void logout() {
    }
}
