/*
 * Binds a contact-details screen to a ContactViewDetailsModel. The constructor maps sixteen view
 * slots from the inflated layout, including an embedded toolbar binding, and marks everything
 * dirty. Setting the model, or a change in any of its observables (the departs list,
 * canSendMessage, canCallPhone, showTitle, the contact field and the current User's properties),
 * sets bits in mDirtyFlags through setVm or onFieldChange. executeBindings takes and clears those
 * bits under the object lock, re-reads only the model values whose masks match, and re-registers
 * the observables it read. It then pushes text, visibility, click commands and the list adapter
 * into the views. The toolbar binding is invalidated, queried and executed alongside this one.
 */
package com.pelronor.uimchat.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.binding.adapter.HeadImageViewAdapter;
import com.pelronor.uimchat.binding.adapter.RecycleViewAdapter;
import com.pelronor.uimchat.binding.adapter.RelativeLayoutAdapter;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.ui.main.contact.view.folder.detailsview.ContactViewDetailsModel;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.binding.viewadapter.listview.BindingRecyclerViewAdapters;
import com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter;
import com.pelronor.uimcore.bindingcollection.adapter.ItemBinding;
import com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter;
import com.pelronor.uimcore.bindingcollection.recyclerview.LayoutManagers;

public class FragmentContactsDetailsBindingImpl extends FragmentContactsDetailsBinding  {

    /**
     * Sixteen-slot layout description in which slot 0, the root, hosts one included layout,
     * include_toolbar_contact, placed into slot 13.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views located by ID rather than by binding tag: marginTopView goes into slot 14 and
     * main_ivew_next_Details into slot 15. Neither receives a bound value in executeBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar_contact"},
            new int[] {13},
            new int[] {R.layout.include_toolbar_contact});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.marginTopView, 14);
        sViewsWithIds.put(R.id.main_ivew_next_Details, 15);
    }
    // views
    @NonNull
    private final com.zhy.autolayout.AutoLinearLayout mboundView0;
    /**
     * Unnamed bound views kept privately. mboundView10 and mboundView8 receive the department
     * count, and mboundView5, 6 and 7 show phone, tel and email.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView10;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.RelativeLayout mboundView8;
    /**
     * Bit set of stale bindings, -1 until the constructor's invalidateAll replaces it with 0x4000.
     * Bits 0x1 to 0x40 follow local observable fields 0 to 6, and 0x80 is the vm variable. Bits
     * 0x200 to 0x2000 are the User's uid, nickName, phone, tel and email properties, and 0x4000
     * means rebind everything.
     */
    private long mDirtyFlags = -1L;

    public FragmentContactsDetailsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 16-element array indexed by the slot
        // numbers used in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentContactsDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of local observable fields, matching cases 0 to 6 of onFieldChange. Each
        // cast assumes its slot holds the view type the layout declares at that index.
        super(bindingComponent, root, 7
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[11]
            , (com.pelronor.uimchat.databinding.IncludeToolbarContactBinding) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[2]
            , (com.zhy.autolayout.AutoRelativeLayout) bindings[1]
            , (com.zhy.autolayout.AutoLinearLayout) bindings[15]
            , (android.view.View) bindings[14]
            , (com.lqr.recyclerview.LQRRecyclerView) bindings[9]
            , (android.widget.TextView) bindings[3]
            );
        // Once mapped, each bound view has its lookup tag cleared, and setRootTag lets the binding
        // be found from the root view later.
        this.btnCallphone.setTag(null);
        this.btnSendMessage.setTag(null);
        this.ivGender.setTag(null);
        this.ivHeader.setTag(null);
        this.ivHeader1.setTag(null);
        this.mboundView0 = (com.zhy.autolayout.AutoLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.RelativeLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.RelativeLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.rvMsg.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Schedules the first full binding pass.
        invalidateAll();
    }

