/*
 * Declares the group panel screen's binding: a ViewDataBinding that keeps the FrameLayout
 * fragmentContainer and is built from the activity_group_panel layout. The overloads that take no
 * component pass DataBindingUtil's default component on to the ones that do. inflate builds the
 * view hierarchy and its binding in one step, while bind attaches a binding to a view that is
 * already inflated.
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

/**
 * Base binding for the group panel screen. It holds the container the panel fragment is loaded into;
 * the layout has no variables.
 */
public abstract class ActivityGroupPanelBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragmentContainer;

    protected ActivityGroupPanelBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , FrameLayout fragmentContainer
        ) {
        // The base class is told how many observable slots the subclass will register.
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public static ActivityGroupPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGroupPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The parent may be null; attachToRoot decides whether the inflated view is added to it.
        return DataBindingUtil.<ActivityGroupPanelBinding>inflate(inflater, R.layout.activity_group_panel, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityGroupPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGroupPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given and nothing is attached, so the caller must add the returned root
        // view itself.
        return DataBindingUtil.<ActivityGroupPanelBinding>inflate(inflater, R.layout.activity_group_panel, null, false, bindingComponent);
    }
    public static ActivityGroupPanelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGroupPanelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id tells the library which binding to build for the view, and the result is
        // cast to this type.
        return (ActivityGroupPanelBinding)bind(bindingComponent, view, R.layout.activity_group_panel);
    }
}
