/*
 * Gives typed access to the eighteen views of the item_text_receive layout plus two bindable
 * variables, a Message and a TextReceiveItemViewModel. Instances come from the static inflate and
 * bind methods: overloads without a DataBindingComponent forward with
 * DataBindingUtil.getDefaultComponent(), and the rest pass R.layout.item_text_receive to
 * DataBindingUtil and cast the result. A subclass must implement setMessage and setVm and perform
 * any view updates; the constructor only forwards the component, root and field count to
 * ViewDataBinding and stores the references it receives.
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
import com.pelronor.uimchat.ui.session.message.TextReceiveItemViewModel;
import com.pelronor.uimchat.widget.CircularProgressBar;
import com.pelronor.uimchat.widget.RoundAngleImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemTextReceiveBinding extends ViewDataBinding {
  /**
   * Read by getMessage; written only by a subclass's setMessage, so it is null until then.
   */
  @Bindable
  protected Message mMessage;

  /**
   * Read by getVm; written only through a subclass's setVm, so it is null until then.
   */
  @Bindable
  protected TextReceiveItemViewModel mVm;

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

  /**
   * Unlike the two sticker bindings, the avatar here is a RoundAngleImageView rather than a
   * CircleImageView, so code shared with those bindings must not assume the latter type.
   */
  @NonNull
  public final RoundAngleImageView ivAvatar;

  @NonNull
  public final CircleImageView ivError;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final ProgressBar pbSending;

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
  public final TextView tvText;

  @NonNull
  public final TextView tvTime;

  /**
   * Takes the eighteen views in alphabetical order of their field names, each already resolved by
   * the caller; localFieldCount goes to ViewDataBinding as the number of observed variables.
   */
  protected ItemTextReceiveBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, CircularProgressBar cpbLoading, RoundAngleImageView gifPic,
      RelativeLayout gifPicLy, ImageView iconFileType, LinearLayout itemLayout, ImageView ivAudio,
      RoundAngleImageView ivAvatar, CircleImageView ivError, LinearLayout llError,
      ProgressBar pbSending, RelativeLayout rlAudio, TextView tvDuration1, TextView tvName,
      TextView tvNotiMsg, TextView tvQuoteText, TextView tvRetry, TextView tvText,
      TextView tvTime) {
    super(bindingComponent, root, localFieldCount);
    this.cpbLoading = cpbLoading;
    this.gifPic = gifPic;
    this.gifPicLy = gifPicLy;
    this.iconFileType = iconFileType;
    this.itemLayout = itemLayout;
    this.ivAudio = ivAudio;
    this.ivAvatar = ivAvatar;
    this.ivError = ivError;
    this.llError = llError;
    this.pbSending = pbSending;
    this.rlAudio = rlAudio;
    this.tvDuration1 = tvDuration1;
    this.tvName = tvName;
    this.tvNotiMsg = tvNotiMsg;
    this.tvQuoteText = tvQuoteText;
    this.tvRetry = tvRetry;
    this.tvText = tvText;
    this.tvTime = tvTime;
  }

  /**
   * Subclasses decide whether storing a message also marks the binding dirty or schedules a
   * rebind.
   */
  public abstract void setMessage(@Nullable Message message);

  @Nullable
  public Message getMessage() {
    return mMessage;
  }

  public abstract void setVm(@Nullable TextReceiveItemViewModel vm);

  @Nullable
  public TextReceiveItemViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ItemTextReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent(), which may be null when no default component has
    // been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTextReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot true adds the inflated view to root; false with a non-null root only uses root
    // for layout parameters.
    return (ItemTextReceiveBinding)DataBindingUtil.<ItemTextReceiveBinding>inflate(inflater, R.layout.item_text_receive, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTextReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTextReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, so the result is detached and has no parent layout parameters.
    return (ItemTextReceiveBinding)DataBindingUtil.<ItemTextReceiveBinding>inflate(inflater, R.layout.item_text_receive, null, false, component);
  }

  /**
   * Binds an already-inflated item_text_receive view using the default component.
   */
  public static ItemTextReceiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemTextReceiveBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast is valid only when the view came from item_text_receive, because the binding
    // created is the one registered for that layout id.
    return (ItemTextReceiveBinding)bind(component, view, R.layout.item_text_receive);
  }
}
