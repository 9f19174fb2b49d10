/*
 * Binds a MemberMessageViewModel to the member message layout. The view model's title, back
 * command and view reference go to the included toolbar, and so does the session's type. The
 * session list drives both the recycler adapter and which of the list or the empty placeholder is
 * shown. Setters and change callbacks raise bits in mDirtyFlags; executeBindings snapshots them,
 * refreshes only the groups whose mask matches, then always runs the toolbar's own bindings. Bits
 * are 0x1 session, 0x2 session list, 0x4 toolbar binding, 0x8 new view model, 0x10 session type
 * and 0x20 full invalidation.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelronor.uimchat.BR;

public class FragmentMemberMessageBindingImpl extends FragmentMemberMessageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // The root layout at index 0 includes include_toolbar, whose binding lands at slot 3 of the
    // four-slot array filled by mapBindings.
    sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {3},
            new int[] {com.pelronor.uimchat.R.layout.include_toolbar});
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final com.zhy.autolayout.AutoLinearLayout mboundView2;

  public FragmentMemberMessageBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentMemberMessageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local field ids, matching the three cases handled in onFieldChange.
    super(bindingComponent, root, 3
      , (com.pelronor.uimchat.databinding.IncludeToolbarBinding) bindings[3]
      , (com.zhy.autolayout.AutoLinearLayout) bindings[0]
      , (com.lqr.recyclerview.LQRRecyclerView) bindings[1]
      );
    this.mainIvew.setTag(null);
    this.mboundView2 = (com.zhy.autolayout.AutoLinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.rvRecentMessage.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 alone is enough because it lies inside every mask executeBindings tests; the
        // toolbar is invalidated separately below.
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
    // Pending work in the toolbar counts as pending here, because each pass of this binding ends
    // by running the toolbar's bindings.
    if (includeToolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.vm == variableId) {
      setVm((com.pelronor.uimchat.ui.main.search.member.MemberMessageViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable com.pelronor.uimchat.ui.main.search.member.MemberMessageViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the included toolbar uses the same lifecycle owner as this binding.
    includeToolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeVmSession((com.pelronor.uimchat.service.model.Session) object, fieldId);
      case 1 :
        return onChangeVmSessionList((android.databinding.ObservableArrayList<com.pelronor.uimchat.service.model.Session>) object, fieldId);
      case 2 :
        return onChangeIncludeToolbar((com.pelronor.uimchat.databinding.IncludeToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmSession(com.pelronor.uimchat.service.model.Session VmSession, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.sessionType) {
      synchronized(this) {
          // A sessionType change sets only 0x10, which matches 0x39 and none of the other inner
          // masks, so just the toolbar's session type is refreshed.
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmSessionList(android.databinding.ObservableArrayList<com.pelronor.uimchat.service.model.Session> VmSessionList, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeIncludeToolbar(com.pelronor.uimchat.databinding.IncludeToolbarBinding IncludeToolbar, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          // No mask in executeBindings contains 0x4, so a toolbar change recomputes nothing here;
          // the requested pass still runs the toolbar's bindings at its end.
          mDirtyFlags |= 0x4L;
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
    java.lang.String vmTitle = null;
    com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter<com.pelronor.uimchat.service.model.Session> vmAdapter = null;
    com.pelronor.uimchat.ui.main.search.member.MemberMessageViewModel vm = mVm;
    com.pelronor.uimchat.service.model.Session vmSession = null;
    boolean vmSessionListIsNull = false;
    int vmSessionType = 0;
    boolean vmSessionListIsEmpty1 = false;
    com.pelronor.uimcore.binding.command.BindingCommand vmBackClick = null;
    com.pelronor.uimchat.ui.main.search.ISearchMsgView vmIView = null;
    android.databinding.ObservableArrayList<com.pelronor.uimchat.service.model.Session> vmSessionList = null;
    int vmSessionListSize = 0;
    int emptyViewVisibility = 0;
    int listVisibility = 0;

    if ((dirtyFlags & 0x3bL) != 0) {
      if ((dirtyFlags & 0x39L) != 0) {
        if (vm != null) {
          // read vm.session
          vmSession = vm.session;
        }
        // Moves the session listener to the current session object, so its field changes arrive as
        // local field 0.
        updateRegistration(0, vmSession);
        if (vmSession != null) {
          // read vm.session.sessionType
          vmSessionType = vmSession.getSessionType();
        }
      }
      if ((dirtyFlags & 0x2aL) != 0) {
        if (vm != null) {
          // read vm.sessionList
          vmSessionList = vm.sessionList;
          // read vm.adapter
          vmAdapter = vm.adapter;
        }
        // Moves the list listener to the current list, so its mutations arrive as local field 1.
        updateRegistration(1, vmSessionList);

        // read vm.sessionList == null
        vmSessionListIsNull = (vmSessionList) == (null);
        if ((dirtyFlags & 0x2aL) != 0) {
          if (vmSessionListIsNull) {
            // The local copy gets extra bits: 0x800 for a null list and 0x400 for a present one,
            // and only 0x400 leads to reading the size below.
            dirtyFlags |= 0x800L;
          }
          else {
            dirtyFlags |= 0x400L;
          }
        }
      }
      if ((dirtyFlags & 0x28L) != 0) {
        if (vm != null) {
          // read vm.title
          vmTitle = vm.title;
          // read vm.backCommand
          vmBackClick = vm.backCommand;
          // read vm.iView
          vmIView = vm.iView;
        }
      }
    }

    if ((dirtyFlags & 0x400L) != 0) {
      if ((vmSessionList) != null) {
        // read vm.sessionList.size()
        vmSessionListSize = (vmSessionList).size();
      }


      // read vm.sessionList.size() == 0
      vmSessionListIsEmpty1 = (vmSessionListSize) == (0);
    }
    if ((dirtyFlags & 0x2aL) != 0) {
      // a missing list is shown like an empty one
      if (vmSessionListIsNull) {
        vmSessionListIsEmpty1 = true;
      }

      if ((dirtyFlags & 0x2aL) != 0) {
        if (vmSessionListIsEmpty1) {
          dirtyFlags |= 0x80L;
          dirtyFlags |= 0x200L;
        }
        else {
          dirtyFlags |= 0x40L;
          dirtyFlags |= 0x100L;
        }
      }

      // read vm.sessionList.isEmpty() ? View.VISIBLE : View.GONE
      emptyViewVisibility = (vmSessionListIsEmpty1) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
      // read vm.sessionList.isEmpty() ? View.GONE : View.VISIBLE
      listVisibility = (vmSessionListIsEmpty1) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
    }
    if ((dirtyFlags & 0x20L) != 0) {
      // The back button is switched on only in a full invalidation pass; later passes leave it as
      // set.
      this.includeToolbar.setShowBack(true);
    }
    if ((dirtyFlags & 0x28L) != 0) {
      // Sent only under 0x8 or 0x20, so session or list changes leave these toolbar values as they
      // were.
      this.includeToolbar.setBackCommand(vmBackClick);
      this.includeToolbar.setTitle(vmTitle);
      this.includeToolbar.setIView(vmIView);
    }
    if ((dirtyFlags & 0x39L) != 0) {
      this.includeToolbar.setSessionType(vmSessionType);
    }
    if ((dirtyFlags & 0x2aL) != 0) {
      this.mboundView2.setVisibility(emptyViewVisibility);
      this.rvRecentMessage.setVisibility(listVisibility);

      com.pelronor.uimcore.binding.viewadapter.listview.BindingRecyclerViewAdapters.setAdapter(this.rvRecentMessage, (com.pelronor.uimcore.bindingcollection.adapter.ItemBinding)null, vmSessionList, vmAdapter, (com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter.ItemIds)null, (com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter.ViewHolderFactory)null, (com.pelronor.uimcore.bindingcollection.recyclerview.LayoutManagers.LayoutManagerFactory)null);
    }
    // Runs the toolbar's pending bindings after the values above have been set on it, on every
    // pass.
    executeBindingsOn(includeToolbar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
