package com.ibm.bpia.examples.analysis;

import com.ibm.bpia.modelaccess.util.AbstractModelAccessAction;
import com.ibm.bpia.modelaccess.util.ModelAccessSupport;

import org.eclipse.jface.action.IAction;

/**
 * Example for the BOM analysis library (part 004): the project-tree action "Analyse Process" on a
 * process. It starts the sub-plug-in that analyses the selected processes.
 */
public class AnalyseProcessAction extends AbstractModelAccessAction {

	public void run(IAction action) {
		AnalyseProcessSubPlugin subplugin = new AnalyseProcessSubPlugin();
		subplugin.setModelAccessSupport(new ModelAccessSupport(getElementSelection()));
		subplugin.start();
	}
}
