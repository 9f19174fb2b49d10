/*
 * Declares the views and two bindable variables, a View and a ContactViewModel, for the
 * fragment_contacts layout, along with static inflate and bind helpers that return this typed
 * binding. A subclass passes the mapped views to the protected constructor and implements both
 * setters. Those setters store into mView and mContactViewModel, which the getters return. The
 * included contact toolbar is a nested binding with this one registered as its container. Helpers
 * without a component argument use DataBindingUtil's default component.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lqr.recyclerview.LQRRecyclerView;
import com.pelronor.uimchat.ui.main.contact.view.folder.firstview.ContactViewModel;

public abstract class FragmentContactsBinding extends ViewDataBinding {
  // views
  @NonNull
  public final EditText etKey;
  @NonNull
  public final IncludeToolbarContactBinding includeToolbar;
  @NonNull
  public final com.zhy.autolayout.AutoRelativeLayout mainIvew;
  @NonNull
  public final LQRRecyclerView rvContacts;
  @NonNull
  public final ImageView search1;
  @NonNull
  public final com.zhy.autolayout.AutoRelativeLayout searchFramelayout;
  @NonNull
  public final View viewLine;
  // variables
  @Bindable
  protected View mView;
  @Bindable
  protected ContactViewModel mContactViewModel;

  /**
   * localFieldCount is the number of observable slots the subclass uses; the views are stored
   * exactly as passed in.
   */
  protected FragmentContactsBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
      , EditText etKey
      , com.pelronor.uimchat.databinding.IncludeToolbarContactBinding includeToolbar
      , com.zhy.autolayout.AutoRelativeLayout mainIvew
      , LQRRecyclerView rvContacts
      , ImageView search1
      , com.zhy.autolayout.AutoRelativeLayout searchFramelayout
      , View viewLine
      ) {
    super(bindingComponent, root, localFieldCount);
    this.etKey = etKey;
    this.includeToolbar = includeToolbar;
    // Registers this binding as the container of the included toolbar binding, after the field has
    // been assigned.
    setContainedBinding(this.includeToolbar);
    this.mainIvew = mainIvew;
    this.rvContacts = rvContacts;
    this.search1 = search1;
    this.searchFramelayout = searchFramelayout;
    this.viewLine = viewLine;
  }
  /**
   * mView is a bindable variable separate from this binding's root view; getView returns the
   * variable, and getRoot still gives the root.
   */
  public abstract void setView(@Nullable View View);
  @Nullable
  public View getView() {
    return mView;
  }
  /**
   * Implementations store the model in mContactViewModel, which the getter below returns.
   */
  public abstract void setContactViewModel(@Nullable ContactViewModel ContactViewModel);
  @Nullable
  public ContactViewModel getContactViewModel() {
    return mContactViewModel;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentContactsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // root and attachToRoot reach DataBindingUtil unchanged, along with the fragment_contacts
    // layout id.
    return android.databinding.DataBindingUtil.<FragmentContactsBinding>inflate(inflater, com.pelronor.uimchat.R.layout.fragment_contacts, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentContactsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentContactsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the returned tree is detached.
    return android.databinding.DataBindingUtil.<FragmentContactsBinding>inflate(inflater, com.pelronor.uimchat.R.layout.fragment_contacts, null, false, bindingComponent);
  }
  public static FragmentContactsBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static FragmentContactsBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Binds an already inflated fragment_contacts view tree and casts the result to this type.
    return (FragmentContactsBinding)bind(bindingComponent, view, com.pelronor.uimchat.R.layout.fragment_contacts);
  }
}
