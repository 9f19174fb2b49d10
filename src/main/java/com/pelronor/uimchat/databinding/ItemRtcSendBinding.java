/*
 * Declares the binding for the sent call-message row of layout item_rtc_send: it exposes the row's
 * views as final fields and keeps the bound Message and RTCMsgSendItemViewModel. The setters are
 * abstract and the getters only return the stored fields, so scheduling rebinds is left to the
 * concrete subclass. The static inflate and bind methods obtain an instance through
 * DataBindingUtil, using the default component when none is passed.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.ui.session.message.RTCMsgSendItemViewModel;
import com.pelronor.uimchat.widget.RoundAngleImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemRtcSendBinding extends ViewDataBinding {
    /**
     * View references are assigned once by the constructor and stay fixed for the life of the
     * binding.
     */
    @NonNull

    public final RoundAngleImageView ivAvatar;
    @NonNull

    public final CircleImageView ivError;
    @NonNull

    public final LinearLayout llError;
    @NonNull

    public final ProgressBar pbSending;
    @NonNull

    public final SpinKitView spinKit;
    @NonNull

    public final LinearLayout textLayout;
    @NonNull

    public final TextView tvName;
    @NonNull

    public final TextView tvRetry;
    @NonNull

    public final TextView tvText;
    @NonNull

    public final TextView tvTime;
    /**
     * These bindable fields back getMessage and getVm; the subclass setters write them and also
     * schedule the rebind.
     */
    @Bindable
    protected Message mMessage;
    @Bindable
    protected RTCMsgSendItemViewModel mVm;

    /**
     * _localFieldCount sizes the base class's table of observable registrations, one entry per
     * local field id.
     */
    protected ItemRtcSendBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RoundAngleImageView ivAvatar
        , CircleImageView ivError
        , LinearLayout llError
        , ProgressBar pbSending
        , SpinKitView spinKit
        , LinearLayout textLayout
        , TextView tvName
        , TextView tvRetry
        , TextView tvText
        , TextView tvTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.ivError = ivError;
        this.llError = llError;
        this.pbSending = pbSending;
        this.spinKit = spinKit;
        this.textLayout = textLayout;
        this.tvName = tvName;
        this.tvRetry = tvRetry;
        this.tvText = tvText;
        this.tvTime = tvTime;
    }

    public abstract void setMessage(@Nullable Message Message);

    @Nullable
    public Message getMessage() {
        return mMessage;
    }

    public abstract void setVm(@Nullable RTCMsgSendItemViewModel Vm);

    @Nullable
    public RTCMsgSendItemViewModel getVm() {
        return mVm;
    }

    /**
     * Uses the app-wide default component; attachToRoot true adds the row to root at once, while
     * false only uses root to resolve layout parameters.
     */
    @NonNull
    public static ItemRtcSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRtcSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ItemRtcSendBinding) DataBindingUtil.<ItemRtcSendBinding>inflate(inflater, R.layout.item_rtc_send, root, attachToRoot, component);
    }

    /**
     * With no parent given, the layout parameters of the row's root element are not resolved
     * against any container and the view is not attached.
     */
    @NonNull
    public static ItemRtcSendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRtcSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (ItemRtcSendBinding) DataBindingUtil.<ItemRtcSendBinding>inflate(inflater, R.layout.item_rtc_send, null, false, component);
    }

    /**
     * Binds an already inflated view; the cast expects the view to come from item_rtc_send.
     */
    public static ItemRtcSendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemRtcSendBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (ItemRtcSendBinding)bind(component, view, R.layout.item_rtc_send);
    }
}
