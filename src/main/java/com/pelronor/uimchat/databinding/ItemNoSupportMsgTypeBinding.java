/*
 * Binding base for the chat row shown when a message type is not supported, inflated from
 * R.layout.item_no_support_msg_type. It exposes the layout's two text views and keeps the Message
 * and NoSupportItemViewModel variables. ItemNoSupportMsgTypeBindingImpl supplies setMessage, setVm
 * and the actual view updates, while the static factories here create or attach instances.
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

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.ui.session.message.NoSupportItemViewModel;

public abstract class ItemNoSupportMsgTypeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvTime;

  @Bindable
  protected Message mMessage;

  @Bindable
  protected NoSupportItemViewModel mVm;

  /**
   * Receives the already located views from the subclass. The shown subclass passes 3 as
   * _localFieldCount for the observables it tracks.
   */
  protected ItemNoSupportMsgTypeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView tvNotification, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvNotification = tvNotification;
    this.tvTime = tvTime;
  }

  /**
   * In the shown subclass this only stores the reference and schedules no rebind.
   */
  public abstract void setMessage(@Nullable Message message);

  @Nullable
  public Message getMessage() {
    return mMessage;
  }

  /**
   * The subclass stores the model, marks it dirty and requests a rebind, so tvTime refreshes on
   * the next binding pass.
   */
  public abstract void setVm(@Nullable NoSupportItemViewModel vm);

  @Nullable
  public NoSupportItemViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ItemNoSupportMsgTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflating overload funnels into this one or the parentless variant below.
   */
  @NonNull
  public static ItemNoSupportMsgTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemNoSupportMsgTypeBinding)DataBindingUtil.<ItemNoSupportMsgTypeBinding>inflate(inflater, R.layout.item_no_support_msg_type, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemNoSupportMsgTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemNoSupportMsgTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemNoSupportMsgTypeBinding)DataBindingUtil.<ItemNoSupportMsgTypeBinding>inflate(inflater, R.layout.item_no_support_msg_type, null, false, bindingComponent);
  }

  public static ItemNoSupportMsgTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to a view inflated earlier from item_no_support_msg_type. The layout id tells the
   * binding which class to build.
   */
  public static ItemNoSupportMsgTypeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemNoSupportMsgTypeBinding)bind(bindingComponent, view, R.layout.item_no_support_msg_type);
  }
}
