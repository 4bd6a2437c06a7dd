package com.normerex.campusapp;

import android.support.v4.app.Fragment;

public class CampusStudentenwerkFragment extends Fragment {
	public CampusStudentenwerkFragment(String type) {
	}
}
