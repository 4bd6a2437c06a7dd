/*
 * Binds events to grid cells built from activity_campus_cell, with the title in bold and a detail
 * line made from the event's begin, location and price. The begin is formatted in the
 * Europe/Berlin time zone, so the shown day and time do not depend on the device's zone. Four
 * separate SimpleDateFormat objects are created on every getView call. Each call also inflates a
 * new view and ignores convertView. The cover image is set from the bitmap and then again through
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

import com.normerex.campusapp.R;
import com.normerex.campusapp.classes.classEvent;
import com.normerex.campusapp.extern.lazylist.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class EventsActivityAdapter extends BaseAdapter {
	private Context context;
	private final List<classEvent> arrayOfData;
	public ImageLoader imageLoader;

	public EventsActivityAdapter(Context context, List<classEvent> mobileValues) {
		this.context = context;
		this.arrayOfData = mobileValues;
		imageLoader = new ImageLoader(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View gridView;
		
		classEvent thisContent = this.arrayOfData.get(position);

		gridView = inflater.inflate(R.layout.activity_campus_cell, null);
		
		if (thisContent.getCoverPicture().length() > 0){
			ImageView imageView = (ImageView) gridView.findViewById(R.id.grid_item_image);
			imageView.setImageBitmap(thisContent.getCoverPictureBitmap());
		}

		TextView txt3 = (TextView) gridView.findViewById(R.id.grid_item_label3);
		
		TextView txtsmall = (TextView) gridView.findViewById(R.id.grid_item_label3);
		String tpfsmall = "font/Esphimere.otf";
		Typeface myTypefacesmall = Typeface.createFromAsset(gridView.getContext().getAssets(), tpfsmall);
		txtsmall.setTypeface(myTypefacesmall);				
		
		String useThisText = "";		
		// The patterns give day and month with a trailing dot, clock time with a colon, the same
		// time as a bare four-digit number for the midnight test, and the year.
		String format = "dd.MM.";
	    String format2 = "HH:mm";	    
	    String format2b = "HHmm";	    
	    String format3 = "yyyy";
	    SimpleDateFormat sdf = new SimpleDateFormat(format);
	    SimpleDateFormat sdf2 = new SimpleDateFormat(format2);
	    SimpleDateFormat sdf2b = new SimpleDateFormat(format2b);
	    SimpleDateFormat sdf3 = new SimpleDateFormat(format3);
	    sdf.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
	    sdf2.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
	    sdf2b.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
	    sdf3.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
	    
	    // Only events with a real date get a teaser; the time is shown unless it is midnight
	    if (Integer.parseInt(sdf3.format(thisContent.getBegin()))>2000){
	    	useThisText = sdf.format(thisContent.getBegin());
	    	
		    // HHmm turns 18:30 into "1830", which is above 0, so " | 18:30" is appended; 00:00
		    // gives "0000", which parses as 0, so no time is shown.
		    if (Integer.parseInt(sdf2b.format(thisContent.getBegin()))>0){	
		    	useThisText = useThisText + " | " + sdf2.format(thisContent.getBegin()); 
		    }	    	
	    	
	    	// Location and price each need more than two characters; a two-character value such as
	    	// "ab" is dropped. The full line at most reads "dd.MM. | HH:mm | location | price".
	    	if (thisContent.getLocationTitle().length()>2){
	    		useThisText = useThisText + " | " + thisContent.getLocationTitle();
	    	}	
	    	
	    	if (thisContent.getPrice().length()>2){
	    		useThisText = useThisText + " | " + thisContent.getPrice();
	    	}
	    }	    
		// Events whose begin year is 2000 or earlier keep an empty detail line.
		txt3.setText(useThisText);
		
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

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
