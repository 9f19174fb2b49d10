/*
 * Serves a department tree of departments and users, all read through IMDataControl. Children of a
 * node come from getDeptAndUser, and hasChild reruns that same query and only tests whether the
 * result is empty. The searchKey field switches getFristLevelList between the root level and a
 * flat search over users and departments. It also switches getAll between all users and matching
 * users. Set it before those calls, since each reads it when invoked.
 */
package com.pelronor.uimchat.ui.main.contact.data.impl;

import android.text.TextUtils;

import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.ui.main.contact.data.IDataSource;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门数据接口实现
 */

public class DepartDataSource implements IDataSource {

    /**
     * Null or empty means no search; getFristLevelList, getAll and findKey read it at call time.
     */
    String searchKey;

    /**
     * 获取子节点数据
     * @param nodeId
     * @return
     */
    @Override
    public Observable<List<IDataNode>> getChildDataList(String nodeId) {
        return IMDataControl.getInstance().getDeptAndUser(nodeId);
    }

    @Override
    public Observable<Boolean> hasChild(String nodeId) {
        // Fetches the full child list just to answer yes or no; an empty child list maps to false.
        return IMDataControl.getInstance().getDeptAndUser(nodeId).map(new Function<List<IDataNode>, Boolean>() {
            @Override
            public Boolean apply(List<IDataNode> iDataNodes) throws Exception {
                return iDataNodes.size()>0;
            }
        });
    }

    @Override
    public Observable<List<IDataNode>> getFristLevelList() {
        if(TextUtils.isEmpty(searchKey)){
            return IMDataControl.getInstance().getRootDeptAndUser();
        }else{
            return findKey();
        }
    }

    @Override
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public String getSearchKey() {
        return searchKey;
    }

    @Override
    public Observable<List<IDataNode>> getAll() {
        if(TextUtils.isEmpty(searchKey)){
            // getAll returns users only, never departments, in either branch; user2Node only
            // widens the list type.
            return IMDataControl.getInstance().getAllUser().compose(user2Node());
        }else{
            return IMDataControl.getInstance().findUser(searchKey).compose(user2Node());
        }
    }

    private Observable<List<IDataNode>> findKey() {
        // zip pairs the first user result with the first department result, so nothing is emitted
        // until both queries, each held back by waitInitData, have produced a list.
        return Observable.zip(
                IMDataControl.getInstance().findUser(searchKey).compose(IMDataControl.getInstance().<List<User>>waitInitData()),
                IMDataControl.getInstance().findDepart(searchKey).compose(IMDataControl.getInstance().<List<Depart>>waitInitData()),
                new BiFunction<List<User>, List<Depart>, List<Object>>() {
                    @Override
                    public List<Object> apply(List<User> iDataNodes, List<Depart> iDataNodes2) throws Exception {
                        // Users come first, then departments: 2 matching users and 1 department
                        // give [u1, u2, d1].
                        List<Object> merged = new ArrayList<>();
                        merged.addAll(iDataNodes);
                        merged.addAll(iDataNodes2);
                        return merged;
                    }
                }
        ).map(new Function<List<Object>, List<IDataNode>>() {
            @Override
            public List<IDataNode> apply(List<Object> objects) throws Exception {
                List<IDataNode> nodes = new ArrayList<>();
                // Only User and Depart elements are kept and anything else is dropped; the casts
                // compile against List<IDataNode>, so both types are IDataNode.
                for (Object node : objects) {
                    if (node instanceof User) {
                        nodes.add((User) node);
                    } else if (node instanceof Depart) {
                        nodes.add((Depart) node);
                    }
                }
                return nodes;
            }
        });
    }

    /**
     * Reusable transformer that copies each emitted user list into a new List<IDataNode> in the
     * same order, leaving the source list untouched.
     */
    public static ObservableTransformer<List<User>, List<IDataNode>> user2Node() {

        return new ObservableTransformer<List<User>, List<IDataNode>>() {

            @Override
            public ObservableSource<List<IDataNode>> apply(Observable<List<User>> upstream) {

                return upstream.map(new Function<List<User>, List<IDataNode>>() {
                    @Override
                    public List<IDataNode> apply(List<User> list) throws Exception {

                        List<IDataNode> newNodes = new ArrayList<>();

                        for (User user : list) {
                            newNodes.add(user);
                        }
                        return newNodes;
                    }
                });
            }
        };
    }

    /**
     * No subscriptions or resources are held here, so there is nothing to release.
     */
    @Override
    public void onDestory() {

    }
}
