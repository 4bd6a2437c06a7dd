/*
 * Holds a city's local id, web id and title, filled field by field or through the two-argument
 * constructor.
 */
package com.normerex.campusapp.classes;

public class classCity {

	//variables
	int _id;
	int _web_id;
	String _title;
	
	//leerer Konstruktor
	public classCity() {	}
	
	//Konstruktor wenn nur 2 Parameter
	public classCity(int web_id, String title) {		
		// _id is not assigned here and stays 0 until setID is called.
		this._web_id = web_id;
		this._title = title;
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
	
}
