package com.pelronor.uimchat.service.http.entity;

/**
 * The common {success, data} reply. data keeps the JSON text of the "data" value, for callers
 * to parse further.
 */
public class ReVert {
    private boolean success;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
