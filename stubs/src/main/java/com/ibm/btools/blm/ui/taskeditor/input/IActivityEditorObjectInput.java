/*
 * Stand-in for the host tool (not the host's code): what an activity editor
 * (process or task editor) edits: the activity's visual model in its project.
 */
package com.ibm.btools.blm.ui.taskeditor.input;

import com.ibm.btools.blm.ui.navigation.model.NavigationProjectNode;
import com.ibm.btools.cef.model.VisualModelDocument;

public interface IActivityEditorObjectInput {

	/** The project of the edited activity. */
	NavigationProjectNode getNavigationModel();

	/** The visual model of the edited activity. */
	VisualModelDocument getViewModel();
}
