/*
 * Implements IDataOpreate without keeping any state. Every query answers false, 0 or null, and
 * every listener, selection and click method returns without doing anything. The constructor takes
 * a search hint, selected user ids, a view id and a group limit but stores none of them, so
 * instances behave the same whatever they were built with.
 */
package com.pelronor.uimchat.ui.main.contact.opreate.impl;

import android.content.Context;

import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.ui.main.contact.opreate.IDataOpreate;
import com.pelronor.uimchat.ui.main.contact.opreate.handler.OutMaxSelectException;
import com.pelronor.uimchat.ui.main.contact.opreate.handler.SelectHandler;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.IDataOpreateView;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.IItemSelectChangeListener;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.ISelectAllListener;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.ISelectChangeCallback;

import io.reactivex.Observable;

import java.util.List;

public class SessionPageOpreate implements IDataOpreate {
    /**
     * All four arguments are discarded and no field is set, so later calls cannot depend on them.
     */
    public SessionPageOpreate(String searchHint, String mSelectUserIds, String mViewId, long maxGroupNum) {

    }

    /**
     * Reports a limit of 0 regardless of the maxGroupNum given to the constructor.
     */
    @Override
    public int maxSelectCount() {
        return 0;
    }

    @Override
    public boolean isMutliModel() {
        return false;
    }

    @Override
    public boolean isCanOpreate(String id) {
        return false;
    }

    /**
     * Every id reads as unselected, and since addSelectData records nothing, the answer stays the
     * same after adds.
     */
    @Override
    public boolean isSelect(String id) {
        return false;
    }

    @Override
    public boolean isHasSelect(String id) {
        return false;
    }

    @Override
    public boolean isSelectModel() {
        return false;
    }

    /**
     * Callbacks are not stored, so no ISelectChangeCallback is ever notified by this class.
     */
    @Override
    public void removeSelectChangeListener(ISelectChangeCallback selectChangeCallback) {

    }

    @Override
    public void addSelectChangeListener(ISelectChangeCallback selectChangeCallback) {

    }

    @Override
    public void clearSelectData(List<IDataNode> notMoveUserListdata) {

    }

    /**
     * Returns null, not an Observable, so any caller chaining on the result needs a null check
     * first.
     */
    @Override
    public Observable<List<IDataNode>> addAndChildSelectData(IDataNode departMent) {
        return null;
    }

    @Override
    public Observable<List<IDataNode>> addAndChildSelectData(List<IDataNode> departMent) {
        return null;
    }

    @Override
    public Observable<List<IDataNode>> removeAndChildSelectData(IDataNode departMent) {
        return null;
    }

    @Override
    public Observable<List<IDataNode>> removeAndChildSelectData(List<IDataNode> departMent) {
        return null;
    }

    /**
     * Ignores the listener and the nodes and reports false; OutMaxSelectException is declared but
     * never thrown here.
     */
    @Override
    public boolean addSelectData(ISelectAllListener selectAllListener, IDataNode... data) throws OutMaxSelectException {
        return false;
    }

    @Override
    public void removeSelectData(IDataNode... data) {

    }

    @Override
    public void removeItemSelectChangeListener(IItemSelectChangeListener selectChangeCallback) {

    }

    @Override
    public void addItemSelectChangeListener(IItemSelectChangeListener selectChangeCallback) {

    }

    /**
     * Returns null, and getSelectResult below also returns null, so there is no handler or result
     * to read.
     */
    @Override
    public SelectHandler getSelectHandler() {
        return null;
    }

    @Override
    public SelectHandler.SelectResult getSelectResult() {
        return null;
    }

    @Override
    public int selectedCount() {
        return 0;
    }

    @Override
    public boolean isCanAddAll() {
        return false;
    }

    @Override
    public void onItemCilck(Context context, IDataNode dataNode, IDataOpreateView listener) {

    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public boolean isShowBack() {
        return false;
    }

    /**
     * The passed title is ignored and null comes back.
     */
    @Override
    public String getTitle(String title) {
        return null;
    }

    /**
     * No type maps to a limit here; 0 is returned for every type.
     */
    @Override
    public int maxSelectCount(int type) {
        return 0;
    }

    @Override
    public void onComfirmClick(Context context, IDataOpreateView opreate) {

    }

    @Override
    public void onCannel() {

    }

    /**
     * Receives the nodes to keep but changes nothing.
     */
    @Override
    public void clear(List<IDataNode> hasData) {

    }
}
