/*
 * Shows a full-screen, title-less screen whose background is the drawable resource named "splash",
 * then hands off to the launcher activity returned by ActivityUtils. The hand-off runs through
 * mHandler. onResume posts a delayed start of the launcher followed by a delayed finish, and
 * onDestroy clears whatever is still queued, so the two methods share that one handler's queue.
 */
package com.pelronor.hybird.md.engine.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.pelronor.hybird.md.engine.util.ActivityUtils;
import com.pelronor.hybird.md.engine.util.MDResourcesUtil;

/**
 * 跳过secondSplash，直接跳转主页
 */
public class SkipSplashActivity extends Activity {

    /**
     * Created during construction on the main thread, so the runnables it posts run on the main
     * looper, where activities are started and finished.
     */
    Handler mHandler = new Handler();
    public static final String SPLASH = "splash";

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is called at the end of
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LinearLayout linearLayout = new LinearLayout(getApplicationContext());
        linearLayout.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (MDResourcesUtil.getResDrawableID(SPLASH) > 0) {
            linearLayout.setBackgroundResource(MDResourcesUtil.getResDrawableID(SPLASH));
        } else {
            linearLayout.setBackgroundResource(MDResourcesUtil.getResDrawableID(SPLASH));
        }
        setContentView(linearLayout);
    }

    @Override protected void onResume() {
        super.onResume();

        // Each resume replaces any pending chain with a new one. After 100 ms it starts the launcher
        // activity, and it finishes this screen 100 ms after that.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override public void run() {
                Intent mainIntent = new Intent(SkipSplashActivity.this, ActivityUtils.getLancherActivityClass());
                SkipSplashActivity.this.startActivity(mainIntent);
                int animID = MDResourcesUtil.getResAnimID("loading_no_anim");
                // Called straight after startActivity so that the loading_no_anim resource
                // replaces the default transition for both the entering and the exiting activity.
                SkipSplashActivity.this.overridePendingTransition(animID, animID);
                mHandler.postDelayed(new Runnable() {
                    @Override public void run() {
                        SkipSplashActivity.this.finish();
                    }
                }, 100);
            }
        }, 100);

    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Drops any queued start or finish, so a destroyed instance does not open the launcher
        // activity later.
        mHandler.removeCallbacksAndMessages(null);

    }
}
