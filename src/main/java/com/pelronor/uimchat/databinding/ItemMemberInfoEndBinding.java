/*
 * Declares the typed holder for item_member_info_end: one RelativeLayout stored as root, plus
 * bindable User and SessionIntoMemberItemViewModel variables. Subclasses store the variables and
 * run the binding pass. The static inflate and bind overloads create instances through
 * DataBindingUtil for item_member_info_end, using the default component when none is passed.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.ui.session.info.SessionIntoMemberItemViewModel;

public abstract class ItemMemberInfoEndBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RelativeLayout root;
    // variables
    @Bindable
    protected User mUser;
    @Bindable
    protected SessionIntoMemberItemViewModel mItemModel;

    /**
     * ItemMemberInfoEndBindingImpl passes the inflated top view as view and slot 0 of its mapped
     * views as the RelativeLayout.
     */
    protected ItemMemberInfoEndBinding(android.databinding.DataBindingComponent bindingComponent, View view, int localFieldCount
        , RelativeLayout root
    ) {
        super(bindingComponent, view, localFieldCount);
        this.root = root;
    }
    public abstract void setUser(@Nullable User User);
    @Nullable
    public User getUser() {
        // Null until setUser has stored a user.
        return mUser;
    }
    public abstract void setItemModel(@Nullable SessionIntoMemberItemViewModel ItemModel);
    @Nullable
    public SessionIntoMemberItemViewModel getItemModel() {
        return mItemModel;
    }
    @NonNull
    public static ItemMemberInfoEndBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMemberInfoEndBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the view is added to root. With false, root only supplies layout
        // parameters.
        return android.databinding.DataBindingUtil.<ItemMemberInfoEndBinding>inflate(inflater, R.layout.item_member_info_end, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMemberInfoEndBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMemberInfoEndBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment.
        return android.databinding.DataBindingUtil.<ItemMemberInfoEndBinding>inflate(inflater, R.layout.item_member_info_end, null, false, bindingComponent);
    }
    public static ItemMemberInfoEndBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMemberInfoEndBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout id tells the library which binding to return, so view must come from
        // item_member_info_end.
        return (ItemMemberInfoEndBinding) bind(bindingComponent, view, R.layout.item_member_info_end);
    }
}
