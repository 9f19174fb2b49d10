/*
 * Gives typed access to the views of the item_search_info layout and holds two bindable variables:
 * an arbitrary object and a SearchItemViewModel. Callers get an instance through the inflate or
 * bind factories, which all use the same layout resource through DataBindingUtil. The concrete
 * subclass then applies the variables to the views when it rebinds.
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
import android.widget.TextView;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.component.search.SearchItemViewModel;
import com.pelronor.uimchat.widget.RoundAngleImageView;

public abstract class ItemSearchInfoBinding extends ViewDataBinding {
  @NonNull
  public final RoundAngleImageView headerView;

  @NonNull
  public final RoundAngleImageView roundImgview;

  @NonNull
  public final TextView tvName;

  /**
   * The subclass setter stores this value, but no view binding reads it, so changing it redraws
   * nothing.
   */
  @Bindable
  protected Object mObj;

  /**
   * The subclass reads this when it rebinds, to get the click command it attaches to the item row.
   */
  @Bindable
  protected SearchItemViewModel mItemModel;

  /**
   * The subclass finds the three views in the inflated hierarchy before calling up here.
   * _localFieldCount tells the base class how many observable fields to watch.
   */
  protected ItemSearchInfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RoundAngleImageView headerView, RoundAngleImageView roundImgview,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.roundImgview = roundImgview;
    this.tvName = tvName;
  }

  public abstract void setObj(@Nullable Object obj);

  public abstract void setItemModel(@Nullable SearchItemViewModel itemModel);

  @Nullable
  public Object getObj() {
    return mObj;
  }

  @Nullable
  public SearchItemViewModel getItemModel() {
    return mItemModel;
  }

  @NonNull
  public static ItemSearchInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so binding adapters set through DataBindingUtil apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSearchInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemSearchInfoBinding>inflate(inflater, R.layout.item_search_info, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemSearchInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSearchInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent the inflated root is not attached to anything, so the caller must add it to a
    // container.
    return DataBindingUtil.<ItemSearchInfoBinding>inflate(inflater, R.layout.item_search_info, null, false, bindingComponent);
  }

  public static ItemSearchInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSearchInfoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only for a view inflated from item_search_info.
    return (ItemSearchInfoBinding)bind(bindingComponent, view, R.layout.item_search_info);
  }
}
