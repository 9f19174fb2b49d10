/*
 * Gives typed access to the views of the item_sticker_receive layout and one bindable Message, and
 * builds instances by inflating or binding that layout through DataBindingUtil. Every overload
 * without a DataBindingComponent forwards to its sibling with
 * DataBindingUtil.getDefaultComponent(), and that sibling passes R.layout.item_sticker_receive to
 * DataBindingUtil and casts the result. The class is abstract: a subclass must supply setMessage
 * and any view updates, while the constructor only stores the eight view references it is handed.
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

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemStickerReceiveBinding extends ViewDataBinding {
  /**
   * Backs getMessage; only subclasses write it, through setMessage, so it stays null until a
   * message is set.
   */
  @Bindable
  protected Message mMessage;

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
   * The caller resolves every view beforehand; localFieldCount goes to ViewDataBinding as the
   * number of observable variables it watches.
   */
  protected ItemStickerReceiveBinding(DataBindingComponent bindingComponent, View root,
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

  @NonNull
  public static ItemStickerReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the new view is added to root; with false, a non-null root only
   * supplies layout parameters.
   */
  @NonNull
  public static ItemStickerReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemStickerReceiveBinding)DataBindingUtil.<ItemStickerReceiveBinding>inflate(inflater, R.layout.item_sticker_receive, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStickerReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemStickerReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and attachToRoot false, so the returned root view carries no parent
    // layout parameters.
    return (ItemStickerReceiveBinding)DataBindingUtil.<ItemStickerReceiveBinding>inflate(inflater, R.layout.item_sticker_receive, null, false, component);
  }

  public static ItemStickerReceiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemStickerReceiveBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast holds only for a view inflated from item_sticker_receive, because ViewDataBinding's
    // bind helper creates the binding registered for that layout id.
    return (ItemStickerReceiveBinding)bind(component, view, R.layout.item_sticker_receive);
  }
}
