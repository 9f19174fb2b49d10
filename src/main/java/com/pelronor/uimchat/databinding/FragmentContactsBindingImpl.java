/*
 * Keeps the contacts screen in step with a ContactViewModel: the search field, an included toolbar
 * binding, a list of IDataNode items and a text view that shows only while that list is empty.
 * Each observable on the view model has its own bit in mDirtyFlags, which the setters and
 * onFieldChange set under a lock. executeBindings takes and clears those bits, re-reads only the
 * values whose bits are set and pushes them to the views and the toolbar. Text the user types goes
 * back into searchText through the etKeyandroidTextAttrChanged listener, so the field and the view
 * model stay two-way linked.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.ui.main.contact.view.folder.firstview.ContactViewModel;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.binding.viewadapter.listview.BindingRecyclerViewAdapters;
import com.pelronor.uimcore.bindingcollection.adapter.BindingCollectionAdapters;
import com.pelronor.uimcore.bindingcollection.adapter.OnItemBind;
import com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter;
import com.pelronor.uimcore.bindingcollection.recyclerview.LayoutManagers;

/**
 * Views come from the 8-slot array built by mapBindings; observables sit in 10 listener slots,
 * numbered 0 to 9 to match the cases in onFieldChange.
 */
public class FragmentContactsBindingImpl extends FragmentContactsBinding  {

    /**
     * Says that slot 0 (the root layout) includes include_toolbar_contact, whose binding is placed
     * in slot 4 and handed to the superclass as includeToolbar.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 8 matches the slot count given to mapBindings in the public constructor, so indices
        // 0 to 7 are the only valid slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar_contact"},
            new int[] {4},
            new int[] {R.layout.include_toolbar_contact});
        // These views have ids but no bound expressions, so they get fixed slots 5, 6 and 7 here
        // and are passed to the superclass without any later updates.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_Framelayout, 5);
        sViewsWithIds.put(R.id.search1, 6);
        sViewsWithIds.put(R.id.view_line, 7);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView3;
    // Inverse Binding Event Handlers
    private InverseBindingListener etKeyandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when etKey's text changes and copies the new text into
        // mContactViewModel.searchText. If the view model or its searchText field is null, the
        // typed text is dropped without error.
        @Override
        public void onChange() {
            // Inverse of mContactViewModel.searchText.get()
            //         is mContactViewModel.searchText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etKey);
            // localize variables for thread safety
            // mContactViewModel.searchText != null
            boolean mContactViewModelSearchTextJavaLangObjectNull = false;
            // mContactViewModel != null
            boolean mContactViewModelJavaLangObjectNull = false;
            // mContactViewModel.searchText
            android.databinding.ObservableField<java.lang.String> mContactViewModelSearchText = null;
            // mContactViewModel
            com.pelronor.uimchat.ui.main.contact.view.folder.firstview.ContactViewModel mContactViewModel = FragmentContactsBindingImpl.this.mContactViewModel;

            // The field is read once into a local before the checks, so a view model swapped in on
            // another thread can't turn the null checks stale halfway through.
            mContactViewModelJavaLangObjectNull = (mContactViewModel) != (null);
            if (mContactViewModelJavaLangObjectNull) {

                mContactViewModelSearchText = mContactViewModel.searchText;

                mContactViewModelSearchTextJavaLangObjectNull = (mContactViewModelSearchText) != (null);
                if (mContactViewModelSearchTextJavaLangObjectNull) {

                    // Setting searchText notifies its listener, which reaches onFieldChange case 8
                    // and marks 0x100, so the next pass writes the value back to etKey.
                    mContactViewModelSearchText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Starts as all ones, but the constructor's call to invalidateAll replaces that with 0x1000
     * before the first pass.
     */
    private long mDirtyFlags = -1L;

