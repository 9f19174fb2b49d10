/*
 * Reports a result: success with no data, or an error code and message.
 */
package com.pelronor.uimchat.callback;

public interface BaseCallback {

    void onSuccess();

    void onError(int errorCode,String error);

}
