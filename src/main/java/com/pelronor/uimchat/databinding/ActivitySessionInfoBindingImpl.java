/*
 * Binds a session-info screen's views to a SessionInfoViewModel held in mVm and keeps them in step
 * as the model's observable fields change. Calling setVm, or a change reported through
 * onFieldChange, ORs a bit into mDirtyFlags and asks for a rebind. onFieldChange is keyed by the
 * registration ids that executeBindings passes to updateRegistration. executeBindings takes and
 * clears the flags under the object lock, reads only the model values whose bits are set, derives
 * texts and visibilities, and writes only the views those bits guard. An included toolbar binding
 * receives the title, a back flag and the model's iView. It is invalidated, given the lifecycle
 * owner and executed together with this binding.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.GroupRule;
import com.pelronor.uimchat.service.model.OOGE;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.ui.session.info.ISessionInfoView;
import com.pelronor.uimchat.ui.session.info.SessionInfoViewModel;
import com.pelronor.uimcore.base.collection.ObservableArrayMapList;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter;
import com.pelronor.uimcore.bindingcollection.adapter.ItemBinding;
import com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter;
import com.pelronor.uimcore.bindingcollection.recyclerview.LayoutManagers;

import java.util.List;

/**
 * Holds the views mapped from the layout plus the toolbar include, and keeps two 64-bit dirty
 * words guarded by synchronized(this), so change handlers can set bits while executeBindings later
 * consumes them.
 */
