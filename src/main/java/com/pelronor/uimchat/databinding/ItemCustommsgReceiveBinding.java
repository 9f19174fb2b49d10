/*
 * Declares the typed view handles and the two binding variables, a CustomMsgItemViewModel and a
 * Message, for the received custom-message row built from item_custommsg_receive. The setters are
 * abstract, and the getters return whatever the subclass last stored.
 * ItemCustommsgReceiveBindingImpl in this document implements the setters, storing the value and
 * scheduling a rebind. The static inflate and bind methods go through DataBindingUtil, and those
 * without a component argument pass the default component.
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
import com.pelronor.uimchat.ui.session.message.CustomMsgItemViewModel;
import com.pelronor.uimchat.ui.session.message.ui.CustomMsgFrameLayout;
import com.pelronor.uimchat.widget.RoundAngleImageView;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemCustommsgReceiveBinding extends ViewDataBinding {
  @NonNull
  public final RoundAngleImageView ivAvatar;

  @NonNull
  public final CircleImageView ivError;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final CustomMsgFrameLayout mdWebview;

  @NonNull
  public final AutoLinearLayout mergemsgTv;

  @NonNull
  public final ProgressBar pbSending;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNotiMsg;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vLine;

  @Bindable
  protected CustomMsgItemViewModel mVm;

  @Bindable
  protected Message mMessage;

  /**
   * localFieldCount is the number of observable slots the subclass registers listeners in. Each
   * view argument is stored in a final field, so the handles stay fixed for the life of the
   * binding.
   */
  protected ItemCustommsgReceiveBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, RoundAngleImageView ivAvatar, CircleImageView ivError,
      LinearLayout llError, CustomMsgFrameLayout mdWebview, AutoLinearLayout mergemsgTv,
      ProgressBar pbSending, TextView tvName, TextView tvNotiMsg, TextView tvRetry, TextView tvTime,
      View vLine) {
    super(bindingComponent, root, localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivError = ivError;
    this.llError = llError;
    this.mdWebview = mdWebview;
    this.mergemsgTv = mergemsgTv;
    this.pbSending = pbSending;
    this.tvName = tvName;
    this.tvNotiMsg = tvNotiMsg;
    this.tvRetry = tvRetry;
    this.tvTime = tvTime;
    this.vLine = vLine;
  }

  public abstract void setVm(@Nullable CustomMsgItemViewModel vm);

  /**
   * Returns the view model last passed to setVm. It is null until setVm is called or if null was
   * set.
   */
  @Nullable
  public CustomMsgItemViewModel getVm() {
    return mVm;
  }

  public abstract void setMessage(@Nullable Message message);

  /**
   * Returns the message last passed to setMessage, or null before any call.
   */
  @Nullable
  public Message getMessage() {
    return mMessage;
  }

  /**
   * When attachToRoot is true the inflated row is added to root. Otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static ItemCustommsgReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCustommsgReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only because R.layout.item_custommsg_receive is a data-binding layout whose
    // binding class is this type.
    return (ItemCustommsgReceiveBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_custommsg_receive, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemCustommsgReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the row gets no parent layout parameters
   * until the caller adds it.
   */
  @NonNull
  public static ItemCustommsgReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemCustommsgReceiveBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_custommsg_receive, null, false, bindingComponent);
  }

  /**
   * Wraps a view that was already inflated from item_custommsg_receive. It uses the default
   * binding component.
   */
  public static ItemCustommsgReceiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemCustommsgReceiveBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id is passed so the library can check that the view came from this layout before
    // returning its binding.
    return (ItemCustommsgReceiveBinding)bind(bindingComponent, view, R.layout.item_custommsg_receive);
  }
}
