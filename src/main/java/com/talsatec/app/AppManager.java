package com.talsatec.app;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import android.app.Activity;

import com.talsatec.ui.HomeActivity;

/**
 * Keeps the open screens so that they can be closed together and the home screen shown.
 */
public class AppManager {
	/**
	 * Created on the first getInstance call, with no locking, and kept for the life of the
	 * process.
	 */
	private static AppManager instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * Registers a new screen; screens that have finished since are dropped from the list.
	 */
	public void addActivity(Activity activity) {
		// Pruning here stops closed screens from piling up in the list. Adding the same activity
		// twice lists it twice.
		dropFinished();
		activities.add(activity);
	}

	/**
	 * finish only asks each screen to close. The list is cleared after the loop, because removing
	 * inside a for-each would throw ConcurrentModificationException.
	 */
	public void finishAllActivities() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}

	/**
	 * Closes every screen except HomeActivity and shows its tab (1 home, 2 ask, 3 news,
	 * 4 account).
	 */
	public void navigate(int tab) {
		// Iterator.remove lets entries be dropped during the loop without
		// ConcurrentModificationException. HomeActivity entries stay registered.
		Iterator<Activity> it = activities.iterator();
		while (it.hasNext()) {
			Activity activity = it.next();
			if (!(activity instanceof HomeActivity)) {
				activity.finish();
				it.remove();
			}
		}
		HomeActivity.getInstance().switchTab(tab);
	}

	private void dropFinished() {
		Iterator<Activity> it = activities.iterator();
		while (it.hasNext()) {
			Activity activity = it.next();
			// Activity.isDestroyed needs API level 17 or higher.
			if (activity.isFinishing() || activity.isDestroyed()) {
				it.remove();
			}
		}
	}
}
