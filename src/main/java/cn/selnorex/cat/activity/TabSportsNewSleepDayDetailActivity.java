package cn.selnorex.cat.activity;

import android.support.v4.app.Fragment;

/** Sleep details of one day (dateType 440101). */
public class TabSportsNewSleepDayDetailActivity extends Fragment {
}
