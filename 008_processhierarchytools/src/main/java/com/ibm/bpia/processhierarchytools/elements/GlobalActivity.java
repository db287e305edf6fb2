package com.ibm.bpia.processhierarchytools.elements;

import com.ibm.bpia.processhierarchytools.elements.access.AccessChildren;
import com.ibm.bpia.processhierarchytools.elements.access.AccessParents;
import com.ibm.bpia.processhierarchytools.hierarchy.PreferencesChildrenView;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.Collection;
import java.util.Iterator;

/**
 * This class represents the objects in the tree. Each Tree Object is either a Call Behavior Action, that calls to an
 * activity or a Global Activity.
 */
public class GlobalActivity extends AbstractActivity {
    /**
     * This object represents the activity.
     */
    private Activity activity;

    /**
     * This class represents a global activity. We initally need to create this class with an activity.
     * 
     * @param activity new global activity
     */
    public GlobalActivity(Activity activity) {
        // The returned preferences object is not kept; only the side effects of getDefault, if
        // any, matter here.
        PreferencesChildrenView.getDefault();
        this.activity = activity;
    }

    /**
     * This function retrieves the activity of this class.
     * 
     * @return the activity
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * This function sets the activity of this class.
     * 
     * @param activity activity to be set.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * This function retrieves whether a global activity has children.
     * 
     * @return flag indicating whether the activity has children.
     */
    public boolean hasChildren() {
        // Uses the same preference filters as getChildren, so with unchanged preferences this is
        // true exactly when getChildren returns a non-empty array.
        return AccessChildren.hasChildren(activity.getImplementation());
    }

    /**
     * This function returns an array representing the children of the global activity.
     * 
     * @return children of this global activity.
     */
    public Object[] getChildren() {
        // Each call builds fresh wrapper objects, so two calls never return the same element
        // instances.
        Collection children = AccessChildren.getChildren(this);

        // Perform the function of the Filter
        children = AccessChildren.filterActivities(children);

        // Return the children as a list
        return AccessChildren.getChildrenAsList(children);
    }

    /**
     * This function returns an array representing the parents of the global activity.
     * 
     * @return parents of this global activity.
     */
    public Object[] getParents() {
        // Scans the whole root catalog on every call. An activity called twice by the same parent
        // appears twice here.
        Collection parents = AccessParents.getDefault().getParents(activity);

        // Convert to array
        AbstractActivity[] results = new AbstractActivity[parents.size()];
        // The index advances even for entries of other types, which would leave null slots, so the
        // array length always equals the collection size.
        int i = 0;
        Iterator parentsIter = parents.iterator();

        while (parentsIter.hasNext()) {
            Object parent = parentsIter.next();

            if (parent instanceof LocalActivity) {
                results[i] = (LocalActivity) parent;
            }
            else if (parent instanceof GlobalActivity) {
                results[i] = (GlobalActivity) parent;
            }

            i++;
        }

        return results;
    }

    /**
     * This function returns the structured activity node associated with the global activity.
     * 
     * @return structured activity node associated with the global activity.
     */
    public StructuredActivityNode getStructuredActivityNode() {
        return activity.getImplementation();
    }

    /**
     * This function retrieves the name of the activity.
     * 
     * @return name of the activity.
     */
    public String getName() {
        return activity.getName();
    }

    /**
     * This reports whether the activity has parents.
     * 
     * @return boolean flag indicating whether the activity has parents.
     */
    public boolean hasParents() {
        // Runs the same full catalog scan as getParents, only to test whether the result is empty.
        if (AccessParents.getDefault().getParents(getActivity()).size() > 0) {
            return true;
        }
        else {
            return false;
        }
    }
}
