/*
 * Declares the typed binding for the item_title layout, which holds one view, titleTv, and two
 * bindable variables: a SearchViewModel.Title and a BaseViewModel item model. The setters are
 * abstract and the getters return the stored fields. All static inflate and bind overloads go
 * through DataBindingUtil with R.layout.item_title and cast the result to this type. The shorter
 * overloads fill in the default component.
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
import com.pelronor.uimchat.ui.component.search.SearchViewModel;
import com.pelronor.uimcore.base.BaseViewModel;

public abstract class ItemTitleBinding extends ViewDataBinding {
  /**
   * Stored by setItemModel and returned by getItemModel; it is null until a value is set.
   */
  @Bindable
  protected BaseViewModel mItemModel;

  /**
   * Holds the title whose text a concrete binding writes into titleTv; it is null until setTitle
   * runs.
   */
  @Bindable
  protected SearchViewModel.Title mTitle;

  @NonNull
  public final TextView titleTv;

  /**
   * localFieldCount is handed straight to ViewDataBinding. titleTv must be the TextView already
   * found in the inflated layout.
   */
  protected ItemTitleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      TextView titleTv) {
    super(bindingComponent, root, localFieldCount);
    this.titleTv = titleTv;
  }

  public abstract void setTitle(@Nullable SearchViewModel.Title title);

  @Nullable
  public SearchViewModel.Title getTitle() {
    return mTitle;
  }

  public abstract void setItemModel(@Nullable BaseViewModel itemModel);

  @Nullable
  public BaseViewModel getItemModel() {
    return mItemModel;
  }

  @NonNull
  public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If attachToRoot is true the inflated view is added to root. A non-null root still supplies
   * layout params when it is false.
   */
  @NonNull
  public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ItemTitleBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_title, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Uses a null parent and attachToRoot false, so the view comes back detached for the caller to
    // place.
    return (ItemTitleBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_title, null, false, bindingComponent);
  }

  public static ItemTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemTitleBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view that already exists. The layout id picks the binding class, and the result is
    // cast to this type.
    return (ItemTitleBinding)bind(bindingComponent, view, R.layout.item_title);
  }
}
