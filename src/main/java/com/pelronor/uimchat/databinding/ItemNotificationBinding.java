/*
 * Gives the notification row layout a binding type that holds its two text views and can create
 * bindings for the item_notification layout. A generated subclass passes the views in through the
 * constructor. The static inflate and bind overloads either use the binding component given to
 * them or fall back to DataBindingUtil's default component. Each overload hands its work to
 * DataBindingUtil or to the base bind, so the concrete binding class is chosen there from the
 * layout id.
 */
package com.pelronor.uimchat.databinding;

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

/**
 * Base binding for a notification row. It only holds its two text views; the layout has no variables.
 */
public abstract class ItemNotificationBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvNotification;
    @NonNull
    public final TextView tvTime;

    /**
     * Only a subclass calls this. The base constructor takes the root view and the number of
     * observable fields, and the subclass supplies the views it found in the inflated tree.
     */
    protected ItemNotificationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView tvNotification
        , TextView tvTime
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvNotification = tvNotification;
        this.tvTime = tvTime;
    }

    @NonNull
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is whatever was set on DataBindingUtil for the whole app, and it
        // can be null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemNotificationBinding>inflate(inflater, R.layout.item_notification, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Like the overload above, this fills in the default component and then inflates with no
        // parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attach set to false, the row is inflated on its own and nothing
        // is added to a ViewGroup, so the caller must add it.
        return DataBindingUtil.<ItemNotificationBinding>inflate(inflater, R.layout.item_notification, null, false, bindingComponent);
    }
    public static ItemNotificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemNotificationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The base bind picks the binding class from the layout id, so the cast only works for a
        // view whose tree was inflated from item_notification.
        return (ItemNotificationBinding)bind(bindingComponent, view, R.layout.item_notification);
    }
}
