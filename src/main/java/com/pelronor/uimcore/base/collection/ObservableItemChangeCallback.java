package com.pelronor.uimcore.base.collection;

import android.databinding.Observable;
import android.databinding.ObservableList;

/**
 * 列表变化回调，同时可接收列表中某个item的属性变化
 */
public abstract class ObservableItemChangeCallback<T extends ObservableItemChangeArrayMapList> extends ObservableList.OnListChangedCallback {
    /**
     * 列表中某个item属性变化且onPropertyChanged返回true时回调
     *
     * @param sender 发生变化的列表
     */
    public abstract void onItemChanged(T sender);

    /**
     * @return 是否需要回调onItemChanged
     */
    public abstract boolean onPropertyChanged(Observable sender, int propertyId);

}
