/*
 * Event wrapping one Session, stored as the same reference passed to the constructor.
 */
package com.pelronor.uimchat.service.event;

import com.pelronor.uimchat.service.model.Session;

public class EventSessionOptionChange {


    public Session session;

    public EventSessionOptionChange(Session session){
        this.session=session;
    }
}
