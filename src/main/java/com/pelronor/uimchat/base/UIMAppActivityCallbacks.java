/*
 * Lifecycle callbacks that share UIMApp's package-private activity list, top-activity reference
 * and activityActive counter. The counter rises on start and falls on stop, so a change from 0 to
 * 1 marks a move to the foreground and a change from 1 to 0 marks a move to the background. On the
 * foreground edge, a logged-in user gets a socket check and resumed media; on the background edge,
 * media is paused.
 */
package com.pelronor.uimchat.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.ui.component.notification.NotificationManager;

final class UIMAppActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        UIMApp.activities.add(activity);
        UIMApp.setTopActivityWeakRef(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

        UIMApp.setTopActivityWeakRef(activity);
        // Example: A starts (count 1, foreground work runs), B starts (2), A stops (1); only the
        // first start crosses the edge.
        UIMApp.activityActive++;
        Log.e("onActivityStarted", UIMApp.activityActive + "");
        //应用切换到前台
        if(UIMApp.activityActive == 1){
            // The early return happens after the counter has been incremented, so counting stays
            // correct even when there is no logged-in user.
            if (TextUtils.isEmpty(MainStore.ins().getLoginUid())) {
                return;
            }
            //监听app的生命周期
            UIMApp.socketConnect();
            NotificationManager.getInstance().resumeMedia();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        UIMApp.setTopActivityWeakRef(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

        UIMApp.activityActive--;
        Log.i("onActivityStopped", UIMApp.activityActive + "");
        // Example: with A and B started, B stops (1), then A stops (0), which pauses media.
        if(UIMApp.activityActive == 0){
            //应用切换到后台
            NotificationManager.getInstance().pauseMedia();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        UIMApp.activities.remove(activity);
    }
}
