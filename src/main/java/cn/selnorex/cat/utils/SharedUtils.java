/*
 * Keeps one boolean in the private "cat_settings" preferences file. Reads default to false, so a
 * fresh install counts as not agreed.
 */
package cn.selnorex.cat.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtils {
	private static final String PREFS_NAME = "cat_settings";
	private static final String HAS_READ_PRIVACY_AGREEMENT = "has_read_privacy_agreement";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static boolean doGetHasReadPrivacyAgreement(Context context) {
		return getPreferences(context).getBoolean(HAS_READ_PRIVACY_AGREEMENT, false);
	}

	public static void doSaveHasReadPrivacyAgreement(Context context, boolean hasRead) {
		// apply updates the in-memory value at once and writes to disk in the background.
		getPreferences(context).edit().putBoolean(HAS_READ_PRIVACY_AGREEMENT, hasRead).apply();
	}
}
