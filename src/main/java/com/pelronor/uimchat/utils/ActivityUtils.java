package com.pelronor.uimchat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelronor.uimchat.base.UIMApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts and finishes activities. A start from a context that is not an activity adds
 * FLAG_ACTIVITY_NEW_TASK. The finish methods walk UIMApp's list of live activities.
 */
public class ActivityUtils {

    public static void startActivity(Context context, Class<? extends Activity> clz) {
        startActivity(context, new Intent(context, clz));
    }

    public static void startActivity(Context context, Bundle extras, Class<? extends Activity> clz) {
        Intent intent = new Intent(context, clz);
        if (extras != null) intent.putExtras(extras);
        startActivity(context, intent);
    }

    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Finishes every live instance of clz. */
    public static void finishActivity(Class<? extends Activity> clz) {
        for (Activity activity : liveActivities()) {
            if (activity.getClass().equals(clz)) activity.finish();
        }
    }

    /** Finishes the activity; without isLoadAnim the closing animation is skipped. */
    public static void finishActivity(Activity activity, boolean isLoadAnim) {
        activity.finish();
        if (!isLoadAnim) activity.overridePendingTransition(0, 0);
    }

    public static void finishAllActivities() {
        for (Activity activity : liveActivities()) activity.finish();
    }

    /** Finishes every live activity except the instances of clz. */
    public static void finishAllWithOutActivity(Class<? extends Activity> clz) {
        for (Activity activity : liveActivities()) {
            if (!activity.getClass().equals(clz)) activity.finish();
        }
    }

    private static List<Activity> liveActivities() {
        List<Activity> list = new ArrayList<>(UIMApp.getActivities());
        // newest first
        java.util.Collections.reverse(list);
        return list;
    }
}
