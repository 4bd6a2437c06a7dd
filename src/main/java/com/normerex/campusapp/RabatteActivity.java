/*
 * Fills the four hooks of an anonymous CityGrid. show() posts the stored city to the deals script
 * and calls row() for each JSON object. It sorts the result with comparator(), sets the list from
 * adapter() on the grid, and on a tap starts the intent from detail() for that deal.
 */
package com.normerex.campusapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.normerex.campusapp.classes.classDeal;
import com.normerex.campusapp.includes.CityGrid;
import com.normerex.campusapp.includes.RabatteActivityAdapter;
import com.normerex.campusapp.includes.RabatteActivityComparator;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Comparator;
import java.util.List;

/**
 * The Rabatte section: the chosen city's deals; a tap shows the deal in CampusDetailActivity with
 * its opening hours, address and contact.
 */
public class RabatteActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid);
		new CityGrid<classDeal>() {
			@Override
			protected classDeal row(JSONObject json) throws JSONException {
				classDeal deal = new classDeal();
				deal.setWebID(json.getInt("web_id"));
				deal.setCityID(json.getInt("city_id"));
				deal.setTitle(json.getString("title"));
				deal.setTeaser(json.getString("teaser"));
				deal.setOeffnungszeiten(json.getString("oeffnungszeiten"));
				deal.setAdressTitle(json.getString("adress_title"));
				deal.setAdressStreet(json.getString("adress_street"));
				deal.setAdressNumber(json.getString("adress_number"));
				deal.setAdressCode(json.getString("adress_code"));
				deal.setAdressTown(json.getString("adress_town"));
				deal.setContactPhone(json.getString("contact_phone"));
				deal.setContactEmail(json.getString("contact_email"));
				// The backend's contact_web field is kept as the deal's website.
				deal.setWebsite(json.getString("contact_web"));
				deal.setCoverPicture(json.getString("cover_picture"));
				deal.setTitlePicture(json.getString("title_picture"));
				return deal;
			}

			@Override
			protected Comparator<classDeal> comparator() {
				return new RabatteActivityComparator();
			}

			@Override
			protected ListAdapter adapter(Context context, List<classDeal> rows) {
				return new RabatteActivityAdapter(context, rows);
			}

			@Override
			protected Intent detail(Context context, classDeal deal) {
				// Joins the non-blank lines with <br>. For example, title "Shop", street
				// "Hauptstr.", empty number, code, town and phone give "Shop<br>Hauptstr.". The
				// line " " and the empty phone are skipped, and a phone "123" would add "Tel.:
				// 123".
				String text = CityGrid.address(deal.getAdressTitle(), deal.getAdressStreet(), deal.getAdressNumber(),
						deal.getAdressCode(), deal.getAdressTown(), deal.getContactPhone());
				// The teaser goes in as beschreibung and the built address as text; a null value
				// becomes "".
				return CityGrid.campusDetail(context, deal.getTitle(), deal.getTeaser(), text, deal.getOeffnungszeiten(),
						deal.getContactEmail(), deal.getWebsite(), deal.getTitlePicture());
			}
		}.show((GridView) findViewById(R.id.gridView1), "android_deals.php");
	}
}
