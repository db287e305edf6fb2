package com.ibm.bpia.processhierarchytools.finder.util;

import com.ibm.bpia.modelaccess.util.ModelAccessSupport;
import com.ibm.bpia.processhierarchytools.finder.ProcessFinder;
import com.ibm.bpia.processhierarchytools.finder.ProcessFinderModelAccess;
import com.ibm.btools.bom.model.models.ProcessModel;
import com.ibm.btools.bom.model.processes.activities.Activity;

import java.util.List;

public class ProcessFinderUtil {
    
	private final static String PROCESS = "PROCESS";
	
	private final static String TASK = "TASK";
	
	/**
	 * Compared ignoring case, like PROCESS and TASK, so "SERVICE" also matches.
	 */
	private final static String SERVICE = "Service"; //webservice
	
    private static ProcessFinderModelAccess processFinderModelAccess;
    
    
    public static List getPath(Activity activity, ModelAccessSupport modelAccessSupport) {
    	return getPath(activity, modelAccessSupport, true);
    }
    
	/**
	 * Finds path to specified <code>activity</code> for the current
	 * loaded project model.
	 * @param activity
	 * @param modelAccessSupport
	 * @return list that contains the nodes of the path to the catalog
	 * containing <code>activity</code> or
	 * empty list if <code>activity</code> was not found. 
	 */
	public static List getPath(Activity activity, ModelAccessSupport modelAccessSupport, boolean useNames) {
	    // Each call replaces the shared static model access. The root catalog then reflects the
	    // project model at call time, and concurrent callers share this one field.
	    processFinderModelAccess = new ProcessFinderModelAccess(
	            modelAccessSupport.getProjectModelElements());
	    // getRootCatalog reads the field assigned just above, so this order must stay.
	    return ProcessFinder.findProcess(getRootCatalog(), activity, useNames);
	}
	
	
	
	/**
	 * @return the root process model of the current project. */
	 private static ProcessModel getRootCatalog() {
	    return processFinderModelAccess.getProcessModel();
	 }
	 
	 public static boolean isProcess(Activity activity) {
	 	 // getImplementation() and its aspect must be non-null; the check throws otherwise.
	 	 if (activity.getImplementation().getAspect().equalsIgnoreCase(PROCESS) ) {
	 		 return true;
	 	 }
	 	 return false;
	 }
	 
	 public static boolean isTask(Activity activity) {
	 	 if (activity.getImplementation().getAspect().equalsIgnoreCase(TASK) ) {
	 		 return true;
	 	 }
	 	 return false;
	 }
	 
	 public static boolean isService(Activity activity) {
	 	 if (activity.getImplementation().getAspect().equalsIgnoreCase(SERVICE) ) {
	 		 return true;
	 	 }
	 	 return false;
	 }
}
