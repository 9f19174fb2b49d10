package com.pelronor.uimchat.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells when the soft keyboard of an activity opens or closes, judged from how much of the window
 * is hidden.
 */
public class KeyboardUtil {
    private static final Map<SoftKeyboardToggleListener, ViewTreeObserver.OnGlobalLayoutListener> sListeners =
            new HashMap<>();

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }

    public static void addKeyboardToggleListener(Activity activity, final SoftKeyboardToggleListener listener) {
        removeKeyboardToggleListener(activity, listener);
        final View root = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private Boolean lastVisible;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int screenHeight = root.getRootView().getHeight();
                boolean visible = screenHeight > 0 && screenHeight - r.bottom > screenHeight / 4;
                if (lastVisible == null || lastVisible != visible) {
                    lastVisible = visible;
                    listener.onToggleSoftKeyboard(visible);
                }
            }
        };
        sListeners.put(listener, layoutListener);
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public static void removeKeyboardToggleListener(Activity activity, SoftKeyboardToggleListener listener) {
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = sListeners.remove(listener);
        if (layoutListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
