/*
 * Declares the typed view handles and the two bindable variables, itemModel and object, for the
 * item_contact_tree layout. It also offers static factories that either inflate that layout or
 * attach to a view already inflated from it. Every factory goes through DataBindingUtil, which
 * returns the concrete subclass that holds the update logic. Callers then supply values through
 * the abstract setters, and the getters only read back what was last stored.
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
import com.pelronor.uimchat.ui.main.contact.view.tree.ContactTreeItemViewModel;
import com.pelronor.uimchat.widget.RoundAngleImageView;
import com.pelronor.uimchat.widget.SmoothCheckBox;
import com.zhy.autolayout.AutoLinearLayout;

public abstract class ItemContactTreeBinding extends ViewDataBinding {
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
    @Bindable
    protected ContactTreeItemViewModel mItemModel;
    @Bindable
    protected Object mObject;

    /**
     * The View named root is the inflated layout and goes to the superclass, while root0 fills the
     * field named root. localFieldCount sizes the superclass's table of observable listeners that
     * the subclass registers into.
     */
    protected ItemContactTreeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CheckBox cb
            , SmoothCheckBox contactCheckbox
            , ImageView contactCheckboxChecked
            , RoundAngleImageView ivHeader
            , AutoLinearLayout root0
            , TextView tvIndex
            , TextView tvLocation
            , TextView tvName
            , View vLine
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cb = cb;
        this.contactCheckbox = contactCheckbox;
        this.contactCheckboxChecked = contactCheckboxChecked;
        this.ivHeader = ivHeader;
        this.root = root0;
        this.tvIndex = tvIndex;
        this.tvLocation = tvLocation;
        this.tvName = tvName;
        this.vLine = vLine;
    }

    /**
     * The concrete subclass stores the model, marks it dirty and schedules a rebind, so the views
     * reread it on the next pass.
     */
    public abstract void setItemModel(@Nullable ContactTreeItemViewModel itemModel);

    @Nullable
    public ContactTreeItemViewModel getItemModel() {
        return mItemModel;
    }

    public abstract void setObject(@Nullable Object object);

    @Nullable
    public Object getObject() {
        return mObject;
    }

    @NonNull
    public static ItemContactTreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, so any binding adapters supplied
        // through that component apply to this row.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemContactTreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemContactTreeBinding) DataBindingUtil.<ItemContactTreeBinding>inflate(inflater, R.layout.item_contact_tree,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemContactTreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemContactTreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent and attachToRoot false, the caller must add getRoot() to a container
        // itself, and the root's layout_ attributes are not resolved against a parent at inflate
        // time.
        return (ItemContactTreeBinding) DataBindingUtil.<ItemContactTreeBinding>inflate(inflater, R.layout.item_contact_tree,
                null, false, bindingComponent);
    }

    public static ItemContactTreeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemContactTreeBinding bind(@NonNull View view,
                                              @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of an item_contact_tree layout; the layout id selects the
        // matching binding implementation.
        return (ItemContactTreeBinding) bind(bindingComponent, view, R.layout.item_contact_tree);
    }
}
