/*
 * Connects a SessionViewModel to the chat session screen: a toolbar include, a refreshable message
 * list, a bottom menu grid, a quote bar and a message input box. Observable fields on the view
 * model and its sessionPageDataSource are watched; each change sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then reads only the values whose bits are set and pushes them
 * into views or the included toolbar binding. Text typed into etContent flows back into the data
 * source's message text field through an inverse listener, so the input box is two-way bound.
 */
package com.pelronor.uimchat.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.sdk.SessionBottomMenu;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.ui.main.contact.data.impl.SessionPageDataSource;
import com.pelronor.uimcore.base.collection.ObservableArrayMapList;
import com.pelronor.uimcore.binding.viewadapter.listview.BGARefreshLayoutAdapter;
import com.pelronor.uimcore.binding.viewadapter.listview.BindingRecyclerViewAdapters;
import com.pelronor.uimcore.bindingcollection.adapter.ItemBinding;
import com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter;
import com.pelronor.uimcore.bindingcollection.recyclerview.LayoutManagers;

public class ActivitySessionBindingImpl extends ActivitySessionBinding  {

    /**
     * Describes the layout for mapBindings: slot 1 holds an included toolbar layout, and the
     * SparseIntArray gives fixed slots to views that carry an id but no binding expression.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 27 is the size of the bindings array that mapBindings fills; it must match the 27 passed
        // in the public constructor, and every index read later (0 to 26) falls inside it.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(27);
        // The view at slot 1 (the appBar frame) hosts include_toolbar, and that include's own
        // binding object is placed at slot 15, which the constructor casts to
        // IncludeToolbarBinding.
        sIncludes.setIncludes(1, 
            new String[] {"include_toolbar"},
            new int[] {15},
            new int[] {R.layout.include_toolbar});
        // Slots 16 to 26 are id-only views; they are handed to the superclass so fields such as
        // btnAudio, btnSend and spin_kit are filled, but no binding logic below ever writes to
        // them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_group_simple_tips, 16);
        sViewsWithIds.put(R.id.iv_group_meeting_type, 17);
        sViewsWithIds.put(R.id.tv_group_meeting_msg, 18);
        sViewsWithIds.put(R.id.llContent, 19);
        sViewsWithIds.put(R.id.spin_kit, 20);
        sViewsWithIds.put(R.id.btnAudio, 21);
        sViewsWithIds.put(R.id.ivEmo, 22);
        sViewsWithIds.put(R.id.btnSend, 23);
        sViewsWithIds.put(R.id.flEmotionView, 24);
        sViewsWithIds.put(R.id.elEmotion, 25);
        sViewsWithIds.put(R.id.llMore, 26);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView10;
    @NonNull
    private final com.zhy.autolayout.AutoLinearLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final com.zhy.autolayout.AutoLinearLayout mboundView7;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener etContentTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the EditText's text changes. It copies the current text into the data source's
        // message text field, so the model always holds what the user typed.
        @Override
        public void onChange() {
            // Inverse of vm.sessionPageDataSource.getMsgEditText().get()
            //         is vm.sessionPageDataSource.getMsgEditText().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etContent);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.pelronor.uimchat.ui.session.SessionViewModel vm = mVm;
            // vm.sessionPageDataSource != null
            boolean vmSessionPageDataSourceJavaLangObjectNull = false;
            // vm.sessionPageDataSource
            SessionPageDataSource vmSessionPageDataSource = null;
            // vm.sessionPageDataSource.getMsgEditText() != null
            boolean vmEtContentJavaLangObjectNull = false;
            // vm.sessionPageDataSource.getMsgEditText()
            android.databinding.ObservableField<java.lang.String> vmEtContent = null;

            // Each link of vm, sessionPageDataSource and getMsgEditText() is checked in turn; if
            // any is null the typed text is simply dropped and nothing is written.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                vmSessionPageDataSource = vm.sessionPageDataSource;

                vmSessionPageDataSourceJavaLangObjectNull = (vmSessionPageDataSource) != (null);
                if (vmSessionPageDataSourceJavaLangObjectNull) {

                    vmEtContent = vmSessionPageDataSource.getMsgEditText();

                    vmEtContentJavaLangObjectNull = (vmEtContent) != (null);
                    if (vmEtContentJavaLangObjectNull) {

                        // Setting the field fires its callback, which reaches
                        // onChangeVmSessionPageDataSourceMsgEditText, marks bit 0x1000 and
                        // schedules a rebind that writes the same text back through
                        // TextViewBindingAdapter.setText.
                        vmEtContent.set(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };

    /**
     * Bit map: 0x1 to 0x2000 match registration ids 0 to 13 (id n sets bit 1 << n), 0x4000 is a
     * new vm, 0x8000 is the group's exit property, 0x10000 is the session's sessionType property
     * and 0x20000 means rebind everything. Bits from 0x40000 up are only set on the local copy
     * inside executeBindings. The -1L start value is replaced by invalidateAll at the end of the
     * constructor.
     */
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the inflated root once and returns the 27-slot array that the private
     * constructor casts into typed view fields.
     */
    public ActivitySessionBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivitySessionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the count of local observable slots, matching the registration ids 0 to 13 used by
        // updateRegistration and switched on in onFieldChange.
        super(bindingComponent, root, 14
            , (com.zhy.autolayout.AutoFrameLayout) bindings[1]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[23]
            , (com.pelronor.emoji.EmotionLayout) bindings[25]
            , (android.widget.EditText) bindings[9]
            , (com.zhy.autolayout.AutoFrameLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.pelronor.uimchat.databinding.IncludeToolbarBinding) bindings[15]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (com.zhy.autolayout.AutoLinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[16]
            , (com.zhy.autolayout.AutoLinearLayout) bindings[26]
            , (com.pelronor.uimchat.widget.FitWindowLinearLayout) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (cn.bingoogolapple.refreshlayout.BGARefreshLayout) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[14]
            , (com.pelronor.uimchat.ui.session.LQRRecyclerView) bindings[3]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[20]
            , (android.widget.TextView) bindings[18]
            );
        // Clearing the tags drops the markers that mapBindings used to locate these views, so the
        // views keep no stray tag values.
        this.appBar.setTag(null);
        this.etContent.setTag(null);
        this.imgDelete.setTag(null);
        this.ivAudio.setTag(null);
        this.ivMore.setTag(null);
        this.ivQuote.setTag(null);
        this.llRoot.setTag(null);
        // The four mboundView fields are bound views that have no id of their own, so they exist
        // only as private fields here.
        this.mboundView10 = (android.widget.RelativeLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView4 = (com.zhy.autolayout.AutoLinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.zhy.autolayout.AutoLinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.quoteContent.setTag(null);
        this.refreshLayout.setTag(null);
        this.rvBottomMenu.setTag(null);
        this.rvMsg.setTag(null);
        setRootTag(root);
        // Forces the first pass to bind every view, including the one-time setup under bit
        // 0x20000.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only 0x20000 is needed because every binding mask in executeBindings includes it, so one
        // bit reaches all branches.
        synchronized(this) {
                mDirtyFlags = 0x20000L;
        }
        // The included toolbar keeps its own dirty state, so it is invalidated separately and
        // later run by executeBindingsOn.
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if any bit is set here or if the included toolbar still has unbound
        // changes.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the vm variable belongs to this layout; any other id leaves the binding unchanged
        // and returns false so the caller can tell the variable was not accepted.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.pelronor.uimchat.ui.session.SessionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.pelronor.uimchat.ui.session.SessionViewModel vm) {
        // Setting bit 0x4000 marks every expression that starts from vm, since 0x4000 is part of
        // every vm-dependent mask below.
        this.mVm = vm;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included toolbar is given the same owner so its lifecycle-aware bindings follow this
        // screen.
        super.setLifecycleOwner(lifecycleOwner);
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration for that observable, so case n
        // always handles the object registered under id n; returning true tells the base class a
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsReverse((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmSessionPageDataSourceGetSessionTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmIsRecordVisible((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeIncludeToolbar((com.pelronor.uimchat.databinding.IncludeToolbarBinding) object, fieldId);
            case 4 :
                return onChangeVmMenuVisible((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeVmSessionPageDataSourceGetIsCanSendMsg((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeVmSessionPageDataSourceGroup((android.databinding.ObservableField<com.pelronor.uimchat.service.model.Group>) object, fieldId);
            case 7 :
                return onChangeVmMsgList((com.pelronor.uimcore.base.collection.ObservableArrayMapList<java.lang.String, com.pelronor.uimchat.service.model.Message>) object, fieldId);
            case 8 :
                return onChangeVmBottomMenus((android.databinding.ObservableArrayList<com.pelronor.uimchat.sdk.SessionBottomMenu>) object, fieldId);
            case 9 :
                return onChangeVmRebackQuoteMsgId((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeVmSessionPageDataSourceGroupGet((com.pelronor.uimchat.service.model.Group) object, fieldId);
            case 11 :
                return onChangeVmQuoteMsgText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeVmSessionPageDataSourceMsgEditText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeVmSessionPageDataSourceGetSession((com.pelronor.uimchat.service.model.Session) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below follows one pattern: only a whole-object change (BR._all) sets the slot's
     * dirty bit; notifications for any other property return false and are ignored.
     */
    private boolean onChangeVmIsReverse(android.databinding.ObservableField<java.lang.Boolean> VmIsReverse, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSessionPageDataSourceGetSessionTitle(android.databinding.ObservableField<java.lang.String> VmSessionPageDataSourceGetSessionTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsRecordVisible(android.databinding.ObservableField<java.lang.Boolean> VmIsRecordVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.pelronor.uimchat.databinding.IncludeToolbarBinding IncludeToolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMenuVisible(android.databinding.ObservableField<java.lang.Boolean> VmMenuVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSessionPageDataSourceGetIsCanSendMsg(android.databinding.ObservableField<java.lang.Boolean> VmSessionPageDataSourceGetIsCanSendMsg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSessionPageDataSourceGroup(android.databinding.ObservableField<com.pelronor.uimchat.service.model.Group> VmSessionPageDataSourceGroup, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMsgList(com.pelronor.uimcore.base.collection.ObservableArrayMapList<java.lang.String, com.pelronor.uimchat.service.model.Message> VmMsgList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBottomMenus(android.databinding.ObservableArrayList<com.pelronor.uimchat.sdk.SessionBottomMenu> VmBottomMenus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRebackQuoteMsgId(android.databinding.ObservableField<java.lang.String> VmRebackQuoteMsgId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * The Group object is watched for two kinds of change: a whole-object change sets 0x400, while
     * a change to its exit property sets 0x8000; both bits sit in mask 0x2c440, which recomputes
     * showSessionMsg.
     */
    private boolean onChangeVmSessionPageDataSourceGroupGet(com.pelronor.uimchat.service.model.Group VmSessionPageDataSourceGroupGet, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.exit) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmQuoteMsgText(android.databinding.ObservableField<java.lang.String> VmQuoteMsgText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSessionPageDataSourceMsgEditText(android.databinding.ObservableField<java.lang.String> VmSessionPageDataSourceMsgEditText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change to just sessionType sets 0x10000, which is inside mask 0x36000, so only the
     * toolbar's session type is rebound rather than the whole session.
     */
    private boolean onChangeVmSessionPageDataSourceGetSession(com.pelronor.uimchat.service.model.Session VmSessionPageDataSourceGetSession, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.sessionType) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock so that a change arriving while views are
        // being updated sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelronor.uimchat.ui.session.SessionViewModel vm = mVm;
        com.pelronor.uimcore.binding.command.BindingCommand vmQuoteBack = null;
        com.pelronor.uimchat.ui.session.ISessionView vmIView = null;
        com.pelronor.uimcore.binding.command.BindingCommand vmOnRefreshCommand = null;
        com.pelronor.uimcore.binding.command.BindingCommand vmOnLoadMoreCommand = null;
        int vmSessionPageDataSourceGetSessionSessionType = 0;
        int vmSessionPageDataSourceGetIsCanSendMsgGetViewVISIBLEViewGONE = 0;
        BindingRecyclerViewAdapter<SessionBottomMenu> vmBottomMenuAdapter = null;
        ObservableArrayList<SessionBottomMenu> vmBottomMenus = null;
        BindingRecyclerViewAdapter<Message> vmAdapter = null;
        com.pelronor.uimcore.binding.command.BindingCommand vmQuoteDel = null;
        boolean vmIsReverseGet = false;
        java.lang.String vmSessionPageDataSourceGetSessionTitleGet = null;
        ObservableArrayMapList<String, Message> vmMsgList = null;
        int vmSessionPageDataSourceGetIsCanSendMsgGetViewGONEViewVISIBLE = 0;
        java.lang.String vmSessionPageDataSourceMsgEditTextGet = null;
        int vmRebackQuoteMsgIdIsEmptyViewGONEViewVISIBLE = 0;
        java.lang.String vmQuoteMsgTextGet = null;
        com.pelronor.uimchat.ui.main.contact.data.impl.SessionPageDataSource vmSessionPageDataSource = null;
        int vmQuoteMsgTextIsEmptyViewGONEViewVISIBLE = 0;
        int vmMenuVisibleViewVISIBLEViewGONE = 0;
        int vmIsRecordVisibleViewVISIBLEViewGONE = 0;

        // 0x37bb7 is the union of every bit that needs a value from vm; the group bits 0x40, 0x400
        // and 0x8000 are not in it and are handled after this block.
        if ((dirtyFlags & 0x37bb7L) != 0) {
            // Mask 0x24001 is bit 0x1 (isReverse changed), 0x4000 (new vm) or 0x20000 (full
            // rebind); every later mask mixes a slot bit with the same two common bits.
            if ((dirtyFlags & 0x24001L) != 0) {
                ObservableField<Boolean> vmIsReverse = null;
                if (vm != null) {
                    // read vm.isReverse
                    vmIsReverse = vm.isReverse;
                }
                // Re-registering swaps the listener to the current isReverse field and removes it
                // from any previous one; a null vm passes null and just drops the old listener.
                updateRegistration(0, vmIsReverse);
                // read vm.isReverse.get()
                vmIsReverseGet = ViewDataBinding.safeUnbox(vmIsReverse != null ? vmIsReverse.get() : null);
            }
            if ((dirtyFlags & 0x24004L) != 0) {
                ObservableField<Boolean> vmIsRecordVisible = null;
                if (vm != null) {
                    // read vm.isRecordVisible
                    vmIsRecordVisible = vm.isRecordVisible;
                }
                updateRegistration(2, vmIsRecordVisible);
                // read vm.isRecordVisible.get()
                boolean vmIsRecordVisibleGet = ViewDataBinding.safeUnbox(vmIsRecordVisible != null ? vmIsRecordVisible.get() : null);
                // These branch bits record which arm of the ternary ran; they live only in the
                // local copy and are never written back to mDirtyFlags.
                if (vmIsRecordVisibleGet) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
                // read vm.isRecordVisible.get() ? View.VISIBLE : View.GONE
                vmIsRecordVisibleViewVISIBLEViewGONE = ((vmIsRecordVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }
            // The adapter and the list are read together because setAdapter below needs both; only
            // the list is registered, so adding or removing a message does not rebind the adapter
            // here.
            if ((dirtyFlags & 0x24080L) != 0) {
                if (vm != null) {
                    // read vm.adapter
                    vmAdapter = vm.adapter;
                    // read vm.msgList
                    vmMsgList = vm.msgList;
                }
                updateRegistration(7, vmMsgList);
            }
            // The commands and iView are plain fields, not observables, so they are refreshed only
            // when vm itself changes or on a full rebind.
            if ((dirtyFlags & 0x24000L) != 0) {
                if (vm != null) {
                    // read vm.quoteBack
                    vmQuoteBack = vm.quoteBack;
                    // read vm.iView
                    vmIView = vm.iView;
                    // read vm.onRefreshCommand
                    vmOnRefreshCommand = vm.onRefreshCommand;
                    // read vm.onLoadMoreCommand
                    vmOnLoadMoreCommand = vm.onLoadMoreCommand;
                    // read vm.quoteDel
                    vmQuoteDel = vm.quoteDel;
                }
            }
            if ((dirtyFlags & 0x24010L) != 0) {
                ObservableField<Boolean> vmMenuVisible = null;
                if (vm != null) {
                    // read vm.menuVisible
                    vmMenuVisible = vm.menuVisible;
                }
                updateRegistration(4, vmMenuVisible);
                // read vm.menuVisible.get()
                boolean vmMenuVisibleGet = ViewDataBinding.safeUnbox(vmMenuVisible != null ? vmMenuVisible.get() : null);
                if (vmMenuVisibleGet) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
                // read vm.menuVisible.get() ? View.VISIBLE : View.GONE
                vmMenuVisibleViewVISIBLEViewGONE = ((vmMenuVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }
            // Same pattern as the message list: the bottom menu list is watched and the adapter is
            // passed along with it.
            if ((dirtyFlags & 0x24100L) != 0) {
                if (vm != null) {
                    // read vm.bottomMenuAdapter
                    vmBottomMenuAdapter = vm.bottomMenuAdapter;
                    // read vm.bottomMenus
                    vmBottomMenus = vm.bottomMenus;
                }
                updateRegistration(8, vmBottomMenus);
            }
            // 0x37022 covers every data-source expression (title, can-send, edit text, session and
            // its type), so the data source is fetched once here and reused by the nested checks.
            if ((dirtyFlags & 0x37022L) != 0) {
                if (vm != null) {
                    // read vm.sessionPageDataSource
                    vmSessionPageDataSource = vm.sessionPageDataSource;
                }
                if ((dirtyFlags & 0x24002L) != 0) {
                    ObservableField<String> vmSessionPageDataSourceGetSessionTitle = null;
                    if (vmSessionPageDataSource != null) {
                        // read vm.sessionPageDataSource.getSessionTitle()
                        vmSessionPageDataSourceGetSessionTitle = vmSessionPageDataSource.getSessionTitle();
                    }
                    // If the data source or its title field is missing the title stays null and is
                    // still pushed to the toolbar.
                    updateRegistration(1, vmSessionPageDataSourceGetSessionTitle);
                    if (vmSessionPageDataSourceGetSessionTitle != null) {
                        // read vm.sessionPageDataSource.getSessionTitle().get()
                        vmSessionPageDataSourceGetSessionTitleGet = vmSessionPageDataSourceGetSessionTitle.get();
                    }
                }
                // One boolean drives two opposite visibilities: true gives VISIBLE for the first
                // view and GONE for the second, and false swaps them.
                if ((dirtyFlags & 0x24020L) != 0) {
                    ObservableField<Boolean> vmSessionPageDataSourceGetIsCanSendMsg = null;
                    if (vmSessionPageDataSource != null) {
                        // read vm.sessionPageDataSource.getIsCanSendMsg()
                        vmSessionPageDataSourceGetIsCanSendMsg = vmSessionPageDataSource.getIsCanSendMsg();
                    }
                    updateRegistration(5, vmSessionPageDataSourceGetIsCanSendMsg);
                    // read vm.sessionPageDataSource.getIsCanSendMsg().get()
                    boolean vmSessionPageDataSourceGetIsCanSendMsgGetBoolean = ViewDataBinding.safeUnbox(vmSessionPageDataSourceGetIsCanSendMsg != null ? vmSessionPageDataSourceGetIsCanSendMsg.get() : null);
                    if (vmSessionPageDataSourceGetIsCanSendMsgGetBoolean) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                    // read vm.sessionPageDataSource.getIsCanSendMsg().get() ? View.VISIBLE : View.GONE
                    vmSessionPageDataSourceGetIsCanSendMsgGetViewVISIBLEViewGONE = ((vmSessionPageDataSourceGetIsCanSendMsgGetBoolean) ? (View.VISIBLE) : (View.GONE));
                    if (!vmSessionPageDataSourceGetIsCanSendMsgGetBoolean) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                    // read vm.sessionPageDataSource.getIsCanSendMsg().get() ? View.GONE : View.VISIBLE
                    vmSessionPageDataSourceGetIsCanSendMsgGetViewGONEViewVISIBLE = ((vmSessionPageDataSourceGetIsCanSendMsgGetBoolean) ? (View.GONE) : (View.VISIBLE));
                }
                // Mask 0x25000 is edit text changes (0x1000) plus the common bits; the value read
                // here is what setText writes into etContent.
                if ((dirtyFlags & 0x25000L) != 0) {
                    ObservableField<String> vmSessionPageDataSourceMsgEditText = null;
                    if (vmSessionPageDataSource != null) {
                        // read vm.sessionPageDataSource.getMsgEditText()
                        vmSessionPageDataSourceMsgEditText = vmSessionPageDataSource.getMsgEditText();
                    }
                    updateRegistration(12, vmSessionPageDataSourceMsgEditText);
                    if (vmSessionPageDataSourceMsgEditText != null) {
                        // read vm.sessionPageDataSource.getMsgEditText().get()
                        vmSessionPageDataSourceMsgEditTextGet = vmSessionPageDataSourceMsgEditText.get();
                    }
                }
                if ((dirtyFlags & 0x36000L) != 0) {
                    Session vmSessionPageDataSourceGetSession = null;
                    if (vmSessionPageDataSource != null) {
                        // read vm.sessionPageDataSource.getSession()
                        vmSessionPageDataSourceGetSession = vmSessionPageDataSource.getSession();
                    }
                    // The Session object itself is registered so that a change to its sessionType
                    // property arrives as bit 0x10000.
                    updateRegistration(13, vmSessionPageDataSourceGetSession);
                    if (vmSessionPageDataSourceGetSession != null) {
                        // read vm.sessionPageDataSource.getSession().getSessionType()
                        vmSessionPageDataSourceGetSessionSessionType = vmSessionPageDataSourceGetSession.getSessionType();
                    }
                }
            }
            if ((dirtyFlags & 0x24200L) != 0) {
                ObservableField<String> vmRebackQuoteMsgId = null;
                if (vm != null) {
                    // read vm.rebackQuoteMsgId
                    vmRebackQuoteMsgId = vm.rebackQuoteMsgId;
                }
                updateRegistration(9, vmRebackQuoteMsgId);
                // read TextUtils.isEmpty(vm.rebackQuoteMsgId.get())
                boolean vmRebackQuoteMsgIdIsEmpty = TextUtils.isEmpty(vmRebackQuoteMsgId != null ? vmRebackQuoteMsgId.get() : null);
                if (vmRebackQuoteMsgIdIsEmpty) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
                // read TextUtils.isEmpty(vm.rebackQuoteMsgId.get()) ? View.GONE : View.VISIBLE
                vmRebackQuoteMsgIdIsEmptyViewGONEViewVISIBLE = ((vmRebackQuoteMsgIdIsEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x24800L) != 0) {
                ObservableField<String> vmQuoteMsgText = null;
                if (vm != null) {
                    // read vm.quoteMsgText
                    vmQuoteMsgText = vm.quoteMsgText;
                }
                updateRegistration(11, vmQuoteMsgText);
                if (vmQuoteMsgText != null) {
                    // read vm.quoteMsgText.get()
                    vmQuoteMsgTextGet = vmQuoteMsgText.get();
                }
                // read TextUtils.isEmpty(vm.quoteMsgText.get())
                boolean vmQuoteMsgTextIsEmpty = TextUtils.isEmpty(vmQuoteMsgTextGet);
                if (vmQuoteMsgTextIsEmpty) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
                // read TextUtils.isEmpty(vm.quoteMsgText.get()) ? View.GONE : View.VISIBLE
                vmQuoteMsgTextIsEmptyViewGONEViewVISIBLE = ((vmQuoteMsgTextIsEmpty) ? (View.GONE) : (View.VISIBLE));
            }
        }

        boolean usershowUserDetailInfo = false;
        // 0x2c440 is group field change (0x40), group change (0x400), exit change (0x8000), new vm
        // or full rebind; only then is the global isShowUserDetailInfo flag read, defaulting to
        // false when the params object is null.
        if ((dirtyFlags & 0x2c440L) != 0) {
            // read UIMClient.uimClientParams.isShowUserDetailInfo
            UIMClient.UIMClientParams uimClientParams = UIMClient.uimClientParams;
            if (uimClientParams != null) {
                usershowUserDetailInfo = uimClientParams.isShowUserDetailInfo;
            }
            if (usershowUserDetailInfo) {
                    // Bit 0x200000 is the one branch bit used afterwards: it gates the group
                    // lookup below, so the group is read only when the detail-info flag is true.
                    dirtyFlags |= 0x200000L;
            }
            else {
                    dirtyFlags |= 0x100000L;
            }
        }

        boolean showSessionMsg = false;
        if ((dirtyFlags & 0x200000L) != 0) {
            // The data source is read again because the earlier block may not have run; group bits
            // alone do not fall inside mask 0x37bb7.
            if (vm != null) {
                // read vm.sessionPageDataSource
                vmSessionPageDataSource = vm.sessionPageDataSource;
            }
            ObservableField<Group> vmSessionPageDataSourceGroup = null;
            if (vmSessionPageDataSource != null) {
                // read vm.sessionPageDataSource.getGroup()
                vmSessionPageDataSourceGroup = vmSessionPageDataSource.getGroup();
            }
            // Registers both the group field (id 6) and the Group it holds (id 10), so swapping
            // the group and changing its exit state both trigger a rebind.
            updateRegistration(6, vmSessionPageDataSourceGroup);
            Group vmSessionPageDataSourceGroupGet = null;
            if (vmSessionPageDataSourceGroup != null) {
                // read vm.sessionPageDataSource.getGroup().get()
                vmSessionPageDataSourceGroupGet = vmSessionPageDataSourceGroup.get();
            }
            updateRegistration(10, vmSessionPageDataSourceGroupGet);
            // a group that has been left no longer shows the session message
            showSessionMsg = vmSessionPageDataSourceGroupGet != null ? !vmSessionPageDataSourceGroupGet.isExit() : true;
        }
        // Completes showUserDetailInfo && !isExit: with the flag false the result is false
        // whatever the group holds. Example: flag true and group null gives true; flag true and
        // isExit true gives false.
        if ((dirtyFlags & 0x2c440L) != 0) {
            // read showUserDetailInfo && !vm.sessionPageDataSource.getGroup().get().isExit()
            if (!usershowUserDetailInfo) {
                showSessionMsg = false;
            }
        }
        else {
            // Outside mask 0x2c440 the value is unused, since setShowSessionMsg runs under the
            // same mask.
            showSessionMsg = false;
        }

        if ((dirtyFlags & 0x25000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etContent, vmSessionPageDataSourceMsgEditTextGet);
        }
        // Runs only on a full rebind: the text watcher that feeds etContentTextAttrChanged, the
        // toolbar back button and load-more support on the refresh layout are set up once and
        // never change with vm.
        if ((dirtyFlags & 0x20000L) != 0) {
            // InverseBinding Event Callback Registration
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etContent, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etContentTextAttrChanged);
            this.includeToolbar.setShowBack(true);
            com.pelronor.uimcore.binding.viewadapter.listview.BGARefreshLayoutAdapter.onShowLoadMore(this.refreshLayout,true);
        }
        // vmSessionPageDataSource is filled when this mask matches, because 0x4000 and 0x20000
        // also belong to mask 0x37022 above; it may still be null if vm is null.
        if ((dirtyFlags & 0x24000L) != 0) {
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.imgDelete, vmQuoteDel, false);
            this.includeToolbar.setIView(vmIView);
            // The passed false is the same third argument used for imgDelete; a null command
            // leaves the click bound to nothing.
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, vmQuoteBack, false);
            com.pelronor.uimchat.binding.adapter.TextViewAdapter.onSessionHintText(this.mboundView6, vmSessionPageDataSource);
            BGARefreshLayoutAdapter.onRefreshAndLoadMoreCommand(this.refreshLayout, vmOnRefreshCommand, vmOnLoadMoreCommand);
        }
        if ((dirtyFlags & 0x24002L) != 0) {
            this.includeToolbar.setTitle(vmSessionPageDataSourceGetSessionTitleGet);
        }
        // The toolbar receives the computed showSessionMsg whenever the group, its exit state, vm
        // or the full-rebind bit changed.
        if ((dirtyFlags & 0x2c440L) != 0) {
            this.includeToolbar.setShowSessionMsg(showSessionMsg);
        }
        if ((dirtyFlags & 0x36000L) != 0) {
            // Fires on a new session or on a sessionType-only change, both covered by 0x36000.
            this.includeToolbar.setSessionType(vmSessionPageDataSourceGetSessionSessionType);
        }
        if ((dirtyFlags & 0x24004L) != 0) {
            this.ivAudio.setVisibility(vmIsRecordVisibleViewVISIBLEViewGONE);
            this.ivQuote.setVisibility(vmIsRecordVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x24010L) != 0) {
            this.ivMore.setVisibility(vmMenuVisibleViewVISIBLEViewGONE);
        }
        // Visibility and content of the quote bar come from the same quoteMsgText read, so they
        // cannot disagree within one pass.
        if ((dirtyFlags & 0x24800L) != 0) {
            this.mboundView10.setVisibility(vmQuoteMsgTextIsEmptyViewGONEViewVISIBLE);
            com.pelronor.uimchat.binding.adapter.TextViewAdapter.onQuoteMsgBind(this.quoteContent, vmQuoteMsgTextGet);
        }
        if ((dirtyFlags & 0x24200L) != 0) {
            this.mboundView4.setVisibility(vmRebackQuoteMsgIdIsEmptyViewGONEViewVISIBLE);
        }
        // When messages can be sent, mboundView7 shows and the hint text view mboundView6 is
        // hidden; when they cannot, the hint shows instead.
        if ((dirtyFlags & 0x24020L) != 0) {
            this.mboundView6.setVisibility(vmSessionPageDataSourceGetIsCanSendMsgGetViewGONEViewVISIBLE);
            this.mboundView7.setVisibility(vmSessionPageDataSourceGetIsCanSendMsgGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x24100L) != 0) {
            // The bottom menu list is shown through the view model's adapter with a layout manager
            // from LayoutManagers.fullGrid(4); item binding, item ids and view holder factory are
            // left null.
            BindingRecyclerViewAdapters.setAdapter(this.rvBottomMenu, (ItemBinding) null, vmBottomMenus, vmBottomMenuAdapter, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null, LayoutManagers.fullGrid(4));
        }
        if ((dirtyFlags & 0x24001L) != 0) {
            // The reverse flag is applied to rvMsg through onLQRRecyclerViewbind on its own mask,
            // separately from the adapter.
            com.pelronor.uimchat.binding.adapter.RecycleViewAdapter.onLQRRecyclerViewbind(this.rvMsg, vmIsReverseGet);
        }
        if ((dirtyFlags & 0x24080L) != 0) {
            // No layout manager factory is passed here, unlike the bottom menu.
            BindingRecyclerViewAdapters.setAdapter(this.rvMsg, (ItemBinding) null, vmMsgList, vmAdapter, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null, (LayoutManagers.LayoutManagerFactory) null);
        }
        // Runs the included toolbar's pending bindings last, after its title, session type, iView
        // and flags have been set in this pass.
        executeBindingsOn(includeToolbar);
    }
}
