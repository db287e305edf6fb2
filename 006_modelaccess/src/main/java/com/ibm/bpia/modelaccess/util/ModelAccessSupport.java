/*
 * Public read-only front for an ElementSelection. Each getter is forwarded so code outside this
 * package can read the selection's shell, project and element lists, and the values follow the
 * selection as it changes.
 */
package com.ibm.bpia.modelaccess.util;

import com.ibm.btools.blm.ui.navigation.model.NavigationProjectNode;

import java.util.List;

import org.eclipse.swt.widgets.Shell;

public class ModelAccessSupport {

	private ElementSelection elementSelection = null;

	public ModelAccessSupport( ElementSelection elements ) {
		elementSelection = elements;
	}

	public Shell getParentShell() {
		return elementSelection.getParentShell();
	}

	public NavigationProjectNode getProjectNode() {
		return elementSelection.getProjectNode();
	}

	public String getProjectName() {
		return elementSelection.getProjectName();
	}

	public List getProjectModelElements() {
		return elementSelection.getProjectModelElements();
	}

	public List getSelectedModelElements() {
		return elementSelection.getSelectedModelElements();
	}

}
