/*
 * onCreate posts no form fields to the cities script, fills cities from the answer and sets the
 * adapter. The click listener reads the same list by position. A tap saves the city, brings up
 * MainActivity and closes this screen.
 */
package com.normerex.campusapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.normerex.campusapp.classes.classCity;
import com.normerex.campusapp.includes.BackendTask;
import com.normerex.campusapp.includes.MainActivityAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The city choice: a grid of the backend's cities. A tap stores the city's id as CITY_ID and its
 * name as CITY_TITLE and returns to the home screen.
 */
public class StandortwechselActivity extends Activity {

	/**
	 * Shared by the adapter and the click listener, so a grid position is an index into it.
	 */
	final List<classCity> cities = new ArrayList<classCity>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid);
		final GridView grid = (GridView) findViewById(R.id.gridView1);
		new BackendTask(BackendTask.DATEN + "android_cities.php") {
			@Override
			protected void onRows(JSONArray rows) throws JSONException {
				for (int i = 0; i < rows.length(); i++) {
					JSONObject row = rows.getJSONObject(i);
					cities.add(new classCity(row.getInt("web_id"), row.getString("title")));
				}
				grid.setAdapter(new MainActivityAdapter(StandortwechselActivity.this, cities));
			}
		}.execute();
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				classCity city = cities.get(position);
				// commit writes synchronously, so the home screen finds the new CITY_ID as soon as
				// it starts.
				getSharedPreferences("CAMPUS_APP_SETTINGS", MODE_PRIVATE).edit()
						.putInt("CITY_ID", city.getWebID()).putString("CITY_TITLE", city.getTitle()).commit();
				// FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing MainActivity in
				// the task, so the user does not come back here or to older screens.
				startActivity(new Intent(StandortwechselActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				finish();
			}
		});
	}
}
