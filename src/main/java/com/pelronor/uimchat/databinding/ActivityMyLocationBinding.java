/*
 * Declares the binding for the my-location layout, holding typed references to four of its views.
 * It has no bindable variables, so its only job is typed access to those views. The inflate and
 * bind methods create or attach the binding for activity_my_location, and the overloads without a
 * component use the default one from DataBindingUtil.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.lqr.recyclerview.LQRRecyclerView;
import com.pelronor.uimchat.R;
import com.zhy.autolayout.AutoRelativeLayout;

public abstract class ActivityMyLocationBinding extends ViewDataBinding {

    /**
     * Stores the views that the concrete subclass has already located; localFieldCount is passed
     * through to the base binding.
     */
    protected ActivityMyLocationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageButton ibShowLocation, ProgressBar pb, AutoRelativeLayout rlMap, LQRRecyclerView rvPOI) {
        super(bindingComponent, root, localFieldCount);
        this.ibShowLocation = ibShowLocation;
        this.pb = pb;
        this.rlMap = rlMap;
        this.rvPOI = rvPOI;
    }


    @NonNull
    public final ImageButton ibShowLocation;

    @NonNull
    public final ProgressBar pb;

    @NonNull
    public final AutoRelativeLayout rlMap;

    @NonNull
    public final LQRRecyclerView rvPOI;

    @NonNull
    public static ActivityMyLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        return android.databinding.DataBindingUtil.<ActivityMyLocationBinding>inflate(inflater, R.layout.activity_my_location, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMyLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        return android.databinding.DataBindingUtil.<ActivityMyLocationBinding>inflate(inflater, R.layout.activity_my_location, null, false, component);
    }

    /**
     * Binds an already inflated activity_my_location view instead of inflating a new one.
     */
    public static ActivityMyLocationBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMyLocationBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        return (ActivityMyLocationBinding) bind(component, view, R.layout.activity_my_location);
    }
}
