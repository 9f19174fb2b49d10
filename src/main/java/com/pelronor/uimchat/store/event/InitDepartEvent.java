/*
 * Carries a uid, which stays the empty string when the no-argument constructor is used.
 */
package com.pelronor.uimchat.store.event;

public class InitDepartEvent {

    private String uid = "";

    public InitDepartEvent() {
    }

    public InitDepartEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return this.uid;
    }
}
