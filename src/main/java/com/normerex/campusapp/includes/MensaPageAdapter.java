/*
 * Supplies a fixed set of seven MensaFragment pages. Each page gets its index plus the same
 * canteen id, opening text, email and extra text given to the constructor.
 */
package com.normerex.campusapp.includes;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.normerex.campusapp.MensaFragment;

public class MensaPageAdapter extends FragmentStatePagerAdapter{

	public int mensaID = 0;
	public String opening = "";
	public String email = "";
	public String zusatz = "";

	
	public MensaPageAdapter(FragmentManager fm, int thisId, String thisOpening, String thisEmail, String thisZusatz) {
		super(fm);
		mensaID = thisId;
		opening = thisOpening;
		email = thisEmail;
		zusatz = thisZusatz;
		
		
		
	}

	@Override
	public Fragment getItem(int index) {

		return new MensaFragment(index, mensaID, opening, email, zusatz);
		
	}

	@Override
	public int getCount() {

		// Always seven pages, numbered 0 to 6.
		return 7;
		
	}
}
