/*
 * Runs one micro-app screen and picks between two launch paths from the intent's launch-type
 * extra. Remote-URL and outside launches inflate a plain web page with a title bar, a progress bar
 * and back and close buttons. Other launches build a layered frame container and ask the launch
 * model to check for updates. When that check succeeds, the activity loads the config, applies its
 * orientation, status bar and fullscreen settings, and opens the root window into the container. A
 * cover is shown over the content while loading and is dismissed by page callbacks or by a
 * page-finished broadcast. Destruction releases the model, clears shared globals and sends restart
 * or start-new broadcasts.
 */
package com.pelronor.hybird.md.engine.ui.mob;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.alibaba.fastjson.JSONObject;
import com.pelronor.hybird.md.engine.bridge.MDModule;
import com.pelronor.hybird.md.engine.bridge.OrientationSubmit;
import com.pelronor.hybird.md.engine.context.ActivityLifecycleListener;
import com.pelronor.hybird.md.engine.debug.MyLog;
import com.pelronor.hybird.md.engine.entity.ConfigInfo;
import com.pelronor.hybird.md.engine.entity.MDProgress;
import com.pelronor.hybird.md.engine.entity.NavigationBar;
import com.pelronor.hybird.md.engine.entity.WindowAnimation;
import com.pelronor.hybird.md.engine.entity.WindowParam;
import com.pelronor.hybird.md.engine.net.MDAppCheckVersion;
import com.pelronor.hybird.md.engine.net.MDCheckVersion;
import com.pelronor.hybird.md.engine.ui.BaseLoadedFinish;
import com.pelronor.hybird.md.engine.ui.SplashActivity;
import com.pelronor.hybird.md.engine.ui.mob.lunch.ICheckUpdateWidget;
import com.pelronor.hybird.md.engine.ui.mob.lunch.ILoadRemoteUrl;
import com.pelronor.hybird.md.engine.ui.mob.lunch.ILunchModel;
import com.pelronor.hybird.md.engine.ui.mob.lunch.LunchModelContainer;
import com.pelronor.hybird.md.engine.ui.mob.lunch.widget.LunchModelWidget;
import com.pelronor.hybird.md.engine.ui.mob.lunch.widget.WidgetParams;
import com.pelronor.hybird.md.engine.util.DensityUtil;
import com.pelronor.hybird.md.engine.util.MDConfigLoad;
import com.pelronor.hybird.md.engine.util.MDConstants;
import com.pelronor.hybird.md.engine.util.MDGsonUtil;
import com.pelronor.hybird.md.engine.util.MDJsonUtil;
import com.pelronor.hybird.md.engine.util.MDNativeUtils;
import com.pelronor.hybird.md.engine.util.MDResourcesUtil;
import com.pelronor.hybird.md.engine.util.MDTextUtil;
import com.pelronor.hybird.md.engine.util.MDWebPathUtil;
import com.pelronor.hybird.md.engine.util.PermissionUtils;
import com.pelronor.hybird.md.engine.util.cache.MDSPCache;
import com.pelronor.hybird.md.engine.webview.MDBrowserCache;
import com.pelronor.hybird.md.engine.webview.MDJSExecutor;
import com.pelronor.hybird.md.engine.webview.MDWebview;
import com.pelronor.hybird.md.engine.webview.MDWebviewClient;
import com.pelronor.hybird.md.engine.widget.FrameLayoutUtil;
import com.pelronor.hybird.md.engine.widget.SensorManagerHelper;
import com.pelronor.hybird.md.engine.window.MDWindow;
import com.pelronor.mdmodule.R;
import com.yinhia.hybird.md.engine.apploader.MdAppLoader;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Set;

public class MobActivity extends BaseLoadedFinish implements OrientationSubmit, View.OnClickListener, ILoadRemoteUrl {

