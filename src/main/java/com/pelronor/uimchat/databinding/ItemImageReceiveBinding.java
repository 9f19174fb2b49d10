/*
 * Gives typed access to the views of the item_image_receive layout and holds two bindable
 * variables, a Message and an ImageReceiveItemViewModel. A concrete subclass supplies the views
 * through the constructor and implements the setters. The static inflate and bind overloads create
 * the binding or attach it to an existing view, and the overloads that take no
 * DataBindingComponent use DataBindingUtil's default one. Callers set the variables after
 * inflating and then read the view fields or getters.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.ui.session.message.ImageReceiveItemViewModel;

/**
 * Each view field is final and set once in the constructor, so it keeps pointing at the same view
 * for the life of the binding.
 */
public abstract class ItemImageReceiveBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final com.pelronor.uimchat.widget.BubbleImageView bivPic;
    @NonNull
    public final com.pelronor.uimchat.widget.CircularProgressBar cpbLoading;
    @NonNull
    public final com.pelronor.uimchat.widget.RoundAngleImageView gifPic;
    @NonNull
    public final android.widget.RelativeLayout gifPicLy;
    @NonNull
    public final com.pelronor.uimchat.widget.RoundAngleImageView gifPicQuote;
    @NonNull
    public final android.widget.ImageView iconFileType;
    @NonNull
    public final android.widget.LinearLayout itemLayout;
    @NonNull
    public final android.widget.ImageView ivAudio;
    @NonNull
    public final com.pelronor.uimchat.widget.RoundAngleImageView ivAvatar;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView ivError;
    @NonNull
    public final android.widget.LinearLayout llError;
    @NonNull
    public final android.widget.RelativeLayout rlAudio;
    @NonNull
    public final android.widget.TextView tvDuration1;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvNotiMsg;
    @NonNull
    public final android.widget.TextView tvQuoteText;
    @NonNull
    public final android.widget.TextView tvRetry;
    @NonNull
    public final android.widget.TextView tvTime;
    @Bindable
    protected Message mMessage;
    @Bindable
    protected ImageReceiveItemViewModel mVm;

    /**
     * _localFieldCount tells the base class how many observable slots to keep. The views arrive in
     * the same order as the fields and are stored without checks.
     */
    protected ItemImageReceiveBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , com.pelronor.uimchat.widget.BubbleImageView bivPic
        , com.pelronor.uimchat.widget.CircularProgressBar cpbLoading
        , com.pelronor.uimchat.widget.RoundAngleImageView gifPic
        , android.widget.RelativeLayout gifPicLy
        , com.pelronor.uimchat.widget.RoundAngleImageView gifPicQuote
        , android.widget.ImageView iconFileType
        , android.widget.LinearLayout itemLayout
        , android.widget.ImageView ivAudio
        , com.pelronor.uimchat.widget.RoundAngleImageView ivAvatar
        , de.hdodenhof.circleimageview.CircleImageView ivError
        , android.widget.LinearLayout llError
        , android.widget.RelativeLayout rlAudio
        , android.widget.TextView tvDuration1
        , android.widget.TextView tvName
        , android.widget.TextView tvNotiMsg
        , android.widget.TextView tvQuoteText
        , android.widget.TextView tvRetry
        , android.widget.TextView tvTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bivPic = bivPic;
        this.cpbLoading = cpbLoading;
        this.gifPic = gifPic;
        this.gifPicLy = gifPicLy;
        this.gifPicQuote = gifPicQuote;
        this.iconFileType = iconFileType;
        this.itemLayout = itemLayout;
        this.ivAudio = ivAudio;
        this.ivAvatar = ivAvatar;
        this.ivError = ivError;
        this.llError = llError;
        this.rlAudio = rlAudio;
        this.tvDuration1 = tvDuration1;
        this.tvName = tvName;
        this.tvNotiMsg = tvNotiMsg;
        this.tvQuoteText = tvQuoteText;
        this.tvRetry = tvRetry;
        this.tvTime = tvTime;
    }
    /**
     * The subclass decides how storing the message triggers a rebind. The getter below only
     * returns the last stored value.
     */
    public abstract void setMessage(@Nullable Message Message);
    @Nullable
    public Message getMessage() {
        return mMessage;
    }

    public abstract void setVm(@Nullable ImageReceiveItemViewModel Vm);
    @Nullable
    public ImageReceiveItemViewModel getVm() {
        return mVm;
    }

    /**
     * With a non-null root the inflated layout gets layout parameters from that parent.
     * attachToRoot decides whether it is also added to the parent.
     */
    @NonNull
    public static ItemImageReceiveBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemImageReceiveBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Every inflate overload ends here or in the parent-less variant, both using the
        // item_image_receive layout.
        return android.databinding.DataBindingUtil.<ItemImageReceiveBinding>inflate(inflater, com.pelronor.uimchat.R.layout.item_image_receive, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemImageReceiveBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemImageReceiveBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the layout parameters declared on the
        // layout's root are not applied until a parent adds it.
        return android.databinding.DataBindingUtil.<ItemImageReceiveBinding>inflate(inflater, com.pelronor.uimchat.R.layout.item_image_receive, null, false, bindingComponent);
    }
    @NonNull
    public static ItemImageReceiveBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemImageReceiveBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Binds a view that has already been inflated from item_image_receive. The result is cast
        // to this type, so the view must come from that layout.
        return (ItemImageReceiveBinding)bind(bindingComponent, view, com.pelronor.uimchat.R.layout.item_image_receive);
    }
}
