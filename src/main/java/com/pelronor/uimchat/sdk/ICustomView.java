/*
 * Supplies two custom UI pieces: a RecyclerView binding adapter built from an IContactsView, and a
 * swipe fragment built from an ID and a name.
 */
package com.pelronor.uimchat.sdk;

import com.pelronor.uimchat.ui.main.contact.ivew.IContactsView;
import com.pelronor.uimcore.base.BaseFragmentSwipe;
import com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter;

public interface ICustomView {
    BindingRecyclerViewAdapter<Object> createDepartAdapter(IContactsView iContactsView);
    BaseFragmentSwipe getContactDetailFragment(String sid,String name);
}
