/*
 * Flat data source with no child levels that returns null both for its first level and for getAll.
 * It ignores any search key: setSearchKey stores nothing and getSearchKey returns null. Callers
 * must check for null before subscribing to either list method.
 */
package com.pelronor.uimchat.ui.main.contact.data.impl;

import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.ui.main.contact.data.IDataSource;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近数据接口实现类
 */

public class RecentDataSource implements IDataSource {

    String groupId;

    public RecentDataSource(String gid) {
        groupId = gid;
    }

    @Override
    public Observable<List<IDataNode>> getChildDataList(String nodeId) {
        // Always an empty list, matching hasChild, which always emits false.
        return Observable.just((List<IDataNode>) new ArrayList<IDataNode>());
    }

    @Override
    public Observable<Boolean> hasChild(String nodeId) {
        return Observable.just(false);
    }

    @Override
    public Observable<List<IDataNode>> getFristLevelList() {
        return null;
    }

    @Override
    public void setSearchKey(String searchKey) {

    }

    @Override
    public String getSearchKey() {
        return null;
    }

    @Override
    public Observable<List<IDataNode>> getAll() {
        return getFristLevelList();
    }

    @Override
    public void onDestory() {
    }
}