    public FragmentContactsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills the 8-slot array that the private
        // constructor takes apart by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentContactsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of observable slots used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 10
            , (android.widget.EditText) bindings[1]
            , (com.pelronor.uimchat.databinding.IncludeToolbarContactBinding) bindings[4]
            , (com.zhy.autolayout.AutoRelativeLayout) bindings[0]
            , (com.lqr.recyclerview.LQRRecyclerView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (com.zhy.autolayout.AutoRelativeLayout) bindings[5]
            , (android.view.View) bindings[7]
            );
        // Clears the tag that marked each bound view once its slot has been filled, so the tag
        // isn't read again.
        this.etKey.setTag(null);
        this.mainIvew.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.rvContacts.setTag(null);
        // The root is tagged with this binding so the binding can later be found from its view.
        setRootTag(root);
        // The first pass is requested from here, so a new instance binds the full layout even
        // before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assignment, not OR: every earlier bit is replaced by 0x1000. Every mask in
        // executeBindings contains 0x1000, so every block runs.
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        // The included toolbar keeps its own flags, so it must be invalidated separately or it
        // would keep stale values.
        includeToolbar.invalidateAll();
        // Only schedules a rebind; the work runs later in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending bits count as unbound work even while no pass has been scheduled yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts, because executeBindings drives that
        // binding too.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other variable id, so the caller can tell the id is not used by
        // this layout.
        boolean variableSet = true;
        if (BR.view == variableId) {
            setView((android.view.View) variable);
        }
        else if (BR.ContactViewModel == variableId) {
            setContactViewModel((com.pelronor.uimchat.ui.main.contact.view.folder.firstview.ContactViewModel) variable);
        }
        else {
            // Unknown ids leave the binding unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable android.view.View View) {
        // Only stores the view: no dirty bit is set and no rebind is requested, so nothing on
        // screen reacts to this value.
        this.mView = View;
    }

