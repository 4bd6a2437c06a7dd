/*
 * Shows one bulletin-board offer whose fields all arrive as string extras on the launching intent,
 * hiding each optional section whose text is too short and downloading the title picture in a
 * background task. When the offer's user_id extra equals this device's Android ID, edit and delete
 * buttons are shown. Edit forwards the extras to the entry form. Delete first asks for
 * confirmation, then posts user_id and web_id to a server and returns to the list only on an HTTP
 * 200 answer. Screen views go to Google Analytics through a tracker cached per name, unless a
 * stored setting turns tracking off. Up and Back both close the screen with the same reverse slide
 * animation.
 */
package com.normerex.campusapp;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.normerex.campusapp.classes.classDeal;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class BlackboardDetailActivity extends Activity {
	
	
	
	/**
	 * Holds this device's Android ID, read in onCreate and compared with the offer's user_id extra
	 * to decide whether edit and delete are offered.
	 */
	String AndroidId;
	/**
	 * Target of ImageLoader's onPostExecute, which resizes and fills it, so it is assigned in
	 * onCreate before that task starts.
	 */
	ImageView imageView;
	/**
	 * ImageThumbLoader writes its square thumbnail into this view.
	 */
	ImageView imageLogoView;
	
	
	
	/**
	 * Every getString below needs its extra present on the launching intent; a missing key yields
	 * null, and the following length() or equals() call then throws NullPointerException.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint({ "NewApi", "NewApi","NewApi","NewApi" })
	@Override
public void onCreate(Bundle savedInstanceState) {
	
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_blackboard_detail);
	
	// Looks up the platform's own action bar title view by resource name, which may not exist, so
	// the typeface is only set when a view was found.
	int titleId = getResources().getIdentifier("action_bar_title", "id", "android");
	TextView yourTextView = (TextView) findViewById(titleId);
	
	Typeface font_bold = Typeface.createFromAsset(getAssets(),
			"font/Esphimere_Bold.otf");
	Typeface font_normal = Typeface.createFromAsset(getAssets(),
			"font/Esphimere.otf");
	
	if (yourTextView != null) yourTextView.setTypeface(font_normal);
	
	// Google Analytics
			// --------------------------------------------------------------------------------------------------------------------------------------------
			// sharedpreferences - auslesen ob google analytics in den settings deaktiviert wurde
			SharedPreferences settings_ga_var = getSharedPreferences("CAMPUS_APP_SETTINGS", MODE_PRIVATE);
			// Defaults to 1, so tracking stays on until another value is stored under ga_var; any
			// value other than 1 skips tracking.
			int ga_var = settings_ga_var.getInt("ga_var", 1);
			
		
			if (ga_var == 1) {
			Tracker t = getTracker(TrackerName.APP_TRACKER);


			SharedPreferences settings = getSharedPreferences("CAMPUS_APP_SETTINGS",Context.MODE_PRIVATE);
			String cityTitle = settings.getString("CITY_TITLE", "CampusApp");
			
			
			// With no stored city title the screen is reported as "CampusApp | Suche/Biete |
			// Detail".
			t.setScreenName(cityTitle + " | Suche/Biete | Detail");

			t.send(new HitBuilders.AppViewBuilder().build());
			}
			
			// --------------------------------------------------------------------------------------------------------------------------------------------
			// if statement: if API Version < 11 then do not use this code
		    int currentapiVersion = Build.VERSION.SDK_INT;
		    // getActionBar exists only from API 11, so the Up button is enabled only there; the Up
		    // press itself is handled in onOptionsItemSelected.
		    if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB){
		    	ActionBar actionBar = getActionBar();
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setHomeButtonEnabled(true);
		    }
	
			TextView textView = (TextView) findViewById(R.id.textView1);
			textView.setText(getIntent().getExtras().getString("title"));
			
			TextView textView2_beschreibung = (TextView) findViewById(R.id.textView_beschreibung);
			
			// Abfrage ob das Optionale Feld "beschreibung" eine Länge hat -> wenn ja dann anzeigen wenn nicht unsichtbar
			
			if (getIntent().getExtras().getString("beschreibung").length() > 0) {
				// Any non-empty description is shown, parsed as HTML so markup in it renders as
				// styled text.
				Spanned result_beschreibung = Html.fromHtml(getIntent().getExtras().getString("beschreibung"));
				textView2_beschreibung.setText(result_beschreibung);
				
				
				
			} else {
				
				// GONE removes the view from the layout, so no blank space is left.
				textView2_beschreibung.setVisibility(View.GONE);
				
				
		    }
			
			TextView textView2 = (TextView) findViewById(R.id.textView_kontakt);
			// Abfrage ob das Optionale Feld "text" eine Länge hat -> wenn ja dann anzeigen wenn nicht unsichtbar
			
			if (getIntent().getExtras().getString("text").length() > 10) {
				// Unlike the description, the contact text needs more than 10 characters: a
				// 10-character value is hidden, an 11-character one is parsed as HTML and shown.
				Spanned result = Html.fromHtml(getIntent().getExtras().getString("text"));
				textView2.setText(result);
				
				
				
			} else {
				
				textView2.setVisibility(View.GONE);
				// The contact section's heading view is hidden too, so no heading stands above an
				// empty section.
				TextView textTitleKontakt = (TextView) findViewById(R.id.textTitle_kontakt);
				textTitleKontakt.setVisibility(View.GONE);
		    }
			
			
			
			
			TextView textView3 = (TextView) findViewById(R.id.textView_oeffnungszeiten);
			// Abfrage ob das Optionale Feld "oeffnungszeiten" eine Länge hat -> wenn ja dann anzeigen wenn nicht unsichtbar
			
			if (getIntent().getExtras().getString("oeffnungszeiten").length() > 10) {
				// Opening hours follow the same more-than-10-characters rule as the contact text,
				// heading included.
				Spanned result3 = Html.fromHtml(getIntent().getExtras().getString("oeffnungszeiten"));
				textView3.setText(result3);
				
				
				
			} else {
				
				textView3.setVisibility(View.GONE);
				TextView textTitleOeffnungszeiten = (TextView) findViewById(R.id.textTitle_oeffnungszeiten);
				textTitleOeffnungszeiten.setVisibility(View.GONE);
		    }
			
			
			TextView textView4 = (TextView) findViewById(R.id.textView_email);
			// Abfrage ob das Optionale Feld "email" eine Länge hat -> wenn ja dann anzeigen wenn nicht unsichtbar
			
			if (getIntent().getExtras().getString("email").length() > 5) {
				// The address is shown as plain text once it is longer than 5 characters;
				// onClickEmail sends to the same extra.
				textView4.setText(getIntent().getExtras().getString("email"));
			} else {
				
				textView4.setVisibility(View.GONE);
				
		    }
			
			TextView textView5 = (TextView) findViewById(R.id.textView_webseite);
		
			// The website row is always hidden, whatever the webseite extra holds.
			textView5.setVisibility(View.GONE);
			
			// ------------------------- Image Detail Background Image ------------------------------------------------------------------------------------------
			imageView = (ImageView) findViewById(R.id.title_image);
			
			// A download starts only when the picture URL is longer than 10 characters; otherwise
			// no task runs and the view keeps whatever the layout gives it.
			String detailImageURL = getIntent().getExtras().getString("titlePicture");
			
			if (detailImageURL.length() > 10) {
				
				ImageLoader task = new ImageLoader(getBaseContext(), getIntent().getExtras().getString("titlePicture"));
				task.execute();
				
			}
			
			// ------------------------- Image Detail Background Image - ENDE -----------------------------------------------------------------------------------
	
		
	
			textView.setTypeface(font_bold);
			// Fonts are set on every view, including those hidden above.
			textView2_beschreibung.setTypeface(font_normal);
			textView2.setTypeface(font_normal);
			textView3.setTypeface(font_normal);
			textView4.setTypeface(font_normal);
			textView5.setTypeface(font_normal);
			
			// The same heading views as above, fetched again only to give them the bold font.
			TextView textView101 = (TextView) findViewById(R.id.textTitle_kontakt);
			TextView textView102 = (TextView) findViewById(R.id.textTitle_oeffnungszeiten);
			textView101.setTypeface(font_bold);
			textView102.setTypeface(font_bold);
			
			// ANDROID_ID identifies this device, so an offer whose user_id holds another value
			// never shows edit or delete here.
			AndroidId = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID); 
			
			
			
			 // edit and delete buttons only for the creator of the entry
			 if (getIntent().getExtras().getString("user_id").equals(AndroidId)) {
				 
				 Button textButtonEdit = (Button) findViewById(R.id.buttoneditblackboard);
				 textButtonEdit.setVisibility(1);
				 
				 Button textButtonDelete = (Button) findViewById(R.id.buttondeleteblackboard);
				 textButtonDelete.setVisibility(1);
				 
				 
			 }
	
}

	
	/*
	**  Google Analytics tracker objects
	 */
	
	public static int GENERAL_TRACKER = 0;
	public enum TrackerName {
		APP_TRACKER, // Tracker used only in this app.
	}

	/**
	 * One tracker per TrackerName, filled lazily by getTracker; as an instance field, each
	 * activity instance keeps its own map.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
	
	/**
	 * Builds a tracker the first time a name is asked for and returns the cached one afterwards;
	 * synchronized keeps two callers from building two trackers for the same name.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
	      if (!mTrackers.containsKey(trackerId)) {

	         GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
	         analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
	         
	         Tracker t = analytics.newTracker(PROPERTY_ID);
	         
	         // give him permission to collect advertising id
	         t.enableAdvertisingIdCollection(true);

	         mTrackers.put(trackerId, t);
	         
	      }
	      return mTrackers.get(trackerId);
	   }
	

	@SuppressLint("NewApi")
	public void onClickWebseite(View v) {
		
		// The offer's webseite extra is passed on under the key website; the animation bundle
		// makes the new screen slide in.
		Intent slideactivity = new Intent(BlackboardDetailActivity.this,
	            CampusWebsiteActivity.class);
	    
		Bundle bndlanimation = ActivityOptions
	            .makeCustomAnimation(getApplicationContext(),
	                    R.anim.animation_left_out, R.anim.animation_right_in)
	            .toBundle();  
		
		// pass the website URL to the new Activity
		slideactivity.putExtra("website",getIntent().getExtras().getString("webseite"));
		
		startActivity(slideactivity, bndlanimation); // <---- Activity with the
		// 'bndlanimation' Bundle
		
	}
	
	public void onClickEmail(View v) {
		
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		// EXTRA_EMAIL takes an array of addresses, so the single address is wrapped in a
		// one-element array.
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { getIntent().getExtras().getString("email") });
		// The chooser always asks which app should send, instead of using a default handler.
		startActivity(Intent.createChooser(emailIntent, "E-Mail versenden."));
		
	}
	
	// EDIT BUTTON
		@SuppressLint("NewApi")
		public void clickEdit(View button){
	    	
	    	Intent intent = new Intent(BlackboardDetailActivity.this, BlackboardNewActivity.class);
	    	
	    	intent.putExtra("title", getIntent().getExtras().getString("title"));
	    	intent.putExtra("subtitle",getIntent().getExtras().getString("subtitle"));
	    	// The form gets the text2 extra under the key text, not the text shown on this screen.
	    	intent.putExtra("text", getIntent().getExtras().getString("text2"));
	    	intent.putExtra("contact_person", getIntent().getExtras().getString("contact_person"));
	    	intent.putExtra("contact_phone", getIntent().getExtras().getString("contact_phone"));
	    	intent.putExtra("contact_email", getIntent().getExtras().getString("contact_email"));
	    	intent.putExtra("titlePicture", getIntent().getExtras().getString("titlePicture"));
	    	// web_id identifies the entry on the server; the delete request sends the same key.
	    	intent.putExtra("web_id", getIntent().getExtras().getString("web_id"));
	    	   
	    	
	    	Bundle bndlanimation = ActivityOptions
	                .makeCustomAnimation(getApplicationContext(),
	                        R.anim.animation_left_out, R.anim.animation_right_in)
	                .toBundle();
	    	
	    	startActivity(intent, bndlanimation);
	    	
	    }
		
		
		// DELETE BUTTON
		// ------------------------------------------------------------------------------------------------------------
		public void clickDelete(View button){
			
			// create alert with 2 buttons: OK and Abbruch to confirm the delete action for the deal !!
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	         
	         
	        builder.setTitle("Angebot wirklich löschen?");
	        builder.setIcon(android.R.drawable.ic_dialog_alert);
	         
	        // Only OK starts the delete; the request runs off the UI thread in
	        // UploadBlackboardDelete.
	        builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	// DELETE 
	            	UploadBlackboardDelete task = new UploadBlackboardDelete(BlackboardDetailActivity.this);
					task.execute();
	            	
	            }
	         });
	         
	        // Abbruch just closes the dialog and sends nothing.
	        builder.setNegativeButton("Abbruch",new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            }
	        });
	         
	         
	        builder.show();
			
		}
		
		
		/**
		 * Posts the delete request and reports the outcome; the result list is never filled, so it
		 * only signals success (empty list) or failure (null) to onPostExecute.
		 */
		private class UploadBlackboardDelete extends AsyncTask<String, Void, List<classDeal>> {

	           

	            /** calling context. */
	            Context curContext;
	            
	            
	           
	            public UploadBlackboardDelete(Context context) {
	                this.curContext = context;
	               
	            }
	           
	            
	            ProgressDialog progressDialog;
	           
	            public void onPreExecute() {
	            
	                
	                // Built from the context the constructor receives; not cancelable, so the user
	                // waits until onPostExecute dismisses it.
	                progressDialog = new ProgressDialog(this.curContext);
	               
	                progressDialog.setMessage("Angebot wird gelöscht.");
	                progressDialog.setCancelable(false);
	                progressDialog.setIndeterminate(true);
	                progressDialog.show();
	               
	               
	                }
	            
	            
	            
	            
	            
	            @Override
	            protected List<classDeal> doInBackground(String... urls) {
	                    // post data
	            	
	            	List<classDeal> dataListTemp = new ArrayList<classDeal>();
	            	
	            	   HttpClient httpclient = new DefaultHttpClient();
	            	   HttpPost httppost = new HttpPost("http://www.board-service.example/0_DATEN_upload_from_app/android_blackboard_delete.php");

	                   try {
	                       // Add your data
	                       List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
	                       
	                       // Reads the Android ID again on the background thread; it is the same
	                       // device value the outer field holds, sent as user_id.
	                       String AndroidId = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID); 
	                       
	                    
	                       
	                       nameValuePairs.add(new BasicNameValuePair("user_id", AndroidId));
	                       nameValuePairs.add(new BasicNameValuePair("web_id", getIntent().getExtras().getString("web_id")));
	                       
	                       // The two pairs go out as a form-encoded POST body.
	                       httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

	                       // Execute HTTP Post Request; an error answer is a failure too
	                       if (httpclient.execute(httppost).getStatusLine().getStatusCode() != 200) {
	                    	   // Any status other than 200 counts as failure, as do the protocol
	                    	   // and I/O errors caught below; all of them return null.
	                    	   return null;
	                       }

	                   } catch (ClientProtocolException e) {
	                	   return null;
	                   } catch (IOException e) {
	                	   return null;
	                   }


	                   // Reaching this line means a 200 answer, and the empty list is the success
	                   // marker.
	                   return dataListTemp;
	            }

	            protected void onPostExecute(List<classDeal> resultList) {
	            	
	            
	            	
	                // end progress dialog
	                progressDialog.dismiss();
	                
	                // null: the request failed, and the offer is still there
	                if (resultList == null) {
	                	Toast.makeText(getApplicationContext(), "Das Angebot konnte nicht entfernt werden.", Toast.LENGTH_SHORT).show();
	                	// On failure the detail screen stays open and the offer is still shown.
	                	return;
	                }
	                Toast.makeText(getApplicationContext(), "Das Angebot wurde entfernt.", Toast.LENGTH_SHORT).show();
	            
	                
	                Intent intent = new Intent(BlackboardDetailActivity.this, BlackboardActivity.class);
	                // If a list screen is already in the task, CLEAR_TOP finishes this detail
	                // screen and everything above the list, so Back cannot return to the deleted
	                // offer.
	                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                intent.putExtra("favExtra", "no");
	                startActivity(intent);
	                
	                
	                
	            }

	    }
		
		
		// DELETE BUTTON - ENDE --------------------------------------------------------------------
	
