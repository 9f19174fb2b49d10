/*
 * Declares the binding type for the recent-message layout, which holds its single fragment
 * container view. Static helpers inflate that layout or bind to an existing view. Each short
 * overload fills in the default DataBindingComponent and delegates to a full overload, which calls
 * DataBindingUtil with the layout id.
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
import android.widget.FrameLayout;

import com.pelronor.uimchat.R;

public abstract class ActivityRecentMessageBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout fragmentContainer;


    /**
     * localFieldCount is the number of observable slots the concrete subclass watches. The
     * subclass supplies the container view after mapping.
     */
    protected ActivityRecentMessageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
        FrameLayout fragmentContainer) {
        super(bindingComponent, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }


    @NonNull
    public static ActivityRecentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityRecentMessageBinding>inflate(inflater, R.layout.activity_recent_message, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRecentMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecentMessageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // Passes no parent and does not attach, so the caller must add the returned root to a view
        // tree itself.
        return DataBindingUtil.<ActivityRecentMessageBinding>inflate(inflater, R.layout.activity_recent_message, null, false, bindingComponent);
    }

    public static ActivityRecentMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    public static ActivityRecentMessageBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // The result is cast to this type, so the view must have been inflated from
        // activity_recent_message.
        return (ActivityRecentMessageBinding)bind(bindingComponent, view, R.layout.activity_recent_message);
    }
}
