package cn.selnorex.cat.utils;

import android.content.Context;

public class UIHelper {
	private final float density;

	public UIHelper(Context context) {
		density = context.getResources().getDisplayMetrics().density;
	}

	/** The value scaled by the screen density. */
	public int computeBigHeightScale(int value) {
		return Math.round(value * density);
	}
}
