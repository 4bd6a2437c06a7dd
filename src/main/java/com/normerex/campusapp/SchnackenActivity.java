package com.normerex.campusapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.normerex.campusapp.includes.SchnackenPageAdapter;

/**
 * The Schnacken board of the chosen city: newest, best-rated, own posts, the newest of all
 * cities and the info page; the button above writes a new post.
 */
public class SchnackenActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schnacken);
		int cityId = getSharedPreferences("CAMPUS_APP_SETTINGS", MODE_PRIVATE).getInt("CITY_ID", 0);
		((ViewPager) findViewById(R.id.pager)).setAdapter(new SchnackenPageAdapter(getSupportFragmentManager(), cityId));
		findViewById(R.id.buttonNeu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SchnackenActivity.this, SchnackenNewPostActivity.class));
				overridePendingTransition(R.anim.animation_left_out, R.anim.animation_right_in);
			}
		});
	}
}
