/*
 * For each process found among the selected elements, the run does three things: validateProcess
 * writes its report into the result list, each node that starts a single-entry/single-exit region
 * adds a line, and a cycle check adds a last line. All lines are shown together after every
 * process has been handled.
 */
package com.ibm.bpia.examples.analysis;

import com.ibm.bpia.bomanalysis.BOMProcessAnalysisUtil;
import com.ibm.bpia.bomanalysis.BOMSelectionAnalysisUtil;
import com.ibm.bpia.bomanalysis.exceptions.InvalidDirectedGraphException;
import com.ibm.bpia.modelaccess.AbstractModelAccess;
import com.ibm.bpia.modelaccess.ModelAccessException;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.List;

/**
 * Analyses each selected process with the BOM analysis library: its validation report, its
 * single-entry/single-exit regions and whether it contains cycles. The lines are shown in the
 * research message view.
 */
public class AnalyseProcessSubPlugin extends AbstractModelAccess {

	public AnalyseProcessSubPlugin() {
		super("Analyse Process");
	}

	public void run() throws ModelAccessException {
		List processes = BOMSelectionAnalysisUtil.findProcessesInSelection(getModelAccessSupport().getSelectedModelElements());
		for (Object element : processes) {
			Activity activity = (Activity) element;
			StructuredActivityNode process = activity.getImplementation();
			BOMProcessAnalysisUtil.validateProcess(process, getResultList(), "");
			for (Object node : process.getNodeContents()) {
				ActivityNode[] region = BOMProcessAnalysisUtil.findSingleEntrySingleExitRegion((ActivityNode) node);
				if (region != null)
					addResultLine("Region from " + region[0].getName() + " to " + region[1].getName()
							+ " with " + (region.length - 2) + " inner nodes");
			}
			try {
				addResultLine("Contains cycles: " + BOMProcessAnalysisUtil.containsCycles(activity));
			} catch (InvalidDirectedGraphException e) {
				// An invalid graph stops the whole run here, so showResultList is not reached.
				throw new ModelAccessException(e, "Cannot check " + activity.getName() + " for cycles");
			}
		}
		showResultList();
	}
}
