/*
 * Fragment that shows the recent-conversation list. It has two modes: plain list mode, and a
 * transfer mode used when it is created with arguments. initData resolves the data source and
 * operation objects for the transfer mode from ContactHandler. It then passes the mode flags and a
 * shared CompositeDisposable to the view model before the view model loads its data. Scroll
 * callbacks share flags through the MainStore singleton so that the whole SessionStore list is
 * refreshed once scrolling settles. The toolbar menu starts group creation or QR scanning.
 * Scanning is gated by runtime permissions routed through PermissionGen.
 */
package com.pelronor.uimchat.ui.main.session;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.ObservableField;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flyco.dialog.widget.popup.BubblePopup;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.Circle;
import com.gyf.barlibrary.ImmersionBar;
import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.databinding.FragmentRecentMessageBinding;
import com.pelronor.uimchat.sdk.RecentMsgHeaderMenu;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.ui.component.qrcode.ActivityScanerCode;
import com.pelronor.uimchat.ui.component.qrcode.CustomProgressDialog;
import com.pelronor.uimchat.ui.component.search.SearchActivity;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimchat.ui.main.contact.data.IDataSource;
import com.pelronor.uimchat.ui.main.contact.opreate.IDataOpreate;
import com.pelronor.uimchat.ui.main.contact.opreate.impl.TransferMsgOpreate;
import com.pelronor.uimchat.ui.session.SessionActivity;
import com.pelronor.uimchat.ui.session.info.SessionInfoActivity;
import com.pelronor.uimchat.utils.ActivityUtils;
import com.pelronor.uimchat.utils.ImageUtils;
import com.pelronor.uimchat.utils.ImmersionUtils;
import com.pelronor.uimchat.utils.ScanQRCodeUtils;
import com.pelronor.uimchat.utils.UIUtils;
import com.pelronor.uimchat.utils.dialog.CustomDialog;
import com.pelronor.uimchat.utils.dialog.ICustomDIalogListener;
import com.pelronor.uimcore.base.BaseActivitySwipe;
import com.pelronor.uimcore.base.BaseFragment;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;
import com.pelronor.uimcore.utils.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 最近会话
 */
