package com.normerex.campusapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void firstStartAsksForTheCityThenShowsEverySection() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(StandortwechselActivity.class.getName(), next.getComponent().getClassName());

		GridView grid = (GridView) activity.findViewById(R.id.gridView1);
		assertEquals(9, grid.getAdapter().getCount());
		assertEquals("Suche/Biete", grid.getAdapter().getItem(6));
	}
}
