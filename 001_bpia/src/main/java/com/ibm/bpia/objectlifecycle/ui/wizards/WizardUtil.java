/*
 * Loads the object life cycle registry for a project and turns it into the two-level input the
 * life cycle trees display. The result holds one ObjectTypeTreeElement per registered object type,
 * each holding an ObjectNameTreeElement for every registry entry of that type.
 */
package com.ibm.bpia.objectlifecycle.ui.wizards;

import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistryEntry;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class WizardUtil {
	
	public static Set getObjectLifeCycleInputFromRegistry(String projectPath, ObjectLifeCycleModelAccess modelAccess) {
		
		Set objectLifeCycleInput = new HashSet();
		ObjectTypeTreeElement objectTypeTreeElement = null;
		Set objectNameTreeElementSet = null;
		ObjectNameTreeElement objectNameTreeElement = null;
		ObjectLifeCycleRegistryEntry entry = null;
		
		ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(modelAccess);
		registry.load(projectPath);
		
		for(Iterator it = registry.getObjectTypes().iterator(); it.hasNext();) {			
			String type = (String)it.next();
			objectTypeTreeElement = new ObjectTypeTreeElement();
			objectTypeTreeElement.setObjectType(type);
			
			// A new set per type keeps each type's name elements separate.
			objectNameTreeElementSet = new HashSet();
			for(Iterator it2 = registry.getEntries(type).iterator(); it2.hasNext();) {
				entry = (ObjectLifeCycleRegistryEntry)it2.next();
				objectNameTreeElement = new ObjectNameTreeElement();
				objectNameTreeElement.setObjectName(entry.getObjectName());
				objectNameTreeElement.setRelatedProcess(entry.getRelatedProcesses());
				// Each name element also records its type, which ValidationWizardPage combines
				// with the name into its "type_name" labels.
				objectNameTreeElement.setObjectType(type);
				objectNameTreeElementSet.add(objectNameTreeElement);				
			}
			
			objectTypeTreeElement.setObjectNames(objectNameTreeElementSet);
			objectLifeCycleInput.add(objectTypeTreeElement);		
		}
		
		// The returned set has no defined order; the trees sort it for display.
		return objectLifeCycleInput;
	}

}
