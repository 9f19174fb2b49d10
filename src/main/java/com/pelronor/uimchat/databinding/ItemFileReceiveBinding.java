/*
 * Declares the typed view handles and the two binding variables, a FileReceiveItemViewModel and a
 * Message, for the received file row built from item_file_receive. The view references are fixed
 * once the constructor stores them. The abstract setters are left to a concrete subclass, and the
 * getters return whatever that subclass last stored. The static inflate and bind methods go
 * through DataBindingUtil, and those without a component argument fall back to the default
 * component.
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
import com.pelronor.uimchat.ui.session.message.FileReceiveItemViewModel;
import com.pelronor.uimchat.widget.CircularProgressBar;
import com.pelronor.uimchat.widget.RoundAngleImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemFileReceiveBinding extends ViewDataBinding {
  @NonNull
  public final CircularProgressBar cpbLoading;

  @NonNull
  public final CircularProgressBar cpbLoadingQuote;

  @NonNull
  public final LinearLayout fileRl;

  @NonNull
  public final RoundAngleImageView gifPic;

  @NonNull
  public final RelativeLayout gifPicLy;

  @NonNull
  public final ImageView iconFileQuoteType;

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

  /**
   * The view model variable, written only through the subclass's setVm. The getter returns it as
   * stored, which may be null.
   */
  @Bindable
  protected FileReceiveItemViewModel mVm;

  /**
   * The message variable, written only through the subclass's setMessage.
   */
  @Bindable
  protected Message mMessage;

  /**
   * localFieldCount is the number of observable slots the subclass tracks. Every view argument is
   * stored in a final field, so the handles cannot be swapped after construction.
   */
  protected ItemFileReceiveBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, CircularProgressBar cpbLoading, CircularProgressBar cpbLoadingQuote,
      LinearLayout fileRl, RoundAngleImageView gifPic, RelativeLayout gifPicLy,
      ImageView iconFileQuoteType, ImageView iconFileType, LinearLayout itemLayout,
      ImageView ivAudio, RoundAngleImageView ivAvatar, CircleImageView ivError,
      LinearLayout llError, RelativeLayout rlAudio, TextView tvDuration1, TextView tvName,
      TextView tvNotiMsg, TextView tvQuoteText, TextView tvRetry, TextView tvTime) {
    super(bindingComponent, root, localFieldCount);
    this.cpbLoading = cpbLoading;
    this.cpbLoadingQuote = cpbLoadingQuote;
    this.fileRl = fileRl;
    this.gifPic = gifPic;
    this.gifPicLy = gifPicLy;
    this.iconFileQuoteType = iconFileQuoteType;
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
  }

  public abstract void setVm(@Nullable FileReceiveItemViewModel vm);

  /**
   * Returns the view model last set, or null before setVm has been called.
   */
  @Nullable
  public FileReceiveItemViewModel getVm() {
    return mVm;
  }

  public abstract void setMessage(@Nullable Message message);

  /**
   * Returns the message last set, or null before setMessage has been called.
   */
  @Nullable
  public Message getMessage() {
    return mMessage;
  }

  /**
   * When attachToRoot is true the inflated row is added to root. Otherwise root only supplies
   * layout parameters, and it may be null.
   */
  @NonNull
  public static ItemFileReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFileReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only because R.layout.item_file_receive is a data-binding layout whose
    // binding class is this type.
    return (ItemFileReceiveBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_file_receive, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemFileReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and without attaching, so the row has no parent layout parameters
   * until a container adds it.
   */
  @NonNull
  public static ItemFileReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemFileReceiveBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_file_receive, null, false, bindingComponent);
  }

  /**
   * Binds a view that was already inflated from item_file_receive, using the default component.
   */
  public static ItemFileReceiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFileReceiveBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Passing the layout id lets the library check that the view came from item_file_receive
    // before the cast to this type.
    return (ItemFileReceiveBinding)bind(bindingComponent, view, R.layout.item_file_receive);
  }
}
