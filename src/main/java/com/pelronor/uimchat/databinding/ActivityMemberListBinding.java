/*
 * Declares the abstract binding for the activity_member_list layout. It holds final references to
 * the refresh layout and the member list, plus the vm slot that a concrete subclass fills through
 * setVm. The static inflate and bind overloads default the DataBindingComponent to
 * DataBindingUtil.getDefaultComponent(). All of them resolve R.layout.activity_member_list and
 * return the instance DataBindingUtil creates, typed as this base class.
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

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.lqr.recyclerview.LQRRecyclerView;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.session.member.MemberListViewModel;

/**
 * Base binding for the member list screen: the refresh layout, the member list inside it and the vm
 * variable that the subclass binds.
 */
public abstract class ActivityMemberListBinding extends ViewDataBinding {
    @NonNull
    public final BGARefreshLayout refreshLayoutList;
    @NonNull
    public final LQRRecyclerView rvMember;
    /**
     * Protected so the subclass's setVm can store into it; getVm reads the same field back.
     */
    @Bindable
    protected MemberListViewModel mVm;

    /**
     * The subclass passes in the views it resolved from the inflated layout; they are stored once
     * here and never reassigned.
     */
    protected ActivityMemberListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , BGARefreshLayout refreshLayoutList
        , LQRRecyclerView rvMember
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayoutList = refreshLayoutList;
        this.rvMember = rvMember;
    }

    public abstract void setVm(@Nullable MemberListViewModel Vm);

    @Nullable
    public MemberListViewModel getVm() {
        // Returns null until a vm has been stored in mVm.
        return mVm;
    }

    @NonNull
    public static ActivityMemberListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMemberListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The root and attachToRoot arguments follow LayoutInflater rules: with attachToRoot true
        // the view is added to root, otherwise it is only sized against it.
        return DataBindingUtil.<ActivityMemberListBinding>inflate(inflater, R.layout.activity_member_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMemberListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMemberListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the member list view comes back detached and the
        // caller adds binding.getRoot() itself.
        return DataBindingUtil.<ActivityMemberListBinding>inflate(inflater, R.layout.activity_member_list, null, false, bindingComponent);
    }
    public static ActivityMemberListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMemberListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from activity_member_list.
        return (ActivityMemberListBinding)bind(bindingComponent, view, R.layout.activity_member_list);
    }
}
