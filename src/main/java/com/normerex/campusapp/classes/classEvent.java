/*
 * Carries one event: ids for city, location and event type, title, start date, price, teaser,
 * location address, picture addresses with downloaded bitmaps, up to two flyers and an optional
 * external link. Most members store or return a single field. The bitmap setters download and
 * decode an image from a URL string. Each flyer setter writes a URL with its width and height in
 * one call, and setExternalLink writes a title and URL while switching the link flag on. Several
 * flags start with fixed defaults, so reading them before any setter returns false or 0, while
 * is_favorite stays null.
 */
package com.normerex.campusapp.classes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

public class classEvent {

	//variables	
	int _id;
	int _web_id;
	int _city_id;
	int _location_id;
	int _event_type_id;
	String _cover_picture;
	Bitmap _cover_picture_bitmap;
	String _title_picture;
	Bitmap _title_picture_bitmap;
	String _title;
	/**
	 * Date is mutable and stored by reference, so changing the passed Date later also changes what
	 * getBegin returns.
	 */
	Date _begin;
	String _price;
	/**
	 * Starts false, so getIsTopEvent returns false rather than null when unset;
	 * setIsTopEvent(null) would still store null.
	 */
	Boolean _top_event = false;
	String _teaser;
	String _url_title;
	int _deleted;
	String _location_title;
	String _location_adress_street;
	String _location_adress_number;
	String _location_adress_code;
	String _location_adress_town;
	/**
	 * Starts false; only setExternalLink changes it, to true, and no member here sets it back to
	 * false.
	 */
	Boolean _link_state = false;
	String _link_title;
	String _link_url;
	/**
	 * Flyer URLs stay null and their sizes stay 0 until setFlyer1 or setFlyer2 is called, so a
	 * null URL marks a flyer that was never set.
	 */
	String _flyer_1_url;
	int _flyer_1_width;
	int _flyer_1_height;
	String _flyer_2_url;
	int _flyer_2_width;
	int _flyer_2_height;	
	
	/**
	 * Int flag that starts at 0 and is stored and returned as given.
	 */
	int _is_first = 0;
	/**
	 * Null until setIsFavorite is called; unboxing it earlier throws a NullPointerException.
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
	
	public int getCityID() {
		return this._city_id;
	}
	
	public void setCityID(int city_id) {
		this._city_id = city_id;	
	}
	
	public int getLocationID() {
		return this._location_id;
	}
	
	public void setLocationID(int location_id) {
		this._location_id = location_id;
	}	
	
	public int getEventTypeID() {
		return this._event_type_id;
	}
	
	public void setEventTypeID(int event_type_id) {
		this._event_type_id = event_type_id;	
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
	 * Blocks on the network, so it must run off Android's main thread, where network access is
	 * refused. A bad URL or failed connection prints a stack trace and keeps the previous bitmap.
	 * An undecodable response stores null.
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
	 * Same download and decode sequence as setCoverPictureBitmap, targeting _title_picture_bitmap
	 * and leaving _title_picture as it is.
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
		
	/**
	 * Writes the URL and both dimensions together; the width and height are stored as given and
	 * are not checked against the image at the URL.
	 */
	public void setFlyer1(String flyer_1_url, int flyer_1_width, int flyer_1_height) {
		this._flyer_1_url = flyer_1_url;
		this._flyer_1_width = flyer_1_width;
		this._flyer_1_height = flyer_1_height;		
	}		
	
	public String getFlyer1Url() {
		return this._flyer_1_url;
	}	
	
	public int getFlyer1Width() {
		return this._flyer_1_width;
	}		
	
	public int getFlyer1Height() {
		return this._flyer_1_height;
	}	
	
	/**
	 * Same as setFlyer1 for the second flyer's three fields; calling it does not touch flyer 1.
	 */
	public void setFlyer2(String flyer_2_url, int flyer_2_width, int flyer_2_height) {
		this._flyer_2_url = flyer_2_url;
		this._flyer_2_width = flyer_2_width;
		this._flyer_2_height = flyer_2_height;		
	}		
	
	public String getFlyer2Url() {
		return this._flyer_2_url;
	}	
	
	public int getFlyer2Width() {
		return this._flyer_2_width;
	}		
	
	public int getFlyer2Height() {
		return this._flyer_2_height;
	}	
	
	public String getTitle() {
		return this._title;
	}
	
	public void setTitle(String title) {
		this._title = title;
	}
	
	public Date getBegin() {
		return this._begin;
	}
	
	public void setBegin(Date begin) {
		this._begin = begin;
	}
	
	public String getPrice() {
		return this._price;
	}
	
	public void setPrice(String price) {
		this._price = price;
	}

	public String getTeaser() {
		return this._teaser;
	}
	
	public void setTeaser(String teaser) {
		this._teaser = teaser;
	}	
	
	public String getUrlTitle() {
		return this._url_title;
	}
	
	public void setUrlTitle(String url_title) {
		this._url_title = url_title;
	}
	
	public int getDeleted() {
		return this._deleted;
	}
	
	public void setDeleted(int deleted) {
		this._deleted = deleted;
	}	
	
	public String getLocationTitle() {
		return this._location_title;
	}
	
	public void setLocationTitle(String location_title) {
		this._location_title = location_title;
	}	
	
	public String getLocationAdressStreet() {
		return this._location_adress_street;
	}
	
	public void setLocationAdressStreet(String location_adress_street) {
		this._location_adress_street = location_adress_street;
	}	
	
	public String getLocationAdressNumber() {
		return this._location_adress_number;
	}
	
	public void setLocationAdressNumber(String location_adress_number) {
		this._location_adress_number = location_adress_number;
	}	
	
	public String getLocationAdressCode() {
		return this._location_adress_code;
	}
	
	public void setLocationAdressCode(String location_adress_code) {
		this._location_adress_code = location_adress_code;
	}		
	
	public String getLocationAdressTown() {
		return this._location_adress_town;
	}
	
	public void setLocationAdressTown(String location_adress_town) {
		this._location_adress_town = location_adress_town;
	}
	
	public int getIsFirst() {
		return this._is_first;
	}
	
	public void setIsFirst(int is_first) {
		this._is_first = is_first;
	}
	
	public Boolean getIsFavorite() {
		return this._is_favorite;
	}
	
	public void setIsFavorite(Boolean is_favorite) {
		this._is_favorite = is_favorite;
	}	
	
	public Boolean getIsTopEvent() {
		return this._top_event;
	}
	
	public void setIsTopEvent(Boolean top_event) {
		this._top_event = top_event;
	}

	/**
	 * Returns false until setExternalLink has run, and true at any time after that.
	 */
	public Boolean getLinkState() {
		return _link_state;		
	}
	
	public String getLinkTitle() {
		return _link_title;
	}
	
	public String getLinkUrl() {
		return _link_url;
	}
	
	/**
	 * The flag turns on even if the title or URL is null, so a true getLinkState does not
	 * guarantee a non-null getLinkUrl.
	 */
	public void setExternalLink(String link_title, String link_url) {
		this._link_state = true; 
		this._link_title = link_title;
		this._link_url = link_url;
		
	}

}
