/*
 * Binds the recent-message fragment layout and its included toolbar to a RecentMessageViewModel
 * and to the login state held by MainStore.ins(). Setters and observable callbacks only OR bits
 * into mDirtyFlags under the object's lock and then ask for a rebind. executeBindings later takes
 * a snapshot of those bits, reads only the values whose bits are set, and pushes them into the
 * views and the toolbar binding. Each observable it reads is registered again under a slot number,
 * so later changes come back through onFieldChange and set the matching bit. invalidateAll sets a
 * bit that every update mask contains, so the first pass after construction runs every update
 * block.
 */
package com.pelronor.uimchat.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;

/**
 * Dirty bits: 0x1 session list, 0x2 login state, 0x4 title, 0x8 included toolbar, 0x10 showSearch,
 * 0x20 showReSendAddAll, 0x40 showReSend, 0x80 vm, 0x200 full invalidation. The low seven bits are
 * the observable slots 0 to 6 shifted, so slot n sets 1 << n.
 */
public class FragmentRecentMessageBindingImpl extends FragmentRecentMessageBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The bindings array has fifteen slots, and the include_toolbar layout sits in slot 7,
        // inside the view at slot 0.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, new String[]{"include_toolbar"}, new int[]{7}, new int[]{R.layout.include_toolbar});
        // Views found by id rather than by binding tag fill slots 8 to 14; no expression touches
        // them, so they are only handed to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.marginTopView, 8);
        sViewsWithIds.put(R.id.orgNotic_iv, 9);
        sViewsWithIds.put(R.id.orgNotic_tv, 10);
        sViewsWithIds.put(R.id.netError_iv, 11);
        sViewsWithIds.put(R.id.netError_tv, 12);
        sViewsWithIds.put(R.id.spin_ly, 13);
        sViewsWithIds.put(R.id.spin_kit, 14);
    }
    // views
    @NonNull
    private final TextView mboundView3;

    /**
     * mapBindings walks the root and fills a 15-element array using the two static tables; the
     * private constructor then casts each slot to its view type.
     */
    public FragmentRecentMessageBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FragmentRecentMessageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the count of observable slots (0 to 6) that updateRegistration and
        // onFieldChange share.
        super(bindingComponent, root, 7
                , (com.pelronor.uimchat.databinding.IncludeToolbarBinding) bindings[7]
                , (android.view.View) bindings[8]
                , (android.widget.ImageView) bindings[11]
                , (com.zhy.autolayout.AutoRelativeLayout) bindings[2]
                , (android.widget.TextView) bindings[12]
                , (com.lqr.optionitemview.OptionItemView) bindings[5]
                , (android.widget.ImageView) bindings[9]
                , (com.zhy.autolayout.AutoRelativeLayout) bindings[1]
                , (android.widget.TextView) bindings[10]
                , (com.zhy.autolayout.AutoLinearLayout) bindings[4]
                , (com.lqr.recyclerview.LQRRecyclerView) bindings[6]
                , (com.github.ybq.android.spinkit.SpinKitView) bindings[14]
                , (com.zhy.autolayout.AutoRelativeLayout) bindings[13]
                , (com.zhy.autolayout.AutoLinearLayout) bindings[0]
        );
        // Slot 3 is kept only in this class, and its visibility follows whether the session list
        // is empty.
        this.mboundView3 = (TextView) bindings[3];
        // The binding tags were needed only so mapBindings could locate these views; clearing them
        // removes that marker from each view.
        this.mboundView3.setTag(null);
        this.netErrorLy.setTag(null);
        this.oivOrganization.setTag(null);
        this.orgNoticLy.setTag(null);
        this.resendLayout.setTag(null);
        this.rvRecentMessage.setTag(null);
        this.toolbar.setTag(null);
        // Links this binding to its root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones field initializer with the full-invalidation bit, so the first
        // pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is assignment rather than OR: 0x200 alone matches every update mask in
            // executeBindings, so any bits set earlier are already covered.
            mDirtyFlags = 0x200L;
        }
        // The include keeps its own flags, so it must be invalidated separately before the rebind
        // is scheduled.
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings are pending if this object has any dirty bit or the toolbar include still has
        // work, because the include's flags are separate.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.pelronor.uimchat.ui.main.session.RecentMessageViewModel) variable);
        } else if (BR.view == variableId) {
            setView((android.view.View) variable);
        } else {
            // An unknown variable id returns false, so the caller can tell the id does not belong
            // to this layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.pelronor.uimchat.ui.main.session.RecentMessageViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // 0x80 is part of every vm-dependent mask (0x281, 0x290, 0x280, 0x284, 0x2a0, 0x2c0),
            // so a new view model makes all its fields be read again and registered again; the
            // login-state block (0x202) does not rerun.
            mDirtyFlags |= 0x80L;
        }
        // Tells listeners of this binding, which is itself observable, that vm changed.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setView(@Nullable android.view.View View) {
        // This only stores the view: no dirty bit is set and no rebind is requested, since
        // executeBindings reads nothing from mView.
        this.mView = View;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed on so the toolbar include observes under the same lifecycle as this
        // binding.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result tells the base class to schedule a rebind, and each slot number here
        // matches an updateRegistration call in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeVmSessionList((android.databinding.ObservableArrayList<com.pelronor.uimchat.service.model.Session>) object, fieldId);
            case 1:
                return onChangeMainStoreInsLoginState((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2:
                return onChangeVmTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onChangeIncludeToolbar((com.pelronor.uimchat.databinding.IncludeToolbarBinding) object, fieldId);
            case 4:
                return onChangeVmShowSearch((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5:
                return onChangeVmShowReSendAddAll((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6:
                return onChangeVmShowReSend((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        // Slots outside 0 to 6 are ignored and cause no rebind.
        return false;
    }

    private boolean onChangeVmSessionList(android.databinding.ObservableArrayList<com.pelronor.uimchat.service.model.Session> VmSessionList, int fieldId) {
        // Only BR._all marks the bit; any other property id returns false and leaves the binding
        // unchanged.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMainStoreInsLoginState(android.databinding.ObservableField<java.lang.Integer> MainStoreInsLoginState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmTitle(android.databinding.ObservableField<java.lang.String> VmTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludeToolbar(com.pelronor.uimchat.databinding.IncludeToolbarBinding IncludeToolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // 0x8 appears in no update mask, so it only makes hasPendingBindings report true
                // until the next pass clears the flags.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmShowSearch(android.databinding.ObservableField<java.lang.Boolean> VmShowSearch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmShowReSendAddAll(android.databinding.ObservableField<java.lang.Boolean> VmShowReSendAddAll, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmShowReSend(android.databinding.ObservableField<java.lang.Boolean> VmShowReSend, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the clear happen under one lock, so bits set by callbacks during this
        // pass survive for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals keep 0, false or null whenever their read block is skipped or mVm is null, and
        // those defaults are what a write block sends when the view model is absent.
        int vmSessionListSizeI0 = 0;
        java.lang.String vmTitleGetValue = null;
        android.databinding.ObservableArrayList<com.pelronor.uimchat.service.model.Session> vmSessionList = null;
        int mainStoreInsLoginStateGetValueInt2GetMainStoreInsLoginStateGetValueInt2 = 0;
        com.pelronor.uimcore.binding.command.BindingCommand vmSearchClickAndroidXDatabindingViewAdapterViewViewViewOnClickCommand = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmShowReSendAddAllGet = false;
        java.lang.Boolean vmShowSearchGet = null;
        android.databinding.ObservableField<java.lang.Boolean> vmShowSearch = null;
        com.pelronor.uimcore.bindingcollection.adapter.ItemBinding<com.pelronor.uimchat.service.model.Session> itemBinding = null;
        com.pelronor.uimcore.binding.command.BindingCommand vmCloseClickAndroidXDatabindingViewAdapterViewViewViewOnClickCommand = null;
        java.lang.Integer mainStoreInsLoginStateGet = null;
        java.lang.String oivOrganizationLiftableTextStringAddAllVmShowReSendAddAllAndroidViewViewResendCreateChatAndroidViewViewResendChoiceInContact = null;
        com.pelronor.uimcore.binding.command.BindingCommand vmBackClickAndroidXDatabindingViewAdapterViewViewViewOnClickCommand = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmShowReSendGet = false;
        int androidxDatabindingViewDataBindingSafeUnboxVmShowReSendGetViewVISIBLEViewGONE = 0;
        com.pelronor.uimcore.binding.command.BindingCommand vmOrgClickAndroidXDatabindingViewAdapterViewViewViewOnClickCommand = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmShowReSendGet1 = false;
        android.databinding.ObservableField<java.lang.String> vmTitle = null;
        com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter<com.pelronor.uimchat.service.model.Session> vmAdapter = null;
        java.lang.Boolean vmShowReSendAddAllGet = null;
        android.databinding.ObservableField<java.lang.Boolean> vmShowReSendAddAll = null;
        android.databinding.ObservableField<java.lang.Integer> MainStoreInsLoginState = null;
        com.pelronor.uimcore.binding.command.BindingCommand vmReconnectClickAndroidXDatabindingViewAdapterViewViewViewOnClickCommand = null;
        java.lang.Boolean vmShowReSendGet = null;
        android.databinding.ObservableField<java.lang.Boolean> vmShowReSend = null;
        int vmSessionListSizeI0ViewVISIBLEViewGONE = 0;
        boolean mainStoreInsLoginStateGetValueInt2GetMainStoreInsLoginStateGetValueInt21 = false;
        com.pelronor.uimcore.binding.command.BindingCommand vmCheckClickAndroidXDatabindingViewAdapterViewViewViewOnClickCommand = null;
        boolean vmSessionListSizeI0Int0 = false;
        int mainStoreInsLoginStateGetValueInt2GetMainStoreInsLoginStateGetValueInt2ViewGONEViewVISIBLE = 0;

        // 0x2f5 is the union of every vm-dependent mask, so this whole section is skipped when
        // only bits outside it, such as 0x2 or 0x8, are set.
        if ((dirtyFlags & 0x2f5L) != 0) {


            // The list and the adapter are read together because the RecyclerView setter below
            // needs both.
            if ((dirtyFlags & 0x281L) != 0) {

                    // read vm.sessionList
                vmSessionList = (mVm != null) ? mVm.sessionList : null;
                    // read vm.adapter
                vmAdapter = (mVm != null) ? mVm.adapter : null;


                // Registering slot 0 again moves the listener to the current list; a null list
                // removes the registration.
                updateRegistration(0, vmSessionList);


                // With no list the size stays 0, so a missing list acts like an empty one. For
                // example, size 0 makes slot 3 VISIBLE, and size 3 makes it GONE.
                if (vmSessionList != null) {
                    // read vm.sessionList.size()
                    vmSessionListSizeI0 = vmSessionList.size();
                }


                    // read vm.sessionList.size() > 0
                vmSessionListSizeI0Int0 = (vmSessionListSizeI0) > (0);
                if((dirtyFlags & 0x281L) != 0) {
                    if(vmSessionListSizeI0Int0) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read vm.sessionList.size() > 0 ? View.GONE : View.VISIBLE
                vmSessionListSizeI0ViewVISIBLEViewGONE = ((vmSessionListSizeI0Int0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            if ((dirtyFlags & 0x290L) != 0) {

                    // read vm.showSearch
                vmShowSearch = (mVm != null) ? mVm.showSearch : null;


                // Slot 4 now tracks the current showSearch field, so a change to it later sets bit
                // 0x10.
                updateRegistration(4, vmShowSearch);


                if (vmShowSearch != null) {
                    // read vm.showSearch.get()
                    vmShowSearchGet = vmShowSearch.get();
                }
            }

            if ((dirtyFlags & 0x280L) != 0) {
                // The click commands are plain fields, not observables, so they are read only on
                // vm or full-invalidation bits and never registered; with a null mVm all six stay
                // null.
                if (mVm != null) {
                    // read vm.searchClick
                    vmSearchClickAndroidXDatabindingViewAdapterViewViewViewOnClickCommand = mVm.searchClick;
                    // read vm.closeClick
                    vmCloseClickAndroidXDatabindingViewAdapterViewViewViewOnClickCommand = mVm.closeClick;
                    // read vm.checkClick
                    vmCheckClickAndroidXDatabindingViewAdapterViewViewViewOnClickCommand = mVm.checkClick;
                    // read vm.backClick
                    vmBackClickAndroidXDatabindingViewAdapterViewViewViewOnClickCommand = mVm.backClick;
                    // read vm.reconnectClick
                    vmReconnectClickAndroidXDatabindingViewAdapterViewViewViewOnClickCommand = mVm.reconnectClick;
                    // read vm.orgClick
                    vmOrgClickAndroidXDatabindingViewAdapterViewViewViewOnClickCommand = mVm.orgClick;

                }
            }

            if ((dirtyFlags & 0x284L) != 0) {

                    // read vm.title
                vmTitle = (mVm != null) ? mVm.title : null;


                // Slot 2 follows the current title field, and a null title is passed on to the
                // toolbar as null.
                updateRegistration(2, vmTitle);


                if (vmTitle != null) {
                    // read vm.title.get()
                    vmTitleGetValue = vmTitle.get();
                }
            }

            // safeUnbox turns a null Boolean into false, so a missing flag picks
            // resend_createChat; true picks resend_choiceInContact, read from oivOrganization's
            // resources.
            if ((dirtyFlags & 0x2a0L) != 0) {

                    // read vm.showReSendAddAll
                vmShowReSendAddAll = (mVm != null) ? mVm.showReSendAddAll : null;


                updateRegistration(5, vmShowReSendAddAll);


                if (vmShowReSendAddAll != null) {
                    // read vm.showReSendAddAll.get()
                    vmShowReSendAddAllGet = vmShowReSendAddAll.get();
                }


                    // read android.databinding.ViewDataBinding.safeUnbox(vm.showReSendAddAll.get())
                androidxDatabindingViewDataBindingSafeUnboxVmShowReSendAddAllGet = android.databinding.ViewDataBinding.safeUnbox(vmShowReSendAddAllGet);

                if((dirtyFlags & 0x2a0L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVmShowReSendAddAllGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read android.databinding.ViewDataBinding.safeUnbox(vm.showReSendAddAll.get()) ? @string/resend_choiceInContact : @string/resend_createChat
                oivOrganizationLiftableTextStringAddAllVmShowReSendAddAllAndroidViewViewResendCreateChatAndroidViewViewResendChoiceInContact = ((androidxDatabindingViewDataBindingSafeUnboxVmShowReSendAddAllGet) ? (oivOrganization.getResources().getString(R.string.resend_choiceInContact)) : (oivOrganization.getResources().getString(R.string.resend_createChat)));
            }

            // One boolean feeds four outputs. True shows resendLayout and the toolbar back button
            // and hides the add button; false or null does the opposite.
            if ((dirtyFlags & 0x2c0L) != 0) {

                    // read vm.showReSend
                vmShowReSend = (mVm != null) ? mVm.showReSend : null;


                updateRegistration(6, vmShowReSend);


                if (vmShowReSend != null) {
                    // read vm.showReSend.get()
                    vmShowReSendGet = vmShowReSend.get();
                }


                    // read android.databinding.ViewDataBinding.safeUnbox(vm.showReSend.get())
                androidxDatabindingViewDataBindingSafeUnboxVmShowReSendGet = android.databinding.ViewDataBinding.safeUnbox(vmShowReSendGet);

                if((dirtyFlags & 0x2c0L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVmShowReSendGet) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read !android.databinding.ViewDataBinding.safeUnbox(vm.showReSend.get())
                androidxDatabindingViewDataBindingSafeUnboxVmShowReSendGet1 = !androidxDatabindingViewDataBindingSafeUnboxVmShowReSendGet;
                    // read android.databinding.ViewDataBinding.safeUnbox(vm.showReSend.get()) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxVmShowReSendGetViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxVmShowReSendGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // Login state comes from MainStore.ins(), not from the view model, so this block runs on
        // the login-state or full-invalidation bit and not when vm changes.
        if ((dirtyFlags & 0x202L) != 0) {

                // read MainStore.ins()
            com.pelronor.uimchat.store.MainStore mainStoreIns = com.pelronor.uimchat.store.MainStore.ins();
                // read MainStore.ins().loginState
            MainStoreInsLoginState = mainStoreIns.loginState;


            // Slot 1 ties the store's loginState field to bit 0x2, even though it lives outside
            // the view model.
            updateRegistration(1, MainStoreInsLoginState);


            // A null value unboxes to 0, so only an exact 2 hides netErrorLy. For example, 2 gives
            // GONE, while 0, 1 or null give VISIBLE.
            if (MainStoreInsLoginState != null) {
                // read MainStore.ins().loginState.get()
                mainStoreInsLoginStateGet = MainStoreInsLoginState.get();
            }


                // read android.databinding.ViewDataBinding.safeUnbox(MainStore.ins().loginState.get())
            mainStoreInsLoginStateGetValueInt2GetMainStoreInsLoginStateGetValueInt2 = android.databinding.ViewDataBinding.safeUnbox(mainStoreInsLoginStateGet);


                // read android.databinding.ViewDataBinding.safeUnbox(MainStore.ins().loginState.get()) == 2
            mainStoreInsLoginStateGetValueInt2GetMainStoreInsLoginStateGetValueInt21 = ((mainStoreInsLoginStateGetValueInt2GetMainStoreInsLoginStateGetValueInt2) == (2));
            if((dirtyFlags & 0x202L) != 0) {
                if(mainStoreInsLoginStateGetValueInt2GetMainStoreInsLoginStateGetValueInt21) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
                // read android.databinding.ViewDataBinding.safeUnbox(MainStore.ins().loginState.get()) == 2 ? View.GONE : View.VISIBLE
            mainStoreInsLoginStateGetValueInt2GetMainStoreInsLoginStateGetValueInt2ViewGONEViewVISIBLE = ((mainStoreInsLoginStateGetValueInt2GetMainStoreInsLoginStateGetValueInt21) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Each write block uses the same mask as the read block that produced its values, so a
        // skipped read never leads to a default value being written.
        if ((dirtyFlags & 0x2c0L) != 0) {

            this.includeToolbar.setShowAdd(androidxDatabindingViewDataBindingSafeUnboxVmShowReSendGet1);
            this.includeToolbar.setShowBack(androidxDatabindingViewDataBindingSafeUnboxVmShowReSendGet);
            // setShowReSend gets the raw Boolean, which may be null, while the other two setters
            // get the unboxed value.
            this.includeToolbar.setShowReSend(vmShowReSendGet);
            this.resendLayout.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVmShowReSendGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x284L) != 0) {

            this.includeToolbar.setTitle(vmTitleGetValue);
        }
        if ((dirtyFlags & 0x280L) != 0) {

            this.includeToolbar.setCloseClick(vmCloseClickAndroidXDatabindingViewAdapterViewViewViewOnClickCommand);
            this.includeToolbar.setCheckCommand(vmCheckClickAndroidXDatabindingViewAdapterViewViewViewOnClickCommand);
            this.includeToolbar.setSearchCommand(vmSearchClickAndroidXDatabindingViewAdapterViewViewViewOnClickCommand);
            this.includeToolbar.setBackCommand(vmBackClickAndroidXDatabindingViewAdapterViewViewViewOnClickCommand);
            // A click on netErrorLy runs reconnectClick and a click on oivOrganization runs
            // orgClick; a null command is passed through as is.
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.netErrorLy, vmReconnectClickAndroidXDatabindingViewAdapterViewViewViewOnClickCommand, false);
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.oivOrganization, vmOrgClickAndroidXDatabindingViewAdapterViewViewViewOnClickCommand, false);
        }
        if ((dirtyFlags & 0x2a0L) != 0) {

            this.includeToolbar.setShowReSendAddAll(vmShowReSendAddAllGet);
            // The option item's text switches between the two resend strings chosen above.
            com.pelronor.uimchat.binding.adapter.OptionItemViewAdapter.onSwichLiftableBind(this.oivOrganization, oivOrganizationLiftableTextStringAddAllVmShowReSendAddAllAndroidViewViewResendCreateChatAndroidViewViewResendChoiceInContact);
        }
        if ((dirtyFlags & 0x290L) != 0) {

            this.includeToolbar.setShowSearch(vmShowSearchGet);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            this.mboundView3.setVisibility(vmSessionListSizeI0ViewVISIBLEViewGONE);
            // This passes the session list and the view model's adapter, with null for item ids,
            // view holder factory and layout manager factory.
            com.pelronor.uimcore.binding.viewadapter.listview.BindingRecyclerViewAdapters.setAdapter(this.rvRecentMessage, itemBinding, vmSessionList, vmAdapter,
                    (com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter.ItemIds) null,
                    (com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter.ViewHolderFactory) null,
                    (com.pelronor.uimcore.bindingcollection.recyclerview.LayoutManagers.LayoutManagerFactory) null);
        }
        if ((dirtyFlags & 0x202L) != 0) {

            this.netErrorLy.setVisibility(mainStoreInsLoginStateGetValueInt2GetMainStoreInsLoginStateGetValueInt2ViewGONEViewVISIBLE);
        }
        // Only full invalidation hides orgNoticLy, and nothing else here sets its visibility, so
        // later changes never touch it.
        if ((dirtyFlags & 0x200L) != 0) {

            this.orgNoticLy.setVisibility(android.view.View.GONE);
        }
        // The include's pending bindings run after the setters above, so the toolbar picks up this
        // pass's values in the same pass.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
