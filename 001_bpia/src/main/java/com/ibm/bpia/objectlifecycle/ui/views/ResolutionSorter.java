package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Resolution;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * Orders the resolution table: the resolutions that lower the inconsistency cost most first, then
 * those that remove most inconsistencies, then by text.
 */
public class ResolutionSorter extends ViewerSorter {

	public int compare(Viewer viewer, Object e1, Object e2) {
		if (e1 instanceof Resolution && e2 instanceof Resolution) {
			Resolution r1 = (Resolution) e1;
			Resolution r2 = (Resolution) e2;
			int result = r1.getInconCostDelta() - r2.getInconCostDelta();
			if (result == 0) {
				result = r1.getInconCountDelta() - r2.getInconCountDelta();
			}
			if (result == 0) {
				result = getComparator().compare(String.valueOf(r1.getMessage()), String.valueOf(r2.getMessage()));
			}
			return result;
		}
		return super.compare(viewer, e1, e2);
	}
}
