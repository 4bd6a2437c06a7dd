/*
 * Sorts deals by web ID, largest first.
 */
package com.normerex.campusapp.includes;

import com.normerex.campusapp.classes.classDeal;

import java.util.Comparator;

public class RabatteActivityComparator implements Comparator<classDeal> {
    @Override
    public int compare(classDeal a, classDeal b) {
        // Compares instead of subtracting; with IDs 3 and 7, 7 sorts first.
        return b.getWebID() > a.getWebID() ? 1 : b.getWebID() < a.getWebID() ? -1 : 0;
    }
}
