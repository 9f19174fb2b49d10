/*
 * Event carrying the message id given to its only constructor.
 */
package com.pelronor.uimchat.service.event;

public class QuoteMsgJumpEvent {

    public QuoteMsgJumpEvent(String msgId) {
       this.msgId=msgId;
    }
    public String msgId;
}
