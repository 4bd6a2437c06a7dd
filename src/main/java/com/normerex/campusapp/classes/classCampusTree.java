/*
 * Holds one node of a campus tree: its own ids, the parent id that links it to another node, a
 * sort order, a category, a title and a deleted flag, all behind plain accessors.
 */
package com.normerex.campusapp.classes;

public class classCampusTree {
	//variables	
	int _id;
	int _web_id;
	/**
	 * An int that defaults to 0 when never set; the class does not resolve it to a node object or
	 * check for cycles.
	 */
	int _parent_id;
	int _sortorder;
	int _category_id;
	int _deleted;
	String _title;
	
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
	
	public int getParentID() {
		return this._parent_id;
	}
	
	public void setParentID(int parent_id) {
		this._parent_id = parent_id;
	}	
	
	public int getSortorder() {
		return this._sortorder;
	}
	
	public void setSortorder(int sortorder) {
		this._sortorder = sortorder;
	}	
	
	public int getCategoryID() {
		return this._category_id;
	}
	
	public void setCategoryID(int category_id) {
		this._category_id = category_id;
	}	

	public String getTitle() {
		return this._title;
	}
	
	public void setTitle(String title) {
		this._title = title;
	}

	public int getDeleted() {
		return this._deleted;
	}
	
	public void setDeleted(int deleted) {
		this._deleted = deleted;
	}	
	
}
