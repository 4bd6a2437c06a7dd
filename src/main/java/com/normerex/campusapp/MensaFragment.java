/*
 * Builds one day's grid page. onCreateView works out the date by adding day to today and sends the
 * canteen id and that date to the menus script through BackendTask. It returns the grid empty and
 * fills it later on the UI thread: each row becomes a classMenu through menu(), the menus are
 * sorted, and info rows from infoRow and addInfoRow are put around them. The constructor's fields
 * are read only when the view is built.
 */
package com.normerex.campusapp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.normerex.campusapp.classes.classMenu;
import com.normerex.campusapp.includes.BackendTask;
import com.normerex.campusapp.includes.MensaActivityAdapter;
import com.normerex.campusapp.includes.MensaActivityComparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * One day of a canteen, day 0 being today: the day's menus from the backend sorted by title, then
 * the canteen's opening hours, e-mail and extra text as rows with web id 0.
 */
public class MensaFragment extends Fragment {

	/**
	 * Shown after the date heading when the answer has no rows, which also happens when the
	 * connection fails, because BackendTask then hands over an empty array.
	 */
	static final String CLOSED = "Geschlossen oder keine Angaben vorhanden.";

	/**
	 * Days added to the current date, so 0 is today and 1 is tomorrow.
	 */
	int day;
	int mensaID;
	/**
	 * These three texts become trailing info rows; addInfoRow leaves out a null or empty one.
	 */
	String opening;
	String email;
	String zusatz;

	public MensaFragment(int day, int mensaID, String opening, String email, String zusatz) {
		this.day = day;
		this.mensaID = mensaID;
		this.opening = opening;
		this.email = email;
		this.zusatz = zusatz;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final GridView grid = (GridView) inflater.inflate(R.layout.activity_grid, container, false);
		final Context context = getActivity();
		Calendar date = Calendar.getInstance();
		// Calendar carries the addition over month and year ends, so adding 3 days two days before
		// a month's end lands on the 1st of the month after next day, i.e. day 1 of the next month
		// plus one.
		date.add(Calendar.DAY_OF_MONTH, day);
		// The heading uses German weekday names whatever the device locale is.
		final String dayTitle = new SimpleDateFormat("EEEE, dd.MM.yyyy", Locale.GERMANY).format(date.getTime());
		// Locale.US keeps the script's date field in plain yyyy-MM-dd digits on any device.
		String datum = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.getTime());
		new BackendTask(BackendTask.DATEN + "android_menus.php", "mensa_id", String.valueOf(mensaID), "datum", datum) {
			@Override
			protected void onRows(JSONArray rows) throws JSONException {
				List<classMenu> menus = new ArrayList<classMenu>();
				for (int i = 0; i < rows.length(); i++) {
					menus.add(menu(rows.getJSONObject(i)));
				}
				// Sorting comes before the heading and info rows are added, so the comparator sees
				// only real menus and the heading stays first.
				Collections.sort(menus, new MensaActivityComparator());
				menus.add(0, infoRow(dayTitle, ""));
				// This checks rows and not menus, because menus already holds the heading here.
				if (rows.length() == 0) {
					menus.add(infoRow(CLOSED, ""));
				}
				// Opening hours, e-mail and extra text are added in this order after the menus and
				// after the closed notice.
				addInfoRow(menus, opening, "Öffnungszeiten");
				addInfoRow(menus, email, "E-Mail");
				addInfoRow(menus, zusatz, "Info");
				// This runs in onPostExecute on the UI thread, so the adapter can be set on the
				// grid directly.
				grid.setAdapter(new MensaActivityAdapter(context, menus));
			}
		}.execute();
		return grid;
	}

	/**
	 * Every key is read with a getter that throws JSONException when the key is missing. That
	 * exception leaves onRows, BackendTask only logs it, and the day's grid then gets no adapter
	 * at all.
	 */
	static classMenu menu(JSONObject row) throws JSONException {
		// Starts from an info row so that title and counter are set. The web id set just below is
		// what marks the row as a real menu.
		classMenu menu = infoRow(row.getString("title"), row.getString("counter"));
		menu.setWebID(row.getInt("web_id"));
		menu.setSubTitle(row.getString("sub_title"));
		menu.setPriceStudent(row.getDouble("price_student"));
		menu.setPriceStaff(row.getDouble("price_staff"));
		menu.setPriceGuest(row.getDouble("price_guest"));
		menu.setIsVegetarian(row.getInt("is_vegetarian"));
		menu.setIsVegan(row.getInt("is_vegan"));
		menu.setIsWithPork(row.getInt("is_with_pork"));
		menu.setIsWithBeef(row.getInt("is_with_beef"));
		menu.setIsWithChicken(row.getInt("is_with_chicken"));
		menu.setIsWithLamb(row.getInt("is_with_lamb"));
		menu.setIsWithFish(row.getInt("is_with_fish"));
		menu.setRating(row.getInt("rating"));
		menu.setInfo(row.getString("info"));
		menu.setZusatz(row.getString("zusatz"));
		menu.setAllergen(row.getString("allergen"));
		menu.setEnergy_kj(row.getInt("energy_kj"));
		menu.setEnergy_kcal(row.getInt("energy_kcal"));
		menu.setIngredient_fat(row.getInt("ingredient_fat"));
		menu.setIngredient_carb(row.getInt("ingredient_carb"));
		menu.setIngredient_protein(row.getInt("ingredient_protein"));
		return menu;
	}

	/** A row with web id 0, which the adapter draws with its title and counter only. */
	static classMenu infoRow(String title, String counter) {
		// Text fields get "" and prices get 0.0, so no field the menu rows fill is left unset.
		classMenu row = new classMenu();
		row.setTitle(title);
		row.setCounter(counter);
		row.setSubTitle("");
		row.setInfo("");
		row.setZusatz("");
		row.setAllergen("");
		row.setPriceStudent(0.0);
		row.setPriceStaff(0.0);
		row.setPriceGuest(0.0);
		return row;
	}

	static void addInfoRow(List<classMenu> rows, String text, String counter) {
		// Null and empty texts add no row, so a canteen without e-mail shows no E-Mail line.
		if (text != null && text.length() > 0) {
			rows.add(infoRow(text, counter));
		}
	}
}
