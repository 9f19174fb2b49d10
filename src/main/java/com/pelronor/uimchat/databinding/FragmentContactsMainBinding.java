/*
 * Holds the typed view fields for the fragment_contacts_main layout and the static factories that
 * inflate or bind it through DataBindingUtil. Each overload without a DataBindingComponent
 * delegates to its fuller sibling with DataBindingUtil.getDefaultComponent(). Every path therefore
 * ends in a DataBindingUtil inflate or bind call for this one layout ID.
 */
package com.pelronor.uimchat.databinding;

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
import com.pelronor.uimchat.ui.main.contact.view.FixTopAutoFrameLayout;

public abstract class FragmentContactsMainBinding extends ViewDataBinding {
  @NonNull
  public final FixTopAutoFrameLayout mainIvew;

  @NonNull
  public final FrameLayout rvContacts;

  /**
   * The concrete binding sets these final fields once here; _localFieldCount is the number of
   * observables it tracks.
   */
  protected FragmentContactsMainBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FixTopAutoFrameLayout mainIvew, FrameLayout rvContacts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainIvew = mainIvew;
    this.rvContacts = rvContacts;
  }

  @NonNull
  public static FragmentContactsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentContactsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentContactsMainBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_contacts_main, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentContactsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentContactsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the view is inflated unattached, and its root layout parameters are not
    // resolved against any container.
    return (FragmentContactsMainBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_contacts_main, null, false, bindingComponent);
  }

  public static FragmentContactsMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentContactsMainBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes the view was inflated from fragment_contacts_main.
    return (FragmentContactsMainBinding)bind(bindingComponent, view, R.layout.fragment_contacts_main);
  }
}
