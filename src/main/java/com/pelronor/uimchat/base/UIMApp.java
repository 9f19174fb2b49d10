/*
 * Holds process-wide static state for the chat app: the application context, the thread that ran
 * init with its looper and handler, the list of live activities and a weak reference to the top
 * one. init stores the context and application and installs MultiDex, then initApplication
 * registers a lifecycle handler and sets up logging, view models, emoji image loading, HTTP, the
 * UI event subscriber, pinyin, Joda time and two broadcast receivers. The lifecycle handler keeps
 * the activity list and top reference current. When the app returns to the foreground with a
 * logged-in user, it checks connectivity and re-logs in the socket if needed. The getters return
 * null until init has run.
 */
package com.pelronor.uimchat.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.github.promeg.pinyinhelper.Pinyin;
import com.pelronor.lzy.okgo.OkGo;
import com.pelronor.emoji.EmotionKit;
import com.pelronor.uimchat.base.lifecycleListener.ActivityLifecycleHandler;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.event.EventAppFrond;
import com.pelronor.uimchat.service.http.HttpTrustAllHosts;
import com.pelronor.uimchat.service.http.TokenInterceptor;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.UIEventHandler;
import com.pelronor.uimchat.ui.component.notification.NotificationManager;
import com.pelronor.uimchat.ui.component.notification.service.NotificationReceiver;
import com.pelronor.uimchat.utils.ActivityUtils;
import com.pelronor.uimchat.utils.NetworkUtils;
import com.pelronor.uimcore.base.BaseInit;
import com.pelronor.uimcore.base.ViewModelFactory;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;
import com.pelronor.uimcore.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import net.danlew.android.joda.JodaTimeAndroid;

import org.greenrobot.eventbus.EventBus;

/**
 * 缓存application和所有的activity
 */

public class UIMApp {


    /**
     * Application context, assigned at the start of init and again in initApplication; setContext
     * can replace it, and restart and getDeviceId read it.
     */
    private static Context mContext;
    private static long mMainThreadId;
    private static Thread mMainThread;
    private static Looper mMainLooper;
    private static Handler mHandler;
    /**
     * Cache for getDeviceId; it stays empty until an IMEI or ANDROID_ID has been read.
     */
    static String deviceId;
    /**
     * The null check in initApplication registers this on the default EventBus only once, even if
     * init runs more than once.
     */
    public static UIEventHandler uiEventHandler;

    /**
     * Activities in creation order, appended on create and removed on destroy by mCallbacks;
     * logout walks it from the end, so the newest activities come first.
     */
    static List<android.app.Activity> activities = new LinkedList<android.app.Activity>();

    public static List<android.app.Activity> getActivities() {
        return activities;
    }

    /**
     * Replacing the list changes the list that the callbacks and logout use; activities tracked
     * before the swap remain only in the old list.
     */
    public static void setActivities(List<android.app.Activity> activities) {
        UIMApp.activities = activities;
    }

    /**
     * Count of started minus stopped activities, maintained only by UIMAppActivityCallbacks.
     */
    public static int activityActive;

    public static boolean isBackground;


    private static Application mApplication;

