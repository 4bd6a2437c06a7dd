/*
 * Lets the user change the text of an existing Schnacken comment and submit it to a server script.
 * onCreate fills the text field with the passed-in text, Java-unescaped, and a click on the send
 * button starts a worker thread that calls setNewPost. setNewPost posts the escaped text, the user
 * id from getEmailAccount, the stored city id and sSelected_id. On true the worker confirms and
 * returns to SchnackenActivity; on false it shows an error toast. getEmailAccount resolves a user
 * id once and keeps it in the CAMPUS_APP_SETTINGS preferences.
 */
package com.normerex.campusapp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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

public class SchnackenEditKommentareActivity extends Activity {
	public static int GENERAL_TRACKER = 0;
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
	public static boolean checkIntent = false;
	public enum TrackerName {
		APP_TRACKER, // Tracker used only in this app.
	}
	/**
	 * Cache of analytics trackers, one per TrackerName; getTracker fills it on first use.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	String sSelected_id;
	/**
	 * Response stream handed from the POST step to the reading step in setNewPost.
	 */
	InputStream is;
	JSONArray jArray;
	/**
	 * Raw reply of the last send, with its lines joined without breaks; only logged.
	 */
	String result = "";
	JSONObject json_data;
	ProgressDialog pd;
	String sSelected_text;
	String sSelected_time;
	String sSelected_user;

	@SuppressLint("NewApi") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the new-comment layout, so the text field and send button ids match that screen.
		setContentView(R.layout.activity_schnacken_kommentar_new);

		Log.d("SchnackenEditPostActivity: ", "Start");		
		setTitle("Beitrag bearbeiten");
		
		Intent intent = getIntent();
		sSelected_id = intent.getStringExtra("sSelected_id");
		sSelected_text = intent.getStringExtra("sSelected_text");
		sSelected_time = intent.getStringExtra("sSelected_time");
		sSelected_user = intent.getStringExtra("sSelected_user");
		
		EditText text = (EditText)findViewById(R.id.editText);
		// Reverses Java escaping on the passed text, e.g. backslash-n back to a line break.
		// setNewPost escapes it again before sending, so the text goes back in the same form.
		text.setText(StringEscapeUtils.unescapeJava(sSelected_text));	
		
		// Change Custom Title
		int titleId = getResources().getIdentifier("action_bar_title", "id", "android"); 
		// Platform action bar title view found by resource name; it may be absent, hence the null
		// check.
		TextView yourTextView = (TextView) findViewById(titleId);
		Typeface font_bold = Typeface.createFromAsset(getAssets(),"font/Esphimere_Bold.otf");
		Typeface font_normal = Typeface.createFromAsset(getAssets(),"font/Esphimere.otf");
		if (yourTextView != null) yourTextView.setTypeface(font_normal);
		
