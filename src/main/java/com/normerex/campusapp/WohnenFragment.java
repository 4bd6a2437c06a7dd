package com.normerex.campusapp;

import android.support.v4.app.Fragment;

public class WohnenFragment extends Fragment {
	public WohnenFragment(String type) {
	}
}
