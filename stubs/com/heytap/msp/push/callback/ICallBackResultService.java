// Stand-in for com.heytap.msp.push.callback.ICallBackResultService of the OPPO (HeyTap) push SDK (vendor AAR, not on Maven Central): the push service's result callback.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {

    void onRegister(int code, String registerID);

    void onUnRegister(int code);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onError(int errorCode, String message);

    void onSetPushTime(int code, String result);
}
