package cn.selnorex.cat.activity;

import android.support.v4.app.Fragment;

/** Settings, the third tab. */
public class TabSettingActivity extends Fragment {
}
