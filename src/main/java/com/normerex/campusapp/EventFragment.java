/*
 * Builds one grid of the chosen city's events and returns it as the fragment's view. The page
 * index decides the "top" value passed with "android_events.php" to CityGrid.show. row parses each
 * event, reading begin as Berlin time, and comparator and adapter fix the order and the cells.
 * detail assembles an HTML text of begin, location and entry price for EventDetailActivity.
 */
package com.normerex.campusapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.normerex.campusapp.classes.classEvent;
import com.normerex.campusapp.includes.CityGrid;
import com.normerex.campusapp.includes.EventsActivityAdapter;
import com.normerex.campusapp.includes.EventsActivityComperator;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One page of the Events section: index 0 the city's coming events, index 1 its top events, each
 * sorted by begin; a tap opens EventDetailActivity.
 */
public class EventFragment extends Fragment {

	/**
	 * 1 selects top events; any other value is sent as "0".
	 */
	int index;

	public EventFragment(int index) {
		this.index = index;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GridView grid = (GridView) inflater.inflate(R.layout.activity_grid, container, false);
		new CityGrid<classEvent>() {
			@Override
			protected classEvent row(JSONObject json) throws JSONException {
				classEvent event = new classEvent();
				event.setWebID(json.getInt("web_id"));
				event.setCityID(json.getInt("city_id"));
				event.setTitle(json.getString("title"));
				event.setTeaser(json.getString("teaser"));
				// A new format is made for each row. Begin strings are read as Berlin local time,
				// so a stored 19:30:00 means 19:30 in Berlin whatever the device's time zone is.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
				format.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
				try {
					event.setBegin(format.parse(json.getString("begin")));
				} catch (ParseException e) {
					// A malformed begin is turned into a JSONException, so it fails the row the
					// same way a missing key does.
					throw new JSONException("begin: " + e.getMessage());
				}
				event.setPrice(json.getString("price"));
				// Only 1 counts as a top event; 0 or any other number gives false.
				event.setIsTopEvent(json.getInt("top_event") == 1);
				event.setLocationTitle(json.getString("location_title"));
				event.setLocationAdressStreet(json.getString("location_adress_street"));
				event.setLocationAdressNumber(json.getString("location_adress_number"));
				event.setLocationAdressCode(json.getString("location_adress_code"));
				event.setLocationAdressTown(json.getString("location_adress_town"));
				event.setExternalLink(json.getString("link_title"), json.getString("link_url"));
				event.setCoverPicture(json.getString("cover_picture"));
				event.setTitlePicture(json.getString("title_picture"));
				return event;
			}

			@Override
			protected Comparator<classEvent> comparator() {
				return new EventsActivityComperator();
			}

			@Override
			protected ListAdapter adapter(Context context, List<classEvent> rows) {
				return new EventsActivityAdapter(context, rows);
			}

			@Override
			protected Intent detail(Context context, classEvent event) {
				// Formats in Berlin time too, so the shown hour matches the stored one: a begin
				// stored as 19:30:00 shows as "Beginn: …, 19:30 Uhr".
				SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.GERMANY);
				format.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
				// An empty price adds no Eintritt line. The location has no phone, so "" is passed
				// for it.
				String text = "Beginn: " + format.format(event.getBegin()) + " Uhr<br>"
						+ CityGrid.address(event.getLocationTitle(), event.getLocationAdressStreet(),
								event.getLocationAdressNumber(), event.getLocationAdressCode(),
								event.getLocationAdressTown(), "")
						+ (event.getPrice().length() > 0 ? "<br>Eintritt: " + event.getPrice() : "");
				// Events have no opening hours or email, so those extras are empty strings; the
				// link title and URL fill the website extras.
				return new Intent(context, EventDetailActivity.class).putExtra("title", event.getTitle())
						.putExtra("beschreibung", event.getTeaser()).putExtra("text", text)
						.putExtra("oeffnungszeiten", "").putExtra("email", "")
						.putExtra("webseiteTitel", event.getLinkTitle()).putExtra("webseite", event.getLinkUrl())
						.putExtra("titlePicture", event.getTitlePicture()).putExtra("coverPicture", event.getCoverPicture());
			}
		}.show(grid, "android_events.php", "top", index == 1 ? "1" : "0");
		return grid;
	}
}
