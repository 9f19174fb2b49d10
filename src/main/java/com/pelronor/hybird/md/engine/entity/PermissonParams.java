/*
 * Two lists of permission groups. Each group carries its Android permission names, the
 * engine_control flag, a type, a display name and a hint_text.
 */
package com.pelronor.hybird.md.engine.entity;

import java.util.ArrayList;

/**
 * 权限说明配置（BuildConfig PERMISS_CONTENT）：select 中 engine_control 为 true 的权限组在申请前弹框说明，
 * unSelect 中的权限不弹框。
 */
public class PermissonParams {
    public ArrayList<permissonItem> select;
    public ArrayList<permissonItem> unSelect;

    public static class permissonItem {
        public ArrayList<String> permissions;
        public boolean engine_control;
        public String type;
        public String name;
        public String hint_text;
    }
}
