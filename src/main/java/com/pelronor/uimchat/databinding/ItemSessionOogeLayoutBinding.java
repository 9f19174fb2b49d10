/*
 * Gives typed access to four views of the item_session_ooge_layout layout, including an
 * OptionItemView, and holds two bindable variables: a Message and an OOGEItemViewModel. All six
 * factory overloads resolve that one layout resource through DataBindingUtil. The abstract setters
 * leave storing and applying the variables to a subclass.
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
import android.widget.TextView;

import com.lqr.optionitemview.OptionItemView;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.ui.session.message.OOGEItemViewModel;

public abstract class ItemSessionOogeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final OptionItemView oivPersonMsg;

  @NonNull
  public final TextView oogeContentText;

  @NonNull
  public final TextView tvNotiMsg;

  @NonNull
  public final TextView tvTime;

  /**
   * Read back through getMessage; it stays null until a subclass setter stores a value.
   */
  @Bindable
  protected Message mMessage;

  @Bindable
  protected OOGEItemViewModel mVm;

  /**
   * A subclass must pass the views in this order. Three share the TextView type, so a swap would
   * still compile but wire the wrong view.
   */
  protected ItemSessionOogeLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, OptionItemView oivPersonMsg, TextView oogeContentText,
      TextView tvNotiMsg, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.oivPersonMsg = oivPersonMsg;
    this.oogeContentText = oogeContentText;
    this.tvNotiMsg = tvNotiMsg;
    this.tvTime = tvTime;
  }

  public abstract void setVm(@Nullable OOGEItemViewModel vm);

  public abstract void setMessage(@Nullable Message message);

  @Nullable
  public OOGEItemViewModel getVm() {
    return mVm;
  }

  @Nullable
  public Message getMessage() {
    return mMessage;
  }

  @NonNull
  public static ItemSessionOogeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so globally registered binding adapters take effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSessionOogeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true, the view is added to root at once; when false, root only supplies
    // layout params.
    return DataBindingUtil.<ItemSessionOogeLayoutBinding>inflate(inflater, R.layout.item_session_ooge_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemSessionOogeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSessionOogeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching the view anywhere.
    return DataBindingUtil.<ItemSessionOogeLayoutBinding>inflate(inflater, R.layout.item_session_ooge_layout, null, false, bindingComponent);
  }

  public static ItemSessionOogeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSessionOogeLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast is valid only for a view inflated from item_session_ooge_layout.
    return (ItemSessionOogeLayoutBinding)bind(bindingComponent, view, R.layout.item_session_ooge_layout);
  }
}
