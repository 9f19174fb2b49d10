/*
 * Implements the calendar fragment binding. It maps the layout's six binding slots, copies toolbar
 * settings from CalenderMessageViewModel into the included toolbar binding, and keeps a TextView
 * in step with vm.dateTitle. Dirty bits record what changed: 0x8 is full invalidation, 0x4 a new
 * vm, 0x2 a dateTitle value and 0x1 the toolbar binding. executeBindings takes and clears these
 * bits, pushes values into the toolbar and the title, and then runs the toolbar's own pending
 * bindings. Invalidation, the pending check and the lifecycle owner are all passed on to the
 * included toolbar.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.main.search.ISearchMsgView;
import com.pelronor.uimchat.ui.main.search.calender.CalenderMessageViewModel;

public class FragmentCalenderBindingImpl extends FragmentCalenderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The root (slot 0) includes include_toolbar, and that binding goes into slot 2 of the
        // six-slot array. Slots 3 to 5 hold views that have only an id.
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {2},
            new int[] {R.layout.include_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_calendar_left, 3);
        sViewsWithIds.put(R.id.iv_calendar_right, 4);
        sViewsWithIds.put(R.id.cv_date_picker, 5);
    }
    // Inverse Binding Event Handlers

    public FragmentCalenderBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentCalenderBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: slot 0 for the toolbar binding and slot 1 for vm.dateTitle, matching
        // onFieldChange.
        super(bindingComponent, root, 2
            , (com.haibin.calendarview.CalendarView) bindings[5]
            , (com.pelronor.uimchat.databinding.IncludeToolbarBinding) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.zhy.autolayout.AutoLinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Only the root and the title TextView carry binding tags to clear here.
        this.mainIvew.setTag(null);
        this.tvCalendarTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The toolbar is invalidated as well, so its own views are rebound in the next pass.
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
        // Pending work in the toolbar counts as pending for this binding too.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((CalenderMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable CalenderMessageViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 lies inside both 0xc and 0xe, so a new vm re-reads title, iView, backCommand and
            // dateTitle.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the toolbar binding uses the same lifecycle owner.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeToolbar((com.pelronor.uimchat.databinding.IncludeToolbarBinding) object, fieldId);
            case 1 :
                return onChangeVmDateTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.pelronor.uimchat.databinding.IncludeToolbarBinding IncludeToolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x1 is in none of the masks tested by executeBindings, so a pass it triggers
                    // only reaches executeBindingsOn for the toolbar.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDateTitle(android.databinding.ObservableField<java.lang.String> VmDateTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            mDirtyFlags = 0;
        }
        // field names
        java.lang.String title = null;
        com.pelronor.uimcore.binding.command.BindingCommand backCommand = null;
        java.lang.String dateTitleGet = null;
        ISearchMsgView iView = null;
        CalenderMessageViewModel vm = mVm;
        // variable names
        android.databinding.ObservableField<java.lang.String> vmDateTitle = null;

        // 0xe means full invalidation, a new vm or a dateTitle change.
        if ((dirtyFlags & 0xeL) != 0) {


            // Example: a dateTitle change alone sets 0x2, which fails 0xc. Title, iView and
            // backCommand are then not re-read, the toolbar setters below are skipped, and only
            // the calendar title text updates.
            if (((dirtyFlags & 0xcL) != 0) && (vm != null)) {
                    // read vm.title
                    title = vm.title;
                    // read vm.iView
                    iView = vm.iView;
                    // read vm.backCommand
                    backCommand = vm.backCommand;
            }
            if (vm != null) {
                    // read vm.dateTitle
                    vmDateTitle = vm.dateTitle;
            }
            // Re-pointed on each such pass, so slot 1 watches the current vm.dateTitle, or nothing
            // when it is null.
            updateRegistration(1, vmDateTitle);

            if (vmDateTitle != null) {
                // read vm.dateTitle.get()
                dateTitleGet = vmDateTitle.get();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // setShowBack(true) runs only on full invalidation, not when vm changes.
            this.includeToolbar.setShowBack(true);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // With a null vm, the toolbar receives null for the command, title and view.
            this.includeToolbar.setBackCommand(backCommand);
            this.includeToolbar.setTitle(title);
            this.includeToolbar.setIView(iView);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Null text is passed when vm or dateTitle is null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCalendarTitle, dateTitleGet);
        }
        // Runs last, so the toolbar applies the values set above in the same pass.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeToolbar
        flag 1 (0x2L): vm.dateTitle
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
