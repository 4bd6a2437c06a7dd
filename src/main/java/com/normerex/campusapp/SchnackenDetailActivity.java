/*
 * Shows one chat post passed in through the launching Intent, with its current rating and its
 * comments, and lets the user vote it up or down. onCreate fills title, text and time from the
 * extras, then starts worker threads: one asks which rating this user already gave, one loads the
 * post's rating into the field result, and one loads the comments into results. Each thread hands
 * its outcome to the main thread through mHandler. A vote posts "+" or "-" with setDataDirekt and
 * then rereads the rating with getDataDirekt. getEmailAccount supplies the per-user key sent with
 * votes and own-rating queries and matched against each comment's raters, and pull-to-refresh and
 * onRestart both rebuild the screen by rerunning onCreate.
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.adition.android.sdk.util.Log;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.normerex.campusapp.classes.classSchnacken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen-wide state lives in fields so the anonymous listeners, worker threads and helper methods
 * below can all reach it; several fields are written on worker threads and read later on the main
 * thread.
 */
public class SchnackenDetailActivity extends Activity {

	PullToRefreshScrollView mPullRefreshScrollView;
	
	public ArrayList<classSchnacken> kommentarList;

	//GOOGLE ANALYTICS
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
	public static int GENERAL_TRACKER = 0;
	//Enum zur Unterscheidung der Tracker
	public enum TrackerName {
	  APP_TRACKER // Tracker used only in this app.
	}
	//Mapping, in dem die Tracker gespeichert werden
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();	
	
	
	    /**
	     * Response stream of the latest request made by getDataDirekt or setDataDirekt; each reads
	     * and closes it right after assigning it, so it carries nothing between calls.
	     */
	    InputStream is;
	    KommentarListAdapter adapter;
	    /**
	     * Rating text last read by getDataDirekt or setDataDirekt; the main-thread runnables copy
	     * it into R.id.bewertung, so whichever of the two ran last decides what the label shows.
	     */
	    String result= "";
	    /**
	     * Raw comment response body from getKommentare; it is only overwritten when a read
	     * completes, so a failed read leaves the previous body in place.
	     */
	    String result2= "";
	    /**
	     * Comment array parsed by getKommentare, replaced by an empty array when parsing fails so
	     * the loop that builds results still runs.
	     */
	    JSONArray jArray;
	    JSONObject json_data;
	    ProgressDialog progressDialog;
	    /**
	     * Post id and author taken from the Intent extras; the id is appended to every server
	     * query here and both are forwarded to SchnackenDetailKommentarActivity.
	     */
	    String sSelected_id,sSelected_user;
	    ListView listView;
	    ListAdapter dataList;
	    /**
	     * A Handler built with no Looper argument binds to the thread that creates the activity,
	     * the main thread, so runnables posted from the worker threads may touch views.
	     */
	    final Handler mHandler = new Handler();
	    @SuppressLint("NewApi")
	    @Override   
	    public void onRestart()    {  
	      // Coming back to this screen, for example from the comment screen opened by the button,
	      // reruns onCreate with no saved state: the layout is set again and every request below
	      // is repeated.
	      this.onCreate(null);
	    }   	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// Every findViewById below depends on this layout; rerunning onCreate swaps in fresh
		// views, so references from the previous run no longer point at the shown screen.
		setContentView(R.layout.activity_schnacken_detail);
		
