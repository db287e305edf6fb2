package com.ibm.bpia.processhierarchytools.finder;

import com.ibm.bpia.processhierarchytools.elements.GlobalActivity;
import com.ibm.btools.bom.model.models.ProcessModel;
import com.ibm.btools.bom.model.processes.activities.Activity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ProcessFinder {
	
	
	
	/**
	 * Finds activities with specified <code>findName</code> either 
	 * using case-sensitive or case-insensitive search and places them
	 * in the collection of results <code>results</code>.
	 * @param catalog
	 * @param results
	 * @param findName
	 * @param onlyEqual
	 * @param caseIgnored
	 */
	public static void findProcess(ProcessModel catalog , List results, String findName, Activity findActivity,
			boolean onlyEqual, boolean caseIgnored) {
	    // Starts at the root with an empty path. Top-level matches therefore get "" and nested
	    // ones get "Sub/".
	    findProcess(catalog, results, findName, findActivity, "", onlyEqual, caseIgnored);
	}
	
	
	public static List findProcess(ProcessModel catalog , List results, String findName, Activity findActivity, 
			String path, boolean onlyEqual, boolean caseIgnored) {
		// Lowercased once so the substring branch can compare it against lowercased names.
		// findName must be non-null when caseIgnored is true. Recursive calls lowercase it again,
		// which changes nothing.
		if (caseIgnored) {
			findName = findName.toLowerCase();
		} 
		
		Iterator iter = catalog.getOwnedMember().iterator();
		while (iter.hasNext()) {
			Object element = iter.next();
			if (element instanceof ProcessModel) {
				ProcessModel subCatalog = (ProcessModel)element; 
				// Each level appends its name and '/', e.g. "" becomes "Sales/", then
				// "Sales/Orders/".
				findProcess(subCatalog, results, findName, findActivity, 
						path + subCatalog.getName() + '/', onlyEqual, caseIgnored);
			} else if (element instanceof Activity) {
				Activity activity = (Activity)element;
				if (isMatching(findName, findActivity, activity, onlyEqual, caseIgnored)) {
					// All matches are collected; the walk does not stop at the first hit.
					results.add(new FoundProcess(path, new GlobalActivity(activity)));
				}
			}
		}
		return results;
	}
	
	
	/**
	 * 
	 * @param findName
	 * @param findActivity
	 * @param activity
	 * @param onlyEqual
	 * @param caseIgnored
	 * @return <code>true</code> if <code>activity</code>'s name matches the specified
	 * criteria that is based on <code>findName</code>, <code>onlyEqual</code>, and
	 * <code>caseIgnored</code> values or pointer to the <code>activity</code> is the same
	 * as <code>findActivity</code> if it is specified. Returns <code>false</code> otherwise.
	 */
	private static boolean isMatching(String findName, Activity findActivity, Activity activity, 
			boolean onlyEqual, boolean caseIgnored) {
		boolean matches = false;
		
		// With onlyEqual and a non-null findActivity, only identity counts and findName is
		// ignored. Without onlyEqual, findActivity is never looked at.
		if (onlyEqual) {
			if (findActivity != null) {
				if (activity == findActivity) {
					matches = true;
				}
			} else {
				if (caseIgnored) {
					if (activity.getName().equalsIgnoreCase(findName)) {
						matches = true;
					}
				} else {
					if (activity.getName().equals(findName)) {
						matches = true;
					}
				}
			}
		} else {
			// Substring match: an empty findName matches every activity, since indexOf("") is 0.
			if (caseIgnored) {
				if (activity.getName().toLowerCase().indexOf(findName) >= 0) {
					matches = true;
				}
			} else {
				if (activity.getName().indexOf(findName) >= 0) {
					matches = true;
				}
			}
		}
		
		
		
		return matches;
	}
	
	
	/**
	 * @return a list with the nodes of the path to the catalog that contains
	 * <code>findActivity</code>.
	 * If the process is not found, the empty list is resulted. */
    public static List findProcess(ProcessModel catalog, Activity findActivity) {
    	return findProcess(catalog, findActivity, true);
    }
    
    
    /**
     * useNames chooses whether path entries are catalog names (String) or the ProcessModel objects
     * themselves.
     */
    public static List findProcess(ProcessModel catalog, Activity findActivity, boolean useNames) {
 	   List results = new LinkedList();
 	   
 	   List path = new LinkedList();
 	   
 	   findProcess(catalog, findActivity, results, path, useNames);
 	   return results;
    }
    
    /**
     * Looks for the <code>findActivity</code> in the <code>catalog</code>
     * @param catalog
     * @param findActivity
     * @param results - the nodes of a found path are added
     * @param path
     * @return <code>true</code> if current branch of the path contains the
     * <code>findActivity</code> and <code>false</code> otherwise.
     */
    public static boolean findProcess(ProcessModel catalog, Activity findActivity, List results, List path) {
    	return findProcess(catalog, findActivity, results, path, true);
    }
    
    /**
     * Looks for the <code>findActivity</code> in the <code>catalog</code>
     * @param catalog
     * @param findActivity
     * @param results - the nodes of a found path are added
     * @param path
     * @return <code>true</code> if current branch of the path contains the
     * <code>findActivity</code> and <code>false</code> otherwise.
     */
    public static boolean findProcess(ProcessModel catalog, Activity findActivity, List results, List path, boolean useNames) {
 	   // Depth-first, stopping at the first occurrence of findActivity, compared by identity.
 	   boolean isFound = false;
 	   Iterator iter = catalog.getOwnedMember().iterator();
 	   while (iter.hasNext()) {
 		   Object element = iter.next();
 		   if (element instanceof ProcessModel) {
 			   ProcessModel subCatalog = (ProcessModel)element;
 			   // Each subcatalog gets its own copy of the path, so entries added for one branch
 			   // never leak into its siblings.
 			   List newPath = new LinkedList();
 			   newPath.addAll(path);
 			   if (useNames) {
 				   newPath.add(subCatalog.getName());
 			   } else {
 				   newPath.add(subCatalog);
 			   }
 			   if (findProcess(subCatalog, findActivity, results, newPath, useNames)) {
 				   isFound = true;
 				   break;
 			   }
 		   } else if (element instanceof Activity) {
 			   Activity activity = (Activity)element;
 			   if (isMatching(null, findActivity, activity, true, false)) {
 				   // An activity owned directly by the root catalog has an empty path. The result
 				   // list then looks the same as "not found"; only the boolean return tells them
 				   // apart.
 				   results.addAll(path);
 				   isFound = true;
 				   break;
 			   }
 		   }
 	   }
 	   return isFound;
    }
}
