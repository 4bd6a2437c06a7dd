/*
 * Sets up the user id and the home screen. onCreate first loads or derives EMAIL_ID_USER and
 * copies it to email. It then fills a three-column grid whose positions map through SECTIONS and
 * SECTION_ACTIVITIES to the section screens. Finally it opens the city chooser when no city is
 * stored. The options menu starts the settings, legal, feedback and rating screens with a slide
 * animation.
 */
package com.normerex.campusapp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Toast;

import java.util.Random;

/**
 * The start: the home screen with one entry per section. With no city chosen yet it first opens
 * StandortwechselActivity. It also derives the user's id for Schnacken, as the adapters'
 * getEmailAccount do, and stores it as EMAIL_ID_USER.
 */
public class MainActivity extends Activity {

	/** The ad unit of the banners. */
	public static String contentUnitID = "/0000000/campusapp_content";
	/** The user's id, carried by reports. */
	public static String email = "";
	/**
	 * Kept in CAMPUS_APP_SETTINGS so the derived id stays the same across launches.
	 */
	public static String EMAIL_ID_USER = "";
	/** No push service here, so there is no push id. */
	public static String pushID = "";

	/**
	 * Labels of the grid cells, in the same order as SECTION_ACTIVITIES. Both arrays have nine
	 * elements, and a cell's position picks the activity at the same index.
	 */
	static final String[] SECTIONS = { "Mensa", "Events", "Jobs", "Rabatte", "Campus", "Wohnen",
			"Suche/Biete", "Schnacken", "DAK" };
	static final Class<?>[] SECTION_ACTIVITIES = { MensaActivity.class, EventsActivity.class,
			JobsActivity.class, RabatteActivity.class, CampusActivity.class, WohnenActivity.class,
			BlackboardActivity.class, SchnackenInfoActivity.class, DakActivity.class };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid);

		SharedPreferences settings = getSharedPreferences("CAMPUS_APP_SETTINGS", MODE_PRIVATE);
		// A stored id is reused as it is; the derivation below runs only when none is stored yet.
		EMAIL_ID_USER = settings.getString("EMAIL_ID_USER", "");
		if (EMAIL_ID_USER.length() == 0) {
			// With several Google accounts, the last one listed wins.
			for (Account account : AccountManager.get(this).getAccountsByType("com.google")) {
				EMAIL_ID_USER = account.name;
			}
			if (EMAIL_ID_USER.length() == 0) {
				// With pushID empty as declared, this is "nomail@" followed by 50 random
				// characters.
				EMAIL_ID_USER = "nomail@" + (pushID.length() > 0 ? pushID : getRandomString(50));
			}
			settings.edit().putString("EMAIL_ID_USER", EMAIL_ID_USER).commit();
		}
		email = EMAIL_ID_USER;

		// Falls back to "CampusApp" until a city title is stored.
		setTitle(settings.getString("CITY_TITLE", "CampusApp"));
		GridView grid = (GridView) findViewById(R.id.gridView1);
		grid.setNumColumns(3);
		grid.setAdapter(new ArrayAdapter<String>(this, R.layout.activity_main_cell, R.id.grid_item_title, SECTIONS));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// For example, position 7, Schnacken, opens SchnackenInfoActivity.
				startActivity(new Intent(MainActivity.this, SECTION_ACTIVITIES[position]));
				overridePendingTransition(R.anim.animation_left_out, R.anim.animation_right_in);
			}
		});

		// CITY_ID is 0 when unset, so the first launch opens the chooser on top of the home screen
		// that was just built.
		if (settings.getInt("CITY_ID", 0) == 0) {
			startActivity(new Intent(this, StandortwechselActivity.class));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * The same targets as the menu of DakWebViewActivity, each sliding in the same way.
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
		case R.id.action_standortwechsel:
			intent = new Intent(this, StandortwechselActivity.class);
			break;
		case R.id.action_standortwechselMensa:
			intent = new Intent(this, MensawechselActivity.class);
			break;
		case R.id.action_lieblingsessen:
			intent = new Intent(this, LEActivity.class);
			break;
		case R.id.action_impressum:
			intent = new Intent(this, CampusWebsiteActivity.class).putExtra("website", "http://legal.student-guide.example/impressum.php");
			break;
		case R.id.action_datenschutz:
			intent = new Intent(this, DatenschutzSwitchActivity.class);
			break;
		case R.id.action_nutzungsbedingungen:
			intent = new Intent(this, CampusWebsiteActivity.class).putExtra("website", "http://legal.student-guide.example/nutzungsbedingungen.php");
			break;
		case R.id.action_feedback:
			intent = new Intent(this, FeedbackActivity.class);
			break;
		case R.id.action_app_bewerten:
			try {
				// Started directly with its own error handling; it then returns early, so the
				// shared startActivity below is skipped.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.normerex.campusapp")));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "Kein App-Store gefunden.", Toast.LENGTH_SHORT).show();
			}
			return true;
		default:
			// Any other item goes to the default handling.
			return super.onOptionsItemSelected(item);
		}
		// Every item that sets intent ends here. makeCustomAnimation needs API 16, which the
		// NewApi suppression covers.
		startActivity(intent, ActivityOptions.makeCustomAnimation(getApplicationContext(),
				R.anim.animation_left_out, R.anim.animation_right_in).toBundle());
		return true;
	}

	private static String getRandomString(int size) {
		// 36 characters, digits and lowercase letters; each position is drawn independently with
		// Random.
		String allowed = "0123456789qwertyuiopasdfghjklzxcvbnm";
		Random random = new Random();
		StringBuilder sb = new StringBuilder(size);
		for (int i = 0; i < size; i++) {
			sb.append(allowed.charAt(random.nextInt(allowed.length())));
		}
		return sb.toString();
	}
}
