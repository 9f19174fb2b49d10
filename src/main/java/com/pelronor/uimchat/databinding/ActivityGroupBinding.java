/*
 * Base data binding class for the activity_group layout, exposing five views as final fields and
 * two bindable variables: a View and a GroupViewModel. The views are passed in through the
 * constructor by a subclass and are never reassigned. The variable setters are abstract. The
 * getters only return mView and mGroupViewModel, which stay null until set. The static inflate and
 * bind overloads go through DataBindingUtil or ViewDataBinding.bind with the activity_group layout
 * id and cast the result.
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
import android.widget.FrameLayout;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.component.group.GroupViewModel;
import com.zhy.autolayout.AutoRelativeLayout;

public abstract class ActivityGroupBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout groupContainer;
    @NonNull
    public final AutoRelativeLayout groupView;
    @NonNull
    public final AutoRelativeLayout groupbtnRV;
    @NonNull
    public final com.lqr.recyclerview.LQRRecyclerView userContacts;
    @NonNull
    public final View viewLine;

    /**
     * This is a bound variable returned by getView, not the inflated root view.
     */
    @Bindable
    protected View mView;
    @Bindable
    protected GroupViewModel mGroupViewModel;

    /**
     * _localFieldCount is passed straight to ViewDataBinding and sets how many observable fields a
     * subclass can register.
     */
    protected ActivityGroupBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , FrameLayout groupContainer
        , AutoRelativeLayout groupView
        , AutoRelativeLayout groupbtnRV
        , com.lqr.recyclerview.LQRRecyclerView userContacts
        , View viewLine
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupContainer = groupContainer;
        this.groupView = groupView;
        this.groupbtnRV = groupbtnRV;
        this.userContacts = userContacts;
        this.viewLine = viewLine;
    }

    public abstract void setView(@Nullable View view);

    @Nullable
    public View getView() {
        return mView;
    }

    public abstract void setGroupViewModel(@Nullable GroupViewModel groupViewModel);

    @Nullable
    public GroupViewModel getGroupViewModel() {
        return mGroupViewModel;
    }

    @NonNull
    public static ActivityGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Attaches to root only when attachToRoot is true; the LayoutInflater-only overloads below
        // always pass a null root and false.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityGroupBinding)DataBindingUtil.<ActivityGroupBinding>inflate(inflater, R.layout.activity_group,
                    root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityGroupBinding)DataBindingUtil.<ActivityGroupBinding>inflate(inflater, R.layout.activity_group,
                    null, false, bindingComponent);
    }
    /**
     * Binds a view already inflated from activity_group instead of creating one, using the default
     * component.
     */
    public static ActivityGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGroupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityGroupBinding)bind(bindingComponent, view, R.layout.activity_group);
    }
}
