/*
 * Room converter storing a list of longs as one comma-separated string and parsing it back, e.g.
 * [1, 2, 3] becomes "1,2,3". A null or empty list is written as "" and reads back as an empty
 * list.
 */
package com.pelronor.uimchat.service.db.converter;

import android.arch.persistence.room.TypeConverter;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LongListConverter {
    @TypeConverter
    public static List<Long> string2longIds(String value) {
        if (TextUtils.isEmpty(value)) {
            return new ArrayList<>();
        } else {
            List<Long> list = new ArrayList<>();
            if (!TextUtils.isEmpty(value)) {
                String[] ids = value.split(",");
                for (String id : ids) {
                    // Each piece goes through Long.parseLong, so an empty or non-numeric middle
                    // piece, as in "1,,2", throws NumberFormatException; split drops trailing
                    // empty pieces.
                    list.add(Long.parseLong(id));
                }
            }
            return list;
        }
    }

    @TypeConverter
    public static String longIds2String(List<Long> list) {
        if (list == null || list.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean isFirst = true;
        for (long id : list) {
            if (!isFirst) {
                sb.append(",");
            }
            sb.append(id);
            isFirst = false;
        }
        return sb.toString();
    }
}
