/*
 * Shows the chosen city's jobs in the grid. An anonymous CityGrid maps each JSON object to a
 * classJob and sorts and renders them with the jobs comparator and adapter. On a tap it builds the
 * detail Intent through CityGrid.address and CityGrid.campusDetail, the same helpers the Campus
 * tabs use. show gets the grid and "android_jobs.php".
 */
package com.normerex.campusapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.normerex.campusapp.classes.classJob;
import com.normerex.campusapp.includes.CityGrid;
import com.normerex.campusapp.includes.JobsActivityAdapter;
import com.normerex.campusapp.includes.JobsActivityComparator;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The Jobs section: the chosen city's jobs, newest first; a tap shows the job in
 * CampusDetailActivity.
 */
public class JobsActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid);
		new CityGrid<classJob>() {
			@Override
			protected classJob row(JSONObject json) throws JSONException {
				classJob job = new classJob();
				job.setWebID(json.getInt("web_id"));
				job.setCityID(json.getInt("city_id"));
				job.setTitle(json.getString("title"));
				job.setTeaser(json.getString("teaser"));
				try {
					// Only the day is parsed, in the device's default time zone because no zone is
					// set. A malformed date becomes a JSONException, like a missing key.
					job.setDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(json.getString("date")));
				} catch (ParseException e) {
					throw new JSONException("date: " + e.getMessage());
				}
				job.setAdressTitle(json.getString("adress_title"));
				job.setAdressStreet(json.getString("adress_street"));
				job.setAdressNumber(json.getString("adress_number"));
				job.setAdressCode(json.getString("adress_code"));
				job.setAdressTown(json.getString("adress_town"));
				job.setContactPhone(json.getString("contact_phone"));
				job.setContactEmail(json.getString("contact_email"));
				// The backend's key for the website is contact_web.
				job.setWebsite(json.getString("contact_web"));
				job.setCoverPicture(json.getString("cover_picture"));
				job.setTitlePicture(json.getString("title_picture"));
				return job;
			}

			@Override
			protected Comparator<classJob> comparator() {
				return new JobsActivityComparator();
			}

			@Override
			protected ListAdapter adapter(Context context, List<classJob> rows) {
				return new JobsActivityAdapter(context, rows);
			}

			@Override
			protected Intent detail(Context context, classJob job) {
				// Address title, full address and phone go into the single text extra.
				String text = CityGrid.address(job.getAdressTitle(), job.getAdressStreet(), job.getAdressNumber(),
						job.getAdressCode(), job.getAdressTown(), job.getContactPhone());
				// Jobs have no opening hours, so that argument is an empty string.
				return CityGrid.campusDetail(context, job.getTitle(), job.getTeaser(), text, "", job.getContactEmail(),
						job.getWebsite(), job.getTitlePicture());
			}
		}.show((GridView) findViewById(R.id.gridView1), "android_jobs.php");
	}
}
