/*
 * Lets the user edit one of their own Schnacken posts and send the changes to a web endpoint.
 * onCreate fills the title and text fields from the intent extras and sets up the save button.
 * Tapping the button checks lengths on the UI thread, then runs setNewPost on a background thread.
 * setNewPost sends the escaped fields along with the post id, the city id and the user identifier
 * built by getEmailAccount. After an accepted upload, control returns to SchnackenActivity. Google
 * Analytics screen hits go through a lazily cached tracker.
 */
package com.normerex.campusapp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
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
import java.security.SecureRandom;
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

public class SchnackenEditPostActivity extends Activity {
    /**
     * Declared here, but this file never assigns or shows it.
     */
    ProgressDialog pd;
    
    //Felder für die Post-Daten
	String sSelected_titel;
	/**
	 * These fields hold the intent extras read in onCreate. Only sSelected_id is sent back to the
	 * server, as the key of the post being edited.
	 */
	String sSelected_text;
	String sSelected_time;
	String sSelected_id;
	String sSelected_user;
	
    //Zum Zeichen erlaubte Zeichen
    private static final String ALLOWED_CHARACTERS ="0123456789qwertyuiopasdfghjklzxcvbnm";
    
	/**
	 * Neither this nor the JSON fields below are read in this file. setNewPost assigns result and
	 * is.
	 */
	public static boolean checkIntent = false;
    String result = "";
    InputStream is;
    JSONArray jArray;
	JSONObject json_data;
	
	//Handler
	final Handler mHandler = new Handler();
	
	// Anlegen des GOGO ANALYTICS
	// Google Analytics:
    public static int GENERAL_TRACKER = 0;

