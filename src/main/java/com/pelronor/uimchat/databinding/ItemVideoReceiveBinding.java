/*
 * Declares the typed view binding for the item_video_receive layout. It holds final references to
 * twenty views from that layout and two bindable variables, a Message and a
 * VideoReceiveItemViewModel. It carries tvRetry but no spinKit, which sets its view set apart from
 * the video-send binding. The setters are abstract, so the concrete subclass decides how values
 * reach the views, and the getters return what was stored. Each inflate and bind overload resolves
 * through DataBindingUtil with R.layout.item_video_receive and casts the result to this type.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.ui.session.message.VideoReceiveItemViewModel;
import com.pelronor.uimchat.widget.BubbleImageView;
import com.pelronor.uimchat.widget.CircularProgressBar;
import com.pelronor.uimchat.widget.RoundAngleImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemVideoReceiveBinding extends ViewDataBinding {
  @Bindable
  protected Message mMessage;

  /**
   * The last view model given to setVm, returned by getVm; it is null until set.
   */
  @Bindable
  protected VideoReceiveItemViewModel mVm;

  @NonNull
  public final BubbleImageView bivPic;

  @NonNull
  public final CircularProgressBar cpbLoading;

  /**
   * A second CircularProgressBar, kept separate from cpbLoading so each can be driven on its own.
   */
  @NonNull
  public final CircularProgressBar cpbLoadingQuote;

  @NonNull
  public final TextView fileToast;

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
  public final RelativeLayout rlAudio;

  @NonNull
  public final TextView tvDuration1;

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
  public final TextView videoTime;

  /**
   * Receives the views located in the inflated layout in field order. localFieldCount is forwarded
   * unchanged to ViewDataBinding, which sizes its table of observed local fields from it.
   */
  protected ItemVideoReceiveBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, BubbleImageView bivPic, CircularProgressBar cpbLoading,
      CircularProgressBar cpbLoadingQuote, TextView fileToast, RoundAngleImageView gifPic,
      RelativeLayout gifPicLy, ImageView iconFileType, LinearLayout itemLayout, ImageView ivAudio,
      RoundAngleImageView ivAvatar, CircleImageView ivError, LinearLayout llError,
      RelativeLayout rlAudio, TextView tvDuration1, TextView tvName, TextView tvNotiMsg,
      TextView tvQuoteText, TextView tvRetry, TextView tvTime, TextView videoTime) {
    super(bindingComponent, root, localFieldCount);
    this.bivPic = bivPic;
    this.cpbLoading = cpbLoading;
    this.cpbLoadingQuote = cpbLoadingQuote;
    this.fileToast = fileToast;
    this.gifPic = gifPic;
    this.gifPicLy = gifPicLy;
    this.iconFileType = iconFileType;
    this.itemLayout = itemLayout;
    this.ivAudio = ivAudio;
    this.ivAvatar = ivAvatar;
    this.ivError = ivError;
    this.llError = llError;
    this.rlAudio = rlAudio;
    this.tvDuration1 = tvDuration1;
    this.tvName = tvName;
    this.tvNotiMsg = tvNotiMsg;
    this.tvQuoteText = tvQuoteText;
    this.tvRetry = tvRetry;
    this.tvTime = tvTime;
    this.videoTime = videoTime;
  }

  /**
   * Abstract: the concrete binding stores the value and schedules any rebind. Null is accepted.
   */
  public abstract void setMessage(@Nullable Message message);

  @Nullable
  public Message getMessage() {
    return mMessage;
  }

  /**
   * Abstract and nullable, like setMessage.
   */
  public abstract void setVm(@Nullable VideoReceiveItemViewModel vm);

  @Nullable
  public VideoReceiveItemViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ItemVideoReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, which is null unless one was registered through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a non-null root the inflater takes layout params from it. The new view is added to root
   * only when attachToRoot is true.
   */
  @NonNull
  public static ItemVideoReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemVideoReceiveBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_video_receive, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemVideoReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Null parent and attachToRoot false: the view returns detached and without parent-derived
    // layout params.
    return (ItemVideoReceiveBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_video_receive, null, false, bindingComponent);
  }

  public static ItemVideoReceiveBinding bind(@NonNull View view) {
    // For a view already inflated from item_video_receive, this attaches a binding using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemVideoReceiveBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id chooses which binding class is created, and the result is cast to this type.
    return (ItemVideoReceiveBinding)bind(bindingComponent, view, R.layout.item_video_receive);
  }
}
