/*
 * Binds a FileDetailViewModel to the file detail screen, filling the file name, icon, status text,
 * two progress bars, the visibility of download and upload controls and their click commands, and
 * passing title, back command and lifecycle owner on to an included toolbar binding. Changes come
 * in through setVm, invalidateAll and onFieldChange, which only set bits in mDirtyFlags under the
 * object lock and ask for a rebind. executeBindings later takes and clears those bits in one step,
 * re-reads only the values whose bits are set, re-registers their observers under ids 1 to 11, and
 * writes only the views whose inputs changed. Bits 0x1 to 0x800 stand for whole observed objects,
 * 0x1000 for the vm variable, 0x2000 to 0x100000 for single properties of the message and file,
 * and 0x200000 for a full refresh.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelronor.uimchat.BR;

/**
 * Every block in executeBindings that writes a view-model value has both 0x200000 and 0x1000 in
 * its mask, so a full refresh or a new view model rewrites all of them, while one property change
 * rewrites only the views that depend on it.
 */
public class ActivityShowFileDetailBindingImpl extends ActivityShowFileDetailBinding {

    /**
     * Describes the 15 binding slots and says slot 14 is an include_toolbar layout placed inside
     * the root view of slot 0, so mapBindings builds that include's own binding and puts it in
     * slot 14.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {14},
            new int[] {com.pelronor.uimchat.R.layout.include_toolbar});
        sViewsWithIds = null;
    }
    /**
     * The root view of slot 0 and the frame of slot 9 are held only by this class; the frame's
     * visibility follows vm.uploadShow.
     */
    @NonNull
    private final com.zhy.autolayout.AutoLinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView9;
    /**
     * Starts with every bit set so nothing counts as clean before the constructor's invalidateAll
     * narrows it to the full-refresh bit 0x200000; every write to it shown here happens under this
     * object's lock.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityShowFileDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds the 15 bound views under root, creating the toolbar include binding on the way,
        // and hands the filled array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityShowFileDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 is the number of locally observed objects and matches ids 0 to 11 in
        // onFieldChange; each cast takes a view by its slot, so the slot numbers must match the
        // order in which mapBindings filled the array.
        super(bindingComponent, root, 12
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (com.pelronor.uimchat.databinding.IncludeToolbarBinding) bindings[14]
            , (android.widget.Button) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[12]
            );
        // Clears the tags that mapBindings used to find these views, now that each view is held in
        // a field.
        this.downloadProcesLl.setTag(null);
        this.fileIconImgv.setTag(null);
        this.fileNameTv.setTag(null);
        this.fileSizeTv.setTag(null);
        this.mboundView0 = (com.zhy.autolayout.AutoLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView9 = (android.widget.FrameLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.opreateBtn.setTag(null);
        this.pauseDonwloadIcon.setTag(null);
        this.pauseUploadIcon.setTag(null);
        this.pb.setTag(null);
        this.resumeDonwloadIcon.setTag(null);
        this.uploadBtn.setTag(null);
        this.uploadProcesLl.setTag(null);
        this.uploadpb.setTag(null);
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // Queues the first pass, which writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Plain assignment rather than OR: pending property bits can be dropped because 0x200000
        // appears in every mask of executeBindings and so covers them all.
        synchronized(this) {
                mDirtyFlags = 0x200000L;
        }
        // The toolbar include keeps its own dirty flags, so it has to be invalidated separately or
        // it would not refresh.
        titleInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work when either this binding or the included toolbar still has dirty
        // bits.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.vm is accepted; any other id leaves the binding unchanged and is reported back
        // as false.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.pelronor.uimchat.ui.session.file.FileDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.pelronor.uimchat.ui.session.file.FileDetailViewModel Vm) {
        // Bit 0x1000 is in every value mask, so the next pass re-reads every vm field and moves
        // each observer onto the new model's objects.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // Tells listeners of this binding as an observable that its vm property changed, then asks
        // for a pass.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // The include has its own lifecycle handling, so the same owner is passed down to it.
        super.setLifecycleOwner(lifecycleOwner);
        titleInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration: 0 is the toolbar include, 1 to 11
        // are the vm objects read in executeBindings. A true result marks the change as relevant
        // so a rebind follows; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleInclude((com.pelronor.uimchat.databinding.IncludeToolbarBinding) object, fieldId);
            case 1 :
                return onChangeVmBtnShowUploadContent((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmShowDownload((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmUploadProgress((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeVmUploadShow((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeVmBtnShowContent((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmMessage((com.pelronor.uimchat.service.model.Message) object, fieldId);
            case 7 :
                return onChangeVmTitleName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeVmFileMsg((com.pelronor.uimchat.service.model.File) object, fieldId);
            case 9 :
                return onChangeVmFileStatusContent((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeVmFileIconSrc((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangeVmShowUpload((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change of the include counts; bit 0x1 lies outside every vm mask, so it
     * leads only to executeBindingsOn at the end of a pass.
     */
    private boolean onChangeTitleInclude(com.pelronor.uimchat.databinding.IncludeToolbarBinding TitleInclude, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * This and the other single-field handlers share one pattern: a BR._all change sets the
     * field's own bit, and that bit together with 0x201000 forms the mask of the field's block in
     * executeBindings, e.g. 0x2 gives 0x201002 for the upload button text.
     */
    private boolean onChangeVmBtnShowUploadContent(android.databinding.ObservableField<java.lang.String> VmBtnShowUploadContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowDownload(android.databinding.ObservableField<java.lang.Boolean> VmShowDownload, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUploadProgress(android.databinding.ObservableField<java.lang.Integer> VmUploadProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUploadShow(android.databinding.ObservableField<java.lang.Boolean> VmUploadShow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBtnShowContent(android.databinding.ObservableField<java.lang.String> VmBtnShowContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Property-level ids get their own bits so only dependent views rerun: msgData (0x2000)
     * reaches only the file name block, msgId, process and totalSize (0x4000, 0x8000, 0x10000)
     * only the progress bar, and attachFileTransferStatus (0x20000) only the pause and resume
     * icons. BR._all (0x40) reaches all three.
     */
    private boolean onChangeVmMessage(com.pelronor.uimchat.service.model.Message VmMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.msgData) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.msgId) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.process) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.totalSize) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.attachFileTransferStatus) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTitleName(android.databinding.ObservableField<java.lang.String> VmTitleName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * BR.process here maps to 0x80000, not the message's 0x8000, because the id is decoded per
     * source object; fileName (0x40000) feeds only the name block, while process and fileSize feed
     * only the progress bar.
     */
    private boolean onChangeVmFileMsg(com.pelronor.uimchat.service.model.File VmFileMsg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.fileName) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == BR.process) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == BR.fileSize) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFileStatusContent(android.databinding.ObservableField<java.lang.String> VmFileStatusContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFileIconSrc(android.databinding.ObservableField<java.lang.Integer> VmFileIconSrc, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowUpload(android.databinding.ObservableField<java.lang.Boolean> VmShowUpload, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Each default stands in for a missing source: when vm or a field is null the views
        // receive these false, 0 or null values.
        long dirtyFlags = 0;
        com.pelronor.uimcore.binding.command.BindingCommand vmBtnClickDownloadFile = null;
        com.pelronor.uimcore.binding.command.BindingCommand vmBtnClickUploadFile = null;
        com.pelronor.uimcore.binding.command.BindingCommand vmBtnbackClick = null;
        com.pelronor.uimcore.binding.command.BindingCommand vmBtnClickPauseDonloadFile = null;
        com.pelronor.uimcore.binding.command.BindingCommand vmBtnClickPauseUploadFile = null;
        android.databinding.ObservableField<java.lang.String> vmBtnShowUploadContent = null;
        java.lang.String vmBtnShowUploadContentGet = null;
        android.databinding.ObservableField<java.lang.Boolean> vmShowDownload = null;
        boolean vmShowDownloadGet = false;
        int opreateBtnVisibility = 0;
        int downloadProcesLlVisibility = 0;
        android.databinding.ObservableField<java.lang.Integer> vmUploadProgress = null;
        int vmUploadProgressGet = 0;
        android.databinding.ObservableField<java.lang.Boolean> vmUploadShow = null;
        boolean vmUploadShowGet = false;
        int mboundView9Visibility = 0;
        android.databinding.ObservableField<java.lang.String> vmBtnShowContent = null;
        java.lang.String vmBtnShowContentGet = null;
        com.pelronor.uimchat.service.model.Message vmMessage = null;
        boolean isEmptyVmMessageMsgId = false;
        int vmMessageAttachFileTransferStatus = 0;
        boolean isTransferStatus2 = false;
        boolean isTransferStatus3 = false;
        int pauseDonwloadIconVisibility = 0;
        int resumeDonwloadIconVisibility = 0;
        com.pelronor.uimchat.service.protobuf.BaseDefine.MsgData vmMessageMsgData = null;
        com.pelronor.uimchat.service.protobuf.BaseDefine.FileMsg vmMessageMsgDataFileMsg = null;
        java.lang.String vmMessageMsgDataFileMsgName = null;
        boolean isEmptyVmMessageMsgDataFileMsgName = false;
        android.databinding.ObservableField<java.lang.String> vmTitleName = null;
        java.lang.String vmTitleNameGet = null;
        android.databinding.ObservableField<java.lang.String> vmFileStatusContent = null;
        java.lang.String vmFileStatusContentGet = null;
        boolean isEmptyVmFileStatusContent = false;
        int fileSizeTvVisibility = 0;
        android.databinding.ObservableField<java.lang.Integer> vmFileIconSrc = null;
        int vmFileIconSrcGet = 0;
        android.databinding.ObservableField<java.lang.Boolean> vmShowUpload = null;
        boolean vmShowUploadGet = false;
        int uploadBtnVisibility = 0;
        int uploadProcesLlVisibility = 0;

        synchronized(this) {
            // Taking and clearing the flags together means a change during this pass sets fresh
            // bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Read once so the whole pass works on one model even if setVm runs meanwhile.
        com.pelronor.uimchat.ui.session.file.FileDetailViewModel vm = mVm;

        // 0x3ffffe covers every bit from 0x2 to 0x200000, so a change of only the toolbar include
        // (0x1) skips all the reads here.
        if ((dirtyFlags & 0x3ffffeL) != 0) {


            // The five commands are read only on a new vm or a full refresh; they are plain fields
            // and are not observed.
            if (((dirtyFlags & 0x201000L) != 0)
                        && (vm != null)) {
                    // read vm.btnClickDownloadFile
                    vmBtnClickDownloadFile = vm.btnClickDownloadFile;
                    // read vm.btnClickUploadFile
                    vmBtnClickUploadFile = vm.btnClickUploadFile;
                    // read vm.btnbackClick
                    vmBtnbackClick = vm.btnbackClick;
                    // read vm.btnClickPauseDonloadFile
                    vmBtnClickPauseDonloadFile = vm.btnClickPauseDonloadFile;
                    // read vm.btnClickPauseUploadFile
                    vmBtnClickPauseUploadFile = vm.btnClickPauseUploadFile;
            }
            if ((dirtyFlags & 0x201002L) != 0) {

                    if (vm != null) {
                        // read vm.btnShowUploadContent
                        vmBtnShowUploadContent = vm.btnShowUploadContent;
                    }
                    // Moves observer id 1 onto the current field object, so later changes of that
                    // object come back through onFieldChange as id 1.
                    updateRegistration(1, vmBtnShowUploadContent);

                    if (vmBtnShowUploadContent != null) {
                        // read vm.btnShowUploadContent.get()
                        vmBtnShowUploadContentGet = vmBtnShowUploadContent.get();
                    }
            }
            if ((dirtyFlags & 0x201004L) != 0) {

                    if (vm != null) {
                        // read vm.showDownload
                        vmShowDownload = vm.showDownload;
                    }
                    updateRegistration(2, vmShowDownload);

                    // read ViewDataBinding.safeUnbox(vm.showDownload.get())
                    vmShowDownloadGet = android.databinding.ViewDataBinding.safeUnbox(vmShowDownload != null ? vmShowDownload.get() : null);
                // The high bits set here and below only record which branch was taken; dirtyFlags
                // is a local, so they never reach mDirtyFlags.
                if((dirtyFlags & 0x201004L) != 0) {
                    if(vmShowDownloadGet) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                    // safeUnbox turns a null Boolean into false, so a missing showDownload shows
                    // the download progress row and hides opreateBtn; true does the reverse, and
                    // the two views always take opposite states.
                    opreateBtnVisibility = ((vmShowDownloadGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                if((dirtyFlags & 0x201004L) != 0) {
                    if(!vmShowDownloadGet) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                    downloadProcesLlVisibility = ((!vmShowDownloadGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // A null uploadProgress, or a null value inside it, unboxes to 0 for the upload bar.
            if ((dirtyFlags & 0x201008L) != 0) {

                    if (vm != null) {
                        // read vm.uploadProgress
                        vmUploadProgress = vm.uploadProgress;
                    }
                    updateRegistration(3, vmUploadProgress);

                    // read ViewDataBinding.safeUnbox(vm.uploadProgress.get())
                    vmUploadProgressGet = android.databinding.ViewDataBinding.safeUnbox(vmUploadProgress != null ? vmUploadProgress.get() : null);
            }
            if ((dirtyFlags & 0x201010L) != 0) {

                    if (vm != null) {
                        // read vm.uploadShow
                        vmUploadShow = vm.uploadShow;
                    }
                    updateRegistration(4, vmUploadShow);

                    // read ViewDataBinding.safeUnbox(vm.uploadShow.get())
                    vmUploadShowGet = android.databinding.ViewDataBinding.safeUnbox(vmUploadShow != null ? vmUploadShow.get() : null);
                if((dirtyFlags & 0x201010L) != 0) {
                    if(vmUploadShowGet) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }
                    // The slot 9 frame follows uploadShow directly and is GONE when it is false or
                    // null.
                    mboundView9Visibility = ((vmUploadShowGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x201020L) != 0) {

                    if (vm != null) {
                        // read vm.btnShowContent
                        vmBtnShowContent = vm.btnShowContent;
                    }
                    updateRegistration(5, vmBtnShowContent);

                    if (vmBtnShowContent != null) {
                        // read vm.btnShowContent.get()
                        vmBtnShowContentGet = vmBtnShowContent.get();
                    }
            }
            // 0x3ff140 also holds every fileMsg bit because the progress and name values below
            // fall back from vm.message to vm.fileMsg, so vm.message is re-read and re-observed as
            // id 6 whenever either source changes.
            if ((dirtyFlags & 0x3ff140L) != 0) {

                    if (vm != null) {
                        // read vm.message
                        vmMessage = vm.message;
                    }
                    updateRegistration(6, vmMessage);

                // 0x39d140 gathers every input of the progress bar: vm, message, msgId, both size
                // values and both progress values.
                if ((dirtyFlags & 0x39d140L) != 0) {

                        // read TextUtils.isEmpty(vm.message.msgId)
                        isEmptyVmMessageMsgId = android.text.TextUtils.isEmpty(vmMessage != null ? vmMessage.getMsgId() : null);
                    // a message without id takes size and progress from vm.fileMsg
                    if((dirtyFlags & 0x39d140L) != 0) {
                        // Empty sets 0x800000000 and 0x20000000000, which select the file size and
                        // progress reads from vm.fileMsg; otherwise 0x400000000 and 0x10000000000
                        // select vm.message. A null message gives a null msgId, which also counts
                        // as empty.
                        if(isEmptyVmMessageMsgId) {
                                dirtyFlags |= 0x800000000L;
                                dirtyFlags |= 0x20000000000L;
                        }
                        else {
                                dirtyFlags |= 0x400000000L;
                                dirtyFlags |= 0x10000000000L;
                        }
                    }
                }
                // Status 2 shows only the pause-download icon and status 3 only the resume icon;
                // any other value, including the 0 used when message is null, hides both.
                if ((dirtyFlags & 0x221040L) != 0) {
                    if (vmMessage != null) {
                        // read vm.message.attachFileTransferStatus
                        vmMessageAttachFileTransferStatus = vmMessage.getAttachFileTransferStatus();
                    }

                    // read (vm.message.attachFileTransferStatus) == (2)
                    isTransferStatus2 = (vmMessageAttachFileTransferStatus) == (2);
                    // read (vm.message.attachFileTransferStatus) == (3)
                    isTransferStatus3 = (vmMessageAttachFileTransferStatus) == (3);
                    if((dirtyFlags & 0x221040L) != 0) {
                        if(isTransferStatus2) {
                                dirtyFlags |= 0x200000000L;
                        }
                        else {
                                dirtyFlags |= 0x100000000L;
                        }
                    }
                    if((dirtyFlags & 0x221040L) != 0) {
                        if(isTransferStatus3) {
                                dirtyFlags |= 0x8000000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000000L;
                        }
                    }

                    pauseDonwloadIconVisibility = ((isTransferStatus2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    resumeDonwloadIconVisibility = ((isTransferStatus3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // The name comes from msgData.fileMsg.name; a null at any step of that chain
                // leaves the name null, which counts as empty and selects the vm.fileMsg fallback
                // through bit 0x80000000000.
                if ((dirtyFlags & 0x243140L) != 0) {

                    if (vmMessage != null) {
                        // read vm.message.msgData
                        vmMessageMsgData = vmMessage.getMsgData();
                    }
                    if (vmMessageMsgData != null) {
                        // read vm.message.msgData.fileMsg
                        vmMessageMsgDataFileMsg = vmMessageMsgData.getFileMsg();
                    }
                    if (vmMessageMsgDataFileMsg != null) {
                        // read vm.message.msgData.fileMsg.name
                        vmMessageMsgDataFileMsgName = vmMessageMsgDataFileMsg.getName();
                    }

                    // read TextUtils.isEmpty(vm.message.msgData.fileMsg.name)
                    isEmptyVmMessageMsgDataFileMsgName = android.text.TextUtils.isEmpty(vmMessageMsgDataFileMsgName);
                    if((dirtyFlags & 0x243140L) != 0) {
                        if(isEmptyVmMessageMsgDataFileMsgName) {
                                dirtyFlags |= 0x80000000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000000000L;
                        }
                    }
                }
            }
            // The title text is only read here; it reaches the toolbar include through setTitle
            // further down.
            if ((dirtyFlags & 0x201080L) != 0) {

                    if (vm != null) {
                        // read vm.titleName
                        vmTitleName = vm.titleName;
                    }
                    updateRegistration(7, vmTitleName);

                    if (vmTitleName != null) {
                        // read vm.titleName.get()
                        vmTitleNameGet = vmTitleName.get();
                    }
            }
            // The same status string drives both the text and the visibility of fileSizeTv.
            if ((dirtyFlags & 0x201200L) != 0) {

                    if (vm != null) {
                        // read vm.fileStatusContent
                        vmFileStatusContent = vm.fileStatusContent;
                    }
                    updateRegistration(9, vmFileStatusContent);

                    if (vmFileStatusContent != null) {
                        // read vm.fileStatusContent.get()
                        vmFileStatusContentGet = vmFileStatusContent.get();
                    }

                    // read TextUtils.isEmpty(vm.fileStatusContent.get())
                    isEmptyVmFileStatusContent = android.text.TextUtils.isEmpty(vmFileStatusContentGet);
                if((dirtyFlags & 0x201200L) != 0) {
                    if(isEmptyVmFileStatusContent) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                    // An empty or null status hides fileSizeTv; any other text shows it.
                    fileSizeTvVisibility = ((isEmptyVmFileStatusContent) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // A null fileIconSrc unboxes to 0 and is still passed on to the image adapter.
            if ((dirtyFlags & 0x201400L) != 0) {

                    if (vm != null) {
                        // read vm.fileIconSrc
                        vmFileIconSrc = vm.fileIconSrc;
                    }
                    updateRegistration(10, vmFileIconSrc);

                    // read ViewDataBinding.safeUnbox(vm.fileIconSrc.get())
                    vmFileIconSrcGet = android.databinding.ViewDataBinding.safeUnbox(vmFileIconSrc != null ? vmFileIconSrc.get() : null);
            }
            if ((dirtyFlags & 0x201800L) != 0) {

                    if (vm != null) {
                        // read vm.showUpload
                        vmShowUpload = vm.showUpload;
                    }
                    updateRegistration(11, vmShowUpload);

                    // read ViewDataBinding.safeUnbox(vm.showUpload.get())
                    vmShowUploadGet = android.databinding.ViewDataBinding.safeUnbox(vmShowUpload != null ? vmShowUpload.get() : null);
                if((dirtyFlags & 0x201800L) != 0) {
                    if(vmShowUploadGet) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
                    // showUpload true shows uploadBtn and hides the upload progress row; false or
                    // null does the reverse.
                    uploadBtnVisibility = ((vmShowUploadGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                if((dirtyFlags & 0x201800L) != 0) {
                    if(!vmShowUploadGet) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                    uploadProcesLlVisibility = ((!vmShowUploadGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        long vmMessageTotalSize = 0;
        // These reads happen only when the msgId test chose vm.message as the source; on the
        // fallback branch the value stays 0 and goes unused.
        if (((dirtyFlags & 0x400000000L) != 0) && (vmMessage != null)) {
                // read vm.message.totalSize
                vmMessageTotalSize = vmMessage.getTotalSize();
        }
        long vmMessageProcess = 0;
        if (((dirtyFlags & 0x10000000000L) != 0) && (vmMessage != null)) {
                // read vm.message.process
                vmMessageProcess = vmMessage.getProcess();
        }
        com.pelronor.uimchat.service.model.File vmFileMsg = null;
        long vmFileMsgFileSize = 0;
        long vmFileMsgProcess = 0;
        java.lang.String vmFileMsgFileName = null;
        // 0xa0800000000 is the OR of the three fallback bits, so vm.fileMsg is read and observed
        // as id 8 only when some value had to come from it.
        if ((dirtyFlags & 0xa0800000000L) != 0) {

                    if (vm != null) {
                        // read vm.fileMsg
                        vmFileMsg = vm.fileMsg;
                    }
                    updateRegistration(8, vmFileMsg);

            if (((dirtyFlags & 0x800000000L) != 0) && (vmFileMsg != null)) {
                    // read vm.fileMsg.fileSize
                    vmFileMsgFileSize = vmFileMsg.getFileSize();
            }
            if (((dirtyFlags & 0x20000000000L) != 0) && (vmFileMsg != null)) {
                    // read vm.fileMsg.process
                    vmFileMsgProcess = vmFileMsg.getProcess();
            }
            if (((dirtyFlags & 0x80000000000L) != 0) && (vmFileMsg != null)) {
                    // read vm.fileMsg.fileName
                    vmFileMsgFileName = vmFileMsg.getFileName();
            }
        }
        long pbTotal = 0;
        long pbProcess = 0;
        // Example: with msgId empty and vm.fileMsg holding fileSize 2048 and process 512, pbTotal
        // is 2048 and pbProcess 512; with msgId set, the message's totalSize and process are used
        // instead.
        if((dirtyFlags & 0x39d140L) != 0) {
                // read TextUtils.isEmpty(vm.message.msgId) ? vm.fileMsg.fileSize : vm.message.totalSize
                pbTotal = ((isEmptyVmMessageMsgId) ? (vmFileMsgFileSize) : (vmMessageTotalSize));
                // read TextUtils.isEmpty(vm.message.msgId) ? vm.fileMsg.process : vm.message.process
                pbProcess = ((isEmptyVmMessageMsgId) ? (vmFileMsgProcess) : (vmMessageProcess));
        }
        java.lang.String fileNameText = null;
        // A non-empty message file name wins; otherwise vm.fileMsg.fileName is used, or null if
        // vm.fileMsg is null.
        if ((dirtyFlags & 0x243140L) != 0) {
                // read TextUtils.isEmpty(vm.message.msgData.fileMsg.name) ? vm.fileMsg.fileName : vm.message.msgData.fileMsg.name
                fileNameText = ((isEmptyVmMessageMsgDataFileMsgName) ? (vmFileMsgFileName) : (vmMessageMsgDataFileMsgName));
        }
        // The view writes below use the same masks as the reads above, so a view is touched only
        // when one of its inputs changed.
        if ((dirtyFlags & 0x201004L) != 0) {

            this.downloadProcesLl.setVisibility(downloadProcesLlVisibility);
            this.opreateBtn.setVisibility(opreateBtnVisibility);
        }
        if ((dirtyFlags & 0x201400L) != 0) {

            com.pelronor.uimchat.binding.adapter.ImageViewAdapter.setImageUri(this.fileIconImgv, vmFileIconSrcGet);
        }
        if ((dirtyFlags & 0x243140L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.fileNameTv, fileNameText);
        }
        if ((dirtyFlags & 0x201200L) != 0) {

            this.fileSizeTv.setVisibility(fileSizeTvVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fileSizeTv, vmFileStatusContentGet);
        }
        if ((dirtyFlags & 0x201010L) != 0) {

            this.mboundView9.setVisibility(mboundView9Visibility);
        }
        if ((dirtyFlags & 0x201020L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.opreateBtn, vmBtnShowContentGet);
        }
        // resumeDonwloadIcon shares btnClickDownloadFile with opreateBtn, so resuming runs the
        // same command as starting a download; the back command goes to the toolbar include.
        if ((dirtyFlags & 0x201000L) != 0) {

            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.opreateBtn, vmBtnClickDownloadFile, false);
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.pauseDonwloadIcon, vmBtnClickPauseDonloadFile, false);
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.pauseUploadIcon, vmBtnClickPauseUploadFile, false);
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.resumeDonwloadIcon, vmBtnClickDownloadFile, false);
            this.titleInclude.setBackCommand(vmBtnbackClick);
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.uploadBtn, vmBtnClickUploadFile, false);
        }
        if ((dirtyFlags & 0x221040L) != 0) {

            this.pauseDonwloadIcon.setVisibility(pauseDonwloadIconVisibility);
            this.resumeDonwloadIcon.setVisibility(resumeDonwloadIconVisibility);
        }
        if ((dirtyFlags & 0x39d140L) != 0) {

            // Receives the progress and total picked together by the msgId test, so both always
            // come from the same source.
            com.pelronor.uimchat.binding.adapter.ProgressBarFileAdapter.onEmojiTextbind(this.pb, pbProcess, pbTotal);
        }
        if ((dirtyFlags & 0x201080L) != 0) {

            this.titleInclude.setTitle(vmTitleNameGet);
        }
        // Only the full-refresh bit reaches this, so the back arrow is set on invalidateAll and
        // not on each vm change.
        if ((dirtyFlags & 0x200000L) != 0) {

            this.titleInclude.setShowBack(true);
        }
        if ((dirtyFlags & 0x201800L) != 0) {

            this.uploadBtn.setVisibility(uploadBtnVisibility);
            this.uploadProcesLl.setVisibility(uploadProcesLlVisibility);
        }
        if ((dirtyFlags & 0x201002L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.uploadBtn, vmBtnShowUploadContentGet);
        }
        if ((dirtyFlags & 0x201008L) != 0) {

            // The upload bar gets a single int value rather than a progress and total pair.
            com.pelronor.uimchat.binding.adapter.ProgressBarFileAdapter.onEmojiTextbind(this.uploadpb, vmUploadProgressGet);
        }
        // Runs last so the toolbar include applies the title, back command and back flag set above
        // in this same pass.
        executeBindingsOn(titleInclude);
    }
}
