/*
 * Holds typed references to the views of the item_red_packet_receive layout, plus the Message
 * variable bound to it. Static factories either inflate that layout or wrap a view already
 * inflated from it. Every factory goes through DataBindingUtil or ViewDataBinding.bind with
 * R.layout.item_red_packet_receive, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The view fields are fixed once in the constructor, while
 * mMessage is written only through the abstract setMessage, so the subclass decides what a new
 * message triggers.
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

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemRedPacketReceiveBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final CircleImageView ivError;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final ProgressBar pbSending;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRedPacketGreeting;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvTime;

  /**
   * Backing store for the bindable message variable; it stays null until setMessage runs, and
   * getMessage hands it back unchanged.
   */
  @Bindable
  protected Message mMessage;

  /**
   * Receives views the subclass has already resolved from the layout; _localFieldCount tells
   * ViewDataBinding how many observable local fields to track.
   */
  protected ItemRedPacketReceiveBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CircleImageView ivAvatar, CircleImageView ivError,
      LinearLayout llError, ProgressBar pbSending, TextView tvName, TextView tvRedPacketGreeting,
      TextView tvRetry, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivError = ivError;
    this.llError = llError;
    this.pbSending = pbSending;
    this.tvName = tvName;
    this.tvRedPacketGreeting = tvRedPacketGreeting;
    this.tvRetry = tvRetry;
    this.tvTime = tvTime;
  }

  public abstract void setMessage(@Nullable Message message);

  @Nullable
  public Message getMessage() {
    return mMessage;
  }

  /**
   * Delegates with the default component; when attachToRoot is false, root only supplies layout
   * parameters for the inflated root.
   */
  @NonNull
  public static ItemRedPacketReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRedPacketReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemRedPacketReceiveBinding)DataBindingUtil.<ItemRedPacketReceiveBinding>inflate(inflater, R.layout.item_red_packet_receive, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent, so the returned root has no parent layout parameters until it is
   * added to one.
   */
  @NonNull
  public static ItemRedPacketReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRedPacketReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemRedPacketReceiveBinding)DataBindingUtil.<ItemRedPacketReceiveBinding>inflate(inflater, R.layout.item_red_packet_receive, null, false, bindingComponent);
  }

  /**
   * Wraps an existing view; the cast in the two-argument overload assumes the view came from
   * item_red_packet_receive.
   */
  public static ItemRedPacketReceiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRedPacketReceiveBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemRedPacketReceiveBinding)bind(bindingComponent, view, R.layout.item_red_packet_receive);
  }
}
