package com.normerex.campusapp.includes;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.normerex.campusapp.CampusDetailActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A grid of the chosen city's entries of one backend script: the rows are read into their data
 * holders, sorted with the section's comparator and shown with its adapter; a tap opens the
 * entry's detail screen. The list screens of the sections share it, activities and fragments alike.
 */
public abstract class CityGrid<T> {

	final List<T> rows = new ArrayList<T>();

	/** form: further fields for the script, each key followed by its value, after the city. */
	public void show(final GridView grid, String script, String... form) {
		final Context context = grid.getContext();
		String[] fields = new String[form.length + 2];
		fields[0] = "city_id";
		fields[1] = String.valueOf(context.getSharedPreferences("CAMPUS_APP_SETTINGS", Context.MODE_PRIVATE).getInt("CITY_ID", 0));
		System.arraycopy(form, 0, fields, 2, form.length);
		new BackendTask(BackendTask.DATEN + script, fields) {
			@Override
			protected void onRows(JSONArray json) throws JSONException {
				for (int i = 0; i < json.length(); i++) {
					rows.add(row(json.getJSONObject(i)));
				}
				Collections.sort(rows, comparator());
				grid.setAdapter(adapter(context, rows));
			}
		}.execute();
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				context.startActivity(detail(context, rows.get(position)));
			}
		});
	}

	protected abstract T row(JSONObject json) throws JSONException;

	protected abstract Comparator<T> comparator();

	protected abstract ListAdapter adapter(Context context, List<T> rows);

	protected abstract Intent detail(Context context, T row);

	/** The extras CampusDetailActivity reads; a missing value is passed as "". */
	public static Intent campusDetail(Context context, String title, String beschreibung, String text,
			String oeffnungszeiten, String email, String webseite, String titlePicture) {
		return new Intent(context, CampusDetailActivity.class).putExtra("title", title)
				.putExtra("beschreibung", orEmpty(beschreibung)).putExtra("text", orEmpty(text))
				.putExtra("oeffnungszeiten", orEmpty(oeffnungszeiten)).putExtra("email", orEmpty(email))
				.putExtra("webseite", orEmpty(webseite)).putExtra("titlePicture", orEmpty(titlePicture));
	}

	/** An address and phone number as lines for Html.fromHtml, leaving out the empty ones. */
	public static String address(String title, String street, String number, String code, String town, String phone) {
		StringBuilder text = new StringBuilder();
		String[] lines = { title, orEmpty(street) + " " + orEmpty(number), orEmpty(code) + " " + orEmpty(town),
				orEmpty(phone).length() > 0 ? "Tel.: " + phone : "" };
		for (String line : lines) {
			if (line != null && line.trim().length() > 0) {
				text.append(text.length() > 0 ? "<br>" : "").append(line.trim());
			}
		}
		return text.toString();
	}

	static String orEmpty(String value) {
		return value == null ? "" : value;
	}
}
