/*
 * Binds an edit-content screen to an UpdateContentViewModel through a bitmask of changed inputs,
 * which executeBindings turns into view updates. Setting the vm, or a change in any of the five
 * observable fields it registers (text, original text, max length, man check, woman check), sets a
 * bit and requests a rebind. executeBindings then takes and clears the mask, reads only the values
 * whose bits are set, derives the rest, and writes only the views those inputs affect. Text typed
 * into editView flows back through an inverse listener into vm.updateContentText, which sets bit 0
 * and triggers the next pass. Every read and write of the shared mask happens under the instance
 * lock.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.binding.adapter.OptionItemViewAdapter;
import com.pelronor.uimchat.ui.component.updatecontent.UpdateContentViewModel;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter;

public class ActivityUpdateContentBindingImpl extends ActivityUpdateContentBinding  {

    /**
     * There are no included layouts, so mapBindings gets null here and finds every view within
     * this layout alone.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to slots 8 to 13 of the array
     * mapBindings fills; slots 0 to 7 hold the views with expressions, which are located by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 8);
        sViewsWithIds.put(R.id.llToolbarTitle, 9);
        sViewsWithIds.put(R.id.tvToolbarTitle, 10);
        sViewsWithIds.put(R.id.update_content_index_tv, 11);
        sViewsWithIds.put(R.id.update_content_tv, 12);
        sViewsWithIds.put(R.id.update_sex_tv, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 5 receives vm.clearClickCommand. It is shown only while the length limit fits one line
     * and the text is non-empty.
     */
    @NonNull
    private final android.widget.ImageView mboundView5;
    /**
     * Slots 6 and 7 are option items wired to the man and woman click commands and to their check
     * states.
     */
    @NonNull
    private final com.lqr.optionitemview.OptionItemView mboundView6;
    @NonNull
    private final com.lqr.optionitemview.OptionItemView mboundView7;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener editViewandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when editView's text changes, because the full pass registers this listener as the
        // text watcher. It copies the current text into vm.updateContentText and silently does
        // nothing if the vm or that field is null.
        @Override
        public void onChange() {
            // Inverse of vm.updateContentText.get()
            //         is vm.updateContentText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(editView);
            // localize variables for thread safety
            // vm.updateContentText
            android.databinding.ObservableField<java.lang.String> vmUpdateContentText = null;
            // vm
            UpdateContentViewModel vm = mVm;
            // vm.updateContentText != null
            boolean vmUpdateContentTextJavaLangObjectNull = false;
            // vm != null
            boolean vmJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                vmUpdateContentText = vm.updateContentText;

                vmUpdateContentTextJavaLangObjectNull = (vmUpdateContentText) != (null);
                if (vmUpdateContentTextJavaLangObjectNull) {

                    // set notifies observers, which reaches onFieldChange with slot 0 and
                    // schedules a rebind that writes this same text back into editView.
                    vmUpdateContentText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Public entry point: mapBindings walks root and fills a 14-slot array with its views, and the
     * private constructor casts them into fields.
     */
    public ActivityUpdateContentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityUpdateContentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of local observable slots, matching ids 0 to 4 used by
        // updateRegistration and onFieldChange. Each cast's array index must match the slot the
        // view was mapped to.
        super(bindingComponent, root, 5
            , (android.support.design.widget.AppBarLayout) bindings[8]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.zhy.autolayout.AutoLinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            );
        // Clears the tags that mapBindings used to find the expression views; from here on the
        // views are reached through fields.
        this.editView.setTag(null);
        this.ibToolbarMore.setTag(null);
        this.ivToolbarNavigation.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.lqr.optionitemview.OptionItemView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.lqr.optionitemview.OptionItemView) bindings[7];
        this.mboundView7.setTag(null);
        this.updateContentErrorTv.setTag(null);
        // Associates this binding with the root view, so the binding can later be looked up from
        // that view.
        setRootTag(root);
        // Sets only the 0x40 bit, which every mask in executeBindings includes, so the first pass
        // computes and writes everything. A full pass is also the only one that installs the text
        // watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x40 already covers every branch. It also
                // replaces the all-ones starting value of the field.
                mDirtyFlags = 0x40L;
        }
        // Schedules an executeBindings pass rather than running the bindings here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means executeBindings still has work to do; there are no child bindings to
        // ask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is accepted, and any other id returns false. A non-null value of another type
        // fails the cast.
        if (BR.vm == variableId) {
            setVm((UpdateContentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable UpdateContentViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x20 covers every vm-derived value, including the commands and hint that have no
            // observable of their own.
            mDirtyFlags |= 0x20L;
        }
        // Tells listeners of this binding that its vm property changed, before the rebind is
        // requested.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the slot that was passed to updateRegistration. Each cast holds because
        // each slot is registered only with a field of that type; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmUpdateContentText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmManCheck((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmMaxContentLength((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeVmWomanCheck((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmOriginContent((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableField.set reports a whole-object change (BR._all), so only that id sets the
     * field's bit. Returning true lets the base class request a rebind. The four handlers below
     * follow the same pattern with bits 0x2, 0x4, 0x8 and 0x10.
     */
    private boolean onChangeVmUpdateContentText(android.databinding.ObservableField<java.lang.String> VmUpdateContentText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmManCheck(android.databinding.ObservableField<java.lang.Boolean> VmManCheck, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMaxContentLength(android.databinding.ObservableField<java.lang.Integer> VmMaxContentLength, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmWomanCheck(android.databinding.ObservableField<java.lang.Boolean> VmWomanCheck, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOriginContent(android.databinding.ObservableField<java.lang.String> VmOriginContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes a copy of the mask and clears it under the lock, so changes that arrive during the
     * pass set fresh bits and cause another pass instead of being lost. The first phase reads
     * inputs and derives values, each guarded by the mask of its inputs, and ORs high bits (above
     * 0x40) into the local copy to record which conditional branches need evaluating. The second
     * phase writes the views, again guarded by masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm
        UpdateContentViewModel vm = mVm;
        // vm.clearClickCommand
        BindingCommand vmClearClickCommand = null;
        // vm.affirmClickCommand
        BindingCommand vmAffirmClickCommand = null;
        // vm.closeClickCommand
        BindingCommand vmCloseClickCommand = null;
        // vm.manClickCommand
        BindingCommand vmManClickCommand = null;
        // vm.womanClickCommand
        BindingCommand vmWomanClickCommand = null;
        // vm.hintDate
        java.lang.String vmHintDate = null;
        // vm.singleLineMaxContentLength
        int vmSingleLineMaxContentLength = 0;
        // vm.maxContentLength
        ObservableField<java.lang.Integer> vmMaxContentLength = null;
        // vm.maxContentLength.get()
        java.lang.Integer vmMaxContentLengthGet = null;
        // vm.maxContentLength.get() == null
        boolean vmMaxContentLengthGetJavaLangObjectNull = false;
        // safeUnbox(vm.maxContentLength.get())
        int vmMaxContentLengthGetUnboxed = 0;
        // safeUnbox(vm.maxContentLength.get()) <= vm.singleLineMaxContentLength
        boolean maxContentLengthFitsSingleLine = false;
        // maxContentLengthFitsSingleLine ? -2 : -1
        int editViewBindingValue = 0;
        // vm.updateContentText
        ObservableField<java.lang.String> vmUpdateContentText = null;
        // vm.updateContentText.get()
        java.lang.String vmUpdateContentTextGet = null;
        // vm.originContent
        ObservableField<java.lang.String> vmOriginContent = null;
        // vm.originContent.get()
        java.lang.String vmOriginContentGet = null;
        // updateContentText.length()
        int updateContentTextLength = 0;
        // updateContentText.length() > maxContentLength.get()
        boolean updateContentTextLengthMaxContentLengthGet = false;
        // updateContentText.length() > maxContentLength.get() ? View.VISIBLE : View.GONE
        int updateContentErrorTvVisibility = 0;
        // TextUtils.equals(updateContentText, originContent)
        boolean textUtilsEqualsUpdateContentTextOriginContent = false;
        // vm.manCheck
        ObservableField<java.lang.Boolean> vmManCheck = null;
        // safeUnbox(vm.manCheck.get())
        boolean vmManCheckGet = false;
        // vm.womanCheck
        ObservableField<java.lang.Boolean> vmWomanCheck = null;
        // safeUnbox(vm.womanCheck.get())
        boolean vmWomanCheckGet = false;
        // updateContentText.length() > 0
        boolean updateContentTextLengthJavaLangInt0 = false;
        // maxContentLength.get() == null || maxContentLengthFitsSingleLine ? 1 : 30
        int editViewMaxLines = 0;
        // ibToolbarMore text color
        int ibToolbarMoreTextColor = 0;
        // !(TextUtils.equals(updateContentText, originContent) || updateContentText.length() > maxContentLength.get())
        boolean ibToolbarMoreClickable = false;
        // maxContentLengthFitsSingleLine && updateContentText.length() > 0 ? View.VISIBLE : View.GONE
        int mboundView5Visibility = 0;
        // overFontSize + updateContentText.length() + "/" + maxContentLength.get()
        java.lang.String overFontSizeText = null;
        // updateContentText.length() > maxContentLength.get() ? overFontSizeText : ""
        java.lang.String updateContentErrorTvText = null;

        // Skips the whole read phase when no input bit is set.
        if ((dirtyFlags & 0x7fL) != 0) {

            // Commands and the hint are plain fields with no observable, so only a new vm or a
            // full pass re-reads them. A null vm leaves them null for the writes below.
            if ((dirtyFlags & 0x60L) != 0) {
                    if (vm != null) {
                        // read vm.clearClickCommand
                        vmClearClickCommand = vm.clearClickCommand;
                        // read vm.affirmClickCommand
                        vmAffirmClickCommand = vm.affirmClickCommand;
                        // read vm.hintDate
                        vmHintDate = vm.hintDate;
                        // read vm.closeClickCommand
                        vmCloseClickCommand = vm.closeClickCommand;
                        // read vm.manClickCommand
                        vmManClickCommand = vm.manClickCommand;
                        // read vm.womanClickCommand
                        vmWomanClickCommand = vm.womanClickCommand;
                    }
            }
            // Mask 0x65 covers the text, max length, vm and full pass. The max length feeds both
            // the line settings and the too-long test on the text, so the text bit is included
            // here too.
            if ((dirtyFlags & 0x65L) != 0) {
                    if (vm != null) {
                        // read vm.singleLineMaxContentLength
                        vmSingleLineMaxContentLength = vm.singleLineMaxContentLength;
                        // read vm.maxContentLength
                        vmMaxContentLength = vm.maxContentLength;
                    }
                    // Points slot 2 at the current field, or drops it when the value is null, so a
                    // replaced vm stops delivering changes from its old field.
                    updateRegistration(2, vmMaxContentLength);

                    if (vmMaxContentLength != null) {
                        // read vm.maxContentLength.get()
                        vmMaxContentLengthGet = vmMaxContentLength.get();
                    }
                // Records whether the max is null, because editViewSingleLine later treats a null
                // max as single-line. The comparison below sees that null unboxed to 0.
                if((dirtyFlags & 0x64L) != 0) {
                    // read vm.maxContentLength.get() == null
                    vmMaxContentLengthGetJavaLangObjectNull = (vmMaxContentLengthGet) == (null);
                    if(vmMaxContentLengthGetJavaLangObjectNull) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
                    // read safeUnbox(vm.maxContentLength.get())
                    vmMaxContentLengthGetUnboxed = ViewDataBinding.safeUnbox(vmMaxContentLengthGet);
                    // read safeUnbox(vm.maxContentLength.get()) <= vm.singleLineMaxContentLength
                    maxContentLengthFitsSingleLine = (vmMaxContentLengthGetUnboxed) <= (vmSingleLineMaxContentLength);
                // Example: a max of 20 with singleLineMaxContentLength 30 gives fits = true, and a
                // max of 100 gives false.
                if((dirtyFlags & 0x64L) != 0) {
                    if(maxContentLengthFitsSingleLine) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // Bit 0x1000000 requests the text-length > 0 test further down, which is needed
                // only when the limit fits one line.
                if((dirtyFlags & 0x65L) != 0) {
                    if(maxContentLengthFitsSingleLine) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                // The -2 or -1 chosen here is later handed to onViewBinding together with
                // editView.
                if((dirtyFlags & 0x64L) != 0) {
                    // read maxContentLengthFitsSingleLine ? -2 : -1
                    editViewBindingValue = (maxContentLengthFitsSingleLine) ? (-2) : (-1);
                }
            }
            // Mask 0x75 adds originContent to the inputs of 0x65, because the equality test
            // compares both strings and the toolbar button depends on that result.
            if ((dirtyFlags & 0x75L) != 0) {
                    if (vm != null) {
                        // read vm.updateContentText
                        vmUpdateContentText = vm.updateContentText;
                        // read vm.originContent
                        vmOriginContent = vm.originContent;
                    }
                    // Slots 0 and 4 are re-registered on each such pass, so they follow whichever
                    // fields the current vm holds.
                    updateRegistration(0, vmUpdateContentText);
                    updateRegistration(4, vmOriginContent);

                    if (vmUpdateContentText != null) {
                        // read vm.updateContentText.get()
                        vmUpdateContentTextGet = vmUpdateContentText.get();
                    }
                    if (vmOriginContent != null) {
                        // read vm.originContent.get()
                        vmOriginContentGet = vmOriginContent.get();
                    }
                // The length test runs only when the text, max or vm changed, and a null text
                // counts as length 0. Example: 25 characters against a max of 20 makes it true, so
                // the error view gets VISIBLE (0); 20 against 20 is false and gives GONE (8).
                if((dirtyFlags & 0x65L) != 0) {
                    if (vmUpdateContentTextGet != null) {
                        // read updateContentText.length()
                        updateContentTextLength = vmUpdateContentTextGet.length();
                    }
                    // read updateContentText.length() > maxContentLength.get()
                    updateContentTextLengthMaxContentLengthGet = (updateContentTextLength) > (vmMaxContentLengthGetUnboxed);
                    if(updateContentTextLengthMaxContentLengthGet) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80000L;
                    }
                    // read updateContentText.length() > maxContentLength.get() ? View.VISIBLE : View.GONE
                    updateContentErrorTvVisibility = (updateContentTextLengthMaxContentLengthGet) ? (0) : (8);
                }
                    // read TextUtils.equals(updateContentText, originContent)
                    textUtilsEqualsUpdateContentTextOriginContent = TextUtils.equals(vmUpdateContentTextGet, vmOriginContentGet);
                // Bit 0x20000 marks that the two texts differ. In that case the toolbar button
                // also needs the too-long result, and it is evaluated again below.
                if((dirtyFlags & 0x75L) != 0) {
                    if(textUtilsEqualsUpdateContentTextOriginContent) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }
            // safeUnbox turns null into false, which covers both a null vm and a field holding
            // null.
            if ((dirtyFlags & 0x62L) != 0) {
                    if (vm != null) {
                        // read vm.manCheck
                        vmManCheck = vm.manCheck;
                    }
                    updateRegistration(1, vmManCheck);

                    // read safeUnbox(vm.manCheck.get())
                    vmManCheckGet = ViewDataBinding.safeUnbox(vmManCheck != null ? vmManCheck.get() : null);
            }
            // Same pattern as the man check, for the woman check on slot 3.
            if ((dirtyFlags & 0x68L) != 0) {
                    if (vm != null) {
                        // read vm.womanCheck
                        vmWomanCheck = vm.womanCheck;
                    }
                    updateRegistration(3, vmWomanCheck);

                    // read safeUnbox(vm.womanCheck.get())
                    vmWomanCheckGet = ViewDataBinding.safeUnbox(vmWomanCheck != null ? vmWomanCheck.get() : null);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1020000L) != 0) {
                // Recomputes the length for the two consumers that can run without the 0x65 block:
                // the > 0 test and the too-long test for differing texts. A null text leaves it at
                // 0.
                if (vmUpdateContentTextGet != null) {
                    // read updateContentText.length()
                    updateContentTextLength = vmUpdateContentTextGet.length();
                }
            if((dirtyFlags & 0x1000000L) != 0) {
                // read updateContentText.length() > 0
                updateContentTextLengthJavaLangInt0 = (updateContentTextLength) > (0);
            }
        }
        // When the texts differ and only originContent changed, the 0x65 block did not run, so the
        // max length is read and registered here to get the too-long operand. When the texts are
        // equal this is skipped, because the button is disabled either way.
        if ((dirtyFlags & 0x20000L) != 0) {
                if (vm != null) {
                    // read vm.maxContentLength
                    vmMaxContentLength = vm.maxContentLength;
                }
                updateRegistration(2, vmMaxContentLength);

                if (vmMaxContentLength != null) {
                    // read vm.maxContentLength.get()
                    vmMaxContentLengthGet = vmMaxContentLength.get();
                }
                // read updateContentText.length() > maxContentLength.get()
                updateContentTextLengthMaxContentLengthGet = (updateContentTextLength) > (ViewDataBinding.safeUnbox(vmMaxContentLengthGet));
            if((dirtyFlags & 0x65L) != 0) {
                if(updateContentTextLengthMaxContentLengthGet) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x80000L;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x64L) != 0) {
                // read maxContentLength.get() == null || maxContentLengthFitsSingleLine
                boolean editViewSingleLine = (vmMaxContentLengthGetJavaLangObjectNull) ? (true) : (maxContentLengthFitsSingleLine);
            // A null max forces single-line even if the comparison would not fit. Single-line
            // gives 1 max line, otherwise 30; a max of 100 against a single-line limit of 30 gives
            // 30.
            if((dirtyFlags & 0x64L) != 0) {
                if(editViewSingleLine) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // read editViewSingleLine ? 1 : 30
                editViewMaxLines = (editViewSingleLine) ? (1) : (30);
        }
        if ((dirtyFlags & 0x75L) != 0) {
                // read TextUtils.equals(updateContentText, originContent) || updateContentText.length() > maxContentLength.get()
                boolean ibToolbarMoreDisabled = (textUtilsEqualsUpdateContentTextOriginContent) ? (true) : (updateContentTextLengthMaxContentLengthGet);
            // The button is disabled when the text equals the original (TextUtils.equals treats
            // two nulls as equal) or is too long, which makes it gray and not clickable. Example:
            // original "abc", text "abcd" and max 20 give a clickable blue4 button; text "abc"
            // gives gray.
            if((dirtyFlags & 0x75L) != 0) {
                if(ibToolbarMoreDisabled) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
            }
                // read ibToolbarMoreDisabled ? @color/bg_text_gray_un_selected : @color/blue4
                ibToolbarMoreTextColor = (ibToolbarMoreDisabled) ? (getColorFromResource(ibToolbarMore, R.color.bg_text_gray_un_selected)) : (getColorFromResource(ibToolbarMore, R.color.blue4));
                // read !ibToolbarMoreDisabled
                ibToolbarMoreClickable = !ibToolbarMoreDisabled;
        }
        // Completes the && short-circuit: when the limit does not fit one line, the > 0 test was
        // skipped and is forced false here, so mboundView5 is GONE. Fits plus text "x" gives
        // VISIBLE.
        if ((dirtyFlags & 0x65L) != 0) {
                if (!maxContentLengthFitsSingleLine) {
                    updateContentTextLengthJavaLangInt0 = false;
                }
            if((dirtyFlags & 0x65L) != 0) {
                if(updateContentTextLengthJavaLangInt0) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
                // read maxContentLengthFitsSingleLine && updateContentText.length() > 0 ? View.VISIBLE : View.GONE
                mboundView5Visibility = (updateContentTextLengthJavaLangInt0) ? (0) : (8);
        }
        // batch finished
        if ((dirtyFlags & 0x10000L) != 0) {
                // read updateContentErrorTv.getResources().getString(R.string.overFontSize) + updateContentText.length() + "/" + maxContentLength.get()
                overFontSizeText = updateContentErrorTv.getResources().getString(R.string.overFontSize) + updateContentTextLength + "/" + vmMaxContentLengthGet;
        }
        // The error text is empty unless the text is too long. overFontSizeText is built only when
        // bit 0x10000 is set: the overFontSize string followed by length/max, such as 25/20.
        if ((dirtyFlags & 0x65L) != 0) {
                // read updateContentText.length() > maxContentLength.get() ? overFontSizeText : ""
                updateContentErrorTvText = (updateContentTextLengthMaxContentLengthGet) ? (overFontSizeText) : ("");
        }
        // batch finished
        if ((dirtyFlags & 0x60L) != 0) {
            // api target 1

            this.editView.setHint(vmHintDate);
            // All five click bindings and the hint depend only on the vm, so they are rewritten
            // only for the 0x60 bits.
            ViewAdapter.onClickCommand(this.ibToolbarMore, vmAffirmClickCommand, false);
            ViewAdapter.onClickCommand(this.ivToolbarNavigation, vmCloseClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView5, vmClearClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView6, vmManClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView7, vmWomanClickCommand, false);
        }
        // Writes the vm's text into editView, including after the inverse listener has pushed
        // typed text into the field.
        if ((dirtyFlags & 0x61L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.editView, vmUpdateContentTextGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // api target 1

            this.editView.setMaxLines(editViewMaxLines);
            // Sets the line limit first, then passes the fits-single-line choice (-2 or -1) to the
            // app's onViewBinding adapter.
            com.pelronor.uimchat.binding.adapter.ViewAdapter.onViewBinding(this.editView, editViewBindingValue);
        }
        // Installed only on a full pass, because the watcher arguments and the inverse listener
        // never change.
        if ((dirtyFlags & 0x40L) != 0) {
            // api target 1

            TextViewBindingAdapter.setTextWatcher(this.editView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, editViewandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x75L) != 0) {
            // api target 1

            this.ibToolbarMore.setClickable(ibToolbarMoreClickable);
            this.ibToolbarMore.setTextColor(ibToolbarMoreTextColor);
        }
        if ((dirtyFlags & 0x65L) != 0) {
            // api target 1

            this.mboundView5.setVisibility(mboundView5Visibility);
            TextViewBindingAdapter.setText(this.updateContentErrorTv, updateContentErrorTvText);
            this.updateContentErrorTv.setVisibility(updateContentErrorTvVisibility);
        }
        // The man and woman items update independently, each only when its own field or the vm
        // changed.
        if ((dirtyFlags & 0x62L) != 0) {
            // api target 1

            OptionItemViewAdapter.onSwichClickableBindImg(this.mboundView6, vmManCheckGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // api target 1

            OptionItemViewAdapter.onSwichClickableBindImg(this.mboundView7, vmWomanCheckGet);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.updateContentText
        flag 1 (0x2L): vm.manCheck
        flag 2 (0x4L): vm.maxContentLength
        flag 3 (0x8L): vm.womanCheck
        flag 4 (0x10L): vm.originContent
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
    flag mapping end*/
}
