/*
 * Event payload holding a group id and its collect flag in public fields.
 */
package com.pelronor.uimchat.ui.session.event;

public class OnCustomGroupChanged {

    public String groupId;
    public boolean isCollect;

    public OnCustomGroupChanged(String groupId, boolean isCollect) {
        this.groupId = groupId;
        this.isCollect = isCollect;
    }
}
