package com.pelronor.uimchat.ui.component.qrcode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
        assertEquals("{\"result\":\"{\\\"type\\\":\\\"user\\\",\\\"uid\\\":\\\"u1001\\\"}\",\"code\":0}", qr("{\"content\":\"yhqr@uim@T1001\"}"));
        assertEquals("{\"result\":\"https://example.org/x\",\"code\":0}", qr("{\"content\":\"https://example.org/x\"}"));
        assertEquals("{\"msg\":\"unknown QR code\",\"result\":\"yhqr@uim@T9\",\"code\":404}", qr("{\"content\":\"yhqr@uim@T9\"}"));
        assertEquals("{\"msg\":\"二维码传入content为空!\",\"code\":-3}", qr("{}"));
    }

    private String qr(String args) {
        return Page.arg(im.page.callAndWait("uimChat", "updateQRCode", args), 1);
    }

    /** "+" → scan on the session list: an unknown code shows the failure screen, whose button scans again; a known one shows its content. */
    @Test
    public void scanFromTheSessionListShowsTheResult() throws Exception {
        im = new ImHost();
        shadowOf(im.host.app).grantPermissions(Manifest.permission.CAMERA);
        im.page.call("uimChat", "goSessionList", "{}");
        RecentMessageActivity list = im.show(RecentMessageActivity.class, im.nextStarted()).get();
        list.findViewById(R.id.ibAddMenu).performClick();
        shadowOf(im.host.app).getLatestPopupWindow().getContentView().findViewById(R.id.lyScan).performClick();

        ScanResultActivity fail = scan(list, "uim@T9");
        ScanResultViewModel vm = ReflectionHelpers.getField(fail, "viewModel");
        assertFalse(vm.servicSuccess.get());
        assertEquals("unknown QR code", vm.failMsg.get());
        assertEquals(R.drawable.scanfail, shadowOf(((ImageView) fail.findViewById(R.id.logo)).getDrawable()).getCreatedFromResId());
        assertStatus(fail, "unknown QR code");

        fail.findViewById(R.id.btnLogin).performClick();
        ScanResultActivity ok = scan(fail, "uim@T1001");
        vm = ReflectionHelpers.getField(ok, "viewModel");
        assertTrue(vm.servicSuccess.get());
        assertEquals("{\"type\":\"user\",\"uid\":\"u1001\"}", vm.successMsg.get());
        assertEquals(R.drawable.scansuccess, shadowOf(((ImageView) ok.findViewById(R.id.logo)).getDrawable()).getCreatedFromResId());
        assertStatus(ok, "{\"type\":\"user\",\"uid\":\"u1001\"}");
        ok.findViewById(R.id.btnLogin).performClick();
        assertTrue(ok.isFinishing());
    }

    /** The result screen shows the outcome's message under its logo. */
    private static void assertStatus(ScanResultActivity screen, String text) {
        TextView status = screen.findViewById(R.id.statusTv);
        assertEquals(text, status.getText().toString());
        assertEquals(View.VISIBLE, status.getVisibility());
    }

    /** The scanner the screen started answers with the code's text; returns the result screen that follows. */
    private ScanResultActivity scan(Activity from, String text) {
        ShadowActivity.IntentForResult scanner = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(ActivityScanerCode.class.getName(), scanner.intent.getComponent().getClassName());
        assertEquals(scanner.intent, im.nextStarted(from));
        shadowOf(from).receiveResult(scanner.intent, ActivityScanerCode.RESULT_SCAN, new Intent().putExtra("path", text));
        return im.show(ScanResultActivity.class, im.nextStarted(from)).get();
    }
}