    public static final int permissionRequestWaht = 1;
    FrameLayout frameLayout;
    View closeView;
    FrameLayout loadingFrameLayout;
    TextView titleView;
    ImageButton ivToolbarBack;
    ImageButton ivClose;
    private FrameLayout viewContainer;
    private LunchModelWidget lunchModel;
    private WidgetParams widgetParams;
    private String mobTag;
    /**
     * Filled only when the intent action is "jpush"; handleSplashFinish passes it to the root
     * window's JavaScript after the splash ends.
     */
    private String jpushData = null;
    Handler mHandler = new Handler();
    private boolean remoteUriFlag = false;//标识是否直接加载网页地址


    /**
     * Overwritten by the update callback; onPageLoadFish dismisses the cover only while this is
     * true.
     */
    private boolean isFirstLoad = true;
    /**
     * Set just before finish() for a RESTART result so that onDestroy knows to send the restart
     * broadcast.
     */
    private boolean needReStart = false;
    /**
     * Registered only for LOAD_REMOTE results and unregistered on its first broadcast; onDestroy
     * unregisters it again in case no broadcast came.
     */
    LoadingBroadcastListener loadingBroadcastListener = new LoadingBroadcastListener();

    /**
     * Assigned only on the remote-URL path and stays null on the widget path, which onKeyDown
     * checks before touching it.
     */
    private MDWebview webView = null;
    RelativeLayout web_return = null;
    RelativeLayout web_close = null;
    private ProgressBar pg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of both
        // setContentView paths below.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题
        super.onCreate(savedInstanceState);

        // Applied before either branch inflates or builds views, so those views pick up the style.
        setTheme(MDResourcesUtil.getResStyleID("splashTheme"));

        // Runs before any orientation request, because loadIndex may call setRequestedOrientation
        // later through setSreenOrientation.
        initOrientation();

        // A failed model setup finishes the activity and returns, so neither branch below ever
        // runs with a null lunchModel.
        try {
            injectLunchModel();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        //获取跳转类型
        if (getIntent().getExtras().getInt(ILunchModel.LunchModelTypeWhat) == ILunchModel.RemoteUrlType
                || getIntent().getExtras().getInt(ILunchModel.LunchModelTypeWhat) == ILunchModel.OutSideType) {
            // With this flag set, startLoad and LOAD_REMOTE skip showing the cover, and
            // getRemoteFlag reports this mode.
            remoteUriFlag = true;
            initWebView();
            initWebDate();
        } else {
            // initData must come first because it fills widgetParams, which loadWidget reads;
            // initView must come before loadWidget because it creates loadingFrameLayout, where
            // the cover is shown.
            initData();
            initView();
            loadWidget();
        }
    }

