/*
 * Turns a Set of resolutions into the element array for a JFace table. Any other input yields
 * null.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Resolution;

import java.util.Iterator;
import java.util.Set;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class OLC_ResolutionContentProvider implements
		IStructuredContentProvider {

	public Object[] getElements(Object inputElement) {
		if (inputElement != null && inputElement instanceof Set<?>){
			Resolution[] resolutionArray = new Resolution[((Set<?>)inputElement).size()];
			Iterator<?> it = ((Set<?>)inputElement).iterator();
			int i = 0;
			while (it.hasNext()){
				Object currentObject =  it.next();
				// A single member that is not a Resolution makes the whole set rejected, so null
				// is returned instead of a partial array.
				if (! (currentObject instanceof Resolution)) return null;
				resolutionArray[i++] = (Resolution)currentObject;
			}
			return resolutionArray;
		}
		return null;
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

}
