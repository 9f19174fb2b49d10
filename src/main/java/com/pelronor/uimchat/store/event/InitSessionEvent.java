/*
 * Pairs a session id with its session type in two public fields, both set by the only constructor.
 */
package com.pelronor.uimchat.store.event;

import com.pelronor.uimchat.service.protobuf.BaseDefine;

public class InitSessionEvent {

    public String sessionId;
    public BaseDefine.SessionType sessionType;

    public InitSessionEvent(String sessionId, BaseDefine.SessionType sessionType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
    }
}
