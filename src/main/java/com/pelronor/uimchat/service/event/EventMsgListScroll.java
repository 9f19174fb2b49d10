/*
 * Event payload holding only a session id, given at construction.
 */
package com.pelronor.uimchat.service.event;

public class EventMsgListScroll {


    public String sessionId;

    public EventMsgListScroll(String sessionId){
        this.sessionId=sessionId;
    }
}
