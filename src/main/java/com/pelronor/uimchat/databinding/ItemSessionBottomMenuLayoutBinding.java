/*
 * Gives typed access to four views of the item_session_bottom_menu_layout layout and holds two
 * bindable variables: a SessionBottomMenu and an ItemSessionBottomMenuViewModel. The factories
 * resolve the layout through DataBindingUtil. The subclass stores both variables, but only a view
 * model change leads to a rebind, which attaches the click command to the root SquareLinearLayout.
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
import android.widget.TextView;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.sdk.SessionBottomMenu;
import com.pelronor.uimchat.ui.session.sessionInfo.ItemSessionBottomMenuViewModel;
import com.pelronor.uimchat.widget.SquareLinearLayout;
import com.zhy.autolayout.AutoLinearLayout;

public abstract class ItemSessionBottomMenuLayoutBinding extends ViewDataBinding {
  @NonNull
  public final SquareLinearLayout itemOogeLayout;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView ivText;

  @NonNull
  public final AutoLinearLayout rlMenu;

  /**
   * The subclass setter stores this without any rebind, so the views never refresh from it.
   */
  @Bindable
  protected SessionBottomMenu mMenu;

  /**
   * Its itemClick command is what the subclass attaches as the root's click handler on each
   * rebind.
   */
  @Bindable
  protected ItemSessionBottomMenuViewModel mItemVM;

  /**
   * Parameter order must match the subclass call: the root layout first, then the icon, the text
   * and the menu container.
   */
  protected ItemSessionBottomMenuLayoutBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, SquareLinearLayout itemOogeLayout, ImageView ivIcon,
      TextView ivText, AutoLinearLayout rlMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemOogeLayout = itemOogeLayout;
    this.ivIcon = ivIcon;
    this.ivText = ivText;
    this.rlMenu = rlMenu;
  }

  public abstract void setMenu(@Nullable SessionBottomMenu menu);

  public abstract void setItemVM(@Nullable ItemSessionBottomMenuViewModel itemVM);

  @Nullable
  public ItemSessionBottomMenuViewModel getItemVM() {
    return mItemVM;
  }

  @Nullable
  public SessionBottomMenu getMenu() {
    return mMenu;
  }

  @NonNull
  public static ItemSessionBottomMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so binding adapters registered globally through DataBindingUtil
    // apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSessionBottomMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemSessionBottomMenuLayoutBinding>inflate(inflater, R.layout.item_session_bottom_menu_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemSessionBottomMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSessionBottomMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and attaches nothing, so the caller must add the returned root to a
    // container itself.
    return DataBindingUtil.<ItemSessionBottomMenuLayoutBinding>inflate(inflater, R.layout.item_session_bottom_menu_layout, null, false, bindingComponent);
  }

  public static ItemSessionBottomMenuLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSessionBottomMenuLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only when the view was inflated from item_session_bottom_menu_layout.
    return (ItemSessionBottomMenuLayoutBinding)bind(bindingComponent, view, R.layout.item_session_bottom_menu_layout);
  }
}
