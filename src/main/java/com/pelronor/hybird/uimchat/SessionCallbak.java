/*
 * Plain data holder for one chat session: ids, title, content, unread count, flags, type and time
 * values, each exposed through a getter and setter that store the value unchanged. The class has
 * no behavior beyond storage, so the meaning and range of each value depend entirely on whoever
 * fills it.
 */
package com.pelronor.hybird.uimchat;

public class SessionCallbak {

    private String sessionId;

    private int shieldStatus;

    /**
     * Kept as an int rather than a boolean, so any value set is stored; nothing here limits it to
     * 0 or 1.
     */
    private int isStick;

    private String title;

    /**
     * Long and int fields read as 0 until set, and string fields read as null.
     */
    private long sortTime;

    private String latestAtMsgId;

    private String currentMsgId;

    private int sessionType;

    private String content;

    /**
     * The setter performs no check, so a negative count is stored as given.
     */
    private int unreadCnt;

    private long rzMsgTime;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getShieldStatus() {
        return shieldStatus;
    }

    public void setShieldStatus(int shieldStatus) {
        this.shieldStatus = shieldStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsStick() {
        return isStick;
    }

    public void setIsStick(int isStick) {
        this.isStick = isStick;
    }

    public long getSortTime() {
        return sortTime;
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    public String getLatestAtMsgId() {
        return latestAtMsgId;
    }

    public void setLatestAtMsgId(String latestAtMsgId) {
        this.latestAtMsgId = latestAtMsgId;
    }

    public String getCurrentMsgId() {
        return currentMsgId;
    }

    public void setCurrentMsgId(String currentMsgId) {
        this.currentMsgId = currentMsgId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUnreadCnt() {
        return unreadCnt;
    }

    public void setUnreadCnt(int unreadCnt) {
        this.unreadCnt = unreadCnt;
    }

    public long getRzMsgTime() {
        return rzMsgTime;
    }

    public void setRzMsgTime(long rzMsgTime) {
        this.rzMsgTime = rzMsgTime;
    }
}
