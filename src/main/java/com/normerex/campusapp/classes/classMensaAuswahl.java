/*
 * Holds one selectable canteen entry: a local id, a second numeric id (_web_id), a title, opening
 * text, an e-mail address and the _zusatz text, each with a plain getter and setter.
 */
package com.normerex.campusapp.classes;

public class classMensaAuswahl {
	int _id;
	int _web_id;
	String _title;
	String _opening;
	String _email;
	String _zusatz;
	
	//Empty constructor
    public classMensaAuswahl(){
       
    }
	
    /**
     * Fills every field except _id, which stays 0 until setID is called; string arguments are
     * stored as given, null included.
     */
    public classMensaAuswahl(int web_id, String title, String opening, String email, String zusatz){
    	this._web_id = web_id;
    	this._title = title;
    	this._opening = opening;
    	this._email = email;
    	this._zusatz = zusatz;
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
    
    public String getTitle(){
        return this._title;
    }
 
    public void setTitle(String title){
        this._title = title;
    }
    
    public String getOpening(){
        return this._opening;
    }
 
    public void setOpening(String opening){
        this._opening = opening;
    }
    
    public String getEmail(){
        return this._email;
    }
 
    public void setEmail(String email){
        this._email = email;
    }
    
    public String getZusatz(){
        return this._zusatz;
    }
 
    public void setZusatz(String zusatz){
        this._zusatz = zusatz;
    }
}
