/*
 * Sets up the application process. It initialises MMKV storage and the exception handlers, runs
 * environment checks that are switched on by boolean build config fields, stores an SSL-ignore
 * flag, and then registers lifecycle tracking. Each check is skipped unless its field is true.
 * When a check finds its condition, an APP_TYPE of 1 only logs and shows a toast; any other value
 * turns on MyLog output and exits the process. The lifecycle handler created in init sends
 * "foreground" and "background" events to MDActivity instances. On going to the background it also
 * runs a check on a separate thread that may show a warning toast.
 */
package com.pelronor.hybird.md.engine.context;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.widget.Toast;

import com.tencent.mmkv.MMKV;
import com.pelronor.hybird.md.engine.debug.CrashHandler;
import com.pelronor.hybird.md.engine.debug.MyLog;
import com.pelronor.hybird.md.engine.easyprotector.EasyProtectorLib;
import com.pelronor.hybird.md.engine.easyprotector.EmulatorCheckCallback;
import com.pelronor.hybird.md.engine.util.AntiHijackingUtil;
import com.pelronor.hybird.md.engine.util.MDBuildConfigUtil;
import com.pelronor.hybird.md.engine.util.MDConfigLoad;
import com.pelronor.hybird.md.engine.util.MDModlueUtil;
import com.pelronor.hybird.md.engine.util.MDUncatchExHandler;
import com.pelronor.hybird.md.engine.webview.SSLTrustManager;
import com.pelronor.hybird.md.engine.window.MDActivity;

public class MDApplication extends MultiDexApplication {

