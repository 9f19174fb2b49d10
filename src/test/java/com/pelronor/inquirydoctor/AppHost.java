package com.pelronor.inquirydoctor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelronor.hybird.md.engine.ui.MDMainActivity;
import com.pelronor.hybird.md.engine.ui.SplashActivity;
import com.pelronor.hybird.md.engine.util.MDConfigLoad;
import com.pelronor.hybird.md.engine.util.MDFileUtil;
import com.pelronor.hybird.md.engine.webview.MDBrowserCache;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelronor.lzy.okserver.OkDownload;
import com.pelronor.microapplication.MicroApplication;
import com.pelronor.uimchat.constant.Config;
import com.pelronor.uimcore.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Runs the app's own start chain in the host: the Application from the manifest, the launcher
 * SplashActivity, then the activity it starts. The user is taken to have allowed the
 * permissions the splash screen asks for.
 */
public class AppHost {
    public final Application app = RuntimeEnvironment.getApplication();
    public ActivityController<SplashActivity> splash;
    public ActivityController<MDMainActivity> main;

    public AppHost() {
        // Each start in this JVM wraps the crash handlers of the earlier ones, and the app's two
        // handlers then call each other without end; a new process has only this start's.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // A new process has no webviews cached by window name; the static cache of the app class
        // would otherwise hand this start the pages of an earlier test in this JVM.
        MDBrowserCache.caches.clear();
        // nor the roots of its file provider (kept per authority in a static map of the support library).
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // nor a micro-app manager made for an earlier test's Application.
        ReflectionHelpers.setStaticField(MicroApplication.class, "instance", null);
        // nor the IM preferences of an earlier test's Application (kept by a static SPUtils).
        ReflectionHelpers.setStaticField(SPUtils.class, "sInstance", null);
        // nor the file downloads of an earlier test's messages (kept by message id).
        ReflectionHelpers.<Map<?, ?>>getField(OkDownload.getInstance(), "taskMap").clear();
        // nor the files folder of an earlier test's Application (MDFileUtil keeps the first one's in statics).
        ReflectionHelpers.setStaticField(MDFileUtil.class, "appDataPath", app.getFilesDir().getPath());
        ReflectionHelpers.setStaticField(MDFileUtil.class, "appDataWidgetPath", app.getFilesDir().getPath() + "/widget_main/widget/");
        // nor the config.json that an earlier test's app read (kept in statics).
        ReflectionHelpers.setStaticField(MDConfigLoad.class, "configInfo", null);
        ReflectionHelpers.setStaticField(MDConfigLoad.class, "configJson", null);
        // nor the IM folders in an earlier test's app storage (found once, then kept).
        for (String dir : new String[]{"AUDIO", "VIDEO", "PHOTO", "HEADER", "File", "Cache"}) {
            ReflectionHelpers.setStaticField(Config.class, dir + "_SAVE_DIR", null);
        }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.GET_TASKS);
    }

    /** Starts the launcher and returns the intent it hands over with. */
    public Intent startSplash() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            settle();
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        return next;
    }

    public MDMainActivity startMain(Intent intent) {
        main = Robolectric.buildActivity(MDMainActivity.class, intent).setup();
        // The system stops and destroys the launcher once it has finished itself.
        if (splash != null && splash.get().isFinishing()) splash.pause().stop().destroy();
        settle();
        return main.get();
    }

    /** Runs the whole start chain and returns the main shell with its root page loaded. */
    public MDMainActivity start() {
        Intent next = startSplash();
        if (next == null) throw new IllegalStateException("SplashActivity started nothing");
        return startMain(next);
    }

    /**
     * Sets the "microAppConfig" of the unpacked pages' config.json and has the app read that
     * file again. Call after the splash has unpacked the pages.
     */
    public void setMicroAppConfig(String microAppConfig) throws IOException {
        File file = new File(MDFileUtil.getRealseWidgetPath(app), MDConfigLoad.CONFIG_FILE);
        JsonObject config = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), "UTF-8")).getAsJsonObject();
        config.add("microAppConfig", new JsonParser().parse(microAppConfig));
        Files.write(file.toPath(), config.toString().getBytes("UTF-8"));
        MDConfigLoad.loadConfigInfo(app, "widget");
    }

    /**
     * Points the "microAppConfig" that config.json ships at the app platform at url (the IM server
     * stand-in's), keeping its channel and public key, and puts the device on Wi-Fi, where
     * micro-app packages download without asking. Call after the splash has unpacked the pages.
     */
    public void useAppPlatform(String url) throws IOException {
        JsonObject microAppConfig = MDConfigLoad.loadConfigInfo(app).microAppConfig.deepCopy();
        microAppConfig.addProperty("url", url);
        setMicroAppConfig(microAppConfig.toString());
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Sets one "thirdPartySDKConfig" entry of the unpacked pages' config.json and has the app read the file again. */
    public void setThirdPartyConfig(String key, String json) throws IOException {
        File file = new File(MDFileUtil.getRealseWidgetPath(app), MDConfigLoad.CONFIG_FILE);
        JsonObject config = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), "UTF-8")).getAsJsonObject();
        if (!config.has("thirdPartySDKConfig")) config.add("thirdPartySDKConfig", new JsonObject());
        config.getAsJsonObject("thirdPartySDKConfig").add(key, new JsonParser().parse(json));
        Files.write(file.toPath(), config.toString().getBytes("UTF-8"));
        MDConfigLoad.loadConfigInfo(app, "widget");
    }

    /** Lets background work and the main looper run until they are idle. */
    public static void settle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The first view under v showing the text, or null. */
    public static View text(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = text(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The texts shown under v, each followed by '|'. */
    public static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.isShown()) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The row of a list under root (a child of a RecyclerView) showing text in the view id, or null. */
    public static View row(View root, int id, String text) {
        if (root.getParent() instanceof RecyclerView) {
            View name = root.findViewById(id);
            if (name instanceof TextView && text.contentEquals(((TextView) name).getText())) return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View r = row(((ViewGroup) root).getChildAt(i), id, text);
                if (r != null) return r;
            }
        }
        return null;
    }
}
