/*
 * A browse-only operation for the organisation tree, shown under the contacts title, where nothing
 * can be selected. Every query reports no selection and zero limits. Every mutator and listener
 * registration does nothing. Every method returning an Observable, SelectResult or SelectHandler
 * returns null, so callers must check before subscribing or dereferencing.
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

/**
 * 组织结构项操作类
 *
 */

public class DepartDataOpreate implements IDataOpreate {


    /**
     * Always 0, since addSelectData never records anything.
     */
    @Override
    public int selectedCount() {
        return 0;
    }

    @Override
    public boolean isCanAddAll() {
        return false;
    }

    @Override
    public int maxSelectCount() {
        return 0;
    }

    @Override
    public boolean isSelect(String itemId) {
        return false;
    }

    @Override
    public boolean isHasSelect(String itemId) {
        return false;
    }

    /**
     * Every row may be acted on (opened), so the tree draws none of them as locked.
     */
    @Override
    public boolean isCanOpreate(String id) {
        return true;
    }


    @Override
    public boolean isShowTitle() {
        return true;
    }
    /**
     * No back button is shown here, unlike the selecting operations in this package, which return
     * true.
     */
    @Override
    public boolean isShowBack() {
        return false;
    }

    @Override
    public String getTitle(String title) {
        return "通讯录";
    }

    /**
     * Returns null rather than an empty result, so code reading result or adds from it must check
     * first.
     */
    @Override
    public SelectHandler.SelectResult getSelectResult() {
        return null;
    }

    /**
     * Returns false and never throws; the listener argument is not used.
     */
    @Override
    public boolean addSelectData(ISelectAllListener selectAllListener, IDataNode... items) throws OutMaxSelectException {
        return false;
    }

    @Override
    public void removeSelectData(IDataNode... items) {

    }

    @Override
    public void clearSelectData(List<IDataNode> items) {

    }

    /**
     * Together with isMutliModel returning false, this keeps selection mode off entirely.
     */
    @Override
    public boolean isSelectModel() {
        return false;
    }

    @Override
    public boolean isMutliModel() {
        return false;
    }



    @Override
    public void onItemCilck(Context context, IDataNode item, IDataOpreateView mIDataOpreateView) {

    }

    @Override
    public void onComfirmClick(Context context, IDataOpreateView mIDataOpreateView) {

    }

    @Override
    public void onCannel() {

    }

    @Override
    public int maxSelectCount(int selectModel) {
        return 0;
    }

    /**
     * All four subtree methods return null instead of an Observable, so subscribing to any of them
     * throws NullPointerException.
     */
    @Override
    public Observable<List<IDataNode>> addAndChildSelectData(IDataNode item) {
        return null;
    }

    @Override
    public Observable<List<IDataNode>> removeAndChildSelectData(IDataNode item) {
        return null;
    }

    @Override
    public Observable<List<IDataNode>> addAndChildSelectData(List<IDataNode> list) {
        return null;
    }

    @Override
    public Observable<List<IDataNode>> removeAndChildSelectData(List<IDataNode> list) {
        return null;
    }

    @Override
    public void clear(List<IDataNode> sourceDataList) {

    }

    /**
     * Listeners are not stored, so none of them is ever called from this class.
     */
    @Override
    public void addItemSelectChangeListener(IItemSelectChangeListener listener) {

    }

    @Override
    public void removeItemSelectChangeListener(IItemSelectChangeListener listener) {

    }

    @Override
    public void addSelectChangeListener(ISelectChangeCallback listener) {

    }

    @Override
    public void removeSelectChangeListener(ISelectChangeCallback listener) {

    }


    /**
     * No SelectHandler exists behind this operation, so callers must not dereference the result.
     */
    @Override
    public SelectHandler getSelectHandler() {
        return null;
    }
}
