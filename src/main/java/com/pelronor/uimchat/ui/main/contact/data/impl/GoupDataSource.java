/*
 * Lists the members of one group as a flat list with no child levels. getFristLevelList loads the
 * group by id, then resolves its member ids to users. When a search key is set, it instead asks
 * for the members matching that key. Both paths go through UserToDataNode, which can drop the
 * logged-in user. getAll returns the same stream, so the search key and the showMine flag apply
 * there too.
 */
package com.pelronor.uimchat.ui.main.contact.data.impl;

import android.text.TextUtils;

import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.ui.main.contact.data.IDataSource;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员数据接口实现
 */

public class GoupDataSource implements IDataSource {

    String groupId;

    /**
     * When false, the logged-in user is filtered out of every member list; the one-argument
     * constructor keeps it true.
     */
    boolean  isShowMine = true;

    String searchKey;

    public GoupDataSource(String gid) {
        groupId = gid;
    }

    public GoupDataSource(String gid,boolean showMine) {
        groupId = gid;
        isShowMine = showMine;
    }

    @Override
    public Observable<List<IDataNode>> getChildDataList(String nodeId) {
        // Group members have no children, so this is always an empty list and hasChild always
        // emits false.
        return Observable.just((List<IDataNode>) new ArrayList<IDataNode>());
    }

    @Override
    public Observable<Boolean> hasChild(String nodeId) {
        return Observable.just(false);
    }

    @Override
    public Observable<List<IDataNode>> getFristLevelList() {
        return IMDataControl.getInstance().getGroupInfo(groupId)
                .flatMap(new Function<Group, ObservableSource<List<IDataNode>>>() {
                    @Override
                    public ObservableSource<List<IDataNode>> apply(Group group) throws Exception {
                        if(TextUtils.isEmpty(searchKey)){
                            return IMDataControl.getInstance().getUserInfoList(group.getMemberList())
                                    .map(new Function<List<User>, List<IDataNode>>() {
                                        @Override
                                        public List<IDataNode> apply(List<User> users) throws Exception {
                                            return UserToDataNode(users);
                                        }
                                    });
                        }else{
                            // Copies the member id list into an array because getUserInListByKey
                            // takes the ids as a String[]; a group of 3 members gives an array of
                            // length 3.
                            String[] idList = new String[group.getMemberList().size()];
                            for (int i=0;i<group.getMemberList().size();i++){
                                idList[i] = group.getMemberList().get(i);
                            }
                            return findKey(idList);
                        }

                    }
                });
    }

    private Observable<List<IDataNode>> findKey(String [] uids) {
        return IMDataControl.getInstance().getUserInListByKey(searchKey,uids)
                .map(new Function<List<User>, List<IDataNode>>() {
            @Override
            public List<IDataNode> apply(List<User> list) throws Exception {
                return UserToDataNode(list);
            }
        });
    }

    private List<IDataNode> UserToDataNode(List<User> list){

        List<IDataNode> nodeList = new ArrayList<>();
        for (User user:list){
            // The uid comparison with MainStore's login uid runs only when isShowMine is false,
            // and then each user's uid must be non-null.
            if(!isShowMine && user.getUid().equals(MainStore.ins().getLoginUid())){
                continue;
            }
            nodeList.add(user);
        }

        return nodeList;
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
        // Same stream as the first level, including the search filtering and the showMine filter.
        return getFristLevelList();
    }

    @Override
    public void onDestory() {

    }
}
