/*
 * Builds one list cell per canteen menu entry from a List of classMenu and wires its rating and
 * share taps. getView inflates activity_mensa_cell and takes one of two paths: entries with webID
 * 0 get a reduced cell, while all others are filled from the entry and from the
 * CAMPUS_APP_SETTINGS preferences. Those preferences carry the city id and a per-entry user
 * rating. The rating dialog writes that rating back and calls notifyDataSetChanged, so the next
 * getView pass reads the new value. The share icon builds a plain-text ACTION_SEND intent from the
 * entry's title, looked up again in the list when tapped.
 */
package com.normerex.campusapp.includes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

/**
 * Adapter over the caller's list of classMenu entries; getCount and getView read from it by
 * position, and each share click reads it again.
 */
public class MensaActivityAdapter extends BaseAdapter {
	public ImageLoader imageLoader;
	private Context context;
	/**
	 * Scratch values filled per row in the non-zero-webID branch of getView; between calls they
	 * only hold what the last such row wrote.
	 */
	int thisRating = 0;
	int userCityId = 0;
	/**
	 * Kept as the reference the constructor received, so changes the caller makes to this list
	 * show up after the next notifyDataSetChanged.
	 */
	private final List<classMenu> arrayOfData;

	public MensaActivityAdapter(Context context, List<classMenu> mobileValues) {

		this.context = context;
		this.arrayOfData = mobileValues;

	}

