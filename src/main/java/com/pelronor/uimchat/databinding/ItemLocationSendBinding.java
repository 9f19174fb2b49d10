/*
 * Declares the typed view holder for the item_location_send layout: nine public final view fields
 * assigned once by the constructor, plus a bindable mMessage variable. Subclasses supply
 * setMessage and the binding pass. The static inflate and bind methods create or attach an
 * instance through DataBindingUtil. Each overload without a component passes
 * DataBindingUtil.getDefaultComponent() to its fuller sibling, so custom adapters apply only when
 * a component is supplied or set as the default.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ItemLocationSendBinding extends ViewDataBinding {
    // views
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
    // variables
    @Bindable
    protected com.pelronor.uimchat.service.model.Message mMessage;

    /**
     * localFieldCount sizes the slots the base class keeps for observed objects; onFieldChange
     * later addresses each slot by index. The nine views must arrive in the declared parameter
     * order, since each is stored straight into its field.
     */
    protected ItemLocationSendBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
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
        super(bindingComponent, root, localFieldCount);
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
     * Implementations decide whether storing the message also registers an observer and schedules
     * a rebind.
     */
    public abstract void setMessage(@Nullable com.pelronor.uimchat.service.model.Message Message);
    @Nullable
    public com.pelronor.uimchat.service.model.Message getMessage() {
        // Returns the last stored value, which is null until a message is set.
        return mMessage;
    }
    @NonNull
    public static ItemLocationSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the global default component, so only adapters registered there apply.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemLocationSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the row is added to root. With false, root only supplies layout
        // parameters and the view comes back unattached.
        return android.databinding.DataBindingUtil.<ItemLocationSendBinding>inflate(inflater, com.pelronor.uimchat.R.layout.item_location_send, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemLocationSendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemLocationSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the inflated view has no parent and gets no layout
        // parameters from one.
        return android.databinding.DataBindingUtil.<ItemLocationSendBinding>inflate(inflater, com.pelronor.uimchat.R.layout.item_location_send, null, false, bindingComponent);
    }
    public static ItemLocationSendBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemLocationSendBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout id tells the library which binding class to produce, so view must come from
        // item_location_send for the cast to match.
        return (ItemLocationSendBinding) bind(bindingComponent, view, com.pelronor.uimchat.R.layout.item_location_send);
    }
}
