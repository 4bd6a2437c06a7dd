/*
 * Builds one list cell per deal from the activity_campus_cell layout, showing the deal's teaser,
 * its title in a bold font asset and, when it has one, its cover picture. Each adapter creates its
 * own image loader in the constructor and passes it the cover picture string together with the
 * image view. As in the other adapters, getItem returns null and every id is 0, so rows are always
 * read straight from the list.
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
import com.normerex.campusapp.classes.classDeal;
import com.normerex.campusapp.extern.lazylist.ImageLoader;

import java.util.List;

public class RabatteActivityAdapter extends BaseAdapter {
     private Context context;
     private final List<classDeal> arrayOfData;
     public ImageLoader imageLoader; 

 
     public RabatteActivityAdapter(Context context, List<classDeal> mobileValues) {
         this.context = context;
         this.arrayOfData = mobileValues;
         // Created once per adapter and shared by all rows it builds.
         imageLoader = new ImageLoader(context);
     }

     @Override
     public int getCount() {
         // A null list counts as empty.
         if (arrayOfData!=null) {
             return arrayOfData.size();
         } else {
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

       @Override
       public View getView(int position, View convertView, ViewGroup parent) {

         View gridView;
         LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         classDeal thisContent = arrayOfData.get(position);
         
         gridView = inflater.inflate(R.layout.activity_campus_cell, null);

         
         // set cover bitmap
         if (thisContent.getCoverPicture().length()>0) {
             ImageView imageView = (ImageView) gridView.findViewById(R.id.grid_item_image);
             imageView.setImageBitmap(thisContent.getCoverPictureBitmap());
         }
  

         
         // The teaser goes into the third label using the regular font asset.
         TextView  view3 = (TextView) gridView.findViewById(R.id.grid_item_label3);
         
         view3.setText(thisContent.getTeaser());
         ((TextView)gridView.findViewById(R.id.grid_item_label3)).setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(), "font/Esphimere.otf"));
         
         ImageView imageView = (ImageView) gridView.findViewById(R.id.grid_item_image);
         
         // The same non-empty check then hands the picture string and the same image view to the
         // image loader, after the stored bitmap was set above.
         if (thisContent.getCoverPicture().length()>0) {
        	 imageLoader.DisplayImage(thisContent.getCoverPicture(), imageView);
         }
         
         
         // The title uses the bold font asset, unlike the teaser.
         TextView  view2 = (TextView) gridView.findViewById(R.id.grid_item_label_title);
         view2.setText(thisContent.getTitle());
         ((TextView)gridView.findViewById(R.id.grid_item_label_title)).setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(), "font/Esphimere_Bold.otf"));
          
          
          
          return gridView;
      }
}
