/*
 * Inflates the library page and puts a banner ad into its ad container. The container's height is
 * set from the screen width divided by 3.6 before the ad request is loaded.
 */
package com.normerex.campusapp;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adition.android.sdk.AditionView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class CampusBibliothekFragment extends Fragment {

	View rootView;
	
	private AditionView aditionView;

	
	
	public CampusBibliothekFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		
		
		rootView = inflater.inflate(R.layout.fragment_campus_bibliothek,
				container, false);
		
		
		// DFP
		LinearLayout adLinLay = (LinearLayout) rootView.findViewById(R.id.publisherAdViewContainer);
		// The cast needs the container's parent to be a RelativeLayout; any other parent throws
		// ClassCastException.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adLinLay.getLayoutParams();
		Display display = getActivity().getWindowManager().getDefaultDisplay();
	 	Point size = new Point();
	 	display.getSize(size);
	 	// A 1080-pixel-wide screen gives 1080 / 3.6 = 300 pixels; the cast truncates, so 1000
	 	// pixels gives 277.
	 	layoutParams.height = (int) (size.x / 3.6);
	 	
		adLinLay.setLayoutParams(layoutParams);
		
		AdView adView = new AdView(getActivity());
		adView.setAdUnitId(MainActivity.contentUnitID);
		adView.setAdSize(AdSize.LARGE_BANNER);
		Log.d("TOMBANNER: ", "Width: " + adView.getWidth());
		// The ad gets the same height as its container as its minimum.
		adView.setMinimumHeight((int) (size.x / 3.6));	
		Log.d("TOMBANNER2: ", "Height: " + (int) (size.x / 3.6));
		adLinLay.addView(adView);
		AdRequest.Builder adReq = new AdRequest.Builder();
		AdRequest adRequest2 = adReq.build();
		
		// DFP Ende

		adView.loadAd(adRequest2);

		return rootView;
	}
	
	
	
}
