/*
 * Supplies a five-page swipe pager: pages 0 to 3 are SchnackenFragment instances built from the
 * page index and the city ID given at construction, and page 4 is an InfoFragment.
 */
package com.normerex.campusapp.includes;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.adition.android.sdk.util.Log;
import com.normerex.campusapp.InfoFragment;
import com.normerex.campusapp.SchnackenFragment;

public class SchnackenPageAdapter extends FragmentStatePagerAdapter {

    /**
     * Read by getItem each time a page is built, so changing it affects only pages created
     * afterwards.
     */
    public int cityID = 0;

    public SchnackenPageAdapter(FragmentManager fragmentManager, int city) {
        super(fragmentManager);
        this.cityID = city;
    }

    @Override
    public Fragment getItem(int index) {
        Log.d("index: ", index + "-");
        if (index == 0) {
            return new SchnackenFragment(0, cityID);
        }
        else if (index == 1){
            return new SchnackenFragment(1, cityID);
        }
        else if(index == 2)
        {
            return new SchnackenFragment(2, cityID);
        }
        else if (index == 3)
        {
            return new SchnackenFragment(3, cityID);
        }
        else if (index == 4)
        {
            return new InfoFragment();
        }

        // Reached only for indexes outside 0 to 4, which getCount keeps the pager from requesting.
        return null;
    }

    @Override
    public int getCount() {
        return 5;
    }
}
