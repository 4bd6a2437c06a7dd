/*
 * Shows the Schnacken help screen. It applies the custom action-bar font, sends an Analytics
 * screen hit unless the "ga_var" setting turns tracking off, and offers one button back to
 * SchnackenActivity. The tracker cache works the same way as the one in the edit activity: one
 * lazily created Tracker per enum key, kept for the activity instance.
 */
package com.normerex.campusapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.adition.android.sdk.util.Log;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class SchnackenInfoActivity extends Activity {
	
	// Anlegen des GOGO ANALYTICS
	// Google Analytics:
    public static int GENERAL_TRACKER = 0;

    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
    }
    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
    /**
     * Synchronized lazy creation: the first call for a key builds a verbose-logging tracker with
     * advertising id collection enabled, and later calls return the same instance.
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
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schnacken_help);
        
        setTitle("Hilfe");
        
        int titleId = 0;
        // The platform action-bar title view may be absent, so the font is set only when the
        // lookup finds a TextView.
        titleId = getResources().getIdentifier("action_bar_title", "id","android");
        TextView yourTextView = (TextView) findViewById(titleId);
        
        Typeface font_normal = Typeface.createFromAsset(getAssets(), "font/Esphimere.otf");
        
        if (yourTextView != null) yourTextView.setTypeface(font_normal);
        
        //Analytics:
        SharedPreferences settings;
 		settings = this.getSharedPreferences("CAMPUS_APP_SETTINGS", Context.MODE_PRIVATE);
 		
 		int iGA_OK = settings.getInt("ga_var", 1);
 		// A missing "ga_var" reads as 1, so hits are sent unless the setting was stored as
 		// something else.
 		if (iGA_OK == 1){
	        // Get tracker.
	        Tracker t = getTracker(TrackerName.APP_TRACKER);
	        
	        // The screen name is the city title followed by " | Schnacken", or "CampusApp |
	        // Schnacken" if no title is stored.
	        String titleScreen = settings.getString("CITY_TITLE", "CampusApp");
	        	        
	        // Set screen name.
	        t.setScreenName(titleScreen + " | Schnacken");
	
	        // Send a screen view.
	        t.send(new HitBuilders.AppViewBuilder().build());
 		}	
        //Ende Analytics
        
  
        
        
        
        
        Log.d("SchnackenActivity: ", "Start-Initilization");
        
        //Ueberpruefen um welches Menu es sich handelt.
     	int iHelpMenuKind = settings.getInt("HELP_MENU", 0);
     	
       //CHeck OS Version
		if (Build.VERSION.SDK_INT >= 11) {
			// The up affordance is enabled only on API level 11 and above. Below that, the action
			// bar is left untouched.
			getActionBar().setDisplayHomeAsUpEnabled(true);
    		getActionBar().setHomeButtonEnabled(true);
		}
        
        
        //Button Weiter um zur App zu kommen:
        Button weiterButton = (Button) findViewById(R.id.Button01);
        weiterButton.setOnClickListener(new View.OnClickListener(){
			@Override
            public void onClick(View v) {
				
				Intent intent_SchnackenActivity = new Intent(SchnackenInfoActivity.this,SchnackenActivity.class);
     		    // If SchnackenActivity is already in the back stack, CLEAR_TOP removes the
     		    // activities above it, so this help screen does not stay behind it.
     		    intent_SchnackenActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent_SchnackenActivity);
				// Called right after startActivity so the custom slide animation replaces the
				// default transition.
				overridePendingTransition(R.anim.animation_left_out, R.anim.animation_right_in);
 	
			}
		});
        
        
       
        

        
        
        
        
  
  }
  
}
