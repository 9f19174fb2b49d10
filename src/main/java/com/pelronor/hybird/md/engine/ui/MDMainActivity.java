/*
 * Hosts the hybrid app's web windows in one activity that builds a root frame layout, loads the
 * app configuration and opens a "root" web window from its default source and frames. Startup runs
 * in onCreate: it reads an optional push payload, builds the layout, loads the config, optionally
 * verifies the main micro-app package, calls loadIndex, then registers network and soft-keyboard
 * listeners. loadIndex starts a version check, applies the orientation, bar and full-screen
 * settings, and opens the root window. Update callbacks can then check the splash screen and the
 * hot-update widget package. Network changes are pushed into the web views as JavaScript, and the
 * measured keyboard height is kept in shared preferences.
 */
package com.pelronor.hybird.md.engine.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gyf.barlibrary.ImmersionBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelronor.hybird.md.engine.bridge.OrientationSubmit;
import com.pelronor.hybird.md.engine.context.ActivityLifecycleListener;
import com.pelronor.hybird.md.engine.context.MDApplication;
import com.pelronor.hybird.md.engine.debug.MyLog;
import com.pelronor.hybird.md.engine.entity.ConfigInfo;
import com.pelronor.hybird.md.engine.entity.WindowParam;
import com.pelronor.hybird.md.engine.net.MDAppCheckVersion;
import com.pelronor.hybird.md.engine.net.MDCheckVersion;
import com.pelronor.hybird.md.engine.ui.mob.entity.BroadcastReceiverListener;
import com.pelronor.hybird.md.engine.update.APPUpdate;
import com.pelronor.hybird.md.engine.update.IUpdateAppCallback;
import com.pelronor.hybird.md.engine.update.UIMBridge;
import com.pelronor.hybird.md.engine.update_app.UpdateWidgetDialog;
import com.pelronor.hybird.md.engine.util.ActivityUtils;
import com.pelronor.hybird.md.engine.util.DensityUtil;
import com.pelronor.hybird.md.engine.util.MDConfigLoad;
import com.pelronor.hybird.md.engine.util.MDConstants;
import com.pelronor.hybird.md.engine.util.MDGsonUtil;
import com.pelronor.hybird.md.engine.util.MDModlueUtil;
import com.pelronor.hybird.md.engine.util.MDNativeUtils;
import com.pelronor.hybird.md.engine.util.MDResourcesUtil;
import com.pelronor.hybird.md.engine.util.MDSharedPreference;
import com.pelronor.hybird.md.engine.util.MDTextUtil;
import com.pelronor.hybird.md.engine.util.MDWebPathUtil;
import com.pelronor.hybird.md.engine.util.PermissionUtils;
import com.pelronor.hybird.md.engine.webview.MDBrowserCache;
import com.pelronor.hybird.md.engine.webview.MDJSExecutor;
import com.pelronor.hybird.md.engine.widget.FrameLayoutUtil;
import com.pelronor.hybird.md.engine.widget.SensorManagerHelper;
import com.pelronor.hybird.md.engine.window.MDWindow;
import com.pelronor.microapplication.MicroApplication;
import com.pelronor.microapplication.entity.CheckResourceResult;
import com.pelronor.microapplication.entity.MicResource;
import com.yinhia.hybird.md.engine.apploader.MdAppLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragments are placed into the container whose id setContainerViewId returns, and the
 * OrientationSubmit bridge calls submit to change the screen orientation.
 */
public class MDMainActivity extends BaseLoadedFinish implements OrientationSubmit {

