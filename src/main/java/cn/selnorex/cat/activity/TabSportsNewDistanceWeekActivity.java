package cn.selnorex.cat.activity;

import android.support.v4.app.Fragment;

/** Distance page by week (dateType 2202). */
public class TabSportsNewDistanceWeekActivity extends Fragment {
}
