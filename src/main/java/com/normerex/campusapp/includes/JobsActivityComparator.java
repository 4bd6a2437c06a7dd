/*
 * Compares jobs on their dates alone.
 */
package com.normerex.campusapp.includes;

import com.normerex.campusapp.classes.classJob;

import java.util.Comparator;
import java.util.Date;

/**
 * Sorts jobs by date, newest first.
 */
public class JobsActivityComparator implements Comparator<classJob> {

	@Override
	public int compare(classJob o1, classJob o2) {
		Date firstDate = o1.getDate();
		Date secondDate = o2.getDate();
	    
	    // Swapping the operands reverses Date's natural order; a null date throws
	    // NullPointerException.
	    return secondDate.compareTo(firstDate);
	}
}
