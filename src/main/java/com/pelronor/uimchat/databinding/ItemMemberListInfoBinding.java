/*
 * Declares the typed holder for item_member_list_info: header image and name views, plus bindable
 * MemberListItemViewModel and User variables. The constructor stores the two views once the base
 * class is built, and subclasses supply the setters and the binding pass. The static inflate and
 * bind overloads go through DataBindingUtil for item_member_list_info, substituting the default
 * component when none is passed.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.ui.session.member.MemberListItemViewModel;
import com.pelronor.uimchat.widget.RoundAngleImageView;

public abstract class ItemMemberListInfoBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RoundAngleImageView ivHeader;
    @NonNull
    public final TextView tvName;
    // variables
    @Bindable
    protected MemberListItemViewModel mItemModel;
    @Bindable
    protected User mUser;

    /**
     * localFieldCount sizes the base class's table of observed objects. The views must come in the
     * declared order, header image first and name second.
     */
    protected ItemMemberListInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , RoundAngleImageView ivHeader
        , TextView tvName
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivHeader = ivHeader;
        this.tvName = tvName;
    }
    public abstract void setItemModel(@Nullable MemberListItemViewModel ItemModel);
    @Nullable
    public MemberListItemViewModel getItemModel() {
        // Returns the last stored model, which is null before any setItemModel call.
        return mItemModel;
    }
    public abstract void setUser(@Nullable User User);
    @Nullable
    public User getUser() {
        return mUser;
    }
    @NonNull
    public static ItemMemberListInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMemberListInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the view is added to root. With false, root only supplies layout
        // parameters, and a null root supplies none.
        return android.databinding.DataBindingUtil.<ItemMemberListInfoBinding>inflate(inflater, R.layout.item_member_list_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMemberListInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMemberListInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent: root is null and attachToRoot is false.
        return android.databinding.DataBindingUtil.<ItemMemberListInfoBinding>inflate(inflater, R.layout.item_member_list_info, null, false, bindingComponent);
    }
    public static ItemMemberListInfoBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMemberListInfoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Returns the binding for an existing view of item_member_list_info. The layout id selects
        // which binding class is produced.
        return (ItemMemberListInfoBinding) bind(bindingComponent, view, R.layout.item_member_list_info);
    }
}
