/*
 * Shows one campus entry passed in through the launching intent's extras: a bold title, an
 * HTML-rendered description, contact and opening-hours blocks, and e-mail and website lines, each
 * hidden when its extra is too short, plus an optional header picture. If the stored "ga_var"
 * setting is 1, a screen view is sent through a lazily created analytics tracker kept in
 * mTrackers. The header picture is fetched off the UI thread by the inner ImageLoader, whose
 * onPostExecute writes into the imageView field, so onCreate assigns that field before starting
 * the task. Click handlers open the website screen or an e-mail chooser, and the up and back paths
 * both play the reverse slide animation.
 */
package com.normerex.campusapp;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class CampusDetailActivity extends Activity {

	ImageView imageView;
	
	/**
	 * Keys for mTrackers; the single constant means getTracker builds at most one tracker per
	 * activity instance.
	 */
	public enum TrackerName {
		APP_TRACKER, // Tracker used only in this app.
	}

	public static int GENERAL_TRACKER = 0;

	/**
	 * Cache filled by getTracker; it is an instance field, so each new activity instance creates
	 * its own tracker.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	
	private static final String PROPERTY_ID = "UA-00000000-0";
	
	@SuppressLint({ "NewApi", "NewApi", "NewApi", "NewApi" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_campus_detail);
		
		int currentapiVersion = Build.VERSION.SDK_INT;

		// getActionBar exists only from API 11 on, hence the version check; older devices get no
		// up arrow.
		if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB) {
			ActionBar actionBar = getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}
		
		// Looks up the platform's action bar title view by name; if the id is not found,
		// findViewById returns null and the check below skips the typeface.
		int titleId = getResources().getIdentifier("action_bar_title", "id", "android");
		TextView yourTextView = (TextView) findViewById(titleId);

		Typeface font_bold = Typeface.createFromAsset(getAssets(), "font/Esphimere_Bold.otf");
		Typeface font_normal = Typeface.createFromAsset(getAssets(), "font/Esphimere.otf");
		
		if (yourTextView != null) yourTextView.setTypeface(font_normal);
		
		SharedPreferences settings = getSharedPreferences("CAMPUS_APP_SETTINGS", MODE_PRIVATE);
		// Defaults to 1, so tracking is on until another value is stored under "ga_var".
		int ga_var = settings.getInt("ga_var",1 );
		
		if (ga_var == 1) {
			Tracker t = (Tracker) getTracker( TrackerName.APP_TRACKER);
			t.setScreenName( settings.getString("CITY_TITLE", "CampusApp") + " | Campus | Detail");
			t.send(new HitBuilders.AppViewBuilder().build());
		}
		
		TextView textView = (TextView) findViewById(R.id.textView1);
		textView.setText(getIntent().getExtras().getString("title"));
		
		// From here on each extra is read with length(), so the launching intent must carry
		// beschreibung, text, oeffnungszeiten, email, webseite and titlePicture as non-null
		// strings.
		TextView textView2_beschreibung = (TextView) findViewById(R.id.textView_beschreibung);
		if (getIntent().getExtras().getString("beschreibung").length() > 0) {

		Spanned result_beschreibung = Html.fromHtml(getIntent().getExtras().getString("beschreibung"));
		textView2_beschreibung.setText(result_beschreibung);
		}
		else {
			textView2_beschreibung.setVisibility(View.GONE);
		}
		
		TextView textView2 = (TextView) findViewById(R.id.textView_kontakt);
		// Thresholds differ per field: contact and opening hours need more than 10 characters,
		// e-mail and website more than 5, the description at least one; for example a 10-character
		// contact string is hidden together with its heading.
		if (getIntent().getExtras().getString("text").length() > 10) {
			
			Spanned result = Html.fromHtml(getIntent().getExtras().getString("text"));
			textView2.setText(result);
		}
		else {
			textView2.setVisibility(View.GONE);
			
			// The section heading is hidden as well, so no empty titled block is left on screen.
			TextView textTitleKontakt = (TextView) findViewById(R.id.textTitle_kontakt);
			textTitleKontakt.setVisibility(View.GONE);
		}
		
		TextView textView3 = (TextView) findViewById(R.id.textView_oeffnungszeiten);
		if (getIntent().getExtras().getString("oeffnungszeiten").length() > 10) {
			Spanned result3 = Html.fromHtml(getIntent().getExtras().getString("oeffnungszeiten"));
			textView3.setText(result3);
		}
		else {
			textView3.setVisibility(View.GONE);
			
			TextView textTitleOeffnungszeiten = (TextView) findViewById(R.id.textTitle_oeffnungszeiten);
			textTitleOeffnungszeiten.setVisibility(View.GONE);
		}

		TextView textView4 = (TextView) findViewById(R.id.textView_email);
		if (getIntent().getExtras().getString("email").length() > 5) {
			textView4.setText(getIntent().getExtras().getString("email"));
		}
		else {
			textView4.setVisibility(View.GONE);
		}
		
		TextView textView5 = (TextView) findViewById(R.id.textView_webseite);
		if (getIntent().getExtras().getString("webseite").length() > 5) {
			textView5.setText(getIntent().getExtras().getString("webseite"));
		}
		else {
			textView5.setVisibility(View.GONE);
		}
		
		textView.setTypeface(font_bold);
		textView2_beschreibung.setTypeface(font_normal);
		textView2.setTypeface(font_normal);
		textView3.setTypeface(font_normal);
		textView4.setTypeface(font_normal);
		textView5.setTypeface(font_normal);
		
		// Same heading views as in the else branches above, looked up again so they get the bold
		// font whenever they are visible.
		TextView textView101 = (TextView) findViewById(R.id.textTitle_kontakt);
		TextView textView102 = (TextView) findViewById(R.id.textTitle_oeffnungszeiten);
		
		textView101.setTypeface(font_bold);
		textView102.setTypeface(font_bold);
		
		imageView = (ImageView) findViewById(R.id.title_image);
		
		// Only picture URLs longer than 10 characters are loaded; otherwise the image view keeps
		// its layout default.
		if (getIntent().getExtras().getString("titlePicture").length() > 10) {
			
			ImageLoader task = new ImageLoader(getBaseContext(), getIntent().getExtras().getString("titlePicture"));
			task.execute();
			
		}
		
		
		
	}
	
	//GOOGLE ANALYTICS
	synchronized Tracker getTracker(TrackerName trackerId) {
		// Creates the tracker only on the first request for a key, turning on verbose logging at
		// that moment; later calls return the cached instance, and synchronized keeps the
		// check-then-put together.
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
			
			Tracker t = analytics.newTracker(PROPERTY_ID);
			t.enableAdvertisingIdCollection(true);
			mTrackers.put(trackerId, t);

		}
		return mTrackers.get(trackerId);
	};
	
	@SuppressLint("NewApi")
	public void onClickWebseite(View v) {

		Intent slideactivity = new Intent(CampusDetailActivity.this,
				com.normerex.campusapp.CampusWebsiteActivity.class);

		Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
				getApplicationContext(), R.anim.animation_left_out,
				R.anim.animation_right_in).toBundle();
		
		// Forwards the same webseite extra shown in textView5, under the key "website".
		slideactivity.putExtra("website", getIntent().getExtras()
				.getString("webseite"));
		// The startActivity overload taking an options bundle needs API 16, which is why the
		// method carries the NewApi suppression.
		startActivity(slideactivity, bndlanimation);
	}
	
	public void onClickEmail(View v) {
		
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			// EXTRA_EMAIL takes an array of addresses; here it holds the single recipient from the
			// email extra.
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { getIntent().getExtras().getString("email") });
			// The chooser lets the user pick any app that handles ACTION_SEND with text/plain.
			startActivity(Intent.createChooser(emailIntent, "E-Mail versenden."));
			
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			// Called right after finish so the closing slide mirrors the one used when this screen
			// was opened.
			overridePendingTransition(R.anim.animation_right_out,
					R.anim.animation_left_in);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Same reverse slide as the up button, so both ways out look alike.
		overridePendingTransition(R.anim.animation_right_out,
				R.anim.animation_left_in);
	}

	/**
	 * Downloads the header bitmap from the given URL string on a background thread and shows it
	 * stretched to the full screen width at a 2:1 ratio.
	 */
	public class ImageLoader extends AsyncTask<Void, Void, Bitmap> {

		private Context context;
		private InputStream in;
		private String URL;

		ImageLoader(Context context, String Url) {

			this.URL = Url;
			this.context = context;
		}

		@Override
		protected void onPreExecute() {

			AssetManager assetMgr = context.getAssets();
			try {
				in = assetMgr.open(URL);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			// Stays null when the URL is malformed or the download fails, and decodeStream also
			// yields null for undecodable data; that null then reaches onPostExecute.
			Bitmap bitmap = null;
			URL url_connechtion;
			try {
				url_connechtion = new URL(URL);

				try {
					// The network read happens here in doInBackground so it stays off the main
					// thread.
					InputStream stream = url_connechtion.openConnection().getInputStream();
					bitmap = BitmapFactory.decodeStream(stream);
					stream.close();

				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {

			Display display = getWindowManager().getDefaultDisplay();
			DisplayMetrics outMetrics = new DisplayMetrics();
			display.getMetrics(outMetrics);

			float scWidth = outMetrics.widthPixels;

			imageView.getLayoutParams().width = (int) scWidth;
			// Height is half the width, for example a 1080-pixel-wide screen gives a 1080 by 540
			// area; FIT_XY then stretches the bitmap to exactly that box whatever its own ratio.
			imageView.getLayoutParams().height = (int) (scWidth * 0.5f);

			imageView.setImageBitmap(result);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		}
	}
	
}
