/*
 * Shows the comments of one post in a ListView and handles voting, reporting, editing and deleting
 * them. getView picks one of two row layouts by comparing each comment's author with the id from
 * getEmailAccount: the user's own comments get edit and delete links, others get a report link and
 * up/down vote arrows. Click handlers store the chosen comment id and user in shared fields, then
 * start a background thread. That thread calls setDataDirekt, getDataDirekt or melden, which read
 * those fields to build HTTP POSTs. Results are put back on screen via runOnUiThread, so the
 * Context passed in must be an Activity.
 */
package com.normerex.campusapp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.normerex.campusapp.classes.classSchnacken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

public class KommentarListAdapter extends BaseAdapter {
    /**
     * Alphabet for getRandomString: 10 digits plus 26 lowercase letters, 36 characters in all.
     */
    private static final String ALLOWED_CHARACTERS ="0123456789qwertyuiopasdfghjklzxcvbnm";
    private ArrayList<classSchnacken> listData;
    private LayoutInflater layoutInflater;
    
    /**
     * Scratch state shared by setDataDirekt, melden and getDataDirekt: each resets is and result
     * on entry, so the last finished request owns them.
     */
    InputStream is;
    JSONArray jArray;
    JSONObject json_data;
    String result = "";
    /**
     * Post id given to the constructor; melden sends it as the postid form field.
     */
    String sPostId;
    
    /**
     * These hold the parameters of the next request: click handlers set them before starting a
     * thread, and setDataDirekt and melden read them when they build the form body.
     */
    String sSelected_id;
    String sSelected_user;
    String sSelected_user_melden;
    
    
    /**
     * Used by every click handler to turn a clicked child view back into a row position and its
     * classSchnacken item.
     */
    protected ListView mListView;
    Context context1;

