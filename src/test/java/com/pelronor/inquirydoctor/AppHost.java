package com.pelronor.inquirydoctor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pelronor.hybird.md.engine.ui.MDMainActivity;
import com.pelronor.hybird.md.engine.ui.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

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
        settle();
        return main.get();
    }

    /** Runs the whole start chain and returns the main shell with its root page loaded. */
    public MDMainActivity start() {
        Intent next = startSplash();
        if (next == null) throw new IllegalStateException("SplashActivity started nothing");
        return startMain(next);
    }

    /** Lets background work and the main looper run until they are idle. */
    public static void settle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
