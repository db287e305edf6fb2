package com.ibm.bpia.objectlifecycle.cleanup;

import com.ibm.bpia.bomtransformation.BOMGenerationSupportUtil;
import com.ibm.btools.bom.model.processes.actions.Decision;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.DecisionOutputSet;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.Iterator;
import java.util.List;

public class DecisionCleanUpTransformation {
	
	
	/**
	 * 
	 * Iterates over the process and assigns each output set of a decision node a specific probability
	 * 
	 * @param process - bpm process to work on
	 */
	public static void cleanUpDecisionProbabilities(Activity process){
		//sanity
		if(process == null) return;
		
		// Only the direct node contents of the implementation are visited. Decisions nested in
		// inner structured nodes are left unchanged.
		StructuredActivityNode proceeImpl = (StructuredActivityNode) process.getImplementation();
		
		for(Iterator iter = proceeImpl.getNodeContents().iterator();iter.hasNext();){
			ActivityNode really = (ActivityNode) iter.next();
			if(!(really instanceof Decision)){
				continue;
			}
			Decision decide = (Decision) really;
			List outs = decide.getOutputPinSet();
			
			//no outputs -> continue
			if(outs == null) continue;
			
			//hard coded probabilities
			double prob = 100.0 /  outs.size() ;
			
			// Each output set gets 100 divided by the number of entries, including entries that
			// are not DecisionOutputSets. For example, 4 outputs get 25.0 each. An empty list
			// gives Infinity, but then nothing is set.
			for(Iterator oIter = outs.iterator();oIter.hasNext();){
				Object outSet = (Object) oIter.next();
				if(outSet instanceof DecisionOutputSet){
					DecisionOutputSet decOutSet = (DecisionOutputSet) outSet;
					// Any existing probability value is overwritten.
					decOutSet.getOutputSetProbability().setValue(BOMGenerationSupportUtil.createRealValue(prob));
				}
			}
		}
	
	}
}
