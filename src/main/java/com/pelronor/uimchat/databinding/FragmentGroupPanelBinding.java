/*
 * Declares the binding type for the fragment_group_panel layout. It exposes the toolbar navigation
 * button, the recent-message list and the group tab strip, and holds two bindable variables: a
 * View and a GroupPanelViewModel. The setters are abstract and left to a concrete binding. The
 * static inflate and bind methods all go through DataBindingUtil with this layout id, and the
 * shorter overloads fill in the default binding component.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.lqr.recyclerview.LQRRecyclerView;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.main.group.GroupPanelViewModel;

public abstract class FragmentGroupPanelBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton ivToolbarNavigation;

    @NonNull
    public final LQRRecyclerView rvRecentMessage;

    @NonNull
    public final TabLayout tlGroupTab;

    @Bindable
    protected View mView;

    @Bindable
    protected GroupPanelViewModel mVm;

    /**
     * The view references are assigned once here and never change afterwards, so holders of the
     * binding may cache them.
     */
    protected FragmentGroupPanelBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ImageButton ivToolbarNavigation,
            LQRRecyclerView rvRecentMessage,
            TabLayout tlGroupTab) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivToolbarNavigation = ivToolbarNavigation;
        this.rvRecentMessage = rvRecentMessage;
        this.tlGroupTab = tlGroupTab;
    }

    public abstract void setView(@Nullable View View);

    @Nullable
    public View getView() {
        return mView;
    }

    public abstract void setVm(@Nullable GroupPanelViewModel Vm);

    @Nullable
    public GroupPanelViewModel getVm() {
        return mVm;
    }

    /**
     * Inflates the layout into an optional parent, which it attaches only when attachToRoot is
     * true, and returns the binding for the new tree.
     */
    @NonNull
    public static FragmentGroupPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGroupPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentGroupPanelBinding)DataBindingUtil.<FragmentGroupPanelBinding>inflate(inflater, R.layout.fragment_group_panel, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentGroupPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root to a
     * view hierarchy.
     */
    @NonNull
    public static FragmentGroupPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentGroupPanelBinding)DataBindingUtil.<FragmentGroupPanelBinding>inflate(inflater, R.layout.fragment_group_panel, null, false, bindingComponent);
    }

    public static FragmentGroupPanelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an existing view that must already have been inflated from fragment_group_panel, and
     * casts the result to this type.
     */
    public static FragmentGroupPanelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentGroupPanelBinding)bind(bindingComponent, view, R.layout.fragment_group_panel);
    }
}
