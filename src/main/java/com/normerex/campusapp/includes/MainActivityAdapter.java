/*
 * Binds cities to grid cells. Each getView call inflates a new activity_main_cell, sets the city
 * title and applies a light font loaded from assets, without reusing convertView. The constructor
 * and every getView call write the same debug log line.
 */
package com.normerex.campusapp.includes;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.adition.android.sdk.util.Log;
import com.normerex.campusapp.R;
import com.normerex.campusapp.classes.classCity;

import java.util.List;

public class MainActivityAdapter extends BaseAdapter  {

	private Context context;
	/**
	 * Must not be null: getCount calls size() on it directly, with no zero fallback.
	 */
	private final List<classCity> arrayOfData;

	public MainActivityAdapter(Context context, List<classCity> mobileValues) {
		Log.d("yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy","Hier klappt es");
		this.context = context;
		this.arrayOfData = mobileValues;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d("yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy","Hier klappt es");
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View gridView;
		
		classCity thisCity = this.arrayOfData.get(position);
		
		gridView = inflater.inflate(R.layout.activity_main_cell, null);

		TextView txt = (TextView) gridView.findViewById(R.id.grid_item_title);
		txt.setText(thisCity.getTitle());
		
		TextView txtTitel = (TextView) gridView.findViewById(R.id.grid_item_title);
		String thisFontTitel = "font/Esphimere_Light.otf";
		Typeface myTypefaceTitel = Typeface.createFromAsset(gridView.getContext().getAssets(), thisFontTitel);
		txtTitel.setTypeface(myTypefaceTitel);

		return gridView;

	}

	@Override
	public int getCount() {
		return arrayOfData.size();
	}

	/**
	 * No item or id is given for any position, so the city for a position has to come from the
	 * list passed to the constructor.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
