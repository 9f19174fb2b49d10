/*
 * Called by ItemBinding.onItemBind, after it resets both values to zero, once for each item bound.
 */
package com.pelronor.uimcore.bindingcollection.adapter;

/**
 * des: 为每个item选择绑定的变量id和布局, 通过ItemBinding.set(variableId, layoutRes)设置
 */
public interface OnItemBind<T> {
    void onItemBind(ItemBinding itemBinding, int position, T item);
}
