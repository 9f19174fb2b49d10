/*
 * A data-binding class for the contacts tree fragment layout. It holds a reference to each of that
 * layout's views, including a nested toolbar binding, and two bindable variables: a View and a
 * ContactTreeModel. Instances come from the static inflate and bind factories, which pass the
 * fragment_contacts_tree layout to DataBindingUtil or ViewDataBinding.bind. Those calls produce a
 * concrete subclass that implements the abstract setters.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.main.contact.view.sortlist.IndexBar;
import com.pelronor.uimchat.ui.main.contact.view.tree.ContactTreeModel;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public abstract class FragmentContactsTreeBinding extends ViewDataBinding {
  @NonNull
  public final View barMarginBottom;

  @NonNull
  public final View barMarginTop;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final IncludeToolbarContactBinding includeToolbar;

  @NonNull
  public final IndexBar indexBar;

  @NonNull
  public final LinearLayout llIndexPanel;

  @NonNull
  public final AutoLinearLayout mainIvew;

  @NonNull
  public final View marginTopView;

  @NonNull
  public final ImageView orgNoticIv;

  @NonNull
  public final AutoRelativeLayout orgNoticLy;

  @NonNull
  public final TextView orgNoticTv;

  @NonNull
  public final RelativeLayout rvContact;

  @NonNull
  public final RecyclerView rvSortContact;

  @NonNull
  public final ImageView search1;

  @NonNull
  public final AutoRelativeLayout searchFramelayout;

  @NonNull
  public final TextView tvIndicator;

  @NonNull
  public final View viewLine;

  /**
   * Filled only through the subclass's setView. getView reads this field back, so it stays null
   * until a view is set.
   */
  @Bindable
  protected View mView;

  /**
   * Like mView, this is written by the concrete setter and read through getContactViewModel. It is
   * null before the first set.
   */
  @Bindable
  protected ContactTreeModel mContactViewModel;

  protected FragmentContactsTreeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View barMarginBottom, View barMarginTop, EditText etKey,
      IncludeToolbarContactBinding includeToolbar, IndexBar indexBar, LinearLayout llIndexPanel,
      AutoLinearLayout mainIvew, View marginTopView, ImageView orgNoticIv,
      AutoRelativeLayout orgNoticLy, TextView orgNoticTv, RelativeLayout rvContact,
      RecyclerView rvSortContact, ImageView search1, AutoRelativeLayout searchFramelayout,
      TextView tvIndicator, View viewLine) {
    // ViewDataBinding uses _localFieldCount to size its tracking of the observable fields that the
    // layout's expressions read.
    super(_bindingComponent, _root, _localFieldCount);
    this.barMarginBottom = barMarginBottom;
    this.barMarginTop = barMarginTop;
    this.etKey = etKey;
    this.includeToolbar = includeToolbar;
    // Links the included toolbar binding to this one, so the toolbar binding's rebind requests are
    // routed through this parent binding.
    setContainedBinding(this.includeToolbar);
    this.indexBar = indexBar;
    this.llIndexPanel = llIndexPanel;
    this.mainIvew = mainIvew;
    this.marginTopView = marginTopView;
    this.orgNoticIv = orgNoticIv;
    this.orgNoticLy = orgNoticLy;
    this.orgNoticTv = orgNoticTv;
    this.rvContact = rvContact;
    this.rvSortContact = rvSortContact;
    this.search1 = search1;
    this.searchFramelayout = searchFramelayout;
    this.tvIndicator = tvIndicator;
    this.viewLine = viewLine;
  }

  /**
   * Abstract because the concrete binding stores the value and schedules the layout's expressions
   * to run again.
   */
  public abstract void setView(@Nullable View view);

  @Nullable
  public View getView() {
    return mView;
  }

  public abstract void setContactViewModel(@Nullable ContactTreeModel contactViewModel);

  @Nullable
  public ContactTreeModel getContactViewModel() {
    return mContactViewModel;
  }

  @NonNull
  public static FragmentContactsTreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so both overloads share one path to DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentContactsTreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Root and attachToRoot work as in LayoutInflater.inflate. When attachToRoot is false, root
    // only supplies layout params and the view is not added to it.
    return DataBindingUtil.<FragmentContactsTreeBinding>inflate(inflater, R.layout.fragment_contacts_tree, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentContactsTreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentContactsTreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return DataBindingUtil.<FragmentContactsTreeBinding>inflate(inflater, R.layout.fragment_contacts_tree, null, false, bindingComponent);
  }

  public static FragmentContactsTreeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentContactsTreeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of an inflated fragment_contacts_tree layout, because the generic
    // result is cast to this type.
    return (FragmentContactsTreeBinding)bind(bindingComponent, view, R.layout.fragment_contacts_tree);
  }
}
