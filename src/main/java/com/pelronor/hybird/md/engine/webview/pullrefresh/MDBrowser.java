/*
 * Wraps one MDWebview and forwards IFramePage operations to it, so callers handle a window's main
 * page and its frames the same way. The forwarding methods check for a missing webview first and
 * do nothing without one. When mode is not NONE, onInterceptTouchEvent takes over a vertical drag
 * once the webview can scroll no further that way, and onTouchEvent shifts the webview by half the
 * finger distance. Letting go once the shifted distance reaches 60 dp dispatches the refresh or
 * load-more event.
 */
package com.pelronor.hybird.md.engine.webview.pullrefresh;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelronor.hybird.md.engine.entity.CallbackInfo;
import com.pelronor.hybird.md.engine.entity.WindowParam;
import com.pelronor.hybird.md.engine.util.MDConstants;
import com.pelronor.hybird.md.engine.webview.MDBrowserCache;
import com.pelronor.hybird.md.engine.webview.MDJSExecutor;
import com.pelronor.hybird.md.engine.webview.MDScript;
import com.pelronor.hybird.md.engine.webview.MDWebview;
import com.pelronor.hybird.md.engine.window.IFramePage;

import org.json.JSONObject;

/**
 * 承载一个 MDWebview 的容器，是窗口主页面与 frame 的视图。模式为 BOTH 时，页面在顶部继续下拉、
 * 或在底部继续上拉超过阈值后松手，向页面派发 "onRefresh" / "onLoadMore" 事件。
 */
public class MDBrowser extends FrameLayout implements IFramePage {
    /**
     * Share of finger travel applied to the webview offset; it also scales the distance compared
     * with the trigger.
     */
    private static final float PULL_RATE = 0.5f;
    /**
     * Shifted pull needed to fire the event, in dp; with PULL_RATE 0.5 the finger must move 120
     * dp.
     */
    private static final int TRIGGER_DP = 60;

    private MDWebview mdWebview;
    private Mode mode = Mode.NONE;
    /**
     * Minimum movement in pixels before a drag counts, taken from the system touch slop, so taps
     * and small jitters still reach the webview.
     */
    private final int touchSlop;
    private final int triggerDistance;
    /**
     * Y of the last ACTION_DOWN; later offsets are measured from it, not from the previous move.
     */
    private float downY;
    /**
     * At most one flag is set per gesture, because intercepting stops further intercept calls;
     * either flag sends later events to the pull handling in onTouchEvent.
     */
    private boolean pullingDown;
    private boolean pullingUp;

    public MDBrowser(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Example: at density 3.0 the trigger is 180 px of offset, which is 360 px of finger
        // travel.
        triggerDistance = (int) (TRIGGER_DP * context.getResources().getDisplayMetrics().density);
    }