    /**
     * Assigns 0x4000 rather than ORing it in; that bit is part of every executeBindings mask, so
     * the next pass re-reads every model value and also sets the toolbar's showBack. The included
     * toolbar is invalidated too, so both refresh together.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 16384L;
        }
        includeToolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Bindings are pending if this binding has any dirty bit set or if the included toolbar still
     * has work.
     */
    @Override
    public boolean hasPendingBindings() {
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

    /**
     * Only the vm and view variable IDs are accepted; any other ID returns false and leaves state
     * unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.pelronor.uimchat.ui.main.contact.view.folder.detailsview.ContactViewDetailsModel) variable);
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
     * Sets bit 0x80, which every model-dependent mask includes (for example 0x4081 and 0x40d0), so
     * all model values are re-read on the next pass that requestRebind schedules.
     */
    @Override
    public void setVm(@Nullable com.pelronor.uimchat.ui.main.contact.view.folder.detailsview.ContactViewDetailsModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    /**
     * Only stores the view: no dirty bit is set, no rebind is requested, and executeBindings does
     * not read mView.
     */
    @Override
    public void setView(@Nullable android.view.View View) {
        this.mView = View;
    }

    /**
     * Passes the owner on to the included toolbar so both bindings share the same lifecycle owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the index given to updateRegistration in executeBindings. Returning true
     * tells the base class that the change affects a binding and a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmDeparts((android.databinding.ObservableArrayList<com.pelronor.uimchat.service.model.Depart>) object, fieldId);
            case 1 :
                return onChangeVmCanSendMessage((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeIncludeToolbar((com.pelronor.uimchat.databinding.IncludeToolbarContactBinding) object, fieldId);
            case 3 :
                return onChangeVmCanCallPhone((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmContactGet((com.pelronor.uimchat.service.model.User) object, fieldId);
            case 5 :
                return onChangeVmShowTitle((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeVmContact((android.databinding.ObservableField<com.pelronor.uimchat.service.model.User>) object, fieldId);
        }
        return false;
    }
    /**
     * Only whole-object notifications (BR._all) count here, and any other property ID returns
     * false; the list sets bit 0x1, and each single-bit handler below follows the same pattern.
     */
    private boolean onChangeVmDeparts(android.databinding.ObservableArrayList<com.pelronor.uimchat.service.model.Depart> VmDeparts, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCanSendMessage(android.databinding.ObservableField<java.lang.Boolean> VmCanSendMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * The toolbar bit 0x4 appears in no executeBindings mask; the toolbar's own pending work runs
     * through executeBindingsOn instead.
     */
    private boolean onChangeIncludeToolbar(com.pelronor.uimchat.databinding.IncludeToolbarContactBinding IncludeToolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCanCallPhone(android.databinding.ObservableField<java.lang.Boolean> VmCanCallPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * The current User is observed property by property, so a change to uid, nickName, phone, tel
     * or email sets only that property's bit. For example, an email change (0x2000) then passes
     * only the 0x7ed0 and 0x60d0 masks and rewrites just the email text. BR._all sets 0x10, which
     * every contact mask includes.
     */
    private boolean onChangeVmContactGet(com.pelronor.uimchat.service.model.User VmContactGet, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.uid) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.nickName) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.phone) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.tel) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.email) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowTitle(android.databinding.ObservableField<java.lang.Boolean> VmShowTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Replacing the User in vm.contact sets 0x40, which is in every contact mask. Every
     * User-derived view is then refreshed and the new User is registered in slot 4.
     */
    private boolean onChangeVmContact(android.databinding.ObservableField<com.pelronor.uimchat.service.model.User> VmContact, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock, so a change that arrives while views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at null, 0 or false, so a null vm or null field leaves these defaults in
        // place of model values.
        int vmDepartsSize = 0;
        int vmCanSendMessageVisibility = 0;
        String vmContactGetTel = null;
        String vmContactGetUid = null;
        Boolean vmShowTitleGet = null;
        String vmContactGetPhone = null;
        BindingCommand vmBtnClickHead = null;
        String vmContactGetEmail = null;
        String vmTitle = null;
        BindingCommand vmBtnClickCallPhone = null;
        ObservableArrayList<Depart> vmDeparts = null;
        ObservableField<User> vmContact = null;
        BindingRecyclerViewAdapter<Depart> vmAdapter = null;
        BindingCommand vmBackClick = null;
        ObservableField<Boolean> vmShowTitle = null;
        User vmContactGet = null;
        int vmCanCallPhoneVisibility = 0;
        BindingCommand vmBtnClickSendMsg = null;
        ContactViewDetailsModel vm = mVm;
        String vmContactGetNickName = null;
        ObservableField<Boolean> vmCanSendMessage = null;
        Boolean vmCanSendMessageGet = null;
        boolean safeUnboxVmCanSendMessageGet = false;
        ObservableField<Boolean> vmCanCallPhone = null;
        Boolean vmCanCallPhoneGet = null;
        boolean safeUnboxVmCanCallPhoneGet = false;

        // 0x7efb covers every bit the reads below depend on; the toolbar bit 0x4 is not in it.
        if ((dirtyFlags & 0x7efbL) != 0) {
            // The department list and adapter are re-read on a full rebind (0x4000), a new vm
            // (0x80) or a list change (0x1).
            if ((dirtyFlags & 0x4081L) != 0) {
                        if (vm != null) {
                            // read vm.departs
                            vmDeparts = vm.departs;
                            // read vm.adapter
                            vmAdapter = vm.adapter;
                        }
                        // Points listener slot 0 at the current list, or clears it when the list
                        // is null, so later list changes return through onChangeVmDeparts.
                        updateRegistration(0, vmDeparts);


                        // With no list, the size stays 0.
                        if (vmDeparts != null) {
                            // read vm.departs.size()
                            vmDepartsSize = vmDeparts.size();
                        }
            }
            // Commands and title are plain model fields, so they are re-read only when the model
            // itself is replaced or on a full rebind.
            if ((dirtyFlags & 0x4080L) != 0) {
                        if (vm != null) {
                            // read vm.btnClickHead
                            vmBtnClickHead = vm.btnClickHead;
                            // read vm.title
                            vmTitle = vm.title;
                            // read vm.backClick
                            vmBackClick = vm.backClick;
                            // read vm.btnClickCallPhone
                            vmBtnClickCallPhone = vm.btnClickCallPhone;
                            // read vm.btnClickSendMsg
                            vmBtnClickSendMsg = vm.btnClickSendMsg;
                        }
            }
            if ((dirtyFlags & 0x4082L) != 0) {
                        if (vm != null) {
                            // read vm.canSendMessage
                            vmCanSendMessage = vm.canSendMessage;
                        }
                        // Slot 1 now follows the current canSendMessage field, so a later set() on
                        // it arrives as bit 0x2.
                        updateRegistration(1, vmCanSendMessage);


                        // safeUnbox turns a missing field or a null value into false, so the send
                        // button is GONE unless canSendMessage holds true.
                        if (vmCanSendMessage != null) {
                            // read vm.canSendMessage.get()
                            vmCanSendMessageGet = vmCanSendMessage.get();
                        }
                    // read safeUnbox(vm.canSendMessage.get())
                    safeUnboxVmCanSendMessageGet = ViewDataBinding.safeUnbox(vmCanSendMessageGet);
                if((dirtyFlags & 0x4082L) != 0) {
                    if(safeUnboxVmCanSendMessageGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                    // read safeUnbox(vm.canSendMessage.get()) ? View.VISIBLE : View.GONE
                    vmCanSendMessageVisibility = ((safeUnboxVmCanSendMessageGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x4088L) != 0) {
                        if (vm != null) {
                            // read vm.canCallPhone
                            vmCanCallPhone = vm.canCallPhone;
                        }
                        updateRegistration(3, vmCanCallPhone);


                        // Same rule for the call button: a null field or null value gives false
                        // and therefore GONE.
                        if (vmCanCallPhone != null) {
                            // read vm.canCallPhone.get()
                            vmCanCallPhoneGet = vmCanCallPhone.get();
                        }
                    // read safeUnbox(vm.canCallPhone.get())
                    safeUnboxVmCanCallPhoneGet = ViewDataBinding.safeUnbox(vmCanCallPhoneGet);
                if((dirtyFlags & 0x4088L) != 0) {
                    if(safeUnboxVmCanCallPhoneGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                    // read safeUnbox(vm.canCallPhone.get()) ? View.VISIBLE : View.GONE
                    vmCanCallPhoneVisibility = ((safeUnboxVmCanCallPhoneGet) ? (View.VISIBLE) : (View.GONE));
            }
            // showTitle is handed to the toolbar as a boxed Boolean, so a null value reaches
            // setShowTitle unchanged.
            if ((dirtyFlags & 0x40a0L) != 0) {
                        if (vm != null) {
                            // read vm.showTitle
                            vmShowTitle = vm.showTitle;
                        }
                        updateRegistration(5, vmShowTitle);


                        if (vmShowTitle != null) {
                            // read vm.showTitle.get()
                            vmShowTitleGet = vmShowTitle.get();
                        }
            }
            // 0x7ed0 combines every contact-related bit, and the contact field is re-read and
            // re-registered in slot 6 whenever any of them is set.
            if ((dirtyFlags & 0x7ed0L) != 0) {
                        if (vm != null) {
                            // read vm.contact
                            vmContact = vm.contact;
                        }
                        updateRegistration(6, vmContact);


                        if (vmContact != null) {
                            // read vm.contact.get()
                            vmContactGet = vmContact.get();
                        }
                        // Registers the current User in slot 4 so its property notifications reach
                        // onChangeVmContactGet; a null User leaves that slot without a target.
                        updateRegistration(4, vmContactGet);

                // Each User property is read only when its own bit or a shared contact bit is set.
                // For example, 0x42d0 is uid (0x200) plus 0x4000, 0x80, 0x40 and 0x10.
                if ((dirtyFlags & 0x42d0L) != 0) {
                                if (vmContactGet != null) {
                                    // read vm.contact.get().uid
                                    vmContactGetUid = vmContactGet.getUid();
                                }
                }
                if ((dirtyFlags & 0x44d0L) != 0) {
                                if (vmContactGet != null) {
                                    // read vm.contact.get().nickName
                                    vmContactGetNickName = vmContactGet.getNickName();
                                }
                }
                if ((dirtyFlags & 0x50d0L) != 0) {
                                if (vmContactGet != null) {
                                    // read vm.contact.get().tel
                                    vmContactGetTel = vmContactGet.getTel();
                                }
                }
                if ((dirtyFlags & 0x48d0L) != 0) {
                                if (vmContactGet != null) {
                                    // read vm.contact.get().phone
                                    vmContactGetPhone = vmContactGet.getPhone();
                                }
                }
                if ((dirtyFlags & 0x60d0L) != 0) {
                                if (vmContactGet != null) {
                                    // read vm.contact.get().email
                                    vmContactGetEmail = vmContactGet.getEmail();
                                }
                }
            }
        }

        // View updates reuse the masks of the reads, so a view is touched only when the values it
        // shows were recomputed in this pass.
        if ((dirtyFlags & 0x4088L) != 0) {
            this.btnCallphone.setVisibility(vmCanCallPhoneVisibility);
        }
        if ((dirtyFlags & 0x4080L) != 0) {
            ViewAdapter.onClickCommand(this.btnCallphone, vmBtnClickCallPhone, false);
            ViewAdapter.onClickCommand(this.btnSendMessage, vmBtnClickSendMsg, false);
            // Toolbar values go to the included binding and take effect when executeBindingsOn
            // runs at the end.
            this.includeToolbar.setBackCommand(vmBackClick);
            this.includeToolbar.setTitle(vmTitle);
            ViewAdapter.onClickCommand(this.ivHeader1, vmBtnClickHead, false);
        }
        if ((dirtyFlags & 0x4082L) != 0) {
            this.btnSendMessage.setVisibility(vmCanSendMessageVisibility);
        }
        if ((dirtyFlags & 0x40a0L) != 0) {
            this.includeToolbar.setShowTitle(vmShowTitleGet);
        }
        // showBack is a constant and is written only on a full rebind.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.includeToolbar.setShowBack(true);
        }
        if ((dirtyFlags & 0x40d0L) != 0) {
            // The gender icon is loaded from the whole User, so it refreshes on User-level changes
            // but not on single-property notifications.
            HeadImageViewAdapter.loadHeadImage(this.ivGender, vmContactGet);
        }
        if ((dirtyFlags & 0x42d0L) != 0) {
            // The header image is keyed by uid alone, with 0 and null passed for the adapter's
            // remaining arguments.
            HeadImageViewAdapter.onLoadSignHeadImage(this.ivHeader, vmContactGetUid, 0, (String) null);
        }
        if ((dirtyFlags & 0x4081L) != 0) {
            // The department count goes to adapters for the two surrounding layouts and for the
            // LQRRecyclerView itself. The list and the model's adapter are then attached, with
            // null item binding, IDs, holder factory and layout manager.
            RelativeLayoutAdapter.onRelativeLayoutBind(this.mboundView10, vmDepartsSize);
            RelativeLayoutAdapter.onRelativeLayoutBelowBind(this.mboundView8, vmDepartsSize);
            RecycleViewAdapter.onLQRRecyclerViewbind(this.rvMsg, vmDepartsSize);
            BindingRecyclerViewAdapters.setAdapter(this.rvMsg, (ItemBinding) null, vmDeparts, vmAdapter,
                    (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null,
                    (LayoutManagers.LayoutManagerFactory) null);
        }
        if ((dirtyFlags & 0x48d0L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, vmContactGetPhone);
        }
        if ((dirtyFlags & 0x50d0L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, vmContactGetTel);
        }
        if ((dirtyFlags & 0x60d0L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, vmContactGetEmail);
        }
        if ((dirtyFlags & 0x44d0L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, vmContactGetNickName);
        }
        // Runs the toolbar's pending bindings after the setters above, so the two bindings stay in
        // step within one pass.
        executeBindingsOn(includeToolbar);
    }
}
