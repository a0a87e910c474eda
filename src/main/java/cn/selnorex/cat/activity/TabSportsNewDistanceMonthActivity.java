package cn.selnorex.cat.activity;

import android.support.v4.app.Fragment;

/** Distance page by month (dateType 2203). */
public class TabSportsNewDistanceMonthActivity extends Fragment {
}
