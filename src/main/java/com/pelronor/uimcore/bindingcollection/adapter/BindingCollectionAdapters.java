package com.pelronor.uimcore.bindingcollection.adapter;

import android.databinding.BindingConversion;

/**
 * des: 集合绑定相关的转换
 */
public class BindingCollectionAdapters {

    /**
     * Lets a layout pass an OnItemBind where an ItemBinding is expected.
     */
    @BindingConversion
    public static <T> ItemBinding<T> toItemBinding(OnItemBind<T> onItemBind) {
        return onItemBind == null ? null : ItemBinding.of(onItemBind);
    }
}
