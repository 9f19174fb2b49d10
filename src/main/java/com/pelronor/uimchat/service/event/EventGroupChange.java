/*
 * Event payload carrying a group id and an integer change code, both fixed at construction.
 */
package com.pelronor.uimchat.service.event;

public class EventGroupChange {

    public String groupId;
    public int changeType;


    public EventGroupChange(String groupId, int changeType){
        this.groupId=groupId;
        this.changeType=changeType;
    }
}
