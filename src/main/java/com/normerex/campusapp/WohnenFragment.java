package com.normerex.campusapp;

/**
 * One tab of the Wohnen section: the chosen city's housing entries of one type, listed as the
 * Campus tabs list theirs.
 */
public class WohnenFragment extends CampusStudentenwerkFragment {

	public WohnenFragment(String type) {
		super(type);
		script = "android_wohnen.php";
	}
}
