/*
 * Declares the binding for the item_contact layout: nine view references, two bindable variables,
 * and factories that inflate or bind the layout through DataBindingUtil. The variables are a
 * ContactItemViewModel and a plain Object. ItemContactBindingImpl supplies the views to the
 * constructor and implements both setters, each of which stores the value, marks its dirty bit and
 * requests a rebind. Later, executeBindings reads mItemModel and mObject. The Object only feeds
 * the header image loader. The view model drives the name, check state, visibility, background and
 * click commands.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.main.contact.view.folder.firstview.ContactItemViewModel;
import com.pelronor.uimchat.widget.RoundAngleImageView;
import com.pelronor.uimchat.widget.SmoothCheckBox;
import com.zhy.autolayout.AutoLinearLayout;

public abstract class ItemContactBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox cb;
    @NonNull
    public final SmoothCheckBox contactCheckbox;
    @NonNull
    public final ImageView contactCheckboxChecked;
    @NonNull
    public final RoundAngleImageView ivHeader;
    @NonNull
    public final AutoLinearLayout root;
    @NonNull
    public final TextView tvIndex;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final View vLine;
    /**
     * May be null. ItemContactBindingImpl then finds every observable field absent and binds
     * defaults: the unknown name, unchecked, and not in choose mode.
     */
    @Bindable
    protected ContactItemViewModel mItemModel;
    /**
     * Passed unchanged to HeadImageViewAdapter.loadImage for ivHeader, so the types it accepts are
     * whatever that adapter handles.
     */
    @Bindable
    protected Object mObject;

    /**
     * ItemContactBindingImpl fills these views from its bindings array. Its field root is the
     * AutoLinearLayout at slot 0 of that array.
     */
    protected ItemContactBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                 CheckBox cb, SmoothCheckBox contactCheckbox, ImageView contactCheckboxChecked,
                                 RoundAngleImageView ivHeader, AutoLinearLayout root, TextView tvIndex,
                                 TextView tvLocation, TextView tvName, View vLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cb = cb;
        this.contactCheckbox = contactCheckbox;
        this.contactCheckboxChecked = contactCheckboxChecked;
        this.ivHeader = ivHeader;
        this.root = root;
        this.tvIndex = tvIndex;
        this.tvLocation = tvLocation;
        this.tvName = tvName;
        this.vLine = vLine;
    }

    @Nullable
    public ContactItemViewModel getItemModel() {
        return mItemModel;
    }

    @Nullable
    public Object getObject() {
        return mObject;
    }

    @NonNull
    public static ItemContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. The root gives layout parameters, and attachToRoot decides
        // whether the view is also added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ItemContactBinding) DataBindingUtil.inflate(inflater, R.layout.item_contact, root, attachToRoot, component);
    }

    @NonNull
    public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // A null parent and false inflate the view detached, so the caller must add getRoot() to a
        // parent.
        return (ItemContactBinding) DataBindingUtil.inflate(inflater, R.layout.item_contact, null, false, component);
    }

    public static ItemContactBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from item_contact instead of creating a new one.
     */
    public static ItemContactBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (ItemContactBinding)bind(component, view, R.layout.item_contact);
    }

    public abstract void setItemModel(@Nullable ContactItemViewModel ItemModel);

    public abstract void setObject(@Nullable Object Object);
}
