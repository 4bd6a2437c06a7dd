/*
 * Supplies the three tab pages of a pager, each a CampusStudentenwerkFragment built with a
 * different key string. The pager asks getCount for the page total and getItem for each page it
 * needs.
 */
package com.normerex.campusapp.extern;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.normerex.campusapp.CampusStudentenwerkFragment;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {  
    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }
  
    @Override
    public Fragment getItem(int index) {
  
        switch (index) {
        case 0:
            // StudentenWerk fragment
            return new CampusStudentenwerkFragment("studentenwerk");
        case 1:
            // Bibliothek fragment
            return new CampusStudentenwerkFragment("bibliothek");
        case 2:
            // Links fragment
            return new CampusStudentenwerkFragment("links");
        }
  
        // Any index outside 0 to 2 yields null, so getCount must stay equal to the number of
        // switch cases.
        return null;
    }
  
    @Override
    public int getCount() {
        // get item count - equal to number of tabs
        return 3;
    }
  
}
