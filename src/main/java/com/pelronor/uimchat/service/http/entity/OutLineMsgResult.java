package com.pelronor.uimchat.service.http.entity;

import com.pelronor.uimchat.service.vo.TimerConfig;

import java.util.List;

/**
 * One page of offline messages. Each entry of messageList is one socket frame given as a list of
 * byte values; messageIds are the ids to acknowledge. timerConfig, when present, carries the
 * server's intervals, and timerConfigVersion its version.
 */
public class OutLineMsgResult {
    private boolean success;
    private boolean hasMore;
    private String msg;
    private List<String> messageIds;
    private List<List<Integer>> messageList;
    private TimerConfig timerConfig;
    private long timerConfigVersion;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<String> getMessageIds() {
        return messageIds;
    }

    public void setMessageIds(List<String> messageIds) {
        this.messageIds = messageIds;
    }

    public List<List<Integer>> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<List<Integer>> messageList) {
        this.messageList = messageList;
    }

    public TimerConfig getTimerConfig() {
        return timerConfig;
    }

    public void setTimerConfig(TimerConfig timerConfig) {
        this.timerConfig = timerConfig;
    }

    public long getTimerConfigVersion() {
        return timerConfigVersion;
    }

    public void setTimerConfigVersion(long timerConfigVersion) {
        this.timerConfigVersion = timerConfigVersion;
    }
}
