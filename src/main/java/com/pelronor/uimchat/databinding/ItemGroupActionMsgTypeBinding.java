/*
 * Holds the two TextViews of item_group_action_msg_type, a Message and a GroupActionItemViewModel
 * as bindable variables, and static factories that inflate the layout or wrap an existing view
 * through DataBindingUtil. The setters are abstract, so the concrete binding decides what each one
 * marks for rebinding. The getters return what was stored, which is null until set.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.ui.session.message.GroupActionItemViewModel;

public abstract class ItemGroupActionMsgTypeBinding extends android.databinding.ViewDataBinding {

    /**
     * Both variables are null until their setters run. The concrete binding only stores the
     * message, while setting vm triggers a rebind of both TextViews.
     */
    @Bindable
    protected Message mMessage;
    @Bindable
    protected GroupActionItemViewModel mVm;
    @NonNull
    public final TextView tvGroupAction;
    @NonNull
    public final TextView tvTime;

    /**
     * localFieldCount sets how many observable fields ViewDataBinding can watch. The concrete
     * binding passes 4, one for each case of its onFieldChange.
     */
    protected ItemGroupActionMsgTypeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView tvGroupAction, TextView tvTime) {
        super(bindingComponent, root, localFieldCount);
        this.tvGroupAction = tvGroupAction;
        this.tvTime = tvTime;
    }

    /**
     * The concrete setter only stores the message, so changing it alone refreshes no view.
     */
    public abstract void setMessage(@Nullable Message Message);

    @Nullable
    public Message getMessage() {
        return mMessage;
    }

    /**
     * Abstract here. The concrete setter marks every view for refresh and requests a rebind.
     */
    public abstract void setVm(@Nullable GroupActionItemViewModel Vm);

    @Nullable
    public GroupActionItemViewModel getVm() {
        return mVm;
    }

    /**
     * Delegates with the default DataBindingComponent. root supplies layout params, and
     * attachToRoot decides whether the view is added to root.
     */
    @NonNull
    public static ItemGroupActionMsgTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemGroupActionMsgTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Every inflate path ends in DataBindingUtil with R.layout.item_group_action_msg_type,
        // typed to this binding.
        return android.databinding.DataBindingUtil.<ItemGroupActionMsgTypeBinding>inflate(inflater, R.layout.item_group_action_msg_type, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemGroupActionMsgTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemGroupActionMsgTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attachment, so the caller must add the returned root view itself.
        return android.databinding.DataBindingUtil.<ItemGroupActionMsgTypeBinding>inflate(inflater, R.layout.item_group_action_msg_type, null, false, bindingComponent);
    }

    public static ItemGroupActionMsgTypeBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemGroupActionMsgTypeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Looks up the binding by layout id. The cast assumes the view was inflated from
        // item_group_action_msg_type.
        return (ItemGroupActionMsgTypeBinding)bind(bindingComponent, view, R.layout.item_group_action_msg_type);
    }
}
