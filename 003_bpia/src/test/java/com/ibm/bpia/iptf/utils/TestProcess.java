/*
 * Stands in for a process editor without a workbench. The constructor builds an empty activity
 * whose implementation is a structured activity node with aspect PROCESS, and builds its visual
 * model once. The editor hands out that same document directly and through an editor input whose
 * navigation model is null. Code that asks the editor for its view model therefore works on the
 * one document tied to activity.
 */
package com.ibm.bpia.iptf.utils;

import com.ibm.btools.blm.gef.processeditor.workbench.ProcessEditorPart;
import com.ibm.btools.blm.gef.processeditor.workbench.ProcessViewBuilder;
import com.ibm.btools.blm.ui.navigation.model.NavigationProjectNode;
import com.ibm.btools.blm.ui.taskeditor.input.IActivityEditorObjectInput;
import com.ibm.btools.bom.model.processes.activities.ActivitiesFactory;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.cef.model.VisualModelDocument;

/**
 * A process editor on an empty process held in memory (no workbench, no
 * files), for the model tests of VisualModelSupport and the tools.
 */
public class TestProcess extends ProcessEditorPart {

	public final Activity activity;
	private final VisualModelDocument vmd;

	public TestProcess() {
		super(null);
		activity = ActivitiesFactory.eINSTANCE.createActivity();
		activity.setName("Test process");
		StructuredActivityNode san = ActivitiesFactory.eINSTANCE.createStructuredActivityNode();
		san.setAspect("PROCESS");
		activity.setImplementation(san);
		// The view is built only after the implementation is set, so it covers the process node.
		vmd = ProcessViewBuilder.build(activity);
	}

	/**
	 * Shortcut to the process body whose node, edge and comment lists the tests inspect.
	 */
	public StructuredActivityNode san() {
		return activity.getImplementation();
	}

	public VisualModelDocument getVisualModelDocument() {
		return vmd;
	}

	public IActivityEditorObjectInput getEditorObjectInput() {
		return new IActivityEditorObjectInput() {
			public NavigationProjectNode getNavigationModel() {
				return null;
			}

			public VisualModelDocument getViewModel() {
				return vmd;
			}
		};
	}
}
