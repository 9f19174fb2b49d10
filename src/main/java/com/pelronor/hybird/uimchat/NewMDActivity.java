/*
 * Hosts a hybrid window opened by intent: it takes the window parameters from the "params" extra,
 * loads the configured index page on create, and turns on swipe-back. On each touch it first hides
 * the soft keyboard if a press lands outside the focused EditText. It then turns swipe-back off
 * while the fragment manager holds three or more fragments, letting the fragment delegate see the
 * event first. On destroy it removes the cached browser kept under this window's name.
 */
package com.pelronor.hybird.uimchat;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.pelronor.hybird.md.engine.entity.WindowParam;
import com.pelronor.hybird.md.engine.ui.MDMainActivity;
import com.pelronor.hybird.md.engine.webview.MDBrowserCache;
import com.pelronor.uimcore.widget.SwipeIntercept;

public class NewMDActivity extends MDMainActivity {

    /**
     * Set by startWindow from the intent; clearMdWebview reads its name, so it relies on
     * startWindow having run whenever a top window exists.
     */
    private WindowParam param;

    private SwipeIntercept mSwipeBackHelper;

    @Override
    public void startWindow(WindowParam winParam) {
        // The winParam argument is ignored; the parameters always come from the launching intent.
        param = getIntent().getParcelableExtra("params");
        super.startWindow(param);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIndex(handleLoadConfigInfo());
        // Swipe-back is registered once the index is loaded and starts enabled; dispatchTouchEvent
        // then switches it on or off for each touch.
        SwipeBackHelper.onCreate(this);
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                // 隐藏软键盘
                hideSoftInput(this);
            }
        }
        // With three or more fragments, swipe-back is turned off and the delegate gets the event
        // before the default dispatch. With fewer, for example two, swipe-back is turned back on.
        if (getTopFragment() != null &&
                getTopFragment().getSupportDelegate() != null &&
                getTopFragment().getSupportDelegate().getActivity()
                        .getSupportFragmentManager().getFragments().size() >= 3) {
            SwipeBackHelper.getCurrentPage(this)
                    .setSwipeBackEnable(false);
            return mDelegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
        }
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true);
        return super.dispatchTouchEvent(ev);
    }

    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // The bounds use window coordinates and strict comparisons, so a point exactly on an edge
        // counts as outside. For an EditText at left 100 and width 200, right is 300, and a press
        // at x 300 returns true, which hides the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus, a new unattached View is created so the hide call still has a
        // view to take a window token from.
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // The cache entry is removed before the superclass destroys the activity.
        clearMdWebview();
        super.onDestroy();
    }

    private void clearMdWebview() {
        if (getTopWindow() == null)
            return;
        // The window name is passed as both arguments of the cache removal.
        String wndId = param.name;
        MDBrowserCache.removeCahceMDBrowser(wndId, wndId);
    }
}
