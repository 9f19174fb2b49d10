/*
 * Gives typed access to the views of the item_location_receive layout, among them an avatar, a
 * location image, a sending progress bar, error and retry views, and name, time and title texts.
 * Message is its only bindable variable. A subclass supplies the views and implements setMessage,
 * and getMessage returns whatever it stored. The static inflate overloads create the layout, with
 * or without a parent, and bind wraps an existing view. Overloads without a DataBindingComponent
 * use DataBindingUtil's default component.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelronor.uimchat.service.model.Message;

/**
 * Each view field is fixed at construction and points into the layout this binding was created
 * for.
 */
public abstract class ItemLocationReceiveBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView ivAvatar;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView ivError;
    @NonNull
    public final android.widget.ImageView ivLocation;
    @NonNull
    public final android.widget.LinearLayout llError;
    @NonNull
    public final android.widget.ProgressBar pbSending;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvRetry;
    @NonNull
    public final android.widget.TextView tvTime;
    @NonNull
    public final android.widget.TextView tvTitle;
    @Bindable
    protected Message mMessage;

    /**
     * The nine views must be passed in the same order as the fields they fill. _localFieldCount is
     * handed to the base class unchanged.
     */
    protected ItemLocationReceiveBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , de.hdodenhof.circleimageview.CircleImageView ivAvatar
        , de.hdodenhof.circleimageview.CircleImageView ivError
        , android.widget.ImageView ivLocation
        , android.widget.LinearLayout llError
        , android.widget.ProgressBar pbSending
        , android.widget.TextView tvName
        , android.widget.TextView tvRetry
        , android.widget.TextView tvTime
        , android.widget.TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.ivError = ivError;
        this.ivLocation = ivLocation;
        this.llError = llError;
        this.pbSending = pbSending;
        this.tvName = tvName;
        this.tvRetry = tvRetry;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }
    /**
     * The subclass stores the message and refreshes whatever views depend on it.
     */
    public abstract void setMessage(@Nullable Message Message);
    @Nullable
    public Message getMessage() {
        return mMessage;
    }

    @NonNull
    public static ItemLocationReceiveBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemLocationReceiveBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // root supplies layout parameters, and the view is added to it only when attachToRoot is
        // true.
        return android.databinding.DataBindingUtil.<ItemLocationReceiveBinding>inflate(inflater, com.pelronor.uimchat.R.layout.item_location_receive, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemLocationReceiveBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemLocationReceiveBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the new view is detached and the layout parameters from
        // the layout's root element are not applied.
        return android.databinding.DataBindingUtil.<ItemLocationReceiveBinding>inflate(inflater, com.pelronor.uimchat.R.layout.item_location_receive, null, false, bindingComponent);
    }
    @NonNull
    public static ItemLocationReceiveBinding bind(@NonNull android.view.View view) {
        // Passes the default component to the two-argument bind.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemLocationReceiveBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast requires the view to come from item_location_receive.
        return (ItemLocationReceiveBinding)bind(bindingComponent, view, com.pelronor.uimchat.R.layout.item_location_receive);
    }
}