	/**
	 * Fills a cell in three stages: the webID branch sets rating, diet icons, description, details
	 * and nutrients; a title check then hides the nutrient rows for closed entries; finally the
	 * title, counter, share action and label fonts are set for every entry.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View gridView;
		classMenu thisContent = arrayOfData.get(position);
		// A fresh cell is inflated on every call and convertView is never reused, so each row
		// starts from the layout's defaults and only the visibility calls below change them.
		gridView = inflater.inflate(R.layout.activity_mensa_cell, null);

		// Entries with webID 0 get a reduced cell: the rating label, stars, description, info,
		// additives, allergens, share icon and nutrient block are hidden, while the diet icons and
		// rated label keep their layout defaults.
		if (thisContent.getWebID() == 0) {

			TextView tv01 = (TextView) gridView
					.findViewById(R.id.bewertung_abgeben_label);
			((TextView) gridView.findViewById(R.id.bewertung_abgeben_label))
					.setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(),
							"font/Esphimere.otf"));
			tv01.setVisibility(View.GONE);

			ImageView imageView_bewertung = (ImageView) gridView
					.findViewById(R.id.stern_image);
			imageView_bewertung.setVisibility(View.GONE);

			TextView tv3 = (TextView) gridView
					.findViewById(R.id.grid_item_label3);
			tv3.setVisibility(View.GONE);

			((TextView) gridView.findViewById(R.id.grid_item_label3))
					.setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(),
							"font/Esphimere.otf"));

			gridView.findViewById(R.id.text_info).setVisibility(View.GONE);
			gridView.findViewById(R.id.label_info).setVisibility(View.GONE);
			gridView.findViewById(R.id.text_zusatz).setVisibility(View.GONE);
			gridView.findViewById(R.id.label_zusatz).setVisibility(View.GONE);
			gridView.findViewById(R.id.text_allergen).setVisibility(View.GONE);
			gridView.findViewById(R.id.label_allergen).setVisibility(View.GONE);
			gridView.findViewById(R.id.share).setVisibility(View.GONE);
			gridView.findViewById(R.id.naehrstoffe).setVisibility(View.GONE);

		}

		else {

			// Settings are read only for entries with a real webID, because the rating key is
			// built from that id.
			SharedPreferences settings;
			settings = context.getSharedPreferences(
					"CAMPUS_APP_SETTINGS",
					Context.MODE_PRIVATE);
			// The key is per entry, e.g. webID 42 gives "MENU_RATING_42"; 0 means the user has not
			// rated it yet.
			thisRating = settings.getInt("MENU_RATING_" + thisContent.getWebID(), 0);
			userCityId = settings.getInt("CITY_ID", 0);

			// A rating stored on the device wins over the entry's own rating: the cell then says
			// it was rated by the user and hides the rate label, so no second rating can be
			// started from it.
			if (thisRating > 0) {
				TextView tv01 = (TextView) gridView
						.findViewById(R.id.lable_bewertet);
				tv01.setText("von Dir bewertet");
				((TextView) gridView.findViewById(R.id.lable_bewertet))
						.setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(),
								"font/Esphimere.otf"));

				TextView tv_01 = (TextView) gridView
						.findViewById(R.id.bewertung_abgeben_label);
				tv_01.setVisibility(View.GONE);
				((TextView) gridView.findViewById(R.id.bewertung_abgeben_label))
						.setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(),
								"font/Esphimere.otf"));

			}

			else {
				// With no stored rating the entry's own rating is shown instead, e.g. stored 0 and
				// getRating() 4 gives sterne_4.
				thisRating = thisContent.getRating();
			}

			// Only 1 to 5 pick a star drawable; 0, negatives or values above 5 leave the star
			// image as the layout defines it.
			if (thisRating > 0 && thisRating <= 5) {

				ImageView imageView_bewertung = (ImageView) gridView
							.findViewById(R.id.stern_image);

				switch (thisRating) {
					case 1:
						imageView_bewertung.setImageResource(R.drawable.sterne_1);
						break;
					case 2:
						imageView_bewertung.setImageResource(R.drawable.sterne_2);
						break;
					case 3:
						imageView_bewertung.setImageResource(R.drawable.sterne_3);
						break;
					case 4:
						imageView_bewertung.setImageResource(R.drawable.sterne_4);
						break;
					case 5:
						imageView_bewertung.setImageResource(R.drawable.sterne_5);
						break;
				}
			}

			// A tap on "Bewertung abgeben" asks for 1 to 5 stars, stores them under the key read
			// above and draws the rows again.
			final String ratingKey = "MENU_RATING_" + thisContent.getWebID();
			// The listener is attached even when the label was hidden at step 101, but a hidden
			// label cannot be tapped.
			gridView.findViewById(R.id.bewertung_abgeben_label).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
					alertDialogBuilder.setTitle("Bewertung abgeben");
					alertDialogBuilder.setItems(new String[] { "1 Stern", "2 Sterne", "3 Sterne", "4 Sterne", "5 Sterne" },
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The dialog index which runs 0 to 4, so "3 Sterne" (which 2)
									// stores 3; commit writes synchronously, so the redraw
									// triggered next already reads the new rating at the getInt
									// above.
									settings.edit().putInt(ratingKey, which + 1).commit();
									notifyDataSetChanged();
								}
							});
					alertDialogBuilder.create().show();
				}
			});

			ImageView image_is_vegetarian = (ImageView) gridView
					.findViewById(R.id.icon_is_vegetarian);

			// When the stored CITY_ID equals 7, the diet icons switch to their alternative
			// drawables; the same check is repeated for each icon below.
			if ( userCityId == 7 ) {
				image_is_vegetarian.setImageResource(R.drawable.icon_is_vegetarian7);
			}

			// Each diet flag shows its icon only when it equals exactly 1; any other value hides
			// it.
			if (thisContent.getIsVegetarian() == 1) {
				image_is_vegetarian.setVisibility(View.VISIBLE);
			} else {
				image_is_vegetarian.setVisibility(View.GONE);
			}
			ImageView image_is_vegan = (ImageView) gridView
					.findViewById(R.id.icon_is_vegan);

			if ( userCityId == 7 ) {
				image_is_vegan.setImageResource(R.drawable.icon_is_vegan7);
			}

			if (thisContent.getIsVegan() == 1) {
				image_is_vegan.setVisibility(View.VISIBLE);
			} else {
				image_is_vegan.setVisibility(View.GONE);
			}
			ImageView image_is_with_pork = (ImageView) gridView
					.findViewById(R.id.icon_is_with_pork);

			if ( userCityId == 7 ) {
				image_is_with_pork.setImageResource(R.drawable.icon_is_with_pork7);
			}

			if (thisContent.getIsWithPork() == 1) {
				image_is_with_pork.setVisibility(View.VISIBLE);
			} else {
				image_is_with_pork.setVisibility(View.GONE);
			}
			ImageView image_is_with_beef = (ImageView) gridView
					.findViewById(R.id.icon_is_with_beef);

			if ( userCityId == 7 ) {
				image_is_with_beef.setImageResource(R.drawable.icon_is_with_beef7);
			}

			if (thisContent.getIsWithBeef() == 1) {
				image_is_with_beef.setVisibility(View.VISIBLE);
			} else {
				image_is_with_beef.setVisibility(View.GONE);
			}
			ImageView image_is_with_chicken = (ImageView) gridView
					.findViewById(R.id.icon_is_with_chicken);

			if ( userCityId == 7 ) {
				image_is_with_chicken.setImageResource(R.drawable.icon_is_with_chicken7);
			}

			if (thisContent.getIsWithChicken() == 1) {
				image_is_with_chicken.setVisibility(View.VISIBLE);
			} else {
				image_is_with_chicken.setVisibility(View.GONE);
			}

			// Lamb is the only diet icon without a city 7 variant; it always keeps the layout's
			// image.
			ImageView image_is_with_lamb = (ImageView) gridView
					.findViewById(R.id.icon_is_with_lamb);
			if (thisContent.getIsWithLamb() == 1) {
				image_is_with_lamb.setVisibility(View.VISIBLE);
			} else {
				image_is_with_lamb.setVisibility(View.GONE);
			}

			ImageView image_is_with_fish = (ImageView) gridView
					.findViewById(R.id.icon_is_with_fish);

			if ( userCityId == 7 ) {
				image_is_with_fish.setImageResource(R.drawable.icon_is_with_fish7);
			}

			if (thisContent.getIsWithFish() == 1) {
				image_is_with_fish.setVisibility(View.VISIBLE);
			} else {
				image_is_with_fish.setVisibility(View.GONE);
			}

			String test_title = thisContent.getTitle();

			Log.d("ADAPTER-Titel0:", thisContent.getTitle());

			// Case-insensitive substring match on the title, so any title containing this sentence
			// counts as a closed day or missing data, and all nutrient rows are hidden.
			if ( test_title.toLowerCase().contains("Geschlossen oder keine Angaben vorhanden.".toLowerCase()) ) {
				Log.d("ADAPTER-Titel1:", thisContent.getTitle());

				((TextView) gridView.findViewById(R.id.label_naehrstoffe_0)).setVisibility(View.GONE);

				((TextView) gridView.findViewById(R.id.label_naehrstoffe_1)).setVisibility(View.GONE);
				((TextView) gridView.findViewById(R.id.text_naehrstoffe_1)).setVisibility(View.GONE);

				((TextView) gridView.findViewById(R.id.label_naehrstoffe_2)).setVisibility(View.GONE);
				((TextView) gridView.findViewById(R.id.text_naehrstoffe_2)).setVisibility(View.GONE);

				((TextView) gridView.findViewById(R.id.label_naehrstoffe_3)).setVisibility(View.GONE);
				((TextView) gridView.findViewById(R.id.text_naehrstoffe_3)).setVisibility(View.GONE);

				((TextView) gridView.findViewById(R.id.label_naehrstoffe_4)).setVisibility(View.GONE);
				((TextView) gridView.findViewById(R.id.text_naehrstoffe_4)).setVisibility(View.GONE);

				((TextView) gridView.findViewById(R.id.label_naehrstoffe_5)).setVisibility(View.GONE);
				((TextView) gridView.findViewById(R.id.text_naehrstoffe_5)).setVisibility(View.GONE);

			} else {
				Log.d("ADAPTER-Titel2:", thisContent.getTitle());
			}

			TextView tv3 = (TextView) gridView
					.findViewById(R.id.grid_item_label3);
			((TextView) gridView.findViewById(R.id.grid_item_label3))
					.setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(),
							"font/Esphimere.otf"));
			String ausgabe = thisContent.getSubTitle();
			// The two line breaks and the opening bold tag are added only when a subtitle exists,
			// so the price line sits under the description in bold.
			if (ausgabe.length() > 0) {
				ausgabe = ausgabe + "<br><br><b>";
			}
			// Only prices above zero are listed. The German locale formats 2.5 as "2,50 €", so a
			// row might read "Studierende: 2,50 € &nbsp;&nbsp;Mitarbeiter: 3,90 €".
			if (thisContent.getPriceStudent() > 0) {
				double preis_rund = thisContent.getPriceStudent();
				NumberFormat currencyFormatter = NumberFormat
						.getCurrencyInstance(Locale.GERMANY);
				ausgabe = ausgabe + "Studierende: "
						+ currencyFormatter.format(preis_rund) + " &nbsp;&nbsp;";
			}
			if (thisContent.getPriceStaff() > 0) {
				double preis_rund = thisContent.getPriceStaff();
				NumberFormat currencyFormatter = NumberFormat
						.getCurrencyInstance(Locale.GERMANY);
				ausgabe = ausgabe + "Mitarbeiter: "
						+ currencyFormatter.format(preis_rund);
			}
			// The closing tag is always appended, even when no opening tag was added.
			ausgabe = ausgabe + "</b>";
			// The length test hides the label when there is nothing to show: an empty subtitle
			// with both prices at 0 leaves just "</b>", 4 characters, so the label is hidden; any
			// subtitle or price pushes it past 5.
			if (ausgabe.length() > 5) {
				Spanned result_beschreibung = Html.fromHtml(ausgabe);

				tv3.setText(result_beschreibung);
			}

			else {
				tv3.setVisibility(View.GONE);
			}

			// An empty info text hides both the text and its heading label, so no heading is left
			// without content; additives and allergens below follow the same rule.
			if (thisContent.getInfo().length() > 0) {
				TextView tv001 = (TextView) gridView
						.findViewById(R.id.text_info);
				tv001.setText(thisContent.getInfo());
				((TextView) gridView.findViewById(R.id.text_info))
						.setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(),
								"font/Esphimere.otf"));

			}

			else {
				gridView.findViewById(R.id.text_info).setVisibility(
						View.GONE);
				gridView.findViewById(R.id.label_info).setVisibility(
						View.GONE);
			}

			Log.d("thisContent.getZusatz()", thisContent.getZusatz()+"----");

			if (thisContent.getZusatz().length() > 0) {
				TextView tv002 = (TextView) gridView
						.findViewById(R.id.text_zusatz);
				tv002.setText(thisContent.getZusatz());
				((TextView) gridView.findViewById(R.id.text_zusatz))
						.setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(),
								"font/Esphimere.otf"));

			}

			else {
				gridView.findViewById(R.id.text_zusatz).setVisibility(
						View.GONE);
				gridView.findViewById(R.id.label_zusatz).setVisibility(
						View.GONE);
			}

			if (thisContent.getAllergen().length() > 0) {
				TextView tv003 = (TextView) gridView
						.findViewById(R.id.text_allergen);
				tv003.setText(thisContent.getAllergen());
				((TextView) gridView.findViewById(R.id.text_allergen))
						.setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(),
								"font/Esphimere.otf"));

			}

			else {
				gridView.findViewById(R.id.text_allergen).setVisibility(
						View.GONE);
				gridView.findViewById(R.id.label_allergen).setVisibility(
						View.GONE);
			}

			// Records whether any nutrient value was shown, so the block's heading
			// label_naehrstoffe_0 appears only when at least one row is filled.
			boolean naehrwerte = false;

			// A value of 0 counts as unknown and hides both the value and its label, e.g.
			// energy_kj 0 and energy_kcal 650 leave only the "650 kcal" row and still show the
			// heading.
			if (thisContent.getEnergy_kj() != 0) {
				TextView text_naehrstoffe_1 = (TextView) gridView
						.findViewById(R.id.text_naehrstoffe_1);
				text_naehrstoffe_1.setText(thisContent.getEnergy_kj() + " kj");
				naehrwerte = true;
				((TextView) gridView.findViewById(R.id.text_naehrstoffe_1))
						.setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(),
								"font/Esphimere.otf"));
				((TextView) gridView.findViewById(R.id.label_naehrstoffe_1))
						.setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(),
								"font/Esphimere.otf"));
			} else {
				gridView.findViewById(R.id.text_naehrstoffe_1).setVisibility(
						View.GONE);
				gridView.findViewById(R.id.label_naehrstoffe_1).setVisibility(
						View.GONE);
			}

			if (thisContent.getEnergy_kcal() != 0) {
				TextView text_naehrstoffe_2 = (TextView) gridView
						.findViewById(R.id.text_naehrstoffe_2);
				text_naehrstoffe_2.setText(thisContent.getEnergy_kcal() + " kcal");
				naehrwerte = true;
				((TextView) gridView.findViewById(R.id.text_naehrstoffe_2))
						.setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(),
								"font/Esphimere.otf"));
				((TextView) gridView.findViewById(R.id.label_naehrstoffe_2))
						.setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(),
								"font/Esphimere.otf"));

			} else {
				gridView.findViewById(R.id.text_naehrstoffe_2).setVisibility(
						View.GONE);
				gridView.findViewById(R.id.label_naehrstoffe_2).setVisibility(
						View.GONE);
			}

			if (thisContent.getIngredient_fat() != 0) {
				TextView text_naehrstoffe_3 = (TextView) gridView
						.findViewById(R.id.text_naehrstoffe_3);
				text_naehrstoffe_3.setText(thisContent.getIngredient_fat() + " g");
				naehrwerte = true;
				((TextView) gridView.findViewById(R.id.text_naehrstoffe_3))
						.setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(),
								"font/Esphimere.otf"));
				((TextView) gridView.findViewById(R.id.label_naehrstoffe_3))
						.setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(),
								"font/Esphimere.otf"));

			} else {
				gridView.findViewById(R.id.text_naehrstoffe_3).setVisibility(
						View.GONE);
				gridView.findViewById(R.id.label_naehrstoffe_3).setVisibility(
						View.GONE);
			}

			if (thisContent.getIngredient_carb() != 0) {
				TextView text_naehrstoffe_4 = (TextView) gridView
						.findViewById(R.id.text_naehrstoffe_4);
				naehrwerte = true;
				text_naehrstoffe_4.setText(thisContent.getIngredient_carb() + " g");
				((TextView) gridView.findViewById(R.id.text_naehrstoffe_4))
						.setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(),
								"font/Esphimere.otf"));
				((TextView) gridView.findViewById(R.id.label_naehrstoffe_4))
						.setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(),
								"font/Esphimere.otf"));

			} else {
				gridView.findViewById(R.id.text_naehrstoffe_4).setVisibility(
						View.GONE);
				gridView.findViewById(R.id.label_naehrstoffe_4).setVisibility(
						View.GONE);
			}

			if (thisContent.getIngredient_protein() != 0) {
				TextView text_naehrstoffe_5 = (TextView) gridView
						.findViewById(R.id.text_naehrstoffe_5);
				naehrwerte = true;
				text_naehrstoffe_5.setText(thisContent.getIngredient_protein() + " g");
				((TextView) gridView.findViewById(R.id.text_naehrstoffe_5))
						.setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(),
								"font/Esphimere.otf"));
				((TextView) gridView.findViewById(R.id.label_naehrstoffe_5))
						.setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(),
								"font/Esphimere.otf"));

			} else {
				gridView.findViewById(R.id.text_naehrstoffe_5).setVisibility(
						View.GONE);
				gridView.findViewById(R.id.label_naehrstoffe_5).setVisibility(
						View.GONE);
			}

			// The heading follows the flag, and this setting can make it visible again even after
			// the title check above hid it.
			if ( naehrwerte ) {
				TextView tv_naehrwerte = (TextView) gridView
						.findViewById(R.id.label_naehrstoffe_0);
				gridView.findViewById(R.id.label_naehrstoffe_0).setVisibility(
						View.VISIBLE);

				((TextView) gridView.findViewById(R.id.label_naehrstoffe_0))
						.setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(),
								"font/Esphimere.otf"));

			} else {
				gridView.findViewById(R.id.label_naehrstoffe_0).setVisibility(
						View.GONE);
			}

		}

		// This second title check runs after the branch, for webID 0 entries too. Because it comes
		// after the nutrient steps that may re-show label_naehrstoffe_0, it has the final say for
		// closed entries.
		String test_title = thisContent.getTitle();

		Log.d("ADAPTER-Titel0:", thisContent.getTitle());

		if ( test_title.toLowerCase().contains("Geschlossen oder keine Angaben vorhanden.".toLowerCase()) ) {
			Log.d("ADAPTER-Titel1:", thisContent.getTitle());

			((TextView) gridView.findViewById(R.id.label_naehrstoffe_0)).setVisibility(View.GONE);

			((TextView) gridView.findViewById(R.id.label_naehrstoffe_1)).setVisibility(View.GONE);
			((TextView) gridView.findViewById(R.id.text_naehrstoffe_1)).setVisibility(View.GONE);

			((TextView) gridView.findViewById(R.id.label_naehrstoffe_2)).setVisibility(View.GONE);
			((TextView) gridView.findViewById(R.id.text_naehrstoffe_2)).setVisibility(View.GONE);

			((TextView) gridView.findViewById(R.id.label_naehrstoffe_3)).setVisibility(View.GONE);
			((TextView) gridView.findViewById(R.id.text_naehrstoffe_3)).setVisibility(View.GONE);

			((TextView) gridView.findViewById(R.id.label_naehrstoffe_4)).setVisibility(View.GONE);
			((TextView) gridView.findViewById(R.id.text_naehrstoffe_4)).setVisibility(View.GONE);

			((TextView) gridView.findViewById(R.id.label_naehrstoffe_5)).setVisibility(View.GONE);
			((TextView) gridView.findViewById(R.id.text_naehrstoffe_5)).setVisibility(View.GONE);

		} else {
			Log.d("ADAPTER-Titel2:", thisContent.getTitle());
		}

		TextView tv2 = (TextView) gridView
				.findViewById(R.id.grid_item_label_title);
		tv2.setText(thisContent.getTitle());

		((TextView) gridView.findViewById(R.id.grid_item_label_title))
				.setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(),
						"font/Esphimere.otf"));

		TextView tv_6 = (TextView) gridView.findViewById(R.id.lable_counter);

		((TextView) gridView.findViewById(R.id.lable_counter))
				.setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(),
						"font/Esphimere.otf"));

		// An empty counter string hides its label; otherwise the counter text is shown as given.
		if (thisContent.getCounter().length() == 0) {
			tv_6.setVisibility(View.GONE);
		} else {

			tv_6.setText(thisContent.getCounter());
		}

		TextView tv_5 = (TextView) gridView.findViewById(R.id.label_info);
		TextView tv_7 = (TextView) gridView.findViewById(R.id.label_zusatz);
		TextView tv_8 = (TextView) gridView.findViewById(R.id.label_allergen);
		TextView tv_9 = (TextView) gridView
				.findViewById(R.id.bewertung_abgeben_label);

		// For webID 0 entries this icon was hidden above, so its listener can only be reached for
		// the other rows.
		ImageView compose = (ImageView) gridView
				.findViewById(R.id.share);

		compose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the entry from the list again at tap time using the position this cell was
				// built for, so it reflects the list's content when the tap happens.
				classMenu thisContent = arrayOfData.get(position);
				String shareBody = "";
				String Titel = thisContent.getTitle();
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				// The title is placed in German quotation marks in the first line, e.g. a title
				// Pasta yields "Heute in der Mensa:„Pasta“." followed by the fixed promotional
				// text.
				shareBody = "Heute in der Mensa:„" + Titel + "“.\n"
						+ "Mit der CampusApp findest Du immer das passende MensaEssen.\n\n"
						+ "Gleich kostenlos downloaden unter:\n"
						+ "http://www.app-download.example/download/";
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"Teilen via");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						shareBody);
				// A chooser lets the user pick the app that receives the text rather than a
				// default sending app.
				context.startActivity(Intent.createChooser(sharingIntent,
						"Teilen"));

			}

		});

		((TextView) gridView.findViewById(R.id.label_info))
				.setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(),
						"font/Esphimere.otf"));
		((TextView) gridView.findViewById(R.id.label_zusatz))
				.setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(),
						"font/Esphimere.otf"));
		((TextView) gridView.findViewById(R.id.label_allergen))
				.setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(),
						"font/Esphimere.otf"));
		((TextView) gridView.findViewById(R.id.bewertung_abgeben_label))
				.setTypeface(Typeface.createFromAsset(gridView.getContext().getAssets(),
						"font/Esphimere.otf"));

		// The label fonts set just above apply to both branches, whatever visibility each label
		// ended up with.
		return gridView;

	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return arrayOfData != null ? arrayOfData.size() : 0;

	}

	@Override
	public Object getItem(int position) {
		// Entries are not handed out through this method: getItem returns null for every position,
		// and callers must read the list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

}
