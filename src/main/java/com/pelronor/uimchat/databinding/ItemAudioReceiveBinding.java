/*
 * Holds the view references and the two bindable values, a view model and a Message, for the
 * received-audio message item. A concrete subclass supplies the setters and the pass that writes
 * values into the views. Every inflate overload inflates R.layout.item_audio_receive through
 * DataBindingUtil, using its default binding component when none is given. The bind overloads
 * attach to a view already inflated from that layout. Callers then assign the view model and
 * message to fill the item.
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
import com.pelronor.uimchat.ui.session.message.AudioReceiveItemViewModel;
import com.pelronor.uimchat.widget.CircularProgressBar;
import com.pelronor.uimchat.widget.RoundAngleImageView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Only holds references; the behaviour of setVm and setMessage lives in the subclass.
 */
public abstract class ItemAudioReceiveBinding extends ViewDataBinding {
  @NonNull
  public final CircularProgressBar cpbLoadingQuote;

  @NonNull
  public final TextView fileToast;

  @NonNull
  public final RoundAngleImageView gifPic;

  @NonNull
  public final RelativeLayout gifPicLy;

  @NonNull
  public final ImageView iconFileQuoteType;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivAudioQuote;

  @NonNull
  public final RoundAngleImageView ivAvatar;

  @NonNull
  public final CircleImageView ivError;

  @NonNull
  public final CircleImageView ivUnReadr;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final LinearLayout lyAudio;

  @NonNull
  public final ProgressBar pbSending;

  @NonNull
  public final RelativeLayout rlAudio;

  @NonNull
  public final RelativeLayout rlAudioQuote;

  @NonNull
  public final TextView tvDuration;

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

  /**
   * Returned by getVm. No code in this class assigns it, so it changes only through the subclass's
   * setter.
   */
  @Bindable
  protected AudioReceiveItemViewModel mVm;

  @Bindable
  protected Message mMessage;

  /**
   * Stores each view that the subclass has already looked up in a final public field.
   * _localFieldCount tells the superclass how many observable slots to reserve.
   */
  protected ItemAudioReceiveBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CircularProgressBar cpbLoadingQuote, TextView fileToast,
      RoundAngleImageView gifPic, RelativeLayout gifPicLy, ImageView iconFileQuoteType,
      LinearLayout itemLayout, ImageView ivAudio, ImageView ivAudioQuote, RoundAngleImageView ivAvatar,
      CircleImageView ivError, CircleImageView ivUnReadr, LinearLayout llError, LinearLayout lyAudio,
      ProgressBar pbSending, RelativeLayout rlAudio, RelativeLayout rlAudioQuote, TextView tvDuration,
      TextView tvDuration1, TextView tvName, TextView tvNotiMsg, TextView tvQuoteText, TextView tvRetry,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpbLoadingQuote = cpbLoadingQuote;
    this.fileToast = fileToast;
    this.gifPic = gifPic;
    this.gifPicLy = gifPicLy;
    this.iconFileQuoteType = iconFileQuoteType;
    this.itemLayout = itemLayout;
    this.ivAudio = ivAudio;
    this.ivAudioQuote = ivAudioQuote;
    this.ivAvatar = ivAvatar;
    this.ivError = ivError;
    this.ivUnReadr = ivUnReadr;
    this.llError = llError;
    this.lyAudio = lyAudio;
    this.pbSending = pbSending;
    this.rlAudio = rlAudio;
    this.rlAudioQuote = rlAudioQuote;
    this.tvDuration = tvDuration;
    this.tvDuration1 = tvDuration1;
    this.tvName = tvName;
    this.tvNotiMsg = tvNotiMsg;
    this.tvQuoteText = tvQuoteText;
    this.tvRetry = tvRetry;
    this.tvTime = tvTime;
  }

  public abstract void setVm(@Nullable AudioReceiveItemViewModel vm);

  @Nullable
  public AudioReceiveItemViewModel getVm() {
    return mVm;
  }

  public abstract void setMessage(@Nullable Message Message);

  @Nullable
  public Message getMessage() {
    return mMessage;
  }

  @NonNull
  public static ItemAudioReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAudioReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true, the item view is added to root; when it is false, root still
    // supplies layout params. The cast holds because this layout maps to this binding type.
    return (ItemAudioReceiveBinding)DataBindingUtil.<ItemAudioReceiveBinding>inflate(inflater, R.layout.item_audio_receive, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemAudioReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAudioReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the item root gets no layout params until it is added to a
    // container.
    return (ItemAudioReceiveBinding)DataBindingUtil.<ItemAudioReceiveBinding>inflate(inflater, R.layout.item_audio_receive, null, false, bindingComponent);
  }

  public static ItemAudioReceiveBinding bind(@NonNull View view) {
    // Delegates with the default component. The view must be the root of an item_audio_receive
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemAudioReceiveBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Uses the layout id to select the binding class, then casts the result to this type.
    return (ItemAudioReceiveBinding)bind(bindingComponent, view, R.layout.item_audio_receive);
  }
}