		//Refresh-Stuff
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.detail_scrollView);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// A pull starts GetDataTask, which after a short pause reruns onCreate to reload
				// the whole screen and then ends the refresh indicator.
				new GetDataTask().execute();
				
			}
		});		
	    
	    Intent intent = getIntent();
		// The title and text extras must be present: the placeholder replacements below call
		// methods on them directly and would throw on null.
		sSelected_id = intent.getStringExtra("sSelected_id"); 
		String sSelected_titel = intent.getStringExtra("sSelected_titel");
		String sSelected_text = intent.getStringExtra("sSelected_text");
		String sSelected_time = intent.getStringExtra("sSelected_time");
		sSelected_user = intent.getStringExtra("sSelected_user");
		
		
		new Thread() {
			public void run() {
				// The user key is URL-encoded with Uri.encode; the post id is appended as
				// received. getDataDirektBewertung returns "" on any failure, so value is never
				// null and the equals checks are sound.
				final String value = getDataDirektBewertung("https://www.studentboard.example/0_App_SCHNITTSTELLE_schnacken/welche-bewertung.php?user="+Uri.encode(getEmailAccount())+"&beitragsid="+sSelected_id);
				mHandler.post(new Runnable() {
					public void run() {
						// The server answer "+" or "-" means this user has already rated the post,
						// so both arrows switch to their "no" images; any other answer, including
						// "", leaves the default arrows.
						if(value.equals("+") || value.equals("-")){
							ImageView iv1 = (ImageView)findViewById(R.id.imageView1);
							iv1.setImageResource(R.drawable.arrow_up_no);
							ImageView iv2 = (ImageView)findViewById(R.id.imageView2);
							iv2.setImageResource(R.drawable.arrow_down_no);
						}
					}
				});
			}
		}.start();
		
		Log.d("sSelected_user: ",sSelected_user);
	    
	    Log.d("SchnackenDetailActivity: ","Start");

	      setTitle("CampusChat");
	      // Looks up the platform's own action bar title view by resource name; the lookup can
	      // find no view, which is why the typeface is only set after a null check.
	      int titleId = getResources().getIdentifier("action_bar_title", "id", "android");
	      TextView yourTextView = (TextView) findViewById(titleId);
	      Typeface font_normal = Typeface.createFromAsset(getAssets(), "font/Esphimere.otf");
	      if (yourTextView != null) yourTextView.setTypeface(font_normal);
         
  	      SharedPreferences settings = getSharedPreferences("CAMPUS_APP_SETTINGS", MODE_PRIVATE);
	      // Tracking defaults to on: ga_var is 1 unless another value has been stored under that
	      // key.
	      int ga_var = settings.getInt("ga_var", 1);
	      if (ga_var == 1) {
		      // Hier greife ich auf den von mir verwalteten Tracker zu
		      Tracker t = getTracker(TrackerName.APP_TRACKER);
		      // With no CITY_TITLE stored, the screen name becomes "CampusApp | Schnacken".
		      t.setScreenName(settings.getString("CITY_TITLE", "CampusApp")+" | Schnacken");
		      t.send(new HitBuilders.AppViewBuilder().build());
	      }       
	    
		Log.d("SchnackenDetailActivity: ","Start-Initilization");
		
		
		//Umlaute Codieren und vorbereiten
    	sSelected_titel = sSelected_titel.replace("###umlautu###", "ü");
    	sSelected_titel = sSelected_titel.replace("###umlautU###", "Ü");
    	sSelected_titel = sSelected_titel.replace("###umlauta###", "ä");
    	sSelected_titel = sSelected_titel.replace("###umlautA###", "Ä");
    	sSelected_titel = sSelected_titel.replace("###umlauto###", "ö");
    	sSelected_titel = sSelected_titel.replace("###umlautO###", "Ö");
    	sSelected_titel = sSelected_titel.replace("###umlauts###", "ß");
    	// The post text gets the same seven placeholder-to-umlaut replacements as the title.
    	sSelected_text = sSelected_text.replace("###umlautu###", "ü");
    	sSelected_text = sSelected_text.replace("###umlautU###", "Ü");
    	sSelected_text = sSelected_text.replace("###umlauta###", "ä");
    	sSelected_text = sSelected_text.replace("###umlautA###", "Ä");
    	sSelected_text = sSelected_text.replace("###umlauto###", "ö");
    	sSelected_text = sSelected_text.replace("###umlautO###", "Ö");
    	sSelected_text = sSelected_text.replace("###umlauts###", "ß");
		
    	TextView titel = (TextView) findViewById(R.id.titel);
		// unescapeJava runs after the placeholder replacement and turns escape sequences into
		// characters, so a stored backslash followed by n shows as a line break.
		titel.setText(StringEscapeUtils.unescapeJava(sSelected_titel));
		
		TextView text = (TextView) findViewById(R.id.text);
		text.setText(StringEscapeUtils.unescapeJava(sSelected_text));

		TextView time = (TextView) findViewById(R.id.time);
		String date		= sSelected_time;		
		// A time in the pattern yyyy-MM-dd HH:mm:ss is shown as dd.MM.yyyy HH:mm, dropping the
		// seconds. If parsing fails, testDate stays null and the raw string is shown instead; a
		// missing extra shows as "null Uhr".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date testDate = null;
 		try {
			testDate = sdf.parse(date);		} 
 		catch(Exception e) { e.printStackTrace(); }

 		SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm");
 		String newFormat = testDate == null ? date : formatter.format(testDate);
 		time.setText(newFormat+" Uhr");
 		
 		ImageView arrow_up = (ImageView)findViewById(R.id.imageView1);
 		ImageView arrow_down = (ImageView)findViewById(R.id.imageView2);
 		
 		arrow_up.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// The toast appears before the connectivity check, so it is shown even when the
            	// vote is not sent.
            	Toast.makeText(SchnackenDetailActivity.this, "Bewertung: +1", Toast.LENGTH_SHORT).show();
            	if(haveNetworkConnection()){ 	
            		new Thread() {
            	        public void run() {
            	            try
            	            {
            	            	Log.d("Test1a","Test");
									//Daten senden, um Status zu aktualisieren
									setDataDirekt("https://www.studentboard.example/0_App_SCHNITTSTELLE_schnacken/beitrag-bewertung-setzten.php","+");
									//Daten Empfangen, um Status zu aktualisieren
								   getDataDirekt("https://www.studentboard.example/0_App_SCHNITTSTELLE_schnacken/beitrag-bewertung.php?beitragsid="+sSelected_id);
								   Log.d("Test2a","Test");
									//Ansicht auf Hauptthread zurück setzen, um Ansicht zu aktualiesieren
								   mHandler.post(new Runnable() {
								        public void run() {
									        runOnUiThread(new Runnable() {
									            public void run() {	
									            	TextView bewertung = (TextView) findViewById(R.id.bewertung);
									            	bewertung.setText(result);	
									            	// After a vote both arrows show their "no" images,
									            	// the same state the startup query sets when the
									            	// server reports an earlier rating.
									            	arrow_up.setImageResource(R.drawable.arrow_up_no);
									            	arrow_down.setImageResource(R.drawable.arrow_down_no);
									            }
									        });
								        }
								    });
		                    }
            	            catch (Exception e)
            	            {
            	                Log.e("error: ", e.getMessage());
            	            }
            	        }
            	    }.start();
            	} else {
    				Toast.makeText(SchnackenDetailActivity.this, "Du bist nicht mit dem Internet verbunden.", Toast.LENGTH_SHORT).show();
    			}	
            }
        });
 		
 		arrow_down.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Mirror of the up-vote listener that sends "-" in place of "+"; the read and
            	// label update follow the same order.
            	Toast.makeText(SchnackenDetailActivity.this, "Bewertung: -1", Toast.LENGTH_SHORT).show();
            	if(haveNetworkConnection()){ 	
            		new Thread() {
            	        public void run() {
            	            try
            	            {
            	            	Log.d("Test1a","Test");
									//Daten senden, um Status zu aktualisieren
									setDataDirekt("https://www.studentboard.example/0_App_SCHNITTSTELLE_schnacken/beitrag-bewertung-setzten.php","-");
									//Daten Empfangen, um Status zu aktualisieren
								   getDataDirekt("https://www.studentboard.example/0_App_SCHNITTSTELLE_schnacken/beitrag-bewertung.php?beitragsid="+sSelected_id);
								   Log.d("Test2a","Test");
									//Ansicht auf Hauptthread zurück setzen, um Ansicht zu aktualiesieren
								   mHandler.post(new Runnable() {
								        public void run() {
									        runOnUiThread(new Runnable() {
									            public void run() {	
									            	TextView bewertung = (TextView) findViewById(R.id.bewertung);
									            	bewertung.setText(result);	
									            	arrow_up.setImageResource(R.drawable.arrow_up_no);
									            	arrow_down.setImageResource(R.drawable.arrow_down_no);

									            }
									        });
								        }
								    });
		                    }
            	            catch (Exception e)
            	            {
            	                Log.e("error: ", e.getMessage());
            	            }
            	        }
            	    }.start();
            	} else {
    				Toast.makeText(SchnackenDetailActivity.this, "Du bist nicht mit dem Internet verbunden.", Toast.LENGTH_SHORT).show();
    			}
            }
        });


 		//Beitragsbewertung
		if (haveNetworkConnection()) {
			// Initial rating fetch; it runs only when Wi-Fi or mobile data is connected and
			// otherwise shows a long toast and leaves the label as laid out.
			new Thread() {
		        public void run() {
		            try
		            {
		            	Log.d("Test1a","Test");

		                		// Fills the field result with the rating text, which the posted
		                		// runnable then shows; a failed read leaves result at its previous
		                		// value.
		                		getDataDirekt("https://www.studentboard.example/0_App_SCHNITTSTELLE_schnacken/beitrag-bewertung.php?beitragsid="+sSelected_id);
		                	
		                	Log.d("Test2a","Test");
							mHandler.post(new Runnable() {
							    public void run() {
							        runOnUiThread(new Runnable() {
							            @Override
							            public void run() {	
							            	TextView bewertung = (TextView) findViewById(R.id.bewertung);
							            	bewertung.setText(result);	

							            }
							        });
							    }
							});
		                }
		            catch (Exception e)
		            {
		                Log.e("error: ", e.getMessage());
		            }
		        }
		    }.start();
		} else {
			Toast.makeText(SchnackenDetailActivity.this, "Du bist nicht mit dem Internet verbunden.",  Toast.LENGTH_LONG).show();
		}

		//Kommentare
		new Thread() {
	        // The comment thread runs without a connectivity check of its own here; getKommentare
	        // makes that check and leaves results untouched when offline.
	        public void run() {
	            try
	            {
	            	Log.d("Test1a","Test");

	                		// getKommentare replaces the field results, which the runnable posted
	                		// below then reads on the main thread.
	                		getKommentare("https://www.studentboard.example/0_App_SCHNITTSTELLE_schnacken/kommentar-alle.php?beitragsid="+sSelected_id);
	                	
	                	Log.d("Test2a","Test");
						mHandler.post(new Runnable() {
						    public void run() {
						        runOnUiThread(new Runnable() {
						            @Override
						            public void run() {	
						            	//Binden der Daten in der Liste vorbereiten
						            	
										ArrayList<classSchnacken> cl_1= results;
										
										final ListView lv1 = (ListView) findViewById(R.id.lKommentare);
										// On this first call the fresh list view has no adapter
										// yet, so setDynamicHeight returns 0 and changes nothing;
										// the logged height is always 0 here.
										float test = setDynamicHeight(lv1);
										Log.d("HÖHE: ","-"+test+"-");
										// The adapter gets this activity, the comment list, the
										// list view and the post id.
										lv1.setAdapter(new KommentarListAdapter(SchnackenDetailActivity.this, cl_1,lv1,sSelected_id));
										
										// Measured again once rows exist: the list is sized to
										// show every row at full height, since it sits inside the
										// pull-to-refresh scroll view.
										setDynamicHeight(lv1);

										int anz = lv1.getCount();
										Log.d("Anzahl: ","-"+anz+"-");
										 // Wird beim klicken auf einen Eintrag aufgerufen
								        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								            @Override
								            public void onItemClick(AdapterView<?> a, View v, int position, long id) {

								                // Den in der Liste "gespeicherten Container" bekommen, dieser enthaelt alle Daten des aktuellen Items
								                Object o = lv1.getItemAtPosition(position);
								                
								                classSchnacken newsData = (classSchnacken)o;
								             // Zugriff auf die Eintrag-Daten
								                newsData.getId();
								            }
								        });
							            	
						            	
						            }
						        });
						    }
						});
	                }
	            catch (Exception e)
	            {
	                Log.e("error: ", e.getMessage());
	            }
	        }
	    }.start();


		int currentapiVersion = Build.VERSION.SDK_INT;
		// Both branches enable the up arrow in the action bar; its click is handled as
		// android.R.id.home in onOptionsItemSelected.
		if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB){
		    ActionBar actionBar = getActionBar();
		    actionBar.setDisplayHomeAsUpEnabled( true );
		    actionBar.setHomeButtonEnabled( true );		
		}
		//android Api < 11
		else{
		    ActionBar actionBar = getActionBar();
		    actionBar.setDisplayHomeAsUpEnabled( true );
		    actionBar.setHomeButtonEnabled( true );		
		}
		
		Button clickButton = (Button) findViewById(R.id.ButtonKommentar);
		clickButton.setOnClickListener( new View.OnClickListener(){
		@Override
			public void onClick(View v) {
				// Open new Activity
				Intent intent = new Intent(SchnackenDetailActivity.this, SchnackenDetailKommentarActivity.class);
				// The comment screen receives the same post id and author that this screen got
				// from its own Intent.
				intent.putExtra("sSelected_id", sSelected_id);
				intent.putExtra("sSelected_user", sSelected_user);
				startActivity(intent);
				// Slide animation for the forward move; onOptionsItemSelected plays the reverse
				// pair when going back.
				overridePendingTransition(R.anim.animation_left_out, R.anim.animation_right_in);
			}
		});
		
  }
	
	/**
	 * Creates the tracker for a key on first request and caches it in mTrackers, so later calls on
	 * this activity instance, including reruns of onCreate, reuse it. The first creation also sets
	 * the analytics logger to verbose and turns on advertising-id collection.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
	    if (!mTrackers.containsKey(trackerId)) {     
	      GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
	      analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
	      Tracker t = analytics.newTracker(PROPERTY_ID);
	      // Erlauben von Doppelclick Erkennung
	      t.enableAdvertisingIdCollection(true);
	      mTrackers.put(trackerId, t);
	    }
	    return mTrackers.get(trackerId);
	  } 
			
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

	    // Only the home item is handled here; every other item goes to the superclass, whose
	    // answer is returned.
	    boolean consumed = false;

	    switch (item.getItemId()) {

	        case android.R.id.home:
	            // Closes the screen and plays the reverse of the slide pair used to open the
	            // comment screen.
	            finish();
	            overridePendingTransition(R.anim.animation_right_out, R.anim.animation_left_in);
	            consumed = true;
	            break;

	        default:
	            consumed = super.onOptionsItemSelected(item);
	    }
	    return consumed;
	}
	
	/**
	 * Walks every network the connectivity service reports and returns true once any network whose
	 * type name is WIFI or MOBILE, ignoring case, is connected. A connection of any other type
	 * counts as offline.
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

	//Kommentare Client
	ArrayList<classSchnacken> results;
    JSONArray dataJSON = null;
	/**
	 * Fetches the comments for a post. When offline it returns at once and results keeps its
	 * previous value. Otherwise it posts an empty form to link, reads the body into result2,
	 * parses it into jArray, and builds one classSchnacken per array element into a new results
	 * list. A comment's rating status is "1" when its user_bewerten string contains this user's
	 * key from getEmailAccount, compared without regard to case, and "0" otherwise.
	 */
	void getKommentare(String link){
		InputStream is = null; // its own stream: the rating thread runs at the same time and uses the field
	    if( !haveNetworkConnection() ){
    	}else{
       	    ArrayList<String> sResult = new  ArrayList<String>();
        	
    	    //http post
    	    try{
    	            List <NameValuePair>parameters = new ArrayList <NameValuePair>();
    	            HttpClient httpclient = new DefaultHttpClient();
    	            HttpPost httppost = new HttpPost(link); 
    	            httppost.setEntity(new UrlEncodedFormEntity(parameters));
    	            HttpResponse response = httpclient.execute(httppost); 
    	            HttpEntity entity = response.getEntity();
    	            is = entity.getContent();
    	    }catch(Exception e){
    	            Log.e("error: ", "Fehler bei der http Verbindung "+e.toString());
    	            toastOnUiThread("Ein Fehler ist aufgetreten.");

    	    }
    	    //convert response to string
   	    	try{

   	    		// Each byte is decoded as one ISO-8859-1 character, and readLine drops line
   	    		// breaks, so a multi-line body is joined into one string. When the request above
   	    		// failed, is is still null, this step fails too and its catch shows a second
   	    		// toast.
   	    		BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"),8);
   	    		StringBuilder sb = new StringBuilder();
   	    		String line = null;
   	    		while ((line = reader.readLine()) != null){
   	    			sb.append(line);
   	    		}
   	    		is.close();
   	    		result2 = sb.toString();
   	    		Log.d("GT2-JSON - result: ", result.toString());
   	    		
   	    	} catch (Exception e) {
            	Log.e("error: ", "Error converting result "+e.toString());
            	toastOnUiThread("Ein Fehler ist aufgetreten.");

            }
   	    	
    	    //parse json data
    	    try{
    	    		Log.d("Test", "result != 0");
    	            // new JSONArray("") throws, so a first read failure falls to the catch; after
    	            // a later failure result2 still holds the previous body, which is parsed
    	            // again.
    	            jArray = new JSONArray(result2);
    	            for(int i=0;i< jArray.length();i++){
    	            	json_data = jArray.getJSONObject(i);
    	            }
    	        	Log.d("JSON - sResult: ", sResult.toString());
    	            ArrayList < String > listdata = new ArrayList < String > ();    	             
    	            if (jArray != null) { 
    	               for (int i=0;i<jArray.length();i++){ 
    	            	   listdata.add(jArray.get(i).toString());  	            
    	               } 
    	            }
    	            Log.d("LÄUFT: ", listdata.toString());
    	            
    	    }catch(JSONException e){
    	    	// Resetting to an empty array makes the loop below add nothing, so results becomes
    	    	// an empty list.
    	    	jArray = new JSONArray(); // an empty list, not a stale or missing one
    	    	Log.e("error: ", "Error parsing data "+e.toString());
        	    toastOnUiThread("Es ist ein Fehler aufgetreten.");

    	    }
    		
		     // A new list is created instead of clearing the old one, so an adapter built earlier
		     // from the previous list keeps that list unchanged.
		     results = new ArrayList<classSchnacken >();
		     classSchnacken newsData = new classSchnacken();
		     JSONObject json_ob;
		     try {
				for (int i=0;i<jArray.length();i++){
					 //Daten aus den Json übereinstimmenden Spalten in den Container auslesen.
					 json_ob = jArray.getJSONObject(i);
					 newsData= new classSchnacken();
					 Log.d("TIME: ","AKTUELL");
					 Log.d("1: ","TEST");
					 // id is read with getInt, which also accepts a numeric string. text,
					 // create_at, userId and rating are cast to String: a number in any of them
					 // throws ClassCastException, which this catch does not handle, so it ends the
					 // comment thread in its onCreate handler and no list is shown.
					 newsData.setId(json_ob.getInt("id"));
					 Log.d("1: ","TEST");
					 newsData.setText((String) json_ob.get("text"));
					 Log.d("1: ","TEST");
					 newsData.setTime((String) json_ob.get("create_at"));
					 Log.d("1: ","TEST");
					 newsData.setUser((String) json_ob.get("userId"));
					 Log.d("1: ","TEST");
					 newsData.setAnzBewertungen((String) json_ob.get("rating"));
					 Log.d("1: ","TEST");
				
						//Prüfen ob die MailID in gespeicherten BewertungMailIDs enthalten ist
						String currentMail = getEmailAccount();
						
						//Vergleich ohne Beachtung der Groß-/Kleinschreibung
						if(json_ob.getString("user_bewerten").toLowerCase().contains(currentMail.toLowerCase())){
							//ist enthalten
							newsData.setBewertungsStatus("1");
						}
						else{
							//nicht enthalten							
							newsData.setBewertungsStatus("0");
						}
					 

					 
					 //In die ArrayList schreiben
					 results.add(newsData);
					 Log.d("Kommentare: ",newsData.toString());
				}
			} catch (JSONException e) {
				// A JSONException, such as a missing key, ends the loop early; the comments
				// already added stay in results.
				e.printStackTrace();
			}
		     	    Log.d("ArrayList - results: ", results.toString());
    	}
    }

    //Beitragsbewertung Client
    void getDataDirekt(String link){
  	  // Posts an empty form to link and stores the body in the field result; when offline nothing
  	  // happens. If the request fails, is is not reassigned, and result only changes when the read
  	  // below finishes.
  	  if( !haveNetworkConnection() ){
  	  }
  	  else{
  				ArrayList<String> sResult = new  ArrayList<String>();
  				//http post
  				try{
  					   List <NameValuePair>parameters = new ArrayList <NameValuePair>();
		
  					   HttpClient httpclient = new DefaultHttpClient();
  					   HttpPost httppost = new HttpPost(link); 
  					   httppost.setEntity(new UrlEncodedFormEntity(parameters));
  					   HttpResponse response = httpclient.execute(httppost); 
  					   HttpEntity entity = response.getEntity();
  					   is = entity.getContent();
  				}catch(Exception e){
  					   Log.e("error: ", "Fehler bei der http Verbindung "+e.toString());
  					   toastOnUiThread("Ein Fehler ist aufgetreten.");
  				}
  				
  				//convert response to string
  			   try{
  	 	    		// Same decoding as in getKommentare: one character per byte, line breaks
  	 	    		// removed.
  	 	    		BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"),8);
  	 	    		StringBuilder sb = new StringBuilder();
  	 	    		String line = null;
  	 	    		while ((line = reader.readLine()) != null){
  	 	    			sb.append(line);
  	 	    		}
  	 	    		is.close();
  	 	    		result = sb.toString();
  	 	    		Log.d("GT2-JSON - result: ", result.toString());
  	 	    	} catch (Exception e) {
  	           		Log.e("error: ", "Error converting result "+e.toString());
  	           		toastOnUiThread("Ein Fehler ist aufgetreten.");
  	           }
  			   
  	   }
  }
    
    //Beitragsbewertung Hochladen an DB
    void setDataDirekt(String link,String value){
    	  // Posts one rating: form field value carries "+" or "-", sSelected_user carries the key
    	  // from getEmailAccount, and sSelected_id carries the post id. The server's reply is
    	  // stored in result.
    	  if( !haveNetworkConnection() ){
    	  }
    	  else{
    		  ArrayList<String> sResult = new  ArrayList<String>();
    	  				
		    	  //http post
		    	  try{

	
					   List <NameValuePair>parameters = new ArrayList <NameValuePair>();
					   parameters.add(new BasicNameValuePair("value", value));
					   // The form field named sSelected_user holds the device user's key, not the
					   // post author from the Intent extra; that extra is only logged on the next
					   // line.
					   parameters.add(new BasicNameValuePair("sSelected_user", getEmailAccount()));
					   parameters.add(new BasicNameValuePair("sSelected_id", sSelected_id));
					   Log.d("sSelected_user: ", sSelected_user);
					   HttpClient httpclient = new DefaultHttpClient();
					   HttpPost httppost = new HttpPost(link); 
					   httppost.setEntity(new UrlEncodedFormEntity(parameters));
					   HttpResponse response = httpclient.execute(httppost); 
					   HttpEntity entity = response.getEntity();
					   is = entity.getContent();
					   
					   
		    	  }catch(Exception e){
		    	      Log.e("error: ", "Fehler bei der http Verbindung "+e.toString());
		    	      toastOnUiThread("Ein Fehler ist aufgetreten.");

		    	  }
		    			  
		    	  //convert response to string
		    	  try{
		    		  BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"),8);
		    		  StringBuilder sb = new StringBuilder();
		    		  String line = null;
		    		  while ((line = reader.readLine()) != null){
		    			  sb.append(line);
		    		  }
		    		  is.close();
		    		  // Callers in this class read the rating right after this call, which
		    		  // overwrites this reply in result when that read succeeds.
		    		  result = sb.toString();
		    		  Log.d("GT1-JSON - result: ", result.toString());
		    	  } catch (Exception e) {
		    		  Log.e("error: ", "Error converting result "+e.toString());
		              toastOnUiThread("Ein Fehler ist aufgetreten.");

		    	  }
  			   
  	   }
    }
	// The requests above run on worker threads, and a toast needs the UI thread.
	void toastOnUiThread(final String text) {
		runOnUiThread(new Runnable() {
			public void run() { Toast.makeText(SchnackenDetailActivity.this, text, Toast.LENGTH_LONG).show(); }
		});
	}

	/**
	 * Returns the key that identifies this user to the server. When none is stored yet, it takes
	 * the name of the last Google account found. Failing that, it takes "nomail@" plus
	 * MainActivity.pushID when that is neither "" nor "0", or "nomail@" plus 50 random characters.
	 * The chosen key is written to the CAMPUS_APP_SETTINGS preferences and
	 * MainActivity.EMAIL_ID_USER, so later calls return the same key.
	 */
	public String getEmailAccount(){
		//Email ermitteln
		String possibleEmail = "no mail";
		SharedPreferences settings = getSharedPreferences("CAMPUS_APP_SETTINGS",MODE_PRIVATE);
		// The shared static is reloaded from preferences on every call, so a value set elsewhere
		// in memory is replaced by the stored one.
		MainActivity.EMAIL_ID_USER = settings.getString("EMAIL_ID_USER", "");
		
		Log.d("possibleEmail1", possibleEmail);
		if(MainActivity.EMAIL_ID_USER == ""){			
			// Get all the accounts view type Google using the Accountmanager class reference
			try{
				// Any failure while reading accounts is swallowed and leaves possibleEmail at "no
				// mail", which leads to the nomail fallbacks below.
				Account[] accounts = AccountManager.get(SchnackenDetailActivity.this).getAccountsByType("com.google");
				
				for (Account account : accounts) {
					// With several Google accounts each one overwrites the previous, so the last
					// account returned wins.
					possibleEmail = account.name;
				}
			}catch(Exception e){
				
			}
			Log.d("possibleEmail1a", "-"+possibleEmail+"-");
			Log.d("pushID", "-"+MainActivity.pushID+"-");
			if(possibleEmail == "no mail" || possibleEmail == ""){
				if(MainActivity.pushID != "" && MainActivity.pushID != "0"){
					possibleEmail = "nomail@"+MainActivity.pushID;
				}else{
					// A random key is only stored once and then reused, so the same device keeps
					// it across later calls.
					possibleEmail = "nomail@"+getRandomString(50);
				}
			}
			Log.d("possibleEmail1b", possibleEmail);
			//EMAIL_ID_USER speichern
			SharedPreferences.Editor editor = settings.edit();//Zum Schreiben des Preferences
			editor.putString("EMAIL_ID_USER", possibleEmail);
			editor.commit();
		}else{
			//mail bereits gespeichert
			//EMAIL_ID_USER speichern
			SharedPreferences.Editor editor = settings.edit();//Zum Schreiben des Preferences
			// The stored key is written back unchanged and read again, so this branch returns
			// exactly what the preferences hold.
			editor.putString("EMAIL_ID_USER", MainActivity.EMAIL_ID_USER);
			editor.commit();
			
			//EMAIL_ID_USER laden falls Activity wechsel oder startet
			MainActivity.EMAIL_ID_USER = settings.getString("EMAIL_ID_USER", "");
			
			possibleEmail = MainActivity.EMAIL_ID_USER;
			Log.d("possibleEmail3", possibleEmail);
		}
		
		
		Log.d("MAIL: ",possibleEmail);
        return possibleEmail;
    }

	
	    /**
	     * Ten digits and 26 lowercase letters, 36 characters in all.
	     */
	    private static final String ALLOWED_CHARACTERS ="0123456789qwertyuiopasdfghjklzxcvbnm";
	
	    /**
	     * Each of the sizeOfRandomString positions draws one of the 36 allowed characters with
	     * equal chance; with 50 positions that gives 36 to the power of 50 possible strings.
	     */
	    private static String getRandomString(final int sizeOfRandomString){ 
	        final Random random=new Random();

	        final StringBuilder sb=new StringBuilder(sizeOfRandomString);
	        for(int i=0;i<sizeOfRandomString;++i){
	            sb.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));
	        }
	        return sb.toString();
	    }
	
	    /**
	     * Pull-to-refresh helper. doInBackground only sleeps one second and returns null;
	     * onPostExecute runs on the main thread and does the actual reload.
	     */
	    private class GetDataTask extends AsyncTask<Void, Void, String[]> {

			@Override
			protected String[] doInBackground(Void... params) {
				// Simulates a background job.
				try {
					// An interrupt just cuts the pause short; the reload still follows.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(String[] result) {
		        // Call onRefreshComplete when the list has been refreshed.
				onCreate(null);
		        // onCreate has just assigned a new scroll view to mPullRefreshScrollView, so the
		        // refresh is completed on the newly laid out view.
		        mPullRefreshScrollView.onRefreshComplete();
		        
				super.onPostExecute(result);
			}
		}
	    
	  //Höhe von ListView anpassen
	    public float setDynamicHeight(ListView mListView) {
	    	Log.d("setDynamicHeight","START");
	        // Sums the measured height of every row, built fresh through getView, plus one divider
	        // between each pair of rows, sets that as the list's fixed height and returns it. For
	        // three rows of 100 px with a 2 px divider that gives 300 + 2 × 2 = 304. With no
	        // adapter it returns 0 and leaves the layout alone.
	        ListAdapter mListAdapter = mListView.getAdapter();
	        if (mListAdapter == null) {
	            // when adapter is null
	            return 0;
	        }
	        int height = 0;
	        // Rows are measured at exactly the list's current width and with unlimited height, so
	        // wrapped text gets its full height.
	        int desiredWidth = View.MeasureSpec.makeMeasureSpec(mListView.getWidth(), View.MeasureSpec.EXACTLY);
	        Log.d("setDynamicHeight-desiredWidth: ",desiredWidth+"");
	        for (int i = 0; i < mListAdapter.getCount(); i++) {
	            Log.d("setDynamicHeight-i: ",i+"");
	            View listItem = mListAdapter.getView(i, null, mListView);
	            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
	            Log.d("setDynamicHeight-listItem.getMeasuredHeight(): ",listItem.getMeasuredHeight()+"");
	            Log.d("setDynamicHeight-mListView.getDividerHeight(): ",mListView.getDividerHeight()+"");
	            
	            height += listItem.getMeasuredHeight();
	            Log.d("setDynamicHeight-Cell-Höhe: ",height+"");
	        }
	        ViewGroup.LayoutParams params = mListView.getLayoutParams();
	        // The divider count is one less than the row count, because dividers only sit between
	        // rows.
	        params.height = (height + (mListView.getDividerHeight() * (mListAdapter.getCount() - 1)));
	        mListView.setLayoutParams(params);
	        mListView.requestLayout();
	        Log.d("setDynamicHeight-params.height: ",params.height+"");
	        Log.d("setDynamicHeight","ENDE");
	        return (height + (mListView.getDividerHeight() * (mListAdapter.getCount() - 1)));
	    }
	    
	    //Eigene Beitragsbewertung abfragen
	    String getDataDirektBewertung(String link){
  				InputStream is = null; // its own stream and result: it runs beside the rating thread
  				// Local is and result shadow the fields, so this query runs beside the rating and
  				// vote threads without touching their state. Unlike the other requests it shows no
  				// toast, and any failure simply returns "".
  				String result = "";
  				ArrayList<String> sResult = new  ArrayList<String>();
  				//http post
  				try{
  					   List <NameValuePair>parameters = new ArrayList <NameValuePair>();
		
  					   HttpClient httpclient = new DefaultHttpClient();
  					   HttpPost httppost = new HttpPost(link); 
  					   httppost.setEntity(new UrlEncodedFormEntity(parameters));
  					   HttpResponse response = httpclient.execute(httppost); 
  					   HttpEntity entity = response.getEntity();
  					   is = entity.getContent();
  				}catch(Exception e){
  					   Log.e("error: ", "Fehler bei der http Verbindung "+e.toString());
  				}
  				
  				//convert response to string
  			   try{
  	 	    		// When the request failed, is is null, this line throws, and the method
  	 	    		// returns the empty result set above.
  	 	    		BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"),8);
  	 	    		StringBuilder sb = new StringBuilder();
  	 	    		String line = null;
  	 	    		while ((line = reader.readLine()) != null){
  	 	    			sb.append(line);
  	 	    		}
  	 	    		is.close();
  	 	    		result = sb.toString();
  	 	    		Log.d("GT2-JSON - result: ", result.toString());
  	 	    	} catch (Exception e) {
  	           		Log.e("error: ", "Error converting result "+e.toString());
  	           }
		return result;

  	   
  }
	    
}
