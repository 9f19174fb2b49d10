package com.pelronor.uimchat.utils;

import java.util.Map;

public class StringUtils {

    /** The map's values joined with commas, e.g. {a=1, b=2} gives "1,2"; an empty map gives "". */
    public static String List2Str(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        if (map != null) {
            for (String value : map.values()) {
                if (sb.length() > 0) sb.append(',');
                sb.append(value);
            }
        }
        return sb.toString();
    }
}
