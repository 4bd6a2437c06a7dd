/*
 * onCreate sends the stored CITY_ID to the canteens script and fills mensen from the answer before
 * setting the adapter. The click listener reads the same list by position. A tap writes the
 * settings MensaActivity reads, starts it and closes this screen.
 */
package com.normerex.campusapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.normerex.campusapp.classes.classMensaAuswahl;
import com.normerex.campusapp.includes.BackendTask;
import com.normerex.campusapp.includes.MensaAuswahlAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The canteen choice: a grid of the chosen city's canteens. A tap stores the canteen's id, title,
 * opening hours, e-mail and extra text and opens the Mensa section.
 */
public class MensawechselActivity extends Activity {

	/**
	 * Both the adapter and the click listener use this one list, so a grid position is an index
	 * into it.
	 */
	final List<classMensaAuswahl> mensen = new ArrayList<classMensaAuswahl>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid);
		final GridView grid = (GridView) findViewById(R.id.gridView1);
		// 0 when no city is stored; it is sent like any other id.
		int cityId = getSharedPreferences("CAMPUS_APP_SETTINGS", MODE_PRIVATE).getInt("CITY_ID", 0);
		new BackendTask(BackendTask.DATEN + "android_mensen.php", "city_id", String.valueOf(cityId)) {
			@Override
			protected void onRows(JSONArray rows) throws JSONException {
				for (int i = 0; i < rows.length(); i++) {
					JSONObject row = rows.getJSONObject(i);
					mensen.add(new classMensaAuswahl(row.getInt("web_id"), row.getString("title"),
							row.getString("opening"), row.getString("email"), row.getString("zusatz")));
				}
				grid.setAdapter(new MensaAuswahlAdapter(MensawechselActivity.this, mensen));
			}
		}.execute();
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps only reach here after the adapter is set, and by then the list is full.
				classMensaAuswahl mensa = mensen.get(position);
				// commit writes synchronously, so MensaActivity finds MENSA_ID set in its onCreate
				// and does not send the user back here.
				getSharedPreferences("CAMPUS_APP_SETTINGS", MODE_PRIVATE).edit()
						.putInt("MENSA_ID", mensa.getWebID()).putString("MENSA_TITLE", mensa.getTitle())
						.putString("MENSA_OPENING", mensa.getOpening()).putString("MENSA_EMAIL", mensa.getEmail())
						.putString("MENSA_ZUSATZ", mensa.getZusatz()).commit();
				startActivity(new Intent(MensawechselActivity.this, MensaActivity.class));
				// Finishing keeps this screen off the back stack, so Back from the Mensa section
				// does not return to the choice.
				finish();
			}
		});
	}
}
