/*
 * Shows a fixed German help text about the Schnacken board in a padded TextView built in code,
 * without a layout file.
 */
package com.normerex.campusapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The info page of the Schnacken board: what the pages show and the rules of the board.
 */
public class InfoFragment extends Fragment {

	/**
	 * An empty public constructor lets Android recreate the fragment.
	 */
	public InfoFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView info = new TextView(getActivity());
		// Converts 16 dp to pixels: on a screen with density 2.0 this is 32 px, truncated by the
		// cast.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		info.setPadding(padding, padding, padding, padding);
		info.setText("Schnacken: die neuesten Beiträge deiner Stadt, die am besten bewerteten, deine eigenen "
				+ "und die neuesten aus allen Städten.\n\nJeden Beitrag und jeden Kommentar kannst du einmal "
				+ "bewerten. Was beleidigt oder nicht hierher gehört, melde bitte: nach mehreren Meldungen wird "
				+ "es entfernt. Deine eigenen Beiträge und Kommentare kannst du bearbeiten und löschen.");
		return info;
	}
}
