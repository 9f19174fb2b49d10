/*
 * Exposes the views of the item_red_packet_send layout as public final fields, together with the
 * bound Message. Static inflate and bind methods create or attach the binding for
 * R.layout.item_red_packet_send. The shorter overloads fill in
 * DataBindingUtil.getDefaultComponent() and, when no parent is given, inflate with a null root and
 * no attach. Assigning a message goes through the abstract setMessage, whose subclass controls
 * rebinding, while getMessage simply reads the stored field.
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

public abstract class ItemRedPacketSendBinding extends ViewDataBinding {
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
   * Null until the first setMessage call; getMessage returns whatever was last stored.
   */
  @Bindable
  protected Message mMessage;

  /**
   * The subclass resolves every view before calling this; the same component and root go to
   * ViewDataBinding along with the count of tracked observable fields.
   */
  protected ItemRedPacketSendBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CircleImageView ivAvatar, CircleImageView ivError, LinearLayout llError,
      ProgressBar pbSending, TextView tvName, TextView tvRedPacketGreeting, TextView tvRetry,
      TextView tvTime) {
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
   * Uses the default component; a non-null root with attachToRoot true adds the inflated view to
   * it.
   */
  @NonNull
  public static ItemRedPacketSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRedPacketSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemRedPacketSendBinding)DataBindingUtil.<ItemRedPacketSendBinding>inflate(inflater, R.layout.item_red_packet_send, root, attachToRoot, bindingComponent);
  }

  /**
   * Passes a null parent and false, so the caller must add the returned root to a container
   * itself.
   */
  @NonNull
  public static ItemRedPacketSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRedPacketSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemRedPacketSendBinding)DataBindingUtil.<ItemRedPacketSendBinding>inflate(inflater, R.layout.item_red_packet_send, null, false, bindingComponent);
  }

  /**
   * Attaches a binding to a view already inflated from item_red_packet_send; the cast depends on
   * that layout.
   */
  public static ItemRedPacketSendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRedPacketSendBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemRedPacketSendBinding)bind(bindingComponent, view, R.layout.item_red_packet_send);
  }
}
