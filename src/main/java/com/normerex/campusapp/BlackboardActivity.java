/*
 * Lists the chosen city's blackboard entries and leads on to the form and the detail screen. An
 * anonymous CityGrid supplies what show needs. row turns each JSON object into a classBlackboard,
 * and comparator and adapter fix the order and the cells. detail builds the Intent for a tapped
 * entry. show gets the grid and the script name. The button above the grid only starts the form.
 */
package com.normerex.campusapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.normerex.campusapp.classes.classBlackboard;
import com.normerex.campusapp.includes.BlackboardActivityAdapter;
import com.normerex.campusapp.includes.BlackboardActivityComparator;
import com.normerex.campusapp.includes.CityGrid;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Comparator;
import java.util.List;

/**
 * The Suche/Biete section: the chosen city's blackboard entries, newest first; a tap opens
 * BlackboardDetailActivity, the button above opens the form for a new entry. The delete path
 * returns here with the extra favExtra, which changes nothing: the list always shows every entry.
 */
public class BlackboardActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blackboard);
		// The form is started without extras, so its fields start empty and it sends web_id as an
		// empty string, which makes the saved entry a new one.
		findViewById(R.id.buttonNeu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BlackboardActivity.this, BlackboardNewActivity.class));
			}
		});
		new CityGrid<classBlackboard>() {
			@Override
			protected classBlackboard row(JSONObject json) throws JSONException {
				// Every key read here is required: getInt and getString throw JSONException when a
				// key is missing, and getInt also does when the value is not a number.
				classBlackboard entry = new classBlackboard();
				entry.setWebID(json.getInt("web_id"));
				entry.setCityID(json.getInt("city_id"));
				entry.setUserID(json.getString("user_id"));
				entry.setTitle(json.getString("title"));
				entry.setPrice(json.getString("price"));
				entry.setText(json.getString("text"));
				entry.setRightSide(json.getString("text"));
				entry.setContactPerson(json.getString("contact_person"));
				entry.setContactPhone(json.getString("contact_phone"));
				entry.setContactEmail(json.getString("contact_email"));
				entry.setCoverPicture(json.getString("cover_picture"));
				entry.setTitlePicture(json.getString("title_picture"));
				return entry;
			}

			@Override
			protected Comparator<classBlackboard> comparator() {
				return new BlackboardActivityComparator();
			}

			@Override
			protected ListAdapter adapter(Context context, List<classBlackboard> rows) {
				return new BlackboardActivityAdapter(context, rows);
			}

			@Override
			protected Intent detail(Context context, classBlackboard entry) {
				// Line breaks become <br> and a non-empty price is appended in bold. Text "a\nb"
				// with price "5" gives "a<br>b<br><br><b>Preis: 5</b>"; with an empty price it
				// gives just "a<br>b".
				String beschreibung = entry.getText().replace("\n", "<br>")
						+ (entry.getPrice().length() > 0 ? "<br><br><b>Preis: " + entry.getPrice() + "</b>" : "");
				// Only name and phone are given; the four address parts are passed empty.
				String kontakt = CityGrid.address(entry.getContactPerson(), "", "", "", "", entry.getContactPhone());
				// The id goes as a String extra, and the raw text and contact fields travel
				// alongside the formatted ones.
				return new Intent(context, BlackboardDetailActivity.class).putExtra("title", entry.getTitle())
						.putExtra("beschreibung", beschreibung).putExtra("text", kontakt).putExtra("oeffnungszeiten", "")
						.putExtra("email", entry.getContactEmail()).putExtra("webseite", "")
						.putExtra("titlePicture", entry.getTitlePicture()).putExtra("user_id", entry.getUserID())
						.putExtra("subtitle", entry.getPrice()).putExtra("text2", entry.getText())
						.putExtra("contact_person", entry.getContactPerson()).putExtra("contact_phone", entry.getContactPhone())
						.putExtra("contact_email", entry.getContactEmail()).putExtra("web_id", String.valueOf(entry.getWebID()));
			}
		}.show((GridView) findViewById(R.id.gridView1), "android_blackboard.php");
	}
}
