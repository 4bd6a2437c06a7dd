package com.normerex.campusapp;

import android.support.v4.app.Fragment;

public class SchnackenFragment extends Fragment {
	public SchnackenFragment(int index, int cityID) {
	}
}
