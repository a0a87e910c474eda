package cn.selnorex.cat.activity;

import android.support.v4.app.Fragment;

/** Step page by day (dateType 1101). */
public class TabSportsNewStepDayActivity extends Fragment {
}
