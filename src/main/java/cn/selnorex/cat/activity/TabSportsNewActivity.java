package cn.selnorex.cat.activity;

import android.support.v4.app.Fragment;

/** Sports overview, the first tab's default page. */
public class TabSportsNewActivity extends Fragment {
}
