/*
 * Tests two menu forms of MainActivity. The feedback form refuses an empty send with a toast and
 * otherwise starts a mail chooser. The favourite dish form adds entries that a newly built
 * LEActivity still lists.
 */
package com.normerex.campusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FormsTest {

	@Test
	public void feedbackGoesToAMailChooserAndAnEmptyOneIsRefused() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Discards the city prompt from setup, so the next started activity read is the form.
		shadowOf(home).getNextStartedActivity();
		shadowOf(home).clickMenuItem(R.id.action_feedback);
		FeedbackActivity feedback = TestSupport.follow(home, FeedbackActivity.class);

		feedback.findViewById(R.id.buttonSenden).performClick();
		assertEquals("Bitte fülle zuerst alle Felder aus.", ShadowToast.getTextOfLatestToast());
		// A refused send starts no activity at all.
		assertNull(shadowOf(feedback).getNextStartedActivity());

		((EditText) feedback.findViewById(R.id.editText)).setText("Mehr vegane Gerichte, bitte!");
		feedback.findViewById(R.id.buttonSenden).performClick();
		Intent chooser = shadowOf(feedback).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the mail intent in EXTRA_INTENT; the fixed recipient and the typed
		// text travel as EXTRA_EMAIL and EXTRA_TEXT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("feedback@campusapp.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Mehr vegane Gerichte, bitte!", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void favouriteDishesAreAddedAndShownAgain() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(home).getNextStartedActivity();
		shadowOf(home).clickMenuItem(R.id.action_lieblingsessen);
		LEActivity le = TestSupport.follow(home, LEActivity.class);
		((EditText) le.findViewById(R.id.editText)).setText("Labskaus");
		le.findViewById(R.id.buttonHinzufuegen).performClick();
		// This second click finds the field empty, which shows that adding clears the field. It is
		// refused with a toast and adds no entry.
		le.findViewById(R.id.buttonHinzufuegen).performClick();
		assertEquals("Bitte gib ein Essen ein.", ShadowToast.getTextOfLatestToast());
		((EditText) le.findViewById(R.id.editText)).setText("Franzbrötchen");
		le.findViewById(R.id.buttonHinzufuegen).performClick();

		// A fresh LEActivity must list both dishes in the order they were added and nothing from
		// the refused click, so entries outlive the activity that added them.
		LEActivity reopened = Robolectric.buildActivity(LEActivity.class).setup().get();
		ListView list = (ListView) reopened.findViewById(R.id.listView1);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Labskaus", list.getAdapter().getItem(0));
		assertEquals("Franzbrötchen", list.getAdapter().getItem(1));
	}
}
