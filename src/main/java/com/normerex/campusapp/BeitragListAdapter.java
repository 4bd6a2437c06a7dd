/*
 * Binds a list of classSchnacken posts to the rows of a ListView and lets the user vote each post
 * up or down or report it to a web service. getView fills a recycled row, decodes the title and
 * text, reformats the timestamp and sets up click listeners. Each click finds its row's item
 * through the ListView, stores the post id and user in adapter fields, then starts a thread that
 * calls setDataDirekt, getDataDirekt or melden. Those helpers read the same fields and write the
 * shared result field, so the fields are set before each thread starts. Answers reach the UI
 * thread through runOnUiThread on the Activity context.
 */
package com.normerex.campusapp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

/**
 * The Context handed in has to be an Activity, because every network callback casts it to Activity
 * to reach the UI thread. The ListView has to be the one showing this adapter, so that click
 * positions resolve to the right item.
 */
public class BeitragListAdapter extends BaseAdapter {

    /**
     * Character pool for getRandomString: ten digits and 26 lowercase letters, 36 characters in
     * all.
     */
    private static final String ALLOWED_CHARACTERS ="0123456789qwertyuiopasdfghjklzxcvbnm";
    /**
     * is and result hold the stream and body of the latest HTTP call. Each helper clears both
     * first, and the report handler reads result after melden returns.
     */
    InputStream is;
    String result = "";
    JSONObject json_data;
    JSONArray jArray;
    Context context1;
    private List<classSchnacken> listData;
    private LayoutInflater layoutInflater;
    /**
     * Id of the post being voted on or reported. A click handler writes it just before a request
     * thread starts, and it is sent as the sSelected_id form field.
     */
    String sSelected_id;
    protected ListView mListView;
    /**
     * Identifier of the current user, sent with votes and reports. Votes take it from
     * getEmailAccount and reports from MainActivity.email.
     */
    String sSelected_user;
    /**
     * Author of the post being reported, sent as the sSelected_user_melden form field.
     */
    String sSelected_user_melden;

    /**
     * Stores the caller's list reference, so a post removed after a report disappears from the
     * caller's list too. The context is kept for dialogs, preferences and posting to the UI
     * thread.
     */
    public BeitragListAdapter(Context aContext, List<classSchnacken> listData, ListView mListViewobj) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
        this.mListView = mListViewobj;
        context1 = aContext;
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
        // The row position doubles as the id, so ids shift once a reported post is removed from
        // the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means there is no recycled row: a new one is inflated and its child
        // views are cached in a ViewHolder tag. Otherwise the tag is reused, so findViewById runs
        // once per row view.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.activity_schnacken_cell, null);
            holder = new ViewHolder();

            holder.titelView = (TextView) convertView.findViewById(R.id.beitrag_titel);
            holder.textView = (TextView) convertView.findViewById(R.id.beitrag_text);
            holder.timeView = (TextView) convertView.findViewById(R.id.beitrag_time);
            holder.cityNameView = (TextView) convertView.findViewById(R.id.standort);
            holder.anzBewertungenView = (TextView) convertView.findViewById(R.id.beitrag_bewertung);
            holder.anzKommentareView = (TextView) convertView.findViewById(R.id.kommentareanzahl);
            holder.up = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.down = (ImageView) convertView.findViewById(R.id.imageView2);
            holder.melden= (TextView) convertView.findViewById(R.id.melden);


            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        classSchnacken newsItem = listData.get(position);
        String ohne_umlaute = newsItem.getTitle().replace("###umlautu###", "ü").replace("###umlautU###", "Ü").replace("###umlauta###", "ä").replace("###umlautA###", "Ä").replace("###umlauto###", "ö").replace("###umlautO###", "Ö").replace("###umlauts###", "ß");
        String ohne_umlaute2 = newsItem.getText().replace("###umlautu###", "ü").replace("###umlautU###", "Ü").replace("###umlauta###", "ä").replace("###umlautA###", "Ä").replace("###umlauto###", "ö").replace("###umlautO###", "Ö").replace("###umlauts###", "ß");