public class ActivitySessionInfoBindingImpl extends ActivitySessionInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot table for the single include: the root at slot 0 contains include_toolbar, whose
        // binding lands in slot 27 of the 41-slot array that mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(41);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {27},
            new int[] {R.layout.include_toolbar});
        // Views that carry only an id and no binding expression, each pinned to a fixed slot from
        // 28 to 40, so the constructor can hand them to the superclass fields by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.group_name_ll, 28);
        sViewsWithIds.put(R.id.oivQRCordCard, 29);
        sViewsWithIds.put(R.id.oivOOGE, 30);
        sViewsWithIds.put(R.id.llGroupPart1, 31);
        sViewsWithIds.put(R.id.tv_announcement_next, 32);
        sViewsWithIds.put(R.id.oivTeamManage, 33);
        sViewsWithIds.put(R.id.tv_file_next, 34);
        sViewsWithIds.put(R.id.tv_history_next, 35);
        sViewsWithIds.put(R.id.llGroupPart2, 36);
        sViewsWithIds.put(R.id.oivNickNameInGroup, 37);
        sViewsWithIds.put(R.id.llShowNickName, 38);
        sViewsWithIds.put(R.id.sbShowNickName, 39);
        sViewsWithIds.put(R.id.oivClearMsgRecord, 40);
    }
    // views
    @Nullable
    private final com.pelronor.uimchat.databinding.IncludeToolbarBinding mboundView0;
    /**
     * Views with bindings but no id are kept here, named after their slot in the bindings array;
     * for example, mboundView11 comes from bindings[11] and shows the contact's nickname.
     */
    @NonNull
    private final com.zhy.autolayout.AutoLinearLayout mboundView01;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.view.View mboundView16;
    @NonNull
    private final com.zhy.autolayout.AutoLinearLayout mboundView24;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView8;

    /**
     * mapBindings walks root and fills a 41-element array using sIncludes and sViewsWithIds, and
     * the private constructor then casts each slot to its view type.
     */
    public ActivitySessionInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private ActivitySessionInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 17 passed up equals the number of local field ids that onFieldChange dispatches (0
        // to 16); the remaining arguments give the superclass its id-bearing views by slot.
        super(bindingComponent, root, 17
            , (android.widget.Button) bindings[26]
            , (android.widget.LinearLayout) bindings[28]
            , (com.zhy.autolayout.AutoLinearLayout) bindings[21]
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (com.zhy.autolayout.AutoLinearLayout) bindings[18]
            , (com.zhy.autolayout.AutoLinearLayout) bindings[20]
            , (com.zhy.autolayout.AutoLinearLayout) bindings[31]
            , (com.zhy.autolayout.AutoLinearLayout) bindings[36]
            , (com.zhy.autolayout.AutoLinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[5]
            , (com.lqr.optionitemview.OptionItemView) bindings[15]
            , (com.lqr.optionitemview.OptionItemView) bindings[40]
            , (android.widget.LinearLayout) bindings[9]
            , (com.lqr.optionitemview.OptionItemView) bindings[6]
            , (com.lqr.optionitemview.OptionItemView) bindings[2]
            , (com.lqr.optionitemview.OptionItemView) bindings[37]
            , (android.widget.LinearLayout) bindings[30]
            , (com.lqr.optionitemview.OptionItemView) bindings[29]
            , (com.lqr.optionitemview.OptionItemView) bindings[17]
            , (com.lqr.optionitemview.OptionItemView) bindings[33]
            , (com.lqr.optionitemview.OptionItemView) bindings[3]
            , (com.lqr.recyclerview.LQRRecyclerView) bindings[7]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[22]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[39]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[25]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[35]
            );
        // Tags on bound views are cleared once mapping is done, because mapBindings has already
        // used them to locate each view.
        this.btnQuit.setTag(null);
        this.historyMsg.setTag(null);
        this.ivAvatar.setTag(null);
        this.ivOOGEAvatar.setTag(null);
        this.llAnnouncement.setTag(null);
        this.llFile.setTag(null);
        // The toolbar include is a nested binding taken from slot 27; making it contained routes
        // its rebind requests through this binding.
        this.mboundView0 = (com.pelronor.uimchat.databinding.IncludeToolbarBinding) bindings[27];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (com.zhy.autolayout.AutoLinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (android.view.View) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView24 = (com.zhy.autolayout.AutoLinearLayout) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.memberLl.setTag(null);
        this.oivAddMemeber.setTag(null);
        this.oivContact.setTag(null);
        this.oivGroupMemeber.setTag(null);
        this.oivGroupName.setTag(null);
        this.oivRemoveMemeber.setTag(null);
        this.oivUnGroupName.setTag(null);
        this.rvMember.setTag(null);
        this.sbSheidSession.setTag(null);
        this.sbToCustom.setTag(null);
        this.sbToTop.setTag(null);
        this.tvAnnouncement.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Starts with a full invalidation, so the first executeBindings pass reads every model
        // value and sets every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 29 lies above the 29 per-property bits listed in the flag mapping and
                // belongs to every mask executeBindings tests, so this one bit forces every block
                // to run. It is also the only bit that turns on the toolbar's back button.
                mDirtyFlags = 0x20000000L;
                mDirtyFlags_1 = 0x0L;
        }
        // The include keeps its own flags, so it is invalidated separately; its bindings run at
        // the end of executeBindings through executeBindingsOn.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value in either dirty word means a rebind is owed; otherwise the result
            // depends on the toolbar include, so a pending change there still reports true.
            if (mDirtyFlags != 0 || mDirtyFlags_1 != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the vm variable is accepted; any other id leaves the binding untouched and returns
        // false.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.pelronor.uimchat.ui.session.info.SessionInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.pelronor.uimchat.ui.session.info.SessionInfoViewModel Vm) {
        // Bit 17 (0x20000) is part of every mask that reads from vm, so replacing the model
        // re-reads every value and registers the observables of the new instance. With a null vm,
        // every read falls back to null, false or zero.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        // Listeners on this binding learn that vm changed, and requestRebind schedules
        // executeBindings rather than running it inline.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // The include gets the same lifecycle owner, so its observations follow the same lifecycle
        // as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number is the registration id that executeBindings passes to
        // updateRegistration for that observable; for example, id 3 is vm.group and id 14 is the
        // Group it holds. An id outside 0 to 16 is ignored and returns false, which requests no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsEnableCollect((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmGroupMemberRule((android.databinding.ObservableField<com.pelronor.uimchat.service.model.GroupRule.MemberRule>) object, fieldId);
            case 2 :
                return onChangeVmIsSingle((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmGroup((android.databinding.ObservableField<com.pelronor.uimchat.service.model.Group>) object, fieldId);
            case 4 :
                return onChangeVmIsRobot((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeVmIsCustomGroupAble((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeVmSheidSessionAble((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeVmSheidSession((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeVmIsCustomGroup((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeVmContactGet((com.pelronor.uimchat.service.model.User) object, fieldId);
            case 10 :
                return onChangeVmTopSessionAble((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeVmTopSession((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeVmContact((android.databinding.ObservableField<com.pelronor.uimchat.service.model.User>) object, fieldId);
            case 13 :
                return onChangeVmOoge((com.pelronor.uimchat.service.model.OOGE) object, fieldId);
            case 14 :
                return onChangeVmGroupGet((com.pelronor.uimchat.service.model.Group) object, fieldId);
            case 15 :
                return onChangeVmUserList((com.pelronor.uimcore.base.collection.ObservableArrayMapList<java.lang.String, com.pelronor.uimchat.service.model.User>) object, fieldId);
            case 16 :
                return onChangeVmIsGropuMaster((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Boolean-field handlers like this one react only to a whole-object change (BR._all) and set
     * that field's own low bit, here bit 0 (0x1). Any other property id returns false.
     */
    private boolean onChangeVmIsEnableCollect(android.databinding.ObservableField<java.lang.Boolean> VmIsEnableCollect, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 recomputes the exit, rename, remove and add-member visibilities, because it appears in
     * both the 0x20020002 and 0x20020016 masks.
     */
    private boolean onChangeVmGroupMemberRule(android.databinding.ObservableField<com.pelronor.uimchat.service.model.GroupRule.MemberRule> VmGroupMemberRule, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 appears only in mask 0x20020016, so an isSingle change affects nothing but the
     * add-member row.
     */
    private boolean onChangeVmIsSingle(android.databinding.ObservableField<java.lang.Boolean> VmIsSingle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Besides bit 3 for the field itself, specific Group property ids set the shared property bits
     * 18 to 21. onChangeVmGroupGet sets the same bits, so a property notice from either source
     * drives the same view updates.
     */
    private boolean onChangeVmGroup(android.databinding.ObservableField<com.pelronor.uimchat.service.model.Group> VmGroup, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.groupName) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == BR.disMiss) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == BR.memberList) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == BR.exit) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Like isSingle, bit 4 reaches only the add-member visibility through mask 0x20020016.
     */
    private boolean onChangeVmIsRobot(android.databinding.ObservableField<java.lang.Boolean> VmIsRobot, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsCustomGroupAble(android.databinding.ObservableField<java.lang.Boolean> VmIsCustomGroupAble, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSheidSessionAble(android.databinding.ObservableField<java.lang.Boolean> VmSheidSessionAble, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSheidSession(android.databinding.ObservableField<java.lang.Boolean> VmSheidSession, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsCustomGroup(android.databinding.ObservableField<java.lang.Boolean> VmIsCustomGroup, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole User change sets bit 9. A uid notice sets bit 22 and reloads only the avatar, while
     * a nickName notice sets bit 23 and rewrites only the name text.
     */
    private boolean onChangeVmContactGet(com.pelronor.uimchat.service.model.User VmContactGet, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.uid) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == BR.nickName) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTopSessionAble(android.databinding.ObservableField<java.lang.Boolean> VmTopSessionAble, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTopSession(android.databinding.ObservableField<java.lang.Boolean> VmTopSession, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 12 marks the contact field itself being reassigned; the next pass reads the new User and
     * registers it under id 9.
     */
    private boolean onChangeVmContact(android.databinding.ObservableField<com.pelronor.uimchat.service.model.User> VmContact, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each OOGE property has its own bit, 24 to 27; for example, a name notice (bit 26, 0x4000000)
     * refreshes only mboundView13. Avatar and id share one image load, whose mask holds both bit
     * 24 and bit 25.
     */
    private boolean onChangeVmOoge(com.pelronor.uimchat.service.model.OOGE VmOoge, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.oogeAvatar) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == BR.oogeId) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        else if (fieldId == BR.oogeName) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == BR.oogeDescription) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * This is the Group object read from vm.group. Alongside the shared bits 18 to 21 it adds the
     * announcement bit 28, and among the view writes only tvAnnouncement's mask (0x30024008)
     * contains that bit.
     */
    private boolean onChangeVmGroupGet(com.pelronor.uimchat.service.model.Group VmGroupGet, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.disMiss) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == BR.memberList) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == BR.groupName) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == BR.exit) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == BR.announcement) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-list notice sets bit 15, which rebinds the member RecyclerView with the current
     * list and adapter.
     */
    private boolean onChangeVmUserList(com.pelronor.uimcore.base.collection.ObservableArrayMapList<java.lang.String, com.pelronor.uimchat.service.model.User> VmUserList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 16 drives only mboundView16's visibility.
     */
    private boolean onChangeVmIsGropuMaster(android.databinding.ObservableField<java.lang.Boolean> VmIsGropuMaster, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed under the lock, so changes that arrive during this pass
            // set fresh bits for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            mDirtyFlags_1 = 0;
        }
        // Every local below starts at null, false or zero. When its block is skipped, the view
        // that uses it is skipped too, because that view write is guarded by the same mask.
        SessionInfoViewModel vm = mVm;
        BindingCommand vmBtnClickUpdateGroupAnnouncement = null;
        BindingCommand vmBtnClickExitGroup = null;
        BindingCommand vmBtnClickMemberList = null;
        BindingCommand vmBtnClickRemoveMember = null;
        BindingCommand vmBtnClickSeachHistoryMsg = null;
        BindingCommand vmBtnGroupFile = null;
        BindingCommand vmBtnClickUpdateGroupName = null;
        BindingCommand vmBtnClickUserInfo = null;
        BindingCommand vmBtnClickAddMember = null;
        BindingCommand<Boolean> vmTopSessionCheckedLisenter = null;
        BindingCommand<Boolean> vmSheildSessionCheckedLisenter = null;
        BindingCommand<Boolean> vmEnableCustomGroupListener = null;
        ISessionInfoView vmIView = null;
        ObservableArrayMapList<String, User> vmUserList = null;
        BindingRecyclerViewAdapter<User> vmAdapter = null;
        Group vmGroupGet = null;
        List<String> vmGroupMemberList = null;
        int vmGroupMemberListSize = 0;
        String vmGroupMemberCountText = null;
        String vmGroupAnnouncement = null;
        String vmGroupGroupName = null;
        boolean vmGroupGroupNameIsEmpty = false;
        boolean vmGroupNotNull = false;
        boolean vmGroupIsNull = false;
        boolean vmAddMemberAllowed = false;
        int vmIsEnableCollectVisibility = 0;
        int vmExitGroupVisibility = 0;
        int vmModifyGroupNameVisibility = 0;
        int vmUnModifyGroupNameVisibility = 0;
        int vmRemoveMemberVisibility = 0;
        int vmGroupMemberListSizeGT5Visibility = 0;
        int vmIsGropuMasterVisibility = 0;
        boolean vmIsCustomGroupAbleGet = false;
        boolean vmSheidSessionAbleGet = false;
        boolean vmSheidSessionGet = false;
        boolean vmIsCustomGroupGet = false;
        boolean vmTopSessionAbleGet = false;
        boolean vmTopSessionGet = false;
        String vmContactUid = null;
        String vmContactNickName = null;
        String vmOogeOogeId = null;
        String vmOogeOogeAvatar = null;
        String vmOogeOogeName = null;
        String vmOogeOogeDescription = null;

        // the high bits of dirtyFlags record which branch each condition took and steer the dependent reads below
        if ((dirtyFlags & 0x3fffffffL) != 0) {
            // Commands and listeners are read only when vm itself changed or everything was
            // invalidated (bits 17 and 29). They are plain fields, so nothing is registered for
            // them.
            if ((dirtyFlags & 0x20020000L) != 0) {
                    if (vm != null) {
                        vmSheildSessionCheckedLisenter = vm.sheildSessionCheckedLisenter;
                        vmIView = vm.iView;
                        vmEnableCustomGroupListener = vm.enableCustomGroupListener;
                        vmBtnClickUserInfo = vm.btnClickUserInfo;
                        vmBtnClickRemoveMember = vm.btnClickRemoveMember;
                        vmBtnClickUpdateGroupAnnouncement = vm.btnClickUpdateGroupAnnouncement;
                        vmBtnClickExitGroup = vm.btnClickExitGroup;
                        vmBtnClickAddMember = vm.btnClickAddMember;
                        vmBtnClickSeachHistoryMsg = vm.btnClickSeachHistoryMsg;
                        vmBtnClickUpdateGroupName = vm.btnClickUpdateGroupName;
                        vmTopSessionCheckedLisenter = vm.topSessionCheckedLisenter;
                        vmBtnClickMemberList = vm.btnClickMemberList;
                        vmBtnGroupFile = vm.btnGroupFile;
                    }
                }
            if ((dirtyFlags & 0x20020001L) != 0) {
                    ObservableField<Boolean> vmIsEnableCollect = null;
                    if (vm != null) {
                        vmIsEnableCollect = vm.isEnableCollect;
                    }
                    updateRegistration(0, vmIsEnableCollect);
                    // safeUnbox turns a missing field or a null Boolean into false, so an absent
                    // flag hides mboundView24 with GONE.
                    boolean vmIsEnableCollectGet = ViewDataBinding.safeUnbox(vmIsEnableCollect != null ? vmIsEnableCollect.get() : null);
                    if((dirtyFlags & 0x20020001L) != 0) {
                        if(vmIsEnableCollectGet) {
                                dirtyFlags |= 0x8000000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000000000000L;
                        }
                    }
                    vmIsEnableCollectVisibility = ((vmIsEnableCollectGet) ? (View.VISIBLE) : (View.GONE));
                }
            // Mask 0x20020016 joins bits 1, 2 and 4 (member rule, isSingle, isRobot) with bits 17
            // and 29, because the add-member visibility built from this rule also depends on
            // isSingle and isRobot.
            if ((dirtyFlags & 0x20020016L) != 0) {
                    ObservableField<GroupRule.MemberRule> vmGroupMemberRule = null;
                    GroupRule.MemberRule vmGroupMemberRuleGet = null;
                    int vmGroupMemberRuleAddMember = 0;
                    if (vm != null) {
                        vmGroupMemberRule = vm.groupMemberRule;
                    }
                    updateRegistration(1, vmGroupMemberRule);
                    if (vmGroupMemberRule != null) {
                        vmGroupMemberRuleGet = vmGroupMemberRule.get();
                    }
                    // With no field or no rule, addMember stays 0, so adding counts as not
                    // allowed. Only the exact value 1 counts as allowed; for example, 2 does not.
                    if (vmGroupMemberRuleGet != null) {
                        vmGroupMemberRuleAddMember = vmGroupMemberRuleGet.getAddMember();
                    }
                    vmAddMemberAllowed = vmGroupMemberRuleAddMember == 1;
                    // When adding is not allowed, bit 48 (0x1000000000000) is set so isSingle is
                    // read further down. When it is allowed, isSingle is not read, because the OR
                    // is already true.
                    if((dirtyFlags & 0x20020016L) != 0) {
                        if(vmAddMemberAllowed) {
                                dirtyFlags |= 0x2000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000000000L;
                        }
                    }
                    // The remaining rule values are recomputed only when the rule itself or vm
                    // changed, not when only isSingle or isRobot did.
                    if ((dirtyFlags & 0x20020002L) != 0) {
                        int vmGroupMemberRuleExitGroup = 0;
                        int vmGroupMemberRuleModifyGroupName = 0;
                        int vmGroupMemberRuleRemoveMember = 0;
                        if (vmGroupMemberRuleGet != null) {
                            vmGroupMemberRuleExitGroup = vmGroupMemberRuleGet.getExitGroup();
                            vmGroupMemberRuleModifyGroupName = vmGroupMemberRuleGet.getModifyGroupName();
                            vmGroupMemberRuleRemoveMember = vmGroupMemberRuleGet.getRemoveMember();
                        }
                        // Each permission means allowed only when it equals 1. modifyGroupName is
                        // also tested for 0: the editable row (oivGroupName) shows for 1, the
                        // read-only row (oivUnGroupName) shows for 0, and a value such as 2 hides
                        // both. A null rule gives 0 for every value, so exit and remove are hidden
                        // and the read-only name row is shown.
                        boolean vmExitGroupAllowed = vmGroupMemberRuleExitGroup == 1;
                        boolean vmModifyGroupNameForbidden = vmGroupMemberRuleModifyGroupName == 0;
                        boolean vmModifyGroupNameAllowed = vmGroupMemberRuleModifyGroupName == 1;
                        boolean vmRemoveMemberAllowed = vmGroupMemberRuleRemoveMember == 1;
                        if((dirtyFlags & 0x20020002L) != 0) {
                            if(vmExitGroupAllowed) {
                                    dirtyFlags |= 0x80000000L;
                            }
                            else {
                                    dirtyFlags |= 0x40000000L;
                            }
                        }
                        if((dirtyFlags & 0x20020002L) != 0) {
                            if(vmModifyGroupNameForbidden) {
                                    dirtyFlags |= 0x8000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x4000000000L;
                            }
                        }
                        if((dirtyFlags & 0x20020002L) != 0) {
                            if(vmModifyGroupNameAllowed) {
                                    dirtyFlags |= 0x2000000000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000000000000000L;
                            }
                        }
                        if((dirtyFlags & 0x20020002L) != 0) {
                            if(vmRemoveMemberAllowed) {
                                    dirtyFlags |= 0x20000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x10000000000L;
                            }
                        }
                        vmExitGroupVisibility = ((vmExitGroupAllowed) ? (View.VISIBLE) : (View.GONE));
                        vmUnModifyGroupNameVisibility = ((vmModifyGroupNameForbidden) ? (View.VISIBLE) : (View.GONE));
                        vmModifyGroupNameVisibility = ((vmModifyGroupNameAllowed) ? (View.VISIBLE) : (View.GONE));
                        vmRemoveMemberVisibility = ((vmRemoveMemberAllowed) ? (View.VISIBLE) : (View.GONE));
                    }
                }
            // The adapter is a plain field read alongside the list. Only the list is registered
            // (id 15), so reassigning the adapter field on its own sets no bit.
            if ((dirtyFlags & 0x20028000L) != 0) {
                    if (vm != null) {
                        vmAdapter = vm.adapter;
                        vmUserList = vm.userList;
                    }
                    updateRegistration(15, vmUserList);
                }
            // Mask 0x303e4008 is the union of every group-derived mask below (bits 3, 14, 17 to
            // 21, 28 and 29). Any group change enters here, and the inner masks decide which
            // derived values to recompute.
            if ((dirtyFlags & 0x303e4008L) != 0) {
                    ObservableField<Group> vmGroup = null;
                    if (vm != null) {
                        vmGroup = vm.group;
                    }
                    // Both the field and the Group it currently holds are registered. Id 3 catches
                    // the field being set to another Group, and id 14 catches property notices
                    // from the Group itself. Registering a new Group under id 14 drops the
                    // listener on the previous one.
                    updateRegistration(3, vmGroup);
                    if (vmGroup != null) {
                        vmGroupGet = vmGroup.get();
                    }
                    updateRegistration(14, vmGroupGet);
                    if ((dirtyFlags & 0x30024008L) != 0) {
                        if (vmGroupGet != null) {
                            vmGroupAnnouncement = vmGroupGet.getAnnouncement();
                        }
                    }
                    // Whether the group exists matters to the title, whose mask includes the
                    // member-list bit 20. A true result sets bit 51 (0x8000000000000), which later
                    // triggers the dismiss read the title needs.
                    if ((dirtyFlags & 0x201a4008L) != 0) {
                        vmGroupNotNull = vmGroupGet != null;
                        if((dirtyFlags & 0x201a4008L) != 0) {
                            if(vmGroupNotNull) {
                                    dirtyFlags |= 0x8000000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x4000000000000L;
                            }
                        }
                    }
                    // The member count text is the list size followed by the sessuon_info3 string;
                    // for example, 7 members give "7" plus that string. A null group or a null
                    // list counts as 0.
                    if ((dirtyFlags & 0x20124008L) != 0) {
                        if (vmGroupGet != null) {
                            vmGroupMemberList = vmGroupGet.getMemberList();
                        }
                        if (vmGroupMemberList != null) {
                            vmGroupMemberListSize = vmGroupMemberList.size();
                        }
                        vmGroupMemberCountText = vmGroupMemberListSize + this.oivGroupMemeber.getResources().getString(R.string.sessuon_info3);
                        // The marker mboundView8 shows only above five members: 6 gives VISIBLE,
                        // while exactly 5 gives GONE.
                        boolean vmGroupMemberListSizeGT5 = vmGroupMemberListSize > 5;
                        if((dirtyFlags & 0x20124008L) != 0) {
                            if(vmGroupMemberListSizeGT5) {
                                    dirtyFlags |= 0x20000000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x10000000000000L;
                            }
                        }
                        vmGroupMemberListSizeGT5Visibility = ((vmGroupMemberListSizeGT5) ? (View.VISIBLE) : (View.GONE));
                    }
                    // For a non-null group, bit 44 later unlocks the isExit read and bit 54 the
                    // isDisMiss read. A null group sets bits 45 and 55 instead, so both reads are
                    // skipped.
                    if ((dirtyFlags & 0x202a4008L) != 0) {
                        vmGroupIsNull = vmGroupGet == null;
                        if((dirtyFlags & 0x202a4008L) != 0) {
                            if(vmGroupIsNull) {
                                    dirtyFlags |= 0x200000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x100000000000L;
                            }
                        }
                        if((dirtyFlags & 0x200a4008L) != 0) {
                            if(vmGroupIsNull) {
                                    dirtyFlags |= 0x80000000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x40000000000000L;
                            }
                        }
                    }
                    // TextUtils.isEmpty treats null and zero-length text alike, so a missing group
                    // or a blank name later falls back to the sessuon_info2 string in mboundView4.
                    if ((dirtyFlags & 0x20064008L) != 0) {
                        if (vmGroupGet != null) {
                            vmGroupGroupName = vmGroupGet.getGroupName();
                        }
                        vmGroupGroupNameIsEmpty = TextUtils.isEmpty(vmGroupGroupName);
                        if((dirtyFlags & 0x20064008L) != 0) {
                            if(vmGroupGroupNameIsEmpty) {
                                    dirtyFlags |= 0x80000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x40000000000L;
                            }
                        }
                    }
                }
            // Each switch has an able field (clickable) and a state field (checked), observed
            // separately so that a change to one rewrites only that aspect; for example, bit 5
            // alone re-applies only sbToCustom's clickability.
            if ((dirtyFlags & 0x20020020L) != 0) {
                    ObservableField<Boolean> vmIsCustomGroupAble = null;
                    if (vm != null) {
                        vmIsCustomGroupAble = vm.isCustomGroupAble;
                    }
                    updateRegistration(5, vmIsCustomGroupAble);
                    vmIsCustomGroupAbleGet = ViewDataBinding.safeUnbox(vmIsCustomGroupAble != null ? vmIsCustomGroupAble.get() : null);
                }
            if ((dirtyFlags & 0x20020040L) != 0) {
                    ObservableField<Boolean> vmSheidSessionAble = null;
                    if (vm != null) {
                        vmSheidSessionAble = vm.sheidSessionAble;
                    }
                    updateRegistration(6, vmSheidSessionAble);
                    vmSheidSessionAbleGet = ViewDataBinding.safeUnbox(vmSheidSessionAble != null ? vmSheidSessionAble.get() : null);
                }
            if ((dirtyFlags & 0x20020080L) != 0) {
                    ObservableField<Boolean> vmSheidSession = null;
                    if (vm != null) {
                        vmSheidSession = vm.sheidSession;
                    }
                    updateRegistration(7, vmSheidSession);
                    vmSheidSessionGet = ViewDataBinding.safeUnbox(vmSheidSession != null ? vmSheidSession.get() : null);
                }
            if ((dirtyFlags & 0x20020100L) != 0) {
                    ObservableField<Boolean> vmIsCustomGroup = null;
                    if (vm != null) {
                        vmIsCustomGroup = vm.isCustomGroup;
                    }
                    updateRegistration(8, vmIsCustomGroup);
                    vmIsCustomGroupGet = ViewDataBinding.safeUnbox(vmIsCustomGroup != null ? vmIsCustomGroup.get() : null);
                }
            if ((dirtyFlags & 0x20020400L) != 0) {
                    ObservableField<Boolean> vmTopSessionAble = null;
                    if (vm != null) {
                        vmTopSessionAble = vm.topSessionAble;
                    }
                    updateRegistration(10, vmTopSessionAble);
                    vmTopSessionAbleGet = ViewDataBinding.safeUnbox(vmTopSessionAble != null ? vmTopSessionAble.get() : null);
                }
            if ((dirtyFlags & 0x20020800L) != 0) {
                    ObservableField<Boolean> vmTopSession = null;
                    if (vm != null) {
                        vmTopSession = vm.topSession;
                    }
                    updateRegistration(11, vmTopSession);
                    vmTopSessionGet = ViewDataBinding.safeUnbox(vmTopSession != null ? vmTopSession.get() : null);
                }
            // Mask 0x20c21200 covers the contact field (12), the User it holds (9), and the uid
            // and nickName bits (22, 23). The User is registered under id 9 so that its own
            // property notices arrive.
            if ((dirtyFlags & 0x20c21200L) != 0) {
                    ObservableField<User> vmContact = null;
                    User vmContactGet = null;
                    if (vm != null) {
                        vmContact = vm.contact;
                    }
                    updateRegistration(12, vmContact);
                    if (vmContact != null) {
                        vmContactGet = vmContact.get();
                    }
                    updateRegistration(9, vmContactGet);
                    if ((dirtyFlags & 0x20421200L) != 0) {
                        if (vmContactGet != null) {
                            vmContactUid = vmContactGet.getUid();
                        }
                    }
                    if ((dirtyFlags & 0x20821200L) != 0) {
                        if (vmContactGet != null) {
                            vmContactNickName = vmContactGet.getNickName();
                        }
                    }
                }
            // ooge is a plain field of vm that is registered directly under id 13, so its property
            // notices drive the four sub-masks below.
            if ((dirtyFlags & 0x2f022000L) != 0) {
                    OOGE vmOoge = null;
                    if (vm != null) {
                        vmOoge = vm.ooge;
                    }
                    updateRegistration(13, vmOoge);
                    if ((dirtyFlags & 0x28022000L) != 0) {
                        if (vmOoge != null) {
                            vmOogeOogeDescription = vmOoge.getOogeDescription();
                        }
                    }
                    if ((dirtyFlags & 0x23022000L) != 0) {
                        if (vmOoge != null) {
                            vmOogeOogeId = vmOoge.getOogeId();
                            vmOogeOogeAvatar = vmOoge.getOogeAvatar();
                        }
                    }
                    if ((dirtyFlags & 0x24022000L) != 0) {
                        if (vmOoge != null) {
                            vmOogeOogeName = vmOoge.getOogeName();
                        }
                    }
                }
            // The master flag feeds only mboundView16's visibility: true gives VISIBLE, while
            // false or null gives GONE.
            if ((dirtyFlags & 0x20030000L) != 0) {
                    ObservableField<Boolean> vmIsGropuMaster = null;
                    if (vm != null) {
                        vmIsGropuMaster = vm.isGropuMaster;
                    }
                    updateRegistration(16, vmIsGropuMaster);
                    vmIsGropuMasterVisibility = ((ViewDataBinding.safeUnbox(vmIsGropuMaster != null ? vmIsGropuMaster.get() : null)) ? (View.VISIBLE) : (View.GONE));
                }
        }

        // Dismiss is read once for either consumer: bit 54 (non-null group, member-row rule) or
        // bit 51 (non-null group, title rule). The negation is needed only for the title.
        boolean vmGroupDisMiss = false;
        boolean vmGroupNotDisMiss = false;
        if ((dirtyFlags & 0x48000000000000L) != 0) {
            if (vmGroupGet != null) {
                vmGroupDisMiss = vmGroupGet.isDisMiss();
            }
            if ((dirtyFlags & 0x8000000000000L) != 0) {
                vmGroupNotDisMiss = !vmGroupDisMiss;
            }
        }
        boolean vmIsSingleGet = false;
        // Reached only when the rule forbids adding (bit 48), so when addMember is 1, isSingle
        // stays false in this pass and is not consulted.
        if ((dirtyFlags & 0x1000000000000L) != 0) {
            ObservableField<Boolean> vmIsSingle = null;
            if (vm != null) {
                vmIsSingle = vm.isSingle;
            }
            updateRegistration(2, vmIsSingle);
            vmIsSingleGet = ViewDataBinding.safeUnbox(vmIsSingle != null ? vmIsSingle.get() : null);
        }
        boolean vmGroupExit = false;
        // Exit is read only for a non-null group (bit 44), because a null group already decides
        // the entries rule.
        if ((dirtyFlags & 0x100000000000L) != 0) {
            if (vmGroupGet != null) {
                vmGroupExit = vmGroupGet.isExit();
            }
        }
        // When the name text is due, an empty name is replaced by the sessuon_info2 string. The
        // else branch nulls the value, which mboundView4 never receives because that view is
        // written only under this same mask.
        if ((dirtyFlags & 0x20064008L) != 0) {
            if (vmGroupGroupNameIsEmpty) {
                vmGroupGroupName = this.mboundView4.getResources().getString(R.string.sessuon_info2);
            }
        }
        else {
            vmGroupGroupName = null;
        }
        boolean vmGroupIsNullOrExit = false;
        // True for a null group or an exited one. When false, bit 58 (0x400000000000000) triggers
        // a fresh dismiss read for the entries rule below.
        if ((dirtyFlags & 0x202a4008L) != 0) {
            vmGroupIsNullOrExit = ((vmGroupIsNull) ? (true) : (vmGroupExit));
            if((dirtyFlags & 0x202a4008L) != 0) {
                if(vmGroupIsNullOrExit) {
                        dirtyFlags |= 0x800000000000000L;
                }
                else {
                        dirtyFlags |= 0x400000000000000L;
                }
            }
        }
        boolean vmAddMemberAllowedOrIsSingle = false;
        // Adding is offered when the rule allows it or the session is single. A true result sets
        // bit 35 (0x800000000) so isRobot is read next; otherwise isRobot is skipped.
        if ((dirtyFlags & 0x20020016L) != 0) {
            vmAddMemberAllowedOrIsSingle = ((vmAddMemberAllowed) ? (true) : (vmIsSingleGet));
            if((dirtyFlags & 0x20020016L) != 0) {
                if(vmAddMemberAllowedOrIsSingle) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }
            }
        }
        boolean vmGroupNotNullAndNotDisMiss = false;
        // True only for an existing, undismissed group. It sets bit 47 (0x800000000000), which
        // makes the title include the member count.
        if ((dirtyFlags & 0x201a4008L) != 0) {
            vmGroupNotNullAndNotDisMiss = ((vmGroupNotNull) ? (vmGroupNotDisMiss) : (false));
            if((dirtyFlags & 0x201a4008L) != 0) {
                if(vmGroupNotNullAndNotDisMiss) {
                        dirtyFlags |= 0x800000000000L;
                }
                else {
                        dirtyFlags |= 0x400000000000L;
                }
            }
        }
        int vmMemberLlVisibility = 0;
        // The member row is hidden for a null group or a dismissed one; for example, an existing
        // group with disMiss false gives VISIBLE.
        if ((dirtyFlags & 0x200a4008L) != 0) {
            boolean vmGroupIsNullOrDisMiss = ((vmGroupIsNull) ? (true) : (vmGroupDisMiss));
            if((dirtyFlags & 0x200a4008L) != 0) {
                if(vmGroupIsNullOrDisMiss) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }
            vmMemberLlVisibility = ((vmGroupIsNullOrDisMiss) ? (View.GONE) : (View.VISIBLE));
        }
        // For a group that exists and was not exited, dismiss is read again for the entries rule.
        // When only the exit bit 21 changed, the earlier read is skipped because neither of its
        // masks contains bit 21.
        if ((dirtyFlags & 0x400000000000000L) != 0) {
            if (vmGroupGet != null) {
                vmGroupDisMiss = vmGroupGet.isDisMiss();
            }
        }
        boolean vmIsNotRobot = false;
        // isRobot is consulted only once adding is otherwise permitted. Because it is inverted, a
        // true isRobot always hides oivAddMemeber.
        if ((dirtyFlags & 0x800000000L) != 0) {
            ObservableField<Boolean> vmIsRobot = null;
            if (vm != null) {
                vmIsRobot = vm.isRobot;
            }
            updateRegistration(4, vmIsRobot);
            vmIsNotRobot = !ViewDataBinding.safeUnbox(vmIsRobot != null ? vmIsRobot.get() : null);
        }
        String vmTitle = null;
        // For an existing, undismissed group, the title is sessuon_info1 followed by the member
        // count in parentheses; for example, 7 members give that string plus "(7)". The list is
        // read again because the count block above lacks the dismiss bit 19 and may not have run.
        if ((dirtyFlags & 0x800000000000L) != 0) {
            if (vmGroupGet != null) {
                vmGroupMemberList = vmGroupGet.getMemberList();
            }
            if (vmGroupMemberList != null) {
                vmGroupMemberListSize = vmGroupMemberList.size();
            }
            vmTitle = getRoot().getResources().getString(R.string.sessuon_info1) + "(" + vmGroupMemberListSize + ")";
        }
        int vmAddMemberVisibility = 0;
        // Worked cases: addMember 0, isSingle true and isRobot false give VISIBLE. addMember 1
        // with isRobot true gives GONE. addMember 0 with isSingle false gives GONE without reading
        // isRobot.
        if ((dirtyFlags & 0x20020016L) != 0) {
            boolean vmAddMemberShown = ((vmAddMemberAllowedOrIsSingle) ? (vmIsNotRobot) : (false));
            if((dirtyFlags & 0x20020016L) != 0) {
                if(vmAddMemberShown) {
                        dirtyFlags |= 0x200000000000000L;
                }
                else {
                        dirtyFlags |= 0x100000000000000L;
                }
            }
            vmAddMemberVisibility = ((vmAddMemberShown) ? (View.VISIBLE) : (View.GONE));
        }
        // A null or dismissed group gets the plain sessuon_info1 title. Outside this mask the
        // title is nulled, but it is then not written to the toolbar either.
        if ((dirtyFlags & 0x201a4008L) != 0) {
            if (!vmGroupNotNullAndNotDisMiss) {
                vmTitle = getRoot().getResources().getString(R.string.sessuon_info1);
            }
        }
        else {
            vmTitle = null;
        }
        int vmGroupEntriesVisibility = 0;
        // The announcement and file rows are hidden when the group is null, exited or dismissed,
        // checked in that order; for example, an exited group stays hidden without consulting
        // dismiss.
        if ((dirtyFlags & 0x202a4008L) != 0) {
            boolean vmGroupEntriesHidden = ((vmGroupIsNullOrExit) ? (true) : (vmGroupDisMiss));
            if((dirtyFlags & 0x202a4008L) != 0) {
                if(vmGroupEntriesHidden) {
                        dirtyFlags |= 0x2000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000000L;
                }
            }
            vmGroupEntriesVisibility = ((vmGroupEntriesHidden) ? (View.GONE) : (View.VISIBLE));
        }

        // Permission-driven visibilities are written only when the rule or vm changed, or on a
        // full invalidation.
        if ((dirtyFlags & 0x20020002L) != 0) {
            this.btnQuit.setVisibility(vmExitGroupVisibility);
            this.oivGroupName.setVisibility(vmModifyGroupNameVisibility);
            this.oivRemoveMemeber.setVisibility(vmRemoveMemberVisibility);
            this.oivUnGroupName.setVisibility(vmUnModifyGroupNameVisibility);
        }
        // Click commands and switch listeners are reattached only when vm is replaced or
        // everything was invalidated, since they are plain fields; with a null vm each one
        // receives null. The toolbar also receives the model's iView here.
        if ((dirtyFlags & 0x20020000L) != 0) {
            ViewAdapter.onClickCommand(this.btnQuit, vmBtnClickExitGroup, false);
            ViewAdapter.onClickCommand(this.historyMsg, vmBtnClickSeachHistoryMsg, false);
            ViewAdapter.onClickCommand(this.llAnnouncement, vmBtnClickUpdateGroupAnnouncement, false);
            ViewAdapter.onClickCommand(this.llFile, vmBtnGroupFile, false);
            this.mboundView0.setIView(vmIView);
            ViewAdapter.onClickCommand(this.mboundView1, vmBtnClickUpdateGroupName, false);
            ViewAdapter.onClickCommand(this.memberLl, vmBtnClickMemberList, false);
            ViewAdapter.onClickCommand(this.oivAddMemeber, vmBtnClickAddMember, false);
            ViewAdapter.onClickCommand(this.oivContact, vmBtnClickUserInfo, false);
            ViewAdapter.onClickCommand(this.oivRemoveMemeber, vmBtnClickRemoveMember, false);
            com.pelronor.uimchat.binding.adapter.SwitchButtonAdapter.onSwichCheckedChanged(this.sbSheidSession, vmSheildSessionCheckedLisenter);
            com.pelronor.uimchat.binding.adapter.SwitchButtonAdapter.onSwichCheckedChanged(this.sbToCustom, vmEnableCustomGroupListener);
            com.pelronor.uimchat.binding.adapter.SwitchButtonAdapter.onSwichCheckedChanged(this.sbToTop, vmTopSessionCheckedLisenter);
        }
        // The contact avatar is loaded from the uid alone; a nickName-only change never reaches
        // this call, because its bit 23 is not in the mask.
        if ((dirtyFlags & 0x20421200L) != 0) {
            com.pelronor.uimchat.binding.adapter.HeadImageViewAdapter.onLoadSignHeadImage(this.ivAvatar, vmContactUid, 0, (String) null);
            }
        // The OOGE avatar load takes both the avatar value and the id, so a change to either one
        // (bit 24 or bit 25) repeats the load.
        if ((dirtyFlags & 0x23022000L) != 0) {
            com.pelronor.uimchat.binding.adapter.HeadImageViewAdapter.onLoadHeadImage(this.ivOOGEAvatar, vmOogeOogeAvatar, vmOogeOogeId, 3);
        }
        if ((dirtyFlags & 0x202a4008L) != 0) {
            this.llAnnouncement.setVisibility(vmGroupEntriesVisibility);
            this.llFile.setVisibility(vmGroupEntriesVisibility);
        }
        // Applied only on a full invalidation (bit 29); setVm does not repeat it.
        if ((dirtyFlags & 0x20000000L) != 0) {
            this.mboundView0.setShowBack(true);
        }
        // Title mask 0x201a4008 covers the group field and object, the member list, dismiss and
        // vm, matching every value the title is built from.
        if ((dirtyFlags & 0x201a4008L) != 0) {
            this.mboundView0.setTitle(vmTitle);
        }
        // Each text view below follows a single property bit, so, for example, an oogeName notice
        // rewrites mboundView13 and leaves mboundView14 alone.
        if ((dirtyFlags & 0x20821200L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, vmContactNickName);
        }
        if ((dirtyFlags & 0x24022000L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView13, vmOogeOogeName);
        }
        if ((dirtyFlags & 0x28022000L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView14, vmOogeOogeDescription);
        }
        if ((dirtyFlags & 0x20030000L) != 0) {
            this.mboundView16.setVisibility(vmIsGropuMasterVisibility);
        }
        // mboundView24 follows isEnableCollect: true shows it, and false or null hides it with
        // GONE.
        if ((dirtyFlags & 0x20020001L) != 0) {
            this.mboundView24.setVisibility(vmIsEnableCollectVisibility);
        }
        // mboundView4 receives the group name or, when that is empty, the sessuon_info2 fallback
        // computed above.
        if ((dirtyFlags & 0x20064008L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, vmGroupGroupName);
        }
        // The count text and the more-than-five marker share the member-list mask, so they always
        // change together.
        if ((dirtyFlags & 0x20124008L) != 0) {
            this.mboundView8.setVisibility(vmGroupMemberListSizeGT5Visibility);
            com.pelronor.uimchat.binding.adapter.OptionItemViewAdapter.onSwichClickableBind(this.oivGroupMemeber, vmGroupMemberCountText);
        }
        // The member row is rewritten on group, dismiss or vm changes, but not on member-list
        // changes.
        if ((dirtyFlags & 0x200a4008L) != 0) {
            this.memberLl.setVisibility(vmMemberLlVisibility);
        }
        // Shares mask 0x20020016 with the add-member computation, so a change to the rule,
        // isSingle or isRobot reapplies it.
        if ((dirtyFlags & 0x20020016L) != 0) {
            this.oivAddMemeber.setVisibility(vmAddMemberVisibility);
        }
        // The member RecyclerView is rebound only when the list field or vm changes, or on a full
        // invalidation (bits 15, 17, 29).
        if ((dirtyFlags & 0x20028000L) != 0) {
            com.pelronor.uimcore.binding.viewadapter.listview.BindingRecyclerViewAdapters.setAdapter(this.rvMember, (ItemBinding) null, vmUserList, vmAdapter, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null, (LayoutManagers.LayoutManagerFactory) null);
        }
        // Each switch's clickability and checked state are applied by separate calls under
        // separate bits, so a checked-state change does not reapply clickability.
        if ((dirtyFlags & 0x20020040L) != 0) {
            com.pelronor.uimchat.binding.adapter.SwitchButtonAdapter.onSwichClickableBind(this.sbSheidSession, vmSheidSessionAbleGet);
        }
        if ((dirtyFlags & 0x20020080L) != 0) {
            com.pelronor.uimchat.binding.adapter.SwitchButtonAdapter.onSwichCheckBind(this.sbSheidSession, vmSheidSessionGet);
        }
        if ((dirtyFlags & 0x20020020L) != 0) {
            com.pelronor.uimchat.binding.adapter.SwitchButtonAdapter.onSwichClickableBind(this.sbToCustom, vmIsCustomGroupAbleGet);
        }
        if ((dirtyFlags & 0x20020100L) != 0) {
            com.pelronor.uimchat.binding.adapter.SwitchButtonAdapter.onSwichCheckBind(this.sbToCustom, vmIsCustomGroupGet);
        }
        if ((dirtyFlags & 0x20020400L) != 0) {
            com.pelronor.uimchat.binding.adapter.SwitchButtonAdapter.onSwichClickableBind(this.sbToTop, vmTopSessionAbleGet);
        }
        if ((dirtyFlags & 0x20020800L) != 0) {
            com.pelronor.uimchat.binding.adapter.SwitchButtonAdapter.onSwichCheckBind(this.sbToTop, vmTopSessionGet);
        }
        // The announcement text follows bit 28 from the Group object, as well as any change that
        // replaces the group.
        if ((dirtyFlags & 0x30024008L) != 0) {
            TextViewBindingAdapter.setText(this.tvAnnouncement, vmGroupAnnouncement);
        }
        // The include runs its own pending bindings last, after this pass has handed it the title,
        // back flag and iView.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Both dirty words start as all ones; the constructor's invalidateAll replaces that value with
     * bit 29 before the first pass.
     */
    private  long mDirtyFlags_1 = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isEnableCollect
        flag 1 (0x2L): vm.groupMemberRule
        flag 2 (0x4L): vm.isSingle
        flag 3 (0x8L): vm.group
        flag 4 (0x10L): vm.isRobot
        flag 5 (0x20L): vm.isCustomGroupAble
        flag 6 (0x40L): vm.sheidSessionAble
        flag 7 (0x80L): vm.sheidSession
        flag 8 (0x100L): vm.isCustomGroup
        flag 9 (0x200L): vm.contact.get()
        flag 10 (0x400L): vm.topSessionAble
        flag 11 (0x800L): vm.topSession
        flag 12 (0x1000L): vm.contact
        flag 13 (0x2000L): vm.ooge
        flag 14 (0x4000L): vm.group.get()
        flag 15 (0x8000L): vm.userList
        flag 16 (0x10000L): vm.isGropuMaster
        flag 17 (0x20000L): vm
        flag 18 (0x40000L): vm.group.get().groupName
        flag 19 (0x80000L): vm.group.get().disMiss
        flag 20 (0x100000L): vm.group.get().memberList
        flag 21 (0x200000L): vm.group.get().exit
        flag 22 (0x400000L): vm.contact.get().uid
        flag 23 (0x800000L): vm.contact.get().nickName
        flag 24 (0x1000000L): vm.ooge.oogeAvatar
        flag 25 (0x2000000L): vm.ooge.oogeId
        flag 26 (0x4000000L): vm.ooge.oogeName
        flag 27 (0x8000000L): vm.ooge.oogeDescription
        flag 28 (0x10000000L): vm.group.get().announcement
    */
}
