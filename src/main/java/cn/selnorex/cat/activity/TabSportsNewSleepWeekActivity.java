package cn.selnorex.cat.activity;

import android.support.v4.app.Fragment;

/** Sleep page by week (dateType 4402). */
public class TabSportsNewSleepWeekActivity extends Fragment {
}
