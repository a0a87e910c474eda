package cn.selnorex.cat.activity;

import android.support.v4.app.Fragment;

/** Calories page by day (dateType 3301). */
public class TabSportsNewCaloriesDayActivity extends Fragment {
}
