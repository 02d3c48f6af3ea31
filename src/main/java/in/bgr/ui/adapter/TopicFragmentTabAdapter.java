package in.bgr.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages over the given fragments, each titled by the name at the same index.
 */
public class TopicFragmentTabAdapter extends FragmentPagerAdapter {

	ArrayList<Fragment> fragments;
	String[] titles;

	public TopicFragmentTabAdapter(FragmentManager fm,
			ArrayList<Fragment> fragments, String[] titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	/** Every page is built again from what is stored when the pager hears of a change. */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
