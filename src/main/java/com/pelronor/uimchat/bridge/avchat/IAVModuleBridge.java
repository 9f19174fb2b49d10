/*
 * Callback contract that AVLocgic drives through UIMClient.iavListener to run the call UI. It
 * covers opening a room directly or from a notification, pushing member changes as to-join and
 * joined uid lists, closing the room, reporting whether the device is busy, and deciding whether a
 * cancel notice applies to a room.
 */
package com.pelronor.uimchat.bridge.avchat;

import android.content.Context;

import java.util.List;

public interface IAVModuleBridge {
    boolean isVaildInform(int roomId);

    void changeRoomInfoUser(int roomId, List<String> uids, List<String> joineds);

    void joinRoom(Context context, String rtcRoomId,int rtcType,int mountType,int id, String from, List<String> avRoomUsers);

    void joinRoomByNotify(Context context, String mountId ,int rtcType,int id, String from, List<String> avRoomUsers);

    void joinRoom(Context context, int roomId, int rtcType, String from, List<String> avRoomUsers);

    void closeRoom();

    void createRoom(Context context,  int rtcType,int mountType, String to, List<String> avRoomUsers);

    /**
     * 创建房间
     *
     * @param context
     * @param to
     * @param rtcType
     * @param mountType
     * @param mountId
     * @param id
     * @param userList
     */
    void createRoom(Context context, String to,int rtcType, int mountType,String mountId, int id, List<String> userList);

    boolean isBussiness();
}
