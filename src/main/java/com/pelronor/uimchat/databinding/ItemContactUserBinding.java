/*
 * Declares the view handles and the bindable object and viewModel variables for the
 * item_contact_user layout. It also has static factories that inflate that layout or attach to an
 * existing view through DataBindingUtil, which returns the concrete subclass. The getters return
 * whatever the setters last stored.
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
import android.widget.TextView;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.component.group.ContactGroupItemViewModel;
import com.zhy.autolayout.AutoLinearLayout;

public abstract class ItemContactUserBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final AutoLinearLayout userLayout;
    @Bindable
    protected Object mObject;
    @Bindable
    protected ContactGroupItemViewModel mViewModel;

    /**
     * localFieldCount sizes the superclass's table of observable listeners, and the root view is
     * held by the superclass.
     */
    protected ItemContactUserBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView tvTitle
            , AutoLinearLayout userLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tvTitle = tvTitle;
        this.userLayout = userLayout;
    }

    public abstract void setObject(@Nullable Object object);

    @Nullable
    public Object getObject() {
        return mObject;
    }

    /**
     * The concrete subclass marks the model dirty and schedules a rebind when this is called.
     */
    public abstract void setViewModel(@Nullable ContactGroupItemViewModel viewModel);

    @Nullable
    public ContactGroupItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemContactUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so binding adapters supplied through it apply
        // to this row.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemContactUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemContactUserBinding) DataBindingUtil.<ItemContactUserBinding>inflate(inflater, R.layout.item_contact_user,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemContactUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemContactUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent and attachToRoot false, the caller adds getRoot() to a container itself,
        // and the root's layout_ attributes are not resolved at inflate time.
        return (ItemContactUserBinding) DataBindingUtil.<ItemContactUserBinding>inflate(inflater, R.layout.item_contact_user,
                null, false, bindingComponent);
    }

    public static ItemContactUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemContactUserBinding bind(@NonNull View view,
                                              @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of an item_contact_user layout; the layout id selects the
        // matching binding implementation.
        return (ItemContactUserBinding) bind(bindingComponent, view, R.layout.item_contact_user);
    }
}
