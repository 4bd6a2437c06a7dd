/*
 * Backs a two-tab pager whose tabs are WohnenFragment instances, index 0 built with
 * "studentenwerk" and index 1 with "kommerziell".
 */
package com.normerex.campusapp.includes;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.normerex.campusapp.WohnenFragment;

public class WohnenPageAdapter extends FragmentStatePagerAdapter {

    public WohnenPageAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int index) {

        switch (index) {
            case 0:
                return new WohnenFragment("studentenwerk");
            case 1:
                return new WohnenFragment("kommerziell");
            default:
                // Other indexes yield null; getCount returning 2 keeps the pager within cases 0
                // and 1.
                return null;
        }
    }

    @Override
    public int getCount() {
        //only 2 tabs
        return 2;
    }

}
