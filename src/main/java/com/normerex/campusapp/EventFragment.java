package com.normerex.campusapp;

import android.support.v4.app.Fragment;

public class EventFragment extends Fragment {
	public EventFragment(int index) {
	}
}
