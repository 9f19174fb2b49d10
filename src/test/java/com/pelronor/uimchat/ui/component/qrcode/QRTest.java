package com.pelronor.uimchat.ui.component.qrcode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.pelronor.inquirydoctor.Page;
import com.pelronor.uimchat.ImHost;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.component.qrcode.scanresult.ScanResultActivity;
import com.pelronor.uimchat.ui.component.qrcode.scanresult.ScanResultViewModel;
import com.pelronor.uimchat.ui.main.session.RecentMessageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Job 24: QR codes — the page's updateQRCode, and a scan from the session list to the scan result screen. */
@RunWith(RobolectricTestRunner.class)
public class QRTest {
    private ImHost im;

    @After
    public void tearDown() {
        if (im != null) im.stop();
    }

    /** "yhqr@uim@<ticket>" is resolved on the server; other codes come back as they are; unknown tickets and empty content fail. */
    @Test
    public void updateQRCodeFromThePage() throws Exception {
        im = new ImHost();
        System.out.println(im.page.callAndWait("uimChat", "updateQRCode", "{\"content\":\"yhqr@uim@T1001\"}"));
        System.out.println(im.page.callAndWait("uimChat", "updateQRCode", "{\"content\":\"https://example.org/x\"}"));
        System.out.println(im.page.callAndWait("uimChat", "updateQRCode", "{\"content\":\"yhqr@uim@T9\"}"));
        System.out.println(im.page.callAndWait("uimChat", "updateQRCode", "{}"));
    }

    @Test
    public void scanFromTheSessionListShowsTheResult() throws Exception {
        im = new ImHost();
        shadowOf(im.host.app).grantPermissions(Manifest.permission.CAMERA);
        im.page.call("uimChat", "goSessionList", "{}");
        RecentMessageActivity list = im.show(RecentMessageActivity.class, im.nextStarted()).get();
        list.findViewById(R.id.ibAddMenu).performClick();
        shadowOf(im.host.app).getLatestPopupWindow().getContentView().findViewById(R.id.lyScan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(list).getNextStartedActivityForResult();
        System.out.println(scan.intent + " " + scan.requestCode + " " + im.nextStarted());
        shadowOf(list).receiveResult(scan.intent, ActivityScanerCode.RESULT_SCAN, new Intent().putExtra("path", "uim@T9"));
        Intent x = im.nextStarted(list);
        System.out.println("X " + x + " " + (x == null ? "" : x.getExtras()));
        ScanResultActivity fail = im.show(ScanResultActivity.class, x).get();
        ScanResultViewModel vm = ReflectionHelpers.getField(fail, "viewModel");
        System.out.println(vm.servicSuccess.get() + " " + vm.failMsg.get() + " " + vm.successMsg.get());
        fail.findViewById(R.id.btnLogin).performClick();
        ShadowActivity.IntentForResult again = shadowOf(fail).getNextStartedActivityForResult();
        System.out.println(again.intent + " " + again.requestCode);
        shadowOf(fail).receiveResult(again.intent, ActivityScanerCode.RESULT_SCAN, new Intent().putExtra("path", "uim@T1001"));
        ScanResultActivity ok = im.show(ScanResultActivity.class, im.nextStarted(fail)).get();
        ScanResultViewModel vm2 = ReflectionHelpers.getField(ok, "viewModel");
        System.out.println(vm2.servicSuccess.get() + " " + vm2.failMsg.get() + " " + vm2.successMsg.get());
    }
}
