/*
 * Tests MainActivity's start and menu. A first start opens the city list, and the grid holds nine
 * sections. The menu items open the legal pages in CampusWebsiteActivity or start a market link.
 */
package com.normerex.campusapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void firstStartAsksForTheCityThenShowsEverySection() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// No city is stored yet, so setup itself starts StandortwechselActivity.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(StandortwechselActivity.class.getName(), next.getComponent().getClassName());

		GridView grid = (GridView) activity.findViewById(R.id.gridView1);
		// There are nine section entries; position 6 is "Suche/Biete" and opens
		// BlackboardActivity.
		assertEquals(9, grid.getAdapter().getCount());
		assertEquals("Suche/Biete", grid.getAdapter().getItem(6));
		shadowOf(grid).performItemClick(6);
		assertEquals(BlackboardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuOpensTheLegalPagesAndTheMarketLink() {
		ShadowActivity menu = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get());
		// Drops the city prompt, so each following read returns the intent of the last menu click.
		menu.getNextStartedActivity();

		menu.clickMenuItem(R.id.action_impressum);
		Intent impressum = menu.getNextStartedActivity();
		assertEquals(CampusWebsiteActivity.class.getName(), impressum.getComponent().getClassName());
		assertEquals("http://legal.student-guide.example/impressum.php", impressum.getStringExtra("website"));

		menu.clickMenuItem(R.id.action_nutzungsbedingungen);
		assertEquals("http://legal.student-guide.example/nutzungsbedingungen.php", menu.getNextStartedActivity().getStringExtra("website"));

		menu.clickMenuItem(R.id.action_app_bewerten);
		Intent market = menu.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// Rating the app sends ACTION_VIEW with a market URI built from the package name.
		assertEquals("market://details?id=com.normerex.campusapp", market.getDataString());
	}
}