    /**
     * Keeps the caller's list object itself, so changes made by the vote handlers to an item show
     * up in later getView calls.
     */
    public KommentarListAdapter(
            Context context, 
            ArrayList<classSchnacken> listData, 
            ListView list, 
            String passedPostId) {
    	this.listData = listData;
        layoutInflater = LayoutInflater.from(context);
        context1 = context;
        mListView = list;
        sPostId = passedPostId;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the id; no stable id from the data is used.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final classSchnacken newsItem = listData.get(position);
        Log.d("-"+getEmailAccount()+"-", "-"+newsItem.getUser()+"-");
        if(getEmailAccount().equals(newsItem.getUser())) {
        	// A recycled row is reused only if its holder has an edit field, which only the
        	// own-comment layout fills; a row from the other layout is inflated anew.
        	if (convertView == null || ((ViewHolder) convertView.getTag()).edit == null) {
                convertView = layoutInflater.inflate(R.layout.activity_schnacken_kommentar_cell_edit, null);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.beitrag_text);
                holder.timeView = (TextView) convertView.findViewById(R.id.beitrag_time);
                holder.edit = (TextView) convertView.findViewById(R.id.edit);
                holder.delete = (TextView) convertView.findViewById(R.id.delete);
                holder.anzBewertungenView = (TextView) convertView.findViewById(R.id.beitrag_bewertung);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Fügt die ümlaute wieder ein.
            String ohne_umlaute2 = newsItem.getText().replace("###umlautu###", "ü").replace("###umlautU###", "Ü").replace("###umlauta###", "ä").replace("###umlautA###", "Ä").replace("###umlauto###", "ö").replace("###umlautO###", "Ö").replace("###umlauts###", "ß");
        	// unescapeJava then turns backslash sequences such as a written \n into the real
        	// character.
        	holder.textView.setText(StringEscapeUtils.unescapeJava(ohne_umlaute2));
            
            //Datum verarbeiten
        	String date = newsItem.getTime();
        	Log.d("Date in List: ", ""+date);
            // Server times come as yyyy-MM-dd HH:mm:ss and are shown as dd.MM.yyyy HH:mm followed
            // by " Uhr".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date testDate = null;
            try {
            	testDate = sdf.parse(date);
            } catch (Exception ex){
            	ex.printStackTrace();
            }
            SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm");
            // If parsing failed, testDate stays null and the raw server string is shown with "
            // Uhr" added.
            String newFormat = testDate == null ? date : formatter.format(testDate);
            Log.d("Date in List2: ", "" +testDate );
        	holder.timeView.setText(newFormat+" Uhr");
            //end datum
        	
        	holder.delete.setOnClickListener(mOnDeleteClickListener);
    		holder.edit.setOnClickListener(mOnEditClickListener);
    		
    		// The rating count is kept as a String on the item and shown as it is.
    		holder.anzBewertungenView.setText(newsItem.getAnzBewertungen());
    		
        } else {
        	Log.d("ELSE: ","ungleich");
        	// Same reuse rule as above, keyed on the melden field, which only the other-user
        	// layout fills.
        	if (convertView == null || ((ViewHolder) convertView.getTag()).melden == null) {
              convertView = layoutInflater.inflate(R.layout.activity_schnacken_kommentar_cell, null);
              holder = new ViewHolder();
              holder.textView = (TextView) convertView.findViewById(R.id.beitrag_text);
              holder.timeView = (TextView) convertView.findViewById(R.id.beitrag_time);
              holder.melden = (TextView) convertView.findViewById(R.id.melden);
              holder.up = (ImageView) convertView.findViewById(R.id.imageView1);
              holder.down = (ImageView) convertView.findViewById(R.id.imageView2);
              holder.anzBewertungenView = (TextView) convertView.findViewById(R.id.beitrag_bewertung);
              convertView.setTag(holder);
          } else {
              holder = (ViewHolder) convertView.getTag();
          }
        	// Fügt die ümlaute wieder ein.
        	String ohne_umlaute2 = newsItem.getText().replace("###umlautu###", "ü").replace("###umlautU###", "Ü").replace("###umlauta###", "ä").replace("###umlautA###", "Ä").replace("###umlauto###", "ö").replace("###umlautO###", "Ö").replace("###umlauts###", "ß");
      		Log.d("org.apache.commons.lang3.StringEscapeUtils.unescapeJava(ohne_umlaute2):", StringEscapeUtils.unescapeJava(ohne_umlaute2));
      		holder.textView.setText(StringEscapeUtils.unescapeJava(ohne_umlaute2));  	
        	holder.anzBewertungenView.setText(newsItem.getAnzBewertungen());
        	
        	//Datum verarbeiten
          	String date = newsItem.getTime();
          	Log.d("Date in List: ", ""+date);
              SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
              Date testDate = null;
              try {
              	testDate = sdf.parse(date);
              } catch (Exception ex){
              	ex.printStackTrace();
              }
              SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm");
              String newFormat = testDate == null ? date : formatter.format(testDate);
              Log.d("Date in List2: ", "" +testDate );
          	holder.timeView.setText(newFormat+" Uhr");
              //end datum
              
          holder.melden.setOnClickListener(mOnMeldenClickListener);
          Log.d("ELSE: ","ungleich");
          // Status "0" means this user has not voted yet, so both arrows are active; any other
          // value leaves them disabled.
          if(newsItem.getBewertungsStatus().equals("0")) {
        	  Log.d("ELSE: ","ungleich1");
        	  holder.down.setImageResource(R.drawable.adown2);
        	  holder.up.setImageResource(R.drawable.aup2);
        	  
        	  
        	  // Up vote: finds the item again through the list, posts "+" and then shows the new
        	  // count.
        	  holder.up.setOnClickListener(new View.OnClickListener() {           
                  @Override
                  public void onClick(View v) {
                	  // The arrow's parent is passed because getPositionForView needs a view that
                	  // sits in the row.
                	  final int position = mListView.getPositionForView((View) v.getParent());
                      Log.d("Title clicked, row %d", String.valueOf(position));
                      Object o = mListView.getItemAtPosition(position);
                      final classSchnacken newsData = (classSchnacken) o;
                      // Kommentar Beitragsid holen
                      int iSelected_id = newsData.getId();
                      // The fields are set on the UI thread before the thread starts, because
                      // setDataDirekt reads them when it runs.
                      sSelected_id = iSelected_id+"";
                      // Nutzer der zur AppID im Server hinterlegt ist.
                      sSelected_user = getEmailAccount();
                      Log.d("iSelected_id", sSelected_id+"");
                      // Order matters: the vote is posted first, so the count fetched next already
                      // includes it.
                      new Thread() {
                          public void run() {
                              // Ein Like verbuchen
                              setDataDirekt("https://www.app-backend.example/0_App_SCHNITTSTELLE_schnacken/kommentar-bewertung-setzten.php", "+");
                              // Anzahl der Bewertungen für den Kommentar
                              final String anzbewert = getDataDirekt("https://www.app-backend.example/0_App_SCHNITTSTELLE_schnacken/kommentar-bewertung.php?beitragsid="+sSelected_id);
                              Log.d("anzbewert", anzbewert);
                              ((Activity) context1).runOnUiThread(new Runnable() {
                                  public void run() {
                                      newsData.setAnzBewertungen(anzbewert);
                                      // Marking the item as voted makes getView take the disabled
                                      // branch when this row is bound again.
                                      newsData.setBewertungsStatus("1");
                                      holder.anzBewertungenView.setText(anzbewert);
                                      holder.up.setOnClickListener(null);
                                      holder.down.setOnClickListener(null);
                                      holder.up.setImageResource(R.drawable.arrow_up_no);
                                      holder.down.setImageResource(R.drawable.arrow_down_no);
                                  }
                              });
                          }
                      }.start();
                      
                  }
            	});
        	  
        	  // Down vote follows the same steps as the up arrow, but posts "-".
        	  holder.down.setOnClickListener(new View.OnClickListener() {           
                  @Override
                  public void onClick(View v) {
                	  final int position = mListView.getPositionForView((View) v.getParent());
                      Log.d("Text clicked, row %d", String.valueOf(position));
                      Object o = mListView.getItemAtPosition(position);
                      final classSchnacken newsData = (classSchnacken) o;
                      // Kommentar Beitragsid holen
                      int iSelected_id = newsData.getId();
                      sSelected_id = iSelected_id+"";
                      // Nutzer der zur AppID im Server hinterlegt ist.
                      sSelected_user = getEmailAccount();
                      Log.d("iSelected_id", sSelected_id+"");
                      new Thread() {
                          public void run() {
                              // Eine negative Bewertung verbuchen
                              setDataDirekt("https://www.app-backend.example/0_App_SCHNITTSTELLE_schnacken/kommentar-bewertung-setzten.php", "-");
                              // Anzahl der Bewertungen für den Kommentar
                              final String anzbewert = getDataDirekt("https://www.app-backend.example/0_App_SCHNITTSTELLE_schnacken/kommentar-bewertung.php?beitragsid="+sSelected_id);
                              Log.d("anzbewert", anzbewert);
                              ((Activity) context1).runOnUiThread(new Runnable() {
                                  public void run() {
                                      newsData.setAnzBewertungen(anzbewert);
                                      newsData.setBewertungsStatus("1");
                                      holder.anzBewertungenView.setText(anzbewert);
                                      holder.up.setOnClickListener(null);
                                      holder.down.setOnClickListener(null);
                                      holder.up.setImageResource(R.drawable.arrow_up_no);
                                      holder.down.setImageResource(R.drawable.arrow_down_no);
                                  }
                              });
                          }
                      }.start();
                  }
            	});
          } else {
        	  // Already voted: grey arrows with no listener, and clearing it matters because a
        	  // recycled row may still carry one.
        	  Log.d("ELSE: ","ungleich2");
        	  holder.up.setImageResource(R.drawable.arrow_up_no);
        	  holder.up.setOnClickListener(null);
        	  holder.down.setImageResource(R.drawable.arrow_down_no);
        	  holder.down.setOnClickListener(null);
          }
        }
        return convertView;
    }

