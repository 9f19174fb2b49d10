/*
 * Collects the parts of one request in insertion-ordered maps, and the getters hand those maps out
 * directly. Changes made through a returned map therefore show up here. Value, header and
 * certificate entries hold one value per key, and a later put for the same key replaces the
 * earlier one.
 */
package com.pelronor.hybird.md.engine.net;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Values, headers, certificate entries, files and raw body of one request, as gathered by
 * MDHttpUtil.createRequestParam. A key may carry several files.
 */
public class RequestParam {
    /**
     * LinkedHashMap keeps the order in which entries were added, so they are read back in that
     * order.
     */
    private final Map<String, String> reqValueParams = new LinkedHashMap<>();
    private final Map<String, String> reqHeaders = new LinkedHashMap<>();
    private final Map<String, String> certificates = new LinkedHashMap<>();
    private final Map<String, List<String>> reqFileParams = new LinkedHashMap<>();
    /**
     * Null until setBodyStr is called.
     */
    private String bodyStr;

    public void addValueParam(String key, String value) {
        reqValueParams.put(key, value);
    }

    public void addHeader(String key, String value) {
        reqHeaders.put(key, value);
    }

    public void addCertificates(String key, String value) {
        certificates.put(key, value);
    }

    /**
     * The first path for a key creates its list and later paths are appended, duplicates included.
     * For example, "a.png" then "b.png" under "img" gives [a.png, b.png].
     */
    public void addFileParam(String key, String filePath) {
        List<String> files = reqFileParams.get(key);
        if (files == null) {
            files = new ArrayList<>();
            reqFileParams.put(key, files);
        }
        files.add(filePath);
    }

    public void setBodyStr(String bodyStr) {
        this.bodyStr = bodyStr;
    }

    public Map<String, String> getReqValueParams() {
        return reqValueParams;
    }

    public Map<String, String> getReqHeaders() {
        return reqHeaders;
    }

    public Map<String, String> getCertificates() {
        return certificates;
    }

    public Map<String, List<String>> getReqFileParams() {
        return reqFileParams;
    }

    public String getBodyStr() {
        return bodyStr;
    }
}
