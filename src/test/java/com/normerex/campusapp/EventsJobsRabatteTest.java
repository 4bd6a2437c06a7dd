/*
 * Tests for the events, jobs and deals sections, plus two helpers that CampusWohnenTest also uses.
 * openSection stores a city, clicks a home grid entry and follows the started activity. page
 * selects a ViewPager tab and returns the view of its fragment. Each test checks a list's order
 * and filtering, then follows a grid click into the detail screen and checks its texts and the
 * intent its links start.
 */
package com.normerex.campusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class EventsJobsRabatteTest {

	/**
	 * Returns the activity opened by home grid entry entry, cast to section. The city is stored
	 * first, so the section opens for CITY_ID 1 and not the city prompt.
	 */
	static <T extends Activity> T openSection(int entry, Class<T> section) throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.getSharedPreferences("CAMPUS_APP_SETTINGS", 0).edit().putInt("CITY_ID", 1).putString("CITY_TITLE", "Hamburg").commit();
		// Drops the city prompt started during setup, so TestSupport.follow picks up the section
		// opened by the click.
		shadowOf(home).getNextStartedActivity();
		shadowOf((GridView) home.findViewById(R.id.gridView1)).performItemClick(entry);
		return TestSupport.follow(home, section);
	}

	static View page(ViewPager pager, int index) {
		// Selecting the item first lets the pager set up that page. instantiateItem then returns
		// the fragment the FragmentStatePagerAdapter already holds for index, so its view is the
		// one in the pager.
		pager.setCurrentItem(index);
		return ((Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, index)).getView();
	}

	@Test
	public void eventsListComingAndTopEventsAndOpenTheirDetail() throws Exception {
		EventsActivity events = openSection(1, EventsActivity.class);
		ViewPager pager = (ViewPager) events.findViewById(R.id.pager);
		View coming = page(pager, 0);
		TestSupport.waitFor(coming, "Flohmarkt");
		List<String> texts = TestSupport.texts(coming);
		// Coming events must be sorted as "Poetry Slam", "Semesterparty", "Flohmarkt".
		assertTrue(texts.indexOf("Poetry Slam") < texts.indexOf("Semesterparty"));
		assertTrue(texts.indexOf("Semesterparty") < texts.indexOf("Flohmarkt"));
		// The expected date line is built from today plus two days, so a run on 30.12. expects
		// "01.01. | 20:00 | Uni-Mensa | 5 EUR".
		Calendar in2Days = Calendar.getInstance();
		in2Days.add(Calendar.DAY_OF_MONTH, 2);
		assertTrue(texts.toString(), texts.contains(new SimpleDateFormat("dd.MM.").format(in2Days.getTime()) + " | 20:00 | Uni-Mensa | 5 EUR"));
		GridView grid = (GridView) coming.findViewById(R.id.gridView1);
		final ImageView cover = (ImageView) grid.getChildAt(1).findViewById(R.id.grid_item_image);
		// Idles up to 100 times until the row's image has a drawable with a known width; the final
		// assertion expects it to be 64 wide.
		for (int i = 0; i < 100 && (cover.getDrawable() == null || cover.getDrawable().getIntrinsicWidth() < 0); i++) {
			TestSupport.idle();
		}
		assertEquals(64, cover.getDrawable().getIntrinsicWidth());

		View top = page(pager, 1);
		TestSupport.waitFor(top, "Semesterparty");
		// The top events tab lists "Semesterparty" but not "Poetry Slam".
		assertFalse(TestSupport.texts(top).contains("Poetry Slam"));

		// Row 1 of the coming list is "Semesterparty", so the detail must show that event.
		shadowOf(grid).performItemClick(1);
		EventDetailActivity detail = TestSupport.follow(events, EventDetailActivity.class);
		List<String> shown = TestSupport.texts(detail.getWindow().getDecorView());
		assertTrue(shown.contains("Semesterparty"));
		assertTrue(shown.contains("Die große Party zum Semesterstart.\nMit drei Floors."));
		assertTrue(shown.toString(), shown.contains("Tickets und Infos"));
		detail.findViewById(R.id.textView_webseite).performClick();
		Intent website = shadowOf(detail).getNextStartedActivity();
		assertEquals("http://www.app-backend.example/events/party.html", website.getStringExtra("website"));
		// The same detail intent opened under the material set-up must still show the event title.
		View material = TestSupport.openUnderMaterial(EventDetailActivity.class, detail.getIntent()).getWindow().getDecorView();
		assertTrue(TestSupport.texts(material).contains("Semesterparty"));
	}

	@Test
	public void jobsAreListedNewestFirstAndOpenInTheCampusDetail() throws Exception {
		JobsActivity jobs = openSection(2, JobsActivity.class);
		TestSupport.waitFor(jobs.getWindow().getDecorView(), "Werkstudent IT-Support");
		List<String> texts = TestSupport.texts(jobs.getWindow().getDecorView());
		// Newest first puts the library job above the IT job, and one known job must be filtered
		// out of the list.
		assertTrue(texts.indexOf("Studentische Hilfskraft Bibliothek") < texts.indexOf("Werkstudent IT-Support"));
		assertFalse(texts.contains("Kellner/in im Hafencafé"));

		shadowOf((GridView) jobs.findViewById(R.id.gridView1)).performItemClick(1);
		CampusDetailActivity detail = TestSupport.follow(jobs, CampusDetailActivity.class);
		List<String> shown = TestSupport.texts(detail.getWindow().getDecorView());
		assertTrue(shown.contains("20 Stunden die Woche im Rechenzentrum."));
		assertTrue(shown.toString(), shown.contains("Regionales Rechenzentrum\nSchlüterstraße 70\n20146 Hamburg\nTel.: 040 1234567"));
		detail.findViewById(R.id.textView_email).performClick();
		// The mail line starts a chooser whose EXTRA_INTENT carries the recipient in EXTRA_EMAIL.
		Intent mail = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("jobs@rrz.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void dealsAreListedAndOpenWithTheirOpeningHours() throws Exception {
		RabatteActivity deals = openSection(3, RabatteActivity.class);
		TestSupport.waitFor(deals.getWindow().getDecorView(), "10 % auf Fahrräder");
		List<String> texts = TestSupport.texts(deals.getWindow().getDecorView());
		// Deals keep their listed order: the coffee deal comes before the bicycle deal.
		assertTrue(texts.indexOf("Kaffee für 1 Euro") < texts.indexOf("10 % auf Fahrräder"));

		shadowOf((GridView) deals.findViewById(R.id.gridView1)).performItemClick(1);
		CampusDetailActivity detail = TestSupport.follow(deals, CampusDetailActivity.class);
		List<String> shown = TestSupport.texts(detail.getWindow().getDecorView());
		// The detail of a deal shows its opening hours and its web address as text.
		assertTrue(shown.contains("Mo-Sa 10:00-19:00 Uhr"));
		assertTrue(shown.contains("http://www.app-backend.example/rabatte/radhaus.html"));
	}
}
