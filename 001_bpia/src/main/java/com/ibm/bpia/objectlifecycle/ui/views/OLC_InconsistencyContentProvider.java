package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Inconsistency;
import com.ibm.bpia.objectlifecycle.subplugins.validate.ValidationError;

import java.util.Iterator;
import java.util.Set;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class OLC_InconsistencyContentProvider implements
	IStructuredContentProvider {
	/**
	 * Returns the set's elements as an array in iteration order. A null input, an input that is not
	 * a Set, or any element that is neither an Inconsistency nor a ValidationError gives null.
	 */
	public Object[] getElements(Object inputElement) {
		if (inputElement != null && inputElement instanceof Set) {
			Object[] errorArray = new Object[((Set) inputElement)
				.size()];
				Iterator it = ((Set) inputElement).iterator();
				int i = 0;
				while (it.hasNext()) {
					Object currentObject = it.next();
					if (!(currentObject instanceof Inconsistency || currentObject instanceof ValidationError)) {
						return null;
					}
					errorArray[i] = currentObject;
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
