/*
 * Carries one campus content entry: its tree node, city, university, faculty and institute ids,
 * sort order, type, texts, opening hours, address, coordinates, contact data and flags. Every
 * field is package-private and reached through a getter and setter that store or return it
 * unchanged. The two bitmap setters differ: they take a URL string, download it and decode the
 * bytes into an Android Bitmap. The picture strings and the bitmaps are separate state, so setting
 * a picture string downloads nothing, and callers must pass the URL to the bitmap setter
 * themselves.
 */
package com.normerex.campusapp.classes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class classCampusContent {

	//variables
	int _id;
	int _web_id;
	/**
	 * The tree, city, university, faculty and institute ids are ints that default to 0 until set;
	 * nothing here checks that they match existing records.
	 */
	int _tree_id;
	int _city_id;
	int _university_id;
	int _faculty_id;
	int _institute_id;
	/**
	 * Stored exactly as given; the class does not order entries or keep sort values unique.
	 */
	int _sortorder;
	String _type;
	String _type_value;
	String _subtitle;
	String _cover_picture;
	Bitmap _cover_picture_bitmap;	
	String _title_picture;
	Bitmap _title_picture_bitmap;
	String _title;
	String _teaser;
	String _oeffnungszeiten;
	String _adress_street;
	String _adress_number;
	String _adress_code;
	String _adress_town;
	/**
	 * Latitude and longitude are boxed Doubles that stay null until set, so an entry without
	 * coordinates can be told apart from one at 0,0. Unboxing them while unset throws a
	 * NullPointerException.
	 */
	Double _geocode_lat;
	Double _geocode_lon;
	String _contact_person;
	String _contact_phone;
	String _contact_email;
	String _contact_fax;
	String _website;
	/**
	 * Plain int flag that starts at 0; only the getter and setter touch it.
	 */
	int _deleted;
	String _url_title;
	/**
	 * Null until setIsFavorite is called, so callers must check for null before treating it as a
	 * boolean.
	 */
	Boolean _is_favorite;
	

	public int getID() {
		return this._id;
	}
	
	public void setID(int id) {
		this._id = id;		
	}

	public int getWebID() {
		return this._web_id;
	}
	
	public void setWebID(int web_id) {
		this._web_id = web_id;
	}

	public int getTreeID() {
		return this._tree_id;
	}
	
	public void setTreeID(int tree_id) {
		this._tree_id = tree_id;
	}
	
	public int getCityID() {
		return this._city_id;
	}
	
	public void setCityID(int city_id) {
		this._city_id = city_id;
	}	

	public int getUniversityID() {
		return this._university_id;
	}
	
	public void setUniversityID(int university_id) {
		this._university_id = university_id;
	}	
	
	public int getFacultyID() {
		return this._faculty_id;
	}
	
	public void setFacultyID(int faculty_id) {
		this._faculty_id = faculty_id;
	}	

	public int getInstituteID() {
		return this._institute_id;
	}
	
	public void setInstituteID(int institute_id) {
		this._institute_id = institute_id;
	}	
	
	public int getSortorder() {
		return this._sortorder;
	}
	
	public void setSortorder(int sortorder) {
		this._sortorder = sortorder;
	}

	public String getType() {
		return this._type;
	}
	
	public void setType(String type) {
		this._type = type;
	}	
	
	public String getTypeValue() {
		return this._type_value;
	}
	
	public void setTypeValue(String type_value) {
		this._type_value = type_value;
	}	
	
	public String getSubtitle() {
		return this._subtitle;
	}
	
	public void setSubtitle(String subtitle) {
		this._subtitle = subtitle;
	}

	public String getCoverPicture() {
		return this._cover_picture;
	}
	
	public void setCoverPicture(String cover_picture) {
		this._cover_picture = cover_picture;
	}
	
	public Bitmap getCoverPictureBitmap() {
		return this._cover_picture_bitmap;		
	}
	
	/**
	 * Opens a connection and blocks until the image is read, so it must run off Android's main
	 * thread, where network access is refused. A bad URL or an I/O failure only prints a stack
	 * trace and keeps the old bitmap. If the bytes cannot be decoded, the field becomes null. The
	 * stream is closed only after decoding succeeds without an exception.
	 */
	public void setCoverPictureBitmap(String cover_picture) {
		try {
			URL url = new URL(cover_picture);
			try {
				InputStream stream = url.openConnection().getInputStream();
				this._cover_picture_bitmap = BitmapFactory.decodeStream(stream);
				stream.close();
			} catch (IOException e1) {	e1.printStackTrace();}
		} catch (MalformedURLException e) {	e.printStackTrace();}  
	}
	
	public String getTitlePicture() {
		return this._title_picture;
	}
	
	public void setTitlePicture(String title_picture) {
		this._title_picture = title_picture;
	}
	
	public Bitmap getTitlePictureBitmap() {
		return this._title_picture_bitmap;		
	}
	
	/**
	 * Follows the same download and decode path as setCoverPictureBitmap, writing
	 * _title_picture_bitmap and leaving the _title_picture string untouched.
	 */
	public void setTitlePictureBitmap(String title_picture) {
		try {
			URL url = new URL(title_picture);
			try {
				InputStream stream = url.openConnection().getInputStream();
				this._title_picture_bitmap = BitmapFactory.decodeStream(stream);
				stream.close();
			} catch (IOException e1) {	e1.printStackTrace();}
		} catch (MalformedURLException e) {	e.printStackTrace();}  
	}
	
	public String getTitle() {
		return this._title;
	}
	
	public void setTitle(String title) {
		this._title = title;
	}

	public String getTeaser() {
		return this._teaser;
	}
	
	public void setTeaser(String teaser) {
		this._teaser = teaser;
	}	
	
	public String getOeffnungszeiten() {
		return this._oeffnungszeiten;
	}
	
	public void setOeffnungszeiten(String oeffnungszeiten) {
		this._oeffnungszeiten = oeffnungszeiten;
	}
	
	public String getAdressStreet() {
		return this._adress_street;
	}
	
	public void setAdressStreet(String adress_street) {
		this._adress_street = adress_street;
	}	
	
	public String getAdressNumber() {
		return this._adress_number;
	}
	
	public void setAdressNumber(String adress_number) {
		this._adress_number = adress_number;
	}	
		
	public String getAdressCode() {
		return this._adress_code;
	}
	
	public void setAdressCode(String adress_code) {
		this._adress_code = adress_code;
	}	
	
	public String getAdressTown() {
		return this._adress_town;
	}
	
	public void setAdressTown(String adress_town) {
		this._adress_town = adress_town;
	}		
	
	/**
	 * Returns null, not 0.0, when no latitude was set.
	 */
	public Double getGeocodeLat() {
		return this._geocode_lat;
	}
	
	public void setGeocodeLat(Double geocode_lat) {
		this._geocode_lat = geocode_lat;
	}		
	
	public Double getGeocodeLon() {
		return this._geocode_lon;
	}
	
	public void setGeocodeLon(Double geocode_lon) {
		this._geocode_lon = geocode_lon;
	}		
	
	public String getContactPerson() {
		return this._contact_person;
	}
	
	public void setContactPerson(String contact_person) {
		this._contact_person = contact_person;
	}	
	
	public String getContactPhone() {
		return this._contact_phone;
	}
	
	public void setContactPhone(String contact_phone) {
		this._contact_phone = contact_phone;
	}	
	
	public String getContactEmail() {
		return this._contact_email;
	}
	
	public void setContactEmail(String contact_email) {
		this._contact_email = contact_email;
	}		
	
	public String getContactFax() {
		return this._contact_fax;
	}
	
	public void setContactFax(String contact_fax) {
		this._contact_fax = contact_fax;
	}	

	public String getWebsite() {
		return this._website;
	}
	
	public void setWebsite(String website) {
		this._website = website;
	}
	
	public int getDeleted() {
		return this._deleted;
	}
	
	public void setDeleted(int deleted) {
		this._deleted = deleted;
	}	
	
	public String getUrlTitle() {
		return this._url_title;
	}
	
	public void setUrlTitle(String url_title) {
		this._url_title = url_title;
	}
	
	public Boolean getIsFavorite() {
		return this._is_favorite;
	}
	
	public void setIsFavorite(Boolean is_favorite) {
		this._is_favorite = is_favorite;
	}
}
