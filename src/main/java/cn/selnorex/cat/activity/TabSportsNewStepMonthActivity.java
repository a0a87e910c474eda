package cn.selnorex.cat.activity;

import android.support.v4.app.Fragment;

/** Step page by month (dateType 1103). */
public class TabSportsNewStepMonthActivity extends Fragment {
}
