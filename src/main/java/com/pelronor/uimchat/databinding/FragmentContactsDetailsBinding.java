/*
 * Declares the bound views of the contact details layout as public final fields and holds two
 * bindable variables, the ContactViewDetailsModel mVm and a View. The setters are abstract; a
 * subclass supplies them and decides how they trigger a rebind. The static inflate and bind
 * methods create or attach an instance for R.layout.fragment_contacts_details, using the default
 * component when none is given.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lqr.recyclerview.LQRRecyclerView;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.main.contact.view.folder.detailsview.ContactViewDetailsModel;
import com.pelronor.uimchat.widget.RoundAngleImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public abstract class FragmentContactsDetailsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCallphone;

  @NonNull
  public final Button btnSendMessage;

  /**
   * Read through getVm; it changes only through the abstract setVm.
   */
  @Bindable
  protected ContactViewDetailsModel mVm;

  @Bindable
  protected View mView;

  @NonNull
  public final IncludeToolbarContactBinding includeToolbar;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final RoundAngleImageView ivHeader;

  @NonNull
  public final AutoRelativeLayout ivHeader1;

  @NonNull
  public final AutoLinearLayout mainIvewNextDetails;

  @NonNull
  public final View marginTopView;

  @NonNull
  public final LQRRecyclerView rvMsg;

  @NonNull
  public final TextView tvName;

  /**
   * The views are handed in already found by a subclass; this constructor only stores them.
   */
  protected FragmentContactsDetailsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnCallphone, Button btnSendMessage, IncludeToolbarContactBinding includeToolbar,
      ImageView ivGender, RoundAngleImageView ivHeader, AutoRelativeLayout ivHeader1,
      AutoLinearLayout mainIvewNextDetails, View marginTopView, LQRRecyclerView rvMsg,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCallphone = btnCallphone;
    this.btnSendMessage = btnSendMessage;
    this.includeToolbar = includeToolbar;
    // Registers the included toolbar as a child binding, so it is tied to this binding's lifecycle
    // and rebinds.
    setContainedBinding(this.includeToolbar);
    this.ivGender = ivGender;
    this.ivHeader = ivHeader;
    this.ivHeader1 = ivHeader1;
    this.mainIvewNextDetails = mainIvewNextDetails;
    this.marginTopView = marginTopView;
    this.rvMsg = rvMsg;
    this.tvName = tvName;
  }

  @Nullable
  public View getView() {
    return mView;
  }

  public abstract void setView(@Nullable View view);

  @Nullable
  public ContactViewDetailsModel getVm() {
    return mVm;
  }

  public abstract void setVm(@Nullable ContactViewDetailsModel vm);

  @NonNull
  public static FragmentContactsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the four-argument overload does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentContactsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable 
      DataBindingComponent component) {
    return (FragmentContactsDetailsBinding)DataBindingUtil.<FragmentContactsDetailsBinding>inflate(inflater, R.layout.fragment_contacts_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentContactsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view hierarchy.
    return (FragmentContactsDetailsBinding)DataBindingUtil.<FragmentContactsDetailsBinding>inflate(inflater, R.layout.fragment_contacts_details, null, false, component);
  }

  public static FragmentContactsDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentContactsDetailsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The layout id lets the shared bind step check that the view was inflated from the contact
    // details layout before the result is cast.
    return (FragmentContactsDetailsBinding)bind(component, view, R.layout.fragment_contacts_details);
  }
}
