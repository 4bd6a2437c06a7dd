/*
 * Lists one type of campus entry for the chosen city inside a tab and returns the grid as the
 * fragment's view. The type given at construction goes to CityGrid.show together with the script
 * name, as the pair "type" and its value. row maps each JSON object with its nested tree and
 * content objects, and comparator and adapter fix the order and the cells. detail turns a tapped
 * entry's content into the detail Intent through CityGrid.address and CityGrid.campusDetail, the
 * same two helpers JobsActivity uses.
 */
package com.normerex.campusapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.normerex.campusapp.classes.classCampusContent;
import com.normerex.campusapp.classes.classCampusList;
import com.normerex.campusapp.classes.classCampusTree;
import com.normerex.campusapp.includes.CampusActivityAdapter;
import com.normerex.campusapp.includes.CampusActivityComperator;
import com.normerex.campusapp.includes.CityGrid;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Comparator;
import java.util.List;

/**
 * One tab of the Campus section: the chosen city's campus entries of one type, in their sort
 * order; a tap opens CampusDetailActivity. WohnenFragment lists housing the same way.
 */
public class CampusStudentenwerkFragment extends Fragment {

	/**
	 * The value passed to show under "type"; each tab instance holds its own.
	 */
	String type;
	/**
	 * Script name passed to show; it is the same for every instance.
	 */
	String script = "android_campus.php";

	public CampusStudentenwerkFragment(String type) {
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching (false), because the fragment returns the view and the
		// container adds it.
		GridView grid = (GridView) inflater.inflate(R.layout.activity_grid, container, false);
		new CityGrid<classCampusList>() {
			@Override
			protected classCampusList row(JSONObject json) throws JSONException {
				classCampusList entry = new classCampusList();
				entry.setID(json.getInt("id"));
				entry.setSortorder(json.getInt("sortorder"));
				entry.setType(json.getString("type"));
				entry.setTitle(json.getString("title"));
				// tree and content are nested objects. If either is missing, getJSONObject throws
				// JSONException, as the scalar reads do for missing keys.
				JSONObject treeJson = json.getJSONObject("tree");
				classCampusTree tree = new classCampusTree();
				tree.setWebID(treeJson.getInt("web_id"));
				tree.setTitle(treeJson.getString("title"));
				entry.setTree(tree);
				JSONObject contentJson = json.getJSONObject("content");
				classCampusContent content = new classCampusContent();
				content.setWebID(contentJson.getInt("web_id"));
				// The content's tree id is copied from the parsed tree rather than read from the
				// content object, so the two agree.
				content.setTreeID(tree.getWebID());
				content.setTitle(contentJson.getString("title"));
				content.setTeaser(contentJson.getString("teaser"));
				content.setOeffnungszeiten(contentJson.getString("oeffnungszeiten"));
				content.setAdressStreet(contentJson.getString("adress_street"));
				content.setAdressNumber(contentJson.getString("adress_number"));
				content.setAdressCode(contentJson.getString("adress_code"));
				content.setAdressTown(contentJson.getString("adress_town"));
				content.setContactPerson(contentJson.getString("contact_person"));
				content.setContactPhone(contentJson.getString("contact_phone"));
				content.setContactEmail(contentJson.getString("contact_email"));
				content.setWebsite(contentJson.getString("website"));
				content.setCoverPicture(contentJson.getString("cover_picture"));
				content.setTitlePicture(contentJson.getString("title_picture"));
				entry.setContent(content);
				return entry;
			}

			@Override
			protected Comparator<classCampusList> comparator() {
				return new CampusActivityComperator();
			}

			@Override
			protected ListAdapter adapter(Context context, List<classCampusList> rows) {
				return new CampusActivityAdapter(context, rows);
			}

			@Override
			protected Intent detail(Context context, classCampusList entry) {
				classCampusContent content = entry.getContent();
				// Contact person, full address and phone are combined into the single text extra.
				String text = CityGrid.address(content.getContactPerson(), content.getAdressStreet(), content.getAdressNumber(),
						content.getAdressCode(), content.getAdressTown(), content.getContactPhone());
				// The entry's title, not the content's, is used as the heading; the content
				// supplies teaser, opening hours, email, website and picture.
				return CityGrid.campusDetail(context, entry.getTitle(), content.getTeaser(), text, content.getOeffnungszeiten(),
						content.getContactEmail(), content.getWebsite(), content.getTitlePicture());
			}
		}.show(grid, script, "type", type);
		return grid;
	}
}
