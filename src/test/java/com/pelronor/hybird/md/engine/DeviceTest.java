package com.pelronor.hybird.md.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.CookieManager;

import com.pelronor.hybird.md.engine.ui.MDMainActivity;
import com.pelronor.hybird.md.engine.util.MDFileUtil;
import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.inquirydoctor.Page;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Job 8: device info, phone apps, apps, location, media, history, notifications, unZip, permissions. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    private AppHost host;
    private MDMainActivity main;
    private Page page;

    @Before
    public void start() {
        host = new AppHost();
        main = host.start();
        page = Page.root(main);
        // Empties the queue of started activities so launches made during app start never reach
        // next().
        while (shadowOf(host.app).getNextStartedActivity() != null) { }
    }

    @Test
    public void deviceIdsAgreeAndInfoAnswers() throws Exception {
        String id = page.call("md", "deviceId", null);
        assertFalse(id.isEmpty());
        // deviceId and getDeviceId must agree, devices reports the same id, and getDeviceByUUId
        // returns the uuid that devices lists.
        assertEquals(id, page.call("md", "getDeviceId", null));
        JSONObject devices = new JSONObject(page.call("md", "devices", null));
        assertEquals(id, devices.getString("deviceId"));
        assertEquals(devices.getString("uuid"), page.call("md", "getDeviceByUUId", null));
        // getDeviceInfo answers through the page callback, so its data is argument 1 of the
        // awaited script.
        JSONObject info = new JSONObject(Page.arg(page.callAndWait("md", "getDeviceInfo", null), 1));
        assertEquals(id, info.getString("deviceId"));
        assertTrue(info.getInt("screenWidth") > 0);
    }

    @Test
    public void callSmsAndMailStartTheirApps() {
        // Each call starts one activity, and next() takes them in order. The sms numbers are
        // joined with semicolons after smsto:, so ["1","2"] gives smsto:1;2.
        page.call("md", "call", "{\"number\":\"10086\"}");
        Intent call = next();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
        page.call("md", "sms", "{\"numbers\":[\"1\",\"2\"],\"text\":\"hi\"}");
        Intent sms = next();
        assertEquals("smsto:1;2", sms.getDataString());
        assertEquals("hi", sms.getStringExtra("sms_body"));
        page.call("md", "mail", "{\"recipients\":[\"a@b.cn\"],\"subject\":\"s\",\"body\":\"b\"}");
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"a@b.cn"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("s", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void appsInstallOpenCheckIconAndBadge() throws Exception {
        File apk = new File(realPath("cache://apk/a.apk"));
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1});
        page.call("md", "installApp", "{\"appUri\":\"cache://apk/a.apk\"}");
        Intent install = next();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());

        page.call("md", "openApp", "{\"androidPkg\":\"com.other\",\"uri\":\"other://open\",\"appParam\":{\"a\":\"1\"}}");
        assertEquals("other://open?a=1", next().getDataString());

        // The app's own package counts as installed, and a package the package manager does not
        // know counts as not installed.
        assertTrue(new JSONObject(page.call("md", "appIsInstalled", "{\"appBundle\":\"com.pelronor.inquirydoctor\"}")).getBoolean("installed"));
        assertFalse(new JSONObject(page.call("md", "appIsInstalled", "{\"appBundle\":\"com.not.there\"}")).getBoolean("installed"));

        // An icon is set on the shadow package manager so getAppIcon has a drawable to encode as
        // non-empty base64.
        shadowOf(host.app.getPackageManager()).setApplicationIcon(host.app.getPackageName(), new ColorDrawable(Color.RED));
        JSONObject icon = new JSONObject(Page.arg(page.callAndWait("md", "getAppIcon", null), 1));
        assertFalse(icon.getString("base64").isEmpty());
        page.call("md", "setAppIconBadge", "{\"badge\":5}");
        // The badge goes out as a broadcast, and the latest broadcast carries the count 5 in
        // badge_count.
        Intent badge = shadowOf(host.app).getBroadcastIntents().get(shadowOf(host.app).getBroadcastIntents().size() - 1);
        assertEquals(5, badge.getIntExtra("badge_count", 0));
    }

    @Test
    public void locationFixesReachThePageUntilStopped() throws Exception {
        // Both location permissions are granted first. With GPS disabled, startLocation fails at
        // once with its message in argument 2.
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertEquals("GPS定位未打开！！", new JSONObject(Page.arg(page.callAndWait("md", "startLocation", "{}"), 2)).getString("msg"));

        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With autoStop false the request stays live, so simulated fixes keep reaching the same
        // callback id until stopLocation.
        String id = page.start("md", "startLocation", "{\"autoStop\":false}");
        shadowOf(manager).simulateLocation(location(30.5, 114.3));
        JSONObject fix = new JSONObject(page.awaitAnswer(id, "latitude"));
        assertEquals(30.5, fix.getDouble("latitude"), 1e-9);
        assertEquals(114.3, fix.getDouble("longitude"), 1e-9);
        page.call("md", "stopLocation", null);
        shadowOf(manager).simulateLocation(location(31, 115));
        // After stopLocation the fix at 31, 115 never reaches the page, so awaiting a latitude of
        // 31 yields null.
        assertNull(page.awaitAnswer(id, "\"latitude\":31"));

        // the Geocoder the bridge makes knows no address for the point
        assertEquals("未找到地址", new JSONObject(Page.arg(page.callAndWait("md", "getAddress", "{\"latitude\":30.5,\"longitude\":114.3}"), 2)).getString("msg"));
    }

    @Test
    public void mediaPickRecordPlayAndVideo() throws Exception {
        // getMedia from the album opens a chooser for result. The test returns a file URI as that
        // result, and the answer's data names a file holding the bytes 7, 8, 9.
        String id = page.start("md", "getMedia", "{\"sourceType\":\"album\",\"mediaValue\":\"pic\"}");
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        File picked = new File(host.app.getCacheDir(), "picked.bin");
        Files.write(picked.toPath(), new byte[]{7, 8, 9});
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        JSONObject media = new JSONObject(page.awaitAnswer(id, "data"));
        assertArrayEquals(new byte[]{7, 8, 9}, Files.readAllBytes(new File(media.getString("data")).toPath()));

        // A cancelled pick is still answered, and the awaited text is the cancel message.
        id = page.start("md", "getMedia", "{}");
        pick = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNotNull(page.awaitAnswer(id, "取消"));

        shadowOf(host.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        page.call("md", "startRecord", "{\"path\":\"fs://rec/a.aac\"}");
        JSONObject record = new JSONObject(Page.arg(page.callAndWait("md", "stopRecord", null), 1));
        assertEquals(realPath("fs://rec/a.aac"), record.getString("path"));
        assertTrue(Page.arg(page.callAndWait("md", "stopRecord", null), 2).contains("没有正在进行的录音"));

        // The shadow media player plays only sources registered with media info, so the recorded
        // path is registered with a 200 ms duration before startPlay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(record.getString("path")), new ShadowMediaPlayer.MediaInfo(200, 0));
        assertTrue(new JSONObject(Page.arg(page.callAndWait("md", "startPlay", "{\"path\":\"fs://rec/a.aac\"}"), 1)).getBoolean("status"));

        page.call("md", "openVideo", "{\"url\":\"http://127.0.0.1/v.mp4\"}");
        Intent video = next();
        assertEquals("video/*", video.getType());
        assertEquals("http://127.0.0.1/v.mp4", video.getDataString());
    }

    @Test
    public void pictureToAlbumAndHistoryAndCookies() throws Exception {
        String png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        // The content resolver is primed so the image row the bridge inserts resolves to the URI
        // registered below, whose stream collects the saved bytes.
        shadowOf(host.app.getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(host.app.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), album);
        assertTrue(status(page.callAndWait("md", "savePictureToAlbum", "{\"base64\":\"" + png + "\"}")));
        assertTrue(album.size() > 0);
        // A path to a file that does not exist fails, with the message in argument 2.
        assertTrue(Page.arg(page.callAndWait("md", "savePictureToAlbum", "{\"path\":\"fs://none.png\"}"), 2).contains("文件不存在"));

        // A fresh page has no history to go back to. Two pushed entries make canGoBack true, and
        // goBack then calls the web view's goBack once.
        assertFalse(status(page.callAndWait("md", "canGoBack", null)));
        // the engine's history: the root page, then a link it followed
        shadowOf(page.webview).pushEntryToHistory(page.webview.getUrl());
        shadowOf(page.webview).pushEntryToHistory("file:///second.html");
        assertTrue(status(page.callAndWait("md", "canGoBack", null)));
        page.call("md", "goBack", null);
        assertEquals(1, shadowOf(page.webview).getGoBackInvocations());

        // A cookie is set first, so the null read afterward shows that removeAllCookie cleared it.
        CookieManager.getInstance().setCookie("http://127.0.0.1/", "a=1");
        page.call("md", "removeAllCookie", null);
        assertNull(CookieManager.getInstance().getCookie("http://127.0.0.1/"));
    }

    @Test
    public void localNotificationPostedThenCancelled() throws Exception {
        // sendLocalNotification answers the id it posted under, so the test can look up that
        // notification and later cancel it.
        int id = Integer.parseInt(page.call("md", "sendLocalNotification", "{\"notify\":{\"title\":\"T\",\"content\":\"C\"}}"));
        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(id);
        assertEquals("T", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("C", notification.extras.getString(Notification.EXTRA_TEXT));
        page.call("md", "cancelLocalNotification", "{\"id\":" + id + "}");
        assertNull(shadowOf(manager).getNotification(id));

        // notify as a plain flag: the app's own title, text and channel
        String flag = page.call("md", "sendLocalNotification", "{\"notify\":true}");
        assertNotNull("notify:true posted nothing", flag);
        Notification plain = shadowOf(manager).getNotification(Integer.parseInt(flag));
        // getNotificationChannel returns null for a channel never created, so a non-null result
        // shows the channel exists.
        assertNotNull(manager.getNotificationChannel(plain.getChannelId()));
    }

    @Test
    public void unZipIntoTheGivenFolder() throws Exception {
        // The zip holds a file in a subfolder and a bare directory entry, and unZip must create
        // both.
        File zip = new File(realPath("fs://z/in.zip"));
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("a/b.txt"));
            out.write("zipped".getBytes("UTF-8"));
            out.putNextEntry(new ZipEntry("2024/"));
        }
        assertTrue(status(page.callAndWait("md", "unZip", "{\"file\":\"fs://z/in.zip\",\"toPath\":\"fs://z/out\"}")));
        assertEquals("zipped", new String(Files.readAllBytes(new File(realPath("fs://z/out/a/b.txt")).toPath()), "UTF-8"));
        // Without toPath, entries go into the parent folder of MDFileUtil.getRealseWidgetPath. The
        // directory entry 2024/ becoming a folder there shows this.
        page.callAndWait("md", "unZip", "{\"file\":\"fs://z/in.zip\"}");
        assertTrue(new File(MDFileUtil.getRealseWidgetPath(host.app).getParentFile(), "2024").isDirectory());
        // A zip that does not exist answers status false.
        assertFalse(status(page.callAndWait("md", "unZip", "{\"file\":\"fs://z/none.zip\",\"toPath\":\"fs://z/out\"}")));
    }

    @Test
    public void apiPermissionsCheckedAndRequested() throws Exception {
        // One permission is granted and one denied. checkApiPermiss answers the list in request
        // order, with a granted flag for each entry.
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(host.app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        JSONArray list = new JSONObject(Page.arg(page.callAndWait("md", "checkApiPermiss",
                "{\"list\":[\"android.permission.CAMERA\",\"android.permission.RECORD_AUDIO\"]}"), 1)).getJSONArray("list");
        assertTrue(list.getJSONObject(0).getBoolean("granted"));
        assertFalse(list.getJSONObject(1).getBoolean("granted"));

        // A permission already granted is answered as granted without a request to the user.
        assertTrue(new JSONObject(Page.arg(page.callAndWait("md", "requireApiPermiss", "{\"list\":[\"android.permission.CAMERA\"]}"), 1)).getBoolean("granted"));
        assertTrue(status(page.callAndWait("md", "setNotRequireApiPermiss", "{\"list\":[\"android.permission.CAMERA\"]}")));
        // For a denied permission the activity issues a request. Feeding -1
        // (PackageManager.PERMISSION_DENIED) to onRequestPermissionsResult answers granted false
        // and lists RECORD_AUDIO as denied.
        String id = page.start("md", "requireApiPermiss", "{\"list\":[\"android.permission.RECORD_AUDIO\"]}");
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        JSONObject denied = new JSONObject(page.awaitAnswer(id, "granted"));
        assertFalse(denied.getBoolean("granted"));
        assertEquals(Manifest.permission.RECORD_AUDIO, denied.getJSONArray("denied").getString(0));
    }

    /**
     * Returns the next activity started on the application, and fails the test if none was
     * started.
     */
    private Intent next() {
        Intent intent = shadowOf(host.app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return intent;
    }

    /**
     * Asks the bridge which file a scheme path maps to, so files the test writes or checks sit
     * where the bridge looks.
     */
    private String realPath(String path) {
        return page.call("md", "getSchemeURLRealPath", "{\"path\":\"" + path + "\"}");
    }

    /**
     * Reads the status flag from argument 1, or from argument 2 when the answer carries no data.
     */
    private static boolean status(String js) throws Exception {
        String data = Page.arg(js, 1);
        return new JSONObject(data != null ? data : Page.arg(js, 2)).getBoolean("status");
    }

    /**
     * Builds a GPS fix at the given point, stamped with the current time.
     */
    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
