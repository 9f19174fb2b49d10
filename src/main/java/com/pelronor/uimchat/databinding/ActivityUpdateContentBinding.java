/*
 * Gives typed access to the views of the activity_update_content layout: an app bar, toolbar text
 * and layout views, an edit field, several text views, two layout views, and a bindable view-model
 * slot. The static inflate and bind overloads go through DataBindingUtil, which builds the
 * concrete subclass and hands the found views to the constructor in a fixed order. Callers read
 * the public view fields directly and pass the model in through setVm.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.component.updatecontent.UpdateContentViewModel;
import com.zhy.autolayout.AutoLinearLayout;

public abstract class ActivityUpdateContentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final EditText editView;

  @NonNull
  public final TextView ibToolbarMore;

  @NonNull
  public final TextView ivToolbarNavigation;

  @NonNull
  public final AutoLinearLayout llToolbarTitle;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final TextView updateContentErrorTv;

  @NonNull
  public final TextView updateContentIndexTv;

  @NonNull
  public final RelativeLayout updateContentTv;

  @NonNull
  public final LinearLayout updateSexTv;

  @Bindable
  protected UpdateContentViewModel mVm;

  /**
   * Each argument is stored in the field of the same name. A subclass must pass the views in
   * exactly this order, or views of the same type, such as the five TextViews, would silently land
   * in the wrong fields.
   */
  protected ActivityUpdateContentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, EditText editView, TextView ibToolbarMore,
      TextView ivToolbarNavigation, AutoLinearLayout llToolbarTitle, TextView tvToolbarTitle,
      TextView updateContentErrorTv, TextView updateContentIndexTv, RelativeLayout updateContentTv,
      LinearLayout updateSexTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.editView = editView;
    this.ibToolbarMore = ibToolbarMore;
    this.ivToolbarNavigation = ivToolbarNavigation;
    this.llToolbarTitle = llToolbarTitle;
    this.tvToolbarTitle = tvToolbarTitle;
    this.updateContentErrorTv = updateContentErrorTv;
    this.updateContentIndexTv = updateContentIndexTv;
    this.updateContentTv = updateContentTv;
    this.updateSexTv = updateSexTv;
  }

  /**
   * Left to a subclass, which decides what setting the model does beyond storing it in mVm.
   */
  public abstract void setVm(@Nullable UpdateContentViewModel vm);

  @Nullable
  public UpdateContentViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityUpdateContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component and leaves root and attachToRoot unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUpdateContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes activity_update_content maps to this binding type. When attachToRoot is
    // true, the new view is added to root.
    return (ActivityUpdateContentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_update_content, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityUpdateContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUpdateContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attach, so the caller must place the returned root view.
    return (ActivityUpdateContentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_update_content, null, false, bindingComponent);
  }

  public static ActivityUpdateContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityUpdateContentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds to an existing view tree inflated from activity_update_content instead of inflating a
    // new one.
    return (ActivityUpdateContentBinding)bind(bindingComponent, view, R.layout.activity_update_content);
  }
}
