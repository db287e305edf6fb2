/*
 * Holds the shell, project node and element lists of the current navigation selection. These are
 * set together or are all null.
 */
package com.ibm.bpia.modelaccess.util;

import com.ibm.btools.blm.ui.navigation.model.NavigationProjectNode;

import java.util.List;

import org.eclipse.swt.widgets.Shell;

public class ElementSelection {

	private Shell parentShell = null;
	private NavigationProjectNode projectNode = null;
	private List projectModelElements = null;
	private List selectedModelElements = null;
	
	protected ElementSelection() {
		projectNode = null;
		selectedModelElements = null;
	}
	
	protected void setSelection(
			Shell _parentShell,
			NavigationProjectNode _projectNode, 
			List _projectModelElements,
			List _selectedModelElements )	{
		
		// The values are kept only if all are present and at least one element was selected.
		// Otherwise every field is reset, so callers can test any one of them for null.
		if ( _parentShell != null
				&&  _projectNode != null
				&&  _projectModelElements != null
				&&  _selectedModelElements != null
				&&  _selectedModelElements.size() > 0 ) {
			parentShell = _parentShell;
			projectNode = _projectNode;
			projectModelElements = _projectModelElements;
			selectedModelElements = _selectedModelElements;
		}
		else {
			parentShell = null;
			projectNode = null;
			projectModelElements = null;
			selectedModelElements = null;
		}
	}
	
	protected Shell getParentShell() {
		return parentShell;
	}

	protected NavigationProjectNode getProjectNode() {
		return projectNode;
	}

	/**
	 * Reads the label of the stored project node, so it needs a kept selection.
	 */
	protected String getProjectName() {
		return projectNode.getLabel();
	}

	protected List getProjectModelElements() {
		return projectModelElements;
	}

	protected List getSelectedModelElements() {
		return selectedModelElements;
	}
	
}
