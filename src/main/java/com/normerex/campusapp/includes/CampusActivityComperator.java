/*
 * Supplies the order for sorting campus list entries by their integer sort order.
 */
package com.normerex.campusapp.includes;

import com.normerex.campusapp.classes.classCampusList;

import java.util.Comparator;

/**
 * Sorts campus entries by ascending sort order.
 */
public class CampusActivityComperator implements Comparator<classCampusList> {

	@Override
	public int compare(classCampusList o1, classCampusList o2) {
	    int firstOrder = o1.getSortorder();
	    int secondOrder = o2.getSortorder();
	    
	    // Explicit comparisons avoid the overflow a subtraction could hit; entries with equal sort
	    // order compare as 0.
	    if(firstOrder>secondOrder){
	        return 1;
	    }else if(firstOrder<secondOrder){
	        return -1;
	    }else{
	        return 0;
	    }
	}
}
