package com.ibm.bpia.bomanalysis;

import com.ibm.btools.bom.model.artifacts.PackageableElement;
import com.ibm.btools.bom.model.models.ProcessModel;
import com.ibm.btools.bom.model.processes.activities.Activity;

/**
 * This class is for general analysis of the bom management objects.
 * For example in a services model, there may be dependency among the:
 * services model, information model, inclusion process models, etc.
 * These objects (or folders of objects) contained in a same "Model".
 * All of the methods in this class is to analyze each object or its
 * relationship with other objects.
 * 
 *
 */
public class BOMModelAnalysisUtil {
	
	/**
	 * This method find the topmost process model object
	 * by traversing the packages the contain object.
	 * 
	 * Note:  The input "PackageableElement" can be but the "process_model" (plus any
	 *        object that are folders) or an actual activity.
	 * 
	 * @param element
	 * @return
	 */
	public static ProcessModel findRootProcessModel(PackageableElement element){
		ProcessModel pm = null;
		// Any other kind of element returns null at once, without climbing.
		if((element instanceof ProcessModel) || (element instanceof Activity)){
		  Object currElement = element;
		  boolean reachRoot = false;
		  // Climbs owning packages only while they are ProcessModels and returns the last one
		  // reached. An Activity whose owner is not a ProcessModel returns null.
		  while(!reachRoot){
			 com.ibm.btools.bom.model.artifacts.Package owningPackage = ((PackageableElement)currElement).getOwningPackage();
		     if((owningPackage != null) && (owningPackage instanceof ProcessModel)){
		    	 currElement = owningPackage;
		     } else {
		    	reachRoot = true;
		    	if(currElement instanceof ProcessModel){
		    		pm = (ProcessModel)currElement;
		    	}
		     }
		  }
		}
		return pm;
		
	}
}
