/*
 * Drives the contact picker that chooses people to @-mention in a group chat. It runs in
 * multi-select mode with a fixed cap. Both constructors copy the given members into two new lists
 * before calling init. On confirm, the full selection result goes to AitManager.insertAit with a
 * small view wrapper whose finish closes the picker. addAndChildSelectData marks a batch of nodes
 * selected one at a time and reports each accepted node through pubAdd.
 */
package com.pelronor.uimchat.ui.main.contact.opreate.impl;

import android.content.Context;

import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.ui.main.contact.opreate.handler.OutMaxSelectException;
import com.pelronor.uimchat.ui.main.contact.opreate.handler.SelectHandler;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.IDataOpreateView;
import com.pelronor.uimchat.ui.session.ait.AitManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class AitMsgOpreate extends BaseSelectDeptUserOpreate {
    public final static int ADDAITPERSON = 0;
    /**
     * Defaults to true; only the four-argument constructor can turn off the select-all option that
     * isCanAddAll reports.
     */
    boolean isCanAddAll= true;
    String groupId;
    int operateType;

    /**
     * @param partDatas 已在群中人员
     */
    public AitMsgOpreate(String groupId,List<IDataNode> partDatas,int operateType) {
        this.operateType = operateType;
        this.groupId = groupId;

        List<IDataNode> disableList = new ArrayList<>();
        List<IDataNode> selectDataList = new ArrayList<>();
        // A null or empty member list leaves both lists empty, so init still receives non-null
        // lists.
        if(partDatas != null && partDatas.size() > 0){
            disableList.addAll(partDatas);
            selectDataList.addAll(partDatas);
        }
        init(disableList,selectDataList);
    }

    /**
     *
     * @param partDatas 已在群中人员
     * @param isCanAddAll 是否可全选
     */
    public AitMsgOpreate(String groupId,List<IDataNode> partDatas,int operateType,boolean isCanAddAll) {
        this.operateType = operateType;
        this.groupId = groupId;
        this.isCanAddAll = isCanAddAll;

        List<IDataNode> disableList = new ArrayList<>();
        List<IDataNode> selectDataList = new ArrayList<>();
        if(partDatas != null && partDatas.size() > 0){
            disableList.addAll(partDatas);
            selectDataList.addAll(partDatas);
        }
        init(disableList,selectDataList);
    }

    @Override
    public String getTitle(String title) {
        return "选择提醒的人";
    }

    @Override
    public boolean isCanAddAll() {
        return isCanAddAll;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public boolean isShowBack() {
        return true;
    }


    @Override
    public boolean isMutliModel() {
        return true;
    }

    @Override
    public int maxSelectCount() {
        return maxSelectCount(AitMsgOpreate.ADDAITPERSON);
    }

    /**
     * Ignores selectModel and returns the fixed cap of 501; the no-argument overload forwards here
     * with ADDAITPERSON.
     */
    @Override
    public int maxSelectCount(int selectModel) {
        return 501;
    }


    @Override
    public void onCannel() {

    }

    @Override
    public void onItemCilck(Context context, IDataNode item,IDataOpreateView mIDataOpreateView) {

    }

    @Override
    public void onComfirmClick(Context context, IDataOpreateView mIDataOpreateView) {
        SelectHandler.SelectResult selectResult = getSelectResult();
        // The anonymous view only forwards finish, so the picker closes when insertAit calls it,
        // not right away.
        AitManager.ins().insertAit(selectResult.result, new IDataOpreateView() {
            @Override
            public void finish() {
                mIDataOpreateView.finish();
            }
        });
    }

    @Override
    public Observable<List<IDataNode>> addAndChildSelectData(List<IDataNode> selectDataList) {
        // The list must not be null. An OutMaxSelectException on one item is printed and the loop
        // goes on with the next item. The Observable emits the whole input list, including items
        // that setSelect refused.
        for (IDataNode item:selectDataList){
            try {
                selectHandler.setSelectedDateList(item,true);
                if(selectHandler.setSelect(item,true)){
                    pubAdd(item);
                }
            } catch (OutMaxSelectException e) {
                e.printStackTrace();
            }
        }
        return Observable.just(selectDataList);
    }
}
