/*
 * Declares the binding type for the merged-message image row. It exposes the header row, the image
 * view named tvContent, the display-name and time texts and the divider, and holds an
 * ImageItemViewModel and a TransmitMsg as bindable variables. Static factories inflate
 * R.layout.item_merge_image or bind an existing view. The setters are abstract and left to the
 * concrete binding, while the getters return whatever was last stored.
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

import com.pelronor.uimchat.R;

public abstract class ItemMergeImageBinding extends ViewDataBinding {
    @NonNull
    public final com.zhy.autolayout.AutoLinearLayout rlHeader;
    @NonNull
    public final android.widget.ImageView tvContent;
    @NonNull
    public final android.widget.TextView tvDisplayName;
    @NonNull
    public final android.widget.TextView tvTime;
    @NonNull
    public final View vLine;
    @Bindable
    protected com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem.ImageItemViewModel mVm;
    @Bindable
    protected com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg mTransmitMsg;

    /**
     * The five views are handed in by the concrete binding after it maps the layout;
     * _localFieldCount tells the base class how many observable sources it must track.
     */
    protected ItemMergeImageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.zhy.autolayout.AutoLinearLayout rlHeader
        , android.widget.ImageView tvContent
        , android.widget.TextView tvDisplayName
        , android.widget.TextView tvTime
        , View vLine
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlHeader = rlHeader;
        this.tvContent = tvContent;
        this.tvDisplayName = tvDisplayName;
        this.tvTime = tvTime;
        this.vLine = vLine;
    }
    public abstract void setVm(@Nullable com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem.ImageItemViewModel Vm);
    @Nullable
    public com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem.ImageItemViewModel getVm() {
        return mVm;
    }
    public abstract void setTransmitMsg(@Nullable com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg transmitMsg);
    @Nullable
    public com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg getTransmitMsg() {
        return mTransmitMsg;
    }
    @NonNull
    public static ItemMergeImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMergeImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true, the inflated layout is added to root, which must then be
        // non-null.
        return (ItemMergeImageBinding) DataBindingUtil.inflate(inflater, R.layout.item_merge_image, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMergeImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMergeImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given and nothing is attached, so the caller still has to add the returned
        // root to a container.
        return (ItemMergeImageBinding)DataBindingUtil.<ItemMergeImageBinding>inflate(inflater, R.layout.item_merge_image, null, false, bindingComponent);
    }
    public static ItemMergeImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMergeImageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view is expected to be the root of an item_merge_image layout; the result is cast to
        // this type.
        return (ItemMergeImageBinding)bind(bindingComponent, view, R.layout.item_merge_image);
    }
}
