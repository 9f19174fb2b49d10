/*
 * Callback that takes a session ID and returns a boolean to the caller.
 */
package com.pelronor.uimchat.sdk;

public interface SessionInfoListener {
    boolean onClickSessionInfo(String sessionId);
}
