/*
 * Turns a Set of SimpleStateMachine objects into the element array of a table viewer, one row per
 * state machine.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;

import java.util.Iterator;
import java.util.Set;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class ObjectLifeCycleTableContentProvider implements IStructuredContentProvider {

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	/*
	 * Only elements who are instances of SimpleStateMachine are to be returned
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
	 */
	public Object[] getElements(Object inputElement) {
		if(inputElement == null){
			return null;
		}
		
		// Null input, input that is not a Set, and a set holding anything other than a
		// SimpleStateMachine all give null. The row order follows the set's iteration order.
		if(inputElement instanceof Set<?>){
			SimpleStateMachine[] smArray = new SimpleStateMachine[((Set<?>) inputElement).size()];
			Iterator<?> it = ((Set<?>) inputElement).iterator();
			int i = 0;
			while(it.hasNext()){
				Object currentObject = it.next();
				if(currentObject instanceof SimpleStateMachine)
					smArray[i] = (SimpleStateMachine) currentObject;
				else
					return null;
				i++;
			}
			return smArray;
		}
		
		return null;
	}	
}
