/*
 * Tests the detail screen of a board post: its time, text, rating and comments, one vote per user
 * on the post and on another user's comment, writing, editing and deleting an own comment, and
 * reporting a comment only once. openDetail reaches the post "Lerngruppe Mathe" from
 * SchnackenTest's board, and reopen builds a fresh detail from the same intent. writeComment goes
 * through the comment form, and pullDown sends a drag gesture to a view. Comment texts carry
 * System.nanoTime, so lookups by text find only the comment this run wrote.
 */
package com.normerex.campusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SchnackenDetailTest {

	/** The detail of the board's post "Lerngruppe Mathe", its comments loaded. */
	static SchnackenDetailActivity openDetail() throws Exception {
		SchnackenActivity board = SchnackenTest.openBoard();
		ListView list = SchnackenTest.page(board, 0, "Lerngruppe Mathe");
		// The row is found by its text and turned into a list position, so the click does not
		// depend on where the post sits in the list.
		shadowOf(list).performItemClick(list.getPositionForView(SchnackenTest.row(list, "Lerngruppe Mathe")));
		SchnackenDetailActivity detail = TestSupport.follow(board, SchnackenDetailActivity.class);
		// The detail counts as loaded once TestSupport.waitFor sees the known comment "Ich bin
		// dabei!".
		TestSupport.waitFor(detail.getWindow().getDecorView(), "Ich bin dabei!");
		return detail;
	}

	static SchnackenDetailActivity reopen(SchnackenDetailActivity detail, String shown) throws Exception {
		// A new activity built from the old intent loads the post and its comments again, which is
		// how the tests see changes made through the old one.
		SchnackenDetailActivity again = Robolectric.buildActivity(SchnackenDetailActivity.class, detail.getIntent()).setup().get();
		TestSupport.waitFor(again.getWindow().getDecorView(), shown);
		return again;
	}

	static void writeComment(SchnackenDetailActivity detail, String text) throws Exception {
		detail.findViewById(R.id.ButtonKommentar).performClick();
		SchnackenDetailKommentarActivity form = TestSupport.follow(detail, SchnackenDetailKommentarActivity.class);
		((EditText) form.findViewById(R.id.editText)).setText(text);
		form.findViewById(R.id.ButtonKommentarSenden).performClick();
		// A valid comment closes the form.
		assertTrue(form.isFinishing());
		// A one-second pause after the send, before the caller reloads or looks up the comment.
		Thread.sleep(1000);
	}

	static String rating(View view, int id) {
		// Reads a rating field as text; the detail's rating is polled until this is non-empty.
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static void pullDown(View view) throws Exception {
		long time = SystemClock.uptimeMillis();
		// Sends four events at x 100: down at y 10, moves to 200 and 400, then up at 400, each 10
		// ms after the one before. That makes a 390-pixel drag downward.
		int[] ys = { 10, 200, 400, 400 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, actions[i], 100, ys[i], 0));
		}
	}

	@Test
	public void thePostShowsItsTimeRatingAndCommentsAndTakesOneVote() throws Exception {
		SchnackenDetailActivity detail = openDetail();
		assertEquals("10.12.2026 14:35 Uhr", ((TextView) detail.findViewById(R.id.time)).getText().toString());
		assertEquals("Wer lernt mit für Analysis II? Treffen Dienstags in der Bibliothek.", ((TextView) detail.findViewById(R.id.text)).getText().toString());
		// Polls up to 100 idles until the rating text is non-empty, so parseInt gets a number.
		for (int i = 0; i < 100 && rating(detail.getWindow().getDecorView(), R.id.bewertung).length() == 0; i++) {
			TestSupport.idle();
		}
		int before = Integer.parseInt(rating(detail.getWindow().getDecorView(), R.id.bewertung));
		assertTrue(TestSupport.texts(detail.getWindow().getDecorView()).contains("Welche Uhrzeit?"));

		// imageView1 is the up vote. The toast confirms +1, and the count must then rise by
		// exactly one, for example from 3 to 4.
		detail.findViewById(R.id.imageView1).performClick();
		assertEquals("Bewertung: +1", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 100 && rating(detail.getWindow().getDecorView(), R.id.bewertung).equals(String.valueOf(before)); i++) {
			TestSupport.idle();
		}
		assertEquals(String.valueOf(before + 1), rating(detail.getWindow().getDecorView(), R.id.bewertung));

		SchnackenDetailActivity again = reopen(detail, "Ich bin dabei!");
		// After the vote, a reopened detail shows both arrows with their "_no" drawables.
		for (int i = 0; i < 100 && shadowOf(((ImageView) again.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId() != R.drawable.arrow_up_no; i++) {
			TestSupport.idle();
		}
		assertEquals(R.drawable.arrow_up_no, shadowOf(((ImageView) again.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.arrow_down_no, shadowOf(((ImageView) again.findViewById(R.id.imageView2)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aWrittenCommentShowsAfterAPullDownAndEmptyOrLongOnesAreRefused() throws Exception {
		SchnackenDetailActivity detail = openDetail();
		detail.findViewById(R.id.ButtonKommentar).performClick();
		SchnackenDetailKommentarActivity form = TestSupport.follow(detail, SchnackenDetailKommentarActivity.class);
		// The form opened under the material set-up must carry the title "Neuer Kommentar".
		assertEquals("Neuer Kommentar", TestSupport.openUnderMaterial(SchnackenDetailKommentarActivity.class, form.getIntent()).getTitle());
		form.findViewById(R.id.ButtonKommentarSenden).performClick();
		assertEquals("Bitte fülle zuerst alle Felder aus.", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.editText)).setText(new String(new char[501]).replace('\0', 'x'));
		form.findViewById(R.id.ButtonKommentarSenden).performClick();
		assertEquals("Der Text hat zuviele Zeichen.", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());

		String text = "Dienstag passt " + System.nanoTime();
		writeComment(detail, text);
		// The new comment shows only after the pull-down gesture on the scroll view.
		pullDown(detail.findViewById(R.id.detail_scrollView));
		TestSupport.waitFor(detail.getWindow().getDecorView(), text);
	}

	@Test
	public void anotherUsersCommentTakesOneVoteAndOneReport() throws Exception {
		SchnackenDetailActivity detail = openDetail();
		String text = "Bringt Kaffee mit " + System.nanoTime();
		writeComment(detail, text);
		String other = "nomail@other" + System.nanoTime();
		// Switches the user through both the stored EMAIL_ID_USER and the static
		// MainActivity.email, so the reopened detail treats the written comment as another user's.
		detail.getSharedPreferences("CAMPUS_APP_SETTINGS", 0).edit().putString("EMAIL_ID_USER", other).commit();
		MainActivity.email = other;
		ListView comments = (ListView) reopen(detail, text).findViewById(R.id.lKommentare);
		View comment = SchnackenTest.row(comments, text);
		assertEquals("0", rating(comment, R.id.beitrag_bewertung));
		comment.findViewById(R.id.imageView1).performClick();
		// Polls until the down arrow loses its click listener. The count then moves from 0 to 1,
		// and the down arrow takes no further vote.
		for (int i = 0; i < 100 && comment.findViewById(R.id.imageView2).hasOnClickListeners(); i++) {
			TestSupport.idle();
		}
		assertEquals("1", rating(comment, R.id.beitrag_bewertung));
		assertFalse(comment.findViewById(R.id.imageView2).hasOnClickListeners());

		comment.findViewById(R.id.melden).performClick();
		// Each report goes through the confirmation dialog; a second report of the same comment
		// gets the already-reported toast.
		SchnackenTest.confirm();
		TestSupport.waitForToast("Kommentar wurde gemeldet.");
		comment.findViewById(R.id.melden).performClick();
		SchnackenTest.confirm();
		TestSupport.waitForToast("Dieser Kommentar wurde bereits von Ihnen gemeldet.");
	}

	@Test
	public void anOwnCommentIsEditedAndDeleted() throws Exception {
		SchnackenDetailActivity detail = openDetail();
		String text = "Eigener Kommentar " + System.nanoTime();
		writeComment(detail, text);
		detail = reopen(detail, text);
		ListView comments = (ListView) detail.findViewById(R.id.lKommentare);
		View comment = SchnackenTest.row(comments, text);
		// An own comment offers no "Melden".
		assertFalse(TestSupport.texts(comment).contains("Melden"));
		int own = comments.getPositionForView(comment);
		int other = comments.getPositionForView(SchnackenTest.row(comments, "Ich bin dabei!"));
		// Checks view recycling across row kinds. The own row built on the other's recycled view
		// must show "Bearbeiten", and the other's row built on the own view must show its own text
		// again.
		View otherRow = comments.getAdapter().getView(other, null, comments);
		assertEquals("Bearbeiten", ((TextView) comments.getAdapter().getView(own, otherRow, comments).findViewById(R.id.edit)).getText().toString());
		View ownRow = comments.getAdapter().getView(own, null, comments);
		assertTrue(TestSupport.texts(comments.getAdapter().getView(other, ownRow, comments)).contains("Ich bin dabei!"));
		comment.findViewById(R.id.edit).performClick();
		SchnackenEditKommentareActivity edit = TestSupport.follow(detail, SchnackenEditKommentareActivity.class);
		assertEquals(text, ((EditText) edit.findViewById(R.id.editText)).getText().toString());
		SchnackenEditKommentareActivity material = TestSupport.openUnderMaterial(SchnackenEditKommentareActivity.class, edit.getIntent());
		assertEquals(text, ((EditText) material.findViewById(R.id.editText)).getText().toString());
		((EditText) edit.findViewById(R.id.editText)).setText(text + " (bearbeitet)");
		// Offline, the send shows the error toast and starts nothing. Back online, it returns to
		// SchnackenActivity with the edited toast.
		TestSupport.setOnline(edit, false);
		edit.findViewById(R.id.ButtonKommentarSenden).performClick();
		TestSupport.waitForToast("Ein Fehler ist aufgetreten.");
		assertEquals(null, shadowOf(edit).getNextStartedActivity());
		TestSupport.setOnline(edit, true);
		edit.findViewById(R.id.ButtonKommentarSenden).performClick();
		TestSupport.follow(edit, SchnackenActivity.class);
		assertEquals("Beitrag wurde bearbeitet.", ShadowToast.getTextOfLatestToast());

		detail = reopen(detail, text + " (bearbeitet)");
		// Deleting asks for confirmation, and a reopened detail no longer lists the edited
		// comment.
		SchnackenTest.row((ListView) detail.findViewById(R.id.lKommentare), text + " (bearbeitet)").findViewById(R.id.delete).performClick();
		SchnackenTest.confirm();
		TestSupport.waitForToast("Kommentar wurde gelöscht.");
		assertFalse(TestSupport.texts(reopen(detail, "Ich bin dabei!").getWindow().getDecorView()).contains(text + " (bearbeitet)"));
	}
}
