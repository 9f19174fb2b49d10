/*
 * Holds typed references to the twelve views of the item_first_level layout, plus static factories
 * that inflate that layout or wrap a view already inflated from it. It declares no bindable
 * variables, so callers fill these views in directly instead of through data-binding expressions.
 * The inflate overloads without a component pass the default DataBindingComponent to their four-
 * or two-argument partner, and that partner calls DataBindingUtil with R.layout.item_first_level.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.widget.RoundAngleImageView;

public abstract class ItemFirstLevelBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final ImageView arrowImg;
    /**
     * Typed as plain View rather than a checkable widget, so only View methods are available on it
     * without a cast.
     */
    @NonNull
    public final View checkBox;
    @NonNull
    public final LinearLayout checkBoxContainer;
    @NonNull
    public final ImageView clientTypeImg;
    @NonNull
    public final RoundAngleImageView headImg;
    @NonNull
    public final ImageView ivLoading;
    @NonNull
    public final LinearLayout llLoadingMask;
    @NonNull
    public final ConstraintLayout nodeContainer;
    @NonNull
    public final TextView nodeCountView;
    @NonNull
    public final TextView nodeNameView;
    @NonNull
    public final View viewLine;
    @NonNull
    public final View viewPartitionLine;

    /**
     * Each view is assigned once to a final field. The concrete binding passes 0 for
     * localFieldCount because this layout registers no observable fields.
     */
    protected ItemFirstLevelBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView arrowImg, View checkBox, LinearLayout checkBoxContainer, ImageView clientTypeImg, RoundAngleImageView headImg, ImageView ivLoading, LinearLayout llLoadingMask, ConstraintLayout nodeContainer, TextView nodeCountView, TextView nodeNameView, View viewLine, View viewPartitionLine) {
        super(bindingComponent, root, localFieldCount);
        this.arrowImg = arrowImg;
        this.checkBox = checkBox;
        this.checkBoxContainer = checkBoxContainer;
        this.clientTypeImg = clientTypeImg;
        this.headImg = headImg;
        this.ivLoading = ivLoading;
        this.llLoadingMask = llLoadingMask;
        this.nodeContainer = nodeContainer;
        this.nodeCountView = nodeCountView;
        this.nodeNameView = nodeNameView;
        this.viewLine = viewLine;
        this.viewPartitionLine = viewPartitionLine;
    }

    /**
     * Delegates with the default DataBindingComponent. The root and attachToRoot arguments follow
     * LayoutInflater rules: root supplies layout params, and attachToRoot decides whether the view
     * is added to root.
     */
    @NonNull
    public static ItemFirstLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFirstLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Every inflate path for this layout ends here or in the two-argument form below, and both
        // pass R.layout.item_first_level to DataBindingUtil.
        return android.databinding.DataBindingUtil.<ItemFirstLevelBinding>inflate(inflater, R.layout.item_first_level, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFirstLevelBinding inflate(@NonNull LayoutInflater inflater) {
        // For callers with no parent at hand. The result is unattached, and its XML layout params
        // are not resolved against a parent.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFirstLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The null root and false attach mean the returned root view has no parent until the
        // caller adds it.
        return android.databinding.DataBindingUtil.<ItemFirstLevelBinding>inflate(inflater, R.layout.item_first_level, null, false, bindingComponent);
    }

    /**
     * Wraps an existing view from item_first_level, using the default component.
     */
    public static ItemFirstLevelBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemFirstLevelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id selects the concrete binding, and the cast assumes the view really came
        // from item_first_level.
        return (ItemFirstLevelBinding)bind(bindingComponent, view, R.layout.item_first_level);
    }
}
