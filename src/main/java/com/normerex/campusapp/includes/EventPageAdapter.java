/*
 * Feeds a view pager exactly two event pages, each one a new EventFragment given its page index.
 */
package com.normerex.campusapp.includes;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.normerex.campusapp.EventFragment;

public class EventPageAdapter extends FragmentStatePagerAdapter {

	public EventPageAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int index) {
		// index is 0 or 1, as set by getCount.
		return new EventFragment(index);
	}

	@Override
	public int getCount() {
		return 2;
	}

}