    /**
     * Android 8.0 透明主题下重置屏幕方向
     */
    public void initOrientation(){
        // Only exactly API 26 with a translucent or floating window theme gets the reflective
        // reset; every other level keeps its manifest orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()){
            fixOrientation();
        }
    }

    @Override
    public boolean getRemoteFlag() {
        return remoteUriFlag;
    }

    /**
     * Reads the platform's internal Window styleable array by reflection, resolves it against the
     * current theme, and calls the hidden static ActivityInfo.isTranslucentOrFloating. Any
     * reflective failure is printed and yields false, so orientation handling then stays normal.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Writes through Activity's private mActivityInfo field by reflection; returns true on success
     * and false if any step throws.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            // SCREEN_ORIENTATION_UNSPECIFIED, so the activity no longer asks for a fixed
            // orientation at creation.
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // In the same API 26 translucent case, every request is dropped, including those from
        // submit and setSreenOrientation. The orientationMap entries are still written, but the
        // screen does not turn.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Without an update check when widgetParams.jumpUpdate is set: the config is loaded directly
     * and either the index opens or the fail dialog shows. Otherwise the launch model runs its
     * update check and reports back through the callback below.
     */
    private void loadWidget() {
        if (lunchModel == null) return;
        if (widgetParams != null && widgetParams.jumpUpdate && lunchModel != null) {
            ConfigInfo configInfo = lunchModel.loadConfigInfo();
            if (configInfo == null) {
                // When called from onCreate this is already the main thread, so runOnUiThread runs
                // the dialog at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lunchModel.showOpenMAppFailDialog(MobActivity.this);
                    }
                });
            } else {
                loadIndex(configInfo);
            }
            return;
        }
        lunchModel.checkoutUpdate(new ICheckUpdateWidget() {

            // loadError reads this reference and returns early once the activity has been
            // collected.
            WeakReference<Activity> activityRef = new WeakReference<Activity>(MobActivity.this);

            @Override
            public void startLoad() {
                // The cover goes into loadingFrameLayout, which initView created on this same
                // widget path.
                if (lunchModel != null && !remoteUriFlag) {
                    lunchModel.showCoverLayout(MobActivity.this, loadingFrameLayout);
                }
            }

            @Override
            public void loadSuccess(int loadResult, boolean isFirstLoad) {
                // 0、3：加载页面；1：结束并重启；2：结束
                if (loadResult == ICheckUpdateWidget.LOAD_RESOURCE || loadResult == ICheckUpdateWidget.LOAD_REMOTE) {
                    // Records whether this is the first load so that the delayed cover dismissal
                    // in onPageLoadFish knows whether to run.
                    MobActivity.this.isFirstLoad = isFirstLoad;
                    if (lunchModel != null) {
                        ConfigInfo configInfo = lunchModel.loadConfigInfo();
                        // A missing config shows the fail dialog and stops, so loadIndex never
                        // receives null from this callback.
                        if (configInfo == null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    lunchModel.showOpenMAppFailDialog(MobActivity.this);
                                }
                            });
                            return;
                        }
                        // The receiver is registered before loadIndex starts the page, so a
                        // page-finished broadcast sent during that load is not missed; it then
                        // dismisses the cover.
                        if (loadResult == ICheckUpdateWidget.LOAD_REMOTE) {
                            if (lunchModel != null && !remoteUriFlag) {
                                lunchModel.showCoverLayout(MobActivity.this, loadingFrameLayout);
                            }
                            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(MobActivity.this);
                            IntentFilter filter = new IntentFilter();
                            filter.addAction(MDWebviewClient.ONWEBVIEWFINISHED);
                            localBroadcastManager.registerReceiver(loadingBroadcastListener, filter);
                        }
                        loadIndex(configInfo);
                    }
                } else if (loadResult == ICheckUpdateWidget.RESTART) {
                    // The flag must be set before finish(), because onDestroy reads it to decide
                    // whether to send the restart broadcast.
                    needReStart = true;
                    finish();
                } else if (loadResult == ICheckUpdateWidget.EXIT) {
                    finish();
                }
            }

            @Override
            public void loadError() {
                if (activityRef.get() == null) return;
                // Posted through mHandler, which was created with the activity on the main thread,
                // so the toast and the retry button run there even if this callback arrives from
                // another thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activityRef.get(), "加载失败", Toast.LENGTH_SHORT).show();
                        if (lunchModel != null) {
                            lunchModel.showDownloadFailBtn();
                        }
                    }
                });
            }
        }, true);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after the framework call so the permission helper can complete whatever
        // request it started.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    private void injectLunchModel() throws Exception {
        // Any exception from initModel propagates to onCreate, which shows a toast and finishes.
        lunchModel = new LunchModelWidget();
        lunchModel.initModel(getApplication(), this, getIntent());

    }


    private void initData() {
        Intent intent = getIntent();
        // The "jpush" action marks a launch from a push notification; its payload is kept for
        // handleSplashFinish.
        if (intent != null && !TextUtils.isEmpty(intent.getAction()) && intent.getAction().equals("jpush")) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null)
                jpushData = bundle.getString("jpushData");
            MyLog.log("", MyLog.LOGTYPE_MD, jpushData, MyLog.LOGLEVEL_D);
        }

        if (intent != null) {
            // The same "paramsWhat" JSON text is parsed twice: once into WidgetParams and once as
            // a generic object. Every entry of its nested "params" object is cached as a string,
            // so {"params":{"uid":7}} stores key "uid" with value "7".
            String parms = intent.getStringExtra("paramsWhat");
            if (!TextUtils.isEmpty(parms)) {
                widgetParams = MDJsonUtil.fromJson(parms, WidgetParams.class);
            }
            JSONObject jsonObject = JSONObject.parseObject(parms);
            // A missing "params" key leaves this null, and nothing is cached.
            jsonObject = jsonObject == null ? null : jsonObject.getJSONObject("params");
            if (jsonObject != null) {
                Set<String> set = jsonObject.keySet();
                for (String key : set) {
                    String value = jsonObject.get(key).toString();
                    MDSPCache.getInstance(this).put(this, key, value);
                }
            }
        }
    }

    private void initWebView() {
        // The inflated layout must contain every id that initWebDate looks up next.
        setContentView(MDResourcesUtil.getResLayoutID("mainacitivity"));

    }

    @Override
    public void onPageLoadFish() {
        // The handler is created lazily here, and finish() clears its queue so the delayed
        // dismissal cannot fire after finishing.
        if (handler == null)
            handler = new Handler();
        // The cover stays up one second after the page finishes, and it is dismissed only on a
        // first load.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MobActivity.this.isFirstLoad) {
                    finishCover();
                }
            }
        }, 1000);
    }

    public void finishCover() {
        if (lunchModel != null)
            lunchModel.dismissCover(this);
    }

    @Override
    public void onPageLoadError() {
        if (lunchModel != null)
            lunchModel.dismissCover(this);
    }

    /**
     * Binds the page views, then picks the URL: RemoteUrlType uses the config's defaultSrc and
     * OutSideType uses the "OutSideUrl" extra. The title starts from the "oogeNameWhat" extra
     * until onReceivedTitle replaces it.
     */
    public void initWebDate() {
        webView = (MDWebview) findViewById(MDResourcesUtil.getResIdID("webView"));
        pg = (ProgressBar) findViewById(MDResourcesUtil.getResIdID("progressBar"));
        // Publishes this activity through a shared static field that other code in the engine can
        // read.
        MDConstants.mActivity = this;
        webView.setActivity(this);

        web_return = (RelativeLayout) findViewById(MDResourcesUtil.getResIdID("backlayout"));
        ivToolbarBack = (ImageButton) findViewById(MDResourcesUtil.getResIdID("ivToolbarBack"));
        web_close = (RelativeLayout) findViewById(MDResourcesUtil.getResIdID("closelayout"));
        ivClose = (ImageButton) findViewById(MDResourcesUtil.getResIdID("ivClose"));
        titleView = (TextView) findViewById(MDResourcesUtil.getResIdID("web_title"));

        titleView.setText(getIntent().getExtras().getString("oogeNameWhat"));

        String outsideURL = "";
        if (getIntent().getExtras().getInt(ILunchModel.LunchModelTypeWhat) == ILunchModel.RemoteUrlType) {
            ConfigInfo info = lunchModel.loadConfigInfo();
            // A null config shows the fail dialog and returns before loading anything and before
            // the click listeners are attached.
            if (info == null) {
                lunchModel.showOpenMAppFailDialog(this);
                return;
            }
            outsideURL = info.defaultSrc;
        } else {
            outsideURL = getIntent().getExtras().getString("OutSideUrl");
        }

        webView.loadUrl(outsideURL);
        // Added to the shared list at most once; onDestroy clears the whole list.
        if (!MDConstants.webviewList.contains(webView)) {
            MDConstants.webviewList.add(webView);
        }

        // The chrome client is attached right after loadUrl starts, so title and progress
        // callbacks from this load reach it.
        init();
        web_return.setOnClickListener(this);
        ivToolbarBack.setOnClickListener(this);
        web_close.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    private void init() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A non-empty "title" extra always wins over the page's own title.
                String clientTitle = getIntent().getExtras().getString("title");
                if (TextUtils.isEmpty(clientTitle)) {
                    titleView.setText(title);
                } else {
                    titleView.setText(clientTitle);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 and otherwise shown with the current value, so a new
                // navigation makes it reappear.
                if (newProgress == 100) {
                    pg.setVisibility(View.GONE);
                } else {
                    pg.setVisibility(View.VISIBLE);
                    pg.setProgress(newProgress);
                }
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // On the widget path there is no page view, so the key goes straight to the default
            // handling.
            if (webView == null) {
                return super.onKeyDown(keyCode, event);
            }
            if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                // Switching to LOAD_CACHE_ELSE_NETWORK before goBack makes the previous page come
                // from cache when possible; the setting stays on for later loads in this view.
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                webView.goBack();
                return true;
            }
            //无可返回页面
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    private void initView() {
        // Children of a FrameLayout are drawn in the order they are added, so the window container
        // sits at the bottom, the debug badge above it, and the loading layer on top, where the
        // cover can hide the content.
        frameLayout = FrameLayoutUtil.getFrameLayout(getApplicationContext());
        frameLayout.setBackgroundColor(Color.TRANSPARENT);
        // MDConstants.CONTAINERVIEWID must equal setContainerViewId(), the container the window fragments attach to.
        // 65538 and 65539 only need to differ from it and from each other.
        frameLayout.setId(65538);
        viewContainer = FrameLayoutUtil.getFrameLayout(getApplicationContext());
        viewContainer.setId(MDConstants.CONTAINERVIEWID);
        frameLayout.addView(viewContainer);

        // The debug badge is a 50dp square pinned to the top-right corner.
        if (LunchModelContainer.getInstance().isShowDebug()) {
            ImageView ivTest = new ImageView(this);
            ivTest.setImageResource(MDResourcesUtil.getResDrawableID("icon_test"));
            ivTest.setAdjustViewBounds(true);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.dip2px(this, 50), DensityUtil.dip2px(this, 50));
            params.gravity = Gravity.RIGHT | Gravity.TOP;
            frameLayout.addView(ivTest, params);
        }

        // lunchModel is non-null here because a failed injection has already returned from
        // onCreate, so the loading layer is always created on this path.
        if (lunchModel != null) {
            loadingFrameLayout = new FrameLayout(this);
            loadingFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            loadingFrameLayout.setId(65539);
            frameLayout.addView(loadingFrameLayout);
        }

        // The window resizes for the keyboard and starts with the keyboard hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(frameLayout);
    }

    /**
     * Builds the close view at most once and only when a config exists. When the config asks for a
     * transparent status bar, it adds a top margin from the status bar height so the button sits
     * below it.
     */
    private void addCloseView() {
        ConfigInfo configInfo = lunchModel.loadConfigInfo();
        if (closeView == null && configInfo != null) {
            closeView = lunchModel.getCloseView(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (configInfo.appSetting.statusBarAppearance) {
                params.topMargin = DensityUtil.dip2px(this, MDNativeUtils.getStatusBarHeight(this));
            }
            closeView.setPadding(0, 0, DensityUtil.dip2px(this, 10), 0);
            loadingFrameLayout.addView(closeView, params);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ("com.pelronor.sendLocalNotification".equals(intent.getAction())) {
            String extra = intent.getStringExtra("extra");
            getMdFragmentManager().dispatchEvent("notifyclicked", extra);
        }
    }


    void initDispalyListener() {
        // Registers on the shared container so that when a SplashActivity is destroyed, this
        // activity is made visible.
        LunchModelContainer.getInstance().setActivityLifecycleListener(new ActivityLifecycleListener() {

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof SplashActivity) {
                    setVisible(true);
                }
            }

        });
    }


    public View getCloseView() {
        return closeView;
    }


    /**
     * Names the root window "mob" plus the ooge id, or "mob" plus the alias when the id is empty;
     * for example, id "42" gives "mob42". clearMdWebview later removes the cached browser under
     * this same tag.
     */
    private void openRootWindow(ConfigInfo configInfo) {
        WindowParam windowParam = new WindowParam();
        String oogeid = lunchModel.getOogeId();
        if (!TextUtils.isEmpty(oogeid)) {
            mobTag = "mob" + oogeid;
        }else {
            mobTag = "mob" + lunchModel.getAlias();
        }
        windowParam.name = mobTag;
        if (configInfo != null) {
            windowParam.url = configInfo.defaultSrc;
            // The window keeps both the configured URL and its local path resolved through
            // MDWebPathUtil; sliding back is disabled, and it fades in.
            String windowPath = MDWebPathUtil.getUrlNativePath(this, configInfo.defaultSrc, null);
            windowParam.realUrl = windowPath;
            windowParam.slidBackEnabled = false;
            windowParam.mdpageParams = configInfo.appParam;
            WindowAnimation animation = new WindowAnimation();
            animation.setType("fade");
            windowParam.animation = animation;
            // Re-reads the "paramsWhat" extra; navigationBar and progress are each applied only
            // when their key is present.
            JSONObject json_params = JSONObject.parseObject(getIntent().getStringExtra("paramsWhat"));
            if (json_params.containsKey("navigationBar")) {
                NavigationBar navigationBar = MDGsonUtil.getInstance().fromJson(json_params.getString("navigationBar"), NavigationBar.class);
                windowParam.navigationBar = navigationBar;
            }

            if (json_params.containsKey("progress")) {
                MDProgress progress = MDGsonUtil.getInstance().fromJson(json_params.getString("progress"), MDProgress.class);
                windowParam.progress = progress;
            }
            setSchemeData(configInfo.appParam);
        }
        // Reached from loadIndex only after its null and empty-source checks, so configInfo is
        // filled whenever this path runs.
        startWindow(windowParam);
    }


    /**
     * 清除当前webview
     */
    private void clearMdWebview() {
        // Does nothing when no window is on top; otherwise it drops the cached browser stored
        // under mobTag.
        MDWindow window = getTopWindow();
        if (window == null) return;
        MDBrowserCache.removeCahceMDBrowser(mobTag, mobTag);
    }


    /**
     * Returns at once for a view already marked destroyed. Otherwise it cleans every module plugin
     * first, then detaches the view from its parent, empties it and destroys it.
     */
    public static void destroyWebview(MDWebview webView) {
        if (webView.isDestory) return;

        HashMap<String, MDModule> plugins = webView.getMdModleManager().getPlugins();

        Set<String> keySet = plugins.keySet();

        if (keySet != null) {
            for (String key : keySet) {
                MDModule module = plugins.get(key);
                module.clean();
            }
        }

        if (webView != null) {
            ViewParent viewParent = webView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }


    @Override
    public void submit(int orientation) {
        // Bridge orientation requests go through the overridden setRequestedOrientation, so the
        // API 26 translucent case drops them too.
        setRequestedOrientation(orientation);
    }

    private ConfigInfo handleLoadConfigInfo() {
        // In app-loader mode, a failed update check returns null instead of a config.
        if (MDConstants.ISAPPLOADER && !MdAppLoader.checkUpdate()) {
            return null;
        }
        return MDConfigLoad.loadConfigInfo(getApplicationContext());
    }

    @Override
    protected void handleSplashFinish() {
        super.handleSplashFinish();
        // After the splash ends, any push payload is sent to the "root" window's JavaScript on the
        // main thread.
        if (!TextUtils.isEmpty(jpushData)) {
            MDWindow window = getMdFragmentManager().findWindowFragment("root");
            if (window != null) {
                MDJSExecutor.callJSFunctionOnMainThread(window.getMainWebview(), "nofifycationClicked", jpushData);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void setSreenOrientation(String orientation) {
        if ("unknown".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            MDConstants.orientationMap.put("appOrientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            MDConstants.orientationMap.put("root", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else if ("portrait".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            MDConstants.orientationMap.put("appOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            MDConstants.orientationMap.put("root", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if ("portraitUpsideDown".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            MDConstants.orientationMap.put("appOrientation", ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            MDConstants.orientationMap.put("root", ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        } else if ("landscapeLeft".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            MDConstants.orientationMap.put("appOrientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            MDConstants.orientationMap.put("root", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if ("landscapeRight".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            MDConstants.orientationMap.put("appOrientation", ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            MDConstants.orientationMap.put("root", ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
    }

    /**
     * Validates the config, applies its app settings, schedules status bar styling on the main
     * thread, sets fullscreen, registers the shake listener and finally opens the root window. The
     * two early returns only log, so a bad config leaves the screen without a root window.
     */
    private void loadIndex(final ConfigInfo configInfo) {
        if (configInfo == null) {
            MyLog.log("", MyLog.LOGTYPE_DEV, "同步html文件出错", MyLog.LOGLEVEL_D);
            return;
        }
        if (TextUtils.isEmpty(configInfo.defaultSrc)) {
            MyLog.log("", MyLog.LOGTYPE_DEV, "读取config.json配置文件出错", MyLog.LOGLEVEL_D);
            return;
        }
        // File logging turns on only when debug mode is set and the release-path flag is off.
        if (configInfo.appSetting != null && configInfo.appSetting.debugMode && !MDConstants.PATH_REALSE) {
            MyLog.MYLOG_WRITE_TO_FILE = true;
        }
        if (configInfo.appSetting != null) {
            String appOrientation = configInfo.appSetting.appOrientation;
            if (!TextUtils.isEmpty(appOrientation)) {
                setSreenOrientation(appOrientation);
            }
        }
        if (configInfo.appSetting != null && !MDTextUtil.isEmpty(configInfo.appSetting.frameBackground)) {
            MDConstants.FRAME_BACKGROUNDCOLOR = configInfo.appSetting.frameBackground;
        }
        // The status bar takes exactly one of three styles: transparent, a configured color, or
        // 0.3 alpha; a transparent navigation bar is applied on top of any of them.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (configInfo.appSetting != null && configInfo.appSetting.statusBarAppearance) {
                    ImmersionBar.with(MobActivity.this).transparentStatusBar();
                } else if (configInfo.appSetting != null && !MDTextUtil.isEmpty(configInfo.appSetting.statusBarColor)) {
                    ImmersionBar.with(MobActivity.this).fitsSystemWindows(true)
                            .statusBarColor(configInfo.appSetting.statusBarColor).fullScreen(true);
                } else {
                    ImmersionBar.with(MobActivity.this).fitsSystemWindows(true).statusBarAlpha(0.3f).fullScreen(true);
                }
                if (configInfo.appSetting != null && configInfo.appSetting.navigationBarTransparent) {
                    ImmersionBar.with(MobActivity.this).transparentNavigationBar();
                }
                // init is skipped once the activity is destroyed, because this runnable may run
                // after the activity has gone.
                if (!isDestroyed()) {
                    ImmersionBar.with(MobActivity.this).init();
                }
            }
        });
        if (configInfo.appSetting != null && configInfo.appSetting.fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Each call creates another SensorManagerHelper, and every shake sends a "shake" event to
        // "root".
        shake();
        openRootWindow(configInfo);
    }

    public void shake() {
        new SensorManagerHelper(this).setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
            @Override
            public void onShake() {
                getMdFragmentManager().dispatchEvent("shake", "root");
            }
        });
    }

    /**
     * App-loader mode checks against the loader update URL. Otherwise a check runs only on the
     * release path with both appuid and useruid present; in every other case nothing is checked.
     */
    private void checkVersion(ConfigInfo configInfo) {
        if (MDConstants.ISAPPLOADER) {
            MDCheckVersion checkVersion = new MDCheckVersion(this);
            checkVersion.setUrl(checkVersion.getLoaderUpdateUrl());
            checkVersion.checkVersion();
        } else if (MDConstants.PATH_REALSE && configInfo != null && configInfo.appInfo != null
                && !TextUtils.isEmpty(configInfo.appInfo.appuid) && !TextUtils.isEmpty(configInfo.appInfo.useruid)) {
            MDAppCheckVersion checkVersion = new MDAppCheckVersion(this);
            checkVersion.setUrl(checkVersion.getRealseUpdateUrl(configInfo.appInfo.useruid, configInfo.appInfo.appuid));
            checkVersion.checkVersion(null);
        }
    }

    /**
     * Separate from mHandler; created by onPageLoadFish and cleared in finish().
     */
    Handler handler=null;
    @Override
    public void finish() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        // Decor views are removed before finishing; afterward, queued cover dismissals are dropped
        // and the exit animation is set.
        super.finish();

        if (handler!=null)
            handler.removeCallbacksAndMessages(null);
        overridePendingTransition(R.anim.down_from_out, R.anim.down_from_out);
    }

    @Override
    protected void onDestroy() {

        // Runs before super.onDestroy, while getTopWindow is still consulted for a window.
        clearMdWebview();
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Resets the shared HTML path globals so a later launch resolves paths again.
        MDWebPathUtil.URL_HTML_PATH_REALSE = null;
        MDWebPathUtil.URL_HTML_PATH_SD = null;
        // The download is paused before the model is destroyed; nulling the field makes the
        // null-checked callbacks (loadSuccess, loadError, finishCover) do nothing afterward.
        if (lunchModel != null) {
            lunchModel.downloadPause();
            lunchModel.destroy();
            lunchModel = null;
        }

        MDConstants.webviewList.clear();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        // LocalBroadcastManager ignores a receiver that is not registered, so this is harmless
        // when LOAD_REMOTE never happened or the receiver already removed itself.
        localBroadcastManager.unregisterReceiver(loadingBroadcastListener);
        // The restart broadcast carries the same identification and params, and it asks that the
        // splash screen not be shown again.
        if (needReStart) {
            Intent restartIntent = new Intent("com.pelronor.micro.restart");
            restartIntent.putExtra("identification", this.getIntent().getStringExtra("identification"));
            restartIntent.putExtra("paramsWhat",this.getIntent().getStringExtra("paramsWhat"));
            restartIntent.putExtra("isShowSplashActivity", false);
            localBroadcastManager.sendBroadcast(restartIntent);
        }
        // The start-new broadcast is sent on every destroy, whether or not a restart was
        // requested.
        localBroadcastManager.sendBroadcast(new Intent("com.pelronor.micro.startnew"));
    }

    @Override
    public void onClick(View view) {
        // The back views simulate a hardware back key so that onKeyDown's history handling
        // applies; the close views finish directly.
        if (MDResourcesUtil.getResIdID("backlayout") == view.getId() || MDResourcesUtil.getResIdID("ivToolbarBack") == view.getId()) {
            actionKey(KeyEvent.KEYCODE_BACK);
        } else if (view.getId() == MDResourcesUtil.getResIdID("closelayout") || view.getId() == MDResourcesUtil.getResIdID("ivClose")) {
            finish();
        }
    }

    public void actionKey(final int keyCode) {
        // Instrumentation's synchronous key injection cannot run on the main thread, so it runs on
        // a new thread and reaches onKeyDown through the focused window.
        new Thread() {
            @Override
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    public ILunchModel getLunchModel() {
        return lunchModel;
    }

    @Override
    public int setContainerViewId() {
        return MDConstants.CONTAINERVIEWID;
    }

    /**
     * Dismisses the cover on the first page-finished broadcast and then unregisters itself, so
     * later page loads leave the cover alone.
     */
    class LoadingBroadcastListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            lunchModel.dismissCover(MobActivity.this);
            LocalBroadcastManager.getInstance(MobActivity.this).unregisterReceiver(loadingBroadcastListener);
        }
    }
}
