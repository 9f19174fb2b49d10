package com.pelronor.uimchat.service.http.entity;

import java.util.Map;

/**
 * The url and parameters of one form or JSON request, handed through an Observable to the
 * HttpClient request methods.
 */
public class ReqParams {
    private String url;
    private Map<String, Object> params;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
