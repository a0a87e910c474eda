package cn.selnorex.cat.activity;

import android.support.v4.app.Fragment;

/** Sleep page by month (dateType 4403). */
public class TabSportsNewSleepMonthActivity extends Fragment {
}
