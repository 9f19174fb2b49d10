/*
 * Shows the outcome of a QR code scan. The launching intent supplies a success flag, a scan type
 * and three messages as extras. initListener copies these into the view model's observable fields
 * and picks the success or failure logo. When the view model's button relaunches the scanner after
 * a failure, the scanned path comes back to onActivityResult here. There, a "uim" link is passed
 * to ScanQRCodeUtils together with the scan type stored at launch.
 */
package com.pelronor.uimchat.ui.component.qrcode.scanresult;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.IUIMActivity;
import com.pelronor.uimchat.databinding.ActivityScanResultBinding;
import com.pelronor.uimchat.ui.component.qrcode.ActivityScanerCode;
import com.pelronor.uimchat.ui.component.qrcode.CustomProgressDialog;
import com.pelronor.uimchat.utils.ImmersionUtils;
import com.pelronor.uimchat.utils.ScanQRCodeUtils;
import com.pelronor.uimcore.base.BaseActivitySwipe;
import com.pelronor.uimcore.base.IBaseView;
import com.pelronor.uimcore.utils.KLog;

import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 二维码扫描结果展示窗口
 */
public class ScanResultActivity extends BaseActivitySwipe<ActivityScanResultBinding, ScanResultViewModel> implements IBaseView, IUIMActivity {
    public final static int REQUEST_IMAGE_PICKER = 1000;
    private boolean mIsFirst = false;
    /**
     * Kept from the launching intent so that a rescan started from this screen is routed with the
     * same type; it becomes null if the extras have no "scanType" key.
     */
    private String scanType = "";
    CustomProgressDialog customProgressDialog = null;
    List<Object> paramsList = null;


    @Override
    public void initData() {

    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_scan_result;
    }

    @Override
    public int initVariableId() {
        return BR.vm;
    }

    @Override
    public void initView() {
        // Keeps the soft keyboard hidden when the window first appears.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void initImmersionBar() {
        // A failure while setting up the immersive bar is only logged, so the screen still opens.
        try {
            ImmersionUtils.ins().initScan(this);
        } catch (Exception e) {
            KLog.e(e);
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    public void initListener() {
        Intent data = getIntent();
        // The flag and scan type are read only when extras exist; a missing "servicSuccess" key
        // reads as false.
        if (data != null && data.getExtras() != null) {
            viewModel.servicSuccess.set(data.getExtras().getBoolean("servicSuccess"));
            scanType = data.getExtras().getString("scanType");
        }
        // A true flag shows the success image; false shows the failure image.
        if (viewModel.servicSuccess.get()) {
            binding.logo.setImageResource(R.drawable.scansuccess);
        } else {
            binding.logo.setImageResource(R.drawable.scanfail);
        }

        // The three messages go into observable fields so that the bound layout displays whichever
        // ones the caller supplied.
        viewModel.failMsg.set(data.getExtras().getString("failMsg"));
        viewModel.successMsg.set(data.getExtras().getString("successMsg"));
        viewModel.waitMsg.set(data.getExtras().getString("waitMsg"));

        // The toolbar's back arrow closes this screen.
        binding.includeToolbar.ivToolbarNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results marked RESULT_SCAN by the scanner are handled, whatever the request code;
        // the scanned text arrives in the "path" extra.
        if (resultCode == ActivityScanerCode.RESULT_SCAN) {
            if (data != null && data.getExtras() != null) {
                String url = data.getExtras().getString("path");
                // Web links (any text starting with "http", which includes "https") take no action
                // here; only text starting with "uim" is processed further.
                if ((url.startsWith("http")) || (url.startsWith("https"))) {

                } else if (url.startsWith("uim")) {
                    // The link is handled together with the scan type this screen was opened with,
                    // so a retry behaves like the original scan.
                    ScanQRCodeUtils.opreateSanQR(this, scanType, url);
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterBR();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void registerBR() {
    }

    private void unRegisterBR() {
    }


}
