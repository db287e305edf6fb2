package com.ibm.bpia.examples.transformation;

import com.ibm.bpia.modelaccess.util.AbstractModelAccessAction;
import com.ibm.bpia.modelaccess.util.ModelAccessSupport;

import org.eclipse.jface.action.IAction;

/**
 * Example for the BOM transformation framework (part 005): the project-tree action "Transform:
 * Mark Tasks" on processes or process catalogs. It starts the sub-plug-in that runs the
 * transformation on the selection.
 */
public class TransformProcessesAction extends AbstractModelAccessAction {

	public void run(IAction action) {
		TransformProcessesSubPlugin subplugin = new TransformProcessesSubPlugin();
		subplugin.setModelAccessSupport(new ModelAccessSupport(getElementSelection()));
		subplugin.start();
	}
}
