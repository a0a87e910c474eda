package cn.selnorex.cat.activity;

import android.support.v4.app.Fragment;

/** Step page by week (dateType 1102). */
public class TabSportsNewStepWeekActivity extends Fragment {
}
