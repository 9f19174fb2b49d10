/*
 * Gives typed access to the views of the item_sticker_send layout and two bindable variables, a
 * Message and a TextReceiveItemViewModel, and builds instances by inflating or binding that layout
 * through DataBindingUtil. Overloads without a DataBindingComponent forward to their sibling with
 * the default component, which passes R.layout.item_sticker_send and casts the result. A subclass
 * must implement setMessage and setVm; the constructor only stores the eight view references,
 * which share the names and widget types of the receive sticker binding.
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
import android.widget.TextView;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.ui.session.message.TextReceiveItemViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemStickerSendBinding extends ViewDataBinding {
  /**
   * Read by getMessage and written only by a subclass's setMessage; null until set.
   */
  @Bindable
  protected Message mMessage;

  /**
   * The view model variable, read by getVm and written only through a subclass's setVm; null until
   * set.
   */
  @Bindable
  protected TextReceiveItemViewModel mVm;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final CircleImageView ivError;

  @NonNull
  public final ImageView ivSticker;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final ProgressBar pbSending;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvTime;

  /**
   * View references arrive already resolved; localFieldCount is handed to ViewDataBinding as the
   * number of observed variables.
   */
  protected ItemStickerSendBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, CircleImageView ivAvatar, CircleImageView ivError, ImageView ivSticker,
      LinearLayout llError, ProgressBar pbSending, TextView tvName, TextView tvRetry,
      TextView tvTime) {
    super(bindingComponent, root, localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivError = ivError;
    this.ivSticker = ivSticker;
    this.llError = llError;
    this.pbSending = pbSending;
    this.tvName = tvName;
    this.tvRetry = tvRetry;
    this.tvTime = tvTime;
  }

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
  public static ItemStickerSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemStickerSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot true adds the inflated view to root; false with a non-null root only borrows
    // its layout parameters.
    return (ItemStickerSendBinding)DataBindingUtil.<ItemStickerSendBinding>inflate(inflater, R.layout.item_sticker_send, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStickerSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemStickerSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attach, so the returned view carries no parent layout parameters.
    return (ItemStickerSendBinding)DataBindingUtil.<ItemStickerSendBinding>inflate(inflater, R.layout.item_sticker_send, null, false, component);
  }

  /**
   * Wraps an already-inflated item_sticker_send view using the default component.
   */
  public static ItemStickerSendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemStickerSendBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Valid only for a view inflated from item_sticker_send, since the result is cast to this
    // type.
    return (ItemStickerSendBinding)bind(component, view, R.layout.item_sticker_send);
  }
}
