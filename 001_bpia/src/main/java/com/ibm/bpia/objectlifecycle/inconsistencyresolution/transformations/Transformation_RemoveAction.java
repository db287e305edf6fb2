package com.ibm.bpia.objectlifecycle.inconsistencyresolution.transformations;

import com.ibm.btools.bom.model.processes.activities.Action;

/*
 * Stores an action to be removed from the BOM
 */
public class Transformation_RemoveAction {
	// Stores the Action to remove
	Action action;
	
	/**
	 * The reference is kept as given, not copied, so later changes to that action are seen here.
	 */
	public Transformation_RemoveAction(Action actionToRemove, String projectName, String processName, String catalogName){
		action=actionToRemove;
		
	}

	// The correction transformation; currently does nothing
	public void transform() throws Exception{
		
		return;
	}



}
