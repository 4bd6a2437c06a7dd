/*
 * Carries one deal: ids, picture addresses with their downloaded bitmaps, title, teaser, opening
 * hours, an address block and contact data. Most accessors only store or return a field. The two
 * bitmap setters take a URL string, fetch it over the network and decode it into an Android
 * Bitmap, independent of the matching string field. The website accessors read and write the
 * _contact_web field.
 */
package com.normerex.campusapp.classes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class classDeal {

	//variables
	int _id;
	int _web_id;
	/**
	 * City id defaults to 0 when never set.
	 */
	int _city_id;		
	String _cover_picture;
	Bitmap _cover_picture_bitmap;	
	String _title_picture;
	Bitmap _title_picture_bitmap;
	String _title;
	String _teaser;
	/**
	 * Unlike the other strings, this starts as an empty string, so getOeffnungszeiten returns ""
	 * rather than null when it was never set. Passing null to the setter still stores null.
	 */
	String _oeffnungszeiten = "";	
	String _adress_title;
	String _adress_street;
	String _adress_number;
	String _adress_code;
	String _adress_town;
	String _contact_phone;
	String _contact_email;
	/**
	 * Reached only through getWebsite and setWebsite; this class has no field named _website.
	 */
	String _contact_web;
	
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
	 * Blocks until the download ends, so it must be called off Android's main thread, which
	 * rejects network access. A malformed URL or I/O error prints a stack trace and leaves the
	 * current bitmap unchanged. Bytes that BitmapFactory cannot decode leave the field null.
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
	 * Same steps as setCoverPictureBitmap, storing the result in _title_picture_bitmap; the
	 * _title_picture string is not consulted.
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
	
	public String getAdressTitle() {
		return this._adress_title;
	}
	
	public void setAdressTitle(String adress_title) {
		this._adress_title = adress_title;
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
	
	/**
	 * Returns _contact_web, which is null until setWebsite is called.
	 */
	public String getWebsite() {
		return this._contact_web;
	}
	
	public void setWebsite(String contact_web) {
		this._contact_web = contact_web;
	}	

}
