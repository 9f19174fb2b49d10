/*
 * Binds a screen layout to a SearchMessageViewModel using the Android data binding library. The
 * layout holds a search field, a session list and several header rows. Setting the vm variable, or
 * a change in one of its seven observed properties, sets bits in a shared dirty mask under a lock
 * and requests a rebind. executeBindings then takes a copy of that mask, clears it and re-reads
 * only the properties whose bits are set. Text typed into etKey flows back into vm.searchText
 * through an inverse listener, which marks the text dirty again. The computed values drive view
 * visibilities, texts, the hint, click commands, the recycler adapter and the header image.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.ObservableArrayList;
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
import com.pelronor.uimchat.binding.adapter.HeadImageViewAdapter;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.ui.main.search.SearchMessageViewModel;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.binding.viewadapter.listview.BindingRecyclerViewAdapters;
import com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter;
import com.pelronor.uimcore.bindingcollection.adapter.ItemBinding;
import com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter;
import com.pelronor.uimcore.bindingcollection.recyclerview.LayoutManagers;

/**
 * The view slots, the observable registrations and the dirty mask all belong to one binding
 * instance. Every read and write of mDirtyFlags in this class happens inside synchronized(this).
 */
public class FragmentSearchMessageBindingImpl extends FragmentSearchMessageBinding  {

