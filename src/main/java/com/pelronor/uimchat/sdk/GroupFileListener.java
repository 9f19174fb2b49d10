/*
 * Single-method callback that takes a session ID string through openGroupFileList.
 */
package com.pelronor.uimchat.sdk;

public interface GroupFileListener {
    void openGroupFileList(String sessionId);
}
