/*
 * Response payload: an int type, a status flag, and a key/value map created on the first addParam
 * call.
 */
package com.pelronor.hybird.md.engine.bridge;

import java.util.HashMap;

public class AsyncRspParams {
    public int type;
    public HashMap<String, Object> params;
    public boolean status;

    public void addParam(String key, Object value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
    }
}
