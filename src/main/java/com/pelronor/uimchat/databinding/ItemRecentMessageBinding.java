/*
 * Binds the item_recent_message layout to a recent-message view model and a Session, and holds
 * typed references to thirteen of its views. These are a SwipeMenuLayout, three buttons, five text
 * views, a SmoothCheckBox, an ImageView, a RoundAngleImageView and a plain View. Instances come
 * from the static inflate or bind methods, which go through DataBindingUtil and return the
 * concrete binding for this layout. That concrete class implements the two variable setters, while
 * the getters here read back the shared protected fields.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.ui.main.session.RecentMessageItemViewModel;
import com.pelronor.uimchat.widget.RoundAngleImageView;
import com.pelronor.uimchat.widget.SmoothCheckBox;
import com.pelronor.uimchat.widget.SwipeMenuLayout;

public abstract class ItemRecentMessageBinding extends ViewDataBinding {
    /**
     * Each reference is final and marked non-null: the constructor fills it once, and it stays
     * tied to this inflated row.
     */
    @NonNull
    public final Button btnRemove;
    @NonNull
    public final Button btnSheidSession;
    @NonNull
    public final Button btnTop;
    @NonNull
    public final SwipeMenuLayout flRoot;
    @NonNull
    public final ImageView imageSheild;
    @NonNull
    public final SmoothCheckBox recentMsgCheckbox;
    @NonNull
    public final RoundAngleImageView rlHeader;
    @NonNull
    public final TextView tvAitContent;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvDisplayName;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final View vLine;
    /**
     * Stores each located view in the order given and passes the count of observed fields straight
     * to ViewDataBinding.
     */
    protected ItemRecentMessageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button btnRemove, Button btnSheidSession, Button btnTop, SwipeMenuLayout flRoot, ImageView imageSheild
        , SmoothCheckBox recentMsgCheckbox, RoundAngleImageView rlHeader, TextView tvAitContent, TextView tvContent
        , TextView tvCount, TextView tvDisplayName, TextView tvTime, View vLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRemove = btnRemove;
        this.btnSheidSession = btnSheidSession;
        this.btnTop = btnTop;
        this.flRoot = flRoot;
        this.imageSheild = imageSheild;
        this.recentMsgCheckbox = recentMsgCheckbox;
        this.rlHeader = rlHeader;
        this.tvAitContent = tvAitContent;
        this.tvContent = tvContent;
        this.tvCount = tvCount;
        this.tvDisplayName = tvDisplayName;
        this.tvTime = tvTime;
        this.vLine = vLine;
    }
    public abstract void setVm(@Nullable RecentMessageItemViewModel vm);
    @Nullable
    public RecentMessageItemViewModel getVm() {
        return mVm;
    }

    public abstract void setSession(@Nullable Session session);
    @Nullable
    public Session getSession() {
        return mSession;
    }

    @Bindable
    protected RecentMessageItemViewModel mVm;
    @Bindable
    protected Session mSession;
    @NonNull
    public static ItemRecentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The parent-aware overload without a component delegates here; a non-null root supplies
     * layout parameters, and attachToRoot true also adds the row to it.
     */
    @NonNull
    public static ItemRecentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemRecentMessageBinding)DataBindingUtil.<ItemRecentMessageBinding>inflate(inflater, R.layout.item_recent_message, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemRecentMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the view, and the row
     * gets no parent layout parameters.
     */
    @NonNull
    public static ItemRecentMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return (ItemRecentMessageBinding)DataBindingUtil.<ItemRecentMessageBinding>inflate(inflater, R.layout.item_recent_message, null, false, bindingComponent);
    }
    public static ItemRecentMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view already inflated from item_recent_message, so an existing row can be rebound
     * without inflating it again.
     */
    public static ItemRecentMessageBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (ItemRecentMessageBinding)bind(bindingComponent, view, R.layout.item_recent_message);
    }
}
