package com.normerex.campusapp.includes;

import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts a form to a backend script off the main thread, reads the answer as ISO-8859-1 like the
 * rest of the app, and hands it to onAnswer on the UI thread. A failed connection answers "".
 * By default the answer is read as a JSON array for onRows; a failed connection gives no rows.
 */
public abstract class BackendTask extends AsyncTask<Void, Void, String> {

	/** The folder of the backend's data scripts. */
	public static final String DATEN = "http://www.app-backend.example/0_App_SCHNITTSTELLE_daten/";

	private final String url;
	private final List<NameValuePair> form = new ArrayList<NameValuePair>();

	/** keysAndValues: the form's fields, each key followed by its value. */
	public BackendTask(String url, String... keysAndValues) {
		this.url = url;
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			form.add(new BasicNameValuePair(keysAndValues[i], keysAndValues[i + 1]));
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			HttpPost httppost = new HttpPost(url);
			httppost.setEntity(new UrlEncodedFormEntity(form, "ISO-8859-1"));
			return EntityUtils.toString(new DefaultHttpClient().execute(httppost).getEntity(), "ISO-8859-1");
		} catch (Exception e) {
			Log.e("BackendTask", "Fehler bei der http Verbindung " + e);
			return "";
		}
	}

	@Override
	protected void onPostExecute(String answer) {
		onAnswer(answer);
	}

	protected void onAnswer(String answer) {
		try {
			onRows(answer.length() == 0 ? new JSONArray() : new JSONArray(answer));
		} catch (JSONException e) {
			Log.e("BackendTask", "Error parsing data " + e);
		}
	}

	protected void onRows(JSONArray rows) throws JSONException {
	}
}
