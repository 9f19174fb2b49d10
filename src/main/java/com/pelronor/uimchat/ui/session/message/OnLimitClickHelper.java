/*
 * Throttles clicks app-wide: a single instance, created lazily with double-checked locking on a
 * volatile field, stores the last accepted click time and runs a listener only when more than
 * LIMIT_TIME milliseconds have passed, so all callers share one window.
 */
package com.pelronor.uimchat.ui.session.message;

import java.util.Calendar;

public class OnLimitClickHelper {

    public static final int LIMIT_TIME = 1000;

    /**
     * 上次点击时间
     */
    private long lastClickTime = 0;

    private volatile static OnLimitClickHelper onLimitClickHelper = null;

    public static OnLimitClickHelper ins() {
        if (onLimitClickHelper == null) {
            synchronized (OnLimitClickHelper.class) {
                if (onLimitClickHelper == null) {
                    onLimitClickHelper = new OnLimitClickHelper();
                }
            }

        }
        return onLimitClickHelper;
    }


    public void onClick(OnLimitClickListener onLimitClickListener) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The gap must exceed 1000 ms: after an accepted click at time t, a click at t+1000 is
        // dropped and one at t+1001 runs. The time is recorded even when the listener is null.
        if (currentTime - lastClickTime > LIMIT_TIME) {
            lastClickTime = currentTime;
            if (onLimitClickListener != null) {
                onLimitClickListener.onClick();
            }
        }
    }


    public interface OnLimitClickListener {
        void onClick();
    }
}
