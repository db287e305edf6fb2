/*
 * Keeps the set of parent processes an element belongs to, filled by parsing a description string
 * of underscore-separated name:type pairs; a null description adds nothing.
 */
package com.ibm.bpia.objectlifecycle.statemachine;

import java.util.HashSet;
import java.util.Set;

public class ProcessChild {
	
	public Set<ParentProcess> getParentProcesses() 
	{
		return parentProcesses;
	}
			
	public void addParentProcesses(String parentProcessDescription) 
	{
		if(parentProcessDescription != null) {
			// For example "A:x_B:y_C" splits into three pieces, but "C" has no colon, so only A/x
			// and B/y become parent processes.
			String[] parentProcessesDesArray = parentProcessDescription.split("_");
			for(int i = 0; i < parentProcessesDesArray.length; i++) {
				String[] parentProcessDesArray = parentProcessesDesArray[i].split(":");
				if(parentProcessDesArray.length == 2) {
					String processName = parentProcessDesArray[0];
					String processType = parentProcessDesArray[1];
					parentProcesses.add(new ParentProcess(processName, processType));
				}
			}
		}

	}
		
	private Set<ParentProcess> parentProcesses = new HashSet<ParentProcess>();

}
