/*
 * Binds the item_recent_message_2 layout to a recent-message view model and a Session, and exposes
 * the root LinearLayout as a typed field. Callers get an instance from one of the static inflate
 * or bind methods. Each of these goes through DataBindingUtil and returns the concrete binding for
 * this layout. That concrete class supplies the two variable setters. The getters here read back
 * the shared protected fields that those setters write.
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
import android.widget.LinearLayout;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.ui.main.session.RecentMessageItemViewModel;

public abstract class ItemRecentMessage2Binding extends ViewDataBinding {
    @NonNull
    public final LinearLayout itemLayout;
    /**
     * Passes the binding component, root view and count of observed fields to ViewDataBinding,
     * then keeps the layout view that was already located.
     */
    protected ItemRecentMessage2Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LinearLayout itemLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemLayout = itemLayout;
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
    /**
     * Without an explicit component, the default component from DataBindingUtil is used; a
     * non-null root supplies layout parameters, and attachToRoot true also adds the view to it.
     */
    @NonNull
    public static ItemRecentMessage2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRecentMessage2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemRecentMessage2Binding)DataBindingUtil.<ItemRecentMessage2Binding>inflate(inflater, R.layout.item_recent_message_2, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * to a container itself.
     */
    @NonNull
    public static ItemRecentMessage2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRecentMessage2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return (ItemRecentMessage2Binding)DataBindingUtil.<ItemRecentMessage2Binding>inflate(inflater, R.layout.item_recent_message_2, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from item_recent_message_2 instead of inflating a new one.
     */
    public static ItemRecentMessage2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemRecentMessage2Binding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (ItemRecentMessage2Binding)bind(bindingComponent, view, R.layout.item_recent_message_2);
    }
}
