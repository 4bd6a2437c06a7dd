/*
 * Binds a list of blackboard entries to grid cells. Each getView call inflates a new
 * activity_campus_cell and ignores convertView. It then fills the cell's image, a detail line and
 * a title from the entry at that position. The detail line joins the entry's right-side text and
 * its price, and both labels get fonts that are loaded from the app's assets on every call. The
 * cover image is set twice: first from the entry's bitmap, then through the shared ImageLoader
 * using the cover picture string.
 */
package com.normerex.campusapp.includes;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normerex.campusapp.R;
import com.normerex.campusapp.classes.classBlackboard;
import com.normerex.campusapp.extern.lazylist.ImageLoader;

import java.util.List;

public class BlackboardActivityAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Holds the caller's list itself, so later changes to that list are seen by later getCount and
	 * getView calls.
	 */
	private final List<classBlackboard> arrayOfData;
	public ImageLoader imageLoader;

	public BlackboardActivityAdapter(Context context, List<classBlackboard> mobileValues) {
		this.context = context;
		this.arrayOfData = mobileValues;
		imageLoader = new ImageLoader(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View gridView;
		
		classBlackboard thisContent = this.arrayOfData.get(position);

		gridView = inflater.inflate(R.layout.activity_campus_cell, null);
		
		// An empty cover picture string leaves the layout's default image in place; the string
		// must not be null, since length() is called on it.
		if (thisContent.getCoverPicture().length() > 0){
			ImageView imageView = (ImageView) gridView.findViewById(R.id.grid_item_image);
			imageView.setImageBitmap(thisContent.getCoverPictureBitmap());
		}

		TextView txt3 = (TextView) gridView.findViewById(R.id.grid_item_label3);
		String useThisText_beschreibung = "";
		useThisText_beschreibung = thisContent.getRightSide();
		// With right side "Room 4" and price "5 EUR" the line reads "Room 4 | 5 EUR"; an empty
		// price leaves only the right-side text.
		if (thisContent.getPrice().length() > 0){
			useThisText_beschreibung = useThisText_beschreibung + " | "+ thisContent.getPrice();
		}
		txt3.setText(useThisText_beschreibung);
		
		TextView txtsmall = (TextView) gridView.findViewById(R.id.grid_item_label3);
		String tpfsmall = "font/Esphimere_Bold.otf";
		Typeface myTypefacesmall = Typeface.createFromAsset(gridView.getContext().getAssets(), tpfsmall);
		txtsmall.setTypeface(myTypefacesmall);				
			
		
		ImageView imageView = (ImageView) gridView.findViewById(R.id.grid_item_image);
		if (thisContent.getCoverPicture().length() > 0){
			imageLoader.DisplayImage(thisContent.getCoverPicture(), imageView);
		}

		TextView txt = (TextView) gridView.findViewById(R.id.grid_item_label_title);
		txt.setText(thisContent.getTitle());
		
		TextView txtTitel = (TextView) gridView.findViewById(R.id.grid_item_label_title);
		String thisFontTitel = "font/Esphimere_Bold.otf";
		Typeface myTypefaceTitel = Typeface.createFromAsset(gridView.getContext().getAssets(), thisFontTitel);
		txtTitel.setTypeface(myTypefaceTitel);

		return gridView;

	}

	@Override
	public int getCount() {
		if (arrayOfData != null){
			return arrayOfData.size();
		} else{
			return 0;
		}
	}

	/**
	 * Returns no entry for any position, so the entry for a position has to come from the list
	 * passed to the constructor.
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
