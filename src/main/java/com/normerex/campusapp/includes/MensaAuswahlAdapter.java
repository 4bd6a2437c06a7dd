/*
 * Shows one cell per entry of a list of canteen choices, putting each entry's title in the main
 * cell layout with a light font asset. An entry whose title exactly equals one fixed string gets a
 * separate logo layout instead, and no text is set on it.
 */
package com.normerex.campusapp.includes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normerex.campusapp.R;
import com.normerex.campusapp.classes.classMensaAuswahl;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class MensaAuswahlAdapter extends BaseAdapter {
	
	private Context context;
	private final List<classMensaAuswahl> arrayOfData;
	
	public MensaAuswahlAdapter(Context context, List<classMensaAuswahl> mobileValues) {
		
        this.context = context;
        this.arrayOfData = mobileValues;

	}

    @Override
    public int getCount() {
    	
    	// The list is not checked for null here, so the adapter needs a non-null list before the
    	// list view asks for its size.
    	return arrayOfData.size();
    	
    }


    @Override
    public Object getItem(int position) {
    
    	// Returns null and id 0 for every position; callers have to read entries from their own
    	// list.
    	return null;
    
    }

    @Override
    public long getItemId(int position) {
    
    	return 0;
    
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
    	// A new cell is inflated on each call, and convertView is ignored.
    	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        classMensaAuswahl thisMensa = arrayOfData.get(position);
        
        
        View gridView; 
        
        // The comparison is exact and case-sensitive; a title differing only in case or spacing
        // gets the normal cell.
        if ( "DAK Gesundheit".equals(thisMensa.getTitle()) ) {
        	
            gridView = inflater.inflate(R.layout.activity_dak_cell_logo, null);

	       
        } else { 
	        
            gridView = inflater.inflate(R.layout.activity_main_cell, null);

	
	        TextView textView = (TextView) gridView.findViewById(R.id.grid_item_title);
	        textView.setText(thisMensa.getTitle());
	        ((TextView)gridView.findViewById(R.id.grid_item_title)).setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(), "font/Esphimere_Light.otf"));
        }
        
        return gridView;
        
	}
}
