/*
 * Tests for the choice screens. Picking a city and picking a canteen each store the choice in the
 * "CAMPUS_APP_SETTINGS" preferences and move on. The list behind home grid entry 8 opens a link in
 * DakWebViewActivity. Each test starts MainActivity fresh and follows the activities it starts in
 * turn.
 */
package com.normerex.campusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChoiceScreensTest {

	@Test
	public void theChosenCityIsStoredAndShownOnTheHomeScreen() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// On first start MainActivity opens the city list itself, so following it needs no click.
		StandortwechselActivity cities = TestSupport.follow(home, StandortwechselActivity.class);
		TestSupport.waitFor(cities.getWindow().getDecorView(), "Kiel");
		shadowOf((GridView) cities.findViewById(R.id.gridView1)).performItemClick(1);

		SharedPreferences settings = cities.getSharedPreferences("CAMPUS_APP_SETTINGS", 0);
		// Grid position 1 is stored as CITY_ID 2, so the stored id is not the position.
		assertEquals(2, settings.getInt("CITY_ID", 0));
		assertEquals("Kiel", settings.getString("CITY_TITLE", ""));
		MainActivity again = TestSupport.follow(cities, MainActivity.class);
		assertEquals("Kiel", again.getTitle().toString());
		// With a city stored, the returned home screen starts no further activity; the city prompt
		// does not come back.
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void theChosenCanteenIsStoredAndTheMensaSectionOpens() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// CITY_ID 1 is stored before the menu click, so the canteen list is the one for that city,
		// which must have two entries.
		home.getSharedPreferences("CAMPUS_APP_SETTINGS", 0).edit().putInt("CITY_ID", 1).commit();
		// Discards the city prompt that MainActivity started during setup, so the next intent read
		// is the one from the menu click.
		shadowOf(home).getNextStartedActivity();
		shadowOf(home).clickMenuItem(R.id.action_standortwechselMensa);
		MensawechselActivity mensen = TestSupport.follow(home, MensawechselActivity.class);
		TestSupport.waitFor(mensen.getWindow().getDecorView(), "Mensa Harburg");
		assertEquals(2, ((GridView) mensen.findViewById(R.id.gridView1)).getAdapter().getCount());
		shadowOf((GridView) mensen.findViewById(R.id.gridView1)).performItemClick(1);

		SharedPreferences settings = mensen.getSharedPreferences("CAMPUS_APP_SETTINGS", 0);
		// Choosing position 1 stores the canteen's id, title, opening hours and mail address
		// together, then starts MensaActivity.
		assertEquals(12, settings.getInt("MENSA_ID", 0));
		assertEquals("Mensa Harburg", settings.getString("MENSA_TITLE", ""));
		assertEquals("Mo-Fr 11:30-14:00 Uhr", settings.getString("MENSA_OPENING", ""));
		assertEquals("mensa-harburg@studentenwerk.example", settings.getString("MENSA_EMAIL", ""));
		Intent mensa = shadowOf(mensen).getNextStartedActivity();
		assertEquals(MensaActivity.class.getName(), mensa.getComponent().getClassName());
	}

	@Test
	public void theDakListOpensALinkInTheWebViewScreen() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(home).getNextStartedActivity();
		shadowOf((GridView) home.findViewById(R.id.gridView1)).performItemClick(8);
		DakActivity dak = TestSupport.follow(home, DakActivity.class);
		TestSupport.waitFor(dak.getWindow().getDecorView(), "Studenten-Tarif");
		GridView grid = (GridView) dak.findViewById(R.id.gridView1);
		// Cell 0 is a logo without a title view, so the first linked entry sits at position 1.
		assertNull("the logo cell has no title view", grid.getChildAt(0).findViewById(R.id.grid_item_title));

		shadowOf(grid).performItemClick(1);
		DakWebViewActivity page = TestSupport.follow(dak, DakWebViewActivity.class);
		// The web view screen takes its title from the chosen entry and loads the entry's address.
		assertEquals("Studenten-Tarif", page.getTitle().toString());
		assertEquals("http://www.app-backend.example/dak/studenten.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
	}
}
