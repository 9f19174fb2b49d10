/*
 * Helpers for Depart records: they group departs into keyed lists, give each depart in a child-id
 * tree a nesting level, and build "/"-joined name paths by walking up parent ids. Every lookup
 * goes through IMDataControl.findDepartById. setDeptLevel subscribes asynchronously and returns
 * before any level is set. The path builders use blockingSubscribe, so they hold the calling
 * thread until each lookup finishes. Two inner comparators order users and departs by their sort
 * value, with nulls first.
 */
package com.pelronor.uimchat.store.utils;

import android.databinding.ObservableArrayMap;

import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DeptTreeBuildUtils {

    public static ObservableArrayMap<String, List<Object>> checkAllMap = new ObservableArrayMap<>();
    private List<String> userList = new ArrayList();
    private List<Depart> newDepartList = new ArrayList();


    /**
     * Appends department to the list stored under key, creating and storing a new list the first
     * time a key is seen. Duplicates are kept, so adding the same depart twice puts it in the list
     * twice.
     */
    public void putHash(Map<String, List<Depart>> departMap, String key, Depart department) {
        List<Depart> departmentSet = departMap.get(key);
        if (departmentSet == null) {
            departmentSet = new ArrayList<>();
            departMap.put(key, departmentSet);

        }
        departmentSet.add(department);

    }

    /**
     * Gives each descendant of curDepart the level of its parent plus one, so children of a
     * level-2 depart get 3 and grandchildren 4. A null or empty child list ends the recursion for
     * that branch.
     */
    public void setDeptLevel(Depart curDepart, final int level) {
        if (curDepart.getChildDepartIds() != null && curDepart.getChildDepartIds().size() > 0) {
            for (String cid : curDepart.getChildDepartIds()) {
                // Each child is fetched asynchronously and the recursion continues inside the
                // callback, so this method returns before any level is set and the branches may
                // finish in any order.
                IMDataControl.getInstance().findDepartById(cid).compose(RxUtils.<Depart>schedulersTransformer()).subscribe(new Consumer<Depart>() {
                    @Override
                    public void accept(Depart depart) throws Exception {
                        if (depart != null) {
                            // level is the parent's level captured by this call; the recursive
                            // call then passes the value just set, so each generation adds exactly
                            // one.
                            depart.setLevel(level + 1);
                            setDeptLevel(depart, depart.getLevel());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.i("getDepartByDepartId--------" + throwable.getLocalizedMessage());

                    }
                });

            }
        }
    }

    private static String getDepartStr(String... ids) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            final int finalI = i;
            IMDataControl.getInstance().findDepartById(ids[i]).subscribeOn(Schedulers.io()).blockingSubscribe(new Consumer<Depart>() {
                @Override
                public void accept(Depart depart) throws Exception {
                    if (finalI != 0) {
                        sb.append(",");
                    }
                    sb.append(getDepartLevelString(null, depart));

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    KLog.i("getDepartByDepartId--------" + throwable.getLocalizedMessage());

                }
            });

        }
        return sb.toString();

    }

    /**
     * Puts the depart's name in front of the text built so far. Above level 0 the parent is looked
     * up before returning and the parents' names go in front, separated by "/"; a parent that
     * cannot be found ends the text there. A null path counts as empty.
     */
    public static String getDepartLevelString(String path, Depart depart) {
        if (path == null) {
            path = "";
        }
        if (depart != null) {
            path = depart.getDeptName() + path;
        }

        // A one-element array lets the anonymous Consumer replace the result, because locals
        // captured by an inner class must be effectively final.
        final String[] levelPath = {path};
        // Level 0 marks the top of the walk: recursion stops there even if a parent id is set. For
        // example, "Sales" at level 1 under "HQ" at level 0 gives path "Sales", then the parent
        // call returns "HQ/Sales".
        if (depart != null && depart.getLevel() != 0) {
            final String finalPath = path;
            // blockingSubscribe waits for the lookup, so levelPath[0] is filled before the return
            // below. On error, or if nothing is emitted, the path built so far is returned.
            IMDataControl.getInstance().findDepartById(depart.getParentDeptId()).subscribeOn(Schedulers.io()).blockingSubscribe(new Consumer<Depart>() {
                @Override
                public void accept(Depart parent) throws Exception {
                    // The "/" separator is placed in front of the partial path before recursing,
                    // so the parent's name lands to its left.
                    levelPath[0] = getDepartLevelString("/" + finalPath, parent);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    KLog.i("getDepartByDepartId--------" + throwable.getLocalizedMessage());

                }
            });
        } else {
            return path;
        }
        return levelPath[0];
    }



    /**
     * Orders users by ascending getSort; a null user sorts before any non-null one, and equal sort
     * values compare as 0. As an inner class, it needs an enclosing DeptTreeBuildUtils instance to
     * be created.
     */
    class UserComp implements Comparator<User> {

        @Override
        public int compare(User u1, User u2) {
            if (u1 == null && u2 == null) {
                return 0;
            }
            if (u1 == null) {
                return -1;
            }
            if (u2 == null) {
                return 1;
            }
            if (u1.getSort() == u2.getSort()) {
                return 0;
            }
            return u1.getSort() > u2.getSort() ? 1 : -1;
        }

    }


    /**
     * Same ordering as UserComp, applied to departs: ascending getSort, with nulls first and equal
     * sorts counted as ties.
     */
    class departComp implements Comparator<Depart> {

        @Override
        public int compare(Depart d1, Depart d2) {
            if (d1 == null && d2 == null) {
                return 0;
            }
            if (d1 == null) {
                return -1;
            }
            if (d2 == null) {
                return 1;
            }
            if (d1.getSort() == d2.getSort()) {
                return 0;
            }
            return d1.getSort() > d2.getSort() ? 1 : -1;
        }

    }


}
