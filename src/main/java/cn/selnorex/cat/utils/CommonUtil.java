/*
 * Keeps the application context, not the passed one, so no activity is held.
 */
package cn.selnorex.cat.utils;

import android.content.Context;

public class CommonUtil {
	/** The app-wide context. */
	public static Context gobalContext;

	public static void updateGobalcontext(Context context) {
		gobalContext = context.getApplicationContext();
	}
}
