package com.pelronor.uimchat.base;

import com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter;

/**
 * @Description: generic extend databinding adapter
 */
public abstract class BaseBindingRecyclerViewAdapter<Item> extends BindingRecyclerViewAdapter<Item> {
}
