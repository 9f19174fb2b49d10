/*
 * Keeps a contact-tree row's views in step with a ContactTreeItemViewModel and a separate object
 * used for the header image. Setters and observable-field callbacks only set bits in mDirtyFlags
 * and ask for a rebind. executeBindings later takes and clears those bits under the instance lock
 * and rereads only the values whose bits are set. It re-registers listeners on the observable
 * fields it reads, then pushes the text, checkbox state, visibilities, background, click commands
 * and header image into the views. Bits 0x1, 0x2, 0x4 and 0x8 stand for isChooseModel, isChecked,
 * isdefaultChecked and titleName; 0x10 is itemModel, 0x20 is object and 0x40 is a full refresh.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.main.contact.view.tree.ContactTreeItemViewModel;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class ItemContactTreeBindingImpl extends ItemContactTreeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views 8 to 11 are located by resource id; slots 0 to 7 are the views carrying bound
        // expressions, which mapBindings finds by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvLocation, 8);
        sViewsWithIds.put(R.id.cb, 9);
        sViewsWithIds.put(R.id.tvIndex, 10);
        sViewsWithIds.put(R.id.vLine, 11);
    }

    @NonNull
    private final AutoRelativeLayout mboundView1;
    @NonNull
    private final View mboundView3;
    @NonNull
    private final AutoLinearLayout mboundView4;

    public ItemContactTreeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ItemContactTreeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots, numbered 0 to 3 as in onFieldChange; each array
        // index is the slot mapBindings filled for that view.
        super(bindingComponent, root, 4
                , (android.widget.CheckBox) bindings[9]
                , (com.pelronor.uimchat.widget.SmoothCheckBox) bindings[2]
                , (android.widget.ImageView) bindings[5]
                , (com.pelronor.uimchat.widget.RoundAngleImageView) bindings[6]
                , (com.zhy.autolayout.AutoLinearLayout) bindings[0]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[7]
                , (android.view.View) bindings[11]
        );
        // Clears the binding tags that mapBindings used to locate these views.
        this.contactCheckbox.setTag(null);
        this.contactCheckboxChecked.setTag(null);
        this.ivHeader.setTag(null);
        this.mboundView1 = (com.zhy.autolayout.AutoRelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.zhy.autolayout.AutoLinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.root.setTag(null);
        this.tvName.setTag(null);
        // Stores this binding on the root view so it can later be found from that view;
        // invalidateAll then queues the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags rather than ORing them. 0x40 is set in every mask that tests
            // incoming change bits (0x5f, 0x55, 0x52, 0x58, 0x50, 0x60), so one pass refreshes
            // every view.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an id this layout does not declare, so generic callers can tell the
        // value was not applied.
        boolean variableSet = true;
        if (BR.itemModel == variableId) {
            setItemModel((ContactTreeItemViewModel) variable);
        } else if (BR.object == variableId) {
            setObject((Object) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItemModel(@Nullable ContactTreeItemViewModel itemModel) {
        this.mItemModel = itemModel;
        synchronized (this) {
            // 0x10 is in every model-dependent mask. A new model therefore refreshes all
            // model-driven views, and updateRegistration moves each listener from the old model's
            // fields to the new one's.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.itemModel);
        super.requestRebind();
    }

    public void setObject(@Nullable Object object) {
        this.mObject = object;
        synchronized (this) {
            // 0x20 is tested only by the header-image mask 0x60, so a new object reloads the image
            // and leaves the other views alone.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.object);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings: 0 isChooseModel, 1
        // isChecked, 2 isdefaultChecked, 3 titleName.
        switch (localFieldId) {
            case 0:
                return onChangeItemModelIsChooseModel((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onChangeItemModelIsChecked((ObservableField<Boolean>) object, fieldId);
            case 2:
                return onChangeItemModelIsdefaultChecked((ObservableField<Boolean>) object, fieldId);
            case 3:
                return onChangeItemModelTitleName((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemModelIsChooseModel(ObservableField<Boolean> ItemModelIsChooseModel, int fieldId) {
        // ObservableField reports value changes with BR._all, so only that id marks the field
        // dirty. Returning true makes the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemModelIsChecked(ObservableField<Boolean> ItemModelIsChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemModelIsdefaultChecked(ObservableField<Boolean> ItemModelIsdefaultChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemModelTitleName(ObservableField<java.lang.String> ItemModelTitleName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear the flags under the lock. A change arriving while the views are being
        // updated then sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ContactTreeItemViewModel itemModel = mItemModel;
        java.lang.Object object = mObject;
        boolean itemModelIsChooseModelGet = false;
        BindingCommand itemModelCheckBoxClick = null;
        BindingCommand itemModelBtnOnItemOnClick = null;
        boolean itemModelIsCheckedGet = false;
        java.lang.String itemModelTitleNameGet = null;
        boolean itemModelTitleNameEmpty = false;

        // 0x5f is every incoming bit except object's 0x20, the one value none of these model reads
        // depend on.
        if ((dirtyFlags & 0x5fL) != 0) {
            if ((dirtyFlags & 0x55L) != 0) {
                ObservableField<Boolean> itemModelIsChooseModel = null;
                if (itemModel != null) {
                    // read itemModel.isChooseModel
                    itemModelIsChooseModel = itemModel.isChooseModel;
                }
                // Registering a null field empties slot 0, which drops any listener left on a
                // previous model's field.
                updateRegistration(0, itemModelIsChooseModel);
                // read itemModel.isChooseModel.get()
                itemModelIsChooseModelGet = ViewDataBinding.safeUnbox(itemModelIsChooseModel != null ? itemModelIsChooseModel.get() : null);
                // Bits from 0x80 upward never come from setters; they record this pass's branches.
                // 0x100 and 0x10000 mark isChooseModel as true and decide below whether
                // isdefaultChecked is read at all.
                if (itemModelIsChooseModelGet) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x50L) != 0 && itemModel != null) {
                // read itemModel.checkBoxClick
                itemModelCheckBoxClick = itemModel.checkBoxClick;
                // read itemModel.btnOnItemOnClick
                itemModelBtnOnItemOnClick = itemModel.btnOnItemOnClick;
            }
            if ((dirtyFlags & 0x52L) != 0) {
                ObservableField<Boolean> itemModelIsChecked = null;
                if (itemModel != null) {
                    // read itemModel.isChecked
                    itemModelIsChecked = itemModel.isChecked;
                }
                // Slot 1 follows the current isChecked field. A null field or null value unboxes
                // to false, leaving the checkbox unchecked.
                updateRegistration(1, itemModelIsChecked);
                // read itemModel.isChecked.get()
                itemModelIsCheckedGet = ViewDataBinding.safeUnbox(itemModelIsChecked != null ? itemModelIsChecked.get() : null);
            }
            if ((dirtyFlags & 0x58L) != 0) {
                ObservableField<java.lang.String> itemModelTitleName = null;
                if (itemModel != null) {
                    // read itemModel.titleName
                    itemModelTitleName = itemModel.titleName;
                }
                updateRegistration(3, itemModelTitleName);
                if (itemModelTitleName != null) {
                    // read itemModel.titleName.get()
                    itemModelTitleNameGet = itemModelTitleName.get();
                }
                // read itemModel.titleName.get().empty
                itemModelTitleNameEmpty = TextUtils.isEmpty(itemModelTitleNameGet);
                // Both null and "" count as empty; tvName then shows the R.string.unknown text
                // instead of the title.
                if (itemModelTitleNameEmpty) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
        }

        java.lang.Boolean itemModelIsdefaultCheckedGet = null;
        boolean notItemModelIsdefaultChecked = false;
        // 0x10100 can only be set by this pass when isChooseModel was true, so isdefaultChecked is
        // read and registered in slot 2 only in choose mode. Otherwise
        // itemModelIsdefaultCheckedGet stays null, and the expressions below ignore it.
        if ((dirtyFlags & 0x10100L) != 0) {
            ObservableField<Boolean> itemModelIsdefaultChecked = null;
            if (itemModel != null) {
                // read itemModel.isdefaultChecked
                itemModelIsdefaultChecked = itemModel.isdefaultChecked;
            }
            updateRegistration(2, itemModelIsdefaultChecked);
            if (itemModelIsdefaultChecked != null) {
                // read itemModel.isdefaultChecked.get()
                itemModelIsdefaultCheckedGet = itemModelIsdefaultChecked.get();
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                // read !itemModel.isdefaultChecked.get()
                notItemModelIsdefaultChecked = !ViewDataBinding.safeUnbox(itemModelIsdefaultCheckedGet);
            }
        }

        // read itemModel.titleName.get().empty ? tvName.getResources().getString(R.string.unknown) : itemModel.titleName.get()
        java.lang.String tvNameText = ((dirtyFlags & 0x58L) != 0) ? ((itemModelTitleNameEmpty) ? tvName.getResources().getString(R.string.unknown) : itemModelTitleNameGet) : null;

        int contactCheckboxCheckedVisibility = 0;
        int mboundView1Visibility = 0;
        int mboundView3Visibility = 0;
        int rootBackgroundColor = 0;

        // In choose mode with isdefaultChecked false, mboundView1 is visible, mboundView3 and
        // contactCheckboxChecked are gone, and the background is white. With isdefaultChecked
        // true, contactCheckboxChecked and mboundView3 are visible, mboundView1 is gone, and the
        // background is color_f0f0f0. Outside choose mode both derived flags are false, so only
        // mboundView3 shows and the background is white.
        if ((dirtyFlags & 0x55L) != 0) {
            // read itemModel.isChooseModel ? itemModel.isdefaultChecked : false
            java.lang.Boolean chooseModelDefaultChecked = (itemModelIsChooseModelGet) ? (itemModelIsdefaultCheckedGet) : (java.lang.Boolean.FALSE);
            // read itemModel.isChooseModel ? !itemModel.isdefaultChecked : false
            boolean chooseModelNotDefaultChecked = (itemModelIsChooseModelGet) ? (notItemModelIsdefaultChecked) : (false);
            if (chooseModelNotDefaultChecked) {
                dirtyFlags |= 0x4000L;
                dirtyFlags |= 0x40000L;
            } else {
                dirtyFlags |= 0x2000L;
                dirtyFlags |= 0x20000L;
            }

            // chooseModelDefaultChecked is null when isdefaultChecked holds null; safeUnbox turns
            // that into false.
            boolean defaultCheckedInChooseModel = ViewDataBinding.safeUnbox(chooseModelDefaultChecked);
            if (defaultCheckedInChooseModel) {
                dirtyFlags |= 0x400L;
                dirtyFlags |= 0x1000L;
            } else {
                dirtyFlags |= 0x200L;
                dirtyFlags |= 0x800L;
            }

            contactCheckboxCheckedVisibility = ((defaultCheckedInChooseModel) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            mboundView1Visibility = ((chooseModelNotDefaultChecked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            mboundView3Visibility = ((chooseModelNotDefaultChecked) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            rootBackgroundColor = ((defaultCheckedInChooseModel) ? (getColorFromResource(root, R.color.color_f0f0f0)) : (getColorFromResource(root, R.color.white)));
        }

        // 0x52 covers a new model, an isChecked change or a full refresh.
        if ((dirtyFlags & 0x52L) != 0) {
            com.pelronor.uimchat.widget.SmoothCheckBox.initChecked(this.contactCheckbox, itemModelIsCheckedGet, (com.pelronor.uimchat.widget.SmoothCheckBox.OnCheckedChangeListener) null);
        }
        if ((dirtyFlags & 0x55L) != 0) {
            this.contactCheckboxChecked.setVisibility(contactCheckboxCheckedVisibility);
            this.mboundView1.setVisibility(mboundView1Visibility);
            this.mboundView3.setVisibility(mboundView3Visibility);
            ViewBindingAdapter.setBackground(this.root, Converters.convertColorToDrawable(rootBackgroundColor));
        }
        // Runs for a new object or a full refresh; the header image comes from object, not from
        // the model.
        if ((dirtyFlags & 0x60L) != 0) {
            com.pelronor.uimchat.binding.adapter.HeadImageViewAdapter.loadImage(this.ivHeader, object);
        }
        // The click commands are plain fields, not observables, so they are rebound only for a new
        // model or a full refresh. mboundView1 runs checkBoxClick and mboundView4 runs
        // btnOnItemOnClick.
        if ((dirtyFlags & 0x50L) != 0) {
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, itemModelCheckBoxClick, false);
            com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, itemModelBtnOnItemOnClick, false);
        }
        // 0x58 covers a new model, a titleName change or a full refresh; in any other pass
        // tvNameText is null and is not applied.
        if ((dirtyFlags & 0x58L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, tvNameText);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
