/*
 * Binds jobs to grid cells built from activity_campus_cell. The job's teaser goes into the detail
 * line in the regular font, and its title goes into the bold title label. Each getView call
 * inflates a fresh view, ignores convertView and loads both fonts from assets again. A non-empty
 * cover picture string is first applied as a bitmap, then logged and passed with the image view to
 * the shared ImageLoader.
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

import com.adition.android.sdk.util.Log;
import com.normerex.campusapp.R;
import com.normerex.campusapp.classes.classJob;
import com.normerex.campusapp.extern.lazylist.ImageLoader;

import java.util.List;

public class JobsActivityAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The caller's list is kept by reference, so entries added to it later are seen by later
	 * getCount and getView calls.
	 */
	private final List<classJob> arrayOfData;
	public ImageLoader imageLoader;

	public JobsActivityAdapter(Context context, List<classJob> mobileValues) {
		this.context = context;
		this.arrayOfData = mobileValues;
		imageLoader = new ImageLoader(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View gridView;
		
		classJob thisContent = this.arrayOfData.get(position);

		gridView = inflater.inflate(R.layout.activity_campus_cell, null);
		
		if (thisContent.getCoverPicture().length() > 0){
			ImageView imageView = (ImageView) gridView.findViewById(R.id.grid_item_image);
			imageView.setImageBitmap(thisContent.getCoverPictureBitmap());
		}

		TextView txt3 = (TextView) gridView.findViewById(R.id.grid_item_label3);
		txt3.setText(thisContent.getTeaser());
		
		TextView txtsmall = (TextView) gridView.findViewById(R.id.grid_item_label3);
		String tpfsmall = "font/Esphimere.otf";
		Typeface myTypefacesmall = Typeface.createFromAsset(gridView.getContext().getAssets(), tpfsmall);
		txtsmall.setTypeface(myTypefacesmall);
		
		// LOAD THEM IMAGES
		ImageView imageView = (ImageView) gridView.findViewById(R.id.grid_item_image);
		if (thisContent.getCoverPicture().length() > 0){
			// Writes the picture string to the debug log once per bound cell, under a tag that is
			// itself the getter call text.
			Log.d("thisContent.getCoverPicture(): ", thisContent.getCoverPicture());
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
		// A null list yields zero cells instead of an exception.
		if (arrayOfData != null){
			return arrayOfData.size();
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
