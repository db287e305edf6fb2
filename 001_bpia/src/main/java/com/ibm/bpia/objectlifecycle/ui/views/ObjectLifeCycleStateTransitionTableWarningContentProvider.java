/*
 * Turns a List of ObjectLifeCycleStateTransitionTableWarning objects, such as the one
 * computeWarnings returns, into the element array for the warning table viewer.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Content provider for table warning viewer
 *
 */
public class ObjectLifeCycleStateTransitionTableWarningContentProvider implements IStructuredContentProvider {

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	/*
	 * Only elements who are instance of ObjectLifeCycleStateTransitionTableWarning are
	 * to be returned
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
	 */
	public Object[] getElements(Object inputElement) {

		if(inputElement == null){
			return null;
		}
		
		// Null input, input that is not a List, and a list holding any element that is not a
		// warning all give null; an exception while copying is printed and also ends in null.
		if(inputElement instanceof List){
			try{
				// One slot per list element, so a list made only of warnings fills the array
				// exactly.
				ObjectLifeCycleStateTransitionTableWarning[] smArray = new ObjectLifeCycleStateTransitionTableWarning[((List<?>) inputElement).size()];
				Iterator<?> it = ((List<?>) inputElement).iterator();
				int i = 0;
				while(it.hasNext()){
					Object currentObject = it.next();
					if(currentObject instanceof ObjectLifeCycleStateTransitionTableWarning)
						smArray[i] = (ObjectLifeCycleStateTransitionTableWarning) currentObject;
					else
						return null;
					i++;
				}
				return smArray;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		return null;
	}	
}
