/*
 * Compares events only on their begin dates.
 */
package com.normerex.campusapp.includes;

import com.normerex.campusapp.classes.classEvent;

import java.util.Comparator;
import java.util.Date;

/**
 * Sorts events by begin date, earliest first.
 */
public class EventsActivityComperator implements Comparator<classEvent> {

	@Override
	public int compare(classEvent o1, classEvent o2) {
		Date firstBegin = o1.getBegin();
		Date secondBegin = o2.getBegin();
	    
	    // Date.compareTo returns 0 for equal begins; a null begin throws NullPointerException.
	    return firstBegin.compareTo(secondBegin);
	}
}
