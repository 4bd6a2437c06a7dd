/*
 * Holds an advert's website and picture strings, each set and read through a plain accessor with
 * no checks.
 */
package com.normerex.campusapp.classes;

public class classAdvert {
	String _website;
	String _picture;
	
	public String getWebsite() {
		return this._website;
	}
	
	public void setWebsite(String website) {
		this._website = website;
	}
	
	public String getPicture() {
		return this._picture;
	}
	
	public void setPicture(String picture) {
		this._picture = picture;
	}	

}
