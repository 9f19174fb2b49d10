/*
 * Declares the typed view binding for the item_text_send layout. It keeps final references to
 * twenty views found in that layout and two bindable variables, a Message and a
 * TextSendItemViewModel. The setters for those variables are abstract, so a concrete subclass
 * decides how a new value reaches the views. The getters here only return the last stored value.
 * Every static factory ends in DataBindingUtil with R.layout.item_text_send and casts the result
 * to this type: inflate builds a new view tree, while bind attaches to a tree that already exists.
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

import com.github.ybq.android.spinkit.SpinKitView;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.ui.session.message.TextSendItemViewModel;
import com.pelronor.uimchat.widget.CircularProgressBar;
import com.pelronor.uimchat.widget.RoundAngleImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemTextSendBinding extends ViewDataBinding {
  @Bindable
  protected Message mMessage;

  /**
   * Holds the last view model given to setVm and is read back by getVm. Like mMessage it is null
   * until set.
   */
  @Bindable
  protected TextSendItemViewModel mVm;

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
  public final ProgressBar pbSending;

  @NonNull
  public final RelativeLayout rlAudio;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final LinearLayout textLayout;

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
   * Receives the views already located in the inflated hierarchy, in the same order as the field
   * declarations. localFieldCount goes unchanged to ViewDataBinding, which uses it to size its
   * table of observed local fields.
   */
  protected ItemTextSendBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      CircularProgressBar cpbLoading, RoundAngleImageView gifPic, RelativeLayout gifPicLy,
      ImageView iconFileType, LinearLayout itemLayout, ImageView ivAudio,
      RoundAngleImageView ivAvatar, CircleImageView ivError, LinearLayout llError,
      ProgressBar pbSending, RelativeLayout rlAudio, SpinKitView spinKit, LinearLayout textLayout,
      TextView tvDuration1, TextView tvName, TextView tvNotiMsg, TextView tvQuoteText,
      TextView tvRetry, TextView tvText, TextView tvTime) {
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
    this.spinKit = spinKit;
    this.textLayout = textLayout;
    this.tvDuration1 = tvDuration1;
    this.tvName = tvName;
    this.tvNotiMsg = tvNotiMsg;
    this.tvQuoteText = tvQuoteText;
    this.tvRetry = tvRetry;
    this.tvText = tvText;
    this.tvTime = tvTime;
  }

  /**
   * Abstract, so the stored value and any rebind are handled by the concrete binding; the
   * annotation allows null.
   */
  public abstract void setMessage(@Nullable Message message);

  @Nullable
  public Message getMessage() {
    return mMessage;
  }

  /**
   * Abstract like setMessage; null is an accepted value.
   */
  public abstract void setVm(@Nullable TextSendItemViewModel vm);

  @Nullable
  public TextSendItemViewModel getVm() {
    return mVm;
  }

  /**
   * Fills in the process-wide default DataBindingComponent, which is null unless one was
   * registered with DataBindingUtil.
   */
  @NonNull
  public static ItemTextSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When root is non-null, the inflater uses it to build the new view's layout params. The view is
   * added to root only if attachToRoot is true.
   */
  @NonNull
  public static ItemTextSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemTextSendBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_text_send, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemTextSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the view is left unattached and gets no
   * parent-derived layout params; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ItemTextSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemTextSendBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_text_send, null, false, bindingComponent);
  }

  /**
   * Attaches a binding to a view that was inflated from item_text_send elsewhere, using the
   * default component.
   */
  public static ItemTextSendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemTextSendBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id selects which binding class is created for the view, and that result is cast
    // to this type.
    return (ItemTextSendBinding)bind(bindingComponent, view, R.layout.item_text_send);
  }
}
