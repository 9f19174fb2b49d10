/*
 * Hosts RecentMessageFragment and reacts to network changes and scanner results. In onCreate it
 * registers itself as receiver and observer with NetStateChangeReceiver, and onDestroy unregisters
 * both, so the callbacks stop with the activity. Losing the network sets MainStore's login state.
 * Regaining it starts IMDataControl.relogin. A scan result whose path starts with "uim" is handed
 * to ScanQRCodeUtils.
 */
package com.pelronor.uimchat.ui.main.session;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.IUIMActivity;
import com.pelronor.uimchat.databinding.ActivityRecentMessageBinding;
import com.pelronor.uimchat.exception.LoginException;
import com.pelronor.uimchat.network.NetStateChangeObserver;
import com.pelronor.uimchat.network.NetStateChangeReceiver;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.ui.component.qrcode.ActivityScanerCode;
import com.pelronor.uimchat.utils.NetworkUtils;
import com.pelronor.uimchat.utils.ScanQRCodeUtils;
import com.pelronor.uimcore.base.BaseActivity;
import com.pelronor.uimcore.base.BaseViewModel;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;
import com.pelronor.uimcore.utils.ToastUtils;

public class RecentMessageActivity extends BaseActivity<ActivityRecentMessageBinding, BaseViewModel> implements IUIMActivity, NetStateChangeObserver {
    @Override
    public void initListener() {

    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Adds a new RecentMessageFragment into fragment_container. commit is asynchronous, so the
        // fragment is attached after this method returns.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new RecentMessageFragment()).commit();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_recent_message;
    }

    @Override
    public void onNetDisconnected() {//网络异常回调
        KLog.d("网络异常！");
        // Only the shared login state is updated here; reconnecting is left to onNetConnected.
        MainStore.ins().loginState.set(5);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onNetConnected(NetworkUtils.NetworkType networkType) {
        //网络重连回调
        IMDataControl.getInstance().relogin().compose(RxUtils.schedulersTransformer())
                    .subscribe(b -> KLog.d("MainActivity",b),e -> {
                if(e instanceof LoginException) {
                    ToastUtils.showShort("认证失败,重新登录");
                    IMDataControl.getInstance().clearAndTologin();
                }
                ToastUtils.showShort("重连失败，请重试");
            });
        KLog.d("网络重连！");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both registrations are undone in onDestroy; without that, the receiver and this observer
        // would outlive the activity.
        NetStateChangeReceiver.registerReceiver(this);
        NetStateChangeReceiver.registerObserver(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner started from the "+" menu of RecentMessageFragment answers here with result
        // code 1004; IM codes ("uim…") go to the scan result screen, as ScanResultActivity does.
        if (resultCode == ActivityScanerCode.RESULT_SCAN && data != null && data.getExtras() != null) {
            // Scans without extras or without a "path" string are ignored, and so are paths with
            // any other prefix.
            String url = data.getExtras().getString("path");
            if (url != null && url.startsWith("uim")) {
                ScanQRCodeUtils.opreateSanQR(this, ScanQRCodeUtils.scanType, url);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetStateChangeReceiver.unRegisterReceiver(this);
        NetStateChangeReceiver.unRegisterObserver(this);
    }
}
