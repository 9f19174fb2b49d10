/*
 * Describes the views of the item_rtc_receive layout and two bound variables, a Message and an
 * RTCMsgReceiveItemViewModel. Static factories inflate R.layout.item_rtc_receive or bind an
 * existing view, defaulting to DataBindingUtil.getDefaultComponent() when no component is given.
 * Views are set once in the constructor; mMessage and mVm are read through getters but written
 * only by the abstract setters, so a subclass controls how each new value is applied. Unlike the
 * red packet items, the avatar is a RoundAngleImageView, and ivUnReadr and tvText appear in place
 * of a greeting view.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.ui.session.message.RTCMsgReceiveItemViewModel;
import com.pelronor.uimchat.widget.RoundAngleImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemRtcReceiveBinding extends ViewDataBinding {
  @NonNull
  public final RoundAngleImageView ivAvatar;

  @NonNull
  public final CircleImageView ivError;

  @NonNull
  public final CircleImageView ivUnReadr;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final ProgressBar pbSending;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTime;

  /**
   * Stored by the subclass's setMessage; null until set.
   */
  @Bindable
  protected Message mMessage;

  /**
   * Second bindable variable, independent of mMessage; getVm returns null until setVm has been
   * called.
   */
  @Bindable
  protected RTCMsgReceiveItemViewModel mVm;

  /**
   * Takes nine views already resolved from the layout, in the field order declared above;
   * _localFieldCount is passed unchanged to ViewDataBinding.
   */
  protected ItemRtcReceiveBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RoundAngleImageView ivAvatar, CircleImageView ivError,
      CircleImageView ivUnReadr, LinearLayout llError, ProgressBar pbSending, TextView tvName,
      TextView tvRetry, TextView tvText, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivError = ivError;
    this.ivUnReadr = ivUnReadr;
    this.llError = llError;
    this.pbSending = pbSending;
    this.tvName = tvName;
    this.tvRetry = tvRetry;
    this.tvText = tvText;
    this.tvTime = tvTime;
  }

  public abstract void setMessage(@Nullable Message message);

  @Nullable
  public Message getMessage() {
    return mMessage;
  }

  /**
   * The subclass stores the view model; callers can set it before or after the message, since each
   * value has its own field.
   */
  public abstract void setVm(@Nullable RTCMsgReceiveItemViewModel vm);

  @Nullable
  public RTCMsgReceiveItemViewModel getVm() {
    return mVm;
  }

  /**
   * Fills in the default component; root is used for layout parameters and is attached to only
   * when attachToRoot is true.
   */
  @NonNull
  public static ItemRtcReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRtcReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemRtcReceiveBinding)DataBindingUtil.<ItemRtcReceiveBinding>inflate(inflater, R.layout.item_rtc_receive, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates without a parent, so the returned root must be added to a container by the caller.
   */
  @NonNull
  public static ItemRtcReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRtcReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemRtcReceiveBinding)DataBindingUtil.<ItemRtcReceiveBinding>inflate(inflater, R.layout.item_rtc_receive, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from item_rtc_receive; the cast in the overload below relies on
   * that layout.
   */
  public static ItemRtcReceiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRtcReceiveBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemRtcReceiveBinding)bind(bindingComponent, view, R.layout.item_rtc_receive);
  }
}
