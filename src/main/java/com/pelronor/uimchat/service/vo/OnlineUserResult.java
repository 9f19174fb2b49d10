/*
 * Carries one online user's uid and departs string; the fields are public, and neither value is
 * parsed or checked here.
 */
package com.pelronor.uimchat.service.vo;

/**
 * 在线用户对象
 */

public class OnlineUserResult {
    public String uid;
    public String departs;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDeparts(String departs) {
        this.departs = departs;
    }

    public String getUid() {
        return uid;
    }

    public String getDeparts() {
        return departs;
    }
}
