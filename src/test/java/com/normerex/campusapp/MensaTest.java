/*
 * Tests the canteen section. Without a stored canteen it hands over to the canteen choice. With
 * one it shows seven day pages of menus with prices, diet icons, nutrition values, ratings and a
 * share button. openMensa stores a city and a canteen and opens home grid entry 0; page moves the
 * pager to a weekday and returns that page's view. The user's own star rating is stored per dish
 * in the settings and must survive a newly built MensaActivity.
 */
package com.normerex.campusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * h3000dp gives a screen tall enough for the grid to lay out the rows read by getChildAt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class MensaTest {

	private MensaActivity openMensa(int cityId) throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Stores canteen 11 with its title, opening hours and mail address, so MensaActivity shows
		// that canteen instead of sending the user to the canteen choice.
		home.getSharedPreferences("CAMPUS_APP_SETTINGS", 0).edit().putInt("CITY_ID", cityId).putInt("MENSA_ID", 11)
				.putString("MENSA_TITLE", "Mensa Campus").putString("MENSA_OPENING", "Mo-Fr 11:00-14:30 Uhr")
				.putString("MENSA_EMAIL", "mensa-campus@studentenwerk.example").putString("MENSA_ZUSATZ", "").commit();
		// Drops the city prompt started during setup.
		shadowOf(home).getNextStartedActivity();
		shadowOf((GridView) home.findViewById(R.id.gridView1)).performItemClick(0);
		return TestSupport.follow(home, MensaActivity.class);
	}

	@Test
	public void withoutACanteenTheMensaEntryOpensTheCanteenChoice() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.getSharedPreferences("CAMPUS_APP_SETTINGS", 0).edit().putInt("CITY_ID", 1).commit();
		shadowOf(home).getNextStartedActivity();
		shadowOf((GridView) home.findViewById(R.id.gridView1)).performItemClick(0);
		MensaActivity mensa = TestSupport.follow(home, MensaActivity.class);
		// With only a city stored, MensaActivity finishes at once and starts MensawechselActivity.
		assertTrue(mensa.isFinishing());
		TestSupport.follow(mensa, MensawechselActivity.class);
	}

	/** The page of the next day with the given weekday, its menus loaded. */
	private View page(MensaActivity mensa, int calendarWeekday, String shown) throws Exception {
		// Page 0 is today, so the offset counts days forward to the wanted weekday. With today
		// Wednesday (4) and the target Monday (2), (2 - 4 + 7) % 7 = 5; the +7 keeps the result
		// non-negative.
		int offset = (calendarWeekday - Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 7) % 7;
		ViewPager pager = (ViewPager) mensa.findViewById(R.id.pager);
		assertEquals(7, pager.getAdapter().getCount());
		pager.setCurrentItem(offset);
		// Idles once before fetching the fragment, so work queued by the page change has run.
		TestSupport.idle();
		View page = ((Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, offset)).getView();
		TestSupport.waitFor(page, shown);
		return page;
	}

	@Test
	public void aDaysMenusShowWithPricesIconsInfoAndShare() throws Exception {
		MensaActivity mensa = openMensa(1);
		assertEquals("Mensa Campus", mensa.getTitle().toString());
		View monday = page(mensa, Calendar.MONDAY, "Currywurst mit Pommes");
		List<String> texts = TestSupport.texts(monday);
		// The first text of a page is its heading, which starts with the weekday name.
		assertTrue(texts.toString(), texts.get(0).startsWith("Montag, "));
		assertTrue(texts.indexOf("Backfisch mit Remoulade") < texts.indexOf("Currywurst mit Pommes"));
		assertTrue(texts.indexOf("Currywurst mit Pommes") < texts.indexOf("Gemüsecurry mit Reis"));
		// A dish row joins its note and both prices in one text, with non-breaking spaces before
		// each euro sign and between the two prices.
		assertTrue(texts.contains("Hausgemachte Currysauce\n\nStudierende: 2,50\u00a0€ \u00a0\u00a0Mitarbeiter: 3,90\u00a0€"));
		assertTrue(texts.contains("Senf, Sellerie"));
		assertTrue(texts.contains("3100 kj"));
		assertTrue(texts.contains("Mo-Fr 11:00-14:30 Uhr"));
		assertTrue(texts.contains("mensa-campus@studentenwerk.example"));

		GridView grid = (GridView) monday.findViewById(R.id.gridView1);
		// Rows are addressed by position: row 2 is the currywurst and row 4 is a dish with every
		// diet icon and five stars.
		View currywurst = grid.getChildAt(2);
		assertEquals(View.VISIBLE, currywurst.findViewById(R.id.icon_is_with_pork).getVisibility());
		assertEquals(View.GONE, currywurst.findViewById(R.id.icon_is_vegan).getVisibility());
		currywurst.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(mensa).getNextStartedActivity();
		// The shared text is the EXTRA_TEXT of the intent wrapped in the chooser, and it quotes
		// the dish name in German quotation marks.
		String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared, shared.contains("„Currywurst mit Pommes“"));

		assertFalse(TestSupport.texts(grid.getChildAt(0)).contains("Brennwert"));
		View grill = grid.getChildAt(4);
		List<String> grillTexts = TestSupport.texts(grill);
		// After its heading, the row's nutrition section must end with exactly these four texts,
		// with no energy entry.
		assertEquals(Arrays.asList("Nährwerte", "Fett", "12 g", "Eiweiß", "4 g"),
				grillTexts.subList(grillTexts.indexOf("Nährwerte"), grillTexts.size()));
		assertFalse(grillTexts.contains("Brennwert"));
		assertShareWhole(grill);

		// Sunday's page shows MensaFragment.CLOSED and none of Monday's dishes.
		View sunday = page(mensa, Calendar.SUNDAY, MensaFragment.CLOSED);
		assertFalse(TestSupport.texts(sunday).contains("Currywurst mit Pommes"));
	}

	@Test
	public void aDishIsRatedFromItsRow() throws Exception {
		MensaActivity mensa = openMensa(1);
		GridView grid = (GridView) page(mensa, Calendar.MONDAY, "Currywurst mit Pommes").findViewById(R.id.gridView1);
		// Row 0 has no rating label, so only dish rows can be rated.
		assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.bewertung_abgeben_label).getVisibility());
		grid.getChildAt(2).findViewById(R.id.bewertung_abgeben_label).performClick();
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(5, choice.getListView().getAdapter().getCount());
		// The dialog offers five choices, and item 0 stores a one-star rating under the dish's
		// key.
		shadowOf(choice).clickOnItem(0);
		TestSupport.idle();
		assertEquals(1, mensa.getSharedPreferences("CAMPUS_APP_SETTINGS", 0).getInt("MENU_RATING_1101", 0));
		View currywurst = grid.getChildAt(2);
		assertEquals(R.drawable.sterne_1, stars(currywurst));
		assertTrue(TestSupport.texts(currywurst).contains("von Dir bewertet"));
		assertFalse(TestSupport.texts(currywurst).contains("Bewertung abgeben"));

		// A newly opened MensaActivity must show the same single star from the stored rating.
		grid = (GridView) page(openMensa(1), Calendar.MONDAY, "Currywurst mit Pommes").findViewById(R.id.gridView1);
		assertEquals(R.drawable.sterne_1, stars(grid.getChildAt(2)));
		assertTrue(TestSupport.texts(grid.getChildAt(2)).contains("von Dir bewertet"));
	}

	@Test
	@Config(qualifiers = "w360dp-h3000dp")
	public void theUsersOwnRatingWinsAndCitySevenGetsItsIcons() throws Exception {
		MensaActivity mensa = openMensa(7);
		// A rating of 2 stored before the page loads wins: the row shows two stars and "von Dir
		// bewertet".
		mensa.getSharedPreferences("CAMPUS_APP_SETTINGS", 0).edit().putInt("MENU_RATING_1101", 2).commit();
		GridView grid = (GridView) page(mensa, Calendar.MONDAY, "Currywurst mit Pommes").findViewById(R.id.gridView1);
		View currywurst = grid.getChildAt(2);
		View curry = grid.getChildAt(3);
		assertEquals(R.drawable.sterne_2, stars(currywurst));
		assertTrue(TestSupport.texts(currywurst).contains("von Dir bewertet"));
		assertEquals(R.drawable.sterne_5, stars(curry));
		assertTrue(TestSupport.texts(curry).contains("Bewertung abgeben"));
		// City 7 uses its own vegan icon resource.
		assertEquals(R.drawable.icon_is_vegan7,
				shadowOf(((ImageView) curry.findViewById(R.id.icon_is_vegan)).getDrawable()).getCreatedFromResId());
		assertShareWhole(grid.getChildAt(4));
	}

	/** The share button of a row with every diet icon and five stars is whole inside the row. */
	private static void assertShareWhole(View row) {
		assertEquals(R.drawable.sterne_5, stars(row));
		assertEquals(View.VISIBLE, row.findViewById(R.id.icon_is_with_lamb).getVisibility());
		View share = row.findViewById(R.id.share);
		// The button must be 32 px wide. Its right edge is the parent's left plus the button's
		// right, which is a row coordinate when that parent sits directly in the row. For example,
		// a parent at left 300 and a button right of 40 give 340, which must not exceed the row
		// width minus its right padding.
		assertEquals(32, share.getWidth());
		int right = ((View) share.getParent()).getLeft() + share.getRight();
		assertTrue(right + " of " + row.getWidth(), right <= row.getWidth() - row.getPaddingRight());
	}

	private static int stars(View row) {
		// Returns the drawable resource id the star image was created from, such as
		// R.drawable.sterne_5.
		return shadowOf(((ImageView) row.findViewById(R.id.stern_image)).getDrawable()).getCreatedFromResId();
	}
}
