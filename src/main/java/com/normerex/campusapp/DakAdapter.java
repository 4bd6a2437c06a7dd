/*
 * Fills a grid from a list of classDak items. An item whose title matches the one special string
 * gets a logo cell with no text set; every other item gets a text cell showing its title in a font
 * loaded from assets. Cells are inflated anew on each call, and convertView is ignored. getItem
 * returns null and getItemId returns 0, so callers must read item data from the list they passed
 * in.
 */
package com.normerex.campusapp;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normerex.campusapp.classes.classDak;

import java.util.List;

public class DakAdapter extends BaseAdapter {
	private Context context;
	private final List<classDak> arrayOfData;

	public DakAdapter(Context context, List<classDak> mobileValues) {
		this.context = context;
		this.arrayOfData = mobileValues;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		classDak thisDak = arrayOfData.get(position);

		View gridView1;

		if ("DAK Gesundheit".equals(thisDak.getTitle())) {
			// Zelle mit Logo
			gridView1 = inflater.inflate(R.layout.activity_dak_cell_logo,null);
		} else {
			//FALLS KEIN LOGO
			gridView1 = inflater.inflate(R.layout.activity_dak_cell,null);

			TextView thisTitle = (TextView)gridView1.findViewById(R.id.grid_item_title);
			thisTitle.setText(thisDak.getTitle());

			TextView thisTitle1 = (TextView)gridView1.findViewById(R.id.grid_item_title);
			// The font is loaded from assets again for every text cell.
			Typeface typeFace=Typeface.createFromAsset(gridView1.getContext().getAssets(),"font/Esphimere_Light.otf");
			thisTitle1.setTypeface(typeFace);


		}


		return gridView1;
	}

	@Override
	public int getCount() {
		return arrayOfData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}


} //END Class
