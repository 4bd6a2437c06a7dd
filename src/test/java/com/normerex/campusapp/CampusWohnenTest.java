/*
 * Robolectric tests that go from the home grid into the campus and housing sections. They check
 * which entries each ViewPager tab lists and in what order, then follow a grid click into
 * CampusDetailActivity. Both tests use EventsJobsRabatteTest.openSection to open a section with a
 * city stored, and EventsJobsRabatteTest.page to get the view of a tab's fragment.
 */
package com.normerex.campusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The h2000dp qualifier gives a tall screen, so the grids lay out enough rows as children for item
 * clicks and text reads to reach them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CampusWohnenTest {

	@Test
	public void campusTabsListTheirEntriesInSortOrderAndOpenTheDetail() throws Exception {
		// Home grid entry 4 leads to the campus section, which has three tabs.
		CampusActivity campus = EventsJobsRabatteTest.openSection(4, CampusActivity.class);
		assertEquals(3, campus.getActionBar().getTabCount());
		assertEquals("Bibliothek", campus.getActionBar().getTabAt(1).getText());
		ViewPager pager = (ViewPager) campus.findViewById(R.id.pager);
		View studentenwerk = EventsJobsRabatteTest.page(pager, 0);
		TestSupport.waitFor(studentenwerk, "BAföG-Beratung");
		List<String> texts = TestSupport.texts(studentenwerk);
		// Page 0 holds only its own entries, sorted so that "Sozialberatung" comes before
		// "BAföG-Beratung". The library entry belongs to tab 1.
		assertTrue(texts.indexOf("Sozialberatung") < texts.indexOf("BAföG-Beratung"));
		assertFalse(texts.contains("Zentralbibliothek"));

		// Selecting a tab in the action bar has to move the pager to the same index.
		campus.getActionBar().selectTab(campus.getActionBar().getTabAt(1));
		assertEquals(1, pager.getCurrentItem());
		View bibliothek = EventsJobsRabatteTest.page(pager, 1);
		TestSupport.waitFor(bibliothek, "Zentralbibliothek");
		assertFalse(TestSupport.texts(bibliothek).contains("Unibibliothek Kiel"));

		// Item 1 is the second entry in sort order on page 0, so the detail it opens must be
		// "BAföG-Beratung" with its hours and contact block.
		shadowOf((GridView) studentenwerk.findViewById(R.id.gridView1)).performItemClick(1);
		CampusDetailActivity detail = TestSupport.follow(campus, CampusDetailActivity.class);
		List<String> shown = TestSupport.texts(detail.getWindow().getDecorView());
		assertTrue(shown.contains("BAföG-Beratung"));
		assertTrue(shown.contains("Di und Do 10:00-12:00 Uhr"));
		assertTrue(shown.contains("Frau Meyer\nGrindelallee 9\n20146 Hamburg\nTel.: 040 41902-0"));
		// The website line passes its address on as the "website" extra of the next started
		// activity.
		detail.findViewById(R.id.textView_webseite).performClick();
		assertEquals("http://www.app-backend.example/campus/bafoeg.html",
				shadowOf(detail).getNextStartedActivity().getStringExtra("website"));
	}

	@Test
	public void wohnenTabsListHousingOfTheirType() throws Exception {
		WohnenActivity wohnen = EventsJobsRabatteTest.openSection(5, WohnenActivity.class);
		ViewPager pager = (ViewPager) wohnen.findViewById(R.id.pager);
		// Page 1 of the housing section lists only housing of its own type, so a name from another
		// type must be absent.
		View kommerziell = EventsJobsRabatteTest.page(pager, 1);
		TestSupport.waitFor(kommerziell, "Campus Apartments");
		assertFalse(TestSupport.texts(kommerziell).contains("Wohnanlage Grandweg"));

		shadowOf((GridView) kommerziell.findViewById(R.id.gridView1)).performItemClick(0);
		CampusDetailActivity detail = TestSupport.follow(wohnen, CampusDetailActivity.class);
		assertTrue(TestSupport.texts(detail.getWindow().getDecorView()).contains("Möblierte Apartments nahe der Uni."));
	}
}
