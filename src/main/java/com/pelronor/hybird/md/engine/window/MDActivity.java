/*
 * Hosts the hybrid app's window stack in one activity. onCreate styles the system bars, re-shows
 * one restored fragment, builds an MDFragmentManager over the container the subclass picks, and
 * primes a WebViewCreateCache. Deep-link intents from onCreate and onNewIntent are reduced to a
 * query string, which is stored in schemeData, persisted through MDSPCache and pushed into every
 * web view as "appParam". Back presses try, in order, a photo-browser overlay, the fragment back
 * stack, the root window's web history and finally a double-press exit. Registered modules get
 * onActivityResult and onNewIntent callbacks, and file-chooser results go out through the static
 * filePathCallback.
 */
package com.pelronor.hybird.md.engine.window;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.gyf.barlibrary.ImmersionBar;
import com.pelronor.hybird.md.engine.appmanage.AppManager;
import com.pelronor.hybird.md.engine.bridge.MDModule;
import com.pelronor.hybird.md.engine.easyprotector.AtyModule;
import com.pelronor.hybird.md.engine.entity.CallbackInfo;
import com.pelronor.hybird.md.engine.entity.WindowParam;
import com.pelronor.hybird.md.engine.util.MDConstants;
import com.pelronor.hybird.md.engine.util.MDGsonUtil;
import com.pelronor.hybird.md.engine.util.MDModlueUtil;
import com.pelronor.hybird.md.engine.util.MDNativeUtils;
import com.pelronor.hybird.md.engine.util.cache.MDSPCache;
import com.pelronor.hybird.md.engine.webview.MDBrowserCache;
import com.pelronor.hybird.md.engine.webview.MDJSExecutor;
import com.pelronor.hybird.md.engine.webview.MDWebview;
import com.pelronor.hybird.md.engine.webview.cache.WebViewCreateCache;
import com.pelronor.hybird.md.engine.widget.MDToast;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

// @formatter:off

public abstract class MDActivity extends FragmentActivity {
    /**
     * Time of the last first press on the exit path; a second press within 2000 ms of it finishes
     * the activity.
     */
    private long exitTime = 0;
    /**
     * Set only by a confirmed double-press exit; onDestroy then calls System.exit(0) after the
     * superclass teardown.
     */
    private boolean exit = false;
    /**
     * Read from the launching intent extra of the same name, defaulting to true. When false, back
     * finishes at once and onDestroy skips clearing the browser cache and root window.
     */
    public boolean isShowSplashActivity = true;
    
    /**
     * Request codes that onActivityResult compares to choose how a chooser result becomes the
     * Uri[] given to filePathCallback.
     */
    public static int PHOTO_REQUEST = 98;
    /**
     * Static, so the web view side can leave a pending callback for this activity; each branch in
     * onActivityResult that delivers a value nulls it afterwards.
     */
    public static ValueCallback<Uri[]> filePathCallback;
    public static int CHOOSE_REQUEST = 99;
    public static int REQUEST_CODE_ALBUM = 100;

    private MDFragmentManager mdFragmentManager;

    /**
     * Last deep-link query; getSchemeData turns null or empty into "".
     */
    private String schemeData = null;

    /**
     * Sets, so a module registered twice is called once. The result set is emptied after every
     * onActivityResult, so a module must register again before each request; the new-intent set
     * keeps its members until onDestroy.
     */
    private HashSet<MDModule> onResultModuleLists, onNewInentModuleLists;

    /**
     * Subclasses return the view id that MDFragmentManager uses as its fragment container.
     */
    public abstract int setContainerViewId();

