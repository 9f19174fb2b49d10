/*
 * Declares the view fields and the vm variable for the fragment_calender layout, along with static
 * inflate and bind helpers that return a typed binding for it. A subclass receives the views from
 * the layout's bindings array through the protected constructor and implements setVm to store a
 * CalenderMessageViewModel. The two inflate overloads without root and attachToRoot inflate with
 * no parent and do not attach. Every overload that lacks a component argument falls back to
 * DataBindingUtil's default component.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelronor.uimchat.ui.main.search.calender.CalenderMessageViewModel;

public abstract class FragmentCalenderBinding extends ViewDataBinding {
  // views
  @NonNull
  public final com.haibin.calendarview.CalendarView cvDatePicker;
  @NonNull
  public final com.pelronor.uimchat.databinding.IncludeToolbarBinding includeToolbar;
  @NonNull
  public final ImageView ivCalendarLeft;
  @NonNull
  public final ImageView ivCalendarRight;
  @NonNull
  public final com.zhy.autolayout.AutoLinearLayout mainIvew;
  @NonNull
  public final TextView tvCalendarTitle;
  // variables
  @Bindable
  protected CalenderMessageViewModel mVm;

  /**
   * localFieldCount is the number of observable slots the subclass tracks; the view arguments are
   * stored as given.
   */
  protected FragmentCalenderBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
      , com.haibin.calendarview.CalendarView cvDatePicker
      , com.pelronor.uimchat.databinding.IncludeToolbarBinding includeToolbar
      , ImageView ivCalendarLeft
      , ImageView ivCalendarRight
      , com.zhy.autolayout.AutoLinearLayout mainIvew
      , TextView tvCalendarTitle
      ) {
    super(bindingComponent, root, localFieldCount);
    this.cvDatePicker = cvDatePicker;
    this.includeToolbar = includeToolbar;
    // Makes this binding the container of the included toolbar binding. It must follow the field
    // assignment.
    setContainedBinding(this.includeToolbar);
    this.ivCalendarLeft = ivCalendarLeft;
    this.ivCalendarRight = ivCalendarRight;
    this.mainIvew = mainIvew;
    this.tvCalendarTitle = tvCalendarTitle;
  }
  /**
   * Implementations store Vm in mVm, which getVm returns unchanged.
   */
  public abstract void setVm(@Nullable CalenderMessageViewModel Vm);
  @Nullable
  public CalenderMessageViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentCalenderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentCalenderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // root and attachToRoot are passed through, and the layout resource fixes the returned binding
    // type.
    return android.databinding.DataBindingUtil.<FragmentCalenderBinding>inflate(inflater, com.pelronor.uimchat.R.layout.fragment_calender, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentCalenderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentCalenderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching.
    return android.databinding.DataBindingUtil.<FragmentCalenderBinding>inflate(inflater, com.pelronor.uimchat.R.layout.fragment_calender, null, false, bindingComponent);
  }
  public static FragmentCalenderBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static FragmentCalenderBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Binds an existing fragment_calender view tree and casts the result to this type.
    return (FragmentCalenderBinding)bind(bindingComponent, view, com.pelronor.uimchat.R.layout.fragment_calender);
  }
}
