/*
 * Declares the abstract binding for the activity_session layout, which exposes the chat screen's
 * views as public final fields. Those views include the message list, the input box, the emotion
 * panel, the quote preview, the refresh layout and the included toolbar binding. A subclass passes
 * every view into the protected constructor. The constructor stores them and links the toolbar
 * binding as a child. The subclass also implements setVm, which fills the bindable mVm field that
 * getVm returns. The static inflate and bind overloads resolve R.layout.activity_session through
 * DataBindingUtil, using the default DataBindingComponent when none is given.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.pelronor.emoji.EmotionLayout;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.session.LQRRecyclerView;
import com.pelronor.uimchat.ui.session.SessionViewModel;
import com.pelronor.uimchat.widget.FitWindowLinearLayout;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

public abstract class ActivitySessionBinding extends ViewDataBinding {
    // views
    @NonNull
    public final AutoFrameLayout appBar;
    @NonNull
    public final Button btnAudio;
    @NonNull
    public final Button btnSend;
    @NonNull
    public final EmotionLayout elEmotion;
    @NonNull
    public final EditText etContent;
    @NonNull
    public final AutoFrameLayout flEmotionView;
    @NonNull
    public final RelativeLayout imgDelete;
    /**
     * Holds the binding of the included toolbar layout rather than a plain view; it is linked to
     * this binding in the constructor.
     */
    @NonNull
    public final IncludeToolbarBinding includeToolbar;
    @NonNull
    public final ImageView ivAudio;
    @NonNull
    public final ImageView ivEmo;
    @NonNull
    public final ImageView ivGroupMeetingType;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final ImageView ivQuote;
    @NonNull
    public final AutoLinearLayout llContent;
    @NonNull
    public final LinearLayout llGroupSimpleTips;
    @NonNull
    public final AutoLinearLayout llMore;
    @NonNull
    public final FitWindowLinearLayout llRoot;
    @NonNull
    public final TextView quoteContent;
    /**
     * Uses the BGARefreshLayout type from the cn.bingoogolapple library.
     */
    @NonNull
    public final BGARefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView rvBottomMenu;
    /**
     * Uses the LQRRecyclerView type from com.pelronor.uimchat.ui.session, not the class of the
     * same name in com.lqr.recyclerview that other bindings use.
     */
    @NonNull
    public final LQRRecyclerView rvMsg;
    /**
     * Uses the SpinKitView type from the spinkit library.
     */
    @NonNull
    public final SpinKitView spinKit;
    @NonNull
    public final TextView tvGroupMeetingMsg;
    // variables
    @Bindable
    protected SessionViewModel mVm;

    /**
     * @param bindingComponent The {@link DataBindingComponent}.
     * @param root The root {@link View} to which {@link View}s in the layout bind to.
     */
    protected ActivitySessionBinding(DataBindingComponent bindingComponent, View root,
                                     int localFieldCount, AutoFrameLayout appBar,
                                     Button btnAudio, Button btnSend, EmotionLayout elEmotion,
                                     EditText etContent, AutoFrameLayout flEmotionView,
                                     RelativeLayout imgDelete, IncludeToolbarBinding includeToolbar,
                                     ImageView ivAudio, ImageView ivEmo,
                                     ImageView ivGroupMeetingType, ImageView ivMore,
                                     ImageView ivQuote, AutoLinearLayout llContent,
                                     LinearLayout llGroupSimpleTips, AutoLinearLayout llMore,
                                     FitWindowLinearLayout llRoot, TextView quoteContent,
                                     BGARefreshLayout refreshLayout, RecyclerView rvBottomMenu,
                                     LQRRecyclerView rvMsg, SpinKitView spinKit,
                                     TextView tvGroupMeetingMsg) {
        // localFieldCount comes from the subclass and sizes the observable slots before any view
        // field is stored.
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.btnAudio = btnAudio;
        this.btnSend = btnSend;
        this.elEmotion = elEmotion;
        this.etContent = etContent;
        this.flEmotionView = flEmotionView;
        this.imgDelete = imgDelete;
        this.includeToolbar = includeToolbar;
        // Links the included toolbar binding to this binding, so its pending bindings are carried
        // out together with this binding's.
        setContainedBinding(this.includeToolbar);
        this.ivAudio = ivAudio;
        this.ivEmo = ivEmo;
        this.ivGroupMeetingType = ivGroupMeetingType;
        this.ivMore = ivMore;
        this.ivQuote = ivQuote;
        this.llContent = llContent;
        this.llGroupSimpleTips = llGroupSimpleTips;
        this.llMore = llMore;
        this.llRoot = llRoot;
        this.quoteContent = quoteContent;
        this.refreshLayout = refreshLayout;
        this.rvBottomMenu = rvBottomMenu;
        this.rvMsg = rvMsg;
        this.spinKit = spinKit;
        this.tvGroupMeetingMsg = tvGroupMeetingMsg;
    }
    /**
     * The subclass decides how a new view model is stored and which rebind it schedules.
     */
    public abstract void setVm(@Nullable com.pelronor.uimchat.ui.session.SessionViewModel vm);
    @Nullable
    public com.pelronor.uimchat.ui.session.SessionViewModel getVm() {
        // Returns the last view model given to setVm, or null if none has been set.
        return mVm;
    }

    @NonNull
    public static ActivitySessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload, filling in the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the inflated layout is added to root right away.
        return (ActivitySessionBinding)DataBindingUtil.<ActivitySessionBinding>inflate(inflater, R.layout.activity_session, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySessionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated with no parent and is not attached, so the caller places
        // binding.getRoot() itself.
        return (ActivitySessionBinding)DataBindingUtil.<ActivitySessionBinding>inflate(inflater, R.layout.activity_session, null, false, bindingComponent);
    }

    public static ActivitySessionBinding bind(@NonNull View view) {
        // Forwards to the two-argument bind, filling in the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySessionBinding bind(@NonNull View view,
                                              @Nullable DataBindingComponent bindingComponent
    ) {
        // Binds a view that is already inflated from the activity_session layout instead of
        // inflating again.
        return (ActivitySessionBinding)bind(bindingComponent, view, R.layout.activity_session);
    }
}
