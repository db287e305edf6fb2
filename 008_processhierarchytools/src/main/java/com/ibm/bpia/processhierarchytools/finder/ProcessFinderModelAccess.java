package com.ibm.bpia.processhierarchytools.finder;

import com.ibm.btools.bom.model.models.ProcessModel;

import java.util.Iterator;
import java.util.List;

/**
 * Gives the process finder access to the root process model among the model elements of a
 * project, as ModelAccessSupport.getProjectModelElements() lists them.
 */
public class ProcessFinderModelAccess {

	private List projectModelElements;

	public ProcessFinderModelAccess(List projectModelElements) {
		this.projectModelElements = projectModelElements;
	}

	/**
	 * The project's model elements hold the root models of its catalogs (data catalogs first,
	 * then process catalogs); the first ProcessModel among them is the root process catalog.
	 * 
	 * @return the root process model of the project, or null if the elements hold none.
	 */
	public ProcessModel getProcessModel() {
		Iterator iter = projectModelElements.iterator();
		while (iter.hasNext()) {
			Object element = iter.next();
			if (element instanceof ProcessModel) {
				return (ProcessModel) element;
			}
		}
		return null;
	}
}
