/*
 * Holds one entry with its title, text, user id, time, city name and numeric id, plus comment and
 * rating counts and a rating status, all kept as Strings exactly as set.
 */
package com.normerex.campusapp.classes;

public class classSchnacken {
	String _title;
	String _text;
	String _userId;
	String _time;
	/**
	 * The rating status is a String despite the bool prefix; getBewertungsStatus and
	 * setBewertungsStatus read and write this field, so compare its text rather than a boolean.
	 */
	String _boolBewertungen;
	String _sAnzKommentare;
	String _sAnzBewertungen;
	String _cityName;
	int _id;
	
	//Empty constructor
    public classSchnacken(){
       
    }
	
    /**
     * Sets only title and text; the other strings stay null and _id stays 0 until their setters
     * run.
     */
    public classSchnacken(String title, String text){
    	this._title = title;
    	this._text = text;
    }
    
    public String getTitle(){
        return this._title;
    }
 
    public void setTitle(String title){
        this._title = title;
    }
    
    public String getText(){
        return this._text;
    }
 
    public void setText(String text){
        this._text = text;
    }
    
    /**
     * Returns _userId: the accessors are named User, but they hold the id string.
     */
    public String getUser(){
        return this._userId;
    }
 
    public void setUser(String user){
        this._userId = user;
    }
    
    public String getTime(){
        return this._time;
    }
 
    public void setTime(String time){
        this._time = time;
    }
    
    public String getAnzKommentare(){
        return this._sAnzKommentare;
    }
 
    public void setAnzKommentare(String anzKommentare){
        this._sAnzKommentare = anzKommentare;
    }
    
    public String getAnzBewertungen(){
        return this._sAnzBewertungen;
    }
 
    public void setAnzBewertungen(String anzBewertungen){
        this._sAnzBewertungen = anzBewertungen;
    }
    
    public String getCityName(){
        return this._cityName;
    }
 
    public void setCityName(String cityName){
        this._cityName = cityName;
    }
    
    public int getId(){
        return this._id;
    }
 
    public void setId(int id){
        this._id = id;
    }
    
    public String getBewertungsStatus(){
        return this._boolBewertungen;
    }
 
    public void setBewertungsStatus(String bewertungsStatus){
        this._boolBewertungen= bewertungsStatus;
    }
}
