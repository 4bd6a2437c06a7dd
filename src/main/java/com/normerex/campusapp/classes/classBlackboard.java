/*
 * Carries one blackboard listing: ids, title, price, text, contact details, picture addresses and
 * flags. Each value sits in a package-private field behind a getter and setter that store or
 * return it unchanged. The two bitmap setters are the exception: they take a URL string, download
 * it and decode the response into an Android Bitmap kept beside the matching string field. A
 * picture string and its bitmap are separate state, so setting the string downloads nothing, and a
 * caller that wants both must call both setters.
 */
package com.normerex.campusapp.classes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class classBlackboard {

	//variables
	int _id;
	int _web_id;
	int _city_id;
	String _user_id;
	String _title;
	String _price;
	String _text;
	String _contact_person;	
	String _contact_phone;
	String _contact_email;
	String _cover_picture;
	Bitmap _cover_picture_bitmap;	
	String _title_picture;
	Bitmap _title_picture_bitmap;
	/**
	 * _deleted is an int that starts at 0 when never set; this class only stores and returns it.
	 */
	int _deleted;
	/**
	 * Boxed Boolean that stays null until setIsFavorite is called, so unboxing the getter's result
	 * before then throws a NullPointerException.
	 */
	Boolean _is_favorite;
	String _url_title;
	String _right_side;
	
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
	
	public String getUserID() {
		return this._user_id;
	}
	
	public void setUserID(String user_id) {
		this._user_id = user_id;
	}	
	
	public String getTitle() {
		return this._title;
	}
	
	public void setTitle(String title) {
		this._title = title;
	}	
	
	public String getPrice() {
		return this._price;
	}
	
	public void setPrice(String price) {
		this._price = price;
	}

	public String getText() {
		return this._text;
	}
	
	public void setText(String text) {
		this._text = text;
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
	 * Blocks until the download finishes, so it must run off Android's main thread, which refuses
	 * network access. A malformed URL or a failed connection only prints a stack trace and leaves
	 * the previous bitmap in place. Data BitmapFactory cannot decode is stored as null.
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
	 * Same download and decode steps as setCoverPictureBitmap, but it writes
	 * _title_picture_bitmap; the _title_picture string is neither read nor changed.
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

	public int getDeleted() {
		return this._deleted;
	}
	
	public void setDeleted(int deleted) {
		this._deleted = deleted;
	}

	public Boolean getIsFavorite() {
		return this._is_favorite;
	}
	
	public void setIsFavorite(Boolean is_favorite) {
		this._is_favorite = is_favorite;
	}
	
	public String getUrlTitle() {
		return this._url_title;
	}
	
	public void setUrlTitle(String url_title) {
		this._url_title = url_title;
	}
	public String getRightSide() {
		return _right_side;
	}

	public void setRightSide(String right_side) {
		this._right_side = right_side;
	}

	
}
