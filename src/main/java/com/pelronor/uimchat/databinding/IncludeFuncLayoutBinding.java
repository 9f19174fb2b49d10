/*
 * Declares the binding type for the include_func_layout layout, which only exposes its named
 * views: five ImageViews, one AutoLinearLayout and five AutoRelativeLayouts. All eleven are final
 * and set once by the constructor, and no bindable variables exist. The static inflate and bind
 * helpers pass R.layout.include_func_layout to DataBindingUtil, use its default component when
 * none is given, and cast the result.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.pelronor.uimchat.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * No variables, setters or getters are declared, so the view fields and the static factories are
 * this type's whole public surface.
 */
public abstract class IncludeFuncLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivAlbum;
    @NonNull
    public final ImageView ivFile;
    @NonNull
    public final ImageView ivFileWX;
    @NonNull
    public final ImageView ivLocation;
    @NonNull
    public final ImageView ivShot;
    @NonNull
    public final AutoLinearLayout llMoreLayout;
    @NonNull
    public final AutoRelativeLayout rlAlbum;
    @NonNull
    public final AutoRelativeLayout rlFileRL;
    @NonNull
    public final AutoRelativeLayout rlFileWX;
    @NonNull
    public final AutoRelativeLayout rlLocation;
    @NonNull
    public final AutoRelativeLayout rlTakePhoto;

    /**
     * _localFieldCount goes to the base class as the number of observable slots, and each view
     * reference is stored unchanged.
     */
    protected IncludeFuncLayoutBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , ImageView ivAlbum
        , ImageView ivFile
        , ImageView ivFileWX
        , ImageView ivLocation
        , ImageView ivShot
        , AutoLinearLayout llMoreLayout
        , AutoRelativeLayout rlAlbum
        , AutoRelativeLayout rlFileRL
        , AutoRelativeLayout rlFileWX
        , AutoRelativeLayout rlLocation
        , AutoRelativeLayout rlTakePhoto
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAlbum = ivAlbum;
        this.ivFile = ivFile;
        this.ivFileWX = ivFileWX;
        this.ivLocation = ivLocation;
        this.ivShot = ivShot;
        this.llMoreLayout = llMoreLayout;
        this.rlAlbum = rlAlbum;
        this.rlFileRL = rlFileRL;
        this.rlFileWX = rlFileWX;
        this.rlLocation = rlLocation;
        this.rlTakePhoto = rlTakePhoto;
    }

    /**
     * Delegates to the four-argument form with DataBindingUtil's default component.
     */
    @NonNull
    public static IncludeFuncLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeFuncLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast holds only because the layout id passed is this type's own layout; any other id
        // would fail at the cast.
        return (IncludeFuncLayoutBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.include_func_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static IncludeFuncLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeFuncLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With no parent and no attaching, the caller has to place the returned root view into a
        // container itself.
        return (IncludeFuncLayoutBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.include_func_layout, null, false, bindingComponent);
    }
    /**
     * Wraps an already inflated view from this layout, using the default component.
     */
    public static IncludeFuncLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static IncludeFuncLayoutBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Maps the given view against R.layout.include_func_layout and casts the binding that
        // comes back.
        return (IncludeFuncLayoutBinding)bind(bindingComponent, view, R.layout.include_func_layout);
    }
}
