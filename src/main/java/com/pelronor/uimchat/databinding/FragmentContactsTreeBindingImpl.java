/*
 * Binds the contacts-tree fragment layout to a ContactTreeModel and mirrors its observable fields
 * onto the search box, toolbar include, tree list, notice bar and sort indicator. Each setter and
 * each field-change callback ORs a bit into a shared dirty mask under the object lock, then asks
 * for a rebind. executeBindings later takes that mask, rereads only the model fields whose bits
 * are set, and pushes the values to the views. The one reverse path is the search EditText: user
 * edits are written back into the model's searchText. The included toolbar binding receives its
 * values from here and is executed at the end of each pass.
 */
package com.pelronor.uimchat.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.main.contact.opreate.IDataOpreate;
import com.pelronor.uimchat.ui.main.contact.view.sortlist.IndexBar;
import com.pelronor.uimchat.ui.main.contact.view.tree.ContactTreeModel;
import com.pelronor.uimchat.ui.main.contact.view.tree.bindingadapter.TreeViewAdapter;
import com.pelronor.uimchat.ui.main.contact.view.tree.view.TreeView;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class FragmentContactsTreeBindingImpl extends FragmentContactsTreeBinding  {

    /**
     * Describes the single included layout: slot 7 of the 19-slot bindings array is filled by
     * inflating include_toolbar_contact inside the view at slot 0.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps plain view ids to their slots in the bindings array (8 to 18); these views carry no
     * binding expressions and are only exposed as fields.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 19 is the total number of slots, which must match the count passed to mapBindings in the
        // public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar_contact"},
            new int[] {7},
            new int[] {R.layout.include_toolbar_contact});
        // Slots 0 to 7 are not listed here because they are found by the tags on views that have
        // expressions or are includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.marginTopView, 8);
        sViewsWithIds.put(R.id.orgNotic_iv, 9);
        sViewsWithIds.put(R.id.orgNotic_tv, 10);
        sViewsWithIds.put(R.id.search_Framelayout, 11);
        sViewsWithIds.put(R.id.search1, 12);
        sViewsWithIds.put(R.id.view_line, 13);
        sViewsWithIds.put(R.id.rvSortContact, 14);
        sViewsWithIds.put(R.id.ll_index_panel, 15);
        sViewsWithIds.put(R.id.bar_margin_top, 16);
        sViewsWithIds.put(R.id.index_bar, 17);
        sViewsWithIds.put(R.id.bar_margin_bottom, 18);
    }
    // views
    @NonNull
    private final AutoRelativeLayout mboundView3;
    /**
     * Holds the view at slot 6, which is not exposed through the base class; its visibility
     * follows showType == 2.
     */
    @NonNull
    private final TextView mboundView6;
    // Inverse Binding Event Handlers
    private InverseBindingListener etKeyandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the search EditText's text changes and copies the new text into the model's
        // searchText. If either the model or its searchText field is null, the edit is dropped.
        // Setting the field fires its change callback and marks flag 0x100, so the next pass
        // writes the same text back into the EditText.
        @Override
        public void onChange() {
            // Inverse of vm.searchText.get()
            //         is vm.searchText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etKey);
            // localize variables for thread safety
            // vm.searchText
            ObservableField<java.lang.String> vmSearchText = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.searchText != null
            boolean vmSearchTextJavaLangObjectNull = false;
            // vm
            ContactTreeModel vm = mContactViewModel;



            // Read once into a local so a model swapped in on another thread cannot change between
            // the null check and the use.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmSearchText = vm.searchText;

                vmSearchTextJavaLangObjectNull = (vmSearchText) != (null);
                if (vmSearchTextJavaLangObjectNull) {




                    vmSearchText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /* flag mapping
        flag 0 (0x1L): ContactViewModel.showGroupDisPlay
        flag 1 (0x2L): ContactViewModel.isAddAll
        flag 2 (0x4L): ContactViewModel.sortTips
        flag 3 (0x8L): ContactViewModel.searchIndex
        flag 4 (0x10L): includeToolbar
        flag 5 (0x20L): ContactViewModel.iDataOpreateObservableField
        flag 6 (0x40L): ContactViewModel.treeView
        flag 7 (0x80L): ContactViewModel.showOrgNotic
        flag 8 (0x100L): ContactViewModel.searchText
        flag 9 (0x200L): ContactViewModel.showType
        flag 10 (0x400L): ContactViewModel.showSortTips
        flag 12 (0x1000L): ContactViewModel
    flag mapping end*/
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated view tree and fills an array of 19 slots using the include
     * and id tables above. The private constructor then hands these slots to the base class.
     */
    public FragmentContactsTreeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * The 11 passed to super is the number of observable slots this binding can register, ids 0 to
     * 10, matching the cases in onFieldChange.
     */
    private FragmentContactsTreeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 11
            , (View) bindings[18]
            , (View) bindings[16]
            , (EditText) bindings[2]
            , (IncludeToolbarContactBinding) bindings[7]
            , (IndexBar) bindings[17]
            , (LinearLayout) bindings[15]
            , (AutoLinearLayout) bindings[0]
            , (View) bindings[8]
            , (ImageView) bindings[9]
            , (AutoRelativeLayout) bindings[1]
            , (TextView) bindings[10]
            , (RelativeLayout) bindings[5]
            , (RecyclerView) bindings[14]
            , (ImageView) bindings[12]
            , (AutoRelativeLayout) bindings[11]
            , (TextView) bindings[4]
            , (View) bindings[13]
            );
        // After mapBindings has used the binding tags to find the views, the tags are cleared so
        // they do not remain set on the views.
        this.etKey.setTag(null);
        this.mainIvew.setTag(null);
        this.mboundView3 = (AutoRelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.orgNoticLy.setTag(null);
        this.rvContact.setTag(null);
        this.tvIndicator.setTag(null);
        setRootTag(root);
        // Sets the full-invalidate flag so that the first pass reads every model field and
        // installs the text watcher.
        invalidateAll();
    }

    /**
     * Discards any pending individual bits and sets only 0x2000. Every block in executeBindings
     * tests a mask that includes 0x2000, so all values are recomputed. The toolbar include is
     * invalidated as well, because it keeps its own dirty state.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        includeToolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has dirty bits, or if the included toolbar still has
     * unapplied changes.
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
     * Dispatches a layout variable by its BR id. It returns false for ids that this layout does
     * not declare, so the caller can tell that nothing was set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.view == variableId) {
            setView((View) variable);
        }
        else if (BR.ContactViewModel == variableId) {
            setContactViewModel((ContactTreeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference. No dirty bit is set and no rebind is requested, and
     * executeBindings does not read this field.
     */
    @Override
    public void setView(@Nullable View View) {
        this.mView = View;
    }

    /**
     * Setting bit 0x1000 makes every model-dependent block in executeBindings run again. Each
     * observable is then reread from the new model, and the listener registrations move from the
     * old model's fields to the new model's fields (or are removed when the model is null).
     */
    @Override
    public void setContactViewModel(@Nullable ContactTreeModel ContactViewModel) {
        this.mContactViewModel = ContactViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.ContactViewModel);
        super.requestRebind();
    }

    /**
     * Forwarded to the include so the toolbar binding observes under the same lifecycle as this
     * one.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called by the registered listeners. localFieldId is the slot passed to updateRegistration,
     * and each slot sets the matching flag bit from the flag mapping table (slot n sets bit 1 <<
     * n). Returning true tells the base class that a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 4 is the included toolbar binding. The other slots are fields of the view model.
        switch (localFieldId) {
            case 0 :
                return onChangeContactViewModelShowGroupDisPlay((ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeContactViewModelIsAddAll((ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeContactViewModelSortTips((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeContactViewModelSearchIndex((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeIncludeToolbar((IncludeToolbarContactBinding) object, fieldId);
            case 5 :
                return onChangeContactViewModelIDataOpreateObservableField((ObservableField<IDataOpreate>) object, fieldId);
            case 6 :
                return onChangeContactViewModelTreeView((ObservableField<TreeView>) object, fieldId);
            case 7 :
                return onChangeContactViewModelShowOrgNotic((ObservableField<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeContactViewModelSearchText((ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeContactViewModelShowType((ObservableField<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeContactViewModelShowSortTips((ObservableField<java.lang.Integer>) object, fieldId);
        }
        // An unknown slot id changes nothing and does not trigger a rebind.
        return false;
    }
    private boolean onChangeContactViewModelShowGroupDisPlay(ObservableField<java.lang.Boolean> ContactViewModelShowGroupDisPlay, int fieldId) {
        // Only whole-object notifications mark the field dirty. ObservableField.set reports its
        // change with BR._all, so a set on the field passes this check.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactViewModelIsAddAll(ObservableField<java.lang.Boolean> ContactViewModelIsAddAll, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactViewModelSortTips(ObservableField<java.lang.String> ContactViewModelSortTips, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactViewModelSearchIndex(ObservableField<java.lang.String> ContactViewModelSearchIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change from the toolbar sets bit 0x10. That bit falls outside every model
     * mask in executeBindings, so such a pass only reaches executeBindingsOn(includeToolbar).
     */
    private boolean onChangeIncludeToolbar(IncludeToolbarContactBinding IncludeToolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactViewModelIDataOpreateObservableField(ObservableField<IDataOpreate> ContactViewModelIDataOpreateObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactViewModelTreeView(ObservableField<TreeView> ContactViewModelTreeView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactViewModelShowOrgNotic(ObservableField<java.lang.Boolean> ContactViewModelShowOrgNotic, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactViewModelSearchText(ObservableField<java.lang.String> ContactViewModelSearchText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactViewModelShowType(ObservableField<java.lang.Integer> ContactViewModelShowType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactViewModelShowSortTips(ObservableField<java.lang.Integer> ContactViewModelShowSortTips, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes in two phases. First, for each dirty group it reads the model field,
     * renews the listener registration and computes the derived values. Second, it writes those
     * values to the views. A group mask such as 0x3001 combines one field's bit with the model bit
     * (0x1000) and the full-invalidate bit (0x2000), so the group runs when that field changed,
     * when a new model was set, or after invalidateAll.
     */
    @Override
    protected void executeBindings() {
        // The mask is copied and then zeroed under the lock. A change that arrives during this
        // pass sets fresh bits and schedules another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local so the whole pass works against one model, even if
        // setContactViewModel runs concurrently.
        ContactTreeModel contactViewModel = mContactViewModel;
        // temp variables
        java.lang.Boolean contactViewModelShowGroupDisPlayGet = null;
        java.lang.Boolean contactViewModelIsAddAll = null;
        java.lang.String contactViewModelSortTips1 = null;
        java.lang.String contactViewModelSearchIndex = null;
        java.lang.String contactViewModelSearchText = null;
        java.lang.String contactViewModelITitle = null;
        boolean contactViewModelShowTitle = false;
        boolean contactViewModelShowBack = false;
        boolean contactViewModelCanAddAll = false;
        TreeView contactViewModelTreeViewGet = null;
        BindingCommand groupClick = null;
        BindingCommand backClick = null;
        BindingCommand sortClick = null;
        BindingCommand checkedClick = null;
        BindingCommand closeClick = null;
        BindingCommand uncheckedClick = null;
        int orgNoticVisibility = 0;
        int showType2Visibility = 0;
        int showType1Visibility = 0;
        int showType0Visibility = 0;
        int showSortTipsValue = 0;


        // 0x37ef covers every field bit except 0x10 (toolbar), plus the model and full-invalidate
        // bits. When only the toolbar changed, no model values are read.
        if ((dirtyFlags & 0x37efL) != 0) {



                if ((dirtyFlags & 0x3001L) != 0) {
                        ObservableField<java.lang.Boolean> contactViewModelShowGroupDisPlay;
                        if (contactViewModel != null) {
                            // read ContactViewModel.showGroupDisPlay
                            contactViewModelShowGroupDisPlay = contactViewModel.showGroupDisPlay;
                        }
                        else {
                            contactViewModelShowGroupDisPlay = null;
                        }
                        // updateRegistration must run even when the field is null. It drops the
                        // listener on the previous field, so a replaced model stops triggering
                        // this binding.
                        updateRegistration(0, contactViewModelShowGroupDisPlay);


                        if (contactViewModelShowGroupDisPlay != null) {
                            // read ContactViewModel.showGroupDisPlay.get()
                            contactViewModelShowGroupDisPlayGet = contactViewModelShowGroupDisPlay.get();
                        }
                }

                if ((dirtyFlags & 0x3002L) != 0) {
                        ObservableField<java.lang.Boolean> contactViewModelIsAddAll1;
                        if (contactViewModel != null) {
                            // read ContactViewModel.isAddAll
                            contactViewModelIsAddAll1 = contactViewModel.isAddAll;
                        }
                        else {
                            contactViewModelIsAddAll1 = null;
                        }
                        updateRegistration(1, contactViewModelIsAddAll1);


                        if (contactViewModelIsAddAll1 != null) {
                            // read ContactViewModel.isAddAll.get()
                            contactViewModelIsAddAll = contactViewModelIsAddAll1.get();
                        }
                }

                if ((dirtyFlags & 0x3004L) != 0) {
                        ObservableField<java.lang.String> contactViewModelSortTips;
                        if (contactViewModel != null) {
                            // read ContactViewModel.sortTips
                            contactViewModelSortTips = contactViewModel.sortTips;
                        }
                        else {
                            contactViewModelSortTips = null;
                        }
                        updateRegistration(2, contactViewModelSortTips);


                        if (contactViewModelSortTips != null) {
                            // read ContactViewModel.sortTips.get()
                            contactViewModelSortTips1 = contactViewModelSortTips.get();
                        }
                }

                // The click commands are plain fields, not observables. They are read only when
                // the whole model is new or the binding is fully invalidated, and a later
                // reassignment of them is not noticed on its own.
                if ((dirtyFlags & 0x3000L) != 0 && contactViewModel != null) {
                        // read the ContactViewModel click commands
                        groupClick = contactViewModel.groupClick;
                        backClick = contactViewModel.backClick;
                        sortClick = contactViewModel.sortClick;
                        checkedClick = contactViewModel.checkedClick;
                        closeClick = contactViewModel.closeClick;
                        uncheckedClick = contactViewModel.uncheckedClick;
                }

                if ((dirtyFlags & 0x3008L) != 0) {
                        ObservableField<java.lang.String> contactViewModelSearchIndex1;
                        if (contactViewModel != null) {
                            // read ContactViewModel.searchIndex
                            contactViewModelSearchIndex1 = contactViewModel.searchIndex;
                        }
                        else {
                            contactViewModelSearchIndex1 = null;
                        }
                        updateRegistration(3, contactViewModelSearchIndex1);


                        if (contactViewModelSearchIndex1 != null) {
                            // read ContactViewModel.searchIndex.get()
                            contactViewModelSearchIndex = contactViewModelSearchIndex1.get();
                        }
                }

                if ((dirtyFlags & 0x3020L) != 0) {
                        ObservableField<IDataOpreate> contactViewModelIDataOpreateObservableField;
                        IDataOpreate contactViewModelIDataOpreate;
                        if (contactViewModel != null) {
                            // read ContactViewModel.iDataOpreateObservableField
                            contactViewModelIDataOpreateObservableField = contactViewModel.iDataOpreateObservableField;
                        }
                        else {
                            contactViewModelIDataOpreateObservableField = null;
                        }
                        // Whenever the data-operation object is replaced, the toolbar title, back
                        // button, title visibility and add-all flag are all recomputed from it. If
                        // it is null, they keep their defaults of null and false.
                        updateRegistration(5, contactViewModelIDataOpreateObservableField);


                        if (contactViewModelIDataOpreateObservableField != null) {
                            // read ContactViewModel.iDataOpreateObservableField.get()
                            contactViewModelIDataOpreate = contactViewModelIDataOpreateObservableField.get();
                        }
                        else {
                            contactViewModelIDataOpreate = null;
                        }



                        if (contactViewModelIDataOpreate != null) {
                            // read ContactViewModel.iDataOpreateObservableField.get().canAddAll
                            contactViewModelCanAddAll = contactViewModelIDataOpreate.isCanAddAll();
                            // read ContactViewModel.iDataOpreateObservableField.get().getTitle(getRoot().getResources().getString(R.string.srearchMmsg))
                            contactViewModelITitle = contactViewModelIDataOpreate.getTitle(getRoot().getResources().getString(R.string.srearchMmsg));
                            // read ContactViewModel.iDataOpreateObservableField.get().isShowBack
                            contactViewModelShowBack = contactViewModelIDataOpreate.isShowBack();
                            // read ContactViewModel.iDataOpreateObservableField.get().isShowTitle
                            contactViewModelShowTitle = contactViewModelIDataOpreate.isShowTitle();
                        }
                }

                if ((dirtyFlags & 0x3040L) != 0) {
                        ObservableField<TreeView> contactViewModelTreeView;
                        if (contactViewModel != null) {
                            // read ContactViewModel.treeView
                            contactViewModelTreeView = contactViewModel.treeView;
                        }
                        else {
                            contactViewModelTreeView = null;
                        }
                        updateRegistration(6, contactViewModelTreeView);


                        if (contactViewModelTreeView != null) {
                            // read ContactViewModel.treeView.get()
                            contactViewModelTreeViewGet = contactViewModelTreeView.get();
                        }
                }

                if ((dirtyFlags & 0x3080L) != 0) {
                        ObservableField<java.lang.Boolean> contactViewModelShowOrgNotic1;
                        java.lang.Boolean contactViewModelShowOrgNotic = null;
                        if (contactViewModel != null) {
                            // read ContactViewModel.showOrgNotic
                            contactViewModelShowOrgNotic1 = contactViewModel.showOrgNotic;
                        }
                        else {
                            contactViewModelShowOrgNotic1 = null;
                        }
                        updateRegistration(7, contactViewModelShowOrgNotic1);


                        if (contactViewModelShowOrgNotic1 != null) {
                            // read ContactViewModel.showOrgNotic.get()
                            contactViewModelShowOrgNotic = contactViewModelShowOrgNotic1.get();
                        }


                        // read ViewDataBinding.safeUnbox(ContactViewModel.showOrgNotic.get())
                        boolean safeUnboxShowOrgNotic = ViewDataBinding.safeUnbox(contactViewModelShowOrgNotic);
                    if((dirtyFlags & 0x3080L) != 0) {
                        if(safeUnboxShowOrgNotic) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }


                        // read ViewDataBinding.safeUnbox(ContactViewModel.showOrgNotic.get()) ? View.VISIBLE : View.GONE
                        orgNoticVisibility = safeUnboxShowOrgNotic ? View.VISIBLE : View.GONE;
                }

                if ((dirtyFlags & 0x3100L) != 0) {
                        ObservableField<java.lang.String> contactViewModelSearchText1;
                        if (contactViewModel != null) {
                            // read ContactViewModel.searchText
                            contactViewModelSearchText1 = contactViewModel.searchText;
                        }
                        else {
                            contactViewModelSearchText1 = null;
                        }
                        updateRegistration(8, contactViewModelSearchText1);


                        if (contactViewModelSearchText1 != null) {
                            // read ContactViewModel.searchText.get()
                            contactViewModelSearchText = contactViewModelSearchText1.get();
                        }
                }

                if ((dirtyFlags & 0x3200L) != 0) {
                        ObservableField<java.lang.Integer> contactViewModelShowType;
                        java.lang.Integer contactViewModelShowTypeGet = null;
                        if (contactViewModel != null) {
                            // read ContactViewModel.showType
                            contactViewModelShowType = contactViewModel.showType;
                        }
                        else {
                            contactViewModelShowType = null;
                        }
                        updateRegistration(9, contactViewModelShowType);


                        if (contactViewModelShowType != null) {
                            // read ContactViewModel.showType.get()
                            contactViewModelShowTypeGet = contactViewModelShowType.get();
                        }


                        // read ViewDataBinding.safeUnbox(ContactViewModel.showType.get())
                        int safeUnboxShowType = ViewDataBinding.safeUnbox(contactViewModelShowTypeGet);
                        // At most one of the three comparisons is true, so at most one of the
                        // three views is visible at a time. For any value other than 0, 1 or 2,
                        // all three are GONE.
                        boolean showTypeIs2 = safeUnboxShowType == 2;
                        boolean showTypeIs1 = safeUnboxShowType == 1;
                        boolean showTypeIs0 = safeUnboxShowType == 0;

                    if ((dirtyFlags & 0x3200L) != 0) {
                        if(showTypeIs2) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }
                    if ((dirtyFlags & 0x3200L) != 0) {
                        if(showTypeIs1) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }
                    if ((dirtyFlags & 0x3200L) != 0) {
                        if(showTypeIs0) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                        // read ViewDataBinding.safeUnbox(ContactViewModel.showType.get()) == 2 ? View.VISIBLE : View.GONE
                        showType2Visibility = showTypeIs2 ? View.VISIBLE : View.GONE;
                        // read ViewDataBinding.safeUnbox(ContactViewModel.showType.get()) == 1 ? View.VISIBLE : View.GONE
                        showType1Visibility = showTypeIs1 ? View.VISIBLE : View.GONE;
                        // read ViewDataBinding.safeUnbox(ContactViewModel.showType.get()) == 0 ? View.VISIBLE : View.GONE
                        showType0Visibility = showTypeIs0 ? View.VISIBLE : View.GONE;
                }

                if ((dirtyFlags & 0x3400L) != 0) {
                        ObservableField<java.lang.Integer> contactViewModelShowSortTips;
                        java.lang.Integer contactViewModelShowSortTips1 = null;
                        if (contactViewModel != null) {
                            // read ContactViewModel.showSortTips
                            contactViewModelShowSortTips = contactViewModel.showSortTips;
                        }
                        else {
                            contactViewModelShowSortTips = null;
                        }
                        updateRegistration(10, contactViewModelShowSortTips);


                        if (contactViewModelShowSortTips != null) {
                            // read ContactViewModel.showSortTips.get()
                            contactViewModelShowSortTips1 = contactViewModelShowSortTips.get();
                        }


                        // read ViewDataBinding.safeUnbox(ContactViewModel.showSortTips.get())
                        showSortTipsValue = ViewDataBinding.safeUnbox(contactViewModelShowSortTips1);
                }
        }
        // In the second phase, each view is written only when its group is dirty. Values from
        // groups that were skipped stay at their defaults and are not used.
        if ((dirtyFlags & 0x3008L) != 0) {

            this.etKey.setHint(contactViewModelSearchIndex);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

            TextViewBindingAdapter.setText(this.etKey, contactViewModelSearchText);
        }
        // 0x2000 is set only by invalidateAll, so the text watcher that feeds the inverse listener
        // is installed once rather than on every model change. The sort-contact flag on the
        // toolbar is a constant true.
        if ((dirtyFlags & 0x2000L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.etKey, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etKeyandroidTextAttrChanged);
                this.includeToolbar.setShowSortContact(true);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            this.includeToolbar.setShowTitle(contactViewModelShowTitle);
                this.includeToolbar.setShowBack(contactViewModelShowBack);
                this.includeToolbar.setTitle(contactViewModelITitle);
                this.includeToolbar.setIsShowAddAll(contactViewModelCanAddAll);
        }
        // The six toolbar commands are pushed together. With a null model, each of them is set to
        // null.
        if ((dirtyFlags & 0x3000L) != 0) {

            this.includeToolbar.setBackCommand(backClick);
                this.includeToolbar.setCloseClick(closeClick);
                this.includeToolbar.setCheckedClick(checkedClick);
                this.includeToolbar.setUncheckedClick(uncheckedClick);
                this.includeToolbar.setSortClick(sortClick);
                this.includeToolbar.setGroupClick(groupClick);
        }
        if ((dirtyFlags & 0x3002L) != 0) {

            this.includeToolbar.setIsAddAll(contactViewModelIsAddAll);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

            this.includeToolbar.setShowGroupCheck(contactViewModelShowGroupDisPlayGet);
        }
        if ((dirtyFlags & 0x3200L) != 0) {

            this.mboundView3.setVisibility(showType1Visibility);
                this.mboundView6.setVisibility(showType2Visibility);
                this.rvContact.setVisibility(showType0Visibility);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            this.orgNoticLy.setVisibility(orgNoticVisibility);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            // The binding adapter receives the rvContact RecyclerView and the current TreeView,
            // which may be null when the model or its field is unset.
            TreeViewAdapter.onViewBinding(this.rvContact, contactViewModelTreeViewGet);
        }
        if ((dirtyFlags & 0x3400L) != 0) {

            // The visibility is applied here, and the indicator's text is set separately from
            // sortTips in the block below.
            this.tvIndicator.setVisibility(showSortTipsValue);
        }
        if ((dirtyFlags & 0x3004L) != 0) {

            TextViewBindingAdapter.setText(this.tvIndicator, contactViewModelSortTips1);
        }
        // Runs last so the toolbar values set above are applied to its views in this same pass,
        // rather than waiting for the include's own rebind.
        executeBindingsOn(includeToolbar);
    }
}
