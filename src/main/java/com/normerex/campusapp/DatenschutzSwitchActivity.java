/*
 * Privacy settings screen whose toggle shows and sets the analytics flag "ga_var" in the
 * "CAMPUS_APP_SETTINGS" preferences: 1 means on and 0 means off. Screens such as
 * DakWebViewActivity read that flag in onCreate and send a screen view only when it equals 1. An
 * image button opens the privacy page in CampusWebsiteActivity, and the title bar and four labels
 * get custom fonts. This screen also sends its own screen view when the flag is 1, and offers the
 * same options menu and slide animations as the other screens.
 */
package com.normerex.campusapp;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.adition.android.sdk.AditionView;
import com.adition.android.sdk.util.Log;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class DatenschutzSwitchActivity extends Activity {

	private AditionView aditionView;
	
	 /**
	  * Analytics property ID passed to newTracker for every tracker this screen builds.
	  */
	 private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
	 public static int GENERAL_TRACKER = 0;
	 
	 public enum TrackerName {
	        APP_TRACKER, // Tracker used only in this app.       
	    }

    /**
     * Holds at most one Tracker per TrackerName for this activity instance; it is filled only in
     * getTracker.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datenschutzswitch);
		
		
		
		ToggleButton b = (ToggleButton) findViewById(R.id.toggleButton1);
		
		SharedPreferences settings = this.getSharedPreferences("CAMPUS_APP_SETTINGS", MODE_PRIVATE);
	    // Missing flag counts as 1, so the toggle starts checked and analytics is on until the
	    // user switches it off.
	    int ga_var = settings.getInt("ga_var",1);
	        
        // The toggle's starting state mirrors the stored flag; any stored value other than 1 shows
        // as off.
        if (ga_var == 1) {
      	  b.setChecked(true);
        }  else  {
      	  b.setChecked(false);
        }
	    
	   
		
        ImageButton  imageButton1 = (ImageButton) findViewById(R.id.imageButton1);	
        
	    imageButton1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent slideactivityDatenschutz = new Intent (DatenschutzSwitchActivity.this, CampusWebsiteActivity.class);
				 Bundle bndlanimationDatenschutz =
				 ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation_left_out,
				 R.anim.animation_right_in).toBundle();
				 // CampusWebsiteActivity reads the page to show from the "website" extra.
				 slideactivityDatenschutz.putExtra("website", "http://legal.student-guide.example/datenschutz.php");   
				 startActivity(slideactivityDatenschutz, bndlanimationDatenschutz);
				
			}
		});
        
        
        // By the time onClick runs, the ToggleButton has already flipped, so isChecked reports the
        // new state the user chose.
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ToggleButton b = (ToggleButton) findViewById(R.id.toggleButton1);
                if (b.isChecked()) {
                	Log.d("Toggle:", "click an");
                	
                	 SharedPreferences settings = getSharedPreferences("CAMPUS_APP_SETTINGS", MODE_PRIVATE);
             	    SharedPreferences.Editor editor = settings.edit();
             	    
             	    // commit writes synchronously, so a screen opened right after this click reads
             	    // the new value in its onCreate.
             	    editor.putInt("ga_var", 1);
             	    
             	   editor.commit();
             	   
                	
                } else {
                	Log.d("Toggle:", "click aus");
                	
                	  SharedPreferences settings = getSharedPreferences("CAMPUS_APP_SETTINGS", MODE_PRIVATE);
                	    SharedPreferences.Editor editor = settings.edit();
                	    
                	    // Storing 0 disables the screen views, because readers send them only when
                	    // the value equals exactly 1.
                	    editor.putInt("ga_var", 0);
                	    
                	   editor.commit();
                	
                }
            }
        });
		
		
		 // Finds the platform action bar title view by resource name; it may be absent, hence the
		 // null check before its font is set.
		 int titleId =  getResources().getIdentifier("action_bar_title", "id", "android");
	        TextView yourTextView = (TextView) findViewById(titleId);
	        Typeface font_bold = Typeface.createFromAsset(getAssets(), "font/Esphimere_Bold.otf"); 
	        Typeface font_normal = Typeface.createFromAsset(getAssets(), "font/Esphimere.otf"); 
	        if (yourTextView != null) yourTextView.setTypeface(font_normal);
	        
	        TextView tv1,tv2,tv3,tv4 ; // declaring our textview variable
	        tv1 = (TextView)findViewById(R.id.textView1);
	        tv2 = (TextView)findViewById(R.id.textView2);
	        tv3 = (TextView)findViewById(R.id.textView3);
	        tv4 = (TextView)findViewById(R.id.textView4);
	         // The first three labels use the bold face and the fourth the regular face.
	         tv1.setTypeface(font_bold);
	         tv2.setTypeface(font_bold);
	         tv3.setTypeface(font_bold);
	         tv4.setTypeface(font_normal);
	    
        	// Uses the value read when onCreate started, so flipping the toggle later affects only
        	// screens opened afterwards, not this screen view.
        	if (ga_var == 1) {
			  Tracker t = getTracker(
		                TrackerName.APP_TRACKER);
		        
		        // Set screen name.
		        t.setScreenName(settings.getString("CITY_TITLE", "CampusApp") + " | DAK Liste");

		        // Send a screen view.
		        t.send(new HitBuilders.AppViewBuilder().build());
        	}
	     
	    
	        
	        // Home-as-up is enabled only where the action bar API exists, and routes the icon tap
	        // to the android.R.id.home case below.
	        int currentapiVersion = Build.VERSION.SDK_INT;
			if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB) {
				ActionBar actionBar = getActionBar();
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setHomeButtonEnabled(true);
				}
		
		
		
	}

	

	/**
	 * On the first call for a name it creates a tracker for PROPERTY_ID with a VERBOSE logger and
	 * advertising ID collection, then caches it. Later calls return the cached tracker;
	 * synchronized stops two concurrent first calls from each building one.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
    	 if (!mTrackers.containsKey(trackerId)) {
    		 GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
             com.google.android.gms.analytics.Logger logger = analytics.getLogger();
             logger.setLogLevel(Logger.LogLevel.VERBOSE);
    		 Tracker t = analytics.newTracker(PROPERTY_ID);
    		 t.enableAdvertisingIdCollection(true);
            mTrackers.put(trackerId, t);
           
    	 }
         return mTrackers.get(trackerId);
    	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	      super.onCreateOptionsMenu(menu);
	      getMenuInflater().inflate(R.menu.main, menu);
	      return true;

	 }
	
	/**
	 * NewApi is suppressed because makeCustomAnimation and startActivity with an options Bundle
	 * need a newer API level than the HONEYCOMB check guards.
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	     switch (item.getItemId()) {
	          // Each case returns true once it has handled its item; the home case closes this
	          // screen with the reverse slide.
	          case android.R.id.home:
	           // Up button: close this screen with the slide-back animation.
	           finish();
	           overridePendingTransition(R.anim.animation_right_out,
	                   R.anim.animation_left_in);
	           return true;
	          case R.id.action_standortwechsel:
	           Intent slideactivitySW = new Intent (DatenschutzSwitchActivity.this, StandortwechselActivity.class);
	           Bundle bndlanimationSW =
	                    ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation_left_out,
	                      R.anim.animation_right_in).toBundle();
	           startActivity(slideactivitySW, bndlanimationSW);
	           return true;
	           
	          case R.id.action_standortwechselMensa:
		           Intent slideactivityMW = new Intent (DatenschutzSwitchActivity.this, MensawechselActivity.class);
		           Bundle bndlanimationMW =
		                    ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation_left_out,
		                      R.anim.animation_right_in).toBundle();
		           startActivity(slideactivityMW, bndlanimationMW);
		           return true;
		           
	          case R.id.action_lieblingsessen: 
		           Intent slideactivityLE = new Intent (DatenschutzSwitchActivity.this, LEActivity.class);
		           Bundle bndlanimationLE =
		                    ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation_left_out,
		                      R.anim.animation_right_in).toBundle();
		           startActivity(slideactivityLE, bndlanimationLE);
		           return true;
	           
	          case R.id.action_impressum: 
		           Intent slideactivityImpressum = new Intent (DatenschutzSwitchActivity.this, CampusWebsiteActivity.class);
		           Bundle bndlanimationImpressum =
		                    ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation_left_out,
		                      R.anim.animation_right_in).toBundle();
		           slideactivityImpressum.putExtra("website", "http://legal.student-guide.example/impressum.php");   
		           startActivity(slideactivityImpressum, bndlanimationImpressum);
		           return true;
		                      
	          case R.id.action_datenschutz: 
		           // This entry starts a new instance of this same screen on top of the current
		           // one.
		           Intent slideactivityDSSA = new Intent (DatenschutzSwitchActivity.this, DatenschutzSwitchActivity.class);
		           Bundle slideactivityDSS =
		                    ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation_left_out,
		                      R.anim.animation_right_in).toBundle();
		           startActivity(slideactivityDSSA, slideactivityDSS);
		           return true;
	          
	          case R.id.action_nutzungsbedingungen: 
		           Intent slideactivityNutzungsbedingungen = new Intent (DatenschutzSwitchActivity.this, CampusWebsiteActivity.class);
		           Bundle bndlanimationNutzungsbedingungen =
		                    ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation_left_out,
		                      R.anim.animation_right_in).toBundle();
		           slideactivityNutzungsbedingungen.putExtra("website", "http://legal.student-guide.example/nutzungsbedingungen.php");   
		           startActivity(slideactivityNutzungsbedingungen, bndlanimationNutzungsbedingungen);
		           return true;
		           
	          case R.id.action_feedback:
	        	  	Intent slideactivityFeedback = new Intent (DatenschutzSwitchActivity.this, FeedbackActivity.class);
			        Bundle bndlanimationFeedback =
			        ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation_left_out,
			        R.anim.animation_right_in).toBundle();
			        startActivity(slideactivityFeedback, bndlanimationFeedback);
	        	  	return true;   
	        	  
	        	  
	         // Opens the store listing through a market: link; without an app for it, a toast says so.
	         case R.id.action_app_bewerten:
		         // The link is built from the app's own package name, so it points at this app's
		         // store entry.
		         Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.normerex.campusapp"));
		         try {
		        	 startActivity(marketIntent);
		         } catch (ActivityNotFoundException e) {
		        	 Toast.makeText(this, "Kein App-Store gefunden.", Toast.LENGTH_SHORT).show();
		         }
		         return true; 
	    	  
	          default:
	           // Unmatched items go to the default handling.
	           return super.onOptionsItemSelected(item);
	     }
	}

	@Override
	  public void onBackPressed() {
	    // Plays the reverse of the slide used when screens are opened from the menu.
	    super.onBackPressed();
	    overridePendingTransition(R.anim.animation_right_out,
	                              R.anim.animation_left_in);
	  }

}
