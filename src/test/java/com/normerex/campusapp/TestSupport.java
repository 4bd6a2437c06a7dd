package com.normerex.campusapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Helpers for the tests: the screen's texts, and waiting for work off the main thread. */
final class TestSupport {
	private TestSupport() {
	}

	/** Starts the activity that from starts next, which must be of the given class; waits for it. */
	static <T extends Activity> T follow(Activity from, Class<T> activityClass) throws InterruptedException {
		for (int i = 0; i < 200 && shadowOf(from).peekNextStartedActivity() == null; i++) {
			idle();
		}
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !next.getComponent().getClassName().equals(activityClass.getName())) {
			throw new AssertionError("expected " + activityClass.getSimpleName() + " to be started, not " + next);
		}
		return Robolectric.buildActivity(activityClass, next).setup().get();
	}

	/** Opens the activity under the platform's Material theme, whose action bar has no view action_bar_title. */
	static <T extends Activity> T openUnderMaterial(Class<T> activityClass, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent);
		controller.get().setTheme(android.R.style.Theme_Material_Light);
		return controller.setup().get();
	}

	/** Robolectric's networks have no type names; names them as a device does, for the app's checks. */
	static void nameNetworks(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : manager.getAllNetworkInfo()) {
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		}
	}

	/** Sets every network of the device connected or not. */
	static void setOnline(Context context, boolean online) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : manager.getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		}
	}

	/** Lets the main looper run until the latest toast reads text. */
	static void waitForToast(String text) throws InterruptedException {
		for (int i = 0; i < 200 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
			idle();
		}
		if (!text.equals(ShadowToast.getTextOfLatestToast())) {
			throw new AssertionError("toast \"" + text + "\" not shown, latest: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/** The texts of every visible TextView below view, in layout order. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts.addAll(texts(group.getChildAt(i)));
			}
		}
		return texts;
	}

	/** Lets the main looper run until a visible text below view contains the given one. */
	static void waitFor(View view, String text) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			idle();
			for (String shown : texts(view)) {
				if (shown.contains(text)) {
					return;
				}
			}
			Thread.sleep(25);
		}
		throw new AssertionError("\"" + text + "\" not shown in " + texts(view));
	}

	/** Runs what the main looper has, after a short wait for work off the main thread. */
	static void idle() throws InterruptedException {
		Thread.sleep(25);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