    WebViewCreateCache mWebViewCreateCache;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).keyboardEnable(true).init();
        // Does anything only when the activity is recreated with saved state.
        handleSaveInstancState(savedInstanceState);
        mdFragmentManager = new MDFragmentManager(this, setContainerViewId());
        mWebViewCreateCache = new WebViewCreateCache();
        mWebViewCreateCache.init(this);
        // setSchemeData dispatches to all web views through mdFragmentManager, so it has to run
        // after the manager is created above.
        setSchemeData(getIntent());
        isShowSplashActivity = getIntent().getBooleanExtra("isShowSplashActivity", true);
        MDConstants.NAVIGATIONBAR_BAR_HEIGHT = MDNativeUtils.getNavBarHeight(this);
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents with this one action skip the registered modules but still reach setSchemeData
        // below.
        if (!"com.pelronor.sendLocalNotification".equals(intent.getAction())) {
            if (onNewInentModuleLists != null) {
                for (MDModule moduleBase : onNewInentModuleLists) {
                    moduleBase.onNewIntent(intent);
                }
            }
        }
        setSchemeData(intent);
    }

    private void setSchemeData(Intent intent) {
        if (intent == null) return;
        Uri uri = intent.getData();
        if (uri != null) {
            String schemeName = uri.getScheme();
            if ("mdlife".equals(schemeName) || "yinhaitong".equals(schemeName)) {
                String query = uri.getSchemeSpecificPart();
                if (query.startsWith("//")) query = query.substring(2);
                setSchemeData(query);
            }
        }
    } 

    @Override protected void onResume() {
        super.onResume();
        // Re-initialises the shared WebViewCreateCache instance with this activity on each resume,
        // apart from the per-activity instance made in onCreate.
        WebViewCreateCache.getInstance().init(this);
        MDModlueUtil.setAppForeground(true);
        AtyModule.getinstance().onResume();
    }

    @Override protected void onPause() {
        super.onPause();
        MDModlueUtil.setAppForeground(false);
        AtyModule.getinstance().onPause(this);
    }

    /**
     * After recreation the support manager restores every fragment. Walking the list from the end
     * shows the last non-null fragment and hides all earlier ones, so only one restored window is
     * visible; for [A, null, C], C is shown and A hidden.
     */
    protected void handleSaveInstancState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                boolean isVisibility = false;
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                for (int i = fragments.size() - 1; i >= 0; i--) {
                    Fragment fragment = fragments.get(i);
                    if (fragment != null) {
                        if (!isVisibility) {
                            ft.show(fragments.get(i));
                            isVisibility = true;
                        } else {
                            ft.hide(fragments.get(i));
                        }
                    }
                }
                ft.commit();
            }
        }
    }

    /**
     * An open photo browser is removed from the top window and uses up the press. Otherwise, with
     * more than one back-stack entry the manager pops a window; with one or none, the root
     * window's web view goes back if it has history, and only then does finishOrExitActivity run.
     */
    @Override public void onBackPressed() {
        if (MDModlueUtil.PHOTOBROWSER_VIEW != null) {
            MDWindow window = getTopWindow();
            if (mWebViewCreateCache != null) {
                mWebViewCreateCache.getWebView(window).getMDWindow().removeViewFromCurWindow(MDModlueUtil.PHOTOBROWSER_VIEW);
                MDModlueUtil.PHOTOBROWSER_VIEW = null;
            }
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            mdFragmentManager.back();
        } else {
            MDWindow rootWindow = mdFragmentManager.findWindowFragment("root");
            if (rootWindow == null) {
                finishOrExitActivity();
            } else {
                WebView webView = rootWindow.getMainWebview();
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finishOrExitActivity();
                }
            }
        }
    }

    /**
     * With isShowSplashActivity, the first press shows a toast and records exitTime, and a press
     * within 2000 ms finishes and sets exit. Presses at t=0 and t=1500 exit; presses at t=0 and
     * t=2500 only show the toast again. Without the flag it finishes at once.
     */
    private void finishOrExitActivity() {
        if (isShowSplashActivity) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                MDToast.toast("再按一次返回退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                exit = true;
            }
        } else {
            finish();
        }
    }

    /**
     * The menu key is sent as a "keymenu" event to the top window by name; super's result is still
     * returned, so default key handling is kept.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            String windowName = getMdFragmentManager().getTopWindowName();
            getMdFragmentManager().dispatchEvent("keymenu", windowName);
        }
        return super.onKeyDown(keyCode, event);
    }

    public MDFragmentManager getMdFragmentManager() {
        return mdFragmentManager;
    }

    public MDWindow getTopWindow() {
        return mdFragmentManager.getTopWindowFragment();
    }

    public MDWindow findWindow(String name) {
        return mdFragmentManager.findWindowFragment(name);
    }

    public void pop() {
        mdFragmentManager.back();
    }

    public void startWindow(WindowParam data) {
        mdFragmentManager.dispathcTranscation(data, 0, MDFragment.STANDARD);
    }

    /**
     * Browser-cache and root-window teardown happens only with isShowSplashActivity. Caches and
     * module sets are cleared before super.onDestroy, and System.exit runs last, only after a
     * double-press exit.
     */
    @Override protected void onDestroy() {
        if (isShowSplashActivity) {
            MDBrowserCache.removeAllCacheWebview();
            destroyRootWindow();
        }
        if (mWebViewCreateCache != null) mWebViewCreateCache.clear();
        mWebViewCreateCache = null;
        if (onResultModuleLists != null) onResultModuleLists.clear();
        if (onNewInentModuleLists != null) onNewInentModuleLists.clear();
        super.onDestroy();
        if (exit) {
            System.exit(0);
        }
    }

    /**
     * Destroys the "root" window's main web view through MDBrowserCache, then calls destory on
     * every frame and on every page of every frame group; does nothing when no root window exists.
     */
    public void destroyRootWindow() {
        MDWindow rootWindow = findWindow("root");
        if (rootWindow != null) {
            MDWebview mdWebview = rootWindow.getMainWebview();
            if (mdWebview != null) {
                MDBrowserCache.destroyWebview(mdWebview);
            }
            HashMap<String, IFramePage> frames = rootWindow.getFrames();
            if (frames != null) {
                for (Map.Entry<String, IFramePage> en : frames.entrySet()) {
                    en.getValue().destory();
                }
            }
            HashMap<String, HashMap<String, IFrameGroupPage>> frameGroups = rootWindow.getFrameGroups();
            if (frameGroups != null) {
                for (Map.Entry<String, HashMap<String, IFrameGroupPage>> groupEntry : frameGroups.entrySet()) {
                    HashMap<String, IFrameGroupPage> map = groupEntry.getValue();
                    for (Map.Entry<String, IFrameGroupPage> pageEntry : map.entrySet()) {
                        pageEntry.getValue().destory();
                    }
                }
            }
        }
    }

    /**
     * Registered modules see every result first, and the set is then emptied. For RESULT_OK the
     * request code picks how results are built; RESULT_CANCELED hands null to a pending callback;
     * any other result code leaves filePathCallback pending.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (onResultModuleLists != null) {
            for (MDModule moduleBase : onResultModuleLists) {
                moduleBase.onActivityResult(requestCode, resultCode, data);
            }
            onResultModuleLists.clear();
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ALBUM) {
                if (resultCode != RESULT_OK) {
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                }
                if (resultCode == RESULT_OK) {
                    // An album pick delivers one Uri, which is null when the intent carries no
                    // data.
                    Uri value = data != null ? data.getData() : null;
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(new Uri[] { value });
                        filePathCallback = null;
                    }
                }
            } else if (requestCode == PHOTO_REQUEST) {
                if (filePathCallback != null) {
                    Uri[] results = null;
                    if (resultCode == RESULT_OK) {
                        // With no data string, the static MDWebview.imageUri is delivered as the
                        // only result.
                        if (data == null || TextUtils.isEmpty(data.getDataString())) {
                            results = new Uri[] { MDWebview.imageUri };
                        } else {
                            String dataString = data.getDataString();
                            ClipData clipData = data.getClipData();
                            if (clipData != null) {
                                results = new Uri[clipData.getItemCount()];
                                for (int i = 0; i < clipData.getItemCount(); i++) {
                                    ClipData.Item item = clipData.getItemAt(i);
                                    results[i] = item.getUri();
                                }
                            }
                            if (dataString != null) results = new Uri[] { Uri.parse(dataString) };
                        }
                    }
                    filePathCallback.onReceiveValue(results);
                    filePathCallback = null;
                }
            } else if (requestCode == CHOOSE_REQUEST) {
                if (filePathCallback != null) {
                    String dataString = data != null ? data.getDataString() : null;
                    Uri[] results = null;
                    // Delivers one parsed Uri, or null when the intent has no data string.
                    if (dataString != null) results = new Uri[] { Uri.parse(dataString) };
                    filePathCallback.onReceiveValue(results);
                    filePathCallback = null;
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Registers for the next onActivityResult only, because the set is cleared after dispatch.
     */
    public void registerAcitvityForResult(MDModule moduleBase) {
        if (onResultModuleLists == null) {
            onResultModuleLists = new HashSet<MDModule>();
        }
        onResultModuleLists.add(moduleBase);
    }

    /**
     * Stays registered until onDestroy clears the set.
     */
    public void registerNewIntent(MDModule moduleBase) {
        if (onNewInentModuleLists == null) {
            onNewInentModuleLists = new HashSet<MDModule>();
        }
        onNewInentModuleLists.add(moduleBase);
    }

    public String getSchemeData() {
        if (TextUtils.isEmpty(schemeData)) {
            return "";
        }
        return schemeData;
    }

    /**
     * Stores url, persists it under "schemeData", and sets the JS property "appParam" on each web
     * view. When AppManager holds a pending open-app callback id and the view's name matches the
     * recorded web-view name, that callback also gets JSON such as {"appParam":"a=1"} for url
     * "a=1".
     */
    public void setSchemeData(String url) {
        this.schemeData = url;
        MDSPCache.getInstance(this).put(this, "schemeData", url);
        this.getMdFragmentManager().dispatchAllWebView(url, new MDFragmentManager.IDispatchWebView<String>() {
            @Override public void dispatch(String url, MDWebview mdWebview) {
                MDJSExecutor.callJSFuncitonSetProperty(mdWebview, "appParam", url);

                String callbackId = AppManager.getOpenAppCallbackId();
                String webViewName = AppManager.getOpenAppWebViewName();
                if (TextUtils.isEmpty(callbackId)) return;
                if (TextUtils.equals(webViewName, mdWebview.getName())) {
                    CallbackInfo callbackInfo = new CallbackInfo();
                    callbackInfo.callbackId = callbackId;
                    Map<String, String> map = new HashMap<>();
                    map.put("appParam", url);
                    callbackInfo.data = MDGsonUtil.getInstance().toJson(map);
                    mdWebview.excuteCallback(callbackInfo);
                }
            }
        });
    }
}
// @formatter:on
