package cn.selnorex.cat.activity;

import android.support.v4.app.Fragment;

/** Reminders, the second tab. */
public class TabRemindsActivity extends Fragment {
}
