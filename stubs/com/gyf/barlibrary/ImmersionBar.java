// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary.ImmersionBar): status/navigation bar styling through the Window's flags and colours.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.FloatRange;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * with(activity) and with(fragment) give the same instance for the same activity or fragment
 * until destroy(), so settings made in separate chains add up; only init() applies them to the
 * activity's window. By default content is laid out under a transparent status bar.
 */
public class ImmersionBar {
    private static final Map<Object, ImmersionBar> sBars = new WeakHashMap<>();

    private static final int MANAGED_UI_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

    private final Activity activity;

    private int statusBarColor;
    private float statusBarAlpha;
    private Integer navigationBarColor;
    private boolean statusBarDarkFont;
    private boolean fullScreen;
    private Boolean fitsSystemWindows;
    private boolean keyboardEnable;
    private BarHide barHide;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
        reset();
    }

    public static ImmersionBar with(Activity activity) {
        return of(activity, activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        if (fragment.getActivity() == null) {
            throw new IllegalArgumentException("The fragment is not attached to an activity");
        }
        return of(fragment, fragment.getActivity());
    }

    private static ImmersionBar of(Object key, Activity activity) {
        synchronized (sBars) {
            ImmersionBar bar = sBars.get(key);
            if (bar == null) {
                bar = new ImmersionBar(activity);
                sBars.put(key, bar);
            }
            return bar;
        }
    }

    /** Height of the status bar in pixels; 0 when the system names none. */
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public ImmersionBar transparentStatusBar() {
        statusBarColor = Color.TRANSPARENT;
        statusBarAlpha = 0f;
        return this;
    }

    public ImmersionBar transparentNavigationBar() {
        navigationBarColor = Color.TRANSPARENT;
        return this;
    }

    /** @param statusBarColor a colour resource */
    public ImmersionBar statusBarColor(@ColorRes int statusBarColor) {
        this.statusBarColor = ContextCompat.getColor(activity, statusBarColor);
        return this;
    }

    /** @param statusBarColor a colour string such as "#RRGGBB" or "#AARRGGBB" */
    public ImmersionBar statusBarColor(String statusBarColor) {
        this.statusBarColor = Color.parseColor(statusBarColor);
        return this;
    }

    /** How much black (0..1) is laid over the status bar colour. */
    public ImmersionBar statusBarAlpha(@FloatRange(from = 0f, to = 1f) float statusBarAlpha) {
        this.statusBarAlpha = statusBarAlpha;
        return this;
    }

    /** Dark status bar text and icons, for light bar colours (API 23 and up). */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        this.statusBarDarkFont = isDarkFont;
        return this;
    }

    /** Lays the content out under the navigation bar as well. */
    public ImmersionBar fullScreen(boolean isFullScreen) {
        this.fullScreen = isFullScreen;
        return this;
    }

    /** The content view keeps clear of the system bars (the window insets become its padding). */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    /** The window resizes for the soft keyboard. */
    public ImmersionBar keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        this.barHide = barHide;
        return this;
    }

    /** Back to the default settings; the window changes at the next init(). */
    public ImmersionBar reset() {
        statusBarColor = Color.TRANSPARENT;
        statusBarAlpha = 0f;
        navigationBarColor = null;
        statusBarDarkFont = false;
        fullScreen = false;
        fitsSystemWindows = null;
        keyboardEnable = false;
        barHide = BarHide.FLAG_SHOW_BAR;
        return this;
    }

    /** Applies the settings to the activity's window. */
    public void init() {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(darken(statusBarColor, statusBarAlpha));
            if (navigationBarColor != null) {
                window.setNavigationBarColor(navigationBarColor);
            }
        }

        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        if (barHide == BarHide.FLAG_HIDE_STATUS_BAR) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (statusBarDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        View decor = window.getDecorView();
        decor.setSystemUiVisibility((decor.getSystemUiVisibility() & ~MANAGED_UI_FLAGS) | flags);

        if (fitsSystemWindows != null) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            View root = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
            if (root != null) {
                root.setFitsSystemWindows(fitsSystemWindows);
                ViewCompat.requestApplyInsets(root);
            }
        }

        if (keyboardEnable) {
            int state = window.getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE;
            window.setSoftInputMode(state | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /** Forgets the settings of this activity or fragment. */
    public void destroy() {
        synchronized (sBars) {
            sBars.values().remove(this);
        }
    }

    private static int darken(int color, float alpha) {
        float keep = 1f - alpha;
        int a = Math.round(Color.alpha(color) + (255 - Color.alpha(color)) * alpha);
        return Color.argb(a, Math.round(Color.red(color) * keep), Math.round(Color.green(color) * keep),
                Math.round(Color.blue(color) * keep));
    }
}
