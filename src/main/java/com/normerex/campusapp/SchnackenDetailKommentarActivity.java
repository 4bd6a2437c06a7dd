/*
 * Shows a form for writing a new comment on a selected Schnacken entry and posts it to a server
 * script. onCreate reads the entry id from the launching Intent, logs an analytics screen view
 * when the stored ga_var setting is 1, and wires the send button. A click checks the text and
 * connectivity, then starts a worker thread that calls setDataDirekt, and closes the activity at
 * once. setDataDirekt sends the escaped text, the user id from getEmailAccount and sSelected_id as
 * a form POST, and reads the reply into result. getEmailAccount resolves a user id once and keeps
 * it in the CAMPUS_APP_SETTINGS preferences.
 */
package com.normerex.campusapp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.adition.android.sdk.util.Log;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SchnackenDetailKommentarActivity extends Activity {
	public static int GENERAL_TRACKER = 0;
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
	public enum TrackerName {
		APP_TRACKER, // Tracker used only in this app.
	}
	/**
	 * Cache of analytics trackers, one per TrackerName; getTracker fills it on first use.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	ListAdapter dataList;
	String sSelected_id, sSelected_user;
	public EditText editKommentar;
	/**
	 * Response stream handed from the POST step to the reading step in setDataDirekt; it is not
	 * reset between calls.
	 */
	InputStream is;
	JSONArray jArray;
	/**
	 * Raw reply of the last send, with its lines joined without breaks; only logged.
	 */
	String result = "";
	JSONObject json_data;
	/**
	 * Created while the activity is constructed on the main thread, so runnables the worker thread
	 * posts here run on the main thread.
	 */
	final Handler mHandler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schnacken_kommentar_new);

		// Change Custom Title
		int titleId = getResources().getIdentifier("action_bar_title", "id", "android"); 
		TextView yourTextView = (TextView) findViewById(titleId);
		Typeface font_bold = Typeface.createFromAsset(getAssets(),"font/Esphimere_Bold.otf");
		Typeface font_normal = Typeface.createFromAsset(getAssets(),"font/Esphimere.otf");
		if (yourTextView != null) yourTextView.setTypeface(font_normal);
		
		// Google Analytics
		SharedPreferences settings = getSharedPreferences("CAMPUS_APP_SETTINGS", MODE_PRIVATE);
		// Analytics defaults to on: a missing ga_var key reads as 1, and any other stored value
		// skips the screen hit.
		int ga_var = settings.getInt("ga_var", 1);
		if(ga_var == 1) {			
			Tracker t = getTracker(SchnackenDetailKommentarActivity.TrackerName.APP_TRACKER);
			// The screen name is the stored city title, or CampusApp when unset, followed by " |
			// Schnacken".
			t.setScreenName(settings.getString("CITY_TITLE", "CampusApp") + " | Schnacken");
			t.send(new HitBuilders.AppViewBuilder().build());
		}
		
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		setTitle("Neuer Kommentar");
		if (yourTextView != null) yourTextView.setText("Neuer Kommentar");
		
		int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB){
            ActionBar actionBar = getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
    		actionBar.setHomeButtonEnabled(true);
        } else {
            ActionBar actionBar = getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
    		actionBar.setHomeButtonEnabled(true);
        } 

		editKommentar = (EditText)findViewById(R.id.editText);
		
		Intent intent = getIntent();
		// The entry id is the one extra used later, as the sSelected_id form field in
		// setDataDirekt.
		sSelected_id = intent.getStringExtra("sSelected_id");
		String sSelected_titel = intent.getStringExtra("sSelected_titel");
		String sSelected_text = intent.getStringExtra("sSelected_text");
		String sSelected_time = intent.getStringExtra("sSelected_time");
		Log.d("sSelected_user: ", sSelected_user);
		
		Log.d("SchnackenDetailActivity: ", "Start");		

		ActionBar ab = getActionBar();
		ab.setTitle("Neuer Kommentar");
		
		Button clickButton = (Button) findViewById(R.id.ButtonKommentarSenden);
		clickButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				EditText et_text = (EditText)findViewById(R.id.editText);			

				// Checks run in order: non-empty text, then connectivity, then at most 500
				// characters, and each failure shows its own toast and sends nothing. The "sent"
				// toast appears as soon as the text is non-empty, before the other two checks.
				if(et_text.length() > 0) {
					Toast.makeText(SchnackenDetailKommentarActivity.this, "Kommentar abgesendet.", Toast.LENGTH_SHORT).show();
					if(haveNetworkConnection() == true) {
						if(et_text.length() <= 500) {
							// make a new thread which do the action
							new Thread() {
								public void run() {
									try {
										Log.d("Test1a", "Test");																		
										// Reads the field again at send time through
										// editKommentar, which refers to the same R.id.editText
										// view checked above.
										setDataDirekt("https://www.studentenportal.example/0_App_SCHNITTSTELLE_schnacken/kommentar-setzten.php", editKommentar.getText().toString());
										
										Log.d("Test2a", "Test");	

										mHandler.post(new Runnable() {
											public void run() {
												SchnackenDetailKommentarActivity.this.runOnUiThread(new Runnable() {
										        	public void run() { }
												});
											}
										});
									} catch (Exception e) {
										Log.e("error: ", e.getMessage() );
									}
								}
							}.start();
							finish();
						} else {
							Toast.makeText(SchnackenDetailKommentarActivity.this, "Der Text hat zuviele Zeichen.", Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(SchnackenDetailKommentarActivity.this, "Du bist nicht mit dem Internet verbunden.", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(SchnackenDetailKommentarActivity.this, "Bitte fülle zuerst alle Felder aus.", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * True when any network whose type name is WIFI or MOBILE, ignoring case, is connected; other
	 * network types do not count. It is called on the main thread before sending and again on the
	 * worker thread inside setDataDirekt.
	 */
	boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    	case android.R.id.home:
	    		finish();
			     // The slide animation is set right after finish() so it applies to this closing
			     // transition.
			     overridePendingTransition(R.anim.animation_right_out, R.anim.animation_left_in);		     
			     return true;
		     default:
		    	 return super.onOptionsItemSelected(item);
	    }
	}
	
	/**
	 * Does nothing offline. The POST and the reading of the reply each catch their own exceptions
	 * and show a long error toast on the main thread. The reading step runs even after a failed
	 * POST and uses whatever stream is stored in is.
	 */
	void setDataDirekt(String link, String value){
		if(haveNetworkConnection() == true){
			ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
			try {
				List<NameValuePair> parameters = new ArrayList<NameValuePair>();
				parameters.add(new BasicNameValuePair("text", StringEscapeUtils.escapeJava(value)));
				// getEmailAccount also runs for the log below. The first call stores the id, so
				// both calls give the same value.
				parameters.add(new BasicNameValuePair("sSelected_user", getEmailAccount()));
				parameters.add(new BasicNameValuePair("sSelected_id", sSelected_id));
				
				Log.d("Schnacken-Lommentar: ", "START");
				Log.d("link:: ", link);
				Log.d("text: ", StringEscapeUtils.escapeJava(value));
				Log.d("sSelected_user: ", getEmailAccount());
				Log.d("sSelected_id: ", sSelected_id);	
				Log.d("Schnacken-Lommentar: ", "START");
				
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(link);
				httppost.setEntity(new UrlEncodedFormEntity(parameters));
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();		
			} catch(Exception e) {
				Log.e("error: ", "Fehler bei der http Verbindung "+e.toString());
				runOnUiThread(new Runnable() {
					public void run() { Toast.makeText(SchnackenDetailKommentarActivity.this, "Ein Fehler ist aufgetreten.", Toast.LENGTH_LONG).show(); }
				});
			}
			
			try{
				// Reply bytes are decoded as ISO-8859-1. readLine drops the line breaks, so a
				// reply with the lines "a" and "b" becomes "ab".
				BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null)
				{
					sb.append(line);
				}
				is.close();
				result = sb.toString();
				Log.d("GT1-JSON - result: ", result.toString());
			} catch(Exception e){
				Log.e("error: ", "Error converting result "+e.toString());
				runOnUiThread(new Runnable() {
					public void run() { Toast.makeText(SchnackenDetailKommentarActivity.this, "Ein Fehler ist aufgetreten.", Toast.LENGTH_LONG).show(); }
				});
			}
		}
	}
	
	/**
	 * Creates the tracker for a name on the first request, with verbose analytics logging and
	 * advertising-id collection on, and returns the cached one afterwards. It is synchronized so
	 * that two callers cannot both create one.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
	      GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
	      analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
	      Tracker t = (trackerId == TrackerName.APP_TRACKER) ? analytics.newTracker(PROPERTY_ID) : analytics.newTracker(PROPERTY_ID);
	      
	      t.enableAdvertisingIdCollection(true);
		  mTrackers.put(trackerId, t);
		}
	    return mTrackers.get(trackerId);
	}
	
	/**
	 * Returns the user id sent with each comment. A stored EMAIL_ID_USER is used when present.
	 * Otherwise the id is the last Google account name on the device, or else nomail@ plus
	 * MainActivity.pushID when that is neither empty nor "0", or else nomail@ plus 50 random
	 * characters. The result is stored so later calls reuse it.
	 */
	public String getEmailAccount() {
		String possibleEmail = "no mail";
		
		SharedPreferences settings = getSharedPreferences("CAMPUS_APP_SETTINGS", MODE_PRIVATE);
		MainActivity.EMAIL_ID_USER = settings.getString("EMAIL_ID_USER", "");
				
		Log.d("possibleEmail1",possibleEmail);

		if(MainActivity.EMAIL_ID_USER == "") {
			try {
				AccountManager am = AccountManager.get(this);
				// Only the last account's name is kept. With no accounts, or on any exception,
				// possibleEmail stays "no mail".
				Account[] accounts = am.getAccountsByType("com.google");
				for (Account account : accounts) {
				   possibleEmail = account.name;
				}
			} catch (Exception e) {}
		
			Log.d("possibleEmail1a","-" + possibleEmail + "-");
			Log.d("pushID", "-" + MainActivity.pushID + "-");
			
			if(possibleEmail == "no mail" || possibleEmail == "") {
				if(MainActivity.pushID != "" && MainActivity.pushID != "0") {
					possibleEmail = "nomail@" + MainActivity.pushID;
				} else {
					possibleEmail = "nomail@" + getRandomString(50);
				}
			}
			
			Log.d("possibleEmail1b",possibleEmail);
			// commit writes synchronously, so the id is saved before it is returned.
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("EMAIL_ID_USER", possibleEmail);
			editor.commit();
		} else {
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("EMAIL_ID_USER", MainActivity.EMAIL_ID_USER);
			editor.commit();
			
			possibleEmail = settings.getString("EMAIL_ID_USER", "");
			MainActivity.EMAIL_ID_USER = possibleEmail;
			
			Log.d("possibleEmail3",possibleEmail);
		}
		
		Log.d("MAIL: ",possibleEmail);
		return possibleEmail;
	}

	private static final String ALLOWED_CHARACTERS ="0123456789qwertyuiopasdfghjklzxcvbnm";
	/**
	 * Builds a string of the given length from the 36 lowercase letters and digits above, picking
	 * each with java.util.Random; a length of zero gives an empty string.
	 */
	private static String getRandomString(int sizeOfRandomString)
	{
		Random random = new Random();
	    StringBuilder sb = new StringBuilder(sizeOfRandomString);
	    for( int i = 0; i < sizeOfRandomString; ++i )
	    	sb.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));
	    return sb.toString();
	}
}
