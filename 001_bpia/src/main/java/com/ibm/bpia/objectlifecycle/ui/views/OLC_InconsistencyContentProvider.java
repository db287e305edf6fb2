package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Inconsistency;

import java.util.Iterator;
import java.util.Set;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class OLC_InconsistencyContentProvider implements
	IStructuredContentProvider {
	/**
	 * Returns the set's elements as an Inconsistency array in iteration order. A null input, an
	 * input that is not a Set, or any element that is not an Inconsistency gives null.
	 */
	public Object[] getElements(Object inputElement) {
		if (inputElement != null && inputElement instanceof Set) {
			Inconsistency[] errorArray = new Inconsistency[((Set) inputElement)
				.size()];
				Iterator it = ((Set) inputElement).iterator();
				int i = 0;
				while (it.hasNext()) {
					Object currentObject = it.next();
					if (!(currentObject instanceof Inconsistency)) {
						return null;
					}
					errorArray[i] = (Inconsistency) currentObject;
					i++;
				}
				return errorArray;
		} else {
			return null;
		}
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
