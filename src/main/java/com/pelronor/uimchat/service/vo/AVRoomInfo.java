/*
 * Plain bean for an audio/video room and the members listed in it, with one getter and setter per
 * field and no validation. The field names match the keys in the sample comments, so keep them
 * aligned when renaming anything. The nested UserInfo describes one member in the same style.
 */
package com.pelronor.uimchat.service.vo;

import java.util.List;

public class AVRoomInfo {

    /**
     * roomId : 47b1577c5b604c06aa3118c3fffe6209
     * status : 1
     * createUid : 房间创建人 uid
     * mountType : 2
     * mountId : cbbdecb3343840c0880ae5d5ce3f7e79
     * holderUid : 房间持有人 uid
     * defaultRtcType : 0
     * createTime : 1564574392255
     * version : 2
     * userInfo : []
     */

    private String roomId;
    /**
     * Primitive int fields such as status, mountType and defaultRtcType read 0 when never set, so
     * a 0 cannot be told apart from a missing value.
     */
    private int status;
    private String createUid;
    private int mountType;
    private String mountId;
    private String holderUid;
    private int defaultRtcType;
    /**
     * Declared long because the sample value 1564574392255 is larger than the int maximum of
     * 2147483647.
     */
    private long createTime;
    private long version;
    /**
     * Null until setUserInfo runs; the setter stores the caller's list reference and the getter
     * returns that same list, so changes on either side show through.
     */
    private List<UserInfo> userInfo;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setMountType(int mountType) {
        this.mountType = mountType;
    }

    public int getMountType() {
        return mountType;
    }

    public void setMountId(String mountId) {
        this.mountId = mountId;
    }

    public String getMountId() {
        return mountId;
    }

    public void setHolderUid(String holderUid) {
        this.holderUid = holderUid;
    }

    public String getHolderUid() {
        return holderUid;
    }

    public void setDefaultRtcType(int defaultRtcType) {
        this.defaultRtcType = defaultRtcType;
    }

    public int getDefaultRtcType() {
        return defaultRtcType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getVersion() {
        return version;
    }

    public void setUserInfo(List<UserInfo> userInfo) {
        this.userInfo = userInfo;
    }

    public List<UserInfo> getUserInfo() {
        return userInfo;
    }

    /**
     * Static nested class, so a UserInfo can be created and used without an enclosing AVRoomInfo
     * instance.
     */
    public static class UserInfo {

        /**
         * roomId : 47b1577c5b604c06aa3118c3fffe6209
         * uid : 用户 uid
         * role : 1
         * status : 1
         * rtcType : 0
         * clientType : 10
         * createTime : 1564574392255
         */

        private String roomId;
        private String uid;
        /**
         * role, status, rtcType and clientType are plain ints with no range checks, so any value
         * passes through unchanged.
         */
        private int role;
        private int status;
        private int rtcType;
        private int clientType;
        /**
         * Declared long for the same reason as the room's createTime: the sample value exceeds the
         * int range.
         */
        private long createTime;
        private int joinTime;


        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return uid;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public int getRole() {
            return role;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setRtcType(int rtcType) {
            this.rtcType = rtcType;
        }

        public int getRtcType() {
            return rtcType;
        }

        public void setClientType(int clientType) {
            this.clientType = clientType;
        }

        public int getClientType() {
            return clientType;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
