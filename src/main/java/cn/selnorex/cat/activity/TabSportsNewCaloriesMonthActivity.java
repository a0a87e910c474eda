package cn.selnorex.cat.activity;

import android.support.v4.app.Fragment;

/** Calories page by month (dateType 3303). */
public class TabSportsNewCaloriesMonthActivity extends Fragment {
}
