/*
 * Callback that receives a session ID and a content string through callback.
 */
package com.pelronor.uimchat.sdk;

public interface MsgSendSuccessListener {
    void callback(String sessionId,String content);
}
