package cn.selnorex.cat.activity;

import android.support.v4.app.Fragment;

/** Distance page by day (dateType 2201). */
public class TabSportsNewDistanceDayActivity extends Fragment {
}
