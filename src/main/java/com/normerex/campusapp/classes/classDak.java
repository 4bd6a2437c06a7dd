/*
 * Holds an entry with a local id, web id, title and URL, filled through the setters or the
 * three-argument constructor.
 */
package com.normerex.campusapp.classes;

public class classDak {

	//variables
	int _id;
	int _web_id;
	String _title;
	String _url;
	
	//leerer Konstruktor
	public classDak() {	}
	
	//Konstruktor wenn nur 3 Parameter
	public classDak(int web_id, String title, String url) {		
		// _id stays at its default 0 until setID is called, and the URL is stored as given without
		// being parsed.
		this._web_id = web_id;
		this._title = title;
		this._url = url;
	}
	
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
	
	public String getTitle() {
		return this._title;
	}
	
	public void setTitle(String title) {
		this._title = title;
	}		
	
	public String getUrl() {
		return this._url;
	}
	
	public void setUrl(String url) {
		this._url = url;
	}

}