    /**
     * Of the actions registered in initReceiver, only CONNECTIVITY_CHANGE leads to
     * IMDataControl.touchConnect; the ethernet and wifi broadcasts are received and ignored.
     */
    static BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")){
                //网络变化时处理
                IMDataControl.getInstance().touchConnect(context);
            }
        }
    };

    /**
     * ActivityLifecycleHandler itself decides when to call applicationInForeground and
     * applicationInBackground; this subclass only supplies what happens then.
     */
    private static ActivityLifecycleHandler mCallbacks = new ActivityLifecycleHandler() {
        @Override
        public void onActivityCreated(android.app.Activity activity, Bundle savedInstanceState) {
            super.onActivityCreated(activity, savedInstanceState);
            // Tracking starts at creation, so logout can later finish this activity.
            activities.add(activity);
            // The top reference is updated on create, start and resume, so it follows whichever
            // activity most recently reached one of these stages.
            setTopActivityWeakRef(activity);
        }

        @Override
        public void onActivityStarted(android.app.Activity activity) {
            super.onActivityStarted(activity);
            setTopActivityWeakRef(activity);
        }

        @Override
        public void onActivityResumed(android.app.Activity activity) {
            super.onActivityResumed(activity);
            // Any activity coming to the front clears all of the app's notifications.
            NotificationManager.getInstance().cacelAllNoti(activity);
            setTopActivityWeakRef(activity);
        }

        @Override
        public void onActivityPaused(android.app.Activity activity) {
            super.onActivityPaused(activity);

        }

        @Override
        public void onActivityStopped(android.app.Activity activity) {
            super.onActivityStopped(activity);

        }

        @Override
        public void applicationInForeground(android.app.Activity activity) {
            // Without a logged-in uid there is no session to restore, so the socket check, media
            // resume and EventAppFrond post are all skipped.
            if (TextUtils.isEmpty(MainStore.ins().getLoginUid())) {
                return;
            }
            // Runs asynchronously; the EventAppFrond post below does not wait for the reconnect.
            socketConnect();
            NotificationManager.getInstance().resumeMedia();
            EventBus.getDefault().post(new EventAppFrond());
        }

        @Override
        public void applicationInBackground(android.app.Activity activity) {
            // Pausing media on background has no login check, unlike the foreground path.
            NotificationManager.getInstance().pauseMedia();
        }

        @Override
        public void onActivitySaveInstanceState(android.app.Activity activity, Bundle outState) {
            super.onActivitySaveInstanceState(activity, outState);
        }

        @Override
        public void onActivityDestroyed(android.app.Activity activity) {
            super.onActivityDestroyed(activity);
            // Removal on destroy keeps the list from holding finished activities.
            activities.remove(activity);
        }
    };

    private static void initReceiver(Application application) {
        //网络监听器
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        mFilter.addAction("android.net.ethernet.STATE_CHANGE");
        mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        mFilter.addAction("android.net.wifi.STATE_CHANGE");
        mFilter.addAction("android.net.wifi.STATE_CHANGE");
        // Both receivers are registered on the application, so they stay registered for as long as
        // the process lives.
        application.registerReceiver(netReceiver, mFilter);
        //通知栏监听器
        IntentFilter notificationFilter = new IntentFilter();
        // This is the action that notification taps broadcast to NotificationReceiver.
        notificationFilter.addAction("com.pelronor.sessionNotiActionWhat");
        NotificationReceiver notificationReceiver = new NotificationReceiver();
        application.registerReceiver(notificationReceiver,notificationFilter);
    }

    /**
     * Must be called before any getter; Utils.init at the start of initApplication reads mContext,
     * so mContext has to be assigned here first.
     */
    public static void init(Application application, boolean isDebug) {
        mContext = application.getApplicationContext();
        mApplication = application;
        // Installed before any other library setup, so that classes in secondary dex files can be
        // loaded.
        MultiDex.install(application);
        initApplication(application, isDebug);
    }

    private static void initHttp(Application application) {
        // This OkGo belongs to com.pelronor.lzy.okgo, not the com.lzy.okgo OkGo set up at the end of
        // initApplication. Both get initialised.
        com.pelronor.lzy.okgo.OkGo.getInstance().init(application,new TokenInterceptor(), new HttpTrustAllHosts.ApiDns());
    }

    private static void initApplication(Application application, boolean isDebug) {
        Utils.init(mContext);
        // Activities created before this registration are never added to the activity list.
        application.registerActivityLifecycleCallbacks(mCallbacks);
        mContext = application.getApplicationContext();
        // The calling thread is recorded as the main thread, and new Handler() binds to that
        // thread's looper, so init has to run on the main thread for getMainHandler to post to the
        // UI.
        mMainThread = Thread.currentThread();
        mMainThreadId = android.os.Process.myTid();
        mMainLooper = Looper.getMainLooper();
        mHandler = new Handler();
        KLog.init(true,true,mContext);
        BaseInit.getInstance().init(application);
        ViewModelFactory.getInstance().init(application);
        // Emoji images are loaded by URL into the ImageView through Glide.
        EmotionKit.init(application, (context, url, imageView) -> GlideApp.with(context).load(url).into(imageView));
        initHttp(application);
        if(uiEventHandler == null){
            uiEventHandler = new UIEventHandler();
            EventBus.getDefault().register(uiEventHandler);
        }
        Pinyin.init(Pinyin.newConfig());
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        JodaTimeAndroid.init(application);
        // startAvService has an empty body, so this call has no effect.
        startAvService(application);

        initReceiver(application);
        OkGo.getInstance().init(application);
    }


    private static void startAvService(Application application) {
    }

    public static void exit() {
    }

    /**
     * 全局异常捕捉处理器
     */

    public class UnCeHandler implements Thread.UncaughtExceptionHandler {
        public static final String TAG = "CatchExcep";
        //系统默认的UncaughtException处理类
        private Thread.UncaughtExceptionHandler mDefaultHandler;
        //程序的Application对象
        Application application;

        /**
         * 构造函数，获取Application对象
         */
        public UnCeHandler(Application application) {
            this.application = application;
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }

        /**
         * Unless the throwable is null, handleException returns true, so the normal path is a
         * 2-second sleep followed by finishing every activity; the saved default handler runs only
         * when the throwable is null.
         */
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            if (!handleException(ex) && mDefaultHandler != null) {
                //如果用户没有处理则让系统默认的异常处理器来处理
                mDefaultHandler.uncaughtException(thread, ex);

            } else {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    Log.e(TAG, "error : ", e);
                }
                ActivityUtils.finishAllActivities();
            }
        }

        /**
         * 自定义错误处理
         *
         * @param ex
         * @return true:如果处理了该异常信息;否则返回false.
         */
        private boolean handleException(Throwable ex) {
            if (ex == null) {
                return false;
            }

            // Starts a thread that prepares a Looper and loops; no code here quits it.
            // handleException returns true at once, without waiting for that thread.
            new Thread() {

                @Override
                public void run() {
                    Looper.prepare();
                    Looper.loop();
                }

            }.start();

            return true;
        }
    }

    public static Application getApp(){
        return mApplication;
    }

    /**
     * 自动重启应用
     */
    public static void restart() {
        // mContext is the application context, so FLAG_ACTIVITY_NEW_TASK is required to start an
        // activity from it; CLEAR_TOP removes the activities above the launch activity if it is
        // already in the task.
        PackageManager pm = mContext.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(mContext.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context mContext) {
        UIMApp.mContext = mContext;
    }

    public static Thread getMainThread() {
        return mMainThread;
    }

    public static void setMainThread(Thread mMainThread) {
        UIMApp.mMainThread = mMainThread;
    }

    public static long getMainThreadId() {
        return mMainThreadId;
    }

    public static void setMainThreadId(long mMainThreadId) {
        UIMApp.mMainThreadId = mMainThreadId;
    }

    public static Looper getMainThreadLooper() {
        return mMainLooper;
    }

    public static void setMainThreadLooper(Looper mMainLooper) {
        UIMApp.mMainLooper = mMainLooper;
    }

    public static Handler getMainHandler() {
        return mHandler;
    }

    public static void setMainHandler(Handler mHandler) {
        UIMApp.mHandler = mHandler;
    }


    /**
     * Top activity.
     */
    static WeakReference<android.app.Activity> sTopActivityWeakRef;

    public static WeakReference<android.app.Activity> getsTopActivityWeakRef() {
        return sTopActivityWeakRef;
    }

    /**
     * A new reference is made only when the activity differs from the current referent; if the old
     * activity has been collected, get() returns null, so equals is false and the reference is
     * replaced.
     */
    static void setTopActivityWeakRef(android.app.Activity activity) {
        if (sTopActivityWeakRef == null || !activity.equals(sTopActivityWeakRef.get())) {
            sTopActivityWeakRef = new WeakReference<>(activity);
        }
    }


    @SuppressLint("CheckResult")
    static void socketConnect() {
        // Emits the current connectivity once. If the network is up and the socket is already
        // connected, the result is true; if the network is up but the socket is not, relogin's
        // observable is used; if the network is down, the result is false. The result is discarded
        // by the subscriber.
        Observable.create((ObservableEmitter<Boolean> emitter) -> {
            emitter.onNext(NetworkUtils.isConnected());
            emitter.onComplete();
        }).flatMap(isConnect -> {
            if (isConnect) {
                if (IMDataControl.getInstance().isSocketConnect()) {
                    return Observable.just(true);
                } else {
                    return IMDataControl.getInstance().relogin();
                }
            } else {
                return Observable.just(false);
            }
        }).compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.loseError())
                .subscribe(t -> t.booleanValue());
    }

    /**
     * 注销到登录页面
     */
    public static void logout() {
        List<android.app.Activity> activities = UIMApp.getActivities();
        // Iterates backwards, so the most recently created activities are finished first.
        for (int i = activities.size() - 1; i >= 0; i--) {
            android.app.Activity activity = activities.get(i);
            // Only IUIMActivity instances are finished; the pending transition is cleared on every
            // activity in the list, including those left open.
            if (activity instanceof IUIMActivity) {
                activity.finish();
            }
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * 注销到登录页面
     */
    @SuppressLint("CheckResult")
    public static void logoutToActivity(Class activityClass) {

        // The target is started before the others are finished, so the task always keeps at least
        // one activity.
        ActivityUtils.startActivity(mContext, activityClass);
        //退出所有activity
        ActivityUtils.finishAllWithOutActivity(activityClass);

    }


    @SuppressLint("MissingPermission")
    public static String getDeviceId() {
        // The IMEI is preferred, with ANDROID_ID as the fallback. Example: if the IMEI read throws
        // SecurityException and ANDROID_ID is empty, deviceId is not set, so the next call tries
        // both again.
        if (TextUtils.isEmpty(deviceId)) {
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // 取出IMEI号
            String imei = null;
            try {
                // Without phone permission this throws SecurityException, which is caught so that
                // the ANDROID_ID fallback runs.
                imei = telephonyManager.getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(imei)) {
                //android_id并非是设备的唯一标识符
                String androidId = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (!TextUtils.isEmpty(androidId)) {
                    deviceId = androidId;
                }
            } else {
                deviceId = imei;
            }
        }
        return deviceId;
    }

}
