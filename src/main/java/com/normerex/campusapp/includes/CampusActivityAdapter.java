/*
 * Binds campus list entries to grid cells. The image and teaser come from each entry's content
 * object, and the title comes from the entry itself. Every getView call inflates a fresh
 * activity_campus_cell, ignores convertView and reads both fonts from assets again. The cover is
 * first set from the content's bitmap, then its picture string is passed to the adapter's
 * ImageLoader for the same view.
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
import com.normerex.campusapp.classes.classCampusContent;
import com.normerex.campusapp.classes.classCampusList;
import com.normerex.campusapp.extern.lazylist.ImageLoader;

import java.util.List;

public class CampusActivityAdapter extends BaseAdapter {
	private Context context;
	private final List<classCampusList> arrayOfCampusList;
	public ImageLoader imageLoader;

	public CampusActivityAdapter(Context context, List<classCampusList> mobileValues) {
		this.context = context;
		this.arrayOfCampusList = mobileValues;
		imageLoader = new ImageLoader(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View gridView;
		
		classCampusList thisCampusList = this.arrayOfCampusList.get(position);

		gridView = inflater.inflate(R.layout.activity_campus_cell, null);
		
		// getContent() must return non-null content with a non-null cover picture string, or the
		// length() and getter calls below throw NullPointerException.
		classCampusContent thisContent = thisCampusList.getContent();
		
		if (thisContent.getCoverPicture().length() > 0){
			ImageView imageView = (ImageView) gridView.findViewById(R.id.grid_item_image);
			imageView.setImageBitmap(thisContent.getCoverPictureBitmap());
		}

		TextView txt3 = (TextView) gridView.findViewById(R.id.grid_item_label3);
		// The teaser is shown unchanged in the regular font, unlike the bold detail line of the
		// blackboard cells.
		txt3.setText(thisContent.getTeaser());
		
		TextView txtsmall = (TextView) gridView.findViewById(R.id.grid_item_label3);
		String tpfsmall = "font/Esphimere.otf";
		Typeface myTypefacesmall = Typeface.createFromAsset(gridView.getContext().getAssets(), tpfsmall);
		txtsmall.setTypeface(myTypefacesmall);				
			
		
		ImageView imageView = (ImageView) gridView.findViewById(R.id.grid_item_image);
		if (thisContent.getCoverPicture().length() > 0){
			imageLoader.DisplayImage(thisContent.getCoverPicture(), imageView);
		}

		TextView txt = (TextView) gridView.findViewById(R.id.grid_item_label_title);
		txt.setText(thisCampusList.getTitle());
		
		TextView txtTitel = (TextView) gridView.findViewById(R.id.grid_item_label_title);
		String thisFontTitel = "font/Esphimere_Bold.otf";
		Typeface myTypefaceTitel = Typeface.createFromAsset(gridView.getContext().getAssets(), thisFontTitel);
		txtTitel.setTypeface(myTypefaceTitel);

		return gridView;

	}

	@Override
	public int getCount() {
		// A null list counts as zero cells, so the grid shows nothing rather than failing.
		if (arrayOfCampusList != null){
			return arrayOfCampusList.size();
		} else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