    /**
     * Read from build config; null or any value other than 1 makes isShowDebug false.
     */
    private Integer mAppType;
    /**
     * Message 0 shows a long toast that names the app and warns it has moved to the background;
     * other what values are ignored. It uses getContext, so it depends on instacne being set.
     */
    private static Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x0) {

                Toast.makeText(getContext(), MDApplication.getAppName(getContext()) + "已切换至后台，请谨慎使用！", Toast.LENGTH_LONG).show();


            }
        }
    };

    /**
     * Assigned in init during onCreate and null until then.
     */
    public static ActivityStack stack;
    private static MDApplication instacne;

    @Override
    public void onCreate() {
        super.onCreate();
        //腾讯MMKV 初始化
        String rootDir = MMKV.initialize(this);

        MDUncatchExHandler pcHandler = MDUncatchExHandler.getAppExceptionHandler();
        pcHandler.init(getApplicationContext());
        // Assigned before the checks and init, so getContext and getInstance work from this point
        // on.
        instacne = this;
        // Must be read before the checks below, since every check calls isShowDebug to choose
        // between warning and exiting.
        mAppType = (Integer) MDBuildConfigUtil.getBuildConfigValue(this, "APP_TYPE");

        //程序崩溃捕获处理
        CrashHandler.getInstance().init(this);


        //root安全检测
        checkRootAPP();
        //调试器检测
        checkIsBeingTracedByJava();
        //Debuggable属性检测
        checkIsDebug();
        //wifi代理检测
        checkIsWifiProxy();
        //adb调试检测
        checkIsADBEnable();
        //开发者模式检测
        checkIsDeveloperModel();
        //是否有xpoesd框架检测
        checkIsXposedExist();

        //SSL 证书忽略
        checkIsIgnoreSSL();
        // Runs last, so lifecycle tracking is registered only when no check has already exited the
        // process.
        init();

        MDModlueUtil.log("mmkv root: " + rootDir);
    }

    private void checkIsIgnoreSSL() {
        // The flag is written on every start, so a missing build field stores false rather than
        // keeping an earlier value.
        if(getChecked("isIgnoreSSL")){
            SSLTrustManager.getInstance().saveIsIgnoreSSL(this,true);
        }
        else{
            SSLTrustManager.getInstance().saveIsIgnoreSSL(this,false);
        }
    }

    /**
     * 获取布尔类型值
     * @param key
     * @return
     */
    private boolean getChecked(String key) {
        // Example: a field that is absent or null yields false, so the check it guards is skipped.
        // A present field is expected to hold a Boolean.
        if (MDBuildConfigUtil.getBuildConfigValue(this, key) == null)
            return false;
        return (Boolean) MDBuildConfigUtil.getBuildConfigValue(this, key);
    }





    /**
     * ROOT安全检测模块初始化
     */
    private void checkRootAPP(){
        // Typical check: when the field is true and the condition is found, debug mode warns, and
        // otherwise the process is terminated.
        if (getChecked("checkRootAPP")) {
            boolean isRoot = EasyProtectorLib.checkIsRoot();
            if (isRoot) {
                if (isShowDebug()) {
                    MDModlueUtil.log("-------checkRootAPP------" + "app处于root环境，请注意！");
                    Toast.makeText(this, "app处于root环境，请注意！", Toast.LENGTH_SHORT).show();
                } else {
                    // Both MyLog switches are turned on before the exit message is logged, then
                    // System.exit(0) ends the process.
                    MyLog.MYLOG_SWITCH=true;
                    MyLog.MYLOG_WRITE_TO_FILE=true;
                    MDModlueUtil.log("-------checkRootAPP------" + "app处于root环境，正在退出！");
                    Toast.makeText(this, "app处于root环境，正在退出！", Toast.LENGTH_SHORT).show();
                    System.exit(0);
                }
            }
        }
    }

    /**
     * 通过android系统App信息检测adb模块初始化
     */
    private void checkIsADBEnable(){
        if (getChecked("isAdbEnable")) {
            // Reads the global setting with a default of 0, so a missing setting counts as
            // disabled and any positive value triggers the check.
            int android_debug = Settings.Secure.getInt(getContentResolver(), "adb_enabled", 0);
            if(android_debug > 0){
                if (isShowDebug()) {
                    MDModlueUtil.log("-------checkIsADBEnable------" + "app处于adb调试下，请注意！");
                    Toast.makeText(this, "app处于adb调试下，请注意！", Toast.LENGTH_SHORT).show();

                } else {
                    MyLog.MYLOG_SWITCH=true;
                    MyLog.MYLOG_WRITE_TO_FILE=true;
                    MDModlueUtil.log("-------checkIsADBEnable------" + "app处于adb调试下，正在退出！");
                    // In this check the exiting path logs but shows no toast before ending the
                    // process.
                    System.exit(0);
                }
            }
        }
    }

    private void checkIsDeveloperModel(){
        if (getChecked("isDeveloperModel")) {
            // Same reading rule for the developer options setting: a missing value reads as 0, and
            // any positive value means enabled.
            int developer_model = Settings.Secure.getInt(getContentResolver(), "development_settings_enabled", 0);
            if(developer_model > 0){
                if (isShowDebug()) {
                    MDModlueUtil.log("-------checkIsDeveloperModel------" + "app处于开发者模式下，请注意！");
                    Toast.makeText(this, "app处于开发者模式下，请注意！", Toast.LENGTH_SHORT).show();

                } else {
                    MyLog.MYLOG_SWITCH=true;
                    MyLog.MYLOG_WRITE_TO_FILE=true;
                    MDModlueUtil.log("-------checkIsDeveloperModel------" + "app处于开发者模式下，正在退出！");
                    System.exit(0);
                }
            }
        }
    }


    /**
     * 模拟器检测模块初始化
     */
    public void checkIsRunningInEmulator() {
        // Public and not called from onCreate; the callback only logs the emulator details it
        // receives.
        if (getChecked("checkIsRunningInEmulator")) {
            boolean isEmulator = EasyProtectorLib.checkIsRunningInEmulator(this, new EmulatorCheckCallback() {
                @Override
                public void findEmulator(String emulatorInfo) {
                    MDModlueUtil.log("模拟器信息为：-------->" + emulatorInfo);
                }
            });
            if (isEmulator) {
                if (isShowDebug()) {
                    MDModlueUtil.log("-------checkIsRunningInEmulator------" + "app处于模拟器环境，请注意！");
                    Toast.makeText(this, "app处于模拟器环境，请注意！", Toast.LENGTH_SHORT).show();

                } else {
                    MyLog.MYLOG_SWITCH=true;
                    MyLog.MYLOG_WRITE_TO_FILE=true;
                    MDModlueUtil.log("-------checkIsRunningInEmulator------" + "app处于模拟器环境，正在退出！");
                    // Uses instacne, so this path needs onCreate to have run first.
                    Toast.makeText(instacne.getApplicationContext(), "app处于模拟器环境，正在退出！", Toast.LENGTH_SHORT).show();
                    System.exit(0);
                }
            }
        }
    }

    /**
     * 反调试检测模块初始化
     */
    private void checkIsBeingTracedByJava() {
        if (getChecked("checkIsBeingTracedByJava")) {
            // Same warn-or-exit pattern, driven by the checkIsBeingTracedByJava field.
            boolean hasBeingDebug = EasyProtectorLib.checkIsBeingTracedByJava();
            if (hasBeingDebug) {
                if (isShowDebug()) {
                    MDModlueUtil.log("-------checkIsBeingTracedByJava------" + "app处于动态调试，请注意！");
                    Toast.makeText(this, "app处于动态调试，请注意！", Toast.LENGTH_SHORT).show();
                } else {
                    MyLog.MYLOG_SWITCH=true;
                    MyLog.MYLOG_WRITE_TO_FILE=true;
                    MDModlueUtil.log("-------checkIsBeingTracedByJava------" + "app处于动态调试，正在退出！");
                    Toast.makeText(this, "app处于动态调试，正在退出！", Toast.LENGTH_SHORT).show();
                    System.exit(0);
                }

            }
        }
    }

    /**
     * Debuggable属性检测模块初始化
     */
    private void checkIsDebug() {
        if (getChecked("checkIsDebug")) {
            // Same warn-or-exit pattern, driven by the checkIsDebug field and the context passed
            // in.
            boolean isDebug = EasyProtectorLib.checkIsDebug(this);
            if (isDebug) {
                if (isShowDebug()) {
                    MDModlueUtil.log("-------checkIsDebug------" + "app处于dubug状态，请注意！");
                    Toast.makeText(this, "app处于dubug状态，请注意！", Toast.LENGTH_SHORT).show();
                } else {
                    MyLog.MYLOG_SWITCH=true;
                    MyLog.MYLOG_WRITE_TO_FILE=true;
                    MDModlueUtil.log("-------checkIsDebug------" + "app处于dubug状态，正在退出！");
                    Toast.makeText(this, "app处于dubug状态，正在退出！", Toast.LENGTH_SHORT).show();
                    System.exit(0);
                }
            }
        }
    }

    /**
     * wifi代理检测模块初始化
     */
    private void checkIsWifiProxy() {
        if(getChecked("checkIsWifiProxy")){
            // Same warn-or-exit pattern, driven by the checkIsWifiProxy field.
            boolean isWifi = EasyProtectorLib.isWifiProxy(this);
            if (isWifi) {
                if (isShowDebug()) {
                    MDModlueUtil.log("-------checkIsWifiProxy------" + "app处于wifi代理模式，请注意！");
                    Toast.makeText(this, "app处于wifi代理模式，请注意！", Toast.LENGTH_SHORT).show();
                } else {
                    MyLog.MYLOG_SWITCH=true;
                    MyLog.MYLOG_WRITE_TO_FILE=true;
                    MDModlueUtil.log("-------checkIsWifiProxy------" + "app处于wifi代理模式，正在退出！");
                    Toast.makeText(this, "app处于wifi代理模式，正在退出！", Toast.LENGTH_SHORT).show();
                    System.exit(0);
                }

            }
        }
    }

    /**
     * 是否有exposed框架检测模块初始化
     */
    private void checkIsXposedExist() {

        if(getChecked("checkIsXposedExist")){
            // Same warn-or-exit pattern, driven by the checkIsXposedExist field.
            boolean xposedExists = EasyProtectorLib.checkIsXposedExist();
            if (xposedExists) {
                if (isShowDebug()) {
                    MDModlueUtil.log("-------checkIsXposedExist------" + "app处于exposed框架，请注意！");

                    Toast.makeText(this, "app处于exposed框架，请注意！", Toast.LENGTH_SHORT).show();
                } else {
                    MyLog.MYLOG_SWITCH=true;
                    MyLog.MYLOG_WRITE_TO_FILE=true;
                    MDModlueUtil.log("-------checkIsXposedExist------" + "app处于exposed框架，正在退出！");
                    Toast.makeText(this, "app处于exposed框架，正在退出！", Toast.LENGTH_SHORT).show();
                    System.exit(0);
                }

            }
        }
    }

    /**
     * True only when APP_TYPE is exactly 1; in that case detections warn instead of exiting.
     */
    public boolean isShowDebug() {
        return  (mAppType != null  && mAppType == 1);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called before onCreate, so classes in secondary dex files are available to the setup
        // code that follows.
        MultiDex.install(this);

    }

    private void init(){
        // Registered first, so this stack receives lifecycle callbacks for all activities created
        // after onCreate.
        stack = new ActivityStack();
        registerActivityLifecycleCallbacks(stack);

        //前置检查各种版本信息
        MDConfigLoad.checkVersion();

        // Created only here; until this point setActivityLifecycleListener has no effect.
        activityLifecycleHandler = new ActivityLifecycleHandler();
        registerActivityLifecycleCallbacks(activityLifecycleHandler);
        activityLifecycleHandler.register(new ActivityLifecycleHandler.AppLifecycleListener() {
            @Override
            public void applicationInForeground(Activity activity) {
                // Only MDActivity instances receive the event, with an empty payload.
                if(activity != null && activity instanceof MDActivity){
                    ((MDActivity)activity).getMdFragmentManager().dispatchEvent("foreground", "");
                }
            }

            @Override
            public void applicationInBackground(Activity activity) {



                //程序移动到后台时进行防劫持检测，未通过则提示用户
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean topActivity = AntiHijackingUtil.checkActivity(getApplicationContext());
                        // 运行桌面
                        boolean isHome = AntiHijackingUtil.isHome(getApplicationContext());
                        // 镜像窗口检测
                        boolean isReflectScreen = AntiHijackingUtil.isReflectScreen(getApplicationContext());
                        if (!topActivity && !isReflectScreen) {
                            Looper.prepare();
                            handler.sendEmptyMessage(0x0);
                            Looper.myLooper().quit();
                            Looper.loop();
                        }
                    }
                }).start();


                // The background event is dispatched right away, without waiting for the check
                // thread.
                if(activity != null && activity instanceof MDActivity){
                    ((MDActivity)activity).getMdFragmentManager().dispatchEvent("background", "");
                }
            }
        });
    }

    /**
     * Looks up the label resource id from the package info and resolves it to a string. Any
     * failure is printed and gives null.
     */
    public synchronized static String getAppName(Context context) {
        int labelRes;
        try {
            labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null until onCreate has run.
     */
    public  static MDApplication getInstance(){
        return instacne;
    }

    public static ActivityStack getStack() {
        return stack;
    }

    /**
     * Throws NullPointerException if called before onCreate assigns instacne.
     */
    public static Context getContext(){
        return instacne.getApplicationContext();
    }


    ActivityLifecycleHandler activityLifecycleHandler;

    /**
     * Silently ignored when called before init has created activityLifecycleHandler.
     */
    public void setActivityLifecycleListener(ActivityLifecycleListener activityLifecycleListener) {

        if(activityLifecycleHandler != null){
            this.activityLifecycleHandler.setActivityLifecycleListener(activityLifecycleListener);
        }
    }
}
