/*
 * Drives the application's start-up checks and the web view's SSL error handling by rewriting
 * BuildConfig flags at run time and restoring them after each test. Toasts are counted with
 * ShadowToast. SSL prompts are answered by clicking the latest AlertDialog, and a recording
 * SslErrorHandler shows whether the client proceeded or cancelled. setFlag must be used instead of
 * put so the first value of each flag is kept for restoreFlags.
 */
package com.pelronor.hybird.md.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.provider.Settings;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;

import com.pelronor.hybird.md.engine.context.MDApplication;
import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.inquirydoctor.BuildConfig;
import com.pelronor.inquirydoctor.Page;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import sun.misc.Unsafe;

/**
 * Job 11: the start-up checks and the SSL prompt as the BuildConfig flags set them. A detection
 * in a release build (APP_TYPE != 1) ends the process, so the checks are run as a debug build
 * (APP_TYPE 1), where a detection warns with a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    /**
     * First value seen for each flag name changed in this test, so restoreFlags can put it back.
     */
    private final Map<String, Object> shipped = new HashMap<>();

    @After
    public void restoreFlags() throws Exception {
        // Runs after each test, so flags changed by one test do not leak into the next.
        for (Map.Entry<String, Object> flag : shipped.entrySet()) put(flag.getKey(), flag.getValue());
    }

    @Test
    public void startupChecksWarnOnlyWhenTheirFlagIsOn() throws Exception {
        MDApplication app = (MDApplication) RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        // the device's developer options (the host does not move these keys from Secure to Global)
        Settings.Secure.putInt(resolver, "adb_enabled", 1);
        Settings.Secure.putInt(resolver, "development_settings_enabled", 1);
        // Marks the app debuggable so the debug check has something to detect once its flag is on.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        setFlag("APP_TYPE", 1);
        app.onCreate();
        // With APP_TYPE 1 and the three check flags still at their shipped values, onCreate must
        // show no toast.
        assertEquals("a check ran with its flag off", 0, ShadowToast.shownToastCount());

        setFlag("isAdbEnable", true);
        setFlag("isDeveloperModel", true);
        setFlag("checkIsDebug", true);
        app.onCreate();
        assertTrue(ShadowToast.showedToast("app处于adb调试下，请注意！"));
        assertTrue(ShadowToast.showedToast("app处于开发者模式下，请注意！"));
        assertTrue(ShadowToast.showedToast("app处于dubug状态，请注意！"));

        ShadowToast.reset();
        // With adb turned off, the next onCreate must drop the adb warning but still show the
        // developer-mode one.
        Settings.Secure.putInt(resolver, "adb_enabled", 0);
        app.onCreate();
        assertFalse(ShadowToast.showedToast("app处于adb调试下，请注意！"));
        assertTrue(ShadowToast.showedToast("app处于开发者模式下，请注意！"));
    }

    @Test
    public void sslErrorsAskOnceAndTheIgnoreFlagProceeds() throws Exception {
        Page page = Page.root(new AppHost().start());
        // The test calls the client the page's web view uses directly, with hand-made SslErrors.
        WebViewClient client = shadowOf(page.webview).getWebViewClient();

        Handler first = sslError(client, page, "https://a.test/pay");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(first.proceeded);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertTrue(first.proceeded);
        // A host accepted once proceeds on another path without a new dialog, since the latest
        // dialog stays the same object.
        assertTrue("a trusted host was asked again", sslError(client, page, "https://a.test/other").proceeded);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        // Same host, but the certificate's first field differs ("e" instead of "a"), so it must be
        // asked about again.
        Handler otherCertificate = sslError(client, page, "https://a.test/pay", new SslCertificate("e", "b", "c", "d"));
        assertFalse("another certificate of a trusted host was taken unasked", otherCertificate.proceeded);
        AlertDialog askedAgain = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, askedAgain);
        askedAgain.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.settle();
        // Refusing the second certificate must not revoke the first one accepted for a.test.
        assertTrue("the first certificate was no longer trusted", sslError(client, page, "https://a.test/other").proceeded);

        Handler second = sslError(client, page, "https://b.test/");
        AlertDialog refused = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, refused);
        refused.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.settle();
        assertTrue(second.cancelled);
        // A refusal is not remembered: the same host is not proceeded and gets a new dialog.
        Handler again = sslError(client, page, "https://b.test/");
        assertFalse(again.proceeded);
        assertNotSame(refused, ShadowAlertDialog.getLatestAlertDialog());

        // With isIgnoreSSL on and onCreate run again, errors proceed at once and no new dialog
        // appears.
        setFlag("isIgnoreSSL", true);
        RuntimeEnvironment.getApplication().onCreate();
        AlertDialog before = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(sslError(client, page, "https://c.test/").proceeded);
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    private static Handler sslError(WebViewClient client, Page page, String url) {
        // Every call through this overload uses the same certificate, so only calls given another
        // certificate differ from it.
        return sslError(client, page, url, new SslCertificate("a", "b", "c", "d"));
    }

    private static Handler sslError(WebViewClient client, Page page, String url, SslCertificate certificate) {
        Handler handler = new Handler();
        client.onReceivedSslError(page.webview, handler, new SslError(SslError.SSL_UNTRUSTED, certificate, url));
        // Lets posted UI work run so the dialog or the handler call has taken place before the
        // caller checks.
        AppHost.settle();
        return handler;
    }

    /** The web view's answer to an SSL error. */
    private static class Handler extends SslErrorHandler {
        boolean proceeded;
        boolean cancelled;

        @Override
        public void proceed() {
            proceeded = true;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    /** Sets a BuildConfig flag for this test (the shipped value comes back after it). */
    private void setFlag(String name, Object value) throws Exception {
        // Records the value only the first time, so setting a flag twice still restores the value
        // it had before the test.
        if (!shipped.containsKey(name)) shipped.put(name, BuildConfig.class.getField(name).get(null));
        put(name, value);
    }

    private static void put(String name, Object value) throws Exception {
        Field field = BuildConfig.class.getField(name);
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        // Writes the value straight into the static field's storage through Unsafe, which also
        // works on final fields that Field.set would reject.
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value);
    }
}
