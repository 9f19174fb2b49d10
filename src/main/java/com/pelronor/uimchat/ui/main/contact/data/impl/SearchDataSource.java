/*
 * Backs message search tied to a session id, or run without one. It holds a text key (searchKey)
 * and a member name (seachName) and passes them, with sessionId, to IMDataControl's message
 * queries, which emit SearchMsgEntity lists. The IDataSource tree methods give no nodes: there are
 * no children, and the first level and getAll return null.
 */
package com.pelronor.uimchat.ui.main.contact.data.impl;

import android.content.Context;
import android.text.TextUtils;

import com.pelronor.msgsearch.model.SearchMsgEntity;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.ui.main.contact.data.IDataSource;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索数据源
 */


public class SearchDataSource implements IDataSource {


    /**
     * Set by the constructor and returned by isShowTitle; nothing else in this class reads it.
     */
    boolean isShowTitle;

    String sessionId;

    String seachName;

    public SearchDataSource(String sessionId, boolean isShowTitle) {
        this.sessionId = sessionId;
        this.isShowTitle = isShowTitle;
    }

    String searchKey;


    @Override
    public Observable<List<IDataNode>> getChildDataList(String nodeId) {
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

    public boolean isShowTitle(){
        return isShowTitle;
    }

    /**
     * 获取搜索提示
     * @return
     */
    public String getSearchHint(Context context){
        // A null session means either an empty session id or no session found in SessionStore;
        // both select search_msg instead of search_hint.
        if(getCurrentSession() == null){
            return context.getResources().getString(R.string.search_msg);
        }else{
            return context.getResources().getString(R.string.search_hint);
        }
    }

    public Session getCurrentSession() {
        if(!TextUtils.isEmpty(sessionId)){
            return SessionStore.ins().getSession(sessionId);
        }
        return null;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Observable<List<SearchMsgEntity>> findMsgDateBySessionDB() {
        // An empty or null key emits an empty list at once without querying the database.
        if(TextUtils.isEmpty(searchKey)){
            return Observable.just((List<SearchMsgEntity>) new ArrayList<SearchMsgEntity>());
        }else{
            return IMDataControl.getInstance().findMsgDateBySessionDB(searchKey,sessionId);
        }
    }

    public Observable<List<SearchMsgEntity>> searchMsgByType(int [] types){
        // Unlike the key-based queries, this runs even when no key is set; it filters by message
        // type codes and session only.
        return IMDataControl.getInstance().searchMsgByType(types,sessionId);
    }

    public Observable<List<SearchMsgEntity>> searchMsgByTypeAndKey(int [] types,String key){
        return IMDataControl.getInstance().searchMsgByTypeAndKey(types,key,sessionId);
    }

    public String getSearchName() {
        return seachName;
    }

    public void setSearchName(String searchName) {
        seachName = searchName;
    }

    public Observable<List<SearchMsgEntity>> searchMsgDateByGroupMember() {
        // Member search uses seachName, set through setSearchName, not searchKey; an empty name
        // short-circuits to an empty list.
        if(TextUtils.isEmpty(seachName)){
            return Observable.just((List<SearchMsgEntity>) new ArrayList<SearchMsgEntity>());
        }else{
            return IMDataControl.getInstance().searchMsgDateBySessionMember(seachName,sessionId);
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
        // getFristLevelList returns null, so this returns null too.
        return getFristLevelList();
    }

    @Override
    public void onDestory() {

    }
}
