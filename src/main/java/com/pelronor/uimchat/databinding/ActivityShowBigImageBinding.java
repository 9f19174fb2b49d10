/*
 * Abstract data-binding class for the activity_show_big_image layout. It holds typed references to
 * that layout's progress bar, photo view and included toolbar binding, plus one bindable
 * ShowHeadViewModel. The static inflate and bind factories all pass
 * R.layout.activity_show_big_image to the data-binding library and return the binding it creates
 * for that layout. setShowVM is abstract, so storing the model and scheduling a rebind are left to
 * the concrete subclass.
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
import android.widget.ProgressBar;

import com.bm.library.PhotoView;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.component.showbigimage.showhead.ShowHeadViewModel;

public abstract class ActivityShowBigImageBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final PhotoView pv;

  @NonNull
  public final IncludeToolbarBinding titleInclude;

  /**
   * Protected so the subclass setter can write it; getShowVM only reads it back and returns null
   * until a model has been set.
   */
  @Bindable
  protected ShowHeadViewModel mShowVM;

  protected ActivityShowBigImageBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ProgressBar pb, PhotoView pv, IncludeToolbarBinding titleInclude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pb = pb;
    this.pv = pv;
    this.titleInclude = titleInclude;
    // Registers the toolbar binding as contained in this one, so the child's rebind requests are
    // routed through this parent binding.
    setContainedBinding(this.titleInclude);
  }

  public abstract void setShowVM(@Nullable ShowHeadViewModel showVM);

  @Nullable
  public ShowHeadViewModel getShowVM() {
    return mShowVM;
  }

  @NonNull
  public static ActivityShowBigImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the library's default DataBindingComponent when the caller supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityShowBigImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only provides layout params and the returned root view is not
    // added to it.
    return (ActivityShowBigImageBinding)DataBindingUtil.<ActivityShowBigImageBinding>inflate(inflater, R.layout.activity_show_big_image, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShowBigImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityShowBigImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the root view is neither attached nor given parent layout params
    // until the caller adds it somewhere.
    return (ActivityShowBigImageBinding)DataBindingUtil.<ActivityShowBigImageBinding>inflate(inflater, R.layout.activity_show_big_image, null, false, component);
  }

  public static ActivityShowBigImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityShowBigImageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds an already inflated view; the layout id tells the library which layout that view must
    // come from.
    return (ActivityShowBigImageBinding)bind(component, view, R.layout.activity_show_big_image);
  }
}