    /**
     * Key for mTrackers. Each constant maps to at most one Tracker per activity instance.
     */
    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
    }
    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
    /**
     * Creates the tracker on the first request for a key and returns the cached one after that. It
     * is synchronized so two threads cannot both create and store a tracker for the same key. New
     * trackers log verbosely and collect the advertising id.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
            
            Tracker t = analytics.newTracker(PROPERTY_ID);
            
            
            t.enableAdvertisingIdCollection(true);
            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }
	
	
	
	@SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set before any findViewById call below, because those lookups would
        // return null without it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schnacken_new);
        Log.d("SchnackenEditPostActivity: ", "Start"); 
        
        setTitle("Beitrag bearbeiten");
        
        Intent intent = getIntent();
        
        // The sender passes these extras under the same names as the fields. A missing extra
        // leaves the field null.
        sSelected_id = intent.getStringExtra("sSelected_id");
        sSelected_titel = intent.getStringExtra("sSelected_titel");
        sSelected_text = intent.getStringExtra("sSelected_text");
        sSelected_time = intent.getStringExtra("sSelected_time");
        sSelected_user = intent.getStringExtra("sSelected_user");
        
        EditText titel = (EditText)findViewById(R.id.editTitel);
        EditText text = (EditText)findViewById(R.id.editText);
        
        // The server stores text escaped with escapeJava (see setNewPost), so it is unescaped here
        // for editing. An escaped newline such as "\n" shows again as a real line break.
        titel.setText(StringEscapeUtils.unescapeJava(sSelected_titel));
        text.setText(StringEscapeUtils.unescapeJava(sSelected_text));
        
        
        int titleId = 0;
        // Looks up the platform's own action-bar title view by resource name. The lookup can
        // return 0 or a view that is absent, so the typeface is applied only when the TextView is
        // non-null.
        titleId = getResources().getIdentifier("action_bar_title", "id","android");
        TextView yourTextView = (TextView) findViewById(titleId);
        
        Typeface font_normal = Typeface.createFromAsset(getAssets(), "font/Esphimere.otf");
        
        if (yourTextView != null) yourTextView.setTypeface(font_normal);
        
        //Analytics:
        SharedPreferences settings;
 		settings = this.getSharedPreferences("CAMPUS_APP_SETTINGS", Context.MODE_PRIVATE);
 		
 		// Tracking is on by default: a missing "ga_var" reads as 1. Any other stored value skips
 		// the screen hit.
 		int iGA_OK = settings.getInt("ga_var", 1);
 		if (iGA_OK == 1){
	        // Get tracker.
	        Tracker t = getTracker(TrackerName.APP_TRACKER);
	        
	        // If CITY_TITLE is not set, the screen is reported as "CampusApp | Schnacken".
	        String titleScreen = settings.getString("CITY_TITLE", "CampusApp");
	        	        
	        // Set screen name.
	        t.setScreenName(titleScreen + " | Schnacken");
	
	        // Send a screen view.
	        t.send(new HitBuilders.AppViewBuilder().build());
 		}	
        //Ende Analytics
        
        if (Build.VERSION.SDK_INT >= 11) {
    		// Both branches enable the up affordance, which onOptionsItemSelected handles as
    		// android.R.id.home.
    		getActionBar().setDisplayHomeAsUpEnabled(true);
    		getActionBar().setHomeButtonEnabled(true);
    	}
        else{
        	//Old SDK
        	getActionBar().setDisplayHomeAsUpEnabled(true);
    		getActionBar().setHomeButtonEnabled(true);
        }
        

        //Button Beitrag speichern:
        Button buttonPost = (Button) findViewById(R.id.ButtonEinstellen);
		// Validation happens in two stages. The title cap of 15 is checked here on the UI thread,
		// and the 50/500 caps are checked again on the worker thread.
		buttonPost.setOnClickListener(new View.OnClickListener(){
			@Override
            public void onClick(View v) {
				EditText et_titel = (EditText)findViewById(R.id.editTitel);
 			    EditText et_text = (EditText)findViewById(R.id.editText);
 			    
 			    String sTitel = et_titel.getText().toString();
 			    
 			    //Zusatzcheck Titel
 			    //Check Titel
 			    if (sTitel.length() > 15){
 			    	Toast.makeText(SchnackenEditPostActivity.this, "Dein Beitrags-Titel ist zu lang.", Toast.LENGTH_LONG).show();
 			    	// Example: a 20-character title is cut to its first 15 characters and written
 			    	// back. Nothing is sent, so the user must tap again to save.
 			    	String sNeuText = sTitel.substring(0, Math.min(sTitel.length(), 15));
 			    	
 			    	et_titel.setText(sNeuText);
 			    }
 			    else{
 			   
		 			// Both fields must be non-empty. Otherwise the short toast in the else branch
		 			// is shown and no thread starts.
		 			if (et_text.length() > 0 && et_titel.length() > 0 ){
		 				
		 				//Thread
		 		        Thread thread = new Thread() {

		 		            // The network call runs here and not on the UI thread, because Android
		 		            // rejects network access on the main thread. Toasts and navigation
		 		            // from this thread are posted back to the UI thread.
		 		            public void run() {
		 		       		
		 			        try {
		 			        	Log.d("Test1a","Test");
		 			     
		 			     
		 				        // The fields are read again inside the thread, so the values sent
		 				        // are the ones present when the thread runs.
		 				        EditText et_titel = (EditText)findViewById(R.id.editTitel);
		 				        EditText et_text = (EditText)findViewById(R.id.editText);
		 				     
		 				        String sTitel = et_titel.getText().toString();
		 				        String sText = et_text.getText().toString();
		 				        
		 				        Log.d("sTitel: ", sTitel);
		 				        Log.d("sText: ", sText);
		 				        
		 				       //Zusatzcheck:
		 				        if (sTitel.length() > 50 || sText.length() > 500){
		 				        	// Toasts must be shown on the UI thread
		 				        	runOnUiThread(new Runnable() {
		 				        		@Override
		 				        		public void run() {
		 				        			Toast.makeText(SchnackenEditPostActivity.this, "Der Text hat zuviele Zeichen.", Toast.LENGTH_LONG).show();
		 				        		}
		 				        	});
		 				        }
		 				        else{	
		 				        
		 				        	//Update zum Server:
		 				        	if (!setNewPost("https://www.studentboard.example/0_App_SCHNITTSTELLE_schnacken/beitrag-edit.php", sTitel, sText)) {
		 				        		runOnUiThread(new Runnable() {
		 				        			@Override
		 				        			public void run() {
		 				        				Toast.makeText(SchnackenEditPostActivity.this, "Ein Fehler ist aufgetreten.", Toast.LENGTH_LONG).show();
		 				        			}
		 				        		});
		 				        		return;
		 				        	}
		 				        	
		 				        	
		 				        	Log.d("Test2a","Test");
		 				        	 
				    			    // mHandler was created with the activity on the main thread,
				    			    // so this posts to the UI thread. The inner runOnUiThread then
				    			    // runs immediately.
				    			    mHandler.post(new Runnable() {
				    			        @Override
				    			        public void run() {
				    			        	runOnUiThread(new Runnable() {
				    			                @Override
				    			                public void run() {
				    			                	
				    			                	Toast toast = Toast.makeText(SchnackenEditPostActivity.this, "Beitrag wurde bearbeitet.", Toast.LENGTH_LONG);
				    						    	toast.show();
				    						    	
				    						    	Intent intent_SchnackenActivity = new Intent(SchnackenEditPostActivity.this,SchnackenActivity.class);
				    	     					    // CLEAR_TOP: if SchnackenActivity is already in the
				    	     					    // back stack, the activities above it are removed,
				    	     					    // including this editor.
				    	     					    intent_SchnackenActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    	     					    SchnackenEditPostActivity.this.startActivity(intent_SchnackenActivity);
				    			                }
				    			        	});
				    			        }
				    			    });
		 				        }    
		 				        
		 	        		} catch (Exception e) {
		 		    	        // Any exception on the worker thread ends here and is only logged.
		 		    	        // The user gets no message.
		 		    	        Log.e("error: ", e.getMessage());
		 		    	  } 
		 		           }
		 		      };

		 		      thread.start();
		 		      
		 			}
		 			else{
		 				Toast toast = Toast.makeText(SchnackenEditPostActivity.this, "Bitte f\u00fclle zuerst alle Felder aus.", Toast.LENGTH_SHORT);
				    	toast.show();
		 			
		 			}
 			    }

			}
		});
        
        //ENDE SETONCLICKLISTENER
        
        
        
  
  }
	
	@Override
	  public boolean onOptionsItemSelected(MenuItem item) 
	  {
	    switch (item.getItemId()) 
	    {
	    case android.R.id.home:
			// app icon in action bar clicked; go home
			finish();
			// Plays the slide-out animation while the activity finishes.
			this.overridePendingTransition(R.anim.animation_right_out, R.anim.animation_left_in);
			
			return true;
	    default:
	      return super.onOptionsItemSelected(item);
	    }
	  	
	  }
    
    
    //Bearbeiteten Beitrag zum Server senden; false when offline or no answer could be had
    boolean setNewPost(String LINK_STRING, String titel, String text){
    	Log.d("Test", "Test");
    	// Returns false without any request when neither a Wi-Fi nor a mobile network is
    	// connected.
    	if (haveNetworkConnection() == true){
    		
    		ArrayList<NameValuePair> namevaluepairs = new ArrayList<NameValuePair>();
    		
			try{
		 			
				SharedPreferences settings;
		 		settings = this.getSharedPreferences("CAMPUS_APP_SETTINGS", Context.MODE_PRIVATE);
		 		// An unset city id is sent as "0".
		 		int iCITY_ID_int = settings.getInt("CITY_ID", 0);
		 		String iCITY_ID = iCITY_ID_int + "";
		 		
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		 		
				Log.d("titel", titel + "-");		 		
				Log.d("text", text + "-");	
		    	Log.d("getEmailAccount()", getEmailAccount());
		    	
				// Title and text are escaped with escapeJava, which onCreate undoes when the post
				// is edited again. For example, a line break travels as the two characters "\n".
				nameValuePairs.add(new BasicNameValuePair("titel",StringEscapeUtils.escapeJava(titel)));
				nameValuePairs.add(new BasicNameValuePair("text", StringEscapeUtils.escapeJava(text)));
				// getEmailAccount may create and persist a new identifier as a side effect of this
				// call.
				nameValuePairs.add(new BasicNameValuePair("sSelected_user", getEmailAccount()));
				nameValuePairs.add(new BasicNameValuePair("city", iCITY_ID));
				nameValuePairs.add(new BasicNameValuePair("sSelected_id", sSelected_id));
			    
				
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(LINK_STRING);
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				// Blocking request on the calling thread. Any connection or protocol exception
				// makes the method return false.
				HttpResponse response = httpclient.execute(httppost);
				
				
				HttpEntity entity = response.getEntity();
	
				is=entity.getContent();
	
			}catch(Exception e){
				Log.e("error: ","Fehler bei der http Verbindung "+e.toString());
				return false;
			}
	
			try{
				// The body is decoded as ISO-8859-1 and its lines are joined with the line breaks
				// removed. For example, "ok\n1" becomes "ok1".
				BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null)
				{
					sb.append(line);
				}
				is.close();
	
				result=sb.toString();
					
				Log.d("GT1-JSON - result: ", result.toString());
				// Success means only that a response body was read completely. Its content is
				// stored in result but not checked.
				return true;
			}
			catch(Exception e){
				Log.e("error: ","Error converting result "+e.toString());
			}

		}//ENDE APN CHECK
		return false;
    }
    
    /**
     * Returns true if any reported network of type WIFI or MOBILE is connected. Networks of other
     * types do not count.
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
    
    /**
     * Returns the identifier sent as sSelected_user and always writes it back to "EMAIL_ID_USER".
     * The value is also mirrored in the static MainActivity.EMAIL_ID_USER.
     */
    public String getEmailAccount(){
    	
    	SharedPreferences settings = getSharedPreferences("CAMPUS_APP_SETTINGS", Context.MODE_PRIVATE);
		MainActivity.EMAIL_ID_USER = settings.getString("EMAIL_ID_USER", "");
		
		String possibleEmail="no mail";
		 
		Log.d("possibleEmail1", possibleEmail);
		
		// This branch runs when the lookup yields the empty default, which means no identifier has
		// been stored yet.
		if (MainActivity.EMAIL_ID_USER == ""){
		
			//LaeMailAdresse Automatisch des Users heraus:
		try{
	        Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
	        for (Account account : accounts) {
	                 // When there are several Google accounts, the last one in the returned array
	                 // is used.
	                 possibleEmail = account.name;
	        }
	    }
		catch(Exception e){
			Log.i("Exception", "Exception:" + e);
	    }
	    
		
		Log.d("possibleEmail1a", "-" + possibleEmail + "-");
		Log.d("pushID", "-" + MainActivity.pushID + "-");
		
		if (possibleEmail == "no mail" || possibleEmail == ""){
			// Fallback order: a usable push id gives "nomail@" followed by that id. Otherwise a
			// random 50-character suffix is generated, so the identifier stays stable only because
			// it is saved below.
			if (MainActivity.pushID != "" && MainActivity.pushID != "0"){
				possibleEmail = "nomail@" + MainActivity.pushID;
			}
			else {
				possibleEmail = "nomail@"+getRandomString(50);
			}
		}
		
		Log.d("possibleEmail1b", possibleEmail);
		
		SharedPreferences.Editor editor = settings.edit();
        editor.putString("EMAIL_ID_USER", possibleEmail);
        // commit writes synchronously, so later calls, including ones from other threads, read the
        // same identifier back.
        editor.commit();
		}
		else{
			SharedPreferences.Editor editor = settings.edit();
	        editor.putString("EMAIL_ID_USER", MainActivity.EMAIL_ID_USER);
	        editor.commit();
	        
	        // Reads back the value just stored, so the returned identifier matches the preference.
	        MainActivity.EMAIL_ID_USER = settings.getString("EMAIL_ID_USER", "");
	        possibleEmail = MainActivity.EMAIL_ID_USER;
	        Log.d("possibleEmail3", possibleEmail);
		}
		
		Log.d("MAIL: ", possibleEmail);
	    
		return possibleEmail;
	}
    
    
    
    /**
     * Each character is drawn independently from the 36 characters of ALLOWED_CHARACTERS, using
     * SecureRandom. For example, a size of 50 gives 50 characters, each lowercase a to z or a
     * digit.
     */
    private static String getRandomString(final int sizeOfRandomString)
	    {
	        final Random random=new SecureRandom();
	        final StringBuilder sb=new StringBuilder(sizeOfRandomString);
	        for (int i=0;i<sizeOfRandomString;++i)
	            sb.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));
	        return sb.toString();
    }
  
}
