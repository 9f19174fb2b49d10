/*
 * Bean for one push notification, with fields named in snake_case to match the sample keys. The
 * fields are package-private, so code in this package can read them directly while other code uses
 * the accessors. Unset fields are null for strings and 0 for numbers.
 */
package com.pelronor.uimchat.service.vo;

public class PushNotify {

    /**
     * id : MF
     * title : 消息提醒
     * message : 您有5条未处理消息
     * sys_id : 10002
     * data : {"url":"JT://PROCESS/HISTORY"}
     * showType : 1
     * unread_count : 5
     * time : 1594902056
     */

    String id;
    String title;
    String message;
    /**
     * Kept as a String even though the sample value is numeric, so any leading zeros or non-digit
     * ids pass through unchanged.
     */
    String sys_id;
    /**
     * Holds the nested object from the sample as one raw string; callers must parse it themselves.
     */
    String data;
    int showType;
    int unread_count;
    long time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSys_id() {
        return sys_id;
    }

    public void setSys_id(String sys_id) {
        this.sys_id = sys_id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
