/*
 * Orders menu entries alphabetically by title, ignoring case. Both titles must be non-null, or
 * compareToIgnoreCase throws.
 */
package com.normerex.campusapp.includes;

import com.normerex.campusapp.classes.classMenu;

import java.util.Comparator;

public class MensaActivityComparator implements Comparator<classMenu>{
    @Override
    public int compare(classMenu p1, classMenu p2) {
        // sort by title, ignoring case
    	return p1.getTitle().compareToIgnoreCase(p2.getTitle());
    }
}
