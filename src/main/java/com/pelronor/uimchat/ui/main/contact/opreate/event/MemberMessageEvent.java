/*
 * Plain event holding a member uid and a layout id, both public and mutable.
 */
package com.pelronor.uimchat.ui.main.contact.opreate.event;

public class MemberMessageEvent {
    public String uid;
    public int layoutId;

    public MemberMessageEvent(String uid, int layoutId) {
        this.uid = uid;
        this.layoutId = layoutId;
    }
}
