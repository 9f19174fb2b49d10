/*
 * Event holding a single connection-state flag, given at construction.
 */
package com.pelronor.uimchat.service.event;

public class EventNetConnect {

    public boolean isConnect;


    public EventNetConnect(boolean isConnect){
        this.isConnect=isConnect;
    }
}
