/*
 * Event with no constructor of its own; callers assign the public session id after creation.
 */
package com.pelronor.uimchat.service.event;

public class EventViewHistoricalMessages {

    public String sessionId;
}
