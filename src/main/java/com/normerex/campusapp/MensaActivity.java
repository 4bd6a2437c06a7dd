package com.normerex.campusapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.normerex.campusapp.includes.MensaPageAdapter;

/**
 * The Mensa section: the stored canteen's menus, one page a day for seven days, today first.
 * While no canteen is chosen it opens the canteen choice instead.
 */
public class MensaActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences settings = getSharedPreferences("CAMPUS_APP_SETTINGS", MODE_PRIVATE);
		int mensaId = settings.getInt("MENSA_ID", 0);
		if (mensaId == 0) {
			startActivity(new Intent(this, MensawechselActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_pager);
		setTitle(settings.getString("MENSA_TITLE", "Mensa"));
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new MensaPageAdapter(getSupportFragmentManager(), mensaId, settings.getString("MENSA_OPENING", ""),
				settings.getString("MENSA_EMAIL", ""), settings.getString("MENSA_ZUSATZ", "")));
	}
}
