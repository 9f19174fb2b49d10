/*
 * Decides whether the app is in the foreground or background by counting started activities: each
 * start adds one, each stop subtracts one, and a drop to zero marks the app as backgrounded.
 * Transitions are pushed through sendState to every registered AppLifecycleListener. Destroy and
 * stop callbacks are also forwarded to one optional ActivityLifecycleListener. The flag starts
 * false, so the first start after construction already counts as foreground and sends no event.
 */
package com.pelronor.hybird.md.engine.context;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pelronor.hybird.md.engine.debug.MyLog;
import com.pelronor.hybird.md.engine.util.ActivityUtils;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * This application lifecycle handler checks whether the app is in background or in foreground.
 *
 */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks, ActivityLifecycleListener {

	private int liveActivityCount;
	/**
	 * True only between the stop that brings activityCount to zero and the next start.
	 */
	private boolean activityInbackground;

	public interface AppLifecycleListener {

		void applicationInForeground(Activity activity);

		void applicationInBackground(Activity activity);

	}

	LinkedList<AppLifecycleListener> subscribes = null;
	private int activityCount;


	public ActivityLifecycleHandler() {
		subscribes = new LinkedList<>();
	}

	/**
	 * Optional single delegate; while it is null, forwarding is skipped.
	 */
	ActivityLifecycleListener activityLifecycleListener;

	public void setActivityLifecycleListener(ActivityLifecycleListener activityLifecycleListener) {
		this.activityLifecycleListener = activityLifecycleListener;
	}

	Activity lastActivity;

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
		// nothing to do
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		if (activityLifecycleListener != null) {
			activityLifecycleListener.onActivityDestroyed(activity);
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {
		// Example: two started activities give a count of 2. Stopping both brings it to 0 and
		// sends the background event, and the next start sends the foreground event.
		activityCount++;
		// Instances of the launcher activity class are never recorded as lastActivity.
		if (!ActivityUtils.getLancherActivityClass().isInstance(activity))
			lastActivity = activity;
		// The flag is tested before it is cleared, so a foreground event is sent only on a
		// transition out of background, not on every start.
		if (isApplicationInBackground()) {
			activityInbackground = false;
			sendState(activity);
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
		// nothing to do

	}

	@Override
	public void onActivityPaused(Activity activity) {
		// nothing to do

	}

	@Override
	public void onActivityStopped(Activity activity) {


		activityCount--;

		if (activityCount == 0) {
			activityInbackground = true;
			sendState(activity);

		}

		// Forwarding happens after any background event has already been sent.
		if (activityLifecycleListener != null)
			activityLifecycleListener.onActivityStopped(activity);

	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
		// nothing to do

	}


	// Handling hybrid events

	public synchronized void register(@Nullable AppLifecycleListener s) {
		subscribes.add(s);
	}

	public synchronized void unregister(@Nullable AppLifecycleListener s) {
		subscribes.remove(s);
	}

	/**
	 * Each listener gets the call that matches the current flag. An exception from one listener is
	 * logged, and the loop goes on with the rest.
	 */
	public synchronized void sendState(Activity activity) {
		Iterator<AppLifecycleListener> j = subscribes.iterator();
		while (j.hasNext()) {
			AppLifecycleListener l = j.next();
			try {
				if (isApplicationInForeground())
					l.applicationInForeground(activity);
				else if (isApplicationInBackground())
					l.applicationInBackground(activity);
			} catch (Exception e) {
				MyLog.log(""
						, MyLog.LOGTYPE_MD,e.getMessage(),MyLog.LOGLEVEL_E);
			}

		}
	}

	public void clearRegister() {
		subscribes.clear();
	}


	/**
	 * @return true if app in foreground
	 */
	public boolean isApplicationInForeground() {

		return !activityInbackground;
	}

	public boolean isApplicationInBackground() {
		return activityInbackground;
	}
}
