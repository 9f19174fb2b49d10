/*
 * Concrete binding for the big-image screen. It maps the inflated view tree into slots and then
 * pushes values from ShowHeadViewModel into the views: a click command on the photo view, and the
 * back command, title and back-button flag on the included toolbar. Pending changes are bits in
 * mDirtyFlags. Setters and observable callbacks OR bits in under the object's lock and request a
 * rebind. executeBindings later snapshots and clears those bits, applies only the values they
 * cover, and then runs the toolbar's own bindings. The title is an ObservableField watched as
 * local field 1, so when it changes only the title is rebound.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.ui.component.showbigimage.showhead.ShowHeadViewModel;

public class ActivityShowBigImageBindingImpl extends ActivityShowBigImageBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Four binding slots, matching the constructor casts: 0 is the root layout, 1 the photo view,
    // 2 the included toolbar, 3 the progress bar. The include sits under the root at index 0.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
        new String[] {"include_toolbar"},
        new int[] {2},
        new int[] {com.pelronor.uimchat.R.layout.include_toolbar});
    sViewsWithIds = new SparseIntArray();
    // Only the progress bar is looked up by id, into slot 3; the photo view is not in this id
    // table.
    sViewsWithIds.put(com.pelronor.uimchat.R.id.pb, 3);
  }
  @NonNull
  private final com.zhy.autolayout.AutoLinearLayout mboundView0;
  // dirty flags: 0x1 titleInclude, 0x2 showVM.title, 0x4 showVM, 0x8 null/constant bindings
  private  long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityShowBigImageBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree into a 4-element array, which the private constructor
    // unpacks by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityShowBigImageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields are observed: slot 0 is titleInclude and slot 1 is showVM.title, matching
    // the cases in onFieldChange.
    super(bindingComponent, root, 2
        , (android.widget.ProgressBar) bindings[3]
        , (com.bm.library.PhotoView) bindings[1]
        , (com.pelronor.uimchat.databinding.IncludeToolbarBinding) bindings[2]
        );
    this.mboundView0 = (com.zhy.autolayout.AutoLinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.pv.setTag(null);
    // setRootTag stores this binding on the root view after the mapping tags on the root and the
    // photo view have been cleared.
    setRootTag(root);
    // Runs last so the first executeBindings pass takes every branch.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 by itself triggers all three masks: 0x8 & 0xe, 0x8 & 0xc and 0x8 & 0x8 are all
        // non-zero. The toolbar is refreshed separately by its own invalidateAll on the next line.
        mDirtyFlags = 0x8L;
    }
    titleInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Checks this binding's own bits first, then asks the included toolbar.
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
    boolean variableSet = true;
    // Any other id returns false, telling the caller that this layout has no such variable.
    if (BR.showVM == variableId) {
      setShowVM((ShowHeadViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setShowVM(@Nullable ShowHeadViewModel ShowVM) {
    this.mShowVM = ShowVM;
    synchronized(this) {
      // 0x4 means the model was replaced; it falls inside both 0xe and 0xc, so the commands and
      // the title are all read again.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.showVM);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same lifecycle owner on to the included toolbar binding.
    titleInclude.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Case numbers are the local field slots given to updateRegistration; the result is true only
    // when a dirty bit was set.
    switch (localFieldId) {
      case 0 :
        return onChangeTitleInclude((com.pelronor.uimchat.databinding.IncludeToolbarBinding) object, fieldId);
      case 1 :
        return onChangeShowVMTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitleInclude(com.pelronor.uimchat.databinding.IncludeToolbarBinding TitleInclude, int fieldId) {
    // Only whole-object notifications (BR._all) mark the toolbar dirty; notifications for any
    // other property id return false.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeShowVMTitle(android.databinding.ObservableField<java.lang.String> ShowVMTitle, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          // 0x2 falls inside 0xe but not 0xc, so a title change re-reads the title without
          // resetting the click or back commands.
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
      // The bits are snapshotted and cleared under the lock, so a change that arrives during
      // binding sets fresh bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String showVMTitleGet = null;
    com.pelronor.uimcore.binding.command.BindingCommand showVMClickBigImage = null;
    com.pelronor.uimcore.binding.command.BindingCommand showVMBackClick = null;
    ShowHeadViewModel ShowVM = mShowVM;
    android.databinding.ObservableField<java.lang.String> showVMTitle = null;

    if ((dirtyFlags & 0xeL) != 0) {

                // With a null model, the commands and the title stay null and are pushed to the
                // views as null.
                if (ShowVM != null) {
                    // read ShowVM.clickBigImage
                    showVMClickBigImage = ShowVM.clickBigImage;
                    // read ShowVM.backClick
                    showVMBackClick = ShowVM.backClick;
                }

                if (ShowVM != null) {
                    // read ShowVM.title
                    showVMTitle = ShowVM.title;
                }
            // Moves observation of slot 1 to the current title field, or drops it when that field
            // is null, so a replaced model's title no longer marks this binding dirty.
            updateRegistration(1, showVMTitle);

                if (showVMTitle != null) {
                    // read ShowVM.title.get()
                    showVMTitleGet = showVMTitle.get();
                }
        }
    // Commands are reapplied only when the model itself changed (0x4) or on a full invalidate
    // (0x8).
    if ((dirtyFlags & 0xcL) != 0) {

        com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.pv, showVMClickBigImage, false);
        this.titleInclude.setBackCommand(showVMBackClick);
    }
    if ((dirtyFlags & 0x8L) != 0) {

        // The back flag is constant, so it is set only on a full invalidate.
        this.titleInclude.setShowBack(true);
    }
    if ((dirtyFlags & 0xeL) != 0) {

        this.titleInclude.setTitle(showVMTitleGet);
    }
    // Flushes the toolbar's pending bindings in this same pass, so the title and back command set
    // above take effect right away.
    executeBindingsOn(titleInclude);
  }
}
