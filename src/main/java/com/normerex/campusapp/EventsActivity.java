package com.normerex.campusapp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.normerex.campusapp.includes.EventPageAdapter;

/**
 * The Events section: two pages, the chosen city's coming events and its top events.
 */
public class EventsActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager);
		((ViewPager) findViewById(R.id.pager)).setAdapter(new EventPageAdapter(getSupportFragmentManager()));
	}
}
