/*
 * Callback that receives one Message per call through onReciveNewMessages.
 */
package com.pelronor.uimchat.sdk;

import com.pelronor.uimchat.service.model.Message;

public interface UIMMessageListener {
    public void onReciveNewMessages(Message message);
}
