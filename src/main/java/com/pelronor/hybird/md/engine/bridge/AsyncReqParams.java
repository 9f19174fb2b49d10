/*
 * Request payload: an int type plus a key/value map created on the first addParam call.
 */
package com.pelronor.hybird.md.engine.bridge;

import java.util.HashMap;

public class AsyncReqParams {
    public int type;
    public HashMap<String, Object> params;
    public void addParam(String key, Object value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
    }
}
