/*
 * Switches pages in one container view as the RadioGroup's buttons are checked. The constructor
 * adds the first fragment and starts listening to the group. Each check hides the fragment at
 * currentTab and shows the one at the button's child index, adding that fragment on its first use.
 * The new index is then passed to the optional extra listener.
 */
package cn.selnorex.cat.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Shows one fragment of the list in the content view at a time: the fragment at the index of the
 * checked button of the RadioGroup.
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {
	private List<Fragment> fragments;
	private FragmentActivity fragmentActivity;
	private int fragmentContentId;
	/**
	 * Index of the shown fragment; it starts at 0 to match the fragment the constructor adds.
	 */
	private int currentTab;
	private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

	public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments,
			int fragmentContentId, RadioGroup rgs) {
		this.fragments = fragments;
		this.fragmentActivity = fragmentActivity;
		this.fragmentContentId = fragmentContentId;
		// Only fragment 0 is added up front, so the list must not be empty; the others join the
		// container when first checked.
		fragmentActivity.getSupportFragmentManager().beginTransaction()
				.add(fragmentContentId, fragments.get(0)).commit();
		rgs.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			// The match index counts every child of the group, so child positions must line up
			// with the fragments list.
			if (radioGroup.getChildAt(i).getId() == checkedId) {
				Fragment fragment = fragments.get(i);
				FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
				if (!fragment.isAdded()) {
					ft.add(fragmentContentId, fragment);
				}
				ft.hide(fragments.get(currentTab)).show(fragment).commit();
				currentTab = i;
				if (onRgsExtraCheckedChangedListener != null) {
					onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, i);
				}
			}
		}
	}

	public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener listener) {
		this.onRgsExtraCheckedChangedListener = listener;
	}

	/** Called after each tab switch with the index of the checked button. */
	public interface OnRgsExtraCheckedChangedListener {
		public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
	}
}
