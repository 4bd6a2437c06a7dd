/*
 * Shows the detail screen for one event by filling a layout from string extras of the launching
 * intent, hiding each section whose text is too short. onCreate reads those extras and applies two
 * typefaces loaded from assets. When enabled in preferences, it sends a screen view through a
 * tracker that getTracker creates lazily. It then starts two background tasks that download the
 * title picture and the logo. Each task decodes its bitmap off the main thread, then in
 * onPostExecute sizes the shared imageView or imageLogoView field relative to the screen width
 * before showing it.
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

public class EventDetailActivity extends Activity {

	public static int GENERAL_TRACKER=0;
	
	/**
	 * Enum used to identify the tracker that needs to be used for tracking.
	 */
	public enum TrackerName {
	        APP_TRACKER, // Tracker used only in this app.
	        
		}

		/**
		 * Holds at most one tracker per TrackerName, filled on first request by getTracker, which
		 * is synchronized on the activity.
		 */
		HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	
	
	/**
	 * Property id handed to newTracker when a tracker is first created.
	 */
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
	/*
	 * wenn wir ein Bild in den XML haben
	 */
	ImageView imageView;
	
	/*
	 * wenn das Logo in den XML angezeigt werden soll.
	 */
	ImageView imageLogoView;

	
	/*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
	@SuppressLint({ "NewApi", "NewApi", "NewApi", "NewApi" })
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every view id looked up below, since those lookups are used
        // without null checks; only the action bar title lookup is guarded.
        setContentView(R.layout.activity_rabatte_detail);
        
      //Get the ActionBar title id
		int titleId = getResources().getIdentifier("action_bar_title", "id", "android");

		// Looks up the platform's own action bar title view by resource name; it may not exist,
		// hence the null check before setting the typeface.
		TextView yourTextView = (TextView) findViewById(titleId);
        Typeface font_bold=Typeface.createFromAsset( getAssets(), "font/Esphimere_Bold.otf" );
        Typeface font_normal=Typeface.createFromAsset( getAssets(), "font/Esphimere.otf" );

		//Set the custom typeface
		if (yourTextView != null) yourTextView.setTypeface(font_normal);
        
		// Analytics is on by default: ga_var falls back to 1 when the key is absent, so only a
		// stored value other than 1 skips the screen-view hit; with CITY_TITLE unset the screen
		// name becomes "CampusApp | Events | Detail".
		SharedPreferences settings = getSharedPreferences("CAMPUS_APP_SETTINGS", MODE_PRIVATE);
       	int ga_var=settings.getInt("ga_var", 1);
		if(ga_var==1) {
			// Get tracker.
    		Tracker t = getTracker(
    			    TrackerName.APP_TRACKER);

    			// Set screen name.
    			t.setScreenName(settings.getString("CITY_TITLE", "CampusApp")+" | Events | Detail");

    			// Send a screen view.
    			t.send(new HitBuilders.AppViewBuilder().build());
		}
        /*
		 * kompatibilität für grössere als Version 11
		 */
		@SuppressWarnings("unused")
		int currentapiVersion = Build.VERSION.SDK_INT;
		
		// The action bar and its Up button need API 11; below that the block is skipped and the
		// screen is left only through onBackPressed.
		if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB){
			ActionBar actionBar = getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
	        actionBar.setHomeButtonEnabled(true);
		}
		
		/*
		 * Title
		 */
        TextView textView=(TextView)findViewById(R.id.textView1);
		
		// Precondition: every extra read in this method must be present as a string, because
		// length() or setText is applied to each one directly.
		textView.setText(getIntent().getExtras().getString("title"));
		
		
		/*
		 * Beschreibung
		 */
        TextView textView2_beschreibung=(TextView)findViewById(R.id.textView_beschreibung);
        // Newlines become <BR /> tags because Html.fromHtml collapses plain line breaks into
        // spaces like any HTML whitespace.
        if(getIntent().getExtras().getString("beschreibung").length()>0){
            Spanned result_beschreibung = Html.fromHtml(getIntent().getExtras().getString("beschreibung").replaceAll("\n","<BR />"));
		
            textView2_beschreibung.setText(result_beschreibung);
        }else {
        	textView2_beschreibung.setVisibility(View.GONE);
        
        }
		
		/*
		 * Kontakt
		 */
        TextView textView2=(TextView)findViewById(R.id.textView_kontakt);
        // Contact text needs more than 10 characters; a 10-character string hides both the text
        // and its heading textTitle_kontakt.
        if(getIntent().getExtras().getString("text").length()>10){
            Spanned result = Html.fromHtml(getIntent().getExtras().getString("text").replaceAll("\n","<BR />"));
            textView2.setText(result);
        }else{
        	textView2.setVisibility(View.GONE);
            TextView textTitleKontakt =(TextView)findViewById(R.id.textTitle_kontakt);
            textTitleKontakt.setVisibility(View.GONE);
        }
		
		
		/*
		 * Öffnungszeiten
		 */
        TextView textView3=(TextView)findViewById(R.id.textView_oeffnungszeiten);
        // Same rule as contact: 10 characters or fewer hides the opening hours text and its
        // heading.
        if(getIntent().getExtras().getString("oeffnungszeiten").length()>10){
            Spanned result3 = Html.fromHtml(getIntent().getExtras().getString("oeffnungszeiten").replaceAll("\n","<BR />"));
            textView3.setText(result3);
        }else{
        	textView3.setVisibility(View.GONE);
            TextView textTitleOeffnungszeiten =(TextView)findViewById(R.id.textTitle_oeffnungszeiten);
            textTitleOeffnungszeiten.setVisibility(View.GONE);
        }
		
		
		/*
		 * E-Mail
		 */
        TextView textView4=(TextView)findViewById(R.id.textView_email);
        if(getIntent().getExtras().getString("email").length()>5){
            textView4.setText(getIntent().getExtras().getString("email"));
        }else{
        	textView4.setVisibility(View.GONE);
        }
		
		
		/*
		 * Webseite
		 */
        TextView textView5=(TextView)findViewById(R.id.textView_webseite);
        // The label prefers webseiteTitel and falls back to the raw webseite address, each needing
        // more than 5 characters; onClickWebseite always opens webseite, whichever label is shown.
        if(getIntent().getExtras().getString("webseiteTitel").length()>5){
            textView5.setText(getIntent().getExtras().getString("webseiteTitel"));
        }else{
            if(getIntent().getExtras().getString("webseite").length()>5){
                textView5.setText(getIntent().getExtras().getString("webseite"));
            }else{
                textView5.setVisibility(View.GONE);
            }
        }
		
		
		/*
		 * Schriftarten
		 */
		textView.setTypeface(font_bold);
		textView2_beschreibung.setTypeface(font_normal);
		textView2.setTypeface(font_normal);
		textView3.setTypeface(font_normal);
		textView4.setTypeface(font_normal);
		textView5.setTypeface(font_normal);
		
	    // The headings are fetched again to set the bold font; a heading already set to GONE above
	    // still gets the typeface, which is harmless.
	    TextView textView101 =(TextView)findViewById(R.id.textTitle_kontakt);
	    TextView textView102 =(TextView)findViewById(R.id.textTitle_oeffnungszeiten);		
		textView101.setTypeface(font_bold);
		textView102.setTypeface(font_bold);
	
	imageView = (ImageView) findViewById(R.id.title_image);
    // Only a picture address longer than 10 characters starts the download; otherwise the title
    // image keeps whatever the layout gives it.
    if(getIntent().getExtras().getString("titlePicture").length()>10){
        ImageLoader task =new ImageLoader(getBaseContext(),getIntent().getExtras().getString("titlePicture"));
        task.execute();
    	
    }
    
    /*
     * für das Logo
     */
    imageLogoView = (ImageView) findViewById(R.id.grid_item_image);
    // The logo follows the same 10-character rule and is loaded independently of the title
    // picture, so either can finish first.
    if(getIntent().getExtras().getString("coverPicture").length()>10){
    	ImageThumbLoader taskThumb = new ImageThumbLoader(getBaseContext(),getIntent().getExtras().getString("coverPicture"));
    	taskThumb.execute();
    	
    }
    
    
	}
    
	
	/**
	 * Gets the {@link Tracker} for the given tracker name, creating it on first use.
	 * @return tracker
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
	    // The first call for a name builds a tracker with verbose logging and advertising id
	    // collection; later calls return the cached instance.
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
    public void onClickWebseite(View v){
   	 // Opens CampusWebsiteActivity, passing the webseite extra under the key "website";
   	 // ActivityOptions belongs to a newer API level, which is why the NewApi lint check is
   	 // suppressed here.
   	 Intent slideactivity = new Intent(EventDetailActivity.this, CampusWebsiteActivity.class);
     Bundle bndlanimation = 
   	              ActivityOptions.makeCustomAnimation(getApplicationContext(), 
   	                     R.anim.animation_left_out,R.anim.animation_right_in).toBundle();
     
   	 slideactivity.putExtra("website", getIntent().getExtras().getString("webseite"));
   	 startActivity(slideactivity, bndlanimation);    	
    }
    
    public void onClickEmail(View v){
   	   // Sends ACTION_SEND as text/plain with the address in an EXTRA_EMAIL array; createChooser
   	   // makes the system ask which app to use every time.
   	   Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
   	   emailIntent.setType("text/plain");
   	   emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {getIntent().getExtras().getString("email")});
   	   startActivity(Intent.createChooser(emailIntent, "E-Mail versenden."));    	
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean result;
	    switch (item.getItemId()) {
	    // Up finishes the screen like Back and uses the same reverse slide, so both exits animate
	    // identically.
	    case android.R.id.home:
	        // This is called when the Home (Up) button is pressed
	        // in the Action Bar.
	        finish();
	        // overridePendingTransition must follow finish immediately to replace the default exit
	        // animation.
	        overridePendingTransition(R.anim.animation_right_out, R.anim.animation_left_in); 
	        result = true;  
	        break;
	        
	        
	    default:
	        // Any other menu item falls through to the framework's default handling and its return
	        // value.
	        result = super.onOptionsItemSelected(item);
	    }
	    return result;
	}
	
	
	@Override
	public void onBackPressed() { // Overriden Method
		super.onBackPressed();	
		// Reverses the slide used when this screen was entered, matching the Up path in
		// onOptionsItemSelected.
		overridePendingTransition(R.anim.animation_right_out, R.anim.animation_left_in); 
	}
	
	
	/*
	 * Ladet der Link asynchron
	 * 
	 * am besten bei Bild
	 */
	
   public class ImageLoader extends AsyncTask<Void, Void, Bitmap>{
		
		/**
		 * The address string given to the constructor is used twice: onPreExecute passes it to
		 * AssetManager.open, and doInBackground opens it as a network URL.
		 */
		private Context context;
		private InputStream in;
	    private String URL;

		ImageLoader(Context context,String Url){
			this.URL = Url;	
			this.context=context;
		}
		@Override
		protected void onPreExecute() {
			AssetManager assetMgr = this.context.getAssets();
			
			
			try {
				in = assetMgr.open(this.URL);
			} catch (IOException e) {
				// A failed asset open is only printed; execution still moves on to doInBackground.
				e.printStackTrace();
			}
			
						
		}
		@Override
		protected Bitmap doInBackground(Void... arg0) {
			Bitmap bitmap = null;
			try {
				// A malformed address or an I/O failure is printed and yields a null bitmap;
				// decodeStream also returns null for data it cannot decode.
				URL url_connechtion = new URL(this.URL);
				try {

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
		       // Runs on the UI thread after the download. The title image is stretched to the
		       // full screen width at half that height; a 1080 px wide screen gives a 1080x540
		       // box. FIT_XY fills that 2:1 box whatever the bitmap's own aspect ratio.
		       Display display = getWindowManager().getDefaultDisplay();
		       DisplayMetrics outMetrics = new DisplayMetrics ();
		       display.getMetrics(outMetrics);
		       
		       float scWidth = outMetrics.widthPixels;
		       imageView.getLayoutParams().width = (int)(scWidth);
		       imageView.getLayoutParams().height = (int)(scWidth*0.5f);
		
				
				
				imageView.setImageBitmap(result);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			
		
		}
		
		
		
	}  
	/*
	 * Logo Laden
	 */
   public class ImageThumbLoader extends AsyncTask<Void, Void, Bitmap>{
		
		private Context context;
		private InputStream in;
	    private String URL;

		/**
		 * Works like ImageLoader except for the size applied in onPostExecute, and it writes to
		 * imageLogoView instead of imageView.
		 */
		ImageThumbLoader(Context context,String Url){
			this.URL = Url;	
			this.context=context;
		}
		@Override
		protected void onPreExecute() {
			AssetManager assetMgr = this.context.getAssets();
			
			
			try {
				in = assetMgr.open(this.URL);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
						
		}
		@Override
		protected Bitmap doInBackground(Void... arg0) {
			Bitmap bitmap = null;
			try {
				// As in ImageLoader, a bad address or a read error is printed and a null bitmap is
				// passed on to onPostExecute.
				URL url_connechtion = new URL(this.URL);
				try {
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
		       DisplayMetrics outMetrics = new DisplayMetrics ();
		       display.getMetrics(outMetrics);
		       
		       float scWidth = outMetrics.widthPixels;
				// The logo becomes a square 20% of the screen width; a 1080 px wide screen gives
				// 216x216, and FIT_XY stretches the bitmap to fill it.
				imageLogoView.getLayoutParams().width = (int)(scWidth*0.2f);
				imageLogoView.getLayoutParams().height = (int)(scWidth*0.2f);
				imageLogoView.setImageBitmap(result);
				imageLogoView.setScaleType(ImageView.ScaleType.FIT_XY);
			
		
		}
		
		
		
	}          
}
