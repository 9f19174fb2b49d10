/*
 * Declares the view references and bindable variables for a row with a notification text and a
 * time text, plus static factories that inflate or bind the item_merge_no_support_msg layout. The
 * concrete subclass implements the setters and the update pass, while the getters here return
 * whatever those setters stored.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem.NoSupportItemViewModel;

public abstract class ItemMergeNoSupportMsgBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvNotification;
    @NonNull
    public final TextView tvTime;
    @Bindable
    protected Message mMessage;
    @Bindable
    protected NoSupportItemViewModel mVm;

    /**
     * _localFieldCount tells the base class how many observable slots the subclass will register.
     */
    protected ItemMergeNoSupportMsgBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView tvNotification, TextView tvTime
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvNotification = tvNotification;
        this.tvTime = tvTime;
    }
    public abstract void setMessage(@Nullable Message Message);

    @Nullable
    public Message getMessage() {
        return mMessage;
    }
    public abstract void setVm(@Nullable NoSupportItemViewModel Vm);

    @Nullable
    public NoSupportItemViewModel getVm() {
        return mVm;
    }

    /**
     * Overloads without a DataBindingComponent fall back to DataBindingUtil's default component.
     */
    @NonNull
    public static ItemMergeNoSupportMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMergeNoSupportMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates item_merge_no_support_msg under the given parent, attaching only when
        // attachToRoot is true.
        return DataBindingUtil.<ItemMergeNoSupportMsgBinding>inflate(inflater, com.pelronor.uimchat.R.layout.item_merge_no_support_msg, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMergeNoSupportMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMergeNoSupportMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return DataBindingUtil.<ItemMergeNoSupportMsgBinding>inflate(inflater, com.pelronor.uimchat.R.layout.item_merge_no_support_msg, null, false, bindingComponent);
    }
    public static ItemMergeNoSupportMsgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMergeNoSupportMsgBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view already inflated from this layout and casts the result to this binding
        // type.
        return (ItemMergeNoSupportMsgBinding)bind(bindingComponent, view, com.pelronor.uimchat.R.layout.item_merge_no_support_msg);
    }
}
