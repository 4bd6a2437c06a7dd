/*
 * Shows a web page named by the launching intent inside a WebView, under a banner ad, and can send
 * one analytics screen view. onCreate reads the intent's "title" and "url" extras, sizes and loads
 * the ad, sets the title font and text, and then loads the page. Whether the screen view is sent
 * depends on the "ga_var" flag in the "CAMPUS_APP_SETTINGS" preferences, which
 * DatenschutzSwitchActivity writes. The back key steps through the WebView history before it
 * leaves the screen. The options menu opens the app's other screens with slide animations, and the
 * reverse slide plays when this screen closes.
 */
package com.normerex.campusapp;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adition.android.sdk.AditionView;
import com.adition.android.sdk.util.Log;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class DakWebViewActivity extends Activity {

	
	private AditionView aditionView;
	
	private WebView mWebView;
	/**
	 * Analytics property ID passed to newTracker, so every tracker built in getTracker reports
	 * under it.
	 */
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
	 public static int GENERAL_TRACKER = 0;
	 
	 
	public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.       
    }

    /**
     * Caches at most one Tracker per TrackerName for this activity instance; it is filled and read
     * only inside the synchronized getTracker.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dak_webview);
		
		Log.d("DakWebViewActivity", "Start");
		
		// The ad container's layout params are cast to RelativeLayout.LayoutParams, so its parent
		// in the layout must be a RelativeLayout or this cast throws.
		LinearLayout adLinLay = (LinearLayout) findViewById(R.id.publisherAdViewContainer);
		 RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adLinLay.getLayoutParams();
		    Display display = getWindowManager().getDefaultDisplay();
		    Point size = new Point();
		    display.getSize(size);
		    // The height is screen width divided by 3.6 and truncated: a 1080 px wide screen gives
		    // 300 px, a 720 px one gives 200 px.
		    layoutParams.height = (int) ((size.x)/3.6);
		    adLinLay.setLayoutParams(layoutParams);
		    
		    AdView adView = new AdView(this);
		    adView.setAdUnitId(MainActivity.contentUnitID);
		    adView.setAdSize(AdSize.LARGE_BANNER);
		    Log.d("TOMBANNER: ", "Width: " + adView.getWidth());
		    
		    // The same width-based value is used as the banner's minimum height so the ad and its
		    // container match.
		    adView.setMinimumHeight((int) ((size.x)/3.6));
		    Log.d("TOMBANNER2: ", "Height: " + (int) ((size.x)/3.6));
		    
		    adLinLay.addView(adView);

		    // Initiate a generic request.
		    AdRequest.Builder adReq = new AdRequest.Builder();
		    	   	    
		    // A plain request with no targeting or extras set.
		    AdRequest adRequest2 = adReq.build();
		    
		    // Load the adView with the ad request.
		    adView.loadAd(adRequest2);

		
		// Looks up the platform's own action bar title view by resource name; the lookup can find
		// nothing, which is why both uses of yourTextView check for null.
		int titleId =  getResources().getIdentifier("action_bar_title", "id", "android");
        TextView yourTextView = (TextView) findViewById(titleId);
        Typeface font_normal = Typeface.createFromAsset(getAssets(), "font/Esphimere.otf"); 
        if (yourTextView != null) yourTextView.setTypeface(font_normal);
        
        
        // The launching intent must carry extras with "title" and "url"; both are read here and
        // again further down.
        Log.d("TITLE: ", getIntent().getExtras().getString("title"));
        
        SharedPreferences settings = this.getSharedPreferences("CAMPUS_APP_SETTINGS", MODE_PRIVATE);
    	// The default of 1 means analytics stays on until the user turns it off on the privacy
    	// switch screen, which stores 0.
    	int ga_var = settings.getInt("ga_var",1);
    	if (ga_var == 1) {
		  Tracker t = getTracker(
	                TrackerName.APP_TRACKER);
	        
	        // Set screen name.
	        t.setScreenName(settings.getString("CITY_TITLE", "CampusApp") + " | DAK Liste");

	        // Send a screen view.
	        t.send(new HitBuilders.AppViewBuilder().build());
    	}
    	
    	int currentapiVersion = Build.VERSION.SDK_INT;
		// The action bar API exists only from Honeycomb on; enabling home-as-up makes the icon
		// deliver android.R.id.home to onOptionsItemSelected.
		if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB) {
			ActionBar actionBar = getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			}
		
		
        
        String url = getIntent().getExtras().getString("url");
        Log.d("url: ", url);
        
        // The page URL comes from the intent's "url" extra.
        mWebView = (WebView) findViewById(R.id.webView1);
        mWebView.loadUrl(url);	
        
        
        mWebView.setWebViewClient(new WebViewClient() {

        	
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading every clicked link in this same WebView and returning true keeps
				// navigation inside the app instead of handing the URL to another app.
				view.loadUrl(url);

				return true;
			}
        	
        });
        
        // Pages may run JavaScript and may open windows from script without a user gesture.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		 
		 if (yourTextView != null) yourTextView.setText(getIntent().getExtras().getString("title"));
		 // The title extra is applied three ways: to the platform title view if found, to the
		 // window title, and to the action bar.
		 setTitle(getIntent().getExtras().getString("title"));
		 ActionBar actionBar = getActionBar();
	     actionBar.setTitle(getIntent().getExtras().getString("title"));

                
		
		
	}
	
	

	@Override
	  public void onBackPressed() {
	    // Plays the reverse of the slide used when other screens are opened from the menu.
	    super.onBackPressed();
	    overridePendingTransition(R.anim.animation_right_out,
	                              R.anim.animation_left_in);
	  }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	      super.onCreateOptionsMenu(menu);
	      getMenuInflater().inflate(R.menu.main, menu);
	      return true;

	 }
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back first walks the WebView's own history; only when there is no page to go back to
	    // does the key fall through to normal handling and onBackPressed.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
	        mWebView.goBack();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	
		/**
		 * NewApi is suppressed because ActivityOptions.makeCustomAnimation and startActivity with
		 * an options Bundle need a newer API level than the HONEYCOMB check above guards.
		 */
		@SuppressLint("NewApi")
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
		     switch (item.getItemId()) {
		          case android.R.id.home:
		           // Up button: close this screen with the slide-back animation.
		           finish();
		           overridePendingTransition(R.anim.animation_right_out,
		                   R.anim.animation_left_in);
		           return true;
		          // Each menu entry below starts its screen with the left-out/right-in slide and
		          // returns true to mark the item as handled.
		          case R.id.action_standortwechsel:
		           Intent slideactivitySW = new Intent (DakWebViewActivity.this, StandortwechselActivity.class);
		           Bundle bndlanimationSW =
		                    ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation_left_out,
		                      R.anim.animation_right_in).toBundle();
		           startActivity(slideactivitySW, bndlanimationSW);
		           return true;
		           
		          case R.id.action_standortwechselMensa:
			           Intent slideactivityMW = new Intent (DakWebViewActivity.this, MensawechselActivity.class);
			           Bundle bndlanimationMW =
			                    ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation_left_out,
			                      R.anim.animation_right_in).toBundle();
			           startActivity(slideactivityMW, bndlanimationMW);
			           return true;
			           
		          case R.id.action_lieblingsessen: 
			           Intent slideactivityLE = new Intent (DakWebViewActivity.this, LEActivity.class);
			           Bundle bndlanimationLE =
			                    ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation_left_out,
			                      R.anim.animation_right_in).toBundle();
			           startActivity(slideactivityLE, bndlanimationLE);
			           return true;
		           
		          case R.id.action_impressum: 
			           Intent slideactivityImpressum = new Intent (DakWebViewActivity.this, CampusWebsiteActivity.class);
			           Bundle bndlanimationImpressum =
			                    ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation_left_out,
			                      R.anim.animation_right_in).toBundle();
			           // CampusWebsiteActivity is told which page to show through the "website"
			           // extra.
			           slideactivityImpressum.putExtra("website", "http://legal.student-guide.example/impressum.php");   
			           startActivity(slideactivityImpressum, bndlanimationImpressum);
			           return true;
			                      
		          case R.id.action_datenschutz: 
			           Intent slideactivityDSSA = new Intent (DakWebViewActivity.this, DatenschutzSwitchActivity.class);
			           Bundle slideactivityDSS =
			                    ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation_left_out,
			                      R.anim.animation_right_in).toBundle();
			           startActivity(slideactivityDSSA, slideactivityDSS);
			           return true;
		          
		          case R.id.action_nutzungsbedingungen: 
			           Intent slideactivityNutzungsbedingungen = new Intent (DakWebViewActivity.this, CampusWebsiteActivity.class);
			           Bundle bndlanimationNutzungsbedingungen =
			                    ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation_left_out,
			                      R.anim.animation_right_in).toBundle();
			           slideactivityNutzungsbedingungen.putExtra("website", "http://legal.student-guide.example/nutzungsbedingungen.php");   
			           startActivity(slideactivityNutzungsbedingungen, bndlanimationNutzungsbedingungen);
			           return true;
			           
		          case R.id.action_feedback:
		        	  	Intent slideactivityFeedback = new Intent (DakWebViewActivity.this, FeedbackActivity.class);
				        Bundle bndlanimationFeedback =
				        ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation_left_out,
				        R.anim.animation_right_in).toBundle();
				        startActivity(slideactivityFeedback, bndlanimationFeedback);
		        	  	return true;   
		        	  
		         case R.id.action_app_bewerten:
			         // Opens the store listing through a market: link; without an app for it, a toast says so.
			         Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.normerex.campusapp"));
			         try {
			        	 startActivity(marketIntent);
			         } catch (ActivityNotFoundException e) {
			        	 Toast.makeText(this, "Kein App-Store gefunden.", Toast.LENGTH_SHORT).show();
			         }
			         return true; 
		        	  
		          default:
		           // Items not matched above go to the default handling.
		           return super.onOptionsItemSelected(item);
		     }
		}
		
		
		
	/**
	 * Builds trackers lazily. On the first call for a name it gets the GoogleAnalytics instance,
	 * sets its logger to VERBOSE, creates a tracker for PROPERTY_ID with advertising ID collection
	 * enabled, and caches it. Later calls return the cached tracker, and synchronized keeps
	 * concurrent first calls from building two.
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

	

}
