/*
 * Declares the header layout, the content, name and time text views, a plain line view and two
 * bindable variables for the item_merge_text row, together with static inflate and bind factories.
 * A concrete subclass provides setTransmitMsg, setVm and the binding pass, and the getters return
 * whatever those setters last stored.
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

import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem.TextItemViewModel;
import com.zhy.autolayout.AutoLinearLayout;

public abstract class ItemMergeTextBinding extends ViewDataBinding {
    @NonNull
    public final AutoLinearLayout rlHeader;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvDisplayName;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final View vLine;
    @Bindable
    protected BaseDefine.TransmitMsg mTransmitMsg;
    @Bindable
    protected TextItemViewModel mVm;

    /**
     * Each view argument is stored in a public final field; _localFieldCount is forwarded for the
     * subclass's observable slots.
     */
    protected ItemMergeTextBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AutoLinearLayout rlHeader, TextView tvContent, TextView tvDisplayName, TextView tvTime
        , View vLine
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlHeader = rlHeader;
        this.tvContent = tvContent;
        this.tvDisplayName = tvDisplayName;
        this.tvTime = tvTime;
        this.vLine = vLine;
    }
    public abstract void setTransmitMsg(@Nullable BaseDefine.TransmitMsg TransmitMsg);

    @Nullable
    public BaseDefine.TransmitMsg getTransmitMsg() {
        return mTransmitMsg;
    }
    public abstract void setVm(@Nullable TextItemViewModel Vm);

    @Nullable
    public TextItemViewModel getVm() {
        return mVm;
    }

    /**
     * The overloads without a component use DataBindingUtil's default DataBindingComponent.
     */
    @NonNull
    public static ItemMergeTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMergeTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates item_merge_text under the given parent, attaching only when attachToRoot is
        // true.
        return DataBindingUtil.<ItemMergeTextBinding>inflate(inflater, com.pelronor.uimchat.R.layout.item_merge_text, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMergeTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMergeTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent and attach false, the returned root is not yet in any view hierarchy.
        return DataBindingUtil.<ItemMergeTextBinding>inflate(inflater, com.pelronor.uimchat.R.layout.item_merge_text, null, false, bindingComponent);
    }
    public static ItemMergeTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMergeTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds an existing view inflated from item_merge_text and casts the result to this
        // binding type.
        return (ItemMergeTextBinding)bind(bindingComponent, view, com.pelronor.uimchat.R.layout.item_merge_text);
    }
}
