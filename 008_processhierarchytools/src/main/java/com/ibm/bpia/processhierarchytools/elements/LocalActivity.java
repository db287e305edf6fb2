package com.ibm.bpia.processhierarchytools.elements;

import com.ibm.bpia.processhierarchytools.elements.access.AccessChildren;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.Collection;

/**
 * This class represents the objects in the tree. Each Tree Object is either a Call Behavior Action, that calls to an
 * activity or a Global Activity.
 */
public class LocalActivity extends AbstractActivity {
    /**
     * This object represents the activity.
     */
    private StructuredActivityNode structuredActivityNode;

    /**
     * This object represents the parent activity of this local activity.
     */
    private AbstractActivity parent;

    /**
     * This class represents a local activity. We initally need to create this class with an activity.
     * 
     * @param structuredActivityNode new local activity
     */
    public LocalActivity(StructuredActivityNode structuredActivityNode) {
        // Without a parent, hasParents is false and getParents returns an empty array.
        this.structuredActivityNode = structuredActivityNode;

        // Set parent to null
        parent = null;
    }

    /**
     * This class represents a local activity. We initially need to create this class with an activity and a parent
     * activity.
     * 
     * @param structuredActivityNode new local activity
     * @param parent parent of this local activity.
     */
    public LocalActivity(StructuredActivityNode structuredActivityNode, AbstractActivity parent) {
        this.structuredActivityNode = structuredActivityNode;
        // The parent is fixed at construction. AccessChildren.getChildren passes the activity
        // whose node contains this one.
        this.parent = parent;
    }

    /**
     * This function returns the activity for this local activity.
     * 
     * @return activity representing this local activity
     */
    public Activity getActivity() {
        return structuredActivityNode.getActivity();
    }

    /**
     * This function retrieves whether a local activity has children.
     * 
     * @return flag indicating whether the activity has children.
     */
    public boolean hasChildren() {
        // Uses the same preference filters as getChildren, so with unchanged preferences this is
        // true exactly when getChildren returns a non-empty array.
        return AccessChildren.hasChildren(getStructuredActivityNode());
    }

    /**
     * This function returns an array representing the children of the local activity.
     * 
     * @return array containing children of this local activity.
     */
    public Object[] getChildren() {
        // Local children receive this object as their parent, so calling getParents on such a
        // child returns this exact instance.
        Collection children = AccessChildren.getChildren(this);

        // Perform the function of the Filter
        children = AccessChildren.filterActivities(children);

        // Return the children as a list
        return AccessChildren.getChildrenAsList(children);
    }

    /**
     * This function returns the structured activity node associated with the local activity.
     * 
     * @return structured activity node associated with the local activity.
     */
    public StructuredActivityNode getStructuredActivityNode() {
        return structuredActivityNode;
    }

    /**
     * This function retrieves the name of the activity.
     * 
     * @return name of the activity.
     */
    public String getName() {
        return structuredActivityNode.getName();
    }

    /**
     * This function returns an array representing the parents of the local activity.
     * 
     * @return parents of this local activity.
     */
    public Object[] getParents() {
        // Parents come only from the stored reference, never from a model scan as in
        // GlobalActivity, so at most one parent is reported.
        if (getParent() != null) {
            AbstractActivity[] results = new AbstractActivity[1];
            results[0] = getParent();
            return results;
        }
        else {
            // The empty case is an Object[], not an AbstractActivity[]; callers must not cast the
            // result to AbstractActivity[].
            return new Object[] {};
        }
    }

    /**
     * This function retrieves the parent of this activity.
     * 
     * @return parent of this activity.
     */
    private AbstractActivity getParent() {
        return parent;
    }

    /**
     * This reports whether the activity has parents.
     * 
     * @return boolean flag indicating whether the activity has parents.
     */
    public boolean hasParents() {
        if (getParent() != null) {
            return true;
        }
        else {
            return false;
        }
    }
}
