/*
 * Declares the typed holder for item_member_info: a header image, a FrameLayout stored as root,
 * and a name TextView, plus two bindable variables, a User and a SessionIntoMemberItemViewModel.
 * Subclasses implement both setters and the binding pass. The static inflate and bind overloads
 * build instances through DataBindingUtil with the item_member_info layout, filling in the default
 * component when none is given.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.ui.session.info.SessionIntoMemberItemViewModel;
import com.pelronor.uimchat.widget.RoundAngleImageView;

public abstract class ItemMemberInfoBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RoundAngleImageView ivHeader;
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final android.widget.TextView tvName;
    // variables
    @Bindable
    protected User mUser;
    @Bindable
    protected SessionIntoMemberItemViewModel mItemModel;

    /**
     * The inflated top view arrives as view, and the FrameLayout argument is stored separately in
     * the root field. ItemMemberInfoBindingImpl passes slot 0 of its mapped views for that
     * argument.
     */
    protected ItemMemberInfoBinding(android.databinding.DataBindingComponent bindingComponent, View view, int localFieldCount
        , RoundAngleImageView ivHeader
        , FrameLayout root
        , android.widget.TextView tvName
    ) {
        super(bindingComponent, view, localFieldCount);
        this.ivHeader = ivHeader;
        this.root = root;
        this.tvName = tvName;
    }
    /**
     * In ItemMemberInfoBindingImpl, setUser also registers the user for property callbacks, while
     * setItemModel only stores the model and flags it.
     */
    public abstract void setUser(@Nullable User User);
    @Nullable
    public User getUser() {
        return mUser;
    }
    public abstract void setItemModel(@Nullable SessionIntoMemberItemViewModel ItemModel);
    @Nullable
    public SessionIntoMemberItemViewModel getItemModel() {
        return mItemModel;
    }
    @NonNull
    public static ItemMemberInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMemberInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the row is added to root. With false, root only supplies layout
        // parameters.
        return android.databinding.DataBindingUtil.<ItemMemberInfoBinding>inflate(inflater, R.layout.item_member_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMemberInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent: root is null and attachToRoot is false.
        return android.databinding.DataBindingUtil.<ItemMemberInfoBinding>inflate(inflater, R.layout.item_member_info, null, false, bindingComponent);
    }
    public static ItemMemberInfoBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMemberInfoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Returns the binding for an existing view inflated from item_member_info.
        return (ItemMemberInfoBinding) bind(bindingComponent, view, R.layout.item_member_info);
    }
}
