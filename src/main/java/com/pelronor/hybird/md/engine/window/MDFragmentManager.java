/*
 * Keeps a stack of MDWindow fragments inside one container of an MDActivity and mirrors it in
 * windowNames, an ordered list of window names that also serve as fragment tags and back-stack
 * entry names. Opening runs through dispathcTranscation, which drops rapid repeats and may hand a
 * new param to an existing top window, and then through startWindow, which records the name and
 * adds a new MDWindow over the hidden previous top, at once or after param.delay. Closing and
 * popTo trim windowNames first and then pop the back stack to the entry that stays, or remove a
 * single window that is not on top. dispatchEvent and dispatchAllWebView visit every MDWindow's
 * main webview, frames and frame-group pages, and clear() detaches the manager so pending delayed
 * opens are skipped.
 */
package com.pelronor.hybird.md.engine.window;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.pelronor.hybird.md.engine.debug.MyLog;
import com.pelronor.hybird.md.engine.entity.CallbackInfo;
import com.pelronor.hybird.md.engine.entity.WindowParam;
import com.pelronor.hybird.md.engine.util.MDAnimation;
import com.pelronor.hybird.md.engine.util.MDTextUtil;
import com.pelronor.hybird.md.engine.webview.MDBrowserCache;
import com.pelronor.hybird.md.engine.webview.MDWebview;
import com.pelronor.hybird.md.engine.webview.pullrefresh.MDBrowser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MDFragmentManager implements FragmentManager.OnBackStackChangedListener {

    private MDActivity                context;
    private FragmentManager           mFragmentManager;
    public static final String        ARG_RESULT_CODE  = "arg_result_code";
    public static final String        ARG_REQUEST_CODE = "arg_request_code";
    public static final String        ARG_RESULT_BUNDLE = "arg_bundle";
    /**
     * Minimum gap in milliseconds between two accepted dispathcTranscation calls.
     */
    private static final int          CLICK_SPACE_TIME = 400;
    /**
     * Time of the last accepted dispathcTranscation call; it starts at zero, so the first call
     * always passes the gap check.
     */
    private long                      mCurrentTime;

    private int                       containerViewId;
    /**
     * Names of open windows, oldest first and top last; getTopWindowName and getPreWindowName read
     * the last two entries.
     */
    public LinkedList<String>         windowNames;

    /**
     * Opens the WindowParam carried in a message's obj; startWindow also posts its delayed opens
     * here, so they run on the looper of the thread that built this manager.
     */
    @SuppressLint("HandlerLeak") private Handler handle = new Handler() {
        @Override public void handleMessage(Message msg) {
            startWindow((WindowParam) msg.obj);
        }
    };

    /**
     * Must be given the activity whose support FragmentManager owns containerViewId; the manager
     * registers itself for back-stack changes.
     */
    public MDFragmentManager(MDActivity mdActivity, int containerViewId) {
        this.context = mdActivity;
        mFragmentManager = mdActivity.getSupportFragmentManager();
        this.containerViewId = containerViewId;
        mFragmentManager.addOnBackStackChangedListener(this);
        windowNames = new LinkedList<>();
    }

    /**
     * 分发Fragment 的跳转。或者consume 掉的控制
     *
     * @param param        目标Fragment 的参数 例如：加载的URL ，动画，回调等
     * @param requestCode, onActivityReuslt 请求码
     * @param launchMode   目标Fragment 的启动模式
     */
    public void dispathcTranscation(WindowParam param, int requestCode,
        int launchMode) {
        // With the last accepted call at 1000 ms, a call at 1300 ms is dropped (300 < 400) and one
        // at 1400 ms goes through; dropped calls do not move mCurrentTime.
        long nowCurrentTime = System.currentTimeMillis();
        if ((nowCurrentTime - mCurrentTime) < CLICK_SPACE_TIME) return;
        mCurrentTime = System.currentTimeMillis();

        // True means the existing top window took the param as a new bundle, so no new window is
        // opened.
        if (handleLaunchMode(param, launchMode)) {
            return;  //  consume 掉 launchMode 目标窗口属性的 fragment 栈的跳转
        }
        this.startWindow(param);
    }

    /**
     * launchMode 为 1 且目标窗口位于栈顶时，向目标窗口派发新的参数
     */
    private boolean handleLaunchMode(WindowParam param, int launchMode) {
        // With no fragment of this name there is nothing to reuse, whatever the launch mode.
        MDWindow windowFragment = findWindowFragment(param.name);
        if (windowFragment == null) {
            return false;
        }
        if (launchMode == 1) {
            // The window counts as top when its place in the fragment list equals the last
            // back-stack index, for example index 2 with three entries; any other launch mode or
            // position opens a new window.
            int newIndex = mFragmentManager.getFragments().indexOf(windowFragment);
            if (newIndex == mFragmentManager.getBackStackEntryCount() - 1) {
                return handleNewBundle(windowFragment, param);
            }
        }
        return false;
    }

    /**
     * Only an MDFragment receives a bundle. It holds the new param under "WindowParam", as a new
     * window's arguments do, and is kept as the fragment's getNewBundle.
     */
    private boolean handleNewBundle(Fragment fragment, WindowParam param) {
        if (fragment instanceof MDFragment) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("WindowParam", param);
            ((MDFragment) fragment).putNewbundle(bundle);
            ((MDFragment) fragment).onNewBundle(((MDFragment) fragment).getNewBundle());
            // Tells handleLaunchMode that the call is consumed.
            return true;
        }
        return false;
    }

    private void backToTargWindow(String targAnimatorName) {
    }

    public void startWindow(WindowParam param) {
        getAllWindows();
        TextUtils.equals(getTopWindowName(), param.name);
        MyLog.log("", MyLog.LOGTYPE_MD, "old fragment:----" + param.name + "is " + "null", MyLog.LOGLEVEL_D);
        // Read before addWindowName, because afterwards the top name is the new window, whose
        // fragment is not added yet; this is the window hidden when the new one opens.
        final Fragment from = getTopWindowFragment();
        // A name already in the list is not appended again.
        addWindowName(param.name);
        Bundle bundle = new Bundle();
        // Same key that handleNewBundle uses, so a new window and a reused one find the param the
        // same way.
        bundle.putParcelable("WindowParam", param);

        final String tag = param.name;
        // param.name must not be null; a window named "root" is flagged in its arguments with
        // isroot.
        if (tag.equals("root")) {
            bundle.putBoolean("isroot", true);
        }
        // The fragment is built now even when its opening is delayed.
        final Fragment to = Fragment.instantiate(this.context, MDWindow.class.getName(), bundle);
        // A nonzero delay in milliseconds opens the window later on the handler's thread.
        // windowNames already lists it during the wait. A cleared manager skips opening altogether.
        if (param.delay != 0) {
            handle.postDelayed(new Runnable() {
                @Override public void run() {
                    if (mFragmentManager != null) {
                        openWinDelay(to, tag, from);
                    }
                }
            }, param.delay);
        } else {
            openWinDelay(to, tag, from);
        }
    }

    /**
     * Adds the new window under its name and hides, rather than removes, the previous top so it
     * keeps its state; the back-stack entry is named after the window so popBackStack with that
     * name can return to it, and commitAllowingStateLoss lets this run after the activity has
     * saved its state.
     */
    private void openWinDelay(Fragment to, String tag, Fragment from) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(containerViewId, to, tag);
        if (from != null) {
            ft.hide(from);
        }
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }

    public MDWindow getTopWindowFragment() {
        // Null when windowNames is empty or no fragment carries the top name.
        return (MDWindow) mFragmentManager.findFragmentByTag(getTopWindowName());
    }

    public MDWindow getPreWindowFragment() {
        return (MDWindow) mFragmentManager.findFragmentByTag(getPreWindowName());
    }

    public MDWindow findWindowFragment(String winName) {
        // Reached after clear(), which drops the manager.
        if (mFragmentManager == null) {
            throw new RuntimeException("FragmentManager is null");
        }

        return (MDWindow) mFragmentManager.findFragmentByTag(winName);
    }

    public List<Fragment> getAllWindows() {
        // The list may be null, which the dispatch methods check for.
        return mFragmentManager.getFragments();
    }

    public void popTo(String targAnimaName) {
        // Names above the target are trimmed first, each still-present window being told it
        // disappears; flag 0 keeps the target's own entry, and the pop runs asynchronously.
        remvoeWindowNameTo(targAnimaName);
        mFragmentManager.popBackStack(targAnimaName, 0);
    }

    public void popTo(WindowParam param) {
        popTo(param.name);
    }

    public Fragment findStackFragment(String targAnimaName, FragmentManager fm) {
        // Searches the given manager, which need not be this class's own.
        return fm.findFragmentByTag(targAnimaName);
    }

    /**
     * 关闭指定的 fragment 还是当前的
     *
     * @param param 关闭的参数
     */
    public void close(WindowParam param) {
        if (param != null && param.animation != null) {
            // The animation is stored globally in MDAnimation before the close starts.
            MDAnimation.currentWindowAnimation = param.animation;
        }

        // A null param or an empty name closes the top window.
        if (param == null || MDTextUtil.isEmpty(param.name)) {
            closeCurrentWindow();
        } else {
            closeTagWindow(param.name);
        }
    }

    public void back() {
        this.closeCurrentWindow();
    }

    public void closeCurrentWindow() {
        closeWindow(mFragmentManager, null, true);
    }

    public void closeTagWindow(String targWinName) {
        closeWindow(mFragmentManager, targWinName, true);
    }

    /**
     * 关闭 fragment 操作
     */
    public void closeWindow(FragmentManager fm, String targWinName, boolean isImmediate) {
        // With one back-stack entry or none, the activity handles back instead and windowNames is
        // left unchanged.
        if (fm.getBackStackEntryCount() > 1) {
            handleBack(targWinName, isImmediate);
        } else {
            context.onBackPressed();
        }
    }

    private void handleBack(String targWinName, boolean isImmediate) {
        String topWindowName = getTopWindowName();
        // An empty target or a target already on top closes the top window; any other target is
        // removed in place.
        if (MDTextUtil.isEmpty(targWinName) || TextUtils.equals(topWindowName, targWinName)) {
            Pair<String, Integer> p = getNeedCloseWindowName();
            // Null means no earlier added window was found, and the close does nothing.
            if (p == null) {
                return;
            }
            String winName = p.first;
            // Drops every name above the window that stays; with names [root, a, b, c] where b's
            // fragment is gone, p is (a, 1), indices 3 and 2 are removed, and [root, a] remains.
            if (p.second + 1 <= windowNames.size()) {
                for (int i = windowNames.size() - 1; i > p.second; i--) {
                    windowNames.remove(i);
                }
            } else {
                windowNames.removeLast();
            }
            if (!isImmediate) {
                // Flag 0 pops everything above the entry named winName and keeps that entry;
                // closeCurrentWindow and closeTagWindow pass true, which finishes the pop before
                // returning.
                mFragmentManager.popBackStack(winName, 0);
            } else {
                mFragmentManager.popBackStackImmediate(winName, 0);
            }
        } else {
            // A window below the top is removed by itself, without popping the back stack, so
            // windows above it keep their places.
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            Fragment targFrag = mFragmentManager.findFragmentByTag(targWinName);
            if (targFrag == null) {
                //  target win not exist !
                return;
            }
            ft.remove(targFrag);
            ft.commitAllowingStateLoss();
            // The name is dropped only when a fragment was found and its removal committed.
            windowNames.remove(targWinName);
        }
    }

    /**
     * Walks down from the second name from the top and returns the first name whose fragment
     * exists and is added, with its index; fewer than two names or no such fragment gives null.
     */
    private Pair<String, Integer> getNeedCloseWindowName() {
        if (windowNames.size() >= 2) {
            for (int i = windowNames.size() - 2; i >= 0; i--) {
                String winName = windowNames.get(i);
                Fragment win = mFragmentManager.findFragmentByTag(winName);
                if (win != null && win.isAdded()) {
                    return new Pair<>(winName, i);
                }
            }
        }
        return null;
    }

    /**
     * 前端 js dispatch 的事件回调处理
     *
     * @param eventName 事件名
     * @param data      事件数据
     */
    public void dispatchEvent(String eventName, String data) {
        // Delivers to every MDWindow's main webview, to every frame page, and to each frame-group
        // page whose name is not also a frame name.
        List<Fragment> fragments = getAllWindows();
        if (fragments == null) return;

        for (Fragment fragment : fragments) {
            if (!(fragment instanceof MDWindow)) {
                continue;
            }
            MDWindow mdWin = (MDWindow) fragment;
            MDWebview mainWebview = mdWin.getMainWebview();
            // The main webview must not be null, since the three-argument dispatchEvent reads its
            // name.
            dispatchEvent(eventName, data, mainWebview);
            HashMap<String, IFramePage> frames = mdWin.getFrames();
            if (frames != null) {
                Iterator<Map.Entry<String, IFramePage>> iterator = frames.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, IFramePage> next = iterator.next();
                    IFramePage value = next.getValue();
                    value.dispatchEvent(eventName, data);
                }
            }

            HashMap<String, HashMap<String, IFrameGroupPage>> frameGroups = mdWin.getFrameGroups();
            if (frameGroups != null) {
                Iterator<Map.Entry<String, HashMap<String, IFrameGroupPage>>> groupsIt =
                    frameGroups.entrySet().iterator();
                while (groupsIt.hasNext()) {
                    Map.Entry<String, HashMap<String, IFrameGroupPage>> groupPages =
                        groupsIt.next();
                    HashMap<String, IFrameGroupPage> value = groupPages.getValue();
                    Iterator<Map.Entry<String, IFrameGroupPage>> it = value.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, IFrameGroupPage> next = it.next();
                        String gpName = next.getKey();
                        // Group pages are reached only when the window has a frames map and the
                        // page's name is not a key in it; a window without a frames map sends
                        // nothing to its group pages.
                        if (mdWin.getFrames() != null && !mdWin.getFrames().containsKey(gpName)) {
                            next.getValue().dispatchEvent(eventName, data);
                        }
                    }
                }
            }
        }
    }

    /**
     * Calls dispatch once per webview: each MDWindow's main webview, the webview of every frame
     * that is an MDBrowser, and that of each frame-group page with a browser whose name is not a
     * frame name; a null dispatch visits the windows but calls nothing.
     */
    public <T> void dispatchAllWebView(T mData, IDispatchWebView<T> dispatch) {
        List<Fragment> fragments = getAllWindows();
        if (fragments == null) return;

        for (Fragment fragment : fragments) {
            if (!(fragment instanceof MDWindow)) {
                continue;
            }
            MDWindow mdWin = (MDWindow) fragment;
            MDWebview mainWebview = mdWin.getMainWebview();
            if (dispatch != null) {
                dispatch.dispatch(mData, mainWebview);
            }
            HashMap<String, IFramePage> frames = mdWin.getFrames();
            if (frames != null) {
                Iterator<Map.Entry<String, IFramePage>> iterator = frames.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, IFramePage> next = iterator.next();
                    if (dispatch != null && next.getValue() instanceof MDBrowser) {
                        dispatch.dispatch(mData, ((MDBrowser) next.getValue()).getMdWebview());
                    }
                }
            }

            HashMap<String, HashMap<String, IFrameGroupPage>> frameGroups = mdWin.getFrameGroups();
            if (frameGroups != null) {
                Iterator<Map.Entry<String, HashMap<String, IFrameGroupPage>>> groupsIt =
                    frameGroups.entrySet().iterator();
                while (groupsIt.hasNext()) {
                    Map.Entry<String, HashMap<String, IFrameGroupPage>> groupPages =
                        groupsIt.next();
                    HashMap<String, IFrameGroupPage> value = groupPages.getValue();
                    Iterator<Map.Entry<String, IFrameGroupPage>> it = value.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, IFrameGroupPage> next = it.next();
                        MDBrowser groupBrowser = next.getValue().getMDBrowser();
                        // Unlike dispatchEvent, a window without a frames map still reaches all
                        // its group pages here.
                        if (dispatch != null && groupBrowser != null && (frames == null || !frames.containsKey(next.getKey()))) {
                            dispatch.dispatch(mData, groupBrowser.getMdWebview());
                        }
                    }
                }
            }
        }
    }

    @Override public void onBackStackChanged() {
    }

    public interface IDispatchWebView<T> {
        /**
         * Receives the data and one webview at a time from dispatchAllWebView.
         */
        void dispatch(T data, MDWebview mdWebview);
    }

    /**
     * 向特定的webview 派发事件
     *
     * @param eventName 事件名
     * @param data      事件数据
     * @param webview   接收事件的webview
     */
    public void dispatchEvent(String eventName, String data, MDWebview webview) {
        // webview must not be null; its name and hash code are logged.
        Log.i("dispatchEvent", " eventName " + eventName + "  data = " + data + "  webName = "
            + webview.getName() + "  " + webview.hashCode());
        HashMap<String, CallbackInfo> event = webview.getEvents();
        // Only a webview that registered this event name is called back; the stored CallbackInfo's
        // data is overwritten first, so it keeps the latest value.
        if (event != null && event.containsKey(eventName)) {
            CallbackInfo callbackInfo = event.get(eventName);
            callbackInfo.data = data;
            webview.excuteCallback(callbackInfo);
        }
    }

    /**
     * 获取搜索Fragment中的事件的列表
     *
     * @param currentWinName 当前Fragment 的名称,|name|
     * @param targWebViewTag 在多个webview时，定位查找指定的webview
     */
    public String getEnentListeners(String currentWinName, String targWebViewTag) {
        // Only the main webview is asked, and only when targWebViewTag is empty; a non-empty tag,
        // a missing window or a fragment that is not an MDWindow gives null.
        Fragment frag = mFragmentManager.findFragmentByTag(currentWinName);
        if (frag != null && frag instanceof MDWindow) {
            MDWindow mdWin = (MDWindow) frag;
            if (MDTextUtil.isEmpty(targWebViewTag)) {
                return mdWin.getMainWebview().getEventListeners();
            }
        }
        return null;
    }

    public void addWindowName(String windname) {
        // Reopening a name leaves it at its old position in the list.
        if (!windowNames.contains(windname)) windowNames.add(windname);
    }

    public boolean removeWindowName(String winName) {
        // Removes the first occurrence and reports whether the name was present.
        return windowNames.remove(winName);
    }

    public void remvoeWindowNameTo(String targAnimaName) {
        // Defaults to the size, so when the target is absent the removal loop below runs zero
        // times.
        int clostTarg = windowNames.size();
        int start = windowNames.size() - 1;
        // Finds the last position of the target name.
        for (int i = start; i >= 0; i--) {
            String windowName = windowNames.get(i);
            if (targAnimaName.equals(windowName)) {
                clostTarg = i;
                break;
            }
        }

        // Removes names above the target from the top down, so index-based removal stays valid;
        // with [root, a, b, c] and target a, clostTarg is 1, c and then b are removed, and [root,
        // a] remains.
        for (int i = start; i > clostTarg; i--) {
            String remove = windowNames.remove(i);
            MDWindow mdWindow = findWindowFragment(remove);
            if (mdWindow != null) {
                mdWindow.handleViewDisapper();
                // Keyed by the name now second from the top after this removal, or by the removed
                // name when fewer than two remain; removing c from [root, a, b, c] uses a.
                MDBrowserCache.removeCahceMDBrowser(
                    getPreWindowName() != null ? getPreWindowName() : remove, remove);
            }
        }
    }

    public String getPreWindowName() {
        // A null list gives an empty string; fewer than two names give null.
        if (windowNames == null) {
            return "";
        }
        int p = windowNames.size() - 2;
        if (p >= 0) {
            return windowNames.get(p);
        }
        return null;
    }

    public String getTopWindowName() {
        // Null when no window is open.
        if (windowNames == null || windowNames.size() == 0) {
            return null;
        }
        return windowNames.getLast();
    }

    public void clear() {
        // With the manager null, pending delayed opens are skipped and findWindowFragment throws;
        // other methods that use the manager must not be called afterwards.
        if (mFragmentManager != null) {
            mFragmentManager = null;
        }
        context = null;
        if (windowNames != null) {
            windowNames.clear();
        }
    }

    public void removeTopWindowName() {
        // Throws NoSuchElementException when the list is empty.
        this.windowNames.removeLast();
    }
}
