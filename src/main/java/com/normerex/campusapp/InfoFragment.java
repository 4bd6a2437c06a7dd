package com.normerex.campusapp;

import android.support.v4.app.Fragment;

public class InfoFragment extends Fragment {
	public InfoFragment() {
	}
}
