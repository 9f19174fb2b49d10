/*
 * Bundles one user's online info with lists of offline and online ids. The getters return the same
 * list objects that were passed to the constructor, and the no-argument constructor leaves all
 * three values null.
 */
package com.pelronor.uimchat.store.event;

import com.pelronor.uimchat.service.protobuf.Other;

import java.util.List;

public class InitOnlineUserEvent {

    Other.UserOnlineInfo onlineUser;
    List<String> offlineIds;
    List<String> onlineIds;

    public InitOnlineUserEvent() {
    }

    public InitOnlineUserEvent(Other.UserOnlineInfo onlineUser, List<String> offlineIds, List<String> onlineIds) {
        this.onlineUser = onlineUser;
        this.offlineIds = offlineIds;
        this.onlineIds = onlineIds;
    }

    public Other.UserOnlineInfo getOnlineUser() {
        return onlineUser;
    }

    public List<String> getOfflineIds() {
        return offlineIds;
    }

    public List<String> getOnlineIds() {
        return onlineIds;
    }
}
