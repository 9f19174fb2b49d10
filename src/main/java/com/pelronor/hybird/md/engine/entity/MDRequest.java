/*
 * Holds md.ajax request options as public fields. method defaults to "get", and the numeric and
 * boolean options default to 0 and false.
 */
package com.pelronor.hybird.md.engine.entity;

import com.google.gson.JsonObject;
import com.pelronor.hybird.md.engine.util.MDGsonUtil;

/**
 * md.ajax 的请求参数。toString 给出整个请求的 JSON，MDHttpUtil 从中读取 data、headers、certificate。
 */
public class MDRequest {
    public String url;
    public String method = "get";
    public String tag;
    public int timeout;
    public boolean cache;
    public boolean report;
    public boolean returnAll;
    public boolean ignore_cert;
    public boolean dnsV4First;
    public JsonObject data;
    public JsonObject headers;
    public JsonObject certificate;

    /**
     * Serialized with the shared Gson instance, so the JSON keys are the field names as written,
     * including ignore_cert and dnsV4First.
     */
    @Override
    public String toString() {
        return MDGsonUtil.getInstance().toJson(this);
    }
}
