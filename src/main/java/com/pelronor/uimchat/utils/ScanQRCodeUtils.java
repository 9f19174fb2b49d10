/*
 * Sends the text of a scanned code to the server through HttpClient.updateQRContent and opens
 * ScanResultActivity with the outcome, on success and on error alike. opreateSanQR starts the
 * request and moves its threads through RxUtils.schedulersTransformer. Both outcomes go through
 * showResult, which packs the result into a Bundle and starts the activity.
 */
package com.pelronor.uimchat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelronor.uimchat.service.http.HttpClient;
import com.pelronor.uimchat.ui.component.qrcode.scanresult.ScanResultActivity;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.functions.Consumer;

/**
 * Handles the content of a scanned IM ("uim…") QR code: the server resolves it and the result is
 * shown on ScanResultActivity.
 */
public class ScanQRCodeUtils {

    /**
     * Who started the scan: "native" when the IM screens opened the scanner themselves.
     */
    public static String scanType = "";

    public static void opreateSanQR(final Activity activity, final String scanType, final String url) {
        // A null activity or url returns before any request, so no result screen opens.
        if (activity == null || url == null) {
            return;
        }
        HttpClient.updateQRContent(url, false)
                .compose(RxUtils.<String>schedulersTransformer())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String content) throws Exception {
                        showResult(activity, scanType, true, content, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path passes the throwable's message as failMsg; a null message
                        // gets the fallback text in showResult.
                        showResult(activity, scanType, false, null, throwable.getMessage());
                    }
                });
    }

    private static void showResult(Activity activity, String scanType, boolean success, String successMsg, String failMsg) {
        Bundle bundle = new Bundle();
        // The started screen receives these exact key names, spelling included, so renaming one
        // changes what it gets.
        bundle.putBoolean("servicSuccess", success);
        bundle.putString("scanType", scanType);
        bundle.putString("successMsg", successMsg);
        // A null failMsg, as on success or for an exception without a message, is replaced by the
        // fixed fallback text.
        bundle.putString("failMsg", failMsg == null ? "二维码无法识别" : failMsg);
        bundle.putString("waitMsg", "");
        Intent intent = new Intent(activity, ScanResultActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
