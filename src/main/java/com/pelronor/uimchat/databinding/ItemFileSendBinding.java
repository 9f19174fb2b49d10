/*
 * Holds typed references to the views of the item_file_send layout, two bindable variables (a
 * Message and a FileSendItemViewModel), and static factories that inflate that layout or wrap a
 * view already inflated from it. Every factory ends in DataBindingUtil or ViewDataBinding.bind
 * with R.layout.item_file_send, and the overloads without a component fill in the default
 * DataBindingComponent. The concrete subclass supplies setMessage and setVm. Until they run, both
 * variables are null, and the getters only read the stored fields back.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.ui.session.message.FileSendItemViewModel;
import com.pelronor.uimchat.widget.CircularProgressBar;
import com.pelronor.uimchat.widget.RoundAngleImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemFileSendBinding extends android.databinding.ViewDataBinding {

    @Bindable
    protected Message mMessage;
    @Bindable
    protected FileSendItemViewModel mVm;
    @NonNull
    public final CircularProgressBar cpbLoading;
    @NonNull
    public final CircularProgressBar cpbLoadingQuote;
    @NonNull
    public final LinearLayout fileRl;
    @NonNull
    public final RoundAngleImageView gifPic;
    @NonNull
    public final RelativeLayout gifPicLy;
    @NonNull
    public final ImageView iconFileQuoteType;
    @NonNull
    public final ImageView iconFileType;
    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    public final ImageView ivAudio;
    @NonNull
    public final RoundAngleImageView ivAvatar;
    @NonNull
    public final CircleImageView ivError;
    @NonNull
    public final LinearLayout llError;
    @NonNull
    public final RelativeLayout rlAudio;
    @NonNull
    public final SpinKitView spinKit;
    @NonNull
    public final TextView tvDuration1;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvNotiMsg;
    @NonNull
    public final TextView tvQuoteText;
    @NonNull
    public final TextView tvRetry;
    @NonNull
    public final TextView tvTime;

    /**
     * Every view arrives already looked up from the inflated root, and each is stored in a final
     * field, so the references never change for the life of the binding. localFieldCount passes
     * through to ViewDataBinding and sets how many observable fields the concrete binding can
     * register listeners on.
     */
    protected ItemFileSendBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, CircularProgressBar cpbLoading, CircularProgressBar cpbLoadingQuote, LinearLayout fileRl, RoundAngleImageView gifPic, RelativeLayout gifPicLy, ImageView iconFileQuoteType, ImageView iconFileType, LinearLayout itemLayout, ImageView ivAudio, RoundAngleImageView ivAvatar, CircleImageView ivError, LinearLayout llError, RelativeLayout rlAudio, SpinKitView spinKit, TextView tvDuration1, TextView tvName, TextView tvNotiMsg, TextView tvQuoteText, TextView tvRetry, TextView tvTime) {
        super(bindingComponent, root, localFieldCount);
        this.cpbLoading = cpbLoading;
        this.cpbLoadingQuote = cpbLoadingQuote;
        this.fileRl = fileRl;
        this.gifPic = gifPic;
        this.gifPicLy = gifPicLy;
        this.iconFileQuoteType = iconFileQuoteType;
        this.iconFileType = iconFileType;
        this.itemLayout = itemLayout;
        this.ivAudio = ivAudio;
        this.ivAvatar = ivAvatar;
        this.ivError = ivError;
        this.llError = llError;
        this.rlAudio = rlAudio;
        this.spinKit = spinKit;
        this.tvDuration1 = tvDuration1;
        this.tvName = tvName;
        this.tvNotiMsg = tvNotiMsg;
        this.tvQuoteText = tvQuoteText;
        this.tvRetry = tvRetry;
        this.tvTime = tvTime;
    }

    /**
     * Abstract, so the concrete binding decides whether a new Message marks anything dirty or
     * requests a rebind. The getter below just returns whatever was stored.
     */
    public abstract void setMessage(@Nullable Message Message);

    @Nullable
    public Message getMessage() {
        return mMessage;
    }

    public abstract void setVm(@Nullable FileSendItemViewModel Vm);

    @Nullable
    public FileSendItemViewModel getVm() {
        return mVm;
    }

    /**
     * Uses the default DataBindingComponent. If attachToRoot is false and root is non-null, root
     * only supplies layout params. If attachToRoot is true, the inflated view is added to root.
     */
    @NonNull
    public static ItemFileSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFileSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.item_file_send and returns the binding that belongs to
        // that layout, typed through the explicit generic argument.
        return android.databinding.DataBindingUtil.<ItemFileSendBinding>inflate(inflater, R.layout.item_file_send, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFileSendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFileSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the XML layout params of the root are not
        // resolved against any parent.
        return android.databinding.DataBindingUtil.<ItemFileSendBinding>inflate(inflater, R.layout.item_file_send, null, false, bindingComponent);
    }

    /**
     * For a view that was already inflated from item_file_send, for example one handed back for
     * reuse. It uses the default component.
     */
    public static ItemFileSendBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemFileSendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on the layout id picking this binding type. A view inflated from a
        // different layout would not produce an ItemFileSendBinding here.
        return (ItemFileSendBinding)bind(bindingComponent, view, R.layout.item_file_send);
    }
}
