package cn.selnorex.cat.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.selnorex.cat.R;

/** Goals (dateType settings_goals_item_key); its return button goes back to settings. */
public class TabGoalsActivity extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.goals_return_layout, container, false);
	}
}