    public void addMdWebview(MDWebview webview) {
        // Detaches a different earlier webview, so the container shows only one.
        if (mdWebview != null && mdWebview != webview) {
            removeView(mdWebview);
        }
        mdWebview = webview;
        // A webview still attached to another parent must be removed from it first, or addView
        // throws.
        if (webview.getParent() != this) {
            addView(webview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public MDWebview getMdWebview() {
        return mdWebview;
    }

    /**
     * 复用缓存中的 webview：页面已加载，只更新名称与页面参数，并通知页面 onViewOpen。
     */
    public void handleFromCache(MDWebview webview, WindowParam param) {
        // Name and page parameters change only when given, so a cached page otherwise keeps its
        // earlier values; onViewOpen is sent in every case.
        if (param != null && !TextUtils.isEmpty(param.name)) {
            webview.setName(param.name);
        }
        if (param != null && param.mdpageParams != null) {
            MDJSExecutor.callJSFuncitonSetProperty(webview, "pageParam", param.mdpageParams);
        }
        MDJSExecutor.callJs(webview, MDScript.MD_ON_VIEWOPEN);
    }

    public void setMode(Mode mode) {
        // Null is stored as NONE, which turns the pull gestures off.
        this.mode = mode == null ? Mode.NONE : mode;
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * Returns the webview itself, whereas getContentView returns this container.
     */
    public ViewGroup getContentViewGroup() {
        return mdWebview;
    }

    @Override
    public ViewGroup getContentView() {
        return this;
    }

    @Override
    public void setLayoutParams(FrameLayout.LayoutParams layoutParams) {
        super.setLayoutParams(layoutParams);
    }

    @Override
    public void loadPage(WindowParam winParam) {
        // Without a webview or parameters nothing happens; an empty realUrl still updates name,
        // page parameters and header but loads nothing.
        if (mdWebview == null || winParam == null) {
            return;
        }
        mdWebview.setName(winParam.name);
        mdWebview.setPageParams(winParam.mdpageParams);
        mdWebview.setHeader(winParam.header);
        if (!TextUtils.isEmpty(winParam.realUrl)) {
            mdWebview.loadUrl(winParam.realUrl);
        }
    }

    /**
     * 再次打开同名 frame：地址未变时刷新当前页，否则加载新地址。
     */
    @Override
    public void reload(WindowParam winParam) {
        if (mdWebview == null) {
            return;
        }
        // A missing address, missing parameters or an unchanged address reload in place; a
        // different address goes through loadPage, which also updates name and header.
        if (winParam == null || TextUtils.isEmpty(winParam.realUrl) || winParam.realUrl.equals(mdWebview.getUrl())) {
            if (winParam != null && winParam.mdpageParams != null) {
                mdWebview.setPageParams(winParam.mdpageParams);
            }
            mdWebview.reload();
        } else {
            loadPage(winParam);
        }
    }

    public void reloadPage() {
        if (mdWebview != null) {
            mdWebview.reload();
        }
    }

    /**
     * frameGroup 切换到本页：带入新的页面参数。
     */
    public void select(WindowParam winParam) {
        // Updates both the stored parameters and the page's live pageParam property; without new
        // parameters nothing changes.
        if (mdWebview != null && winParam != null && winParam.mdpageParams != null) {
            mdWebview.setPageParams(winParam.mdpageParams);
            MDJSExecutor.callJSFuncitonSetProperty(mdWebview, "pageParam", winParam.mdpageParams);
        }
    }

    @Override
    public void closePage() {
        // A destroyed webview gets no onViewClose script.
        if (mdWebview != null && !mdWebview.isDestory) {
            MDJSExecutor.callJs(mdWebview, MDScript.MD_ON_VIEWCLOSE);
        }
    }

    @Override
    public void destory() {
        if (mdWebview != null && !mdWebview.isDestory) {
            MDBrowserCache.destroyWebview(mdWebview);
        }
    }

    @Override
    public void setAttr(JSONObject attr) {
        if (mdWebview != null) {
            mdWebview.setWebviewAttr(attr);
        }
    }

    @Override
    public void excuteCallback(CallbackInfo callbackInfo) {
        if (mdWebview != null) {
            mdWebview.excuteCallback(callbackInfo);
        }
    }

    @Override
    public void dispatchEvent(String eventName, String eventParam) {
        if (mdWebview != null) {
            mdWebview.dispatchEvent(eventName, eventParam, mdWebview);
        }
    }

    @Override
    public boolean canGoBack() {
        return mdWebview != null && mdWebview.canGoBack();
    }

    @Override
    public void goBack() {
        if (mdWebview != null) {
            mdWebview.goBack();
        }
    }

    @Override
    public boolean canGoForward() {
        return mdWebview != null && mdWebview.canGoForward();
    }

    @Override
    public void goForward(String pageId) {
        if (mdWebview != null) {
            mdWebview.goForward();
        }
    }

    // ---------------------------------------------------------------- 下拉刷新 / 上拉加载

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With pulls off or no webview, touch handling is left entirely to FrameLayout.
        if (mode == Mode.NONE || mdWebview == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Resetting on every down keeps a flag from a previous gesture out of this one.
                downY = ev.getY();
                pullingDown = false;
                pullingUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // canScrollVertically(-1) being false means the page is at its top, so a downward
                // drag past the slop becomes a pull; returning true sends the rest of the gesture
                // to this container and the webview receives a cancel.
                if (dy > touchSlop && !mdWebview.canScrollVertically(-1)) {
                    pullingDown = true;
                    return true;
                }
                // Mirror case at the bottom: the page cannot scroll further down and the drag goes
                // upward.
                if (dy < -touchSlop && !mdWebview.canScrollVertically(1)) {
                    pullingUp = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events get here with no pull active only when no child took them; they get FrameLayout's
        // default handling.
        if (!pullingDown && !pullingUp) {
            return super.onTouchEvent(event);
        }
        // Measured from the original down point and halved: a 200 px finger drag moves the webview
        // 100 px.
        float dy = (event.getY() - downY) * PULL_RATE;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (pullingDown) {
                    // Clamping keeps a pull-down from moving the page upward if the finger goes
                    // back past its start, and the reverse for a pull-up.
                    mdWebview.setTranslationY(Math.max(0, dy));
                } else {
                    mdWebview.setTranslationY(Math.min(0, dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The webview springs back on both release and cancel, but only a release can fire
                // the event.
                mdWebview.animate().translationY(0).setDuration(200).start();
                // Example at density 3.0: a 400 px drag gives dy 200, past the 180 px trigger, so
                // the refresh or load-more event goes out with an empty parameter.
                if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(dy) >= triggerDistance) {
                    dispatchEvent(pullingDown ? MDConstants.SYS_EVENT_ONREFRESH : MDConstants.SYS_EVENT_LOADMORE, "");
                }
                pullingDown = false;
                pullingUp = false;
                return true;
            default:
                // Other actions, such as extra pointers, are consumed while a pull is active.
                return true;
        }
    }
}
