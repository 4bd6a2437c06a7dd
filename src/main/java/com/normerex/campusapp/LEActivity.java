/*
 * Keeps a growing list of favourite dishes. The stored text is split into the list that backs the
 * adapter. Each added dish is appended and shown, and then the whole list is written back.
 */
package com.normerex.campusapp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lieblingsessen: the user's list of favourite dishes. A typed dish is added, an empty one is
 * refused; the list is kept in CAMPUS_APP_SETTINGS as LIEBLINGSESSEN, one dish a line.
 */
public class LEActivity extends Activity {

	final List<String> dishes = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_le);
		final SharedPreferences settings = getSharedPreferences("CAMPUS_APP_SETTINGS", MODE_PRIVATE);
		String stored = settings.getString("LIEBLINGSESSEN", "");
		// An empty string would split into one empty dish, so nothing is read in that case.
		if (stored.length() > 0) {
			// Arrays.asList returns a fixed-size list, so its items are copied into the ArrayList
			// that grows later.
			dishes.addAll(Arrays.asList(stored.split("\n")));
		}
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, dishes);
		((ListView) findViewById(R.id.listView1)).setAdapter(adapter);
		findViewById(R.id.buttonHinzufuegen).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText field = (EditText) findViewById(R.id.editText);
				// Line breaks become spaces so that one dish stays one stored line: "Pasta\nPesto"
				// is kept as "Pasta Pesto" and not reloaded as two dishes.
				String dish = field.getText().toString().replace('\n', ' ').trim();
				if (dish.length() == 0) {
					Toast.makeText(LEActivity.this, "Bitte gib ein Essen ein.", Toast.LENGTH_SHORT).show();
					return;
				}
				dishes.add(dish);
				// The adapter reads dishes directly, so it only needs to be told that the list
				// changed.
				adapter.notifyDataSetChanged();
				field.setText("");
				// The whole list is rewritten each time, and duplicates are kept.
				settings.edit().putString("LIEBLINGSESSEN", TextUtils.join("\n", dishes)).commit();
			}
		});
	}
}
