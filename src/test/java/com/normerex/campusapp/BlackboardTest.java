/*
 * Robolectric tests that drive the Blackboard screens. Each opens the section through
 * EventsJobsRabatteTest.openSection and waits for a known text before asserting.
 * TestSupport.follow moves to the activity each click starts. The first test checks list order,
 * the list text and the detail of another user's entry. The second creates an own entry under a
 * fresh device id, then edits it and deletes it.
 */
package com.normerex.campusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The 2000dp high screen lets the grid lay out more rows at once, so their texts can be found.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BlackboardTest {

	@Test
	public void entriesAreListedNewestFirstAndOthersEntriesCannotBeChanged() throws Exception {
		BlackboardActivity list = EventsJobsRabatteTest.openSection(6, BlackboardActivity.class);
		TestSupport.waitFor(list.getWindow().getDecorView(), "Biete Fahrrad");
		List<String> texts = TestSupport.texts(list.getWindow().getDecorView());
		// A smaller index in the collected texts means the entry is shown higher in the grid.
		assertTrue(texts.indexOf("Suche WG-Zimmer") < texts.indexOf("Biete Fahrrad"));
		// A list cell shows the entry's text and price joined with " | ".
		assertTrue(texts.contains("Gut erhaltenes Stadtrad, 28 Zoll. | 50 EUR"));
		// This entry must not appear in the list at all.
		assertFalse(texts.contains("Biete Lehrbuch Analysis"));

		GridView grid = (GridView) list.findViewById(R.id.gridView1);
		// The last cell belongs to an entry this device did not create.
		shadowOf(grid).performItemClick(grid.getCount() - 1);
		BlackboardDetailActivity detail = TestSupport.follow(list, BlackboardDetailActivity.class);
		List<String> shown = TestSupport.texts(detail.getWindow().getDecorView());
		assertTrue(shown.contains("Biete Fahrrad"));
		// The contact name and the "Tel.: " line appear in one text view, separated by a newline.
		assertTrue(shown.contains("Jan\nTel.: 0170 1234567"));
		// For an entry from another device, both the edit button and the delete button are hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.buttoneditblackboard).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.buttondeleteblackboard).getVisibility());
	}

	@Test
	public void anOwnEntryIsCreatedChangedAndDeleted() throws Exception {
		// nanoTime makes the device id and the title new on each run, so entries left by earlier
		// runs cannot match.
		String device = "device" + System.nanoTime();
		String title = "Biete Sofa " + device;
		BlackboardActivity list = EventsJobsRabatteTest.openSection(6, BlackboardActivity.class);
		// The device id is set before the form is opened, so the new entry is stored under it and
		// later counts as this device's own.
		Settings.Secure.putString(list.getContentResolver(), Settings.Secure.ANDROID_ID, device);
		list.findViewById(R.id.buttonNeu).performClick();
		BlackboardNewActivity form = TestSupport.follow(list, BlackboardNewActivity.class);
		((EditText) form.findViewById(R.id.editTitel)).setText(title);
		form.findViewById(R.id.buttonSpeichern).performClick();
		// With only a title filled in, saving shows the toast and the form stays open.
		assertEquals("Bitte gib einen Titel und einen Text ein.", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.editText)).setText("Dreisitzer, abzuholen.");
		((EditText) form.findViewById(R.id.editPreis)).setText("30 EUR");
		form.findViewById(R.id.buttonSpeichern).performClick();
		// Saving goes back to the list, which must then show the new title.
		list = waitForList(form, title);

		// Position 0 relies on the new entry being listed first.
		shadowOf((GridView) list.findViewById(R.id.gridView1)).performItemClick(0);
		BlackboardDetailActivity detail = TestSupport.follow(list, BlackboardDetailActivity.class);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.buttoneditblackboard).getVisibility());
		detail.findViewById(R.id.buttoneditblackboard).performClick();
		form = TestSupport.follow(detail, BlackboardNewActivity.class);
		// The edit form opens with the saved price already filled in.
		assertEquals("30 EUR", ((EditText) form.findViewById(R.id.editPreis)).getText().toString());
		((EditText) form.findViewById(R.id.editPreis)).setText("20 EUR");
		form.findViewById(R.id.buttonSpeichern).performClick();
		// The list text shows the changed price after the save.
		list = waitForList(form, "Dreisitzer, abzuholen. | 20 EUR");

		shadowOf((GridView) list.findViewById(R.id.gridView1)).performItemClick(0);
		detail = TestSupport.follow(list, BlackboardDetailActivity.class);
		detail.findViewById(R.id.buttondeleteblackboard).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The delete only happens after the dialog's positive button is pressed.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		list = TestSupport.follow(detail, BlackboardActivity.class);
		// Waiting for another known entry makes sure the list has loaded before its absence is
		// asserted.
		TestSupport.waitFor(list.getWindow().getDecorView(), "Biete Fahrrad");
		assertFalse(TestSupport.texts(list.getWindow().getDecorView()).contains(title));
	}

	/**
	 * Follows the start from the saved form to the list and waits until the given text is on
	 * screen.
	 */
	private static BlackboardActivity waitForList(BlackboardNewActivity form, String shown) throws Exception {
		BlackboardActivity list = TestSupport.follow(form, BlackboardActivity.class);
		TestSupport.waitFor(list.getWindow().getDecorView(), shown);
		return list;
	}
}