    /**
     * Caches the row's subviews. Which fields are non-null depends on the inflated layout, and
     * getView relies on that to tell the two layouts apart.
     */
    static class ViewHolder {
        TextView textView;
        TextView timeView;
        TextView melden;
        TextView edit;
        ImageView up;
        ImageView down;
        TextView delete;
        TextView anzBewertungenView;
        

    }
	
	/**
	 * Report: the position is captured at click time and the item is read only once the user
	 * confirms in a dialog that cannot be dismissed.
	 */
	private View.OnClickListener mOnMeldenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            	final int position = mListView.getPositionForView((View) v.getParent());
                Log.d("Title clicked, row %d", String.valueOf(position));
        
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
    					context1);
    			alertDialogBuilder.setTitle("Beitrag melden?");
    			alertDialogBuilder.setMessage("Wollen Sie diesen Kommentar wirklich melden?")
    					.setCancelable(false)
    					.setPositiveButton("Ja", new DialogInterface.OnClickListener() {
    						public void onClick(DialogInterface dialog, int id) {
    							Object o = mListView.getItemAtPosition(position);
    		                    classSchnacken newsData = (classSchnacken) o;
    		                    //Beitrags ID holen
    		                    int iSelected_id = newsData.getId();
    		                    sSelected_id = iSelected_id+"";
    		                    // Nutzer der zur AppID im Server hinterlegt ist.
    		                    sSelected_user_melden = MainActivity.email;
    		                    sSelected_user = newsData.getUser();
    		                    Log.d("iSelected_id", sSelected_id+"");
    		                    Log.d("iSelected_user", sSelected_user+"");
    		                    // Kommentar für diesen Beitrag melden
    		                    new Thread() {
    		                    	public void run() {
    		                    		// The network request runs off the UI thread; melden shows
    		                    		// its own toast for reports.
    		                    		melden("https://www.app-backend.example/0_App_SCHNITTSTELLE_schnacken/kommentare-melden.php");
    		                    	}
    		                    }.start();
    	                    }
    					})
    					.setNegativeButton("Nein", new DialogInterface.OnClickListener() {
    						public void onClick(DialogInterface dialog, int id) {
    							dialog.cancel();
    						}
    					});
    	 
    				AlertDialog alertDialog = alertDialogBuilder.create();
    					// show alert
    				alertDialog.show();
        }
    };
    
    /**
     * Edit opens SchnackenEditKommentareActivity with the comment's id, text, time and user, all
     * as String extras.
     */
    private View.OnClickListener mOnEditClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            	final int position = mListView.getPositionForView((View) v.getParent());
                Log.d("Title clicked, row %d", String.valueOf(position));
                Object o = mListView.getItemAtPosition(position);
                classSchnacken newsData = (classSchnacken) o;
                //Beitrags ID
                int iSelected_id = newsData.getId();
                String sSelected_id = iSelected_id+"";
                //Beitrag Titel
                String sSelected_title = newsData.getTitle();
                //Beitrag Text
                String sSelected_text = newsData.getText();
                Log.d("sSelected_text: ", sSelected_text);
                //Beitrag Datum
                String sSelected_time = newsData.getTime();
                Log.d("sSelected_time: ", sSelected_time);
                String sSelected_user = newsData.getUser();
                Intent i = new Intent(context1, SchnackenEditKommentareActivity.class);
        		// The id goes as a String, built by concatenation from the int id.
        		i.putExtra("sSelected_id", sSelected_id);
        		i.putExtra("sSelected_text", sSelected_text);
        		i.putExtra("sSelected_time", sSelected_time);
        		i.putExtra("sSelected_user", sSelected_user);
        		context1.startActivity(i);
        		((Activity) context1).overridePendingTransition(R.anim.animation_left_out, R.anim.animation_right_in);
        }
    };
    
    /**
     * Delete: confirmed by dialog; then melden posts to the delete endpoint with sSelected_id set
     * to the chosen comment.
     */
    private View.OnClickListener mOnDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            	final int position = mListView.getPositionForView((View) v.getParent());
                Log.d("Title clicked, row %d", String.valueOf(position));
        
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
    					context1);
    			alertDialogBuilder.setTitle("Kommentar löschen?");
    			alertDialogBuilder.setMessage("Wollen Sie ihren Kommentar wirklich löschen?")
    					.setCancelable(false)
    					.setPositiveButton("Ja", new DialogInterface.OnClickListener() {
    						public void onClick(DialogInterface dialog, int id) {
    							Object o = mListView.getItemAtPosition(position);
    		                    classSchnacken newsData = (classSchnacken) o;
    		                    //Beitrags ID holen
    		                    int iSelected_id = newsData.getId();
    		                    sSelected_id = iSelected_id+"";
    		                    Log.d("iSelected_id", sSelected_id+"");
    		                    // Kommentar löschen
    		                    new Thread() {
    		                    	public void run() {
    		                    		// melden's boolean picks the message. It is true once a
    		                    		// reply body was read, whatever its content, and false if
    		                    		// the request or the read failed.
    		                    		final String toast = melden("https://www.app-backend.example/0_App_SCHNITTSTELLE_schnacken/kommentare-loeschen.php")
    		                    				? "Kommentar wurde gelöscht." : "Ein Fehler ist aufgetreten.";
    		                    		((Activity) context1).runOnUiThread(new Runnable() {
    		                    			public void run() { Toast.makeText(context1, toast, Toast.LENGTH_LONG).show(); }
    		                    		});
    		                    	}
    		                    }.start();
    	                    }
    					})
    					.setNegativeButton("Nein", new DialogInterface.OnClickListener() {
    						public void onClick(DialogInterface dialog, int id) {
    							dialog.cancel();
    						}
    					});
    	 
    				AlertDialog alertDialog = alertDialogBuilder.create();
    					// show alert
    				alertDialog.show();
        }
    };
    
    /**
     * Posts a vote: value holds "+" or "-", and the user and comment id come from the shared
     * fields. The reply is only logged and stored in result.
     */
    void setDataDirekt(String link, String string)
    {
    	// a failed request leaves no earlier answer behind
    	is = null;
    	result = "";
    	ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		try {  
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            // Form field names are what the server endpoint reads, so they must stay as they are.
            pairs.add(new BasicNameValuePair("value", string));
            pairs.add(new BasicNameValuePair("sSelected_user", sSelected_user));
            pairs.add(new BasicNameValuePair("sSelected_id", sSelected_id));
            HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(link);
            httppost.setEntity(new UrlEncodedFormEntity(pairs));

			HttpResponse response = httpclient.execute(httppost);
           	HttpEntity entity = response.getEntity();
			is = entity.getContent();	
		} catch (Exception e) {
			Log.e("error: ","Fehler bei der http Verbindung "+e.toString());
		}
		
		// If the request failed, is is still null, so building the reader throws here and the
		// catch logs it; result stays "".
		try{
			// The reply is decoded as ISO-8859-1, and readLine drops line breaks, so a two-line
			// reply "a" and "b" ends up as "ab".
			BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			is.close();
			result=sb.toString();
			Log.d("GT1-JSON - result: ",result.toString());
		} catch(Exception e) {
			Log.e("error: ","Error converting result "+e.toString());
		}
    }
    
    /** Sends the report or delete request; false when no answer could be had. */
    boolean melden(String link)
    {
    	// a failed request leaves no earlier answer behind
    	is = null;
    	result = "";
    	ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Posts the comment id, author, reporter and post id. Used for both reporting and
		// deleting; the link decides which.
		try {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("sSelected_id", sSelected_id));
            pairs.add(new BasicNameValuePair("sSelected_user", sSelected_user));
            pairs.add(new BasicNameValuePair("sSelected_user_melden", sSelected_user_melden));
            // postid is the post id given to the constructor, the same for every row of this
            // adapter.
            pairs.add(new BasicNameValuePair("postid", sPostId));
            Log.d("sPostId" ,sPostId);  
            HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(link);
            httppost.setEntity(new UrlEncodedFormEntity(pairs));

			HttpResponse response = httpclient.execute(httppost);
           	HttpEntity entity = response.getEntity();
			is = entity.getContent();	
		} catch (Exception e) {
			Log.e("error: ","Fehler bei der http Verbindung "+e.toString());
			// Request failure returns at once, so no toast is shown for a failed report and delete
			// shows its error message.
			return false;
		}
		
		try{
			BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			is.close();
			result=sb.toString();
			Log.d("GT1-JSON - result: ",result.toString());
			// melden runs on its own thread; a report's toast goes to the UI thread, a delete tells its own
			final String toast = result.toString().equals("nein") ? "Dieser Kommentar wurde bereits von Ihnen gemeldet." : "Kommentar wurde gemeldet.";
			// Only the report endpoint gets its toast here; the delete handler shows its own toast
			// from the return value.
			if(link.endsWith("kommentare-melden.php")) {
				((Activity) context1).runOnUiThread(new Runnable() {
					public void run() { Toast.makeText(context1, toast, Toast.LENGTH_LONG).show(); }
				});
			}
			return true;
			} catch(Exception e) {
			Log.e("error: ","Error converting result "+e.toString());
		}
		// Reached only when reading or decoding the reply threw.
		return false;
    }
    
    /**
     * Returns the id that marks the current user, which getView compares with each comment's
     * author. It reads the stored id into the static MainActivity.EMAIL_ID_USER and, in the first
     * branch, builds and stores a new one.
     */
    public String getEmailAccount() {
		String possibleEmail = "no mail";
		SharedPreferences settings = context1.getSharedPreferences("CAMPUS_APP_SETTINGS", Context.MODE_PRIVATE);
		// The static field is overwritten from preferences on every call, so preferences are the
		// source of truth.
		MainActivity.EMAIL_ID_USER = settings.getString("EMAIL_ID_USER","");
    	Log.d("possibleEmail1", possibleEmail);
    	// App-Konto - Standard "no mail"
    	if(MainActivity.EMAIL_ID_USER == "") {
    		try {
    	    	// Every Google account is visited and each overwrites possibleEmail, so the last
    	    	// one returned is used. A thrown exception keeps "no mail".
    	    	Account[] accounts = AccountManager.get(context1).getAccountsByType("com.google");
    	    	for (Account account : accounts) {
    	    		possibleEmail = account.name;
    	    	}
    	    } catch(Exception e){
    	    	Log.i("Exception", "Exception:"+e);
    	    }
    	      
        	Log.d("possibleEmail1a", "-"+possibleEmail+"-");
        	Log.d("pushID", "-"+MainActivity.pushID+"-");
        	
        	// EMAIL nicht in Settings dann Push-ID oder RandomString als EMAIL  
        	if(possibleEmail == "no mail" || possibleEmail == "") {
        		// Both "" and "0" count as no push id.
        		if(MainActivity.pushID != "" && MainActivity.pushID != "0") {
        			possibleEmail = "nomail@"+MainActivity.pushID;
        		} else {
        			possibleEmail = "nomail@"+getRandomString(50);
        		}
        		
        	}
        	Log.d("possibleEmail1b", possibleEmail);
        	// The chosen id is saved so later calls find it in preferences.
        	SharedPreferences.Editor editor = settings.edit();
        	editor.putString("EMAIL_ID_USER", possibleEmail);
        	editor.commit();
        	
    	} else {
    			// Writes the loaded value back and reads it again, so the returned id matches what
    			// is stored.
    			SharedPreferences.Editor editor = settings.edit();
	        	editor.putString("EMAIL_ID_USER", MainActivity.EMAIL_ID_USER);
	        	editor.commit();
        		MainActivity.EMAIL_ID_USER = settings.getString("EMAIL_ID_USER","");
        		possibleEmail = MainActivity.EMAIL_ID_USER;
        		Log.d("possibleEmail3", possibleEmail);
    		
    	}
    	
    	Log.d("MAIL: ", possibleEmail);
    	
		return possibleEmail;	
    }
    
    /**
     * Builds a string of the given length, each character drawn evenly from the 36-character
     * alphabet; a size of 0 returns "".
     */
    private static String getRandomString(int sizeOfRandomString)
    {
    	Random random = new SecureRandom();
    	StringBuilder sb = new StringBuilder(sizeOfRandomString);
    	for(int i=0;i<sizeOfRandomString;++i)
    	sb.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));
    	return sb.toString();
    }
    
    /**
     * Fetches the rating count for the id in the link's query string. It returns the reply body as
     * text, or "" if the request or read failed.
     */
    String getDataDirekt(String link)
    {
    	// a failed request leaves no earlier answer behind
    	is = null;
    	result = "";
    	ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		try {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(link);
            // The form body is empty; every parameter travels in the URL.
            httppost.setEntity(new UrlEncodedFormEntity(pairs));

			HttpResponse response = httpclient.execute(httppost);
           	HttpEntity entity = response.getEntity();
			is = entity.getContent();	
		} catch (Exception e) {
			Log.e("error: ","Fehler bei der http Verbindung "+e.toString());
		}
		
		try{
			BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			is.close();
			result=sb.toString();
			Log.d("GT2-JSON - result: ",result.toString());
		} catch(Exception e) {
			Log.e("error: ","Error converting result "+e.toString());
		}
		
		// Callers show this text directly as the rating count, so on failure the count view gets
		// "".
		return result;
    }
}
