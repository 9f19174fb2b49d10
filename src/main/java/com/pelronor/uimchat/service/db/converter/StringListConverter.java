/*
 * Room converter storing a list of strings as bracketed, comma-terminated entries and reading them
 * back: ["a","b"] becomes "[a],[b]," and then ["a","b"] again.
 */
package com.pelronor.uimchat.service.db.converter;

import android.arch.persistence.room.TypeConverter;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class StringListConverter {
    @TypeConverter
    public static List<String> string2StringIds(String value) {
        if (TextUtils.isEmpty(value)) {
            return new ArrayList<>();
        } else {
            List<String> list = new ArrayList<>();
            if (!TextUtils.isEmpty(value)) {
                String[] ids = value.split(",");
                for (String id : ids) {
                    if(!TextUtils.isEmpty(id)){
                        // Split drops the trailing empty piece, and empty pieces are skipped.
                        // Every bracket is removed, so elements containing commas or brackets do
                        // not come back unchanged.
                        list.add(id.replace("[","").replace("]",""));
                    }
                }
            }
            return list;
        }
    }

    @TypeConverter
    public static String stringIds2String(List<String> list) {
        // A null or empty list is written as "", which reads back as an empty list.
        if (list == null || list.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String id : list) {
            sb.append("[");
            sb.append(id);
            sb.append("],");
        }
        return sb.toString();
    }
}
