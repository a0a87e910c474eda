package cn.selnorex.cat.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PublicData {
	/** Language of the app's configuration, such as "zh" or "en". */
	public static String currentLang;
	/** Folder that images are saved in. */
	public static String SAVE_IMG_PATH;
	/** Order of the items on the sports overview. */
	public static List<String> dragListData = new ArrayList<String>();

	public static void setCurrentLang(Context context) {
		currentLang = context.getResources().getConfiguration().locale.getLanguage();
	}

	public static String getCurSystemLang(Context context) {
		return Locale.getDefault().getLanguage();
	}

	public static void InitDragListData(Context context) {
		if (dragListData.isEmpty()) {
			dragListData.add("steps");
			dragListData.add("distance");
			dragListData.add("calories");
			dragListData.add("sleep");
		}
	}
}
