package com.ibm.bpia.processhierarchytools.elements;

import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

/**
 * This class represents a hierarchy element which can either be a process or a task.
 */
public abstract class AbstractActivity extends Element {
    /**
     * Aspect values are compared case-insensitively against getAspect(). A node whose aspect
     * matches none of these answers false to all three checks.
     */
    private static final String PROCESS = "PROCESS"; //$NON-NLS-1$
    private static final String TASK = "TASK"; //$NON-NLS-1$
    /**
     * The mixed case does not matter, because isService compares with equalsIgnoreCase.
     */
    private static final String SERVICE = "Service"; //$NON-NLS-1$
    
    /**
    * This returns the activity associated with this element.
    * 
    * @return activity associated with this element.
    */
    public abstract Activity getActivity();
    
    /**
     * This returns the <code>StructuredActivityNode</code> associated with this activity.
     * 
     * @return <code>StructuredActivityNode</code> associated with the activity.
     */
    public abstract StructuredActivityNode getStructuredActivityNode();
    
    /**
     * This reports whether the activity has children.
     * 
     * @return boolean flag indicating whether the activity has children.
     */
    public abstract boolean hasChildren();
   
    /**
     * This returns an array of the children of this activity.
     * 
     * @return array of children of this activity.
     */
    public abstract Object[] getChildren();

    /**
     * This reports whether the activity has parents.
     * 
     * @return boolean flag indicating whether the activity has parents.
     */
    public abstract boolean hasParents();

    /**
     * This returns an array of the parents of this activity.
     * 
     * @return array of parents of this activity.
     */
    public abstract Object[] getParents();
    
    /**
     * This returns the name of the activity.
     * 
     * @return name of the activity.
     */
    public abstract String getName();
    
    /**
     * This reports whether an activity is a task
     * 
     * @return boolean flag indicating whether the activity is a task
     */
    public boolean isTask() {
        // Throws NullPointerException if the node or its aspect is null. The match ignores case,
        // so "task" and "Task" both count.
        if (getStructuredActivityNode().getAspect().equalsIgnoreCase(TASK)) {
            return true;
        }
        else {
            return false;
        }
    }
    
    /**
     * This reports whether an activity is a process
     * 
     * @return boolean flag indicating whether the activity is a process
     */
    public boolean isProcess() {
        // The same null rule applies as in isTask. AccessChildren.filterActivities uses this check
        // for its process-only filter.
        if (getStructuredActivityNode().getAspect().equalsIgnoreCase(PROCESS)) {
            return true;
        }
        else {
            return false;
        }
    }
    
    /**
     * This reports whether an activity is a service
     * 
     * @return boolean flag indicating whether the activity is a service
     */
    public boolean isService() {
        // Matches "SERVICE", "service" or any other casing.
        if (getStructuredActivityNode().getAspect().equalsIgnoreCase(SERVICE)) {
            return true;
        }
        else {
            return false;
        }
    }
}
