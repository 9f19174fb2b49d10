/*
 * Works out which user ids were added and which were removed between an old and a new snapshot of
 * a list, returned in an Android Pair.
 */
package com.pelronor.avchat.ui.mvp;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class UserCompareUtils {

    /**
     * 对比用户列表
     * @param before before为原来的用户列表
     * @param now now为现在最新的列表
     * @return Pair<List<String>, List<String>>,first-->新加入的用户列表，second-->新退出的用户列表
     */
    public static Pair<List<String>, List<String>> compareUser(List<String> before, List<String> now) {
        List<String> resultAdd = new ArrayList<>();
        List<String> resultRemove = new ArrayList<>();
        // A null or empty new list means every old id counts as removed; a null old list with a
        // non-empty new one means every new id counts as added.
        if (now == null || now.size() == 0) {
            if (before != null) {
                resultRemove.addAll(before);
            }
        } else if (before == null || before.size() == 0) {
            resultAdd.addAll(now);
        } else {
            // Starts from full copies and strikes each id found in both lists, so before [a,b] and
            // now [b,c] give first [c] and second [a].
            resultAdd.addAll(now);
            resultRemove.addAll(before);
            for (String nowId : now) {
                for (String beforeId : before) {
                    if (TextUtils.equals(nowId, beforeId)) {
                        resultAdd.remove(nowId);
                        resultRemove.remove(beforeId);
                    }
                }
            }
        }
        return new Pair<List<String>, List<String>>(resultAdd, resultRemove);
    }

}
