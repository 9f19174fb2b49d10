/*
 * Declares the abstract binding for the activity_session_info layout, which exposes the session
 * settings screen's views as public final fields. The views include option rows, four SwitchButton
 * toggles, the member RecyclerView, avatar images and the quit button. A subclass passes every
 * view into the protected constructor, which only stores them. The subclass also implements setVm
 * to fill the bindable mVm field that getVm returns. The static inflate and bind overloads resolve
 * R.layout.activity_session_info through DataBindingUtil, using the default DataBindingComponent
 * when none is given.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.lqr.optionitemview.OptionItemView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.session.info.SessionInfoViewModel;
import com.pelronor.uimchat.widget.RoundAngleImageView;
import com.zhy.autolayout.AutoLinearLayout;

public abstract class ActivitySessionInfoBinding extends ViewDataBinding {
    // views
    @NonNull
    public final Button btnQuit;
    @NonNull
    public final LinearLayout groupNameLl;
    @NonNull
    public final AutoLinearLayout historyMsg;
    /**
     * Uses the RoundAngleImageView type from com.pelronor.uimchat.widget rather than a plain
     * ImageView.
     */
    @NonNull
    public final RoundAngleImageView ivAvatar;
    @NonNull
    public final ImageView ivOOGEAvatar;
    @NonNull
    public final AutoLinearLayout llAnnouncement;
    @NonNull
    public final AutoLinearLayout llFile;
    @NonNull
    public final AutoLinearLayout llGroupPart1;
    @NonNull
    public final AutoLinearLayout llGroupPart2;
    @NonNull
    public final AutoLinearLayout llShowNickName;
    @NonNull
    public final LinearLayout memberLl;
    /**
     * Like the other oiv fields typed OptionItemView, this comes from the com.lqr.optionitemview
     * library.
     */
    @NonNull
    public final OptionItemView oivAddMemeber;
    @NonNull
    public final OptionItemView oivClearMsgRecord;
    /**
     * Despite the oiv prefix, this field is a plain LinearLayout rather than an OptionItemView.
     */
    @NonNull
    public final LinearLayout oivContact;
    @NonNull
    public final OptionItemView oivGroupMemeber;
    @NonNull
    public final OptionItemView oivGroupName;
    @NonNull
    public final OptionItemView oivNickNameInGroup;
    /**
     * This is also a LinearLayout and not an OptionItemView; ivOOGEAvatar is a separate ImageView
     * field.
     */
    @NonNull
    public final LinearLayout oivOOGE;
    @NonNull
    public final OptionItemView oivQRCordCard;
    @NonNull
    public final OptionItemView oivRemoveMemeber;
    @NonNull
    public final OptionItemView oivTeamManage;
    @NonNull
    public final OptionItemView oivUnGroupName;
    /**
     * Uses the LQRRecyclerView type from com.lqr.recyclerview, unlike the session screen binding,
     * which uses its own class of that name.
     */
    @NonNull
    public final LQRRecyclerView rvMember;
    /**
     * This is the first of four SwitchButton fields from the com.kyleduo.switchbutton library; the
     * other three follow directly.
     */
    @NonNull
    public final SwitchButton sbSheidSession;
    @NonNull
    public final SwitchButton sbShowNickName;
    @NonNull
    public final SwitchButton sbToCustom;
    @NonNull
    public final SwitchButton sbToTop;
    /**
     * This is the only TextView among the fields.
     */
    @NonNull
    public final TextView tvAnnouncement;
    /**
     * Although its name starts with tv, this field is an ImageView, and so are tvFileNext and
     * tvHistoryNext.
     */
    @NonNull
    public final ImageView tvAnnouncementNext;
    @NonNull
    public final ImageView tvFileNext;
    @NonNull
    public final ImageView tvHistoryNext;
    // variables
    @Bindable
    protected SessionInfoViewModel mVm;

    /**
     * @param bindingComponent The {@link DataBindingComponent}.
     * @param root The root {@link View} to which {@link View}s in the layout bind to.
     */
    protected ActivitySessionInfoBinding(DataBindingComponent bindingComponent, View root,
                                         int localFieldCount, Button btnQuit,
                                         LinearLayout groupNameLl, AutoLinearLayout historyMsg,
                                         RoundAngleImageView ivAvatar, ImageView ivOOGEAvatar,
                                         AutoLinearLayout llAnnouncement, AutoLinearLayout llFile,
                                         AutoLinearLayout llGroupPart1,
                                         AutoLinearLayout llGroupPart2,
                                         AutoLinearLayout llShowNickName, LinearLayout memberLl,
                                         OptionItemView oivAddMemeber,
                                         OptionItemView oivClearMsgRecord, LinearLayout oivContact,
                                         OptionItemView oivGroupMemeber,
                                         OptionItemView oivGroupName,
                                         OptionItemView oivNickNameInGroup, LinearLayout oivOOGE,
                                         OptionItemView oivQRCordCard,
                                         OptionItemView oivRemoveMemeber,
                                         OptionItemView oivTeamManage,
                                         OptionItemView oivUnGroupName, LQRRecyclerView rvMember,
                                         SwitchButton sbSheidSession, SwitchButton sbShowNickName,
                                         SwitchButton sbToCustom, SwitchButton sbToTop,
                                         TextView tvAnnouncement, ImageView tvAnnouncementNext,
                                         ImageView tvFileNext, ImageView tvHistoryNext) {
        // localFieldCount comes from the subclass and sizes the observable slots; unlike the
        // session binding, this one has no included layout to link.
        super(bindingComponent, root, localFieldCount);
        this.btnQuit = btnQuit;
        this.groupNameLl = groupNameLl;
        this.historyMsg = historyMsg;
        this.ivAvatar = ivAvatar;
        this.ivOOGEAvatar = ivOOGEAvatar;
        this.llAnnouncement = llAnnouncement;
        this.llFile = llFile;
        this.llGroupPart1 = llGroupPart1;
        this.llGroupPart2 = llGroupPart2;
        this.llShowNickName = llShowNickName;
        this.memberLl = memberLl;
        this.oivAddMemeber = oivAddMemeber;
        this.oivClearMsgRecord = oivClearMsgRecord;
        this.oivContact = oivContact;
        this.oivGroupMemeber = oivGroupMemeber;
        this.oivGroupName = oivGroupName;
        this.oivNickNameInGroup = oivNickNameInGroup;
        this.oivOOGE = oivOOGE;
        this.oivQRCordCard = oivQRCordCard;
        this.oivRemoveMemeber = oivRemoveMemeber;
        this.oivTeamManage = oivTeamManage;
        this.oivUnGroupName = oivUnGroupName;
        this.rvMember = rvMember;
        this.sbSheidSession = sbSheidSession;
        this.sbShowNickName = sbShowNickName;
        this.sbToCustom = sbToCustom;
        this.sbToTop = sbToTop;
        this.tvAnnouncement = tvAnnouncement;
        this.tvAnnouncementNext = tvAnnouncementNext;
        this.tvFileNext = tvFileNext;
        this.tvHistoryNext = tvHistoryNext;
    }
    /**
     * The subclass decides how the view model is stored and which rebind it schedules.
     */
    public abstract void setVm(@Nullable com.pelronor.uimchat.ui.session.info.SessionInfoViewModel vm);
    @Nullable
    public com.pelronor.uimchat.ui.session.info.SessionInfoViewModel getVm() {
        // Returns the last view model given to setVm, or null if none has been set.
        return mVm;
    }

    @NonNull
    public static ActivitySessionInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload, filling in the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySessionInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the inflated layout is added to root right away.
        return (ActivitySessionInfoBinding) DataBindingUtil.<ActivitySessionInfoBinding>inflate(inflater, R.layout.activity_session_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySessionInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards to the two-argument inflate, filling in the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySessionInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated with no parent and is not attached, so the caller must place
        // binding.getRoot() in its container.
        return (ActivitySessionInfoBinding)DataBindingUtil.<ActivitySessionInfoBinding>inflate(inflater, R.layout.activity_session_info, null, false, bindingComponent);
    }

    public static ActivitySessionInfoBinding bind(@NonNull View view) {
        // Forwards to the two-argument bind, filling in the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySessionInfoBinding bind(@NonNull View view,
                                                  @Nullable DataBindingComponent bindingComponent
    ) {
        // Binds a view that is already inflated from activity_session_info instead of inflating
        // again.
        return (ActivitySessionInfoBinding)bind(bindingComponent, view, R.layout.activity_session_info);
    }
}
