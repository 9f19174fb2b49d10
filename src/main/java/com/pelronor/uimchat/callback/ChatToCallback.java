/*
 * Reports a result: a Session on success, or an error code and message.
 */
package com.pelronor.uimchat.callback;

import com.pelronor.uimchat.service.model.Session;

public interface ChatToCallback {

    void onSuccess(Session account);

    void onError(int errorCode, String error);

}
