/*
 * Keeps the item_contact views in step with a ContactItemViewModel and an avatar Object by means
 * of a bit set of dirty flags. Setters and change callbacks from the four observed
 * ObservableFields only set bits and request a rebind. executeBindings then copies and clears the
 * bits, reads the model, derives visibility, background, check state and name text, and updates
 * only views whose inputs are dirty. Bits 0x1 to 0x8 stand for isChooseModel, isChecked,
 * isdefaultChecked and titleName. Bit 0x10 stands for the model, 0x20 for the object and 0x40 for
 * full invalidation, and higher bits record which way a condition went.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.binding.adapter.HeadImageViewAdapter;
import com.pelronor.uimchat.ui.main.contact.view.folder.firstview.ContactItemViewModel;
import com.pelronor.uimchat.widget.RoundAngleImageView;
import com.pelronor.uimchat.widget.SmoothCheckBox;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.binding.viewadapter.view.ViewAdapter;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class ItemContactBindingImpl extends ItemContactBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have ids but no expressions get slots 8 to 11, after the bound views in slots
        // 0 to 7. mapBindings fills all twelve slots, which matches the count passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvLocation, 8);
        sViewsWithIds.put(R.id.cb, 9);
        sViewsWithIds.put(R.id.tvIndex, 10);
        sViewsWithIds.put(R.id.vLine, 11);
    }

    // views
    @NonNull
    private final AutoRelativeLayout mboundView1;
    @NonNull
    private final View mboundView3;
    @NonNull
    private final AutoLinearLayout mboundView4;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces that with 0x40.
     * Each read and write holds the lock on this, so no bit is lost between copying and clearing.
     */
    private long mDirtyFlags = -1L;

    public ItemContactBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ItemContactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields. Their slots, 0 to 3, are the ids used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 4
                , (CheckBox) bindings[9]
                , (SmoothCheckBox) bindings[2]
                , (ImageView) bindings[5]
                , (RoundAngleImageView) bindings[6]
                , (AutoLinearLayout) bindings[0]
                , (TextView) bindings[10]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (View) bindings[11]
        );
        // Clearing the tags frees the markers that mapBindings used to find these views.
        // setRootTag then stores this binding on the root view.
        this.contactCheckbox.setTag(null);
        this.contactCheckboxChecked.setTag(null);
        this.ivHeader.setTag(null);
        this.mboundView1 = (AutoRelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (AutoLinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.root.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs because 0x40 lies in each of the masks 0x5f, 0x55, 0x50,
            // 0x52, 0x58 and 0x60, so this one bit redoes all the work.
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
        boolean variableSet = true;
        if (BR.itemModel == variableId) {
            setItemModel((ContactItemViewModel) variable);
        } else if (BR.object == variableId) {
            setObject(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemModel(@Nullable ContactItemViewModel ItemModel) {
        this.mItemModel = ItemModel;
        synchronized (this) {
            // 0x10 is in every mask except 0x60, so a new model refreshes all the model-driven
            // views but not the avatar. setObject's 0x20 does the reverse.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.itemModel);
        super.requestRebind();
    }

    @Override
    public void setObject(@Nullable Object Object) {
        this.mObject = Object;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.object);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItemModelIsChooseModel((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onChangeItemModelIsChecked((ObservableField<Boolean>) object, fieldId);
            case 2:
                return onChangeItemModelIsdefaultChecked((ObservableField<Boolean>) object, fieldId);
            case 3:
                return onChangeItemModelTitleName((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemModelIsChooseModel(ObservableField<Boolean> ItemModelIsChooseModel, int fieldId) {
        // Only a whole-value change (BR._all) marks the bit. Any other field id returns false. The
        // three handlers below follow the same rule with bits 0x2, 0x4 and 0x8.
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

    private boolean onChangeItemModelTitleName(ObservableField<String> ItemModelTitleName, int fieldId) {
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
        long dirtyFlags;
        synchronized (this) {
            // Copying and then zeroing under the lock means changes that arrive while the views
            // are being updated set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContactItemViewModel itemModel = mItemModel;
        Object object = mObject;
        boolean isChooseModelGet;
        BindingCommand itemModelCheckBoxClick;
        BindingCommand itemModelBtnOnItemOnClick;
        boolean isCheckedGet;
        String itemModelTitleNameGet;
        boolean titleNameEmpty;

        // 0x5f gathers every bit that feeds the model reads. When none is set, the else branch
        // yields neutral values that no apply block uses, because those blocks test the same
        // masks.
        if ((dirtyFlags & 0x5fL) != 0) {
            if ((dirtyFlags & 0x55L) != 0) {
                ObservableField<Boolean> itemModelIsChooseModel = null;
                if (itemModel != null) {
                    // read itemModel.isChooseModel
                    itemModelIsChooseModel = itemModel.isChooseModel;
                }
                // Registering slot 0 with the current field, or with null, moves the listener off
                // any previous model's field. Later changes then arrive in onFieldChange case 0.
                updateRegistration(0, itemModelIsChooseModel);

                // read safeUnbox(itemModel.isChooseModel.get())
                isChooseModelGet = ViewDataBinding.safeUnbox(itemModelIsChooseModel != null ? itemModelIsChooseModel.get() : null);
                // In choose mode, bits 0x100 and 0x10000 are added to the local copy so that the
                // isdefaultChecked block below runs. Outside choose mode that field is neither
                // read nor registered.
                if (isChooseModelGet) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x8000L;
                }
            } else {
                isChooseModelGet = false;
            }

            // The commands depend only on the model reference, so they are reread just for bits
            // 0x10 or 0x40. A null model leaves both commands null.
            if ((dirtyFlags & 0x50L) != 0 && itemModel != null) {
                // read itemModel.checkBoxClick
                itemModelCheckBoxClick = itemModel.checkBoxClick;
                // read itemModel.btnOnItemOnClick
                itemModelBtnOnItemOnClick = itemModel.btnOnItemOnClick;
            } else {
                itemModelCheckBoxClick = null;
                itemModelBtnOnItemOnClick = null;
            }

            if ((dirtyFlags & 0x52L) != 0) {
                ObservableField<Boolean> itemModelIsChecked = null;
                if (itemModel != null) {
                    // read itemModel.isChecked
                    itemModelIsChecked = itemModel.isChecked;
                }
                updateRegistration(1, itemModelIsChecked);

                // read safeUnbox(itemModel.isChecked.get())
                isCheckedGet = ViewDataBinding.safeUnbox(itemModelIsChecked != null ? itemModelIsChecked.get() : null);
            } else {
                isCheckedGet = false;
            }

            if ((dirtyFlags & 0x58L) != 0) {
                ObservableField<String> itemModelTitleName = null;
                if (itemModel != null) {
                    // read itemModel.titleName
                    itemModelTitleName = itemModel.titleName;
                }
                updateRegistration(3, itemModelTitleName);

                // A null field and a null value both make TextUtils.isEmpty return true, which
                // selects the fallback name.
                if (itemModelTitleName != null) {
                    // read itemModel.titleName.get()
                    itemModelTitleNameGet = itemModelTitleName.get();
                } else {
                    itemModelTitleNameGet = null;
                }

                // read TextUtils.isEmpty(itemModel.titleName.get())
                titleNameEmpty = TextUtils.isEmpty(itemModelTitleNameGet);
                if (titleNameEmpty) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            } else {
                itemModelTitleNameGet = null;
                titleNameEmpty = false;
            }
        } else {
            itemModelCheckBoxClick = null;
            itemModelBtnOnItemOnClick = null;
            itemModelTitleNameGet = null;
            isChooseModelGet = false;
            titleNameEmpty = false;
            isCheckedGet = false;
        }

        Boolean isdefaultCheckedGet;
        boolean notDefaultChecked;
        // Reached only through the bits set at 475 in this same pass. A change to isdefaultChecked
        // therefore goes through mask 0x55, which holds 0x4, and isChooseModel is re-read on the
        // way.
        if ((dirtyFlags & 0x10100L) != 0) {
            ObservableField<Boolean> itemModelIsdefaultChecked = null;
            if (itemModel != null) {
                // read itemModel.isdefaultChecked
                itemModelIsdefaultChecked = itemModel.isdefaultChecked;
            }
            updateRegistration(2, itemModelIsdefaultChecked);

            if (itemModelIsdefaultChecked != null) {
                // read itemModel.isdefaultChecked.get()
                isdefaultCheckedGet = itemModelIsdefaultChecked.get();
            } else {
                isdefaultCheckedGet = null;
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                // A null isdefaultChecked unboxes to false, so notDefaultChecked becomes true and
                // the item is treated as selectable.
                notDefaultChecked = !ViewDataBinding.safeUnbox(isdefaultCheckedGet);
            } else {
                notDefaultChecked = false;
            }
        } else {
            isdefaultCheckedGet = null;
            notDefaultChecked = false;
        }

        // an empty title falls back to the "unknown" string
        String tvNameText = (dirtyFlags & 0x58L) != 0
                ? (titleNameEmpty ? tvName.getResources().getString(R.string.unknown) : itemModelTitleNameGet)
                : null;

        int contactCheckboxCheckedVisibility;
        int mboundView3Visibility;
        int mboundView1Visibility;
        int rootColor;
        // Example 1: choose mode with isdefaultChecked false shows mboundView1, hides mboundView3
        // and the checked icon, and uses a white background. Example 2: isdefaultChecked true
        // hides mboundView1, shows mboundView3 and the icon, and uses color_f0f0f0. Example 3:
        // outside choose mode, mboundView3 is shown and mboundView1 and the icon are hidden on
        // white.
        if ((dirtyFlags & 0x55L) != 0) {
            // in choose mode: whether the item is checked by default
            boolean chooseAndDefaultChecked = isChooseModelGet ? ViewDataBinding.safeUnbox(isdefaultCheckedGet) : false;
            // in choose mode: whether the item can still be toggled
            boolean chooseAndNotDefaultChecked = isChooseModelGet && notDefaultChecked;
            if (chooseAndNotDefaultChecked) {
                dirtyFlags |= 0x4000L;
                dirtyFlags |= 0x40000L;
            } else {
                dirtyFlags |= 0x2000L;
                dirtyFlags |= 0x20000L;
            }
            mboundView3Visibility = chooseAndNotDefaultChecked ? View.GONE : View.VISIBLE;
            mboundView1Visibility = chooseAndNotDefaultChecked ? View.VISIBLE : View.GONE;
            if (chooseAndDefaultChecked) {
                dirtyFlags |= 0x400L;
                dirtyFlags |= 0x1000L;
            } else {
                dirtyFlags |= 0x200L;
                dirtyFlags |= 0x800L;
            }
            contactCheckboxCheckedVisibility = chooseAndDefaultChecked ? View.VISIBLE : View.GONE;
            rootColor = chooseAndDefaultChecked
                    ? getColorFromResource(this.root, R.color.color_f0f0f0)
                    : getColorFromResource(this.root, R.color.white);
        } else {
            rootColor = 0;
            contactCheckboxCheckedVisibility = 0;
            mboundView1Visibility = 0;
            mboundView3Visibility = 0;
        }

        if ((dirtyFlags & 0x52L) != 0) {
            // Sets the checkbox from isChecked and passes no listener. A null model or field binds
            // it unchecked.
            SmoothCheckBox.initChecked(this.contactCheckbox, isCheckedGet, (SmoothCheckBox.OnCheckedChangeListener) null);
        }
        if ((dirtyFlags & 0x55L) != 0) {
            this.contactCheckboxChecked.setVisibility(contactCheckboxCheckedVisibility);
            this.mboundView1.setVisibility(mboundView1Visibility);
            this.mboundView3.setVisibility(mboundView3Visibility);
            ViewBindingAdapter.setBackground(this.root, Converters.convertColorToDrawable(rootColor));
        }
        // Only a new object or a full invalidation reloads the avatar. Changes inside the model
        // never reload the image.
        if ((dirtyFlags & 0x60L) != 0) {
            HeadImageViewAdapter.loadImage(this.ivHeader, object);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // mboundView1 gets the checkbox command and mboundView4 the item click command. Both
            // are bound to null when the model is null.
            ViewAdapter.onClickCommand(this.mboundView1, itemModelCheckBoxClick, false);
            ViewAdapter.onClickCommand(this.mboundView4, itemModelBtnOnItemOnClick, false);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            // Receives either the title or the unknown string, and never an empty title.
            TextViewBindingAdapter.setText(this.tvName, tvNameText);
        }
    }
}
