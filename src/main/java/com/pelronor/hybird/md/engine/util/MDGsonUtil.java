/*
 * Holds one shared Gson instance for the engine and flattens a JSON object's top-level fields into
 * a map of strings.
 */
package com.pelronor.hybird.md.engine.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 共用的 Gson 实例，以及 JSON 对象到字符串 map 的转换。
 */
public class MDGsonUtil {

    /**
     * Gson instances are thread-safe, so one instance with default settings serves every caller.
     */
    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }

    /**
     * 顶层字段转成字符串：基本类型取其文本，对象和数组取 JSON 文本，null 为 null。非对象或解析失败时为空 map。
     */
    public static HashMap<String, String> jsonToMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        if (MDTextUtil.isEmpty(json)) {
            return map;
        }
        try {
            JsonElement element = new JsonParser().parse(json);
            if (!element.isJsonObject()) {
                return map;
            }
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement value = entry.getValue();
                // Keys holding JSON null stay in the map with a null value, so containsKey still
                // reports them.
                if (value == null || value.isJsonNull()) {
                    map.put(entry.getKey(), null);
                } else if (value.isJsonPrimitive()) {
                    // Example: {"n":1,"b":true,"o":{"x":2}} maps n to "1", b to "true" and o to
                    // the text {"x":2}.
                    map.put(entry.getKey(), value.getAsString());
                } else {
                    map.put(entry.getKey(), value.toString());
                }
            }
        } catch (Exception e) {
            MDModlueUtil.log("jsonToMap: " + e.getMessage());
        }
        return map;
    }
}
