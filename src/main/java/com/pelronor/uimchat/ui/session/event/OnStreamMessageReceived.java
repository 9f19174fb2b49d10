/*
 * Event payload holding a message id, a data string and an error message as public strings.
 */
package com.pelronor.uimchat.ui.session.event;

public class OnStreamMessageReceived {

    public String msgId;
    public String data;
    public String errorMsg;

    public OnStreamMessageReceived(String msgId, String data, String errorMsg) {
        this.msgId = msgId;
        this.data = data;
        this.errorMsg = errorMsg;
    }
}
