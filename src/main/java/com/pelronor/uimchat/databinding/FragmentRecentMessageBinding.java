/*
 * Declares typed references to the views of the fragment_recent_message layout: the included
 * toolbar, several plain, image, text and layout views, an OptionItemView, the recycler view and a
 * SpinKitView. It also declares two bindable variables, the view model and a View. A concrete
 * subclass passes all the views to the constructor and implements both setters, while the getters
 * here return whatever was last stored. The static inflate and bind methods all route through
 * DataBindingUtil with this layout's id, falling back to the default binding component when none
 * is given.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.lqr.optionitemview.OptionItemView;
import com.pelronor.uimchat.ui.main.session.RecentMessageViewModel;

public abstract class FragmentRecentMessageBinding extends ViewDataBinding {
  // views
  @NonNull
  public final IncludeToolbarBinding includeToolbar;
  @NonNull
  public final View marginTopView;
  @NonNull
  public final ImageView netErrorIv;
  @NonNull
  public final com.zhy.autolayout.AutoRelativeLayout netErrorLy;
  @NonNull
  public final TextView netErrorTv;
  @NonNull
  public final OptionItemView oivOrganization;
  @NonNull
  public final ImageView orgNoticIv;
  @NonNull
  public final com.zhy.autolayout.AutoRelativeLayout orgNoticLy;
  @NonNull
  public final TextView orgNoticTv;
  @NonNull
  public final com.zhy.autolayout.AutoLinearLayout resendLayout;
  @NonNull
  public final com.lqr.recyclerview.LQRRecyclerView rvRecentMessage;
  @NonNull
  public final SpinKitView spinKit;
  @NonNull
  public final com.zhy.autolayout.AutoRelativeLayout spinLy;
  @NonNull
  public final com.zhy.autolayout.AutoLinearLayout toolbar;
  // variables
  @Bindable
  protected View mView;
  @Bindable
  protected RecentMessageViewModel mVm;

  /**
   * The local field count goes straight to the base class, which sizes its observer slots from it.
   */
  protected FragmentRecentMessageBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, IncludeToolbarBinding includeToolbar, View marginTopView,
      ImageView netErrorIv, com.zhy.autolayout.AutoRelativeLayout netErrorLy, TextView netErrorTv,
      OptionItemView oivOrganization, ImageView orgNoticIv,
      com.zhy.autolayout.AutoRelativeLayout orgNoticLy, TextView orgNoticTv,
      com.zhy.autolayout.AutoLinearLayout resendLayout,
      com.lqr.recyclerview.LQRRecyclerView rvRecentMessage, SpinKitView spinKit,
      com.zhy.autolayout.AutoRelativeLayout spinLy, com.zhy.autolayout.AutoLinearLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeToolbar = includeToolbar;
    // Registers the toolbar binding as a child, so its rebind requests are routed through this
    // binding.
    setContainedBinding(this.includeToolbar);
    this.marginTopView = marginTopView;
    this.netErrorIv = netErrorIv;
    this.netErrorLy = netErrorLy;
    this.netErrorTv = netErrorTv;
    this.oivOrganization = oivOrganization;
    this.orgNoticIv = orgNoticIv;
    this.orgNoticLy = orgNoticLy;
    this.orgNoticTv = orgNoticTv;
    this.resendLayout = resendLayout;
    this.rvRecentMessage = rvRecentMessage;
    this.spinKit = spinKit;
    this.spinLy = spinLy;
    this.toolbar = toolbar;
  }
  //getters and abstract setters
  public abstract void setVm(@Nullable RecentMessageViewModel Vm);
  @Nullable
  public RecentMessageViewModel getVm() {
    // Null until a view model has been stored through setVm.
    return mVm;
  }
  public abstract void setView(@Nullable View View);
  @Nullable
  public View getView() {
    // Returns the stored View variable, which is separate from the binding's root view.
    return mView;
  }


  @NonNull
  public static FragmentRecentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentRecentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false the given root only supplies layout parameters; with true the
    // inflated view is added to it.
    return (FragmentRecentMessageBinding)DataBindingUtil.<FragmentRecentMessageBinding>inflate(inflater, com.pelronor.uimchat.R.layout.fragment_recent_message, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentRecentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentRecentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view
    // itself.
    return (FragmentRecentMessageBinding)DataBindingUtil.<FragmentRecentMessageBinding>inflate(inflater, com.pelronor.uimchat.R.layout.fragment_recent_message, null, false, bindingComponent);
  }
  public static FragmentRecentMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentRecentMessageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view that already holds this layout, casting the base class result to this type.
    return (FragmentRecentMessageBinding)bind(bindingComponent, view, com.pelronor.uimchat.R.layout.fragment_recent_message);
  }
}
