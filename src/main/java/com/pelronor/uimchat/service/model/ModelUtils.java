/*
 * Computes Group's exit flag from a member list: false for null, true for an empty list or any
 * list lacking the current login uid.
 */
package com.pelronor.uimchat.service.model;

import android.text.TextUtils;

import com.pelronor.uimchat.store.MainStore;

import java.util.List;

public class ModelUtils {
    public static boolean isExit(List<String> memberList) {
        if (null == memberList) {
            return false;
        } else {
            for (String memberUid : memberList) {
                if (TextUtils.equals(memberUid, MainStore.ins().getLoginUid())) {
                    return false;
                }
            }
            return true;
        }
    }
}
