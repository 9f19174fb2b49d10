/*
 * Holds the two views of item_group_session, a header image and a display name, plus one bindable
 * GroupPanelItemViewModel and static factories over DataBindingUtil for that layout. setVm is left
 * to the concrete binding, and getVm returns the stored field. The inflate overloads without a
 * component fill in the default DataBindingComponent before calling DataBindingUtil with
 * R.layout.item_group_session.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.main.group.GroupPanelItemViewModel;
import com.pelronor.uimchat.widget.RoundAngleImageView;

public abstract class ItemGroupSessionBinding extends android.databinding.ViewDataBinding {

    @Bindable
    protected GroupPanelItemViewModel mVm;
    @NonNull
    public final RoundAngleImageView rlHeader;
    @NonNull
    public final TextView tvDisplayName;

    /**
     * Both views are final and fixed for the life of the binding. localFieldCount passes through
     * to ViewDataBinding to size its observable-field slots.
     */
    protected ItemGroupSessionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RoundAngleImageView rlHeader, TextView tvDisplayName) {
        super(bindingComponent, root, localFieldCount);
        this.rlHeader = rlHeader;
        this.tvDisplayName = tvDisplayName;
    }

    /**
     * Abstract, so the concrete binding decides which dirty bits a new view model sets and whether
     * it requests a rebind.
     */
    public abstract void setVm(@Nullable GroupPanelItemViewModel Vm);

    @Nullable
    public GroupPanelItemViewModel getVm() {
        return mVm;
    }

    /**
     * Uses the default DataBindingComponent. root supplies layout params, and attachToRoot decides
     * whether the view is added to root.
     */
    @NonNull
    public static ItemGroupSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemGroupSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // All inflate paths end here or in the two-argument form, each one naming
        // R.layout.item_group_session.
        return android.databinding.DataBindingUtil.<ItemGroupSessionBinding>inflate(inflater, R.layout.item_group_session, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemGroupSessionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemGroupSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Returns an unattached view with no parent, and its XML layout params are not resolved
        // against any container.
        return android.databinding.DataBindingUtil.<ItemGroupSessionBinding>inflate(inflater, R.layout.item_group_session, null, false, bindingComponent);
    }

    public static ItemGroupSessionBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Looks up the binding by layout id, and the cast assumes the view came from
     * item_group_session.
     */
    public static ItemGroupSessionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ItemGroupSessionBinding)bind(bindingComponent, view, R.layout.item_group_session);
    }
}
