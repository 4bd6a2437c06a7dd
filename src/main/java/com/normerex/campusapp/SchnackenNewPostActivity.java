package com.normerex.campusapp;

import android.os.Bundle;

/**
 * A new post: the form, checks and sending of SchnackenEditPostActivity, with no post to change,
 * sent to the new-post script beside beitrag-edit.php.
 */
public class SchnackenNewPostActivity extends SchnackenEditPostActivity {

	static final String NEW_POST = "https://www.studentboard.example/0_App_SCHNITTSTELLE_schnacken/beitrag-neu.php";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Neuer Beitrag");
	}

	@Override
	boolean setNewPost(String link, String titel, String text) {
		return super.setNewPost(NEW_POST, titel, text);
	}
}
