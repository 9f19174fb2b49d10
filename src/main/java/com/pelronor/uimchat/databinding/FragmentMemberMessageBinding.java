/*
 * Declares the typed view references and the view model variable for the fragment_member_message
 * layout, and offers static inflate and bind factories returning this type. A concrete subclass
 * fills the fields through the constructor and implements setVm. Every factory resolves through
 * DataBindingUtil with the same layout id, using the default component when none is passed.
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

import com.pelronor.uimchat.ui.main.search.member.MemberMessageViewModel;

public abstract class FragmentMemberMessageBinding extends ViewDataBinding {
  // views
  @NonNull
  public final IncludeToolbarBinding includeToolbar;
  @NonNull
  public final com.zhy.autolayout.AutoLinearLayout mainIvew;
  @NonNull
  public final com.lqr.recyclerview.LQRRecyclerView rvRecentMessage;
  // variables
  @Bindable
  protected MemberMessageViewModel mVm;

  protected FragmentMemberMessageBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, IncludeToolbarBinding includeToolbar,
      com.zhy.autolayout.AutoLinearLayout mainIvew,
      com.lqr.recyclerview.LQRRecyclerView rvRecentMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeToolbar = includeToolbar;
    // Registers the toolbar binding as a child, so its rebind requests are routed through this
    // binding.
    setContainedBinding(this.includeToolbar);
    this.mainIvew = mainIvew;
    this.rvRecentMessage = rvRecentMessage;
  }
  //getters and abstract setters
  public abstract void setVm(@Nullable MemberMessageViewModel Vm);
  /**
   * Returns the last view model passed to setVm; null until one is set.
   */
  @Nullable
  public MemberMessageViewModel getVm() {
    return mVm;
  }


  @NonNull
  public static FragmentMemberMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentMemberMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (FragmentMemberMessageBinding)DataBindingUtil.<FragmentMemberMessageBinding>inflate(inflater, com.pelronor.uimchat.R.layout.fragment_member_message, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentMemberMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentMemberMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view
    // itself.
    return (FragmentMemberMessageBinding)DataBindingUtil.<FragmentMemberMessageBinding>inflate(inflater, com.pelronor.uimchat.R.layout.fragment_member_message, null, false, bindingComponent);
  }
  public static FragmentMemberMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentMemberMessageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view that already holds this layout instead of inflating a new one.
    return (FragmentMemberMessageBinding)bind(bindingComponent, view, com.pelronor.uimchat.R.layout.fragment_member_message);
  }
}