public class ImageLoader extends AsyncTask<Void, Void, Bitmap> {

	private Context context;
	private String URL;
	private InputStream in;

	ImageLoader(Context context, String Url) {
		this.URL = Url;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {

		// Tries to open the URL string as an asset path; a failure is only printed, and the
		// download below runs either way.
		AssetManager assetMgr = context.getAssets();

		try {

			in = assetMgr.open(URL);

		} catch (IOException e) {

			e.printStackTrace();

		}
	}

	protected Bitmap doInBackground(Void... arg0) {

		Bitmap bitmap = null;

		try {

			// A malformed URL or a failed download leaves bitmap null, and decodeStream also
			// returns null for data it cannot decode.
			java.net.URL url_connechtion = new java.net.URL(URL);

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

	protected void onPostExecute(Bitmap result) {

		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		
		// The view is sized to the full screen width at 2:1: a 1080-pixel-wide screen gives 1080
		// by 540, whatever the bitmap's own shape, since FIT_XY ignores its aspect ratio.
		float scWidth = outMetrics.widthPixels;
				
		imageView.getLayoutParams().width = (int) scWidth;
		imageView.getLayoutParams().height = (int) (scWidth * 0.5F);
		
		// A null result still resizes the view, and the view is left with no bitmap.
		imageView.setImageBitmap(result);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		
	}
	
	
}

/**
 * Same download as ImageLoader, but the result goes into imageLogoView as a square sized from the
 * screen width.
 */
public class ImageThumbLoader extends AsyncTask<Void, Void, Bitmap> {

	private Context context;
	private String URL;
	private InputStream in;

	ImageThumbLoader(Context context, String Url) {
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

	protected Bitmap doInBackground(Void... arg0) {

		Bitmap bitmap = null;

		try {

			java.net.URL url_connechtion = new java.net.URL(URL);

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

	protected void onPostExecute(Bitmap result) {

		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		
		float scWidth = outMetrics.widthPixels;
				
		// On a 1080-pixel-wide screen, 1080 * 0.20 = 216, so the thumbnail is 216 by 216 pixels.
		imageLogoView.getLayoutParams().width = (int) (scWidth * 0.20F);
		imageLogoView.getLayoutParams().height = (int) (scWidth * 0.20F);
		
		imageLogoView.setImageBitmap(result);
		imageLogoView.setScaleType(ImageView.ScaleType.FIT_XY);
		
	}
	
	
}
	

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	switch (item.getItemId()) {
	
	// Respond to the action bar's Up/Home button
	case android.R.id.home:
		// Up closes this screen rather than starting a parent screen, with the reverse of the
		// slide this activity uses when it opens other screens.
		finish();
		overridePendingTransition(R.anim.animation_right_out,
				R.anim.animation_left_in);
		return true;
		
	}
	return super.onOptionsItemSelected(item);
}

@Override
public void onBackPressed() {
	super.onBackPressed();
	// Called after finishing, so it replaces the default closing animation and matches the Up
	// button.
	overridePendingTransition(R.anim.animation_right_out,
			R.anim.animation_left_in);

}
	
	
}
