/*
 * Shows one floating banner for a new message, built in code and added straight to the
 * WindowManager. Each start passes sessionIdWhat, sessionTypeWhat, title and content as Intent
 * extras; a new start replaces the shown banner and restarts the five-second timer. The service
 * lives only while a banner is up: the timer, a tap or a failed show call stopSelf(), and
 * onDestroy removes the window view and clears isStarted.
 */
package com.pelronor.uimchat.ui.component.notification.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimcore.utils.KLog;

/**
 * Floating banner for a new message, drawn over other apps at the top of the screen. Tapping it
 * opens the session; it goes away by itself after a few seconds. Needs the overlay permission,
 * which NotificationManager.initMsgDialog asks for; without it the service stops at once.
 */
public class FloatingMsgService extends Service {

    /**
     * Static, so other classes can see whether the service is running; true from onCreate to
     * onDestroy.
     */
    public static boolean isStarted = false;

    /**
     * Milliseconds the banner stays before the service stops itself.
     */
    private static final long SHOW_TIME = 5000;

    private WindowManager windowManager;

    private View bannerView;

    /**
     * Bound to the main looper, so the dismiss runs on the thread that added the view.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Stopping the service, not removing the view here, lets onDestroy do the one cleanup for
     * every way the banner ends.
     */
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            stopSelf();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isStarted = true;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing overlay permission stops the service before any view is
        // built, since addView would fail without the permission.
        if (intent == null || !canDrawOverlays()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        final String sessionId = intent.getStringExtra("sessionIdWhat");
        // A missing type reads as 0 and is passed on to goSession unchanged.
        final int sessionType = intent.getIntExtra("sessionTypeWhat", 0);
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        showBanner(sessionId, sessionType, title, content);
        return START_NOT_STICKY;
    }

    private boolean canDrawOverlays() {
        // Below Android M the overlay permission is granted with the manifest at install, so no
        // runtime check exists.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this);
    }

    private void showBanner(final String sessionId, final int sessionType, String title, String content) {
        // The previous banner is removed first, so at most one overlay window exists.
        removeBanner();
        bannerView = buildBanner(this, title, content);
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no session id a tap only closes the banner.
                if (!TextUtils.isEmpty(sessionId)) {
                    ContactHandler.getInstance().goSession(sessionId, sessionType, null);
                }
                stopSelf();
            }
        });

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From Android O apps must use TYPE_APPLICATION_OVERLAY; older releases take TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        // Not focusable, so keys and Back go to the app underneath, and touches outside the banner
        // pass through to it as well.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        try {
            windowManager.addView(bannerView, params);
        } catch (RuntimeException e) {
            KLog.e("悬浮消息显示失败：" + e.getLocalizedMessage());
            bannerView = null;
            stopSelf();
            return;
        }
        // Removing the old callback first gives each new message a full SHOW_TIME of its own.
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, SHOW_TIME);
    }

    private static View buildBanner(Context context, String title, String content) {
        int padding = dp(context, 12);
        LinearLayout banner = new LinearLayout(context);
        banner.setOrientation(LinearLayout.VERTICAL);
        banner.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        // The stroke width is 1 pixel, not 1 dp.
        background.setStroke(1, Color.parseColor("#DDDDDD"));
        banner.setBackground(background);

        TextView titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#222222"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setText(title);
        banner.addView(titleView);

        TextView contentView = new TextView(context);
        contentView.setTextColor(Color.parseColor("#666666"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setMaxLines(2);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        contentView.setText(content);
        banner.addView(contentView);
        return banner;
    }

    private void removeBanner() {
        if (bannerView != null) {
            try {
                windowManager.removeView(bannerView);
            } catch (RuntimeException e) {
                KLog.e(e.getLocalizedMessage());
            }
            bannerView = null;
        }
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled first, so no stopSelf runs after the service is gone.
        handler.removeCallbacks(dismissRunnable);
        removeBanner();
        isStarted = false;
        super.onDestroy();
    }

    /**
     * Converts dp to pixels at the screen density, for example 12 dp at density 3.0 gives 36 px;
     * the cast truncates any fraction.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
