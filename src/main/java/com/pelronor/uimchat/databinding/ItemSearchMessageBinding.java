/*
 * Gives typed access to the fourteen views of the item_search_message layout and holds two
 * bindable variables: a SearchMessageItemViewModel and a Session. Instances come from the inflate
 * and bind factories, which all resolve that one layout resource through DataBindingUtil. Storing
 * the variables is left to a subclass through the two abstract setters.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.ui.main.search.SearchMessageItemViewModel;
import com.pelronor.uimchat.widget.RoundAngleImageView;
import com.zhy.autolayout.AutoLinearLayout;

public abstract class ItemSearchMessageBinding extends ViewDataBinding {
  /**
   * Each view reference below is final and set once in the constructor, so it stays fixed for the
   * life of the binding. Inflating the layout again needs a new binding.
   */
  @NonNull
  public final LinearLayoutCompat flRoot;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final AutoLinearLayout mergemsgTv;

  @NonNull
  public final RelativeLayout rlAudio;

  @NonNull
  public final RoundAngleImageView rlHeader;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDisplayName;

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
  public final TextView tvTime;

  @NonNull
  public final View vLine;

  /**
   * The getters return whatever a subclass setter last stored; both fields start null until set.
   */
  @Bindable
  protected SearchMessageItemViewModel mVm;

  @Bindable
  protected Session mSession;

  /**
   * The views must be passed in exactly this order. Several share the TextView type, so swapping
   * two would still compile but wire the wrong view.
   */
  protected ItemSearchMessageBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayoutCompat flRoot, ImageView ivAudio,
      AutoLinearLayout mergemsgTv, RelativeLayout rlAudio, RoundAngleImageView rlHeader,
      TextView tvContent, TextView tvDisplayName, TextView tvDuration1,
      TextView tvMergeMsgSeesion1, TextView tvMergeMsgSeesion2, TextView tvMergeMsgSeesion3,
      TextView tvMergeMsgTitle, TextView tvTime, View vLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flRoot = flRoot;
    this.ivAudio = ivAudio;
    this.mergemsgTv = mergemsgTv;
    this.rlAudio = rlAudio;
    this.rlHeader = rlHeader;
    this.tvContent = tvContent;
    this.tvDisplayName = tvDisplayName;
    this.tvDuration1 = tvDuration1;
    this.tvMergeMsgSeesion1 = tvMergeMsgSeesion1;
    this.tvMergeMsgSeesion2 = tvMergeMsgSeesion2;
    this.tvMergeMsgSeesion3 = tvMergeMsgSeesion3;
    this.tvMergeMsgTitle = tvMergeMsgTitle;
    this.tvTime = tvTime;
    this.vLine = vLine;
  }

  /**
   * Both setters are abstract: this class only declares and reads the fields and leaves storing
   * them to a subclass.
   */
  public abstract void setVm(@Nullable SearchMessageItemViewModel vm);

  public abstract void setSession(@Nullable Session session);

  @Nullable
  public SearchMessageItemViewModel getVm() {
    return mVm;
  }

  @Nullable
  public Session getSession() {
    return mSession;
  }

  @NonNull
  public static ItemSearchMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root at once. With false, root only
    // supplies layout params, which is the usual choice for list items.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSearchMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemSearchMessageBinding>inflate(inflater, R.layout.item_search_message, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemSearchMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSearchMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the root view gets no layout params from a container and is left unattached.
    return DataBindingUtil.<ItemSearchMessageBinding>inflate(inflater, R.layout.item_search_message, null, false, bindingComponent);
  }

  public static ItemSearchMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSearchMessageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view that is already inflated; the cast relies on that view coming from
    // item_search_message.
    return (ItemSearchMessageBinding)bind(bindingComponent, view, R.layout.item_search_message);
  }
}
