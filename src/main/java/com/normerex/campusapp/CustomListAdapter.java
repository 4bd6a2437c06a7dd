/*
 * Shows the user's own posts (classSchnacken items) in a ListView, with an edit and a delete link
 * in each row. getView fills a cached ViewHolder, turns the server's placeholder tokens back into
 * German letters, unescapes Java escape sequences and reformats the timestamp. The delete listener
 * asks for confirmation and stores the row's id in sSelected_id. It then calls loeschen on a
 * background thread and, back on the UI thread, removes the item and refreshes the list. The edit
 * listener passes the row's stored fields to SchnackenEditPostActivity, and getEmailAccount finds
 * or makes a user identifier and keeps it in shared preferences.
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

public class CustomListAdapter extends BaseAdapter {

    /**
     * Alphabet for getRandomString: ten digits plus 26 lowercase letters, 36 symbols in all.
     */
    private static final String ALLOWED_CHARACTERS ="0123456789qwertyuiopasdfghjklzxcvbnm";


    /**
     * Kept by reference, so a deletion removes the item from the caller's list as well.
     */
    private ArrayList<classSchnacken> listData;
    private LayoutInflater layoutInflater;
    /**
     * Used by both click listeners to map a clicked link back to its row position.
     */
    protected ListView mListView;
    /**
     * Must be an Activity, because the click handlers cast it to post to the UI thread and to set
     * the screen transition.
     */
    Context context1;

    /**
     * Id of the post chosen for deletion; the confirm handler sets it, and loeschen and
     * setDataDirekt send it as a form field.
     */
    String sSelected_id;
    /**
     * Only read by setDataDirekt; the edit listener declares a local of the same name and does not
     * write this field.
     */
    String sSelected_user;
    /**
     * Response stream of the latest request; each request method sets it and reads it right away.
     */
    InputStream is;
    /**
     * Body of the latest response as one string.
     */
    String result="";
    JSONArray jArray;
    JSONObject json_data;



    /**
     * The context serves the inflater, dialogs, intents and preferences; the list and the ListView
     * are stored as given.
     */
    public CustomListAdapter(Context staticContext1, ArrayList<classSchnacken> listData,ListView list) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(staticContext1);
        mListView = list;
        context1=staticContext1;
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
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only for new rows; recycled rows get their holder back
        // from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_schnacken_edit_cell, null);
            holder = new ViewHolder();
            holder.titelView = (TextView) convertView.findViewById(R.id.beitrag_titel);
            holder.textView = (TextView) convertView.findViewById(R.id.beitrag_text);
            holder.timeView = (TextView) convertView.findViewById(R.id.beitrag_time);
            holder.cityNameView = (TextView) convertView.findViewById(R.id.standort);
            holder.anzBewertungenView = (TextView) convertView.findViewById(R.id.beitrag_bewertung);
            holder.anzKommentareView = (TextView) convertView.findViewById(R.id.kommentareanzahl);
            holder.edit = (TextView) convertView.findViewById(R.id.edit);
            holder.delete = (TextView) convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        classSchnacken newsItem = listData.get(position);

            String ohne_umlaute = newsItem.getTitle();
            String ohne_umlaute2 = newsItem.getText();

        // The server encodes German special letters as tokens such as ###umlautu###; e.g.
        // "Gr###umlautu###n" becomes "Grün". The title and the text get the same seven
        // replacements.
        ohne_umlaute = ohne_umlaute.replace("###umlautu###", "ü");
        ohne_umlaute = ohne_umlaute.replace("###umlautU###", "Ü");
        ohne_umlaute = ohne_umlaute.replace("###umlauta###", "ä");
        ohne_umlaute = ohne_umlaute.replace("###umlautA###", "Ä");
        ohne_umlaute = ohne_umlaute.replace("###umlauto###", "ö");
        ohne_umlaute = ohne_umlaute.replace("###umlautO###", "Ö");
        ohne_umlaute = ohne_umlaute.replace("###umlauts###", "ß");

        ohne_umlaute2 = ohne_umlaute2.replace("###umlautu###", "ü");
        ohne_umlaute2 = ohne_umlaute2.replace("###umlautU###", "Ü");
        ohne_umlaute2 = ohne_umlaute2.replace("###umlauta###", "ä");
        ohne_umlaute2 = ohne_umlaute2.replace("###umlautA###", "Ä");
        ohne_umlaute2 = ohne_umlaute2.replace("###umlauto###", "ö");
        ohne_umlaute2 = ohne_umlaute2.replace("###umlautO###", "Ö");
        ohne_umlaute2 = ohne_umlaute2.replace("###umlauts###", "ß");

        holder.titelView.setText(StringEscapeUtils.unescapeJava(ohne_umlaute));
        holder.textView.setText(StringEscapeUtils.unescapeJava(ohne_umlaute2));


        holder.cityNameView.setText(newsItem.getCityName());
        holder.anzBewertungenView.setText(newsItem.getAnzBewertungen());
        holder.anzKommentareView.setText(newsItem.getAnzKommentare());

        // The stored time is parsed as year-month-day with seconds and shown as day.month.year
        // hours:minutes. If parsing fails, the raw string is shown; " Uhr" is appended either way.
        String date = newsItem.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date testDate = null;
        try {
            testDate = sdf.parse(date);
        } catch(Exception ex){
            ex.printStackTrace();
        }

        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        String newFormat = testDate == null ? date : formatter.format(testDate);
        holder.timeView.setText(newFormat + " Uhr");

        // One listener instance serves every row, and the row is found at click time, so recycled
        // views keep no per-row state.
        holder.delete.setOnClickListener(mOnDeleteClickListener);
        holder.edit.setOnClickListener(mOnEditClickListener);

        return convertView;
    }

    private View.OnClickListener mOnDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The clicked link's parent is taken as the row view, so this relies on the edit and
            // delete links sitting directly in the row's root layout.
            final int position1 = mListView.getPositionForView((View) v.getParent());
            Log.d("Title clicked, row %d", String.valueOf(position1));

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context1);
            // set title
            alertDialogBuilder.setTitle("Beitrag löschen?");
            // set dialog message
            alertDialogBuilder
                    .setMessage("Wollen Sie ihren Beitrag wirklich löschen?")
                    .setCancelable(false)
                    .setPositiveButton("Ja",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,int id) {

                            // The item is looked up when the user confirms, using the position
                            // captured when the dialog opened.
                            Object o = mListView.getItemAtPosition(position1);
                            final classSchnacken newsData = (classSchnacken) o;
                            //gewählte ID spreichern
                            int iSelected_id = newsData.getId();
                            // Stored in the field because loeschen reads the id from there, not
                            // from an argument.
                            sSelected_id = String.valueOf(iSelected_id);
                            Log.d("iSelected_id",sSelected_id.toString());

                            //Beitrag löschen
                            new Thread() {
                                public void run() {
                                    // Runs on its own thread because Android does not allow
                                    // network calls on the main thread.
                                    final boolean deleted = loeschen("https://backend.example/0_App_SCHNITTSTELLE_schnacken/beitrag-loeschen.php");
                                    ((Activity) context1).runOnUiThread(new Runnable() {
                                        public void run() {
                                            // A failed request leaves the list unchanged and only
                                            // shows an error toast.
                                            if (!deleted) {
                                                Toast.makeText(context1, "Ein Fehler ist aufgetreten.", Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                            Toast.makeText(context1, "Beitrag wurde gelöscht.", Toast.LENGTH_LONG).show();
                                            // Removing by object rather than by index takes out
                                            // exactly the confirmed item; notifyDataSetChanged
                                            // then redraws the list.
                                            listData.remove(newsData);
                                            Log.d("notifyDataSetChanged","START");
                                            notifyDataSetChanged();
                                            Log.d("notifyDataSetChanged","ENDE");
                                        }
                                    });
                                }
                            }.start();

                        }
                    }) .setNegativeButton("Nein",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,int id) {
                            // if this button is clicked, just close
                            // the dialog box and do nothing
                            dialog.cancel();
                        }
                    });
            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();

        }
    };

    private View.OnClickListener mOnEditClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int position1 = mListView.getPositionForView((View) v.getParent());
            Log.d("Title clicked, row %d", String.valueOf(position1));

            // Unlike delete, editing starts at once with no confirmation.
            Object o = mListView.getItemAtPosition(position1);
            classSchnacken newsData = (classSchnacken) o;

            int iSelected_id = newsData.getId();
            String sSelected_id = String.valueOf(iSelected_id);
            String sSelected_titel = newsData.getTitle();
            String sSelected_text = newsData.getText();
            Log.d("sSelected_text: ",sSelected_text);
            String sSelected_time = newsData.getTime();
            Log.d("sSelected_time: ",sSelected_time);
            String sSelected_user = newsData.getUser();

            // The extras carry the stored title and text, still holding the ### tokens and
            // escapes, not the decoded text shown in the row.
            Intent intent = new Intent(context1, SchnackenEditPostActivity.class);

            intent.putExtra("sSelected_id", sSelected_id);
            intent.putExtra("sSelected_titel", sSelected_titel);
            intent.putExtra("sSelected_text", sSelected_text);
            intent.putExtra("sSelected_time", sSelected_time);
            intent.putExtra("sSelected_user", sSelected_user);

            context1.startActivity(intent);
            ((Activity)context1).overridePendingTransition(R.anim.animation_left_out, R.anim.animation_right_in);

        }
    };


    /**
     * Posts value, sSelected_user and sSelected_id as form fields to link, then reads the reply
     * into result. It blocks, so it must run off the UI thread, and failures are only logged.
     */
    void setDataDirekt(String link, String value) {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        try {
            //diese Variable dann mit Value senden
            nameValuePairs.add(new BasicNameValuePair("value", value));
            nameValuePairs.add(new BasicNameValuePair("sSelected_user",sSelected_user));
            nameValuePairs.add(new BasicNameValuePair("sSelected_id",sSelected_id));

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(link);
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            is = entity.getContent();
        } catch (Exception e) {
            Log.e("error: ", "Fehler bei der http Verbindung " + e.toString());
        }
        //convert response to string
        try {
            // The reply is decoded as ISO-8859-1 and read line by line; line breaks are dropped
            // when the lines are joined.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            is.close();

            result = sb.toString();
            Log.d("GT1-JSON - result: ", result.toString());


        } catch (Exception e) {
            Log.e("error: ", "Error converting result " + e.toString());
        }


    }


    /** Sends the request; false when no answer could be had. */
    boolean loeschen(String link) {
        // Posts sSelected_id alone. A true result means only that a reply body was read in full;
        // its content is not inspected.
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        try {

            nameValuePairs.add(new BasicNameValuePair("sSelected_id",sSelected_id));

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(link);
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            is = entity.getContent();
        } catch (Exception e) {
            Log.e("error: ", "Fehler bei der http Verbindung " + e.toString());
            // Connection errors return false before the stream is read.
            return false;
        }
        //convert response to string
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            is.close();

            result = sb.toString();
            Log.d("GT1-JSON - result: ", result.toString());
            return true;

        } catch (Exception e) {
            Log.e("error: ", "Error converting result " + e.toString());
        }

        return false;
    }

    /**
     * Loads EMAIL_ID_USER from the CAMPUS_APP_SETTINGS preferences into
     * MainActivity.EMAIL_ID_USER. Depending on that value, it either builds a new identifier and
     * saves it, or writes the loaded value back and returns it.
     */
    public String getEmailAccount() {
        SharedPreferences settings = context1.getSharedPreferences("CAMPUS_APP_SETTINGS", Context.MODE_PRIVATE);
        MainActivity.EMAIL_ID_USER = settings.getString("EMAIL_ID_USER", "");
        String possibleEmail="no mail";
        Log.d("possibleEmail1", possibleEmail);
        if (MainActivity.EMAIL_ID_USER=="") {
            try {
                // Reading accounts can throw, for example without permission; the exception is
                // logged and possibleEmail stays "no mail".
                Account[] accounts = AccountManager.get(context1).getAccountsByType("com.google");
                // With several Google accounts, the last one listed wins.
                for (Account account : accounts) {
                    possibleEmail = account.name;
                }
            } catch (Exception e) {
                Log.i("Exception","Exception:" + e);
            }
            Log.d("possibleEmail1a","-"+possibleEmail+"-");
            Log.d("pushID","-"+MainActivity.pushID+"-");

            if (possibleEmail=="no mail" || possibleEmail=="") {
                if (MainActivity.pushID=="" || MainActivity.pushID=="0") {
                    // Fallback identifier: "nomail@" followed by 50 random digits and lowercase
                    // letters.
                    String randomString = getRandomString(50);
                    possibleEmail = "nomail@" + randomString;
                } else {
                    // With a push id available, the identifier becomes "nomail@" plus that id, so
                    // it stays the same for the same push id.
                    possibleEmail = "nomail@" + MainActivity.pushID;
                }
            }
            Log.d("possibleEmail1b", possibleEmail);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("EMAIL_ID_USER", possibleEmail);
            editor.commit();

        } else {
            // This branch writes the loaded value back unchanged and reads it again into
            // MainActivity.EMAIL_ID_USER.
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("EMAIL_ID_USER", MainActivity.EMAIL_ID_USER);
            editor.commit();
            MainActivity.EMAIL_ID_USER = settings.getString("EMAIL_ID_USER", "");
            possibleEmail = MainActivity.EMAIL_ID_USER ;
            Log.d("possibleEmail3", possibleEmail);

        }


        Log.d("MAIL: ", possibleEmail);
        return possibleEmail;
    }



    /**
     * Each character is drawn on its own from the 36-symbol alphabet using SecureRandom; a size of
     * 0 yields an empty string.
     */
    private static String getRandomString(int sizeOfRandomString) {
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder(sizeOfRandomString);
        for(int i=0;i<sizeOfRandomString;++i)
            sb.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));
        return sb.toString();
    }


    /**
     * Caches a row's eight views so getView skips findViewById for recycled rows.
     */
    static class ViewHolder {
        TextView titelView;
        TextView textView;
        TextView timeView;

        TextView cityNameView;
        TextView anzBewertungenView;
        TextView anzKommentareView;

        TextView edit;
        TextView delete;
    }


}
