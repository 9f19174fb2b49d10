package com.pelronor.uimchat.service.vo;

/**
 * A custom notification as handed to UIMCustomNotifyListener: the receiver and the data text.
 */
public class CustomNotify {
    private String to;
    private String data;

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