		// Google Analytics
		SharedPreferences settings = getSharedPreferences("CAMPUS_APP_SETTINGS", MODE_PRIVATE);
		// Analytics defaults to on: a missing ga_var key reads as 1, and any other value skips the
		// screen hit.
		int ga_var = settings.getInt("ga_var", 1);
		if(ga_var == 1) {
			Tracker t = getTracker(SchnackenEditKommentareActivity.TrackerName.APP_TRACKER);
			t.setScreenName(settings.getString("CITY_TITLE", "CampusApp") + " | Schnacken");
			t.send(new HitBuilders.AppViewBuilder().build());
		}
		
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
        Button addNew = (Button) findViewById(R.id.ButtonKommentarSenden);
        addNew.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EditText et_text = (EditText)findViewById(R.id.editText);			
				// Connectivity is not checked here. setNewPost returns false when offline, which
				// leads to the error toast.
				if(et_text.length() > 0) {
					if(et_text.length() <= 500) {
						// make a new thread which do the action
						new Thread() {
							public void run() {
								try {
									Log.d("Test1a", "Test");									
									
									EditText text = (EditText)findViewById(R.id.editTitel);
									EditText et_text = (EditText)findViewById(R.id.editText);
									// Text is read from the view on the worker thread; only the
									// length check ran on the main thread.
									String sText = et_text.getText().toString();
									
									Log.d("sText: ", sText);
																		
									// A false result shows the error toast and ends the thread
									// before the success path.
									if(!setNewPost("https://www.studentenportal.example/0_App_SCHNITTSTELLE_schnacken/kommentare-edit.php", sText)) {
										runOnUiThread(new Runnable() {
											public void run() { Toast.makeText(SchnackenEditKommentareActivity.this, "Ein Fehler ist aufgetreten.", Toast.LENGTH_LONG).show(); }
										});
										return;
									}

									Log.d("Test2a", "Test");	

									// mHandler posts to the main thread, so the inner
									// runOnUiThread runs its body immediately there.
									mHandler.post(new Runnable() {
										public void run() {
											SchnackenEditKommentareActivity.this.runOnUiThread(new Runnable() {
									        	public void run() {
									        		Toast.makeText(SchnackenEditKommentareActivity.this, "Beitrag wurde bearbeitet.", Toast.LENGTH_LONG).show();
									        		
									        		Intent intent_7 = new Intent(SchnackenEditKommentareActivity.this, SchnackenActivity.class);
									        		// CLEAR_TOP brings an existing SchnackenActivity to
									        		// the front and closes the screens above it,
									        		// including this one.
									        		intent_7.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									        		startActivity(intent_7);
									        	}
									        });
										}
									});
								} catch (Exception e) {
									Log.e("error: ", e.getMessage() );
								}
							}
						}.start();
					} else {
						Toast.makeText(SchnackenEditKommentareActivity.this, "Der Text hat zuviele Zeichen.", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(SchnackenEditKommentareActivity.this, "Bitte fülle zuerst alle Felder aus.", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    	case android.R.id.home:
	    		finish();
			     overridePendingTransition(R.anim.animation_right_out, R.anim.animation_left_in);		     
			     return true;
		     default:
		    	 return super.onOptionsItemSelected(item);
	    }
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so its posts run on the main
	 * looper.
	 */
	final Handler mHandler = new Handler();
	/**
	 * Creates the tracker for a name on the first request, with verbose logging and advertising-id
	 * collection on, and then returns the cached one. It is synchronized so that two callers
	 * cannot both create one.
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
	
	/** Sends the edited comment; false when offline or the answer could not be had. */
	boolean setNewPost(String link, String text){
		Log.d("Test", "Test");
		// Returns true only when the POST succeeded and the whole reply was read into result; the
		// reply's content is not inspected.
		if(haveNetworkConnection() == true){
			ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
			try {				
				SharedPreferences settings = getSharedPreferences("CAMPUS_APP_SETTINGS", MODE_PRIVATE);
				// The city id is sent as a decimal string; a missing CITY_ID sends "0".
				String userCityId = String.valueOf(settings.getInt("CITY_ID", 0));

				List<NameValuePair> parameters = new ArrayList<NameValuePair>();
				Log.d("text", text + "-");
				Log.d("getEmailAccount()", getEmailAccount());
					
				parameters.add(new BasicNameValuePair("text", StringEscapeUtils.escapeJava(text)));
				// The getEmailAccount call in the log above already stored the id, so this call
				// returns the same value.
				parameters.add(new BasicNameValuePair("sSelected_user", getEmailAccount()));
				parameters.add(new BasicNameValuePair("city", userCityId));
				parameters.add(new BasicNameValuePair("sSelected_id", sSelected_id));				
					
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(link);
				httppost.setEntity(new UrlEncodedFormEntity(parameters));
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			} catch(Exception e) {
				Log.e("error: ", "Fehler bei der http Verbindung "+e.toString());
				// A failed POST returns false at once, so the reading step runs only on a stream
				// from this call.
				return false;
			}
			try{
				// Decoded as ISO-8859-1. readLine drops the line breaks, so the lines "a" and "b"
				// become "ab".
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
				return true;
			} catch(Exception e){
				Log.e("error: ", "Error converting result "+e.toString());
			}
		}
		// Reached when offline or when reading the reply failed.
		return false;
	}
	
	/**
	 * True when any network whose type name is WIFI or MOBILE, ignoring case, is connected; other
	 * network types do not count. Here it is called only from setNewPost on the worker thread.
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
		
	/**
	 * Returns the user id sent with the edit. A stored EMAIL_ID_USER is used when present.
	 * Otherwise the id is the last Google account name, or else nomail@ plus MainActivity.pushID
	 * when that is neither empty nor "0", or else nomail@ plus 50 random characters. The result is
	 * stored for reuse.
	 */
	public String getEmailAccount() {
		String possibleEmail = "no mail";
		
		SharedPreferences settings = getSharedPreferences("CAMPUS_APP_SETTINGS", MODE_PRIVATE);
		MainActivity.EMAIL_ID_USER = settings.getString("EMAIL_ID_USER", "");
				
		Log.d("possibleEmail1",possibleEmail);
		
		if(MainActivity.EMAIL_ID_USER == "") {
			try {
				AccountManager am = AccountManager.get(this);
				Account[] accounts = am.getAccountsByType("com.google");
				// Only the last account's name is kept; with no accounts possibleEmail stays "no
				// mail".
				for (Account account : accounts) {
					possibleEmail = account.name;
				}
			} catch (Exception e) {
				// An exception is logged and leaves possibleEmail at "no mail", which leads to the
				// nomail@ fallbacks below.
				Log.i("Exception", "Exception:" + e);
			}
		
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
			SharedPreferences.Editor editor = settings.edit();
			// commit writes synchronously, so the id is saved before it is returned.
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
}
