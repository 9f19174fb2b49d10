/*
 * Keeps one process-wide container holding the current ILunchModel and, after init, the
 * Application, an ActivityStack and an ActivityLifecycleHandler. init registers both as activity
 * lifecycle callbacks and turns the handler's foreground and background notices into events
 * dispatched through an MDActivity's fragment manager. The context getters read the stored
 * Application, so they need init to have run first.
 */
package com.pelronor.hybird.md.engine.ui.mob.lunch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.pelronor.hybird.md.engine.context.ActivityLifecycleHandler;
import com.pelronor.hybird.md.engine.context.ActivityLifecycleListener;
import com.pelronor.hybird.md.engine.context.ActivityStack;
import com.pelronor.hybird.md.engine.window.MDActivity;

public class LunchModelContainer {
    static LunchModelContainer mLunchModelContainer;

    public ILunchModel lunchModel;

    private Integer mAppType;


    /**
     * Double-checked locking: the unsynchronised check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from each creating
     * one.
     */
    public static LunchModelContainer getInstance() {
        if (mLunchModelContainer == null) {
            synchronized (LunchModelContainer.class) {
                if (mLunchModelContainer == null) {
                    mLunchModelContainer = new LunchModelContainer();
                }
            }
        }
        return mLunchModelContainer;
    }


    public boolean isShowDebug(){
        // The null check comes first because comparing a null Integer with 1 would unbox it and
        // throw; an unset type therefore reads as false.
        if(mAppType!=null && mAppType==1){
            return true;
        }
        return false;
    }


    public void setLunchModel(ILunchModel lunchModel){
        this.lunchModel = lunchModel;
    }

    private static Application instance;
    public static ActivityStack stack;
    ActivityLifecycleHandler activityLifecycleHandler;


    public void init(Application application) {

        // Later calls return here, so the callbacks are registered only once per process even if
        // init runs again with another Application.
        if (instance != null) return;
        instance = application;
        stack = new ActivityStack();
        application.registerActivityLifecycleCallbacks(stack);
        activityLifecycleHandler = new ActivityLifecycleHandler();
        application.registerActivityLifecycleCallbacks(activityLifecycleHandler);
        activityLifecycleHandler.register(new ActivityLifecycleHandler.AppLifecycleListener() {
            @Override
            public void applicationInForeground(Activity activity) {
                if(activity != null && activity instanceof MDActivity){
                    ((MDActivity)activity).getMdFragmentManager().dispatchEvent("foreground","");
                }
            }

            @Override
            public void applicationInBackground(Activity activity) {
                if(activity != null && activity instanceof MDActivity){
                    ((MDActivity)activity).getMdFragmentManager().dispatchEvent("background","");
                }
            }
        });

    }

    public static ActivityStack getStack() {
        return stack;
    }

    public Context getContext() {
        // Throws NullPointerException if init has not yet stored an Application.
        return instance.getApplicationContext();
    }

    public void setActivityLifecycleListener(ActivityLifecycleListener appLifecycleListener){
        // Before init the handler is null and the listener is silently dropped.
        if(activityLifecycleHandler != null){
            activityLifecycleHandler.setActivityLifecycleListener(appLifecycleListener);
        }
    }
    public Context getApplicationContext() {
        return instance.getApplicationContext();
    }
}
