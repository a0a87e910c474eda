package cn.selnorex.cat.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/** Keeps the open activities so that the app can be left at once. */
public class AppManager {
	public static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManager instance;

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/** Finishes every activity on the stack. */
	public void AppExit(Context context) {
		// Each activity leaves the stack in its own onDestroy, so walk a copy.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			activity.finish();
		}
	}
}
