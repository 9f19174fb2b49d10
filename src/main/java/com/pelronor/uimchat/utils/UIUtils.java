/*
 * Small helpers over the context from UIMApp.getContext(): dp-to-pixel conversion, string lookup,
 * and posting tasks or toasts to the main thread through one shared Handler.
 */
package com.pelronor.uimchat.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.pelronor.uimchat.base.UIMApp;

public class UIUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static int dip2Px(int dip) {
        float density = UIMApp.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dip at density 2.75 gives
        // 27.5 + 0.5, which is 28.
        return (int) (dip * density + 0.5f);
    }

    public static String getString(int resId) {
        return UIMApp.getContext().getString(resId);
    }

    /** Runs the task on the main thread after delayMillis. */
    public static void postTaskDelay(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void showToast(final String msg) {
        final Context context = UIMApp.getContext();
        // Posting to the main Handler lets callers on any thread show a toast.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
