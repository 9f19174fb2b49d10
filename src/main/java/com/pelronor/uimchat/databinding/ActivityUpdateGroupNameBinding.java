/*
 * Declares the typed binding for the activity_update_group_name layout. It holds final references
 * to eight views and the bindable UpdateGroupNameViewModel, and leaves setVm to a concrete
 * subclass. Its static inflate and bind factories all go through DataBindingUtil, using the
 * default component unless one is passed in.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.component.groupname.UpdateGroupNameViewModel;
import com.pelronor.uimchat.widget.RoundAngleImageView;

public abstract class ActivityUpdateGroupNameBinding extends ViewDataBinding {

    /**
     * Protected so a subclass's setVm can store it; getVm returns it as is, which is null until
     * something assigns it.
     */
    @Bindable
    protected UpdateGroupNameViewModel mVm;

    @NonNull
    public final EditText editView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout llUpdateGroupNameBtn;
    @NonNull
    public final LinearLayout llUpdateGroupNamePanel;

    @NonNull
    public final RoundAngleImageView rlHeader;
    @NonNull
    public final TextView tvChangeGroupNameSubTitle;
    @NonNull
    public final TextView tvChangeGroupNameTitle;
    @NonNull
    public final TextView tvConfirm;

    /**
     * _localFieldCount, the number of observable slots the subclass tracks, goes straight to the
     * base class. The views arrive already looked up, in this parameter order.
     */
    protected ActivityUpdateGroupNameBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , EditText editView
        , ImageView ivBack
        , LinearLayout llUpdateGroupNameBtn
        , LinearLayout llUpdateGroupNamePanel
        , RoundAngleImageView rlHeader
        , TextView tvChangeGroupNameSubTitle
        , TextView tvChangeGroupNameTitle
        , TextView tvConfirm
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editView = editView;
        this.ivBack = ivBack;
        this.llUpdateGroupNameBtn = llUpdateGroupNameBtn;
        this.llUpdateGroupNamePanel = llUpdateGroupNamePanel;
        this.rlHeader = rlHeader;
        this.tvChangeGroupNameSubTitle = tvChangeGroupNameSubTitle;
        this.tvChangeGroupNameTitle = tvChangeGroupNameTitle;
        this.tvConfirm = tvConfirm;
    }
    /**
     * Abstract, so each concrete binding decides how storing a vm marks it dirty and schedules a
     * rebind.
     */
    public abstract void setVm(@Nullable UpdateGroupNameViewModel Vm);
    @Nullable
    public UpdateGroupNameViewModel getVm() {
        return mVm;
    }

    /**
     * Inflates the layout into root with the default component; attachToRoot has its usual
     * LayoutInflater meaning.
     */
    @NonNull
    public static ActivityUpdateGroupNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUpdateGroupNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityUpdateGroupNameBinding)DataBindingUtil.<ActivityUpdateGroupNameBinding>inflate(inflater, R.layout.activity_update_group_name, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * itself.
     */
    @NonNull
    public static ActivityUpdateGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUpdateGroupNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityUpdateGroupNameBinding)DataBindingUtil.<ActivityUpdateGroupNameBinding>inflate(inflater, R.layout.activity_update_group_name, null, false, bindingComponent);
    }
    /**
     * Binds a view that is already inflated, and casts the result on the assumption that the view
     * came from activity_update_group_name.
     */
    public static ActivityUpdateGroupNameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityUpdateGroupNameBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityUpdateGroupNameBinding)bind(bindingComponent, view, R.layout.activity_update_group_name);
    }
}
