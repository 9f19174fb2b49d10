/*
 * Declares the id-bearing views and the bindable variables of the item_merge_video layout's
 * binding, plus static factories that inflate the layout or attach to a view that is already
 * inflated. Each factory without a component argument supplies DataBindingUtil's default
 * component, and every path ends in DataBindingUtil, which builds the concrete subclass. The
 * setters are abstract, so that subclass decides whether a new value schedules a rebind; the
 * getters simply return the stored fields.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class ItemMergeVideoBinding extends android.databinding.ViewDataBinding {
  // views
  @NonNull
  public final com.zhy.autolayout.AutoLinearLayout rlHeader;
  @NonNull
  public final android.widget.TextView tvDisplayName;
  @NonNull
  public final android.widget.TextView tvTime;
  @NonNull
  public final android.view.View vLine;
  // variables
  @Bindable
  protected com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg mTransmitMsg;
  @Bindable
  protected com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem.VideoItemViewModel mVm;

  /**
   * _localFieldCount is the number of observable listener slots the subclass uses. The four views
   * are the ones the subclass finds through their layout ids.
   */
  protected ItemMergeVideoBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount,
        com.zhy.autolayout.AutoLinearLayout rlHeader,
        android.widget.TextView tvDisplayName,
        android.widget.TextView tvTime,
        android.view.View vLine
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlHeader = rlHeader;
    this.tvDisplayName = tvDisplayName;
    this.tvTime = tvTime;
    this.vLine = vLine;
  }
  /**
   * Left abstract so the subclass decides what storing the message triggers.
   */
  public abstract void setTransmitMsg(@Nullable com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg TransmitMsg);
  @Nullable
  public com.pelronor.uimchat.service.protobuf.BaseDefine.TransmitMsg getTransmitMsg() {
    return mTransmitMsg;
  }
  public abstract void setVm(@Nullable com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem.VideoItemViewModel Vm);
  @Nullable
  public com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem.VideoItemViewModel getVm() {
    return mVm;
  }
  /**
   * Follows LayoutInflater semantics: when attachToRoot is false, root only supplies layout
   * parameters and the new view is not added to it.
   */
  @NonNull
  public static ItemMergeVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemMergeVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ItemMergeVideoBinding>inflate(inflater, com.pelronor.uimchat.R.layout.item_merge_video, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ItemMergeVideoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static ItemMergeVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ItemMergeVideoBinding>inflate(inflater, com.pelronor.uimchat.R.layout.item_merge_video, null, false, bindingComponent);
  }
  public static ItemMergeVideoBinding bind(@NonNull android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * view must be the root of an item_merge_video layout; the cast relies on the binding found for
   * that layout being of this type.
   */
  public static ItemMergeVideoBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (ItemMergeVideoBinding)bind(bindingComponent, view, com.pelronor.uimchat.R.layout.item_merge_video);
  }
}
