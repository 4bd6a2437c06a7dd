/*
 * onCreate puts the pager layout in place, gives the pager a WohnenPageAdapter and then lets
 * CampusActivity.showTabs label it.
 */
package com.normerex.campusapp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.normerex.campusapp.includes.WohnenPageAdapter;

/**
 * The Wohnen section: two tabs, housing of the Studentenwerk and commercial housing.
 */
public class WohnenActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new WohnenPageAdapter(getSupportFragmentManager()));
		// Called after the adapter is set, with the two tab titles in the order given.
		CampusActivity.showTabs(this, pager, "Studentenwerk", "Kommerziell");
	}
}
