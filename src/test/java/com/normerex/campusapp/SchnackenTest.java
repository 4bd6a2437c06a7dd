/*
 * Drives the post board through Robolectric from the help screen onward: openBoard reaches the
 * board, page and row find a pager page's list and one of its rows once content has arrived, and
 * writePost and confirm act through the new-post form and the latest dialog. The tests check the
 * pages' order and content, opening a detail screen, voting, reporting, and the write, edit and
 * delete cycle. List content arrives from work off the main thread, so each check first polls the
 * main looper through TestSupport. Reporting switches MainActivity.email, a static every screen
 * reads, and sets it back before reopening the board.
 */
package com.normerex.campusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.normerex.campusapp.classes.classSchnacken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A 2000dp tall screen lets each list lay out all of its rows as child views, which row and
 * TestSupport.texts need because they only search existing children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SchnackenTest {

	/**
	 * Robolectric's networks get type names before Button01 is clicked, so the app's network
	 * checks can pass; follow then builds the board that the click started.
	 */
	static SchnackenActivity openBoard() throws Exception {
		SchnackenInfoActivity help = EventsJobsRabatteTest.openSection(7, SchnackenInfoActivity.class);
		TestSupport.nameNetworks(help);
		help.findViewById(R.id.Button01).performClick();
		return TestSupport.follow(help, SchnackenActivity.class);
	}

	/** Page index of the board, once it shows the given text. */
	static ListView page(SchnackenActivity board, int index, String shown) throws Exception {
		// The page's first child is its ListView. waitFor makes up to 200 rounds of about 50 ms
		// each (25 ms in idle plus 25 ms of sleep), so a page gets roughly ten seconds to show the
		// text.
		ListView page = (ListView) ((ViewGroup) EventsJobsRabatteTest.page((ViewPager) board.findViewById(R.id.pager), index)).getChildAt(0);
		TestSupport.waitFor(page, shown);
		return page;
	}

	/** The row of the list that shows the given title. */
	static View row(ListView list, String title) {
		// Only rows that are laid out as children are searched, and a title must equal one whole
		// visible text of the row, not just part of it.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (TestSupport.texts(list.getChildAt(i)).contains(title)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(title + " not in the list");
	}

	/** Writes a post through the board's button and returns the board that opens after it. */
	static SchnackenActivity writePost(SchnackenActivity board, String title, String text) throws Exception {
		board.findViewById(R.id.buttonNeu).performClick();
		SchnackenNewPostActivity form = TestSupport.follow(board, SchnackenNewPostActivity.class);
		((EditText) form.findViewById(R.id.editTitel)).setText(title);
		((EditText) form.findViewById(R.id.editText)).setText(text);
		form.findViewById(R.id.ButtonEinstellen).performClick();
		return TestSupport.follow(form, SchnackenActivity.class);
	}

	/**
	 * Clicks the positive button of whichever alert dialog opened last, then runs the main looper
	 * once so the click's work can start.
	 */
	static void confirm() throws Exception {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
	}

	@Test
	public void theBoardShowsItsPagesAndOpensAPost() throws Exception {
		// Built under the Material theme, whose action bar lacks action_bar_title, the help screen
		// must still open and show its button.
		SchnackenInfoActivity help = TestSupport.openUnderMaterial(SchnackenInfoActivity.class, new Intent());
		assertTrue(help.findViewById(R.id.Button01).isShown());
		SchnackenActivity board = openBoard();
		List<String> newest = TestSupport.texts(page(board, 0, "Lerngruppe Mathe"));
		// Texts come in layout order, so comparing indexOf values checks the row order on page 0.
		assertTrue(newest.indexOf("Mensa heute") < newest.indexOf("Fahrrad weg"));
		assertTrue(newest.indexOf("Fahrrad weg") < newest.indexOf("Lerngruppe Mathe"));
		assertTrue(newest.contains("Wer lernt mit für Analysis II? Treffen Dienstags in der Bibliothek."));
		assertTrue(newest.contains("10.12.2026 14:35 Uhr"));
		// The Kiel Hafen post is absent from page 0 and is only looked for on page 3, together
		// with the extra text Kiel.
		assertFalse(newest.contains("Kiel Hafen"));
		List<String> best = TestSupport.texts(page(board, 1, "Lerngruppe Mathe"));
		// Index 1 rather than 0 because the first row puts one other visible text ahead of its
		// title.
		assertEquals("Lerngruppe Mathe", best.get(1));
		assertTrue(TestSupport.texts(row(page(board, 3, "Kiel Hafen"), "Kiel Hafen")).contains("Kiel"));
		// Page 4 is not a list; only its first visible text is checked.
		assertTrue(TestSupport.texts(EventsJobsRabatteTest.page((ViewPager) board.findViewById(R.id.pager), 4)).get(0).startsWith("Schnacken:"));

		ListView list = page(board, 0, "Mensa heute");
		// getPositionForView turns the row view into the adapter position that performItemClick
		// expects. The started intent must carry the post's id, text and user as extras.
		shadowOf(list).performItemClick(list.getPositionForView(row(list, "Mensa heute")));
		Intent detail = shadowOf(board).getNextStartedActivity();
		assertEquals(SchnackenDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("902", detail.getStringExtra("sSelected_id"));
		assertEquals("Die Currywurst war richtig gut.", detail.getStringExtra("sSelected_text"));
		assertEquals("nomail@ben", detail.getStringExtra("sSelected_user"));
	}

	@Test
	public void aPostWithAnUnreadableTimeShowsItAsItCame() throws Exception {
		ListView list = page(openBoard(), 0, "Mensa heute");
		int position = list.getPositionForView(row(list, "Mensa heute"));
		classSchnacken post = (classSchnacken) list.getItemAtPosition(position);
		// The model object is changed in place. getView with a null convertView then builds a
		// fresh view from it, and an unreadable time is shown as given with " Uhr" added.
		post.setTime("heute");
		assertTrue(TestSupport.texts(list.getAdapter().getView(position, null, list)).contains("heute Uhr"));
		// A separate CustomListAdapter over a one-item list must render the same post in the same
		// way.
		CustomListAdapter own = new CustomListAdapter(list.getContext(), new ArrayList<classSchnacken>(Collections.singletonList(post)), list);
		assertTrue(TestSupport.texts(own.getView(0, null, list)).contains("heute Uhr"));
	}

	@Test
	public void aUserVotesOnAPostOnce() throws Exception {
		SchnackenActivity board = openBoard();
		View post = row(page(board, 0, "Fahrrad weg"), "Fahrrad weg");
		String before = ((android.widget.TextView) post.findViewById(R.id.beitrag_bewertung)).getText().toString();
		post.findViewById(R.id.imageView2).performClick();
		// Up to 100 idle rounds, until imageView1 has lost its click listener, which marks the
		// vote as finished.
		for (int i = 0; i < 100 && post.findViewById(R.id.imageView1).hasOnClickListeners(); i++) {
			TestSupport.idle();
		}
		String after = ((android.widget.TextView) post.findViewById(R.id.beitrag_bewertung)).getText().toString();
		// For example, a rating of "5" before the click must read "4" after it.
		assertEquals(Integer.parseInt(before) - 1, Integer.parseInt(after));
		assertFalse(post.findViewById(R.id.imageView1).hasOnClickListeners());

		// A freshly opened board must show the new count, imageView1 drawn from arrow_up_no and
		// without a listener, so the vote outlasts the view it was made in.
		View again = row(page(openBoard(), 0, "Fahrrad weg"), "Fahrrad weg");
		assertEquals(after, ((android.widget.TextView) again.findViewById(R.id.beitrag_bewertung)).getText().toString());
		assertEquals(R.drawable.arrow_up_no, shadowOf(((ImageView) again.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
		assertFalse(again.findViewById(R.id.imageView1).hasOnClickListeners());
	}

	@Test
	public void reportsByThreeUsersRemoveAPostAndARepeatIsRefused() throws Exception {
		// The remainder of System.nanoTime() keeps the suffix to at most eight digits and makes
		// the title unlikely to match posts left by earlier runs.
		String title = "Spam " + (System.nanoTime() % 100000000L);
		SchnackenActivity board = writePost(openBoard(), title, "Billige Uhren!");
		String author = MainActivity.email;
		// Reporter "-a" reports twice, so its second report is refused. Three distinct reporters
		// then remove the post. toasts has three entries for four reports; the fourth falls back
		// to the success text.
		String[] reporters = { author + "-a", author + "-a", author + "-b", author + "-c" };
		String[] toasts = { "Beitrag wurde gemeldet.", "Dieser Beitrag wurde bereits von Ihnen gemeldet.", "Beitrag wurde gemeldet." };
		ListView list = page(board, 0, title);
		for (int i = 0; i < reporters.length; i++) {
			MainActivity.email = reporters[i];
			// Clearing the toasts stops waitForToast from matching an identical toast from an
			// earlier round.
			ShadowToast.reset();
			row(list, title).findViewById(R.id.melden).performClick();
			confirm();
			TestSupport.waitForToast(i < toasts.length ? toasts[i] : "Beitrag wurde gemeldet.");
		}
		for (int i = 0; i < 100 && TestSupport.texts(list).contains(title); i++) {
			TestSupport.idle();
		}
		assertFalse(TestSupport.texts(list).contains(title));
		// The author is restored before the board is reopened. Waiting for Kiel Hafen on page 3
		// ensures that page has loaded before the title's absence is asserted.
		MainActivity.email = author;
		assertFalse(TestSupport.texts(page(openBoard(), 3, "Kiel Hafen")).contains(title));
	}

	@Test
	public void anOwnPostIsWrittenEditedAndDeleted() throws Exception {
		SchnackenActivity board = openBoard();
		board.findViewById(R.id.buttonNeu).performClick();
		SchnackenNewPostActivity form = TestSupport.follow(board, SchnackenNewPostActivity.class);
		((EditText) form.findViewById(R.id.editTitel)).setText("Ein viel zu langer Titel");
		form.findViewById(R.id.ButtonEinstellen).performClick();
		// The form cuts the title to 15 characters, "Ein viel zu lan", and shows a toast instead
		// of posting.
		assertEquals("Dein Beitrags-Titel ist zu lang.", ShadowToast.getTextOfLatestToast());
		assertEquals("Ein viel zu lan", ((EditText) form.findViewById(R.id.editTitel)).getText().toString());
		// A second submit with the text field still empty is refused with the fill-in toast.
		form.findViewById(R.id.ButtonEinstellen).performClick();
		assertEquals("Bitte fülle zuerst alle Felder aus.", ShadowToast.getTextOfLatestToast());

		String title = "Grüße " + (System.nanoTime() % 100000000L);
		board = writePost(board, title, "Schöne Feiertage!");
		assertTrue(TestSupport.texts(page(board, 0, title)).contains("Schöne Feiertage!"));
		// Page 2 lists the user's own posts, whose rows carry edit and delete buttons.
		ListView own = page(board, 2, title);
		row(own, title).findViewById(R.id.edit).performClick();
		SchnackenEditPostActivity edit = TestSupport.follow(board, SchnackenEditPostActivity.class);
		assertEquals("Schöne Feiertage!", ((EditText) edit.findViewById(R.id.editText)).getText().toString());
		// Opening a second edit screen with the same intent, under the Material theme, must fill
		// in the same text.
		SchnackenEditPostActivity material = TestSupport.openUnderMaterial(SchnackenEditPostActivity.class, edit.getIntent());
		assertEquals("Schöne Feiertage!", ((EditText) material.findViewById(R.id.editText)).getText().toString());
		((EditText) edit.findViewById(R.id.editText)).setText("Frohe Feiertage!");
		// With every network set to disconnected, saving shows the error toast and starts no
		// screen, so the form stays open.
		TestSupport.setOnline(edit, false);
		edit.findViewById(R.id.ButtonEinstellen).performClick();
		TestSupport.waitForToast("Ein Fehler ist aufgetreten.");
		assertEquals(null, shadowOf(edit).getNextStartedActivity());
		TestSupport.setOnline(edit, true);
		edit.findViewById(R.id.ButtonEinstellen).performClick();
		// Once back online, saving the edit returns to the board, and page 2 must show the changed
		// text.
		own = page(TestSupport.follow(edit, SchnackenActivity.class), 2, "Frohe Feiertage!");

		// Deleting asks for confirmation. Afterwards the post must be gone from the open list and
		// from a freshly loaded board.
		row(own, title).findViewById(R.id.delete).performClick();
		confirm();
		TestSupport.waitForToast("Beitrag wurde gelöscht.");
		assertFalse(TestSupport.texts(own).contains(title));
		ListView reloaded = page(openBoard(), 0, "Mensa heute");
		assertFalse(TestSupport.texts(reloaded).contains(title));
	}
}
