/*
 * Declares the binding for the merged-message screen. It holds public references to the included
 * toolbar binding, the message list, the toolbar layout and the merge time text, plus the bindable
 * view and view model that a concrete subclass pushes into them. The static inflate and bind
 * methods create or attach the binding for the activity_merge_message layout. The variants without
 * a component use the default one from DataBindingUtil.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lqr.recyclerview.LQRRecyclerView;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.session.mergemsgdetail.MergeMsgViewModel;
import com.zhy.autolayout.AutoLinearLayout;

public abstract class ActivityMergeMessageBinding extends ViewDataBinding {

    /**
     * Holds the last view passed to setView; getView returns it.
     */
    @Bindable
    protected View mView;
    /**
     * Holds the last view model passed to setVm and stays null until one is set.
     */
    @Bindable
    protected MergeMsgViewModel mVm;

    protected ActivityMergeMessageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , IncludeToolbarBinding includeToolbar, LQRRecyclerView rvRecentMessage, AutoLinearLayout toolbar
            , TextView tvMergeTime) {
        super(bindingComponent, root, localFieldCount);
        this.includeToolbar = includeToolbar;
        // Registers the include so its bindings run and invalidate together with this one.
        setContainedBinding(this.includeToolbar);
        this.rvRecentMessage = rvRecentMessage;
        this.toolbar = toolbar;
        this.tvMergeTime = tvMergeTime;
    }

    @NonNull
    public final IncludeToolbarBinding includeToolbar;


    @NonNull
    public final LQRRecyclerView rvRecentMessage;

    @NonNull
    public final AutoLinearLayout toolbar;

    @NonNull
    public final TextView tvMergeTime;

    @Nullable
    public View getView() {
        return mView;
    }

    @Nullable
    public MergeMsgViewModel getVm() {
        return mVm;
    }

    /**
     * The subclass decides whether setting this triggers a rebind.
     */
    public abstract void setView(@Nullable View View);

    public abstract void setVm(@Nullable MergeMsgViewModel MergeMsgViewModel);

    @NonNull
    public static ActivityMergeMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMergeMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        return android.databinding.DataBindingUtil.<ActivityMergeMessageBinding>inflate(inflater, R.layout.activity_merge_message, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMergeMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMergeMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        return android.databinding.DataBindingUtil.<ActivityMergeMessageBinding>inflate(inflater, R.layout.activity_merge_message, null, false, component);
    }

    public static ActivityMergeMessageBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an already inflated activity_merge_message view instead of inflating a new one.
     */
    public static ActivityMergeMessageBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        return (ActivityMergeMessageBinding) bind(component, view, R.layout.activity_merge_message);
    }
}
