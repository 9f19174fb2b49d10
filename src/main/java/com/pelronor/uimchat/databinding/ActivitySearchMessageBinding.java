/*
 * Declares the abstract binding for the activity_search_message layout, which exposes only its
 * fragment container FrameLayout to callers. The static inflate and bind overloads all pass
 * through DataBindingUtil with R.layout.activity_search_message. When a caller gives no
 * DataBindingComponent, they substitute the default one. The views themselves are supplied through
 * the protected constructor by a subclass.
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

public abstract class ActivitySearchMessageBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragmentContainer;

    /**
     * @param bindingComponent The {@link DataBindingComponent}.
     * @param root The root {@link View} to which {@link View}s in the layout bind to.
     */
    protected ActivitySearchMessageBinding(DataBindingComponent bindingComponent, View root,
                                           int localFieldCount, FrameLayout fragmentContainer) {
        // localFieldCount comes from the subclass and sizes the observable slots in the base class
        // before the view field is stored.
        super(bindingComponent, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public static ActivitySearchMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload, filling in the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The result is tied to root and attach only as attachToRoot asks; with false, the caller
        // must add the view itself.
        return (ActivitySearchMessageBinding)DataBindingUtil.<ActivitySearchMessageBinding>inflate(inflater, R.layout.activity_search_message, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySearchMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated with no parent and is not attached, so the caller places
        // binding.getRoot() in a container.
        return (ActivitySearchMessageBinding)DataBindingUtil.<ActivitySearchMessageBinding>inflate(inflater, R.layout.activity_search_message, null, false, bindingComponent);
    }

    public static ActivitySearchMessageBinding bind(@NonNull View view) {
        // Forwards to the two-argument bind, filling in the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySearchMessageBinding bind(@NonNull View view,
                                                    @Nullable DataBindingComponent bindingComponent
    ) {
        // Binds a view that is already inflated from this layout instead of inflating a new one.
        return (ActivitySearchMessageBinding)bind(bindingComponent, view, R.layout.activity_search_message);
    }
}
