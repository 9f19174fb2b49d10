/*
 * Gives typed access to the camera view in the activity_take_photo layout. Every inflate and bind
 * overload ends in DataBindingUtil, which builds the concrete subclass and passes the found
 * JCameraView to this constructor. The layout declares no bindable variable here, so callers use
 * only the cameraview field.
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

import com.cjt2325.cameralibrary.JCameraView;
import com.pelronor.uimchat.R;

public abstract class ActivityTakePhotoBinding extends ViewDataBinding {
  @NonNull
  public final JCameraView cameraview;

  protected ActivityTakePhotoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, JCameraView cameraview) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final and set once, so it always refers to the camera view found when the binding was made.
    this.cameraview = cameraview;
  }

  @NonNull
  public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component overload that forwards root and attachToRoot unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on activity_take_photo mapping to this binding type.
    return (ActivityTakePhotoBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_take_photo, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates detached with no parent, so the caller must add the root view itself.
    return (ActivityTakePhotoBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_take_photo, null, false, bindingComponent);
  }

  public static ActivityTakePhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityTakePhotoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps an existing view tree rather than inflating a new one.
    return (ActivityTakePhotoBinding)bind(bindingComponent, view, R.layout.activity_take_photo);
  }
}
