/*
 * Reacts to screen broadcasts for the app lock. It first marks the app locked, then continues only
 * if the top running task's base activity belongs to this package. On screen-off it schedules the
 * lock runnable, and on user-present it removes it.
 */
package com.torbedor.iReader.BroadcastReceiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.torbedor.iReader.app.APP;

import java.util.List;

public class ScreenFitlerReceiver extends BroadcastReceiver {

	public ScreenFitlerReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || context == null) {
			return;
		}

		// Set before the foreground checks, so any broadcast with non-null context and intent sets
		// appIsLock, even when another app is in front.
		APP.appIsLock = true;
		
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for at most one task, the most recent; with no task, or a task without a base
		// activity or package, nothing is scheduled or removed.
		List<ActivityManager.RunningTaskInfo> runningTasks = mActivityManager.getRunningTasks(1);
		if (runningTasks == null || runningTasks.size() <= 0) {
			return;
		}

		ComponentName cp = runningTasks.get(0).baseActivity;
		if (cp == null) {
			return;
		}

		String packagName = cp.getPackageName();
		if (packagName == null) {
			return;
		}

		if (packagName.equals(context.getPackageName()) == false) {
			return;
		}

		// Any action other than screen-off or user-present only sets the lock flag.
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			APP.addAppLockScreenRunnable();
		} else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
			APP.removeAppLockRunnable();
		}
	}
}
