/*
 * Gives typed access to the video player view and the view-model variable of the
 * activity_show_video layout. The static inflate and bind methods create or attach a binding
 * through DataBindingUtil. DataBindingUtil returns a concrete subclass that fills videoPlayer and
 * implements setVm. Callers keep the returned object, read videoPlayer directly, and set or read
 * the model through setVm and getVm.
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

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.session.jzvd.JzvdStd;
import com.pelronor.uimchat.ui.session.video.ShowVideoViewModel;

public abstract class ActivityShowVideoBinding extends ViewDataBinding {
  @NonNull
  public final JzvdStd videoPlayer;

  /**
   * Holds the model last passed to setVm. getVm returns it, and it stays null until a model is
   * set.
   */
  @Bindable
  protected ShowVideoViewModel mVm;

  /**
   * Receives the player view that a subclass has already found. _localFieldCount is passed
   * unchanged to ViewDataBinding.
   */
  protected ActivityShowVideoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, JzvdStd videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoPlayer = videoPlayer;
  }

  public abstract void setVm(@Nullable ShowVideoViewModel vm);

  @Nullable
  public ShowVideoViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityShowVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so these overloads differ only in that one argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityShowVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only while activity_show_video maps to this binding type. attachToRoot
    // decides whether the inflated view is added to root.
    return (ActivityShowVideoBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_show_video, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityShowVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityShowVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must place the root view
    // itself.
    return (ActivityShowVideoBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_show_video, null, false, bindingComponent);
  }

  public static ActivityShowVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityShowVideoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Attaches to a view tree already inflated from activity_show_video instead of inflating a new
    // one.
    return (ActivityShowVideoBinding)bind(bindingComponent, view, R.layout.activity_show_video);
  }
}
