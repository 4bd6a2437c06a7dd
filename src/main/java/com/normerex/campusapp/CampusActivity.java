package com.normerex.campusapp;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.normerex.campusapp.extern.TabsPagerAdapter;

/**
 * The Campus section: three tabs, Studentenwerk, Bibliothek and Links, each a page of the pager.
 */
public class CampusActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager()));
		showTabs(this, pager, "Studentenwerk", "Bibliothek", "Links");
	}

	/** Action bar tabs for the pager's pages: a tap on a tab shows its page, a swipe selects its tab. */
	static void showTabs(Activity activity, final ViewPager pager, String... titles) {
		final ActionBar bar = activity.getActionBar();
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		ActionBar.TabListener listener = new ActionBar.TabListener() {
			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				pager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}

			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}
		};
		for (String title : titles) {
			bar.addTab(bar.newTab().setText(title).setTabListener(listener));
		}
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				bar.setSelectedNavigationItem(position);
			}
		});
	}
}
