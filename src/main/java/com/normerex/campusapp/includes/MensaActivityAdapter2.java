/*
 * Builds one list cell per menu entry from the activity_mensa_cell2 layout, filling it from the
 * classMenu object at that position in the list given to the constructor. Entries whose web id is
 * 0 get a reduced cell that shows only the title and the counter. All other entries also get a
 * star rating, diet icons, a price line and the info, extras and allergen sections. For those
 * entries, the rating and the city id are read from the CAMPUS_APP_SETTINGS shared preferences on
 * every getView call and held in two fields that each such row overwrites.
 */
package com.normerex.campusapp.includes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normerex.campusapp.R;
import com.normerex.campusapp.classes.classMenu;
import com.normerex.campusapp.extern.lazylist.ImageLoader;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class MensaActivityAdapter2 extends BaseAdapter {
    private Context context;
    private final List<classMenu> arrayOfData;
    /**
     * Not assigned anywhere in this class, so it stays null unless a caller sets it; getView does
     * not use it.
     */
    public ImageLoader imageLoader; 
    /**
     * Holds the rating of the row currently being built. It is a field, not a local, so its value
     * is whatever the last row with a non-zero web id left behind, and it only means something
     * during a getView call.
     */
    int thisRating = 0;
    /**
     * City id from the settings, reread for every row whose web id is non-zero; 0 when the key was
     * never stored.
     */
    int userCityId = 0;
    
    /**
     * Keeps the caller's list reference as is, so later changes to that list show up on the next
     * getCount and getView calls.
     */
    public MensaActivityAdapter2(Context context, List<classMenu> mobileValues) {
    	
        this.context = context;
        this.arrayOfData = mobileValues;
        
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view shows no rows instead of failing.
        if (arrayOfData!=null) {
            return arrayOfData.size();
        } else {
            return 0;
        }
    }


      @Override
      public Object getItem(int position) {
        // Returns null for every position; getView reads its entry straight from the list instead.
        return null;
      }

      @Override
      public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {

        View gridView;
        // A fresh cell is inflated on every call and convertView is not reused, so no view state
        // carries over from an earlier row; each branch below must set every view it cares about.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The position must be a valid index into the list, which holds as long as the list is not
        // changed between getCount and getView.
        classMenu thisContent = arrayOfData.get(position);
           
        
        
        // Inflated without a parent, so the layout's root layout parameters are not applied from
        // the list view.
        gridView = inflater.inflate(R.layout.activity_mensa_cell2, null);
        
        // Web id 0 selects the reduced cell: the rating prompt, stars, price line, info, extras,
        // allergen and nutrient sections are all hidden, and only the title and counter set after
        // this branch remain visible.
        if ( thisContent.getWebID() == 0 ) {
        	
        	TextView view0 = (TextView) gridView.findViewById(R.id.bewertung_abgeben_label);
        	((TextView)gridView.findViewById(R.id.bewertung_abgeben_label)).setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(), "font/Esphimere.otf"));
        	view0.setVisibility(View.GONE);
        	
        	ImageView stern_image = (ImageView) gridView.findViewById(R.id.stern_image);
        	stern_image.setVisibility(View.GONE);
            
        	TextView view3 = (TextView) gridView.findViewById(R.id.grid_item_label3);
        	view3.setVisibility(View.GONE);
        	((TextView)gridView.findViewById(R.id.grid_item_label3)).setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(), "font/Esphimere.otf"));
            
        	// Each text view is hidden together with its heading label so no empty heading is left
        	// behind.
        	gridView.findViewById(R.id.text_info).setVisibility(View.GONE);
            gridView.findViewById(R.id.label_info).setVisibility(View.GONE);
            
            gridView.findViewById(R.id.text_zusatz).setVisibility(View.GONE);
            gridView.findViewById(R.id.label_zusatz).setVisibility(View.GONE);
            
            gridView.findViewById(R.id.text_allergen).setVisibility(View.GONE);
            gridView.findViewById(R.id.label_allergen).setVisibility(View.GONE);
            // Hides the whole nutrient container, so the individual nutrient views inside it need
            // no handling in this branch.
            gridView.findViewById(R.id.naehrstoffe).setVisibility(View.GONE);
        	
        	

        } else {
	        
	        // Private app settings. Ratings are stored per menu item, and the chosen city is
	        // stored there too.
	        SharedPreferences mySharedPreferences = context.getSharedPreferences("CAMPUS_APP_SETTINGS",Context.MODE_PRIVATE);
	        
	        // The key is built from the web id, e.g. web id 4711 reads MENU_RATING_4711. A missing
	        // key yields 0, which means the user has not rated this item.
	        thisRating = mySharedPreferences.getInt("MENU_RATING_"+thisContent.getWebID(), 0);
	        userCityId = mySharedPreferences.getInt("CITY_ID", 0);
	        // The user's own stored rating takes precedence over the rating that comes with the
	        // entry. In that case the row is marked as rated by the user and the prompt to give a
	        // rating is hidden.
	        if (thisRating > 0) {
	        	TextView text1 = (TextView) gridView.findViewById(R.id.lable_bewertet);
	        	text1.setText("von Dir bewertet");
	        	((TextView)gridView.findViewById(R.id.lable_bewertet)).setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(), "font/Esphimere.otf"));
	        	
	        	TextView view0 = (TextView) gridView.findViewById(R.id.bewertung_abgeben_label);
	        	view0.setVisibility(View.GONE);
	        	((TextView)gridView.findViewById(R.id.bewertung_abgeben_label)).setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(), "font/Esphimere.otf"));
	        	
	        	
	        } else {
	        	// No stored user rating, so the entry's own rating is used for the stars instead.
	        	thisRating = thisContent.getRating();
	        }
	        // Only ratings 1 to 5 map to a star drawable. A rating of 0, a negative rating or one
	        // above 5 leaves the star image as the layout defines it.
	        if ( thisRating > 0 && thisRating <= 5 ) {
	        
		        ImageView stern_image = (ImageView) gridView.findViewById(R.id.stern_image);
	            
	            // Example: no stored rating and an entry rating of 3 lead to the sterne_3
	            // drawable.
	            switch (thisRating) {
	               case 1: stern_image.setImageResource(R.drawable.sterne_1); break;
	               case 2: stern_image.setImageResource(R.drawable.sterne_2); break;
	               case 3: stern_image.setImageResource(R.drawable.sterne_3); break;
	               case 4: stern_image.setImageResource(R.drawable.sterne_4); break;
	               case 5: stern_image.setImageResource(R.drawable.sterne_5); break;
	            } 
            
	        }
	        
	        ImageView icon_is_vegetarian = (ImageView) gridView.findViewById(R.id.icon_is_vegetarian);
            // When the stored city id is 7, the icon is swapped for the drawable whose name ends
            // in 7. Any other city id keeps the layout's default icon. The same check repeats for
            // each diet icon below except lamb.
            if ( userCityId == 7 ) {
            	icon_is_vegetarian.setImageResource(R.drawable.icon_is_vegetarian7);
            }
            // Only a flag value of exactly 1 shows the icon; 0 or any other value hides it. The
            // same applies to every diet flag below.
            if ( thisContent.getIsVegetarian() == 1 ) {
            	icon_is_vegetarian.setVisibility(View.VISIBLE);
            } else {
            	icon_is_vegetarian.setVisibility(View.GONE);
            }
	        
	        ImageView icon_is_vegan = (ImageView) gridView.findViewById(R.id.icon_is_vegan);
            if ( userCityId == 7 ) {
            	icon_is_vegan.setImageResource(R.drawable.icon_is_vegan7);
            }
            if ( thisContent.getIsVegan() == 1 ) {
            	icon_is_vegan.setVisibility(View.VISIBLE);
            }else {
            	icon_is_vegan.setVisibility(View.GONE);
            }
	        
	        ImageView icon_is_with_pork = (ImageView) gridView.findViewById(R.id.icon_is_with_pork);
            if ( userCityId == 7 ) {
            	icon_is_with_pork.setImageResource(R.drawable.icon_is_with_pork7);
            } 
            if ( thisContent.getIsWithPork() == 1 ) {
            	icon_is_with_pork.setVisibility(View.VISIBLE);
            }else {
            	icon_is_with_pork.setVisibility(View.GONE);
            }
            
	        ImageView icon_is_with_beef = (ImageView) gridView.findViewById(R.id.icon_is_with_beef);
            if ( userCityId == 7 ) {
            	icon_is_with_beef.setImageResource(R.drawable.icon_is_with_beef7);
            } 
            if ( thisContent.getIsWithBeef() == 1 ) {
            	icon_is_with_beef.setVisibility(View.VISIBLE);
            }else {
            	icon_is_with_beef.setVisibility(View.GONE);
            } 
            
            
	        ImageView icon_is_with_chicken = (ImageView) gridView.findViewById(R.id.icon_is_with_chicken);
            if ( userCityId == 7 ) {
            	icon_is_with_chicken.setImageResource(R.drawable.icon_is_with_chicken7);
            } 
            if ( thisContent.getIsWithChicken() == 1 ) {
            	icon_is_with_chicken.setVisibility(View.VISIBLE);
            }else {
            	icon_is_with_chicken.setVisibility(View.GONE);
            }
            
	        // The lamb icon has no city 7 variant and always uses the layout's drawable.
	        ImageView icon_is_with_lamb = (ImageView) gridView.findViewById(R.id.icon_is_with_lamb);
            if ( thisContent.getIsWithLamb() == 1 ) {
            	icon_is_with_lamb.setVisibility(View.VISIBLE);
            }else {
            	icon_is_with_lamb.setVisibility(View.GONE);
            }
	        
	        ImageView icon_is_with_fish = (ImageView) gridView.findViewById(R.id.icon_is_with_fish);
            if ( userCityId == 7 ) {
            	icon_is_with_fish.setImageResource(R.drawable.icon_is_with_fish7);
            } 
            if ( thisContent.getIsWithFish() == 1 ) {
            	icon_is_with_fish.setVisibility(View.VISIBLE);
            }else {
            	icon_is_with_fish.setVisibility(View.GONE);
            }
	        
	        // The price text view also keeps the custom font when it ends up hidden below.
	        TextView view3 = (TextView) gridView.findViewById(R.id.grid_item_label3);
	        ((TextView)gridView.findViewById(R.id.grid_item_label3)).setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(), "font/Esphimere.otf"));
	        
	        
	        
	        // The price line is built as HTML so the two &nbsp; entities keep a gap between the
	        // student and staff prices. A price of 0 or less is left out.
	        String ausgabe = "";
	        
	        // Logs both raw prices under a debug tag before they are formatted.
	        Log.d("Tom222", thisContent.getPriceStudent()+" €");
	        Log.d("Tom222", thisContent.getPriceStaff()+" €");
	        
	        // Prices are formatted in German currency style, e.g. a student price of 2.5 gives
	        // "Studierende: 2,50 €". When both prices are positive, the two non-breaking spaces
	        // separate that text from the staff price that follows.
	        if ( thisContent.getPriceStudent() > 0.00 ) {
	        	ausgabe += "Studierende: "+NumberFormat.getCurrencyInstance(Locale.GERMANY).format(thisContent.getPriceStudent())+ " &nbsp;&nbsp;";
	        }
	        if ( thisContent.getPriceStaff() > 0.00 ) {
	        	ausgabe += "Mitarbeiter: "+NumberFormat.getCurrencyInstance(Locale.GERMANY).format(thisContent.getPriceStaff());
	        }

	        // Each prefix alone is longer than five characters, so this test amounts to asking
	        // whether at least one price was positive. If neither was, the empty price line is
	        // hidden.
	        if ( ausgabe.length() > 5 ) {
		        Spanned result_beschreibung = Html.fromHtml(ausgabe);
		        view3.setText(result_beschreibung);	        	
	        } else {
	        	view3.setVisibility(View.GONE);
	        }
            
	        
            // Info
            if ( thisContent.getInfo().length() > 0 ) {
            	// Reached only for a non-empty info string. getInfo must not return null, because
            	// length is called on it directly.
            	TextView view_info = (TextView) gridView.findViewById(R.id.text_info);
            	view_info.setText(thisContent.getInfo());
            	((TextView)gridView.findViewById(R.id.text_info)).setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(), "font/Esphimere.otf"));
            } else {
                // No info text, so the text and its label are both hidden.
                gridView.findViewById(R.id.text_info).setVisibility(View.GONE);
                gridView.findViewById(R.id.label_info).setVisibility(View.GONE);
            }
			
            // Zusatz
            if ( thisContent.getZusatz().length() > 0 ) {
            	// Same pattern as the info section. getZusatz must be non-null, and an empty
            	// string hides both the text and its label.
            	TextView view_zusatz = (TextView) gridView.findViewById(R.id.text_zusatz);
            	view_zusatz.setText(thisContent.getZusatz());
            	((TextView)gridView.findViewById(R.id.text_zusatz)).setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(), "font/Esphimere.otf"));
            } else {
                gridView.findViewById(R.id.text_zusatz).setVisibility(View.GONE);
                gridView.findViewById(R.id.label_zusatz).setVisibility(View.GONE);
            }
            
            
            // Allergen
            if ( thisContent.getAllergen().length() > 0 ) {
            	// Same pattern again. getAllergen must be non-null, and an empty string hides both
            	// the text and its label.
            	TextView view_allergen = (TextView) gridView.findViewById(R.id.text_allergen);
            	view_allergen.setText(thisContent.getAllergen());
            	((TextView)gridView.findViewById(R.id.text_allergen)).setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(), "font/Esphimere.otf"));
            } else {
                gridView.findViewById(R.id.text_allergen).setVisibility(View.GONE);
                gridView.findViewById(R.id.label_allergen).setVisibility(View.GONE);
            }

            
            // Naehrwerte (always hidden afterwards)
            boolean naehrwerte = false;
            // A non-zero value fills the text with a unit suffix, e.g. 2100 becomes "2100 kj", and
            // sets the naehrwerte flag. The four blocks after it follow the same steps for kcal,
            // fat, carbohydrate and protein.
            if ( thisContent.getEnergy_kj() != 0 ) {
            	TextView text_naehrstoff_1 = (TextView) gridView.findViewById(R.id.text_naehrstoffe_1);
            	text_naehrstoff_1.setText(thisContent.getEnergy_kj()+" kj");
            	
            	naehrwerte = true;

            	((TextView)gridView.findViewById(R.id.text_naehrstoffe_1)).setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(), "font/Esphimere.otf"));
            	((TextView)gridView.findViewById(R.id.label_naehrstoffe_1)).setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(), "font/Esphimere.otf"));
            } else {
                gridView.findViewById(R.id.text_naehrstoffe_1).setVisibility(View.GONE);
                gridView.findViewById(R.id.label_naehrstoffe_1).setVisibility(View.GONE);
            }
            // These two calls run whichever branch was taken, so the kJ row ends up hidden even
            // when a value was filled in above; each nutrient row below ends the same way.
            gridView.findViewById(R.id.text_naehrstoffe_1).setVisibility(View.GONE);
            gridView.findViewById(R.id.label_naehrstoffe_1).setVisibility(View.GONE);
            
            
            if ( thisContent.getEnergy_kcal() != 0 ) {
            	TextView text_naehrstoff_2 = (TextView) gridView.findViewById(R.id.text_naehrstoffe_2);
            	text_naehrstoff_2.setText(thisContent.getEnergy_kcal()+" kcal");
            	naehrwerte = true;

            	((TextView)gridView.findViewById(R.id.text_naehrstoffe_2)).setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(), "font/Esphimere.otf"));
            	((TextView)gridView.findViewById(R.id.label_naehrstoffe_2)).setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(), "font/Esphimere.otf"));
                
            } else {
                gridView.findViewById(R.id.text_naehrstoffe_2).setVisibility(View.GONE);
                gridView.findViewById(R.id.label_naehrstoffe_2).setVisibility(View.GONE);
            }
            gridView.findViewById(R.id.text_naehrstoffe_2).setVisibility(View.GONE);
            gridView.findViewById(R.id.label_naehrstoffe_2).setVisibility(View.GONE);
            
            
            if ( thisContent.getIngredient_fat() != 0 ) {
            	TextView text_naehrstoff_3 = (TextView) gridView.findViewById(R.id.text_naehrstoffe_3);
            	text_naehrstoff_3.setText(thisContent.getIngredient_fat()+" g");
            	naehrwerte = true;

            	((TextView)gridView.findViewById(R.id.text_naehrstoffe_3)).setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(), "font/Esphimere.otf"));
            	((TextView)gridView.findViewById(R.id.label_naehrstoffe_3)).setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(), "font/Esphimere.otf"));
                
            } else {
                gridView.findViewById(R.id.text_naehrstoffe_3).setVisibility(View.GONE);
                gridView.findViewById(R.id.label_naehrstoffe_3).setVisibility(View.GONE);
            }
            gridView.findViewById(R.id.text_naehrstoffe_3).setVisibility(View.GONE);
            gridView.findViewById(R.id.label_naehrstoffe_3).setVisibility(View.GONE);
            

            if ( thisContent.getIngredient_carb() != 0 ) {
            	TextView text_naehrstoff_4 = (TextView) gridView.findViewById(R.id.text_naehrstoffe_4);
            	naehrwerte = true;
            	text_naehrstoff_4.setText(thisContent.getIngredient_carb()+" g");
            	

            	((TextView)gridView.findViewById(R.id.text_naehrstoffe_4)).setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(), "font/Esphimere.otf"));
            	((TextView)gridView.findViewById(R.id.label_naehrstoffe_4)).setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(), "font/Esphimere.otf"));
                
            } else {
                gridView.findViewById(R.id.text_naehrstoffe_4).setVisibility(View.GONE);
                gridView.findViewById(R.id.label_naehrstoffe_4).setVisibility(View.GONE);
            }
            gridView.findViewById(R.id.text_naehrstoffe_4).setVisibility(View.GONE);
            gridView.findViewById(R.id.label_naehrstoffe_4).setVisibility(View.GONE);
            
            
            if ( thisContent.getIngredient_protein() != 0 ) {
            	TextView text_naehrstoff_5 = (TextView) gridView.findViewById(R.id.text_naehrstoffe_5);
            	naehrwerte = true;
            	text_naehrstoff_5.setText(thisContent.getIngredient_protein()+" g");
            	

            	((TextView)gridView.findViewById(R.id.text_naehrstoffe_5)).setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(), "font/Esphimere.otf"));
            	((TextView)gridView.findViewById(R.id.label_naehrstoffe_5)).setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(), "font/Esphimere.otf"));
                
            } else {
                gridView.findViewById(R.id.text_naehrstoffe_5).setVisibility(View.GONE);
                gridView.findViewById(R.id.label_naehrstoffe_5).setVisibility(View.GONE);
            }
            gridView.findViewById(R.id.text_naehrstoffe_5).setVisibility(View.GONE);
            gridView.findViewById(R.id.label_naehrstoffe_5).setVisibility(View.GONE);
            
            if ( naehrwerte ) {
            	TextView label_naehrstoff_0 = (TextView) gridView.findViewById(R.id.label_naehrstoffe_0);
            	gridView.findViewById(R.id.label_naehrstoffe_0).setVisibility(View.VISIBLE);
            	((TextView)gridView.findViewById(R.id.label_naehrstoffe_0)).setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(), "font/Esphimere.otf"));
            } else {
            	gridView.findViewById(R.id.label_naehrstoffe_0).setVisibility(View.GONE);
            }
            gridView.findViewById(R.id.label_naehrstoffe_0).setVisibility(View.GONE);
		}
        
        // Set for both kinds of entry, after the branch, so the title always shows.
        TextView view2 = (TextView) gridView.findViewById(R.id.grid_item_label_title);
        view2.setText(thisContent.getTitle());
        ((TextView)gridView.findViewById(R.id.grid_item_label_title)).setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(), "font/Esphimere.otf"));

        // Text Counter 
        
        TextView lable_counter = (TextView) gridView.findViewById(R.id.lable_counter);
        ((TextView)gridView.findViewById(R.id.lable_counter)).setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(), "font/Esphimere.otf"));
        // getCounter must be non-null. An empty counter hides its label, and any other value is
        // shown as is.
        if ( thisContent.getCounter().length() == 0 ) {
        	lable_counter.setVisibility(View.GONE);
        } else {
        	lable_counter.setText(thisContent.getCounter());
        }
        
        
        // These labels get the custom font in both branches, including the ones that were hidden
        // above.
        TextView view10 = (TextView) gridView.findViewById(R.id.label_info);
        TextView view11 = (TextView) gridView.findViewById(R.id.label_zusatz);
        TextView view12 = (TextView) gridView.findViewById(R.id.label_allergen);
        
        TextView view13 = (TextView) gridView.findViewById(R.id.bewertung_abgeben_label);

        ((TextView)gridView.findViewById(R.id.label_info)).setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(), "font/Esphimere.otf"));
        ((TextView)gridView.findViewById(R.id.label_zusatz)).setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(), "font/Esphimere.otf"));
        ((TextView)gridView.findViewById(R.id.label_allergen)).setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(), "font/Esphimere.otf"));
        
        ((TextView)gridView.findViewById(R.id.bewertung_abgeben_label)).setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(), "font/Esphimere.otf"));

        // The finished cell, with every visibility decided for this entry.
        return gridView;
	  }
}
