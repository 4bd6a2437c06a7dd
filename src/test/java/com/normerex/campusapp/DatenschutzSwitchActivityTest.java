/*
 * Tests the privacy switch screen. Its toggle starts on and decides whether opening a page records
 * an analytics screen view. The screen also opens under the material set-up, and its image button
 * opens the full privacy page in CampusWebsiteActivity.
 */
package com.normerex.campusapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ToggleButton;

import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatenschutzSwitchActivityTest {

	/**
	 * Opens one DakWebViewActivity with a url and a title and returns how many entries
	 * Tracker.SCREEN_VIEWS gained: 1 with the switch on and 0 with it off.
	 */
	private int hitsOfADakPage() {
		int before = Tracker.SCREEN_VIEWS.size();
		Intent intent = new Intent().putExtra("url", "http://www.app-backend.example/dak/start.html").putExtra("title", "DAK");
		Robolectric.buildActivity(DakWebViewActivity.class, intent).setup();
		return Tracker.SCREEN_VIEWS.size() - before;
	}

	@Test
	public void analyticsHitsAreSentOnlyWhileTheSwitchIsOn() {
		DatenschutzSwitchActivity activity = Robolectric.buildActivity(DatenschutzSwitchActivity.class).setup().get();
		ToggleButton toggle = (ToggleButton) activity.findViewById(R.id.toggleButton1);
		assertEquals(true, toggle.isChecked());
		assertEquals(1, hitsOfADakPage());

		// Each click flips the toggle; the second flip brings the hit back, so the setting can be
		// turned on again.
		toggle.performClick();
		assertEquals(0, hitsOfADakPage());

		toggle.performClick();
		assertEquals(1, hitsOfADakPage());
	}

	@Test
	public void theSwitchOpensWhereTheActionBarHasNoTitleView() {
		DatenschutzSwitchActivity activity = TestSupport.openUnderMaterial(DatenschutzSwitchActivity.class, new Intent());
		assertEquals(true, ((ToggleButton) activity.findViewById(R.id.toggleButton1)).isChecked());
	}

	@Test
	public void theFullPrivacyPageOpensInTheWebsiteScreen() {
		DatenschutzSwitchActivity activity = Robolectric.buildActivity(DatenschutzSwitchActivity.class).setup().get();
		activity.findViewById(R.id.imageButton1).performClick();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(CampusWebsiteActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://legal.student-guide.example/datenschutz.php", page.getStringExtra("website"));
	}
}
