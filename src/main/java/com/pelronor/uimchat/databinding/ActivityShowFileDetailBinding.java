/*
 * Abstract data-binding class for the activity_show_file_detail layout. It holds final, typed
 * references to that layout's linear layouts, image views, text views, buttons and progress bars,
 * plus the included toolbar binding and one bindable FileDetailViewModel. The constructor assigns
 * every view reference from arguments supplied by a subclass. The static inflate and bind
 * factories all pass R.layout.activity_show_file_detail to the data-binding library and cast the
 * result. setVm is abstract, so storing the model and scheduling updates are left to the subclass.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.session.file.FileDetailViewModel;

public abstract class ActivityShowFileDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout downloadProcesLl;

  @NonNull
  public final ImageView fileIconImgv;

  @NonNull
  public final TextView fileNameTv;

  @NonNull
  public final TextView fileSizeTv;

  @NonNull
  public final Button opreateBtn;

  @NonNull
  public final ImageView pauseDonwloadIcon;

  @NonNull
  public final ImageView pauseUploadIcon;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final ImageView resumeDonwloadIcon;

  @NonNull
  public final IncludeToolbarBinding titleInclude;

  @NonNull
  public final Button uploadBtn;

  @NonNull
  public final LinearLayout uploadProcesLl;

  @NonNull
  public final ProgressBar uploadpb;

  /**
   * Protected so the subclass setter can write it; getVm only reads it back and returns null until
   * a model has been set.
   */
  @Bindable
  protected FileDetailViewModel mVm;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sets how many observable slots the
   * subclass can register.
   */
  protected ActivityShowFileDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout downloadProcesLl, ImageView fileIconImgv,
      TextView fileNameTv, TextView fileSizeTv, Button opreateBtn, ImageView pauseDonwloadIcon,
      ImageView pauseUploadIcon, ProgressBar pb, ImageView resumeDonwloadIcon,
      IncludeToolbarBinding titleInclude, Button uploadBtn, LinearLayout uploadProcesLl,
      ProgressBar uploadpb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadProcesLl = downloadProcesLl;
    this.fileIconImgv = fileIconImgv;
    this.fileNameTv = fileNameTv;
    this.fileSizeTv = fileSizeTv;
    this.opreateBtn = opreateBtn;
    this.pauseDonwloadIcon = pauseDonwloadIcon;
    this.pauseUploadIcon = pauseUploadIcon;
    this.pb = pb;
    this.resumeDonwloadIcon = resumeDonwloadIcon;
    this.titleInclude = titleInclude;
    // Must follow the assignment above because it reads the field; it links the toolbar binding to
    // this parent so the child's rebinds are routed here.
    setContainedBinding(this.titleInclude);
    this.uploadBtn = uploadBtn;
    this.uploadProcesLl = uploadProcesLl;
    this.uploadpb = uploadpb;
  }

  public abstract void setVm(@Nullable FileDetailViewModel vm);

  @Nullable
  public FileDetailViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityShowFileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent and keeps the caller's attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityShowFileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only supplies layout params for the inflated root view.
    return (ActivityShowFileDetailBinding)DataBindingUtil.<ActivityShowFileDetailBinding>inflate(inflater, R.layout.activity_show_file_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShowFileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent by way of the component-taking overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityShowFileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null root with attachToRoot false, so the returned tree has no parent until the
    // caller adds it.
    return (ActivityShowFileDetailBinding)DataBindingUtil.<ActivityShowFileDetailBinding>inflate(inflater, R.layout.activity_show_file_detail, null, false, component);
  }

  public static ActivityShowFileDetailBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityShowFileDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must have been inflated from activity_show_file_detail, because that layout id is
    // what the library uses to pick the binding.
    return (ActivityShowFileDetailBinding)bind(component, view, R.layout.activity_show_file_detail);
  }
}
