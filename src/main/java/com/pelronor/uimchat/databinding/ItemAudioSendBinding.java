/*
 * Holds typed references to every view of the item_audio_send layout, plus two bindable variables:
 * a Message and an AudioSendItemViewModel. Static inflate and bind factories create it, and each
 * of them ends in DataBindingUtil. DataBindingUtil builds the concrete binding for
 * R.layout.item_audio_send, and the factory returns it cast to this type. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). The constructor receives views that have
 * already been located and stores them in final fields, so they stay fixed for the life of the
 * binding. The two variables start unset, so both getters can return null until the abstract
 * setters run.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.ui.session.message.AudioSendItemViewModel;
import com.pelronor.uimchat.widget.CircularProgressBar;
import com.pelronor.uimchat.widget.RoundAngleImageView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The view fields are public and final, so callers can reach each view directly instead of looking
 * it up by id. Each field is assigned once, in the constructor, from the argument of the same
 * name.
 */
public abstract class ItemAudioSendBinding extends ViewDataBinding {
    @NonNull
    public final CircularProgressBar cpbLoadingQuote;
    @NonNull
    public final TextView fileToast;
    @NonNull
    public final RoundAngleImageView gifPic;
    @NonNull
    public final RelativeLayout gifPicLy;
    @NonNull
    public final ImageView iconFileType;
    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    public final ImageView ivAudio;
    @NonNull
    public final ImageView ivAudioQuote;
    @NonNull
    public final RoundAngleImageView ivAvatar;
    @NonNull
    public final CircleImageView ivError;
    @NonNull
    public final LinearLayout llError;
    @NonNull
    public final LinearLayout lyAudio;
    @NonNull
    public final ProgressBar pbSending;
    @NonNull
    public final RelativeLayout rlAudio;
    @NonNull
    public final RelativeLayout rlAudioQuote;
    @NonNull
    public final SpinKitView spinKit;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final TextView tvDuration1;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvNotiMsg;
    @NonNull
    public final TextView tvQuoteText;
    @NonNull
    public final TextView tvTime;
    /**
     * These bindable variables back getMessage and getVm. They are protected so that a concrete
     * subclass's setters can write them.
     */
    @Bindable
    protected Message mMessage;
    @Bindable
    protected AudioSendItemViewModel mVm;

    /**
     * ViewDataBinding needs the binding component, the root view and the number of observed local
     * fields. The views then follow in a fixed order, and a subclass must pass them in exactly
     * this order because each argument is stored into the field of the same name.
     */
    protected ItemAudioSendBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                   CircularProgressBar cpbLoadingQuote, TextView fileToast, RoundAngleImageView gifPic,
                                   RelativeLayout gifPicLy, ImageView iconFileType, LinearLayout itemLayout, ImageView ivAudio,
                                   ImageView ivAudioQuote, RoundAngleImageView ivAvatar, CircleImageView ivError,
                                   LinearLayout llError, LinearLayout lyAudio, ProgressBar pbSending,
                                   RelativeLayout rlAudio, RelativeLayout rlAudioQuote, SpinKitView spinKit,
                                   TextView tvDuration, TextView tvDuration1, TextView tvName,
                                   TextView tvNotiMsg, TextView tvQuoteText, TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cpbLoadingQuote = cpbLoadingQuote;
        this.fileToast = fileToast;
        this.gifPic = gifPic;
        this.gifPicLy = gifPicLy;
        this.iconFileType = iconFileType;
        this.itemLayout = itemLayout;
        this.ivAudio = ivAudio;
        this.ivAudioQuote = ivAudioQuote;
        this.ivAvatar = ivAvatar;
        this.ivError = ivError;
        this.llError = llError;
        this.lyAudio = lyAudio;
        this.pbSending = pbSending;
        this.rlAudio = rlAudio;
        this.rlAudioQuote = rlAudioQuote;
        this.spinKit = spinKit;
        this.tvDuration = tvDuration;
        this.tvDuration1 = tvDuration1;
        this.tvName = tvName;
        this.tvNotiMsg = tvNotiMsg;
        this.tvQuoteText = tvQuoteText;
        this.tvTime = tvTime;
    }

    /**
     * Returns null until a message has been stored in mMessage.
     */
    @Nullable
    public Message getMessage() {
        return mMessage;
    }

    @Nullable
    public AudioSendItemViewModel getVm() {
        return mVm;
    }

    /**
     * Inflates item_audio_send with the default component. The root supplies layout parameters,
     * and attachToRoot decides whether the new view is also added to it.
     */
    @NonNull
    public static ItemAudioSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAudioSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The cast relies on DataBindingUtil returning the binding for R.layout.item_audio_send,
        // which is the layout these fields describe.
        return (ItemAudioSendBinding) DataBindingUtil.inflate(inflater, R.layout.item_audio_send, root, attachToRoot, component);
    }

    @NonNull
    public static ItemAudioSendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAudioSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // A null parent and false inflate the view detached, so the caller must add getRoot() to a
        // parent itself.
        return (ItemAudioSendBinding) DataBindingUtil.inflate(inflater, R.layout.item_audio_send, null, false, component);
    }

    public static ItemAudioSendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from item_audio_send instead of inflating a new one.
     */
    public static ItemAudioSendBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (ItemAudioSendBinding)bind(component, view, R.layout.item_audio_send);
    }

    /**
     * Abstract. The concrete binding decides how a new message reaches the views.
     */
    public abstract void setMessage(@Nullable Message Message);

    public abstract void setVm(@Nullable AudioSendItemViewModel Vm);
}
