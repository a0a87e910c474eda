package cn.selnorex.cat.activity;

import android.support.v4.app.Fragment;

/** Sleep page by day (dateType 4401). */
public class TabSportsNewSleepDayActivity extends Fragment {
}