    @Override
    public void setContactViewModel(@Nullable com.pelronor.uimchat.ui.main.contact.view.folder.firstview.ContactViewModel ContactViewModel) {
        this.mContactViewModel = ContactViewModel;
        synchronized(this) {
                // 0x800 is part of every mask in executeBindings (each contains 0x1800), so a new
                // view model re-reads every field and re-registers every observable.
                mDirtyFlags |= 0x800L;
        }
        // Lets anyone observing this binding's ContactViewModel property know that it was
        // replaced.
        notifyPropertyChanged(BR.ContactViewModel);
        // Scheduling is left to the superclass, so several setter calls in a row can share one
        // pass.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same lifecycle owner is passed to the included toolbar so both bindings follow the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration; slot 3 is the included toolbar,
        // and the rest are observables on the view model.
        switch (localFieldId) {
            case 0 :
                return onChangeContactViewModelIsAddAll((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeContactViewModelSearchIndex((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeContactViewModelDataList((android.databinding.ObservableArrayList<com.pelronor.uimchat.ui.main.contact.data.IDataNode>) object, fieldId);
            case 3 :
                return onChangeIncludeToolbar((com.pelronor.uimchat.databinding.IncludeToolbarContactBinding) object, fieldId);
            case 4 :
                return onChangeContactViewModelIsShowBack((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeContactViewModelTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeContactViewModelIsShowFolderContact((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeContactViewModelIsShowAddAll((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeContactViewModelSearchText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeContactViewModelShowTitle((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        // Any slot outside 0 to 9 is reported as not handled and sets no bit.
        return false;
    }
    private boolean onChangeContactViewModelIsAddAll(android.databinding.ObservableField<java.lang.Boolean> ContactViewModelIsAddAll, int fieldId) {
        // Only a BR._all notification marks the flag; any other fieldId returns false and leaves
        // the flags alone. Each handler below follows the same pattern with its own bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactViewModelSearchIndex(android.databinding.ObservableField<java.lang.String> ContactViewModelSearchIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactViewModelDataList(android.databinding.ObservableArrayList<com.pelronor.uimchat.ui.main.contact.data.IDataNode> ContactViewModelDataList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.pelronor.uimchat.databinding.IncludeToolbarContactBinding IncludeToolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactViewModelIsShowBack(android.databinding.ObservableField<java.lang.Boolean> ContactViewModelIsShowBack, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactViewModelTitle(android.databinding.ObservableField<java.lang.String> ContactViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactViewModelIsShowFolderContact(android.databinding.ObservableField<java.lang.Boolean> ContactViewModelIsShowFolderContact, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactViewModelIsShowAddAll(android.databinding.ObservableField<java.lang.Boolean> ContactViewModelIsShowAddAll, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactViewModelSearchText(android.databinding.ObservableField<java.lang.String> ContactViewModelSearchText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactViewModelShowTitle(android.databinding.ObservableField<java.lang.Boolean> ContactViewModelShowTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The lock guards only the swap: changes that arrive during the pass set new bits and are
        // picked up by the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses the same view model even if it is
        // replaced meanwhile.
        ContactViewModel contactViewModel = mContactViewModel;
        BindingCommand contactViewModelBackClick = null;
        BindingCommand contactViewModelCheckedClick = null;
        BindingCommand contactViewModelCloseClick = null;
        BindingCommand contactViewModelUncheckedClick = null;
        java.lang.String contactViewModelSearchTextGet = null;
        java.lang.Boolean contactViewModelShowTitleGet = null;
        ObservableArrayList<IDataNode> contactViewModelDataList = null;
        BindingRecyclerViewAdapter<IDataNode> contactViewModelAdapter = null;
        int viewsAndroidVISIBLETvEmptyContactViewModelDataListGetInt11 = 0;
        java.lang.String contactViewModelSearchIndexGet = null;
        java.lang.String contactViewModelTitleGet = null;
        java.lang.Boolean contactViewModelIsShowFolderContactGet = null;
        OnItemBind<IDataNode> contactViewModelItemBinding = null;
        java.lang.Boolean contactViewModelIsShowBackGet = null;
        int viewsAndroidVISIBLETvEmptyContactViewModelDataListGetInt10 = 0;
        java.lang.Boolean contactViewModelIsShowAddAllGet = null;
        java.lang.Boolean contactViewModelIsAddAllGet = null;
        int contactViewModelDataListSizeInt2Int0 = 0;
        boolean contactViewModelDataListSizeInt2 = false;

        // 0x1bf7 covers every bit except 0x8 (includeToolbar) and 0x400, so a change that only
        // touched the toolbar skips all view-model reads.
        if ((dirtyFlags & 0x1bf7L) != 0) {

            // 0x1804 means dataList changed, the view model was replaced, or everything was
            // invalidated. For example, a new view model with 3 items makes the list visible and
            // hides mboundView3.
            if ((dirtyFlags & 0x1804L) != 0) {

                // With no view model, the three values stay null and the list is treated as empty.
                if (contactViewModel != null) {
                    contactViewModelItemBinding = contactViewModel.itemBinding;
                    contactViewModelDataList = contactViewModel.dataList;
                    contactViewModelAdapter = contactViewModel.adapter;
                }
                // Called even when the list is null, so the listener on the old list is removed
                // and is not left attached.
                updateRegistration(2, contactViewModelDataList);

                // A null list counts as size 0, so it shows the same empty state as a real empty
                // list.
                contactViewModelDataListSizeInt2Int0 = ((contactViewModelDataList != null) ? contactViewModelDataList.size() : 0);

                contactViewModelDataListSizeInt2 = (contactViewModelDataListSizeInt2Int0) > (0);
                if ((dirtyFlags & 0x1804L) != 0) {
                    if (contactViewModelDataListSizeInt2) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                }

                // the empty hint shows only while the list is empty
                viewsAndroidVISIBLETvEmptyContactViewModelDataListGetInt10 = contactViewModelDataListSizeInt2 ? View.GONE : View.VISIBLE;
                // rvContacts gets the opposite of mboundView3: visible for 1 or more items, GONE
                // for 0.
                viewsAndroidVISIBLETvEmptyContactViewModelDataListGetInt11 = contactViewModelDataListSizeInt2 ? View.VISIBLE : View.GONE;
            }
            // Each block below reads one observable, registers it in its own slot, and unwraps it
            // with get(); a missing field or view model becomes null.
            if ((dirtyFlags & 0x1801L) != 0) {
                ObservableField<java.lang.Boolean> contactViewModelIsAddAll = null;
                if (contactViewModel != null) {
                    contactViewModelIsAddAll = contactViewModel.isAddAll;
                }
                updateRegistration(0, contactViewModelIsAddAll);

                contactViewModelIsAddAllGet = ((contactViewModelIsAddAll != null) ? contactViewModelIsAddAll.get() : null);
            }
            // The click commands are plain fields with no registration, so later changes to them
            // show up only when the view model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x1800L) != 0) {
                if (contactViewModel != null) {
                    contactViewModelBackClick = contactViewModel.backClick;
                    contactViewModelCheckedClick = contactViewModel.checkedClick;
                    contactViewModelCloseClick = contactViewModel.closeClick;
                    contactViewModelUncheckedClick = contactViewModel.uncheckedClick;
                }
            }
            if ((dirtyFlags & 0x1802L) != 0) {
                ObservableField<java.lang.String> contactViewModelSearchIndex = null;
                if (contactViewModel != null) {
                    contactViewModelSearchIndex = contactViewModel.searchIndex;
                }
                updateRegistration(1, contactViewModelSearchIndex);

                contactViewModelSearchIndexGet = ((contactViewModelSearchIndex != null) ? contactViewModelSearchIndex.get() : null);
            }
            if ((dirtyFlags & 0x1810L) != 0) {
                ObservableField<java.lang.Boolean> contactViewModelIsShowBack = null;
                if (contactViewModel != null) {
                    contactViewModelIsShowBack = contactViewModel.isShowBack;
                }
                updateRegistration(4, contactViewModelIsShowBack);

                contactViewModelIsShowBackGet = ((contactViewModelIsShowBack != null) ? contactViewModelIsShowBack.get() : null);
            }
            if ((dirtyFlags & 0x1820L) != 0) {
                ObservableField<java.lang.String> contactViewModelTitle = null;
                if (contactViewModel != null) {
                    contactViewModelTitle = contactViewModel.title;
                }
                updateRegistration(5, contactViewModelTitle);

                contactViewModelTitleGet = ((contactViewModelTitle != null) ? contactViewModelTitle.get() : null);
            }
            if ((dirtyFlags & 0x1840L) != 0) {
                ObservableField<java.lang.Boolean> contactViewModelIsShowFolderContact = null;
                if (contactViewModel != null) {
                    contactViewModelIsShowFolderContact = contactViewModel.isShowFolderContact;
                }
                updateRegistration(6, contactViewModelIsShowFolderContact);

                contactViewModelIsShowFolderContactGet = ((contactViewModelIsShowFolderContact != null) ? contactViewModelIsShowFolderContact.get() : null);
            }
            if ((dirtyFlags & 0x1880L) != 0) {
                ObservableField<java.lang.Boolean> contactViewModelIsShowAddAll = null;
                if (contactViewModel != null) {
                    contactViewModelIsShowAddAll = contactViewModel.isShowAddAll;
                }
                updateRegistration(7, contactViewModelIsShowAddAll);

                contactViewModelIsShowAddAllGet = ((contactViewModelIsShowAddAll != null) ? contactViewModelIsShowAddAll.get() : null);
            }
            if ((dirtyFlags & 0x1900L) != 0) {
                ObservableField<java.lang.String> contactViewModelSearchText = null;
                if (contactViewModel != null) {
                    contactViewModelSearchText = contactViewModel.searchText;
                }
                updateRegistration(8, contactViewModelSearchText);

                contactViewModelSearchTextGet = ((contactViewModelSearchText != null) ? contactViewModelSearchText.get() : null);
            }
            if ((dirtyFlags & 0x1a00L) != 0) {
                ObservableField<java.lang.Boolean> contactViewModelShowTitle = null;
                if (contactViewModel != null) {
                    contactViewModelShowTitle = contactViewModel.showTitle;
                }
                updateRegistration(9, contactViewModelShowTitle);

                contactViewModelShowTitleGet = ((contactViewModelShowTitle != null) ? contactViewModelShowTitle.get() : null);
            }
        }
        // The write phase uses the same masks as the read phase, so a view is written only when
        // its value was read in this pass.
        if ((dirtyFlags & 0x1802L) != 0) {

            this.etKey.setHint(contactViewModelSearchIndexGet);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            TextViewBindingAdapter.setText(this.etKey, contactViewModelSearchTextGet);
        }
        // The text watcher and the fixed sort flag are set only on a full invalidation; they stay
        // in place for later passes.
        if ((dirtyFlags & 0x1000L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.etKey, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etKeyandroidTextAttrChanged);
            this.includeToolbar.setShowSortContact(true);
        }
        // Each toolbar setter marks the included binding dirty; the values are applied when
        // executeBindingsOn runs at the end.
        if ((dirtyFlags & 0x1a00L) != 0) {

            this.includeToolbar.setShowTitle(contactViewModelShowTitleGet);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            this.includeToolbar.setShowBack(contactViewModelIsShowBackGet);
        }
        // All four commands move together under 0x1800, because they change only when the view
        // model does.
        if ((dirtyFlags & 0x1800L) != 0) {

            this.includeToolbar.setBackCommand(contactViewModelBackClick);
            this.includeToolbar.setCloseClick(contactViewModelCloseClick);
            this.includeToolbar.setCheckedClick(contactViewModelCheckedClick);
            this.includeToolbar.setUncheckedClick(contactViewModelUncheckedClick);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            this.includeToolbar.setTitle(contactViewModelTitleGet);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            this.includeToolbar.setIsShowFolderContact(contactViewModelIsShowFolderContactGet);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            this.includeToolbar.setIsAddAll(contactViewModelIsAddAllGet);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            this.includeToolbar.setIsShowAddAll(contactViewModelIsShowAddAllGet);
        }
        // Visibility and the adapter are set together so the list and the empty hint never
        // disagree about the item count.
        if ((dirtyFlags & 0x1804L) != 0) {

            this.mboundView3.setVisibility(viewsAndroidVISIBLETvEmptyContactViewModelDataListGetInt10);
            this.rvContacts.setVisibility(viewsAndroidVISIBLETvEmptyContactViewModelDataListGetInt11);
            // The item binding, list and adapter all come from the view model; null for each of
            // them is passed on as-is.
            BindingRecyclerViewAdapters.setAdapter(this.rvContacts, BindingCollectionAdapters.toItemBinding(contactViewModelItemBinding), contactViewModelDataList, contactViewModelAdapter, (BindingRecyclerViewAdapter.ItemIds)null, (BindingRecyclerViewAdapter.ViewHolderFactory)null, (LayoutManagers.LayoutManagerFactory)null);
        }
        // Runs after every toolbar setter above, so the toolbar applies this pass's values in the
        // same frame.
        executeBindingsOn(includeToolbar);
    }
    /* flag mapping
        flag 0 (0x1L): contactViewModel.isAddAll
        flag 1 (0x2L): contactViewModel.searchIndex
        flag 2 (0x4L): contactViewModel.dataList
        flag 3 (0x8L): includeToolbar
        flag 4 (0x10L): contactViewModel.isShowBack
        flag 5 (0x20L): contactViewModel.title
        flag 6 (0x40L): contactViewModel.isShowFolderContact
        flag 7 (0x80L): contactViewModel.isShowAddAll
        flag 8 (0x100L): contactViewModel.searchText
        flag 9 (0x200L): contactViewModel.showTitle
        flag 11 (0x800L): contactViewModel
        flag 12 (0x1000L): invalidateAll
    flag mapping end*/
}
