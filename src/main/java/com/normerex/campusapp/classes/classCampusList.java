/*
 * Pairs a list row's id, sort order, type and title with references to a classCampusTree and a
 * classCampusContent. Both references are null until set, and nothing here ties the type string to
 * which reference is filled.
 */
package com.normerex.campusapp.classes;

public class classCampusList {

	//variables	
	int _id;
	int _sortorder;
	String _type;
	String _title;
	/**
	 * Held by reference, so later changes to the tree or content object show through getTree and
	 * getContent.
	 */
	classCampusTree _tree;
	classCampusContent _content;
	
	public int getID() {
		return this._id;
	}
	
	public void setID(int id) {
		this._id = id;		
	}
	
	public int getSortorder() {
		return this._sortorder;
	}
	
	public void setSortorder(int sortorder) {
		this._sortorder = sortorder;
	}

	public String getType() {
		return this._type;
	}
	
	public void setType(String type) {
		this._type = type;	
	}	
	
	public String getTitle() {
		return this._title;
	}
	
	public void setTitle(String title) {
		this._title = title;	
	}	
	
	public classCampusTree getTree() {
		return this._tree;
	}
	
	public void setTree(classCampusTree tree) {
		this._tree = tree;	
	}	
	
	public classCampusContent getContent() {
		return this._content;
	}
	
	public void setContent(classCampusContent content) {
		this._content = content;	
	}	
	
	
}
