/*
 * Holds one job listing as a mutable bean: numeric ids, title and teaser, a date, a postal
 * address, contact details and two pictures. Each field is package-private and starts at Java's
 * default until a setter runs: 0 for the ints and null for the rest. Most setters just store their
 * argument. The two bitmap setters instead fetch an image over the network from the URL string
 * they are given and decode it into a Bitmap, so they block and must run off the UI thread.
 */
package com.normerex.campusapp.classes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

public class classJob {
	int _id;
	int _web_id;
	int _city_id;
	/**
	 * The URL string and its Bitmap are filled independently: setCoverPictureBitmap downloads from
	 * its own argument and never reads or writes this field, so pass the same string to both
	 * setters if they should match.
	 */
	String _cover_picture;
	Bitmap _cover_picture_bitmap;
	String _title_picture;
	Bitmap _title_picture_bitmap;
	String _title;
	String _teaser;
	/**
	 * Stays null until setDate; the setter keeps the caller's Date reference, so mutating that
	 * object later changes this job's date too.
	 */
	Date _date;
	String _adress_street;
	String _adress_number;
	String _adress_code;
	String _adress_town;
	String _adress_title;
	String _contact_phone;
	String _contact_email;
	String _contact_web;
	String _ic_url;
	
	//Empty constructor
    public classJob(){
       
    }

    public int getID(){
        return this._id;
    }
 
    public void setID(int id){
        this._id = id;
    }
    
    public int getWebID(){
        return this._web_id;
    }
 
    public void setWebID(int web_id){
        this._web_id = web_id;
    }
    
    
    
    public int getCityID(){
        return this._city_id;
    }
 
    public void setCityID(int city_id){
        this._city_id = city_id;
    }
    
    public String getCoverPicture(){
        return this._cover_picture;
    }
 
    public void setCoverPicture(String cover_picture){
        this._cover_picture = cover_picture;
    }
    
    public Bitmap getCoverPictureBitmap(){
        return this._cover_picture_bitmap;
    }
 
    /**
     * Opens a connection to the given URL, decodes the whole response stream with BitmapFactory
     * and stores the result. The read is synchronous, and on the UI thread Android throws
     * NetworkOnMainThreadException, a runtime exception that is not caught here.
     */
    public void setCoverPictureBitmap(String cover_picture){
    	URL aURL;
		Bitmap tmp_Bitmap;
		
		// set Cover picture bitmap
		try {
			// An unparsable URL string lands in the outer catch, which prints the trace and leaves
			// the previous bitmap as it was.
			aURL = new URL(cover_picture);
    	    try {
				URLConnection conn = aURL.openConnection();
				InputStream is = conn.getInputStream();
				// decodeStream returns null when the bytes are not a decodable image, so a
				// reachable URL serving other content sets the field to null.
				tmp_Bitmap = BitmapFactory.decodeStream(is);
				is.close();
				this._cover_picture_bitmap = tmp_Bitmap;
			} catch (IOException e) {
				e.printStackTrace();
			} 
		} catch (MalformedURLException e1) {
				e1.printStackTrace();
		}
    }
    
    public String getTitlePicture(){
        return this._title_picture;
    }
 
    public void setTitlePicture(String title_picture){
        this._title_picture = title_picture;
    }
    
    public Bitmap getTitlePictureBitmap(){
        return this._title_picture_bitmap;
    }
 
    /**
     * Same download-and-decode steps as setCoverPictureBitmap, but it writes only the title
     * bitmap; an IOException or a bad URL keeps the old value.
     */
    public void setTitlePictureBitmap(String title_picture){
    	URL aURL;
    	Bitmap tmp_Bitmap;
		
		// set Title picture bitmap
		try {
			aURL = new URL(title_picture);
    	    try {
				URLConnection conn = aURL.openConnection();
				InputStream is = conn.getInputStream();
				tmp_Bitmap = BitmapFactory.decodeStream(is);
				is.close();
				this._title_picture_bitmap = tmp_Bitmap;
			} catch (IOException e) {
				e.printStackTrace();
			} 
		} catch (MalformedURLException e1) {
				e1.printStackTrace();
		}
    }
    
    public String getTitle(){
        return this._title;
    }
 
    public void setTitle(String title){
        this._title = title;
    }
    
    public String getTeaser(){
        return this._teaser;
    }
 
    public void setTeaser(String teaser){
        this._teaser = teaser;
    }
    
    public Date getDate(){
        return this._date;
    }
 
    public void setDate(Date date){
        this._date = date;
    }
    
    public String getAdressStreet(){
        return this._adress_street;
    }
 
    public void setAdressStreet(String adress_street){
        this._adress_street = adress_street;
    }
    
    public String getAdressNumber(){
        return this._adress_number;
    }
 
    public void setAdressNumber(String adress_number){
        this._adress_number = adress_number;
    }
    
    public String getAdressCode(){
        return this._adress_code;
    }
 
    public void setAdressCode(String adress_code){
        this._adress_code = adress_code;
    }
    
    public String getAdressTown(){
        return this._adress_town;
    }
 
    public void setAdressTown(String adress_town){
        this._adress_town = adress_town;
    }
    
    public String getAdressTitle(){
        return this._adress_title;
    }
 
    public void setAdressTitle(String adress_title){
        this._adress_title = adress_title;
    }
    
    public String getContactPhone(){
        return this._contact_phone;
    }
 
    public void setContactPhone(String contact_phone){
        this._contact_phone = contact_phone;
    }
    
    public String getContactEmail(){
        return this._contact_email;
    }
 
    public void setContactEmail(String contact_email){
        this._contact_email = contact_email;
    }
    
    public String getWebsite(){
        return this._contact_web;
    }
 
    public void setWebsite(String contact_web){
        this._contact_web = contact_web;
    }
    
    public String getIcUrl(){
        return this._ic_url;
    }
 
    public void setIcUrl(String ic_url){
        this._ic_url = ic_url;
    }
}
