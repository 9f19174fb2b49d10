/*
 * Collects user ids from room member lists. One method takes the AVRoomInfo value objects and one
 * takes the WebRTC protobuf messages; both keep list order and return an empty list for null.
 */
package com.pelronor.uimchat.utils;

import com.pelronor.uimchat.service.protobuf.WebRTC;
import com.pelronor.uimchat.service.vo.AVRoomInfo;

import java.util.ArrayList;
import java.util.List;

public class UserUtils {

    /** The uids of the room's users, in order; a null list gives an empty one. */
    public static List<String> getUidsList(List<AVRoomInfo.UserInfo> users) {
        List<String> uids = new ArrayList<>();
        if (users != null) {
            for (AVRoomInfo.UserInfo user : users) uids.add(user.getUid());
        }
        return uids;
    }

    /**
     * Works like getUidsList, for protobuf user records.
     */
    public static List<String> getUidsListByPb(List<WebRTC.RTCUserInfo> users) {
        List<String> uids = new ArrayList<>();
        if (users != null) {
            for (WebRTC.RTCUserInfo user : users) uids.add(user.getUid());
        }
        return uids;
    }
}
