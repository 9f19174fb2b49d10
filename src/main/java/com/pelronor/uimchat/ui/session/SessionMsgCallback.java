/*
 * A single-method callback that hands a list of Message objects to whoever implements it.
 */
package com.pelronor.uimchat.ui.session;

import com.pelronor.uimchat.service.model.Message;

import java.util.List;

public interface SessionMsgCallback {
    void onResult(List<Message> messageList);
}
