/*
 * A model instance that groups the process models, the object life cycle and the object state info
 * taken from the processes. The side effect classes reach induced transitions, last states and
 * coverage checks only through getObjStateInfoForProcesses. A static helper finds an action node
 * by name inside one structured node.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.ModelInstance;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.Iterator;
import java.util.List;

public class BPM_OLC_Model extends ModelInstance {
	private List<Activity> processModels; // Process models of the BPM.
	private SimpleStateMachine objectLifeCycle; // Object life cycle.
	private ObjectStateInfoForProcess objStateInfoForProcesses; // Object state info of the process models.
	
	public SimpleStateMachine getObjectLifeCycle() {
		return objectLifeCycle;
	}

	public void setObjectLifeCycle(SimpleStateMachine objectLifeCycle) {
		this.objectLifeCycle = objectLifeCycle;
	}
	
	public List<Activity> getProcessModels() {
		return processModels;
	}
	
	public void setProcessModels(List<Activity> processModels) {
		this.processModels = processModels;
	}
	
	/**
	 * The side effect classes call methods on this result directly, so it must be set before they
	 * run.
	 */
	public ObjectStateInfoForProcess getObjStateInfoForProcesses() {
		return objStateInfoForProcesses;
	}
	
	public void setObjStateInfoForProcesses(ObjectStateInfoForProcess objStateInfoForProcess) {
		this.objStateInfoForProcesses = objStateInfoForProcess;
	}

	/**
	 * Searches only the direct node contents of the given node, not nested nodes. It returns the
	 * first Action whose name matches, or null if process is null or nothing matches.
	 */
	public static ActivityNode getActionWithName(String name, StructuredActivityNode process) {
		if (process == null)
			return null;
		for (Iterator i=process.getNodeContents().iterator(); i.hasNext();)
		{
			ActivityNode node = (ActivityNode) i.next();
			// The type check comes first, so non-Action nodes are skipped before their name is
			// compared.
			if (node instanceof Action && node.getName().equals(name))
				return node;
		}
		return null;
	}
}
