/*
 * onCreateView returns an empty ListView and fills it later. BackendTask posts the city, the page
 * index and the stored user id to the board script, and each row becomes a classSchnacken. The
 * page index decides which adapter is used. The same posts list backs the adapter and the tap
 * handler, which passes the tapped post's fields to SchnackenDetailActivity as string extras.
 */
package com.normerex.campusapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.normerex.campusapp.classes.classSchnacken;
import com.normerex.campusapp.includes.BackendTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A page of the Schnacken board: 0 the city's newest posts, 1 its best-rated, 2 the user's own
 * posts (to edit or delete), 3 the newest of all cities. A tap opens the post's detail.
 */
public class SchnackenFragment extends Fragment {

	/**
	 * One script serves all pages; the page field tells it which list to return.
	 */
	static final String LIST = "https://www.studentboard.example/0_App_SCHNITTSTELLE_schnacken/beitrag-alle.php";

	/**
	 * Sent as the page field; 2 also picks the adapter for the user's own posts.
	 */
	int index;
	int cityID;

	public SchnackenFragment(int index, int cityID) {
		this.index = index;
		this.cityID = cityID;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final ListView list = new ListView(getActivity());
		final ArrayList<classSchnacken> posts = new ArrayList<classSchnacken>();
		// "" when no user id is stored.
		final String user = getActivity().getSharedPreferences("CAMPUS_APP_SETTINGS", Context.MODE_PRIVATE).getString("EMAIL_ID_USER", "");
		new BackendTask(LIST, "city", String.valueOf(cityID), "page", String.valueOf(index), "user", user) {
			@Override
			protected void onRows(JSONArray rows) throws JSONException {
				for (int i = 0; i < rows.length(); i++) {
					JSONObject row = rows.getJSONObject(i);
					classSchnacken post = new classSchnacken(row.getString("titel"), row.getString("text"));
					post.setId(row.getInt("id"));
					post.setUser(row.getString("userId"));
					post.setTime(row.getString("create_at"));
					post.setAnzKommentare(row.getString("anzahl_kommentare"));
					post.setAnzBewertungen(row.getString("rating"));
					post.setCityName(row.getString("city_name"));
					// "1" when the comma-free text of user_bewerten contains the user id, ignoring
					// case, so user "ab" matches "xAbY". An empty user id is contained in every
					// string, so then every post gets "1".
					post.setBewertungsStatus(row.getString("user_bewerten").toLowerCase().contains(user.toLowerCase()) ? "1" : "0");
					posts.add(post);
				}
				// Page 2 gets CustomListAdapter and every other page gets BeitragListAdapter; both
				// are handed the list view itself.
				list.setAdapter(index == 2 ? new CustomListAdapter(list.getContext(), posts, list)
						: new BeitragListAdapter(list.getContext(), posts, list));
			}
		}.execute();
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes posts directly, because the adapter was built on this same
				// list.
				classSchnacken post = posts.get(position);
				// The id goes into the intent as a string, like the other extras.
				startActivity(new Intent(getActivity(), SchnackenDetailActivity.class)
						.putExtra("sSelected_id", String.valueOf(post.getId())).putExtra("sSelected_titel", post.getTitle())
						.putExtra("sSelected_text", post.getText()).putExtra("sSelected_time", post.getTime())
						.putExtra("sSelected_user", post.getUser()));
			}
		});
		return list;
	}
}
