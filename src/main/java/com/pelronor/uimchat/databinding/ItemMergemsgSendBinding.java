/*
 * Typed view holder for the sent merged-message chat row, built from R.layout.item_mergemsg_send.
 * Its public final fields give direct access to that layout's views, and it holds the Message and
 * MergeMsgSendItemViewModel that the layout's expressions read. Instances come from the static
 * inflate and bind factories, and the caller then supplies data through setMessage and setVm,
 * whose bodies live in the concrete subclass. The view fields and constructor match the
 * receive-side binding one for one, so row code can treat both alike apart from the view model
 * type.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.ui.session.message.MergeMsgSendItemViewModel;
import com.pelronor.uimchat.widget.CircularProgressBar;
import com.pelronor.uimchat.widget.RoundAngleImageView;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemMergemsgSendBinding extends ViewDataBinding {
  /**
   * Each view is stored once here. The fields are final, so a binding never switches to another
   * view tree.
   */
  protected ItemMergemsgSendBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CircularProgressBar cpbLoading, RoundAngleImageView gifPic,
      RelativeLayout gifPicLy, ImageView iconFileType, LinearLayout itemLayout, ImageView ivAudio,
      RoundAngleImageView ivAvatar, CircleImageView ivError, LinearLayout llError,
      AutoLinearLayout mergemsgTv, ProgressBar pbSending, RelativeLayout rlAudio,
      TextView tvDuration1, TextView tvMergeMsgSeesion1, TextView tvMergeMsgSeesion2,
      TextView tvMergeMsgSeesion3, TextView tvMergeMsgTitle, TextView tvName, TextView tvNotiMsg,
      TextView tvQuoteText, TextView tvRetry, TextView tvTime, View vLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpbLoading = cpbLoading;
    this.gifPic = gifPic;
    this.gifPicLy = gifPicLy;
    this.iconFileType = iconFileType;
    this.itemLayout = itemLayout;
    this.ivAudio = ivAudio;
    this.ivAvatar = ivAvatar;
    this.ivError = ivError;
    this.llError = llError;
    this.mergemsgTv = mergemsgTv;
    this.pbSending = pbSending;
    this.rlAudio = rlAudio;
    this.tvDuration1 = tvDuration1;
    this.tvMergeMsgSeesion1 = tvMergeMsgSeesion1;
    this.tvMergeMsgSeesion2 = tvMergeMsgSeesion2;
    this.tvMergeMsgSeesion3 = tvMergeMsgSeesion3;
    this.tvMergeMsgTitle = tvMergeMsgTitle;
    this.tvName = tvName;
    this.tvNotiMsg = tvNotiMsg;
    this.tvQuoteText = tvQuoteText;
    this.tvRetry = tvRetry;
    this.tvTime = tvTime;
    this.vLine = vLine;
  }

  @NonNull
  public final CircularProgressBar cpbLoading;

  @NonNull
  public final RoundAngleImageView gifPic;

  @NonNull
  public final RelativeLayout gifPicLy;

  @NonNull
  public final ImageView iconFileType;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final RoundAngleImageView ivAvatar;

  @NonNull
  public final CircleImageView ivError;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final AutoLinearLayout mergemsgTv;

  @NonNull
  public final ProgressBar pbSending;

  @NonNull
  public final RelativeLayout rlAudio;

  @NonNull
  public final TextView tvDuration1;

  @NonNull
  public final TextView tvMergeMsgSeesion1;

  @NonNull
  public final TextView tvMergeMsgSeesion2;

  @NonNull
  public final TextView tvMergeMsgSeesion3;

  @NonNull
  public final TextView tvMergeMsgTitle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNotiMsg;

  @NonNull
  public final TextView tvQuoteText;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vLine;

  /**
   * Holds whatever setMessage last stored, and getMessage returns it as is, null included.
   */
  @Bindable
  protected Message mMessage;

  @Bindable
  protected MergeMsgSendItemViewModel mVm;

  public abstract void setMessage(@Nullable Message message);

  @Nullable
  public Message getMessage() {
    return mMessage;
  }

  /**
   * The subclass decides how a new view model is observed and when the views refresh; passing null
   * is allowed.
   */
  public abstract void setVm(@Nullable MergeMsgSendItemViewModel vm);

  @Nullable
  public MergeMsgSendItemViewModel getVm() {
    return mVm;
  }

  /**
   * Shortcut that supplies DataBindingUtil's default component. Pass false for attachToRoot when
   * the caller adds the row to the parent itself.
   */
  @NonNull
  public static ItemMergemsgSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Central inflation path: DataBindingUtil inflates item_mergemsg_send and returns the matching
   * binding, which is then cast to this abstract type.
   */
  @NonNull
  public static ItemMergemsgSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemMergemsgSendBinding)DataBindingUtil.<ItemMergemsgSendBinding>inflate(inflater, R.layout.item_mergemsg_send, root, attachToRoot, bindingComponent);
  }

  /**
   * Has no parent, and goes through the two-argument form with the default component.
   */
  @NonNull
  public static ItemMergemsgSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, so the root has no layout params from a parent until it is added to one.
   */
  @NonNull
  public static ItemMergemsgSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemMergemsgSendBinding)DataBindingUtil.<ItemMergemsgSendBinding>inflate(inflater, R.layout.item_mergemsg_send, null, false, bindingComponent);
  }

  /**
   * For a view tree already inflated from item_mergemsg_send, using the default component.
   */
  public static ItemMergemsgSendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id is passed so that the binding built matches this layout. The cast assumes the
   * view really came from item_mergemsg_send.
   */
  public static ItemMergemsgSendBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemMergemsgSendBinding)bind(bindingComponent, view, R.layout.item_mergemsg_send);
  }
}
