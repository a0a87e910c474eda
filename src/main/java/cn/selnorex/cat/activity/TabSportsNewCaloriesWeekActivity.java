package cn.selnorex.cat.activity;

import android.support.v4.app.Fragment;

/** Calories page by week (dateType 3302). */
public class TabSportsNewCaloriesWeekActivity extends Fragment {
}
