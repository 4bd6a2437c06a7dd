/*
 * Loads the DAK links from the backend and lists them; a tap opens the link's page. onRows fills
 * the shared links list before it sets the adapter, so the click listener can use a grid position
 * as an index into links.
 */
package com.normerex.campusapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.normerex.campusapp.classes.classDak;
import com.normerex.campusapp.includes.BackendTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The DAK section: a list of the backend's DAK links; a tap shows the page in DakWebViewActivity.
 */
public class DakActivity extends Activity {

	/**
	 * Filled only by onRows and read by the click listener.
	 */
	final List<classDak> links = new ArrayList<classDak>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid);
		final GridView grid = (GridView) findViewById(R.id.gridView1);
		new BackendTask(BackendTask.DATEN + "android_dak.php") {
			@Override
			protected void onRows(JSONArray rows) throws JSONException {
				for (int i = 0; i < rows.length(); i++) {
					JSONObject row = rows.getJSONObject(i);
					links.add(new classDak(row.getInt("web_id"), row.getString("title"), row.getString("url")));
				}
				// The adapter is set only after all rows are added, so the grid shows no position
				// beyond the end of links.
				grid.setAdapter(new DakAdapter(DakActivity.this, links));
			}
		}.execute();
		// Registered before any data arrives; until the adapter is set there are no items to tap.
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				classDak link = links.get(position);
				startActivity(new Intent(DakActivity.this, DakWebViewActivity.class)
						.putExtra("url", link.getUrl()).putExtra("title", link.getTitle()));
				// The new screen slides in from the right while the list slides out to the left.
				overridePendingTransition(R.anim.animation_left_out, R.anim.animation_right_in);
			}
		});
	}
}
