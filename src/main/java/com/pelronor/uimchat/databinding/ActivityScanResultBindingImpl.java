/*
 * Applies a ScanResultViewModel to the scan-result screen. Changes enter as bits in mDirtyFlags
 * from setVm, invalidateAll, or listeners on the model's servicSuccess, successMsg and failMsg
 * fields. executeBindings takes and clears those bits and adds derived branch bits to its local
 * copy. It reads only the values those bits require and writes them to the button, status text and
 * nested toolbar. Whether the scan succeeded picks the toolbar title, the button text and which
 * message the status line shows.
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
import com.pelronor.uimchat.ui.component.qrcode.scanresult.ScanResultViewModel;
import com.pelronor.uimcore.base.IBaseView;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter;

public class ActivityScanResultBindingImpl extends ActivityScanResultBinding {

    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 is the root, and 1 is the app bar, which holds the included toolbar at
        // slot 4. Slots 2 and 3 are the status text and button, which have no id entry, and 5 to 7
        // are the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"include_toolbar"},
            new int[] {4},
            new int[] {com.pelronor.uimchat.R.layout.include_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pelronor.uimchat.R.id.llContent, 5);
        sViewsWithIds.put(com.pelronor.uimchat.R.id.spin_kit, 6);
        sViewsWithIds.put(com.pelronor.uimchat.R.id.logo, 7);
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces it with 0x20. The
     * bits are 0x1 servicSuccess, 0x2 toolbar, 0x4 successMsg, 0x8 failMsg, 0x10 vm set and 0x20
     * full refresh. Higher bits exist only in executeBindings' local copy.
     */
    private long mDirtyFlags = -1;

    public ActivityScanResultBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityScanResultBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are four observed slots: 0 servicSuccess, 1 toolbar, 2 successMsg and 3 failMsg,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 4
            , (com.zhy.autolayout.AutoFrameLayout) bindings[1]
            , (android.widget.Button) bindings[3]
            , (com.pelronor.uimchat.databinding.IncludeToolbarBinding) bindings[4]
            , (com.zhy.autolayout.AutoLinearLayout) bindings[5]
            , (com.pelronor.uimchat.widget.FitWindowLinearLayout) bindings[0]
            , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[7]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.appBar.setTag(null);
        this.btnLogin.setTag(null);
        this.llRoot.setTag(null);
        this.statusTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is inside every mask tested in executeBindings, so a full refresh
                // recomputes every value. It is also the only bit that sets the toolbar's back
                // button.
                mDirtyFlags = 0x20L;
        }
        includeToolbar.invalidateAll();
        requestRebind();
    }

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is reported as not handled. A vm value of the wrong type fails the cast
        // with ClassCastException.
        if (BR.vm == variableId) {
            setVm((com.pelronor.uimchat.ui.component.qrcode.scanresult.ScanResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.pelronor.uimchat.ui.component.qrcode.scanresult.ScanResultViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x10 falls in masks 0x3d, 0x31 and 0x30 but not 0x20. A new model therefore
            // recomputes every model-derived value but does not repeat setShowBack.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps a listener slot to its dirty bit. A true result tells the base class that a rebind
        // is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeVmServicSuccess((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeIncludeToolbar((com.pelronor.uimchat.databinding.IncludeToolbarBinding) object, fieldId);
            case 2 :
                return onChangeVmSuccessMsg((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmFailMsg((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmServicSuccess(android.databinding.ObservableField<java.lang.Boolean> VmServicSuccess, int fieldId) {
        // An ObservableField reports its own set as BR._all, so only that change id marks
        // servicSuccess dirty and other ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.pelronor.uimchat.databinding.IncludeToolbarBinding IncludeToolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSuccessMsg(android.databinding.ObservableField<java.lang.String> VmSuccessMsg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFailMsg(android.databinding.ObservableField<java.lang.String> VmFailMsg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits are taken and cleared under the lock, so changes that arrive during this pass
            // set fresh bits and schedule another pass.
            mDirtyFlags = 0;
        }
        boolean vmServicSuccessGet = false;
        java.lang.String vmServicSuccessTitle = null;
        java.lang.String vmServicSuccessBtnText = null;
        IBaseView vmIView = null;
        BindingCommand vmBtnClick = null;
        java.lang.String vmSuccessMsgGet = null;
        int vmSuccessMsgVisibility = 0;
        java.lang.String vmFailMsgGet = null;
        int vmFailMsgVisibility = 0;
        java.lang.String statusTvText = null;
        int statusTvVisibility = 0;
        ScanResultViewModel Vm = mVm;

        // Mask 0x3d covers every source bit except the toolbar's 0x2, so any model, field or
        // refresh change re-reads servicSuccess.
        if ((dirtyFlags & 0x3dL) != 0) {
            ObservableField<java.lang.Boolean> vmServicSuccess = null;
            if (Vm != null) {
                // read Vm.servicSuccess
                vmServicSuccess = Vm.servicSuccess;
            }
            // Points listener slot 0 at the current model's field. With a null model, the old
            // listener is dropped.
            updateRegistration(0, vmServicSuccess);

            // read safeUnbox(Vm.servicSuccess.get())
            vmServicSuccessGet = ViewDataBinding.safeUnbox(vmServicSuccess != null ? vmServicSuccess.get() : null);
            if((dirtyFlags & 0x3dL) != 0) {
                // 0x8000 and 0x4000 pick which message gets its visibility computed. 0x80 and 0x40
                // make the other message's block run too, so its listener stays registered.
                if(vmServicSuccessGet) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x31L) != 0) {
                if(vmServicSuccessGet) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                // The strings are read from resources on each recompute. servicSuccess true gives
                // scanSuccess and scanBack; false gives scanFail and reScan.
                vmServicSuccessTitle = ((vmServicSuccessGet) ? (getRoot().getResources().getString(R.string.scanSuccess)) : (getRoot().getResources().getString(R.string.scanFail)));
                vmServicSuccessBtnText = ((vmServicSuccessGet) ? (btnLogin.getResources().getString(R.string.scanBack)) : (btnLogin.getResources().getString(R.string.reScan)));
            }
            // iView and btnClick are plain fields with no listener. They are re-read only when the
            // model is set or fully refreshed (0x30).
            if ((dirtyFlags & 0x30L) != 0) {

                    if (Vm != null) {
                        // read Vm.iView
                        vmIView = Vm.iView;
                        // read Vm.btnClick
                        vmBtnClick = Vm.btnClick;
                    }
            }
        }
        // Example: successMsg changes while servicSuccess is false. The 0x4 bit matches 0x3d and
        // adds 0x40|0x4000. This block then only re-registers successMsg, and the next block
        // reads failMsg for the text and its visibility.
        if ((dirtyFlags & 0x8040L) != 0) {
            ObservableField<java.lang.String> vmSuccessMsg = null;
            if (Vm != null) {
                // read Vm.successMsg
                vmSuccessMsg = Vm.successMsg;
            }
            updateRegistration(2, vmSuccessMsg);
            if (vmSuccessMsg != null) {
                vmSuccessMsgGet = vmSuccessMsg.get();
            }
            // Visibility is computed only when success is the active branch (0x8000). Null or
            // empty text gives GONE, and anything else gives VISIBLE.
            if((dirtyFlags & 0x8000L) != 0) {
                boolean vmSuccessMsgEmpty = TextUtils.isEmpty(vmSuccessMsgGet);
                if(vmSuccessMsgEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
                vmSuccessMsgVisibility = (vmSuccessMsgEmpty) ? (View.GONE) : (View.VISIBLE);
            }
        }
        if ((dirtyFlags & 0x4080L) != 0) {
            ObservableField<java.lang.String> vmFailMsg = null;
            if (Vm != null) {
                // read Vm.failMsg
                vmFailMsg = Vm.failMsg;
            }
            updateRegistration(3, vmFailMsg);
            if (vmFailMsg != null) {
                vmFailMsgGet = vmFailMsg.get();
            }
            if((dirtyFlags & 0x4000L) != 0) {
                boolean vmFailMsgEmpty = TextUtils.isEmpty(vmFailMsgGet);
                if(vmFailMsgEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
                vmFailMsgVisibility = (vmFailMsgEmpty) ? (View.GONE) : (View.VISIBLE);
            }
        }
        if ((dirtyFlags & 0x3dL) != 0) {
            // Example: servicSuccess true and successMsg "Done" give the text "Done" and VISIBLE.
            // servicSuccess false and failMsg "" give the text "" and GONE.
            statusTvText = (vmServicSuccessGet) ? (vmSuccessMsgGet) : (vmFailMsgGet);
            statusTvVisibility = (vmServicSuccessGet) ? (vmSuccessMsgVisibility) : (vmFailMsgVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.btnLogin, vmServicSuccessBtnText);
            this.includeToolbar.setTitle(vmServicSuccessTitle);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Hands the model's command to the shared click adapter. With a null model, both the
            // command and the toolbar's view are null.
            ViewAdapter.onClickCommand(this.btnLogin, vmBtnClick, false);
            this.includeToolbar.setIView(vmIView);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            this.includeToolbar.setShowBack(true);
        }
        if ((dirtyFlags & 0x3dL) != 0) {
            this.statusTv.setVisibility(statusTvVisibility);
            TextViewBindingAdapter.setText(this.statusTv, statusTvText);
        }
        // Runs the toolbar's pending bindings last, after this pass has set its title, view and
        // back-button variables, so they apply in the same pass.
        executeBindingsOn(includeToolbar);
    }
}