        Log.d("MAX2016-0", ohne_umlaute+"-");
        Log.d("Max", StringEscapeUtils.unescapeJava(ohne_umlaute));
        Log.d("Max2", ohne_umlaute);

        holder.titelView.setText(StringEscapeUtils.unescapeJava(ohne_umlaute));
        holder.textView.setText(StringEscapeUtils.unescapeJava(ohne_umlaute2));
        holder.cityNameView.setText(newsItem.getCityName());
        holder.anzBewertungenView.setText(newsItem.getAnzBewertungen());
        holder.anzKommentareView.setText(newsItem.getAnzKommentare());

        String date = newsItem.getTime();
        // The server sends "yyyy-MM-dd HH:mm:ss", and the row shows "dd.MM.yyyy HH:mm" followed by
        // " Uhr". If parsing fails, testDate stays null and the raw string is shown instead.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date testDate = null;
        try {
            testDate = sdf.parse(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        String newFormat = testDate == null ? date : formatter.format(testDate);

        holder.timeView.setText(newFormat + " Uhr");
        Log.d("newsItem.getBewertungsStatus(): ", newsItem.getBewertungsStatus());
        // Status "0" enables both arrows, and a finished vote sets the item to "1". Listeners are
        // set or cleared in both branches because a recycled row view may still carry a listener
        // bound while it showed another post.
        if (newsItem.getBewertungsStatus().equals("0")) {

            // holder is assigned in both branches of the if above, so it cannot be captured by the
            // anonymous classes below. This copy can be.
            ViewHolder holder1 = holder;
            holder.down.setImageResource(R.drawable.adown2);
            holder.up.setImageResource(R.drawable.aup2);

            holder.up.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The position is looked up from the clicked arrow's parent at click time
                    // rather than captured in getView, because the row view may since have been
                    // reused for another position.
                    int position = mListView.getPositionForView((View) v.getParent());
                    Log.d("Title clicked, row %d", String.valueOf(position));

                    Object o = mListView.getItemAtPosition(position);
                    final classSchnacken newsData = (classSchnacken) o;
                    // These fields are set on the UI thread before the thread starts, and
                    // setDataDirekt reads them. The vote therefore carries this post's id and the
                    // identifier from getEmailAccount.
                    sSelected_id = newsData.getId() + "";
                    sSelected_user = getEmailAccount();
                    Log.d("iSelected_id", sSelected_id + "");
                    new Thread() {
                        public void run() {
                            // Sends the "+" vote, then fetches the post's total from the server
                            // instead of adjusting the shown count locally.
                            setDataDirekt("https://www.hochschulforum.example/0_App_SCHNITTSTELLE_schnacken/beitrag-bewertung-setzten.php", "+");
                            final String anzbewert = getDataDirekt("https://www.hochschulforum.example/0_App_SCHNITTSTELLE_schnacken/beitrag-bewertung.php?beitragsid=" + sSelected_id);
                            Log.d("anzbewert", anzbewert);
                            ((Activity) context1).runOnUiThread(new Runnable() {
                                public void run() {
                                    newsData.setAnzBewertungen(anzbewert);
                                    newsData.setBewertungsStatus("1");
                                    holder1.anzBewertungenView.setText(anzbewert);
                                    holder1.up.setOnClickListener(null);
                                    holder1.down.setOnClickListener(null);
                                    holder1.up.setImageResource(R.drawable.arrow_up_no);
                                    holder1.down.setImageResource(R.drawable.arrow_down_no);
                                }
                            });
                        }
                    }.start();

                }
            });

            // Same flow as the up arrow, except that "-" is sent as the value.
            holder.down.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int position = mListView.getPositionForView((View) v.getParent());
                    Log.d("Text clicked, row %d", String.valueOf(position));