public class RecentMessageFragment extends BaseFragment<FragmentRecentMessageBinding, RecentMessageViewModel>
        implements IRecentMsgView {

    public static final String pageParamsWhat = "pageParamsWhat";
    /**
     * Spinner sprite created lazily in startProcess and reused on later reconnect cycles.
     */
    Sprite doubleBounce;
    protected Context mContext;
    /**
     * Written by the fling listener: true when the last fling's vertical speed reached the
     * threshold passed to setMaxFlingVelocity.
     */
    private boolean scrolling;
    /**
     * True only when the fragment received non-empty arguments; it selects transfer mode in
     * initData and onClick.
     */
    private boolean isReSend = false;

    private CustomProgressDialog customProgressDialog;

    IDataSource mIDataSource;
    IDataOpreate mIDataOpreate;

    /**
     * Handed to the view model in initData and cleared through the view model's field in
     * onDestroy.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    String dataOpreateType;
    String dataSourceType;


    /**
     * Every early return and result path of createGroup sets this back to true.
     */
    public ObservableField<Boolean> btnClickStatus = new ObservableField<>(true);

    /**
     * The empty bundle is non-null but has size 0, so initData takes the plain list branch.
     */
    public static RecentMessageFragment newInstance() {
        Bundle args = new Bundle();
        RecentMessageFragment fragment = new RecentMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean translucentFull() {
        return super.translucentFull();
    }

    /**
     * Both keys are stored even when a value is null. The bundle size is then 2, so transfer mode
     * is chosen, and initData's getString defaults replace any null value.
     */
    public static RecentMessageFragment newInstance(String dataSourceWhat, String dataOpreateWhat) {
        Bundle args = new Bundle();
        RecentMessageFragment fragment = new RecentMessageFragment();
        args.putString("data_source_what", dataSourceWhat);
        args.putString("data_opreate_what", dataOpreateWhat);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionUtils.ins().initTree(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // When hosted in a BaseActivitySwipe, the image memory cache is left untouched.
        if (getActivity() instanceof BaseActivitySwipe) {
            return;
        }
        ImageUtils.clearImageMemory(getContext());

    }

    @Override
    public int initContentView(LayoutInflater inflater,
                               @Nullable ViewGroup container,
                               @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_recent_message;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void startProcess() {
        if (doubleBounce == null) {
            doubleBounce = new Circle();
        }

        // Reconnecting state: shows the spinner and hides the error icon. stopProcess reverses
        // this and switches to the error background and text.
        binding.spinLy.setVisibility(View.VISIBLE);
        binding.netErrorIv.setVisibility(View.GONE);
        binding.netErrorTv.setText(R.string.netReconnect);
        binding.netErrorLy.setBackgroundColor(Color.parseColor("#f0f0f0"));
        binding.spinKit.setIndeterminateDrawable(doubleBounce);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void stopProcess() {
        binding.netErrorLy.setBackgroundColor(Color.parseColor("#f5cac9"));
        binding.spinLy.setVisibility(View.GONE);
        binding.netErrorIv.setVisibility(View.VISIBLE);
        binding.netErrorTv.setText(R.string.netError);
    }


    @Override
    public void reFreshList() {
        // The null checks make a refresh a no-op until the binding and the adapter exist.
        if (null != binding && null != binding.rvRecentMessage && null != binding.rvRecentMessage.getAdapter()) {
            binding.rvRecentMessage.getAdapter().notifyDataSetChanged();
            KLog.i("～～～～～最近会话列表刷新---");
        }
    }

    @Override
    public int initVariableId() {
        return BR.vm;
    }

    @Override
    public void initView() {
        super.initView();
        mContext = getContext();
        if (null != binding && null != binding.rvRecentMessage) {
            // Flings at 4000 or more (vertical, either direction) set the scrolling flag.
            setMaxFlingVelocity(binding.rvRecentMessage, 4000);
            binding.rvRecentMessage.setHasFixedSize(true);
            binding.rvRecentMessage.setItemViewCacheSize(50);
            binding.rvRecentMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only real vertical movement counts, so horizontal-only or zero-delta
                    // callbacks do not trigger the refresh in the idle state.
                    if (dy != 0) {
                        MainStore.ins().recycleaScrolled.set(true);
                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    switch (newState) {
                        // Dragging or settling marks the list as moving in MainStore for code that
                        // reads recycleScollStatus.
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            // recyclerView移动
                            MainStore.ins().recycleScollStatus.set(true);
                            break;
                        case RecyclerView.SCROLL_STATE_IDLE:
                            // recyclerView静止
                            if (MainStore.ins().recycleaScrolled.get()) {
                                MainStore.ins().recycleScollStatus.set(false);
                                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                                viewModel.adapter.notifyItemRangeChanged(0, SessionStore.ins().sessionList.size());
                            }
                            // The flag is reset on every idle so the next gesture starts clean.
                            MainStore.ins().recycleaScrolled.set(false);
                            break;
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
        }
    }

    /**
     * 优化滑动卡顿问题
     *
     * @param recyclerView
     * @param velocity     纵向速度达到该值时标记为快速滑动
     */
    public void setMaxFlingVelocity(RecyclerView recyclerView, final int velocity) {
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // With velocity 4000, a fling of velocityY -5200 gives abs 5200 ≥ 4000, so
                // scrolling becomes true. Returning false lets RecyclerView perform the fling
                // itself.
                if (Math.abs(velocityY) >= velocity) {
                    scrolling = true;
                } else {
                    scrolling = false;
                }
                return false;
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // setLogin runs on every resume, not only the first.
        if (viewModel != null) {
            viewModel.setLogin();
        }
    }

    @Override
    public void initData() {

        // Any non-empty arguments select transfer mode. A missing or null key falls back to
        // "dataOpreateTransMsg" or "dataSourceDepartment" before the ContactHandler lookups.
        if (null != getArguments() && getArguments().size() > 0) {
            isReSend = true;
            dataOpreateType = getArguments().getString("data_opreate_what", "dataOpreateTransMsg");
            dataSourceType = getArguments().getString("data_source_what", "dataSourceDepartment");
            mIDataSource = ContactHandler.getInstance().getIDataSource(dataSourceType);
            mIDataOpreate = ContactHandler.getInstance().getIDataOpreate(dataOpreateType);
        } else {
            isReSend = false;
        }

        // The disposable container is set before viewModel.initData so the view model has it when
        // loading starts.
        viewModel.mCompositeDisposable.set(compositeDisposable);
        viewModel.showReSend.set(isReSend);
        // Search is only switched on, never off, here: it needs the client option and plain list
        // mode.
        if (UIMClient.uimClientParams.isShowSearch && !isReSend) {
            viewModel.showSearch.set(true);
        }
        // In plain list mode both type strings are still null when passed on.
        viewModel.initData(dataSourceType, dataOpreateType);

    }

    @Override
    public void initListener() {
        super.initListener();
        // The status-bar spacer is added only outside BaseActivitySwipe hosts and when the client
        // enables it. Its height comes from ImmersionBar and its colour from the client's colour
        // string, which Color.parseColor must accept.
        if (null != binding && null != binding.marginTopView && !(getActivity() instanceof BaseActivitySwipe)) {
            if (UIMClient.uimClientParams.statusBarAppearance) {
                int statusBarHeight = ImmersionBar.getStatusBarHeight(getActivity());
                binding.marginTopView.setVisibility(View.VISIBLE);
                binding.marginTopView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
                binding.marginTopView.setBackgroundColor(Color.parseColor(UIMClient.uimClientParams.statusBarColor));
            }
        }

        // A host-supplied custom popup, when present, replaces the built-in bubble menu.
        binding.includeToolbar.ibAddMenu.setOnClickListener(v -> {
            if (RecentMsgBridge.customPop != null) {
                RecentMsgBridge.customPop.getInstance().showPopMenu(binding.includeToolbar.ibAddMenu);
            } else {
                showPopMenu();
            }
        });


        binding.includeToolbar.searchImgv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(UIMApp.getContext(), SearchActivity.class);
            }
        });
    }


    /**
     * 主页 右上角弹窗按钮
     */
    public void showPopMenu() {
        // Bubble popup anchored below the add button, with both animations disabled.
        View view = View.inflate(getActivity(), R.layout.popup_bubble_image, null);
        final BubblePopup bubblePopup = (BubblePopup) new BubblePopup(mContext, view)
                .gravity(Gravity.BOTTOM)
                .anchorView(binding.includeToolbar.ibAddMenu)
                .triangleWidth(20)
                .triangleHeight(10)
                .showAnim(null)
                .dismissAnim(null);

        view.findViewById(R.id.lyCreateGroup).setOnClickListener(v -> {
            ContactHandler.getInstance().createGroup();
            bubblePopup.dismiss();
        });

        view.findViewById(R.id.lyScan).setOnClickListener(v -> {
            // Scanning requires both camera and write-storage permissions. If the host registered
            // header menus, the first one handles the scan with the IM token key and value.
            // Otherwise the built-in scanner starts from the activity, so its result arrives with
            // Contant.SCAN_CODE.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (UIMClient.getmRecentMsgHeaderMenus() != null && UIMClient.getmRecentMsgHeaderMenus().size() > 0) {
                    ((RecentMsgHeaderMenu) UIMClient.getmRecentMsgHeaderMenus().get(0)).getiMenuClickListener().onClick(MainStore.ins().imTokenKey.get(), MainStore.ins().imTokenValue.get());
                    return;
                }
                ScanQRCodeUtils.scanType = "native";
                Intent scanQrIntent = new Intent(getActivity(), ActivityScanerCode.class);
                getActivity().startActivityForResult(scanQrIntent, Contant.SCAN_CODE);
            } else {
                // Request code 100 ties this request to permissionSuccess and permissionFail.
                PermissionGen.with(RecentMessageFragment.this)
                        .addRequestCode(100)
                        .permissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request();
            }
            bubblePopup.dismiss();
        });

        bubblePopup.show();

    }

    /**
     * Member ids come from ContactStore.groupUsertList. Zero members returns silently, one member
     * shows a toast, and two or more create a group with an empty name. On a Group result, the
     * open session screens close, the new group session opens and activitySwipe finishes. A
     * non-Group value leaves btnClickStatus unchanged.
     */
    private void createGroup(BaseActivitySwipe activitySwipe) {
        customProgressDialog = new CustomProgressDialog(activitySwipe, R.style.CustomDialog, "正在发起群聊...");
        String[] member_id = tranceMemberIds();
        if (member_id.length == 0) {
            btnClickStatus.set(true);
            return;
        } else if (member_id.length < 2) {
            btnClickStatus.set(true);
            ToastUtils.showShort(R.string.create_group_num);
            return;
        }

        DisposableObserver<Object> disposableObserver = CustomDialog.getCommonProgressDialog(customProgressDialog, new ICustomDIalogListener() {
            @Override
            public void onError(Throwable e) {
                btnClickStatus.set(true);
                ToastUtils.showShort("创建群执行失败！");
            }

            @Override
            public void onNext(Object o) {
                if (null != activitySwipe) {
                    if (o instanceof Group) {
                        ActivityUtils.finishActivity(SessionInfoActivity.class);
                        ActivityUtils.finishActivity(SessionActivity.class);
                        Group group = (Group) o;
                        Log.i("goChat", "GroupViewModel----" + group.getGroupId());
                        btnClickStatus.set(true);
                        ContactHandler.getInstance().goSession(group.getGroupId(), BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE, null);
                        activitySwipe.finish();
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });

        // RxUtils.schedulersTransformer applies the schedulers before the progress-dialog observer
        // subscribes.
        IMDataControl.getInstance().createGroup("", member_id)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(disposableObserver);
    }


    //组装成员ID集合参数
    private String[] tranceMemberIds() {
        // Copies each selected contact's uid in list order; an empty list yields a zero-length
        // array.
        int willAdd = ContactStore.ins().groupUsertList.size();
        if (ContactStore.ins().groupUsertList.size() == 0) {
            return new String[0];
        }
        String[] members = new String[willAdd];
        for (int i = 0; i < ContactStore.ins().groupUsertList.size(); i++) {
            members[i] = ContactStore.ins().groupUsertList.get(i).getUid();
        }
        return members;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionGen dispatches the result to the method annotated with the matching request
        // code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Runs the same scan branch as the already-granted path once both permissions are granted.
     */
    @PermissionSuccess(requestCode = 100)
    public void permissionSuccess() {
        if (UIMClient.getmRecentMsgHeaderMenus() != null && UIMClient.getmRecentMsgHeaderMenus().size() > 0) {
            ((RecentMsgHeaderMenu) UIMClient.getmRecentMsgHeaderMenus().get(0)).getiMenuClickListener().onClick(MainStore.ins().imTokenKey.get(), MainStore.ins().imTokenValue.get());
            return;
        }
        ScanQRCodeUtils.scanType = "native";
        Intent scanQrIntent = new Intent(getActivity(), ActivityScanerCode.class);
        getActivity().startActivityForResult(scanQrIntent, Contant.SCAN_CODE);
    }

    @PermissionFail(requestCode = 100)
    public void permissionFail() {
        UIUtils.showToast("获取相机权限失败");
    }

    @Override
    public void onDestroy() {
        // clear() disposes the subscriptions held by the container while leaving it able to accept
        // new ones.
        if (viewModel != null && viewModel.mCompositeDisposable != null) {
            viewModel.mCompositeDisposable.get().clear();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(boolean isChecked, String sourceKey, String opreateKey) {
        // Only transfer mode with a TransferMsgOpreate acts here. The selection limit is first set
        // to 0. In single-check mode the current selection is cleared and the limit is set to 1,
        // so at most one target stays selected. The group transfer page is then pushed with the
        // same source and operation types.
        if (null == mIDataOpreate) {
            return;
        }
        if (mIDataOpreate instanceof TransferMsgOpreate) {
            ((TransferMsgOpreate) mIDataOpreate).maxSelectCount(0);
            if (!((TransferMsgOpreate) mIDataOpreate).isMutilCheck()) {
                mIDataOpreate.clearSelectData(mIDataOpreate.getSelectResult().result);
                ((TransferMsgOpreate) mIDataOpreate).maxSelectCount(1);
            }
            start(ContactHandler.getInstance().getShowFrament("dataOpreateGroupTrans", dataSourceType, dataOpreateType));
        }
    }


    @Override
    public void scrollBottom() {

    }

    @Override
    public void finish() {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }
}