    private MicResource micResource;
    private FrameLayout viewContainer;
    public static final int permissionRequestWaht = 1;
    private NetworkChangeReceiver networkChangeReceiver;
    /**
     * This is the Bundle key where the support library saves fragment state; removing it stops old
     * fragments from being recreated on restore.
     */
    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";
    /**
     * Set in onCreate only when the launch intent action is "jpush"; it is read in
     * handleSplashFinish and passed to the root page.
     */
    private String jpushData = null;
    /**
     * 存放BroadcastReceiver
     */
    public Map<String, BroadcastReceiverListener> broadcastReceiverMap = new HashMap<>();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is removed after super has written the state, so the saved bundle never carries
        // fragment state while clearFragmentsTag returns true.
        if (outState != null && clearFragmentsTag()) {
            outState.remove(BUNDLE_FRAGMENTS_KEY);
        }
    }

    /**
     * Hook that subclasses can override to keep fragment state; this class always returns true.
     */
    protected boolean clearFragmentsTag() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This has to run before super.onCreate, because the fragment manager restores fragments
        // from this bundle inside that call.
        if (savedInstanceState != null && clearFragmentsTag()) {
            savedInstanceState.remove(BUNDLE_FRAGMENTS_KEY);
        }
        // Window features must be requested before content is set, which is why this comes before
        // setContentView.
        requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // This static bridge field is replaced on every creation of the activity.
        UIMBridge.iappUpdate = new APPUpdate();
        // Any exception while reading the launch intent is only logged, and jpushData then stays
        // null.
        try {
            Intent intent = getIntent();
            if (intent != null && !TextUtils.isEmpty(intent.getAction()) && intent.getAction().equals("jpush")) {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    jpushData = bundle.getString("jpushData");
                }
                MyLog.log("", MyLog.LOGTYPE_MD, jpushData, MyLog.LOGLEVEL_D);
            }
        } catch (Exception e) {
            MDModlueUtil.log("MDMainActivity接收intent字段异常!!!!");
        }
        // The root and container layouts are made with the application context, and the container
        // gets the fixed id that fragments are attached to.
        final FrameLayout rootLayout = FrameLayoutUtil.getFrameLayout(getApplicationContext());
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        viewContainer = FrameLayoutUtil.getFrameLayout(getApplicationContext());
        viewContainer.setId(MDConstants.CONTAINERVIEWID);
        rootLayout.addView(viewContainer);
        // In debug mode a 50 dp marker image is added on top of the container at the top-right
        // corner, so it covers web content there.
        if (MDApplication.getInstance().isShowDebug()) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(MDResourcesUtil.getResDrawableID("icon_test"));
            imageView.setAdjustViewBounds(true);
            int size = DensityUtil.dip2px(this, 50f);
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(size, size);
            fl.gravity = Gravity.TOP | Gravity.RIGHT;
            rootLayout.addView(imageView, fl);
        }
        // 默认模拟键盘调整大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(rootLayout);


        // The config is loaded on the main thread; it is null when app-loader mode is on and
        // MdAppLoader.checkUpdate returns false.
        ConfigInfo info = handleLoadConfigInfo();

        //如果是打包客户端，则校验主页面
        if (MDConstants.PATH_REALSE && info != null && info.microAppConfig != null) {
            MicroApplication microApplication = MicroApplication.getInstance(getApplication());
            CheckResourceResult checkResourceResult = microApplication.checkMainkResource();
            if (checkResourceResult.getResult() == 0) {
                String resourceNum = checkResourceResult.getResourceNum();
                loadIndex(handleLoadConfigInfo(!resourceNum.equals("widget") ? resourceNum + "/widget" : resourceNum));
            }
        } else {
            // A null info still goes to loadIndex, which runs the version check and then stops.
            loadIndex(info);
        }
        // Both listeners are registered after the index is loaded, on every path, including the
        // path where no page was opened.
        initNetworkListener();
        addOnSoftKeyBoardVisibleListener();
    }

    // 容器视图的ID
    @Override
    public int setContainerViewId() {
        return MDConstants.CONTAINERVIEWID;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the local-notification action is handled: its "extra" string is dispatched to the
        // fragments as a "notifyclicked" event. Other actions are ignored.
        super.onNewIntent(intent);
        String action = intent.getAction();
        if ("com.pelronor.sendLocalNotification".equals(action)) {
            String extra = intent.getStringExtra("extra");
            getMdFragmentManager().dispatchEvent("notifyclicked", extra);
        }
    }

    void initDispalyListener() {
        MDApplication.getInstance().setActivityLifecycleListener(new ActivityLifecycleListener() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                if (ActivityUtils.getLancherActivityClass().isInstance(activity)) {
                    setVisible(true);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }
        });
    }

    //打开首页
    private void openRootWindow(final ConfigInfo info) {
        WindowParam rootParam = new WindowParam();
        rootParam.name = "root";
        if (info != null) {//加载成功
            rootParam.url = info.defaultSrc;
            rootParam.realUrl = MDWebPathUtil.getUrlNativePath(this,
                    info.defaultSrc, null);
            JsonArray frames = info.defaultFrames;
            if (frames != null) {
                rootParam.frames = new ArrayList<WindowParam>();
                for (int i = 0; i < frames.size(); i++) {
                    JsonObject frameObject = (JsonObject) frames.get(i);
                    WindowParam frameParam = MDGsonUtil.getInstance().fromJson(frameObject.toString(), WindowParam.class);
                    rootParam.frames.add(frameParam);
                }
            }
        }

        startWindow(rootParam);
    }

    @Override
    public void submit(int orientation) {
        setRequestedOrientation(orientation);
    }

    public ConfigInfo handleLoadConfigInfo() {
        // In app-loader mode a false checkUpdate result returns null, and loadIndex then opens no
        // window.
        if (MDConstants.ISAPPLOADER && !MdAppLoader.checkUpdate()) {
            return null;
        }
        return MDConfigLoad.loadConfigInfo(getApplicationContext());
    }

    /**
     * Loads the config with the given default source in place of the one from the config file;
     * onCreate uses it for the verified micro-app path.
     */
    public ConfigInfo handleLoadConfigInfo(String defaultSrc) {
        return MDConfigLoad.loadConfigInfo(getApplicationContext(), defaultSrc);
    }

    @Override
    protected void handleSplashFinish() {
        // After the splash ends, any stored push payload is passed to the root window's main web
        // view through the JS function "nofifycationClicked". Nothing happens if no root window
        // exists yet.
        super.handleSplashFinish();
        if (!TextUtils.isEmpty(jpushData)) {
            MDWindow mdWindow = getMdFragmentManager()
                    .findWindowFragment("root");
            if (mdWindow != null) {
                MDJSExecutor.callJSFunctionOnMainThread(mdWindow.getMainWebview(), "nofifycationClicked", jpushData);
            }
        }
    }

    private class LoadConfigClass extends AsyncTask<Void, Void, ConfigInfo> {
        @Override
        protected ConfigInfo doInBackground(Void... params) {
            return handleLoadConfigInfo();
        }

        @Override
        protected void onPostExecute(ConfigInfo result) {
            loadIndex(result);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * 设置屏幕旋转模式
     */
    public void setSreenOrientation(String orientation) {
        if ("unknown".equals(orientation)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            MDConstants.orientationMap.put("appOrientation", -1);//未指定方向
            MDConstants.orientationMap.put("root", -1);//未指定方向
        } else if ("portrait".equals(orientation)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            MDConstants.orientationMap.put("appOrientation", 1);//竖屏
            MDConstants.orientationMap.put("root", 1);//竖屏
        } else if ("portraitUpsideDown".equals(orientation)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            MDConstants.orientationMap.put("appOrientation", 9);//反方竖屏
            MDConstants.orientationMap.put("root", 9);//反方竖屏
        } else if ("landscapeLeft".equals(orientation)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            MDConstants.orientationMap.put("appOrientation", 0);//横屏
            MDConstants.orientationMap.put("root", 0);//横屏
        } else if ("landscapeRight".equals(orientation)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            MDConstants.orientationMap.put("appOrientation", 8);//对方横屏
            MDConstants.orientationMap.put("root", 8);//对方横屏
        }
    }


    public void loadIndex(ConfigInfo info) {
        // The version check runs first, so it also runs for a null config. After that the method
        // returns early when info is null or defaultSrc is empty, and no root window is opened.
        checkVersion(info);
        if (info == null) {
            MyLog.log("", MyLog.LOGTYPE_DEV, "同步html文件出错", MyLog.LOGLEVEL_D);
            return;
        }

        if (TextUtils.isEmpty(info.defaultSrc)) {
            MyLog.log("", MyLog.LOGTYPE_DEV, "读取config.json配置文件出错", MyLog.LOGLEVEL_D);
            return;
        }
        if (info.appSetting != null) {
            // Logging to file is turned on only when the config debugMode flag and the application
            // debug flag are both true, and off in every other case.
            if (info.appSetting.debugMode && MDApplication.getInstance().isShowDebug()) {
                MyLog.MYLOG_WRITE_TO_FILE = true;
            } else {
                MyLog.MYLOG_WRITE_TO_FILE = false;
            }
        }
        if (info.appSetting != null) {
            String appOrientation = info.appSetting.appOrientation;
            if (!TextUtils.isEmpty(appOrientation)) {
                setSreenOrientation(appOrientation);
            }
        }
        // The frame background is copied into the shared MDConstants value only when it is not
        // empty, so an empty setting keeps the earlier color.
        if (!MDTextUtil.isEmpty(info.appSetting.frameBackground)) {
            MDConstants.FRAME_BACKGROUNDCOLOR = info.appSetting.frameBackground;
        }
        // The bars are styled before full screen is set and before the root window opens;
        // setImmersionBar reloads the config by itself instead of using info.
        setImmersionBar(this);
        if (info.appSetting.fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // A new shake listener is set up on each loadIndex call.
        shake();
        openRootWindow(info);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bar styling is applied again 100 ms after each resume. The Handler is created on the
        // main thread, so the Runnable runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setImmersionBar(MDMainActivity.this);
            }
        }, 100);
    }

    // 设置状态栏和导航栏
    public static void setImmersionBar(Activity activity) {
        // The config is loaded on every call, and nothing is applied when it is missing.
        ConfigInfo info = MDConfigLoad.loadConfigInfo(activity);
        if (info == null) {
            return;
        }
        // When statusBarAppearance is true, the status bar is made transparent. Otherwise a
        // configured color is used, and if there is none, a 0.3 alpha is used; both of those paths
        // also set fitsSystemWindows and full screen.
        if (info.appSetting.statusBarAppearance) {
            ImmersionBar.with(activity)
                    .transparentStatusBar();
        } else {
            if (!MDTextUtil.isEmpty(info.appSetting.statusBarColor)) {
                ImmersionBar.with(activity)
                        .fitsSystemWindows(true)
                        .statusBarColor(info.appSetting.statusBarColor)
                        .fullScreen(true);
            } else {
                ImmersionBar.with(activity)
                        .fitsSystemWindows(true)
                        .statusBarAlpha(0.3f)
                        .fullScreen(true);
            }

        }

        // A transparent navigation bar is requested only when configured, with full screen
        // following navigationBarAppearance.
        if (info.appSetting.navigationBarTransparent) {
            ImmersionBar.with(activity)
                    .transparentNavigationBar()
                    .fullScreen(info.appSetting.navigationBarAppearance);
        }

        // Full screen is set again from navigationBarAppearance together with keyboard handling,
        // and init is called last, after all the chained settings.
        ImmersionBar.with(activity)
                .fullScreen(info.appSetting.navigationBarAppearance)
                .keyboardEnable(true);
        ImmersionBar.with(activity).init();
    }

    /**
     * 监听的摇动事件
     */
    public void shake() {
        //创建一个SensorManagerHelper对象，并将当前活动作为参数传入
        SensorManagerHelper sensorHelper = new SensorManagerHelper(MDMainActivity.this);
        sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
            public void onShake() {
                getMdFragmentManager().dispatchEvent("shake", "root");
            }
        });
    }

    // 主工程和热更新版本同步
    private void checkVersion(ConfigInfo info) {
        // In debug mode no update check is made.
        if (MDApplication.getInstance().isShowDebug()) {
            return;
        }
        String channel = "";
        boolean updating = false;
        String url = "";
        // The micro-app config JSON must have android.channel, url and update. If parsing fails
        // partway, the values read so far stay, but updating stays false, so the check falls
        // through to the app-loader or release branch.
        String micAppConfigInfo = MDModlueUtil.getMicAppConfigInfo(MDConstants.mActivity);
        Map<String, String> params = new HashMap<>();
        if (!MDTextUtil.isEmpty(micAppConfigInfo)) {
            try {
                JSONObject json = new JSONObject(micAppConfigInfo);
                channel = json.getJSONObject("android").getString("channel");
                url = json.getString("url");
                updating = json.getBoolean("update");
                params.put("version", MDResourcesUtil.getPackageVersion());
                params.put("channel", channel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        runMdlifeUpdate(info, updating, url, params);
    }

    public void runMicroAppUpdate(String url, Map<String, String> params, IUpdateAppCallback callback) {
        if (!MDTextUtil.isEmpty(url)) {
            MDAppCheckVersion checkVersion = new MDAppCheckVersion(this);
            checkVersion.setUrl(url + "/client/app/verify");
            checkVersion.setParams(params);
            checkVersion.checkVersion(callback);
        }
    }

    /**
     * Any non-zero code triggers the splash check and then the widget package check, while a code
     * of 0 does neither; cancelling the dialog does nothing.
     */
    private IUpdateAppCallback iUpdateAppCallback = new IUpdateAppCallback() {
        @Override
        public void setUpdate(int code, String result) {
            if (code != 0) {
                checkSplash();// 检查启动画面是否更新
                checkWidgetUpdate();// 检查热更新包是否需要更新
            }
        }

        @Override
        public void onUpdateNotifyDialogCancel() {

        }

        @Override
        public Activity getActivity() {
            return MDMainActivity.this;
        }

    };

    /**
     * Only one branch runs, in this order of priority: the micro-app update flag, then app-loader
     * mode, then release mode with a config whose appInfo has a non-empty appuid and useruid.
     */
    private void runMdlifeUpdate(ConfigInfo info, boolean isMicroAppUpdate, String url, Map<String, String> params) {
        if (isMicroAppUpdate) {
            runMicroAppUpdate(url, params, iUpdateAppCallback);
        } else if (MDConstants.ISAPPLOADER) {
            MDCheckVersion checkVersion = new MDCheckVersion(this);
            checkVersion.setUrl(checkVersion.getLoaderUpdateUrl());
            checkVersion.checkVersion();
        } else if (MDConstants.PATH_REALSE && info != null && info.appInfo != null) {
            if (!TextUtils.isEmpty(info.appInfo.appuid) && !TextUtils.isEmpty(info.appInfo.useruid)) {
                MDAppCheckVersion checkVersion = new MDAppCheckVersion(this);
                checkVersion.setUrl(checkVersion.getRealseUpdateUrl(info.appInfo.appuid, info.appInfo.version));
                checkVersion.checkVersion(iUpdateAppCallback);
            }
        }
    }

    // 检查启动画面是否更新
    public void checkSplash() {
        ConfigInfo configInfo = MDConfigLoad.loadConfigInfo(getApplicationContext());
        if (configInfo != null) {
            if (configInfo.appSetting != null) {
                String url = configInfo.appSetting.splashServer;
                boolean splashMDControl = configInfo.appSetting.splashMDControl;// 是否由mdlife管理和控制
                String appOrientation = configInfo.appSetting.appOrientation;
                // Without an orientation setting, the request sends width 0, height 0 and
                // direction 2. With one, the screen size is measured, and landscape names swap the
                // two sides. For example, 1080 by 1920 becomes width 1920, height 1080, direction
                // 1.
                int width = 0;
                int height = 0;
                int direction = 2;
                if (!TextUtils.isEmpty(appOrientation)) {
                    width = DensityUtil.getScreenWidth(this);
                    height = DensityUtil.getScreenHeight(this);
                    if ("landscapeLeft".equals(appOrientation) || "landscapeRight".equals(appOrientation)) {
                        direction = 1; // 横屏
                        int tmp = width;
                        width = height;
                        height = tmp;
                    }
                }

                Map<String, String> params = new HashMap<>();
                // The request is sent only when splashMDControl is true and appInfo exists; the
                // splash server URL may be empty or null here.
                if (splashMDControl && configInfo.appInfo != null) {
                    params.put("width", width + "");
                    params.put("height", height + "");
                    params.put("direction", direction + "");
                    params.put("app_id", configInfo.appInfo.appuid);
                    MDCheckVersion checkVersion = new MDCheckVersion(this);
                    checkVersion.checkSplash(url, params, this);
                }
            }
        }
    }

    public void checkWidgetUpdate() {
        // Passes a null source, so openMainFE gets no explicit path.
        checkWidgetUpdate(null);
    }

    // 检查热更新模块是否需要更新
    public void checkWidgetUpdate(String src) {
        // Nothing happens unless a config with a micro-app config is loaded. The public key is set
        // on the shared MicroApplication before openMainFE is called.
        ConfigInfo configInfo = handleLoadConfigInfo();
        if (configInfo != null && configInfo.microAppConfig != null) {
            JsonObject microAppConfig = configInfo.microAppConfig;
            MicroApplication microApplication = MicroApplication.getInstance(getApplication());
            microApplication.setPublicKey(MDModlueUtil.getMicroAppPublicKey(this));
            MicroApplication.OpenFECallback openFECallback = new MicroApplication.OpenFECallback() {
                @Override
                public void onCheckRes(MicResource item) {
                    // Resources with load type 2, the root-directory widget, are skipped in this
                    // callback.
                    if (item.getLoadType() == 2) { // 2表示 根目录的widget
                        return;
                    }
                    item.setUpdateMode(3);
                    if (item.getUpdateMode() == 3) { // 强制更新模式
                        MicroApplication.DownloadCallback downloadCallback = new MicroApplication.DownloadCallback() {
                            @Override
                            public void onUpdateRes(int errCode, String errMsg, int loadType, String mainFlag, String mainPath) {
                                if (errCode == 0) {
                                    MyLog.log("", MyLog.LOGTYPE_DEV, "主微应用更新结束：更新成功！", MyLog.LOGLEVEL_D);
                                } else {
                                    MyLog.log("", MyLog.LOGTYPE_DEV, "主微应用更新失败：" + "errcode:" + errCode, MyLog.LOGLEVEL_D);
                                }
                            }

                            @Override
                            public void onUpdating(int status, Object data, int loadType) {
                            }
                        };
                        // The download result is only logged: errCode 0 counts as success, and any
                        // other code is logged as a failure with that code.
                        MicroApplication.getInstance(getApplication()).startDownloadMainPackage(item, downloadCallback);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("micResource", item);
                        UpdateWidgetDialog updateWidgetDialog = UpdateWidgetDialog.newInstance(bundle);
                        updateWidgetDialog.show(getSupportFragmentManager(), "widgetDialog");
                    }
                }

                @Override
                public void onResourceRes(CheckResourceResult checkResourceResult) {

                }

                @Override
                public void onUpdateRes(int principal, String msgId, int percentage, String productOneIdentifier, String productTwoIdentifier) {

                }
            };
            JsonObject androidObject = microAppConfig.getAsJsonObject("android");
            // The microAppConfig must contain "url" and android.channel. Gson's get returns null
            // for a missing key, so the chained calls would throw; "/client/widget/verify" is
            // appended to the url.
            microApplication.openMainFE(null, null, src, microAppConfig.get("url").getAsString() + "/client/widget/verify", androidObject.get("channel").getAsString(), openFECallback);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result goes to super first, and then PermissionUtils handles it for this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Every receiver in broadcastReceiverMap is unregistered from the local broadcast manager.
        // The system network receiver is unregistered only if it was registered.
        super.onDestroy();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        for (Map.Entry<String, BroadcastReceiverListener> entry : broadcastReceiverMap.entrySet()) {
            localBroadcastManager.unregisterReceiver(entry.getValue().getReceiver());
        }
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
    }


    //网络变化监听
    public void initNetworkListener() {
        // The null check keeps a second call from registering another receiver, and onDestroy
        // relies on this single instance to unregister.
        if (networkChangeReceiver == null) {
            networkChangeReceiver = new NetworkChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkChangeReceiver, intentFilter);
        }
    }

    @Override
    public void onPageLoadFish() {

    }

    @Override
    public void onPageLoadError() {

    }

    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each connectivity broadcast builds a JavaScript assignment that sets
            // window.md.connectionType to the current type as a quoted string. It is handed to
            // MDBrowserCache to update the web views.
            String netType = "window.md.connectionType='" + MDNativeUtils.getConnectionType(context) + "';";
            MDBrowserCache.updateWebviewJs(netType);
        }
    }

    /**
     * keyboardHeight is loaded from or saved to preferences, and isVisiableForLast holds the
     * visibility seen on the previous layout pass, so only a hidden-to-shown change is measured.
     */
    private int keyboardHeight = 0;
    private boolean isVisiableForLast = false;
    private static final String SHARE_PREFERENCE_NAME = "EmotionKeyBoard";
    private static final String SHARE_PREFERENCE_SOFT_INPUT_HEIGHT = "sofe_input_height";
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = null;

    private void addOnSoftKeyBoardVisibleListener() {
        // A stored height above 0 means it was measured on an earlier run, so no layout listener
        // is added.
        keyboardHeight = getKeyBoardHeight();
        if (keyboardHeight > 0) {
            // 初始化时已经获取到键盘高度了
            return;
        }

        final View decorView = getWindow().getDecorView();
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int displayHight = rect.bottom - rect.top;
                int hight = decorView.getHeight();

                // The keyboard counts as visible when the visible frame is under 80% of the decor
                // height. For example, 1400 of 2000 gives 0.7, which counts as visible.
                boolean visible = (double) displayHight / hight < 0.8;

                // The status bar height is read by reflection from the internal dimen class; if
                // that fails, it stays 0 and is not subtracted.
                int statusBarHight = 0;
                try {
                    Class clazz = Class.forName("com.android.internal.R$dimen");
                    Object tmp = clazz.newInstance();
                    int resId = Integer.parseInt(clazz.getField("status_bar_height").get(tmp).toString());
                    statusBarHight = getResources().getDimensionPixelSize(resId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On the first change from hidden to shown, the height is the decor height minus
                // the visible height minus the status bar. For example, 2000 minus 1400 minus 60
                // gives 540. The value is saved as a string and the listener removes itself, so
                // the height is measured once.
                if (visible && visible != isVisiableForLast) {
                    keyboardHeight = hight - displayHight - statusBarHight;
                    MDSharedPreference sharedPreference = new MDSharedPreference(MDApplication.getContext());
                    sharedPreference.saveData(MDApplication.getContext(), SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, String.valueOf(keyboardHeight));
                    // 获取到键盘高度后就移除监听
                    decorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                    onGlobalLayoutListener = null;
                }
                isVisiableForLast = visible;
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * A missing or non-numeric stored value gives 0, which makes addOnSoftKeyBoardVisibleListener
     * measure again.
     */
    private int getKeyBoardHeight() {
        MDSharedPreference sharedPreference = new MDSharedPreference(MDApplication.getContext());
        String data = sharedPreference.getData(MDApplication.getContext(), SHARE_PREFERENCE_SOFT_INPUT_HEIGHT);
        int i = 0;
        try {
            if (!TextUtils.isEmpty(data)) {
                i = Integer.parseInt(data);
            }
        } catch (Exception e) {
            MDModlueUtil.log("转换异常：-----" + e.getLocalizedMessage());
        }
        return i;
    }
}
