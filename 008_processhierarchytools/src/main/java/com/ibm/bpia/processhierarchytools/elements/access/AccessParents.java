package com.ibm.bpia.processhierarchytools.elements.access;

import com.ibm.bpia.modelaccess.AbstractModelAccess;
import com.ibm.bpia.processhierarchytools.elements.AbstractActivity;
import com.ibm.bpia.processhierarchytools.elements.GlobalActivity;
import com.ibm.bpia.processhierarchytools.elements.LocalActivity;
import com.ibm.btools.bom.model.models.ProcessModel;
import com.ibm.btools.bom.model.processes.actions.CallBehaviorAction;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * This class represents the Access Parents API.
 */
public class AccessParents extends AbstractModelAccess {
    /**
     * This reference is set once to the Singleton Object of AccessParents.
     */
    private static AccessParents accessParents;
    
    /**
     * This is a private constructor to ensure that the only one instance of the class is ever created.
     */
    private AccessParents() {
        super("Display the Parent Processes");
    }

    /**
     * This function overrides the run() method of BPIA's AbstractModelAccess class.
     */
    public void run() {
        System.err.println("run() method is not implemented in AccessParents class!"); //$NON-NLS-1$
    }

    /**
     * This returns an instance of AccessParents if one was already instantiated or creates a new instance if none was
     * instantiated.
     * 
     * @return instance of Access Parents API.
     */
    public static AccessParents getDefault() {
        // Created lazily on the first call; later calls return the same instance.
        if (accessParents == null) {
            accessParents = new AccessParents();
        }

        return accessParents;
    }

    /**
     * This returns the parents of a process
     * 
     * @return parents of a process
     */
    public Collection getParents(Activity activity) {
        List results;

        // A new list is made per call and nothing is cached, so each call rescans the whole model.
        results = new ArrayList();

        return getParents(getRootCatalog(), activity, results);
    }

    /**
     * This retrieves the BOM root process model from the project model elements.
     * 
     * @return BOM root process model.
     */
    private ProcessModel getRootCatalog() {
        List modelElements = getModelAccessSupport().getProjectModelElements();

        // Takes the element at index 1 as the root. Throws IndexOutOfBoundsException when there
        // are fewer than two elements, and ClassCastException when that element is not a
        // ProcessModel.
        return (ProcessModel) modelElements.get(1);
    }

    /**
     * This recursively searches through the catalog hierarchy in the process, looking for parent activities.
     * 
     * @param catalog catalog in which we're searching for the parent process
     * @param subActivity activity for which we need to find the parent.
     * @param results return list containing the parents.
     * 
     * @return list containing the parents of the activity.
     */
    private Collection getParents(ProcessModel catalog, Activity subActivity, List results) {
        getSuperProcesses(catalog, subActivity, results);
        return results;
    }

    /**
     * This searches through the process model for parent activities.
     * 
     * @param catalog catalog containing parent activity.
     * @param subActivity sub-activity of search.
     * @param results Collection of parent activities.
     */
    private void getSuperProcesses(ProcessModel catalog, Activity subActivity, List results) {
        // Recurses into nested process models. Only activities owned directly by a catalog are
        // treated as candidate parents.
        Iterator iter = catalog.getOwnedMember().iterator();

        while (iter.hasNext()) {
            Object element = iter.next();

            if (element instanceof ProcessModel) {
                ProcessModel subCatalog = (ProcessModel) element;

                getSuperProcesses(subCatalog, subActivity, results);
            }
            else if (element instanceof Activity) {
                Activity superActivity = (Activity) element;

                checkSubActivities(superActivity, subActivity, results);
            }
        }
    }

    /**
     * This checks sub activities for parent activities.
     * 
     * @param superActivity super activity.
     * @param subActivity sub activity.
     * @param results Collection of parents of the sub activity.
     */
    private void checkSubActivities(Activity superActivity, Activity subActivity, List results) {
        // Looks only at the direct contents of the parent's implementation;
        // checkSubActivitiesFromLocalProcess handles calls inside local nodes.
        Iterator iter = superActivity.getImplementation().getNodeContents().iterator();

        while (iter.hasNext()) {
            Object element = iter.next();

            if (element instanceof CallBehaviorAction) {
                CallBehaviorAction globalActivity = (CallBehaviorAction) element;

                Activity activity = (Activity) globalActivity.getBehavior();

                // Identity comparison, so only the same Activity object matches. Each matching
                // call adds a new entry, so a parent that calls the sub-activity twice is listed
                // twice.
                if (subActivity == activity) {
                    results.add(new GlobalActivity(superActivity));
                }
            }

            if (element instanceof StructuredActivityNode) {
                StructuredActivityNode localActivity = (StructuredActivityNode) element;

                // A new GlobalActivity wrapper is made for each local node and becomes the top of
                // the parent chain for anything found beneath it.
                checkSubActivitiesFromLocalProcess(subActivity, results, localActivity, new GlobalActivity(superActivity));
         
            }
        }
    }

    /**
     * This function searches for parents within structured activity nodes.
     * 
     * @param subActivity sub activity we are searching for parents for.
     * @param results Collection containing the parents of the sub activity.
     * @param localActivity local activity being searched.
     * @param parent parent of the local activity being searched.
     */
    private void checkSubActivitiesFromLocalProcess(Activity subActivity, List results,
            StructuredActivityNode localActivity, AbstractActivity parent) {
        Iterator iterator = localActivity.getNodeContents().iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();

            if (element instanceof CallBehaviorAction) {
                CallBehaviorAction globalActivity = (CallBehaviorAction) element;

                Activity activity = (Activity) globalActivity.getBehavior();

                // Identity comparison, with one entry added for each matching call, as in
                // checkSubActivities.
                if (subActivity == activity) {
                    // The reported parent is the local node that holds the call, not the enclosing
                    // global activity.
                    results.add(new LocalActivity(localActivity, parent));
                }
            }

            if (element instanceof StructuredActivityNode) {
                StructuredActivityNode nestedNode = (StructuredActivityNode) element;

                // Example: global P holds local A, which holds local B, which calls S. The result
                // is LocalActivity(B), whose parent is LocalActivity(A), whose parent is
                // GlobalActivity(P).
                checkSubActivitiesFromLocalProcess(subActivity, results, nestedNode, new LocalActivity(localActivity, parent));
         
            }
        }
    }
}
