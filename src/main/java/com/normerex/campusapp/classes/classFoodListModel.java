/*
 * Holds a question text and a current selection that starts at NONE.
 */
package com.normerex.campusapp.classes;

public class classFoodListModel {
	
	public static final int NONE = 1000;
	public static final int ANSWER_ONE_SELECTED = 0;

	String question;
	int current = NONE;


	public classFoodListModel(String question) {
		super();
		this.question = question;
	}
}
