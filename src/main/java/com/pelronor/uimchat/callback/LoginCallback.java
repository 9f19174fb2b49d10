/*
 * Reports a result: a key string on success, or an error code and message.
 */
package com.pelronor.uimchat.callback;

public interface LoginCallback  {

    void onSuccess(String loginKey);

    void onError(int errorCode,String error);

}
