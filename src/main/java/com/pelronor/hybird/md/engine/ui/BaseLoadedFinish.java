/*
 * Registers a receiver with the local broadcast manager in onCreate and unregisters it in
 * onDestroy. The handler can therefore fire only between those two calls. The base handler does
 * nothing.
 */
package com.pelronor.hybird.md.engine.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.pelronor.hybird.md.engine.util.MDConstants;
import com.pelronor.hybird.md.engine.window.SupoortActivity;

/**
 * 承载页面的 Activity 基类（MDMainActivity、MobActivity）。启动页关闭的本地广播
 * （MDConstants.ACTION_SPLASH_FINISH，由 md.removeLaunchView 发出）到达时调用 handleSplashFinish，
 * 子类在其中处理启动时带来的数据。
 */
public abstract class BaseLoadedFinish extends SupoortActivity {

    /**
     * One receiver per activity instance, so each open activity gets its own registration and its
     * own call.
     */
    private BroadcastReceiver splashFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits the action; this check keeps any other intent from
            // triggering the handler.
            if (MDConstants.ACTION_SPLASH_FINISH.equals(intent.getAction())) {
                handleSplashFinish();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens after super.onCreate, so the activity is set up before the first
        // broadcast can arrive.
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(splashFinishReceiver, new IntentFilter(MDConstants.ACTION_SPLASH_FINISH));
    }

    /**
     * 启动页已关闭；子类覆盖时先调用 super。
     */
    protected void handleSplashFinish() {
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy. Without this, the manager would keep holding the
        // receiver and, through it, the destroyed activity.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(splashFinishReceiver);
        super.onDestroy();
    }
}
