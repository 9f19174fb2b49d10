/*
 * Wraps fastjson to convert between objects, JSON text, JSONObject and string maps.
 */
package com.pelronor.hybird.md.engine.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * fastjson 的对象与 JSON 互转。
 */
public class MDJsonUtil {

    public static <T> T fromJson(String json, Class<T> clazz) {
        // Empty or null text returns null without calling the parser.
        if (MDTextUtil.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, clazz);
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static JSONObject parseStrToJSONObj(String json) {
        return JSON.parseObject(json);
    }

    /**
     * 顶层字段转成字符串 map（对象与数组取 JSON 文本）。
     */
    public static Map<String, String> jsonToMap(String json) {
        Map<String, String> map = new HashMap<>();
        // Unlike MDGsonUtil.jsonToMap, no exception is caught here, so malformed text fails in the
        // caller.
        JSONObject object = MDTextUtil.isEmpty(json) ? null : JSON.parseObject(json);
        if (object == null) {
            return map;
        }
        for (Map.Entry<String, Object> entry : object.entrySet()) {
            Object value = entry.getValue();
            // Strings are kept as they are and every other value is serialised by fastjson; for
            // example {"a":"x","n":1,"o":{"k":2}} gives a to x, n to "1" and o to {"k":2}.
            map.put(entry.getKey(), value == null ? null : (value instanceof String ? (String) value : JSON.toJSONString(value)));
        }
        return map;
    }

    public static JSONObject mapToJson(Map<?, ?> map) {
        JSONObject object = new JSONObject();
        if (map != null) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                // Keys go through String.valueOf, so a null key becomes "null" and other
                // non-string keys use their toString.
                object.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        return object;
    }
}
