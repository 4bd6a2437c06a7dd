/*
 * Orders blackboard entries for sorting by comparing their integer web ids.
 */
package com.normerex.campusapp.includes;

import com.normerex.campusapp.classes.classBlackboard;

import java.util.Comparator;

/**
 * Sorts blackboard entries by web id, highest first.
 */
public class BlackboardActivityComparator implements Comparator<classBlackboard> {


	@Override
	public int compare(classBlackboard o1, classBlackboard o2) {
	    int secondId = o2.getWebID();
	    int firstId = o1.getWebID();
	    
	    // Compares rather than subtracts, so extreme ids cannot overflow; equal ids give 0.
	    if(secondId>firstId){
	        return 1;
	    }else if(secondId<firstId){
	        return -1;
	    }else{
	        return 0;
	    }
	}

}
