/*
 * Keeps activities in creation order as the lifecycle callbacks report them. Each created activity
 * is appended once and each destroyed one is removed, so the last element is the most recently
 * created live activity. Callers read the top entry or the one below it, and finishAllActivities
 * finishes them all and then exits the process.
 */
package com.pelronor.hybird.md.engine.context;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Vector;

public class ActivityStack implements Application.ActivityLifecycleCallbacks{
	/**
	 * Shared instance; the constructor is public, so other instances can also exist.
	 */
	private static ActivityStack ourInstance = new ActivityStack();
	private Vector<Activity> activities;
	public static ActivityStack getInstance() {
		return ourInstance;
	}

	public ActivityStack() {
		activities = new Vector<>();
	}

	public Activity getTopActivity(){
		if(activities.size()>0){
			// The last element is the newest live activity; an empty list gives null.
			return activities.get(activities.size()-1);
		}

		return null;
	}

	public void removeTopActivity(){
		if(activities.size() > 0){
			activities.remove(activities.size()-1);
		}
	}

	/**
	 * Returns the entry just below the top, or null when fewer than two are held.
	 */
	public Activity getBackActivity(){
		if(activities.size()>1){
			return activities.get(activities.size()-2);
		}

		return null;
	}

	public void finishAllActivities() {
		if (activities.size() > 0) {
			// Finishing runs over a copy, so changes to activities during the loop cannot disturb
			// the iteration.
			Vector<Activity> anotherActivities = new Vector<>();
			anotherActivities.addAll(activities);
			for (Activity act : anotherActivities) {
				act.finish();
			}
			activities.clear();
			try {
				// Ends the process; this is reached only when the list was non-empty.
				System.exit(0);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		// Skips an activity already in the list, so a repeated create callback does not duplicate
		// it.
		if (activities.indexOf(activity) == -1) {
			activities.add(activity);
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		activities.remove(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
