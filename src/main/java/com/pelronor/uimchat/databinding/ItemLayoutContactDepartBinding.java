/*
 * Gives typed access to the two text views of the item_layout_contact_depart layout, which
 * declares no variables to bind. The static inflate overloads create the layout, with or without a
 * parent, and bind wraps a view inflated elsewhere. Overloads without a DataBindingComponent use
 * DataBindingUtil's default component.
 */
package com.pelronor.uimchat.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * There are no bindable fields or setters, so the two text views are filled by callers directly.
 */
public abstract class ItemLayoutContactDepartBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView departLocation;
    @NonNull
    public final android.widget.TextView departName;

    /**
     * The subclass passes the mapped views in the same order as the fields.
     */
    protected ItemLayoutContactDepartBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView departLocation
        , android.widget.TextView departName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.departLocation = departLocation;
        this.departName = departName;
    }
    @NonNull
    public static ItemLayoutContactDepartBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemLayoutContactDepartBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout's root takes layout parameters from root, and is added to it only when
        // attachToRoot is true.
        return android.databinding.DataBindingUtil.<ItemLayoutContactDepartBinding>inflate(inflater, com.pelronor.uimchat.R.layout.item_layout_contact_depart, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemLayoutContactDepartBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemLayoutContactDepartBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent and no attachment, so the layout parameters declared on the root view are not
        // applied until it is added somewhere.
        return android.databinding.DataBindingUtil.<ItemLayoutContactDepartBinding>inflate(inflater, com.pelronor.uimchat.R.layout.item_layout_contact_depart, null, false, bindingComponent);
    }
    @NonNull
    public static ItemLayoutContactDepartBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemLayoutContactDepartBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast requires the view to come from item_layout_contact_depart.
        return (ItemLayoutContactDepartBinding)bind(bindingComponent, view, com.pelronor.uimchat.R.layout.item_layout_contact_depart);
    }
}
