/*
 * Builds the links tab: it inflates the layout, sizes the ad container from the screen width and
 * fills it with a banner that begins loading as soon as the view is created.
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

public class CampusLinksFragment extends Fragment {

	private AditionView aditionView;
	View rootView;

	/**
	 * Empty public constructor so the framework can recreate the fragment.
	 */
	public CampusLinksFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_campus_links, container,
				false);

		LinearLayout adLinLay = (LinearLayout) rootView
				.findViewById(R.id.publisherAdViewContainer);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adLinLay
				.getLayoutParams();

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		// Container height is the screen width divided by 3.6, for example 1080 pixels wide gives
		// 300; the int cast truncates any fraction.
		layoutParams.height = (int) (size.x / 3.6);
		adLinLay.setLayoutParams(layoutParams);

		AdView adView = new AdView(getActivity());

		adView.setAdUnitId(MainActivity.contentUnitID);
		adView.setAdSize(AdSize.LARGE_BANNER);
		

		Log.d("TOMBANNER: ", "Width: "+adView.getWidth());
		// Minimum height repeats the container height computed above, so the banner fills that
		// strip.
		adView.setMinimumHeight((int) (size.x / 3.6));
		Log.d("TOMBANNER2: ", "Height: "+(int) (size.x / 3.6));
		adLinLay.addView(adView);

		AdRequest.Builder adReq = new AdRequest.Builder();
		AdRequest adRequest2 = adReq.build();
		// Plain request without targeting options; loading runs asynchronously after the view is
		// returned.
		adView.loadAd(adRequest2);
		return rootView;
	}
}