                    Object o = mListView.getItemAtPosition(position);
                    final classSchnacken newsData = (classSchnacken) o;
                    sSelected_id = newsData.getId() + "";
                    sSelected_user = getEmailAccount();
                    Log.d("iSelected_id", sSelected_id + "");
                    new Thread() {
                        public void run() {
                            setDataDirekt("https://www.hochschulforum.example/0_App_SCHNITTSTELLE_schnacken/beitrag-bewertung-setzten.php", "-");
                            final String anzbewert = getDataDirekt("https://www.hochschulforum.example/0_App_SCHNITTSTELLE_schnacken/beitrag-bewertung.php?beitragsid="+sSelected_id);
                            Log.d("anzbewert", anzbewert);
                            ((Activity) context1).runOnUiThread(new Runnable() {
                                public void run() {
                                    newsData.setAnzBewertungen(anzbewert);
                                    newsData.setBewertungsStatus("1");
                                    holder1.anzBewertungenView.setText(anzbewert);
                                    holder1.up.setOnClickListener(null);
                                    holder1.down.setOnClickListener(null);
                                    holder1.up.setImageResource(R.drawable.arrow_up_no);
                                    holder1.down.setImageResource(R.drawable.arrow_down_no);
                                }
                            });
                        }
                    }.start();
                }
            });


        } else {
            holder.up.setImageResource(R.drawable.arrow_up_no);
            holder.up.setOnClickListener(null);

            holder.down.setImageResource(R.drawable.arrow_down_no);
            holder.down.setOnClickListener(null);

        }


        // The report link is set up whatever the vote status. Because of setCancelable(false), the
        // back key cannot dismiss the confirmation dialog, so it has to be answered with Ja or
        // Nein.
        holder.melden.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The position is taken here, when the link is clicked, and the Ja callback reuses
                // it later.
                int position = mListView.getPositionForView((View) v.getParent());
                Log.d("Title clicked, row %d", String.valueOf(position));

                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        context1);

                alertDialogBuilder.setTitle("Beitrag melden?");


                alertDialogBuilder
                        .setMessage("Wollen Sie diesen Beitrag wirklich melden?")
                        .setCancelable(false)
                        .setPositiveButton("Ja",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {

                                        Object o = mListView.getItemAtPosition(position);
                                        classSchnacken newsData = (classSchnacken) o;
                                        sSelected_id = newsData.getId() + "";
                                        sSelected_user_melden = newsData.getUser();
                                        // Reports use MainActivity.email as the reporting user,
                                        // not getEmailAccount as votes do.
                                        sSelected_user = MainActivity.email;
                                        Log.d("iSelected_id", sSelected_id + "");
                                        Log.d("iSelected_user", sSelected_user);
                                        new Thread() {
                                            public void run() {
                                                // melden blocks on the network and shows its own
                                                // toast. The server answer checked below is in
                                                // result only after melden returns.
                                                melden("https://www.hochschulforum.example/0_App_SCHNITTSTELLE_schnacken/beitrag-melden.php");
                                                ((Activity) context1).runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        Log.d("notifyDataSetChanged", "START");
                                                        notifyDataSetChanged();
                                                        Log.d("notifyDataSetChanged", "ENDE");

                                                        // Inside MainActivity, onCreate(null) rebuilds the
                                                        // whole screen. Elsewhere, the post is removed
                                                        // locally only when the server answered "geloescht".
                                                        if (context1 instanceof MainActivity) {
                                                            ((MainActivity) context1).onCreate(null);
                                                        } else {


                                                            if (result.toString().equals("geloescht")) {
                                                                Object ob = mListView.getItemAtPosition(position);
                                                                classSchnacken newsData2 = (classSchnacken) ob;
                                                                sSelected_id = newsData2.getId() + "";
                                                                Log.d("iSelected_id", sSelected_id + "");


                                                                // getItem returns the list element itself, so
                                                                // removing it from the shared list and then calling
                                                                // notifyDataSetChanged drops the row.
                                                                listData.remove(getItem(position));
                                                                Log.d("notifyDataSetChanged", "START");
                                                                notifyDataSetChanged();
                                                                Log.d("notifyDataSetChanged", "ENDE");
                                                            }

                                                        }
                                                    }
                                                });
                                            }
                                        }.start();

                                    }
                                })
                        .setNegativeButton("Nein",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        // Nein closes the dialog without sending anything.
                                        dialog.cancel();
                                    }
                                });


                AlertDialog alertDialog = alertDialogBuilder.create();

                alertDialog.show();


            }
        });


        return convertView;
    }


    /**
     * Sends value together with sSelected_user and sSelected_id as a form POST to link, and stores
     * the response body in result, so callers set those fields first. The request blocks, so
     * callers run it on a background thread, as both vote handlers do.
     */
    void setDataDirekt(String link, String value) {


        // a failed request leaves no earlier answer behind
        is = null;
        result = "";
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();


        try {
            ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
            data.add(new BasicNameValuePair("value", value));
            data.add(new BasicNameValuePair("sSelected_user", sSelected_user));
            data.add(new BasicNameValuePair("sSelected_id", sSelected_id));

            Log.d("LINK: ", link);

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(link);

            httppost.setEntity(new UrlEncodedFormEntity(data));
            HttpResponse response = httpclient.execute(httppost);


            HttpEntity entity = response.getEntity();

            is = entity.getContent();

        } catch (Exception e) {
            Log.e("error: ", "Fehler bei der http Verbindung " + e.toString());
        }

        // If the request failed, is is still null, constructing the reader throws, and the catch
        // leaves result empty.
        try {
            // The body is decoded as ISO-8859-1 and read line by line. Line breaks are dropped, so
            // a multi-line answer is joined into one string.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            is.close();

            result = sb.toString();
            Log.d("Rückgabewert: ", result.toString());
        } catch (Exception e) {
            Log.e("error: ", "Error converting result " + e.toString());
        }

    }


    /**
     * Reports post sSelected_id, written by sSelected_user_melden, on behalf of sSelected_user,
     * then shows the outcome as a toast. The answer "nein" means this user already reported the
     * post. Any other body, even an empty one, counts as reported. A failed read shows no toast.
     */
    void melden(String link) {


        // a failed request leaves no earlier answer behind
        is = null;
        result = "";
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();


        try {


            ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
            data.add(new BasicNameValuePair("sSelected_id", sSelected_id));
            data.add(new BasicNameValuePair("sSelected_user_melden", sSelected_user_melden));
            data.add(new BasicNameValuePair("sSelected_user", sSelected_user));


            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(link);

            httppost.setEntity(new UrlEncodedFormEntity(data));
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();

            is = entity.getContent();

        } catch (Exception e) {
            Log.e("error: ", "Fehler bei der http Verbindung " + e.toString());
        }

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            is.close();

            result = sb.toString();
            Log.d("GT1-JSON - result: ", result.toString());
            // melden runs on its own thread; the toast goes to the UI thread
            final String toast = result.toString().equals("nein") ? "Dieser Beitrag wurde bereits von Ihnen gemeldet." : "Beitrag wurde gemeldet.";
            ((Activity) context1).runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(context1, toast, Toast.LENGTH_LONG).show();
                }
            });

        } catch (Exception e) {
            Log.e("error: ", "Error converting result " + e.toString());
        }

    }


    /**
     * Returns a user identifier stored under EMAIL_ID_USER in the CAMPUS_APP_SETTINGS preferences
     * and copied into MainActivity.EMAIL_ID_USER. When the stored value compares equal to "", it
     * builds one, saves it and returns it. Otherwise it returns the stored value.
     */
    public String getEmailAccount() {

        // "no mail" doubles as the marker that no account name was found.
        String possibleEmail = "no mail";

        SharedPreferences settings = context1.getSharedPreferences("CAMPUS_APP_SETTINGS", Context.MODE_PRIVATE);

        MainActivity.EMAIL_ID_USER = settings.getString("EMAIL_ID_USER", "");


        Log.d("possibleEmail1", possibleEmail);
        if (MainActivity.EMAIL_ID_USER == "") {

            try {
                AccountManager amng = AccountManager.get(context1);
                Account[] accounts = amng.getAccountsByType("com.google");

                // No break is taken, so possibleEmail ends as the name of the last Google account
                // returned. With no accounts, or if the lookup throws, it stays "no mail".
                for (Account account : accounts) {

                    possibleEmail = account.name;

                }

            } catch (Exception ex) {
                Log.i("Exception", "Exception:" + ex);
            }


            Log.d("possibleEmail1a", "-" + possibleEmail + "-");
            Log.d("pushID", "-" + MainActivity.pushID + "-");


            if (possibleEmail == "no mail" || possibleEmail == "") {


                // Without an account name, the identifier becomes "nomail@" plus the push id. If
                // the push id compares equal to "" or "0", 50 random characters are used instead.
                if (MainActivity.pushID == "" || MainActivity.pushID == "0") {


                    // 50 characters from a 36-character pool give 36^50 possible suffixes, so two
                    // devices falling back here would only collide by extreme chance.
                    possibleEmail = "nomail@" + getRandomString(50);
                } else {
                    possibleEmail = "nomail@" + MainActivity.pushID;
                }
            }

            Log.d("possibleEmail1b", possibleEmail);


            // The identifier is saved, so later calls take the else branch and return the same
            // value instead of building a new one.
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("EMAIL_ID_USER", possibleEmail);
            editor.commit();
        } else {
            // A stored identifier is written back unchanged and read again, so the value returned
            // is the one saved in preferences.
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("EMAIL_ID_USER", MainActivity.EMAIL_ID_USER);
            editor.commit();
            MainActivity.EMAIL_ID_USER = settings.getString("EMAIL_ID_USER", "");
            possibleEmail = MainActivity.EMAIL_ID_USER;


            Log.d("possibleEmail3", possibleEmail);


        }


        Log.d("MAIL: ", possibleEmail);
        return possibleEmail;

    }

    /**
     * Draws each character on its own with SecureRandom. nextInt(36) yields 0 to 35, which is an
     * index into ALLOWED_CHARACTERS.
     */
    private static String getRandomString(int sizeOfRandomString) {
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder(sizeOfRandomString);
        for (int i = 0; i < sizeOfRandomString; ++i)
            sb.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));
        return sb.toString();
    }


    /**
     * POSTs an empty form to link, with any parameters carried in the link's query string, and
     * returns the body as one string. The result is empty when the request or the read fails. It
     * writes the same is and result fields as setDataDirekt and melden.
     */
    String getDataDirekt(String link) {


        // a failed request leaves no earlier answer behind
        is = null;
        result = "";
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();


        try {
            ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(link);

            httppost.setEntity(new UrlEncodedFormEntity(data));
            HttpResponse response = httpclient.execute(httppost);

            HttpEntity entity = response.getEntity();

            is = entity.getContent();

        } catch (Exception e) {
            Log.e("error: ", "Fehler bei der http Verbindung " + e.toString());
        }

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            is.close();

            result = sb.toString();
            Log.d("GT2-JSON - result: ", result.toString());
        } catch (Exception e) {
            Log.e("error: ", "Error converting result " + e.toString());
        }
        return result;
    }


    /**
     * Rebinds the ListView to a new adapter over the same list, so every visible row is inflated
     * and bound again.
     */
    public void refresh() {
        Log.d("Test", "Test");
        BeitragListAdapter adapter = new BeitragListAdapter(context1, listData, mListView);
        mListView.setAdapter(adapter);

    }

    /**
     * Child views of one row, found once when the row is inflated and stored as the row's tag, so
     * rebinding skips findViewById.
     */
    static class ViewHolder {

        TextView titelView;
        TextView textView;
        TextView timeView;
        TextView cityNameView;
        TextView anzKommentareView;
        TextView anzBewertungenView;
        ImageView up;
        ImageView down;
        TextView melden;


    }

}
