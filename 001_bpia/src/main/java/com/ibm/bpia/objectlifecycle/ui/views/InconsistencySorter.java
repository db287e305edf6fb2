/*
 * Orders inconsistency rows by type cost, highest first, then by type name, then by the
 * inconsistency's text, using the sorter's comparator. If either row is not an Inconsistency, the
 * default label order is used.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Inconsistency;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * Orders the inconsistency table: the most costly inconsistencies first, then by type and text.
 */
public class InconsistencySorter extends ViewerSorter {

	public int compare(Viewer viewer, Object e1, Object e2) {
		if (e1 instanceof Inconsistency && e2 instanceof Inconsistency) {
			Inconsistency i1 = (Inconsistency) e1;
			Inconsistency i2 = (Inconsistency) e2;
			// i2 minus i1 puts the higher cost first. For example, costs 5 and 2 give -3, so i1
			// sorts first.
			int result = i2.getType().getCost() - i1.getType().getCost();
			if (result == 0) {
				result = getComparator().compare(String.valueOf(i1.getType().getName()), String.valueOf(i2.getType().getName()));
			}
			if (result == 0) {
				// This is the last tie-break: two inconsistencies of the same type are ordered by
				// their toString text.
				result = getComparator().compare(String.valueOf(i1), String.valueOf(i2));
			}
			return result;
		}
		return super.compare(viewer, e1, e2);
	}
}
