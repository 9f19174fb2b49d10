// Stand-in for AndroidUtilCode (com.blankj.utilcode.util.ToastUtils): long toasts from any thread.
package com.blankj.utilcode.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static Toast sToast;

    private ToastUtils() {
    }

    /** Shows the text on the main thread, replacing the toast shown before. */
    public static void showLong(final CharSequence text) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                sToast = Toast.makeText(app(), text, Toast.LENGTH_LONG);
                sToast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /** The running application; no init call is made by the callers, so it is asked of the framework. */
    @SuppressLint("PrivateApi")
    private static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application to show a toast in", e);
        }
    }
}