    /**
     * Null because the layout brings in no included layouts, so only the id map below is passed to
     * mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to a slot in the 24-entry bindings array, so mapBindings puts these
        // views at slots 17 to 23. The constructor reads those slots back by the same indices; for
        // example search_Framelayout comes from slot 18.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.marginTopView, 17);
        sViewsWithIds.put(R.id.search_Framelayout, 18);
        sViewsWithIds.put(R.id.search1, 19);
        sViewsWithIds.put(R.id.view_line, 20);
        sViewsWithIds.put(R.id.ibClear, 21);
        sViewsWithIds.put(R.id.view_line2, 22);
        sViewsWithIds.put(R.id.view_line1, 23);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.view.View mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final com.zhy.autolayout.AutoLinearLayout mboundView4;
    @NonNull
    private final com.zhy.autolayout.AutoLinearLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final com.zhy.autolayout.AutoLinearLayout mboundView9;
    // listeners
    private android.databinding.InverseBindingListener etKeyandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the text in etKey changes and copies it into vm.searchText. If mVm is null, or
        // its searchText field is null, the typed text is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of vm.searchText.get()
            //         is vm.searchText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etKey);
            // localize variables for thread safety
            // vm.searchText
            android.databinding.ObservableField<java.lang.String> vmSearchText = null;
            // vm.searchText != null
            boolean vmSearchTextJavaLangObjectNull = false;
            // vm
            com.pelronor.uimchat.ui.main.search.SearchMessageViewModel vm = mVm;



            // The same boolean is used first for the vm check and then for the searchText check.
            // Each nested branch therefore runs only when every reference before it was non-null.
            vmSearchTextJavaLangObjectNull = (vm) != (null);
            if (vmSearchTextJavaLangObjectNull) {


                vmSearchText = vm.searchText;

                vmSearchTextJavaLangObjectNull = (vmSearchText) != (null);
                if (vmSearchTextJavaLangObjectNull) {




                    // Setting the field fires its property callback. Once the field is registered
                    // as local field 5, that callback reaches onChangeVmSearchText, sets bit 0x20
                    // and rebinds etKey with the text it already shows.
                    vmSearchText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Builds the binding over an inflated root. mapBindings walks the view tree and fills a
     * 24-slot array, placing the id-mapped views at 17 to 23, and the private constructor takes
     * the views from that array.
     */
    public FragmentSearchMessageBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentSearchMessageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 7 as the number of observable local fields. This matches the registration ids 0
        // to 6 that executeBindings uses and onFieldChange dispatches. The remaining arguments
        // hand the named view slots to the parent class.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageButton) bindings[21]
            , (com.zhy.autolayout.AutoLinearLayout) bindings[0]
            , (android.view.View) bindings[17]
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[5]
            , (com.lqr.recyclerview.LQRRecyclerView) bindings[16]
            , (android.widget.ImageView) bindings[19]
            , (com.zhy.autolayout.AutoRelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[22]
            );
        // Clears the tags that mapBindings used to find each bound view, since the views are now
        // held directly in fields.
        this.cancleSearch.setTag(null);
        this.etKey.setTag(null);
        this.mainIvew.setTag(null);
        // Slots that have no named field in the parent class are kept here as private fields. Slot
        // 11 is a plain View, and slots 4, 7 and 9 are layout containers whose visibility is
        // computed below.
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.view.View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView4 = (com.zhy.autolayout.AutoLinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (com.zhy.autolayout.AutoLinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.zhy.autolayout.AutoLinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.rlHeader.setTag(null);
        this.rvRecentMessage.setTag(null);
        this.sessionName.setTag(null);
        this.tvDisplayName.setTag(null);
        // Links the root view to this binding, so the binding can later be looked up from the
        // root.
        setRootTag(root);
        // Requests the first pass with everything dirty. That pass reads every vm property and
        // attaches the etKey text watcher.
        invalidateAll();
    }

    /**
     * Assigns 0x1000 rather than ORing it in, which replaces any pending bits, including the
     * all-ones starting value. Nothing is lost, because every mask tested in executeBindings
     * contains 0x1000, so every block runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is still set. That means a rebind was requested but
     * executeBindings has not yet copied and cleared the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its id. The vm and view ids go to their setters and return true. Any
     * other id is ignored and returns false, which tells the caller this layout has no such
     * variable. A value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.pelronor.uimchat.ui.main.search.SearchMessageViewModel) variable);
        }
        else if (BR.view == variableId) {
            setView((android.view.View) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model, then sets bit 0x80. Every vm-derived mask (0x1e81, 0x1082, 0x10ad
     * and the others) contains 0x80, so the next pass re-reads each property from the new object
     * and moves each registration onto its fields.
     */
    @Override
    public void setVm(@Nullable com.pelronor.uimchat.ui.main.search.SearchMessageViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    /**
     * Only stores the View in mView. Unlike setVm, it sets no dirty bit and requests no rebind.
     */
    @Override
    public void setView(@Nullable android.view.View View) {
        this.mView = View;
    }

    /**
     * Called when a registered observable reports a change. localFieldId is the index given to
     * updateRegistration in executeBindings. A true result means a bit was set and a rebind is
     * needed; an unknown id or an unmatched property returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmSession((com.pelronor.uimchat.service.model.Session) object, fieldId);
            case 1 :
                return onChangeVmSearchIndex((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmSessionList((android.databinding.ObservableArrayList<com.pelronor.uimchat.service.model.Session>) object, fieldId);
            case 3 :
                return onChangeVmTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmIsShowSearchNoResult((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeVmSearchText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmMsgNumText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Session is observed per property. A whole-object change (BR._all) sets 0x1, while sessionId,
     * sessionType and title each set their own bit, so only the bindings that use that property
     * refresh. For example, a title change sets 0x800. That bit matches masks 0x1e81 and 0x1881
     * but not 0x1481 or 0x1681, so neither the header visibility nor the header image is
     * recomputed.
     */
    private boolean onChangeVmSession(com.pelronor.uimchat.service.model.Session VmSession, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.sessionId) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.sessionType) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // Any other Session property id is not used by this layout and triggers no rebind.
        return false;
    }
    /**
     * The single-value fields below react only to BR._all, the id an ObservableField reports when
     * it is set. Each handler sets one low bit of the mask, here 0x2, which refreshes only the
     * etKey hint.
     */
    private boolean onChangeVmSearchIndex(android.databinding.ObservableField<java.lang.String> VmSearchIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * List changes arrive here with BR._all through the list registration and set 0x4. That bit
     * refreshes the size-based visibilities and the recycler adapter binding.
     */
    private boolean onChangeVmSessionList(android.databinding.ObservableArrayList<com.pelronor.uimchat.service.model.Session> VmSessionList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives the sessionName text. It also feeds the mboundView9 visibility through mask
     * 0x10ad.
     */
    private boolean onChangeVmTitle(android.databinding.ObservableField<java.lang.String> VmTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 appears only in masks 0x1095 and 0x1094, which end in the mboundView7 visibility.
     */
    private boolean onChangeVmIsShowSearchNoResult(android.databinding.ObservableField<java.lang.Boolean> VmIsShowSearchNoResult, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 rebinds the etKey text and the mboundView9 visibility.
     */
    private boolean onChangeVmSearchText(android.databinding.ObservableField<java.lang.String> VmSearchText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 rebinds only the mboundView8 text.
     */
    private boolean onChangeVmMsgNumText(android.databinding.ObservableField<java.lang.String> VmMsgNumText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in three stages: copy and clear the dirty mask, evaluate each expression whose input
     * bits are set, then push the results to the views. While evaluating, it ORs extra branch bits
     * into its local copy of the mask to copy the short-circuit behaviour of && and ||. The right
     * operand is read, and its observable registered, only when the left operand does not already
     * decide the result. These branch bits never reach mDirtyFlags.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the copy and resets the mask under the lock. A change that arrives after this
        // point sets fresh bits in mDirtyFlags and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        Session vmSession = null;
        ObservableField<String> vmSearchIndex = null;
        String vmSearchIndexGet = null;
        ObservableArrayList<Session> vmSessionList = null;
        int vmSessionListSize = 0;
        boolean vmSessionListSizeInt0 = false;
        int vmSessionListSizeInt0ViewGONEViewVISIBLE = 0;
        ObservableField<String> vmTitle = null;
        String vmTitleGet = null;
        ObservableField<String> vmSearchText = null;
        String vmSearchTextGet = null;
        ObservableField<String> vmMsgNumText = null;
        String vmMsgNumTextGet = null;
        ObservableField<Boolean> vmIsShowSearchNoResult = null;
        Boolean vmIsShowSearchNoResultGet = null;
        boolean safeUnboxVmIsShowSearchNoResultGet = false;
        boolean vmIsShowTitle = false;
        int vmSessionSessionType = 0;
        String vmSessionSessionId = null;
        boolean vmSessionSessionTypeInt2 = false;
        int vmSessionSessionTypeInt2ViewVISIBLEViewGONE = 0;
        String vmSessionTitle = null;
        boolean vmSessionTitleEmpty = false;
        String vmSessionTitleEmptyUnknownVmSessionTitle = null;
        BindingCommand vmFileClick = null;
        BindingCommand vmBackClick = null;
        BindingCommand vmVideoImgClick = null;
        BindingCommand vmBtnOnItemOnClick = null;
        BindingCommand vmDateClick = null;
        BindingCommand vmGroupMemberClick = null;
        BindingRecyclerViewAdapter<Session> vmAdapter = null;
        boolean vmSessionJavaLangObjectNotNull = false;
        boolean vmSessionJavaLangObjectNull = false;
        boolean vmIsShowTitleVmSessionJavaLangObjectNotNull = false;
        boolean vmIsShowTitleVmSessionListSizeInt0 = false;
        boolean vmIsShowTitleVmSessionJavaLangObjectNotNullVmSessionListSizeInt0 = false;
        int vmIsShowTitleVmSessionJavaLangObjectNotNullVmSessionListSizeInt0ViewVISIBLEViewGONE = 0;
        boolean vmIsShowTitleVmSessionListSizeInt0VmIsShowSearchNoResult = false;
        int vmIsShowTitleVmSessionListSizeInt0VmIsShowSearchNoResultViewVISIBLEViewGONE = 0;
        boolean vmSessionListSizeInt0VmSessionJavaLangObjectNull = false;
        boolean vmTitleGetNotEmpty = false;
        boolean vmSessionListSizeInt0VmSessionJavaLangObjectNullVmTitleGetNotEmpty = false;
        boolean vmSearchTextGetNotEmpty = false;
        boolean vmSessionListSizeInt0VmSessionJavaLangObjectNullVmTitleGetNotEmptyVmSearchTextGetNotEmpty = false;
        int vmSessionListSizeInt0VmSessionJavaLangObjectNullVmTitleGetNotEmptyVmSearchTextGetNotEmptyViewGONEViewVISIBLE = 0;
        // Reads mVm once, so every property in this pass comes from the same view model object.
        SearchMessageViewModel vm = mVm;

        // 0x1effL covers every low bit except 0x100, so this whole block is skipped only when no
        // property, vm or invalidation bit is set.
        if ((dirtyFlags & 0x1effL) != 0) {


            // Runs when the session, vm or invalidation bit is set, or when any session property
            // bit is set.
            if ((dirtyFlags & 0x1e81L) != 0) {

                        if (vm != null) {
                            // read vm.session
                            vmSession = vm.session;
                        }
                        // Registers a listener on the current session as local field 0. Passing
                        // null, when vm or its session is null, drops the listener on the previous
                        // session.
                        updateRegistration(0, vmSession);


                        if ((dirtyFlags & 0x1681L) != 0) {

                                // With a null session, sessionType stays 0 and sessionId stays
                                // null, and the header image is given these values.
                                if (vmSession != null) {
                                    // read vm.session.sessionType
                                    vmSessionSessionType = vmSession.getSessionType();
                                    // read vm.session.sessionId
                                    vmSessionSessionId = vmSession.getSessionId();
                                }

                                // Example: sessionType 2 gives VISIBLE for mboundView10 and
                                // mboundView11, while 0 or any other value gives GONE.
                                if ((dirtyFlags & 0x1481L) != 0) {

                                    // read vm.session.sessionType == 2
                                    vmSessionSessionTypeInt2 = (vmSessionSessionType) == (2);
                                    if (vmSessionSessionTypeInt2) {
                                            dirtyFlags |= 0x10000000L;
                                    }
                                    else {
                                            dirtyFlags |= 0x8000000L;
                                    }

                                    // read (vm.session.sessionType == 2) ? View.VISIBLE : View.GONE
                                    vmSessionSessionTypeInt2ViewVISIBLEViewGONE = ((vmSessionSessionTypeInt2) ? (View.VISIBLE) : (View.GONE));
                                }
                        }

                        // A null session leaves vmSessionTitle null. TextUtils.isEmpty treats null
                        // as empty, so the fallback string is chosen later.
                        if ((dirtyFlags & 0x1881L) != 0) {

                                if (vmSession != null) {
                                    // read vm.session.title
                                    vmSessionTitle = vmSession.getTitle();
                                }


                                // read TextUtils.isEmpty(vm.session.title)
                                vmSessionTitleEmpty = TextUtils.isEmpty(vmSessionTitle);
                                if (vmSessionTitleEmpty) {
                                        dirtyFlags |= 0x40000L;
                                }
                                else {
                                        dirtyFlags |= 0x20000L;
                                }
                        }
            }


            // searchIndex becomes the etKey hint; a null field or a null value leaves the hint
            // null.
            if ((dirtyFlags & 0x1082L) != 0) {

                        if (vm != null) {
                            // read vm.searchIndex
                            vmSearchIndex = vm.searchIndex;
                        }
                        updateRegistration(1, vmSearchIndex);


                        if (vmSearchIndex != null) {
                            // read vm.searchIndex.get()
                            vmSearchIndexGet = vmSearchIndex.get();
                        }
            }


            // The list size is needed by three outputs: the empty-list view, the recycler adapter
            // and the mboundView9 expression. This block therefore runs when any of their inputs
            // changes.
            if ((dirtyFlags & 0x10adL) != 0) {

                        if (vm != null) {
                            // read vm.sessionList
                            vmSessionList = vm.sessionList;
                        }
                        updateRegistration(2, vmSessionList);


                        // A null list leaves the size at 0, so it counts as empty.
                        if (vmSessionList != null) {
                            // read vm.sessionList.size()
                            vmSessionListSize = vmSessionList.size();
                        }


                        // read vm.sessionList.size() > 0
                        vmSessionListSizeInt0 = (vmSessionListSize) > (0);
                        // Branch bits are set only for expressions whose masks are active in this
                        // pass. 0x80000000 (list empty) later triggers the session == null read.
                        if ((dirtyFlags & 0x1084L) != 0) {
                            if (vmSessionListSizeInt0) {
                                    dirtyFlags |= 0x100000L;
                            }
                            else {
                                    dirtyFlags |= 0x80000L;
                            }
                        }
                        if ((dirtyFlags & 0x10adL) != 0) {
                            if (vmSessionListSizeInt0) {
                                    dirtyFlags |= 0x100000000L;
                            }
                            else {
                                    dirtyFlags |= 0x80000000L;
                            }
                        }
                        // Example: 3 sessions make mboundView15 GONE, while an empty or null list
                        // makes it VISIBLE.
                        if ((dirtyFlags & 0x1084L) != 0) {

                                // read (vm.sessionList.size() > 0) ? View.GONE : View.VISIBLE
                                vmSessionListSizeInt0ViewGONEViewVISIBLE = ((vmSessionListSizeInt0) ? (View.GONE) : (View.VISIBLE));
                        }
            }
            // The click commands depend only on vm itself and not on any observable. They are read
            // again only when vm changes or on full invalidation.
            if ((dirtyFlags & 0x1080L) != 0) {

                        if (vm != null) {
                            // read vm.fileClick
                            vmFileClick = vm.fileClick;
                            // read vm.backClick
                            vmBackClick = vm.backClick;
                            // read vm.videoImgClick
                            vmVideoImgClick = vm.videoImgClick;
                            // read vm.btnOnItemOnClick
                            vmBtnOnItemOnClick = vm.btnOnItemOnClick;
                            // read vm.dateClick
                            vmDateClick = vm.dateClick;
                            // read vm.groupMemberClick
                            vmGroupMemberClick = vm.groupMemberClick;
                        }
            }
            // The adapter is a plain field with the same vm-only dependency, but it is read under
            // 0x1084 so it is bound together with the list.
            if ((dirtyFlags & 0x1084L) != 0) {

                        if (vm != null) {
                            // read vm.adapter
                            vmAdapter = vm.adapter;
                        }
            }


            // title feeds sessionName directly. It may be read again further down for the
            // mboundView9 expression.
            if ((dirtyFlags & 0x1088L) != 0) {

                        if (vm != null) {
                            // read vm.title
                            vmTitle = vm.title;
                        }
                        updateRegistration(3, vmTitle);


                        if (vmTitle != null) {
                            // read vm.title.get()
                            vmTitleGet = vmTitle.get();
                        }
            }


            // searchText is registered as local field 5 so that both typed and programmatic
            // changes come back as bit 0x20.
            if ((dirtyFlags & 0x10a0L) != 0) {

                        if (vm != null) {
                            // read vm.searchText
                            vmSearchText = vm.searchText;
                        }
                        updateRegistration(5, vmSearchText);


                        if (vmSearchText != null) {
                            // read vm.searchText.get()
                            vmSearchTextGet = vmSearchText.get();
                        }
            }


            // msgNumText is registered as local field 6, and its value goes straight to the
            // mboundView8 text.
            if ((dirtyFlags & 0x10c0L) != 0) {

                        if (vm != null) {
                            // read vm.msgNumText
                            vmMsgNumText = vm.msgNumText;
                        }
                        updateRegistration(6, vmMsgNumText);


                        if (vmMsgNumText != null) {
                            // read vm.msgNumText.get()
                            vmMsgNumTextGet = vmMsgNumText.get();
                        }
            }


            // isShowTitle is a plain boolean field, not an observable. Its value is refreshed only
            // when one of its dependent masks is dirty, and changing it never starts a rebind by
            // itself.
            if ((dirtyFlags & 0x1095L) != 0) {

                        if (vm != null) {
                            // read vm.isShowTitle
                            vmIsShowTitle = vm.isShowTitle;
                        }
                    // True selects the session != null read (0x400000). False already makes the &&
                    // false, so the session null check is skipped.
                    if ((dirtyFlags & 0x1085L) != 0) {
                        if (vmIsShowTitle) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }
                    // True selects the list-size read (0x4000000000) for the mboundView7
                    // expression.
                    if ((dirtyFlags & 0x1094L) != 0) {
                        if (vmIsShowTitle) {
                                dirtyFlags |= 0x4000000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000000L;
                        }
                    }

            }

        }
        // batch finished

        if ((dirtyFlags & 0x400000L) != 0) {

                // Session is read here because isShowTitle was true. Registration 0 is repeated so
                // the listener follows the current session.
                if (vm != null) {
                    // read vm.session
                    vmSession = vm.session;
                }
                updateRegistration(0, vmSession);


                // read vm.session != null
                vmSessionJavaLangObjectNotNull = (vmSession) != (null);
        }


        // Reads the list size when isShowTitle is true. This covers passes where only
        // isShowSearchNoResult changed, in which the list block above did not run.
        if ((dirtyFlags & 0x4000000000L) != 0) {

                if (vm != null) {
                    // read vm.sessionList
                    vmSessionList = vm.sessionList;
                }
                updateRegistration(2, vmSessionList);


                if (vmSessionList != null) {
                    // read vm.sessionList.size()
                    vmSessionListSize = vmSessionList.size();
                }


                // read vm.sessionList.size() > 0
                vmSessionListSizeInt0 = (vmSessionListSize) > (0);
            // Repeats the list-size branch bits, so later expressions see the same result
            // whichever block did the read.
            if ((dirtyFlags & 0x1084L) != 0) {
                if (vmSessionListSizeInt0) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if ((dirtyFlags & 0x10adL) != 0) {
                if (vmSessionListSizeInt0) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }
        }


        // Example: a null or empty session title shows the unknown string resource in
        // tvDisplayName, while a title such as "abc" is shown as it is.
        if ((dirtyFlags & 0x1881L) != 0) {

                // read TextUtils.isEmpty(vm.session.title) ? tvDisplayName.getResources().getString(R.string.unknown) : vm.session.title
                vmSessionTitleEmptyUnknownVmSessionTitle = ((vmSessionTitleEmpty) ? (tvDisplayName.getResources().getString(R.string.unknown)) : (vmSessionTitle));
        }


        // vmSessionJavaLangObjectNotNull is still false when isShowTitle was false. The && is
        // false in that case anyway.
        if ((dirtyFlags & 0x1085L) != 0) {

                // read vm.isShowTitle && vm.session != null
                vmIsShowTitleVmSessionJavaLangObjectNotNull = (vmIsShowTitle) && (vmSessionJavaLangObjectNotNull);
            // True means the list size decides the final && for mboundView4.
            if (vmIsShowTitleVmSessionJavaLangObjectNotNull) {
                    dirtyFlags |= 0x40000000L;
            }
            else {
                    dirtyFlags |= 0x20000000L;
            }
        }


        // When this is false (0x8000), the || for mboundView7 needs isShowSearchNoResult; when it
        // is true, that read is skipped.
        if ((dirtyFlags & 0x1094L) != 0) {

                // read vm.isShowTitle && vm.sessionList.size() > 0
                vmIsShowTitleVmSessionListSizeInt0 = (vmIsShowTitle) && (vmSessionListSizeInt0);
            if (vmIsShowTitleVmSessionListSizeInt0) {
                    dirtyFlags |= 0x10000L;
            }
            else {
                    dirtyFlags |= 0x8000L;
            }
        }


        // session == null matters only when the list is empty, because a non-empty list already
        // makes the || true.
        if ((dirtyFlags & 0x80000000L) != 0) {

                if (vm != null) {
                    // read vm.session
                    vmSession = vm.session;
                }
                updateRegistration(0, vmSession);


                // read vm.session == null
                vmSessionJavaLangObjectNull = (vmSession) == (null);
        }


        // isShowSearchNoResult is read and registered as local field 4 only when the left side of
        // the || is false.
        if ((dirtyFlags & 0x8000L) != 0) {

                if (vm != null) {
                    // read vm.isShowSearchNoResult
                    vmIsShowSearchNoResult = vm.isShowSearchNoResult;
                }
                updateRegistration(4, vmIsShowSearchNoResult);


                // A null field leaves the Boolean null, and safeUnbox below turns null into false.
                if (vmIsShowSearchNoResult != null) {
                    // read vm.isShowSearchNoResult.get()
                    vmIsShowSearchNoResultGet = vmIsShowSearchNoResult.get();
                }


                // read safeUnbox(vm.isShowSearchNoResult.get())
                safeUnboxVmIsShowSearchNoResultGet = ViewDataBinding.safeUnbox(vmIsShowSearchNoResultGet);
        }


        // Example: isShowTitle true, a session present and 2 sessions make mboundView4 VISIBLE; if
        // any part is false, it is GONE.
        if ((dirtyFlags & 0x1085L) != 0) {

                // read vm.isShowTitle && vm.session != null && vm.sessionList.size() > 0
                vmIsShowTitleVmSessionJavaLangObjectNotNullVmSessionListSizeInt0 = (vmIsShowTitleVmSessionJavaLangObjectNotNull) && (vmSessionListSizeInt0);
            if (vmIsShowTitleVmSessionJavaLangObjectNotNullVmSessionListSizeInt0) {
                    dirtyFlags |= 0x4000000L;
            }
            else {
                    dirtyFlags |= 0x2000000L;
            }


                vmIsShowTitleVmSessionJavaLangObjectNotNullVmSessionListSizeInt0ViewVISIBLEViewGONE = ((vmIsShowTitleVmSessionJavaLangObjectNotNullVmSessionListSizeInt0) ? (View.VISIBLE) : (View.GONE));
        }


        // Example: isShowTitle false with isShowSearchNoResult true still makes mboundView7
        // VISIBLE; with both false it is GONE.
        if ((dirtyFlags & 0x1094L) != 0) {

                // read (vm.isShowTitle && vm.sessionList.size() > 0) || vm.isShowSearchNoResult.get()
                vmIsShowTitleVmSessionListSizeInt0VmIsShowSearchNoResult = (vmIsShowTitleVmSessionListSizeInt0) || (safeUnboxVmIsShowSearchNoResultGet);
            if (vmIsShowTitleVmSessionListSizeInt0VmIsShowSearchNoResult) {
                    dirtyFlags |= 0x1000000L;
            }
            else {
                    dirtyFlags |= 0x800000L;
            }


                vmIsShowTitleVmSessionListSizeInt0VmIsShowSearchNoResultViewVISIBLEViewGONE = ((vmIsShowTitleVmSessionListSizeInt0VmIsShowSearchNoResult) ? (View.VISIBLE) : (View.GONE));
        }


        // First part of the mboundView9 test. A non-empty list or a missing session settles it;
        // otherwise (0x800000000) the title must be checked.
        if ((dirtyFlags & 0x10adL) != 0) {

                // read vm.sessionList.size() > 0 || vm.session == null
                vmSessionListSizeInt0VmSessionJavaLangObjectNull = (vmSessionListSizeInt0) || (vmSessionJavaLangObjectNull);
            if (vmSessionListSizeInt0VmSessionJavaLangObjectNull) {
                    dirtyFlags |= 0x1000000000L;
            }
            else {
                    dirtyFlags |= 0x800000000L;
            }
        }


        // title is checked only when the list is empty and a session exists. A non-empty title
        // then keeps mboundView9 hidden.
        if ((dirtyFlags & 0x800000000L) != 0) {

                if (vm != null) {
                    // read vm.title
                    vmTitle = vm.title;
                }
                updateRegistration(3, vmTitle);


                if (vmTitle != null) {
                    // read vm.title.get()
                    vmTitleGet = vmTitle.get();
                }


                // read !TextUtils.isEmpty(vm.title.get())
                vmTitleGetNotEmpty = !TextUtils.isEmpty(vmTitleGet);
        }


        // If the result is still false (0x200000000), searchText decides it.
        if ((dirtyFlags & 0x10adL) != 0) {

                vmSessionListSizeInt0VmSessionJavaLangObjectNullVmTitleGetNotEmpty = (vmSessionListSizeInt0VmSessionJavaLangObjectNull) || (vmTitleGetNotEmpty);
            if (vmSessionListSizeInt0VmSessionJavaLangObjectNullVmTitleGetNotEmpty) {
                    dirtyFlags |= 0x400000000L;
            }
            else {
                    dirtyFlags |= 0x200000000L;
            }
        }


        // searchText is read here only in that last case, and this can repeat the read from the
        // 0x10a0 block.
        if ((dirtyFlags & 0x200000000L) != 0) {

                if (vm != null) {
                    // read vm.searchText
                    vmSearchText = vm.searchText;
                }
                updateRegistration(5, vmSearchText);


                if (vmSearchText != null) {
                    // read vm.searchText.get()
                    vmSearchTextGet = vmSearchText.get();
                }


                // read !TextUtils.isEmpty(vm.searchText.get())
                vmSearchTextGetNotEmpty = !TextUtils.isEmpty(vmSearchTextGet);
        }


        if ((dirtyFlags & 0x10adL) != 0) {

                vmSessionListSizeInt0VmSessionJavaLangObjectNullVmTitleGetNotEmptyVmSearchTextGetNotEmpty = (vmSessionListSizeInt0VmSessionJavaLangObjectNullVmTitleGetNotEmpty) || (vmSearchTextGetNotEmpty);
            if (vmSessionListSizeInt0VmSessionJavaLangObjectNullVmTitleGetNotEmptyVmSearchTextGetNotEmpty) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }


                // The mapping is inverted: true hides mboundView9. Example: an empty list, a
                // session, an empty title and empty search text give VISIBLE, and typing any
                // character into etKey then makes it GONE.
                vmSessionListSizeInt0VmSessionJavaLangObjectNullVmTitleGetNotEmptyVmSearchTextGetNotEmptyViewGONEViewVISIBLE = ((vmSessionListSizeInt0VmSessionJavaLangObjectNullVmTitleGetNotEmptyVmSearchTextGetNotEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x1080L) != 0) {
            // api target 1

            ViewAdapter.onClickCommand(this.cancleSearch, vmBackClick, false);
            // The vm commands are bound to cancleSearch and the row views only under 0x1080, that
            // is on a vm change or full invalidation. With a null vm, each view is given a null
            // command.
            ViewAdapter.onClickCommand(this.mboundView10, vmGroupMemberClick, false);
            ViewAdapter.onClickCommand(this.mboundView12, vmVideoImgClick, false);
            ViewAdapter.onClickCommand(this.mboundView13, vmDateClick, false);
            ViewAdapter.onClickCommand(this.mboundView14, vmFileClick, false);
            ViewAdapter.onClickCommand(this.mboundView4, vmBtnOnItemOnClick, false);
        }
        // Shows the searchIndex value, or null, as the etKey hint.
        if ((dirtyFlags & 0x1082L) != 0) {
            // api target 1

            this.etKey.setHint(vmSearchIndexGet);
        }
        // Shows vm.searchText in etKey. This also runs after the inverse listener has stored the
        // typed text.
        if ((dirtyFlags & 0x10a0L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.etKey, vmSearchTextGet);
        }
        // The watcher depends on no variable, so it is attached only on full invalidation
        // (0x1000). On each text change it calls etKeyandroidTextAttrChanged, which pushes the
        // text into vm.searchText.
        if ((dirtyFlags & 0x1000L) != 0) {
            // api target 1

            TextViewBindingAdapter.setTextWatcher(this.etKey, (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null,
                    etKeyandroidTextAttrChanged);
        }
        // mboundView10 and the plain View in slot 11 share the sessionType == 2 visibility.
        if ((dirtyFlags & 0x1481L) != 0) {
            // api target 1

            this.mboundView10.setVisibility(vmSessionSessionTypeInt2ViewVISIBLEViewGONE);
            this.mboundView11.setVisibility(vmSessionSessionTypeInt2ViewVISIBLEViewGONE);
        }
        // The empty-list view and the recycler binding share the list-or-vm mask 0x1084.
        if ((dirtyFlags & 0x1084L) != 0) {
            // api target 1

            this.mboundView15.setVisibility(vmSessionListSizeInt0ViewGONEViewVISIBLE);
            // Binds the list together with the vm adapter to rvRecentMessage. The item binding,
            // item ids, view holder factory and layout manager factory are passed as null.
            BindingRecyclerViewAdapters.setAdapter(this.rvRecentMessage, (ItemBinding) null, vmSessionList, vmAdapter,
                    (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null,
                    (LayoutManagers.LayoutManagerFactory) null);
        }
        // Shown only when the title flag, a session and a non-empty list are all present.
        if ((dirtyFlags & 0x1085L) != 0) {
            // api target 1

            this.mboundView4.setVisibility(vmIsShowTitleVmSessionJavaLangObjectNotNullVmSessionListSizeInt0ViewVISIBLEViewGONE);
        }
        // Visibility comes from the title-and-list test or the no-result flag.
        if ((dirtyFlags & 0x1094L) != 0) {
            // api target 1

            this.mboundView7.setVisibility(vmIsShowTitleVmSessionListSizeInt0VmIsShowSearchNoResultViewVISIBLEViewGONE);
        }
        // Shows msgNumText in mboundView8; a null value passes null.
        if ((dirtyFlags & 0x10c0L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView8, vmMsgNumTextGet);
        }
        // Hidden as soon as any part of the mboundView9 || chain is true.
        if ((dirtyFlags & 0x10adL) != 0) {
            // api target 1

            this.mboundView9.setVisibility(vmSessionListSizeInt0VmSessionJavaLangObjectNullVmTitleGetNotEmptyVmSearchTextGetNotEmptyViewGONEViewVISIBLE);
        }
        // Reloads the header image when the session id or type changes, but not on a title change.
        // Integer.valueOf boxes the type, which is 0 when there is no session.
        if ((dirtyFlags & 0x1681L) != 0) {
            // api target 1

            HeadImageViewAdapter.onLoadHeadImage(this.rlHeader, vmSessionSessionId, Integer.valueOf(vmSessionSessionType), false);
        }
        // sessionName shows vm.title directly, without the unknown fallback that tvDisplayName
        // uses.
        if ((dirtyFlags & 0x1088L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.sessionName, vmTitleGet);
        }
        // Shows the session title, or the unknown string resource when the title is null or empty.
        if ((dirtyFlags & 0x1881L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.tvDisplayName, vmSessionTitleEmptyUnknownVmSessionTitle);
        }
    }

    // dirty flag
    // 0x1 vm.session, 0x2 vm.searchIndex, 0x4 vm.sessionList, 0x8 vm.title,
    // 0x10 vm.isShowSearchNoResult, 0x20 vm.searchText, 0x40 vm.msgNumText, 0x80 vm,
    // 0x200 vm.session.sessionId, 0x400 vm.session.sessionType, 0x800 vm.session.title,
    // 0x1000 invalidateAll; higher bits track branches of the computed expressions
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
