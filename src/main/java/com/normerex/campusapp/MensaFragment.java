package com.normerex.campusapp;

import android.support.v4.app.Fragment;

public class MensaFragment extends Fragment {
	public MensaFragment(int day, int mensaID, String opening, String email, String zusatz) {
	}
}
