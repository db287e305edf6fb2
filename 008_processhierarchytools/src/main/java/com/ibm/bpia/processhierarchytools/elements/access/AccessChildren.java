package com.ibm.bpia.processhierarchytools.elements.access;

import com.ibm.bpia.modelaccess.AbstractModelAccess;
import com.ibm.bpia.processhierarchytools.elements.AbstractActivity;
import com.ibm.bpia.processhierarchytools.elements.GlobalActivity;
import com.ibm.bpia.processhierarchytools.elements.LocalActivity;
import com.ibm.bpia.processhierarchytools.hierarchy.PreferencesChildrenView;
import com.ibm.btools.bom.model.processes.actions.CallBehaviorAction;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.LoopNode;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This class represents the Access Children API.
 */
public class AccessChildren extends AbstractModelAccess {
    /**
     * This is the single instance of the Access Children API.
     */
    private static AccessChildren accessChildren = null;
    
    /**
     * This represents the Process Type in the BOM metamodel.
     */
    private static final String PROCESS = "PROCESS"; //$NON-NLS-1$
    
    /**
     * This is a private constructor to ensure that the only one instance of the class is ever created.
     */
    private AccessChildren() {
        super("Display the Children Processes");
    }
    
    /**
     * This function overrides the run() method of BPIA's AbstractModelAccess class.
     */
    public void run() {
        System.err.println("run() method is not implemented in AccessParents class!"); //$NON-NLS-1$
    }
    
    /**
     * This returns an instance of AccessChildren if one was already instantiated or creates a new instance if none was
     * instantiated.
     * 
     * @return instance of Access Children API.
     */
    public static AccessChildren getDefault() {
        // Created lazily on the first call; later calls return the same instance.
        if (accessChildren == null) {
            accessChildren = new AccessChildren();
        }
        
        return accessChildren;
    }
    
    /**
     * This reports whether an activity has children with checking the subprocesses if required.
     * 
     * @return flag indicating whether the activity has children.
     */
    public static boolean hasChildren(StructuredActivityNode san) {
        // Looks only at the direct node contents and stops at the first child that passes the view
        // preferences. Nested nodes are not searched.
        boolean hasChildren = false;
        
        // Define a list for all Activities
        List childrenActivities = new ArrayList();
        
        // Retrieve the children of the node
        Iterator iter = san.getNodeContents().iterator();

        while (iter.hasNext()) {
            Object element = iter.next();

            // Tested before StructuredActivityNode so that loop nodes are always skipped, even
            // when they also match that type.
            if (element instanceof LoopNode) {
                // Ignore
            }
            else if (element instanceof StructuredActivityNode) {
                if (isLocalNonFilteredChild((StructuredActivityNode) element)) {
                    hasChildren = true;
                    break;
                }
            }
            else if (element instanceof CallBehaviorAction) {
                CallBehaviorAction cba = (CallBehaviorAction) element;

                // Throws ClassCastException if the called behavior is not an Activity.
                Activity cbaActivity = (Activity) cba.getBehavior();

                if (isGlobalNonFilteredChild(cbaActivity)) {
                    hasChildren = true;
                    break;
                }
            }
        }

        return hasChildren;
    }
    
    /**
     * This reports whether an activity has children without checking the subprocesses.
     * 
     * @return flag indicating whether the activity has children.
     */
    public static boolean hasChildrenOld(Activity activity) {
        boolean hasChildren = false;

        // Unlike hasChildren, eAllContents walks the whole containment tree, so nodes at any depth
        // are considered.
        Iterator iter = activity.eAllContents();

        // Skips everything up to and including the first StructuredActivityNode it meets, and the
        // second loop resumes from the next element. If no such node exists, the result is false.
        while (iter.hasNext()) {
            Object element = iter.next();

            if (element instanceof StructuredActivityNode) {
                break;
            }
        }

        while (iter.hasNext()) {
            Object element = iter.next();

            if (element instanceof LoopNode) {
                // Ignore
            }
            else if (element instanceof StructuredActivityNode) {
                if (isLocalNonFilteredChild((StructuredActivityNode) element)) {
                    hasChildren = true;
                    break;
                }
            }
            else if (element instanceof CallBehaviorAction) {
                CallBehaviorAction cba = (CallBehaviorAction) element;

                Activity cbaActivity = (Activity) cba.getBehavior();

                if (isGlobalNonFilteredChild(cbaActivity)) {
                    hasChildren = true;
                    break;
                }
            }
        }

        return hasChildren;
    }
    
    /**
     * This reports whether an activity has children and returns them without checking the subprocesses.
     * 
     * @return collection of children of this activity.
     */
    public static Collection getChildrenOld(Activity activity) {
        List results = new ArrayList();

        // Uses the same two-phase walk as hasChildrenOld, but collects every node and call without
        // applying the preferences, and the local activities get no parent.
        Iterator iter = activity.eAllContents();

        while (iter.hasNext()) {
            Object element = iter.next();

            if (element instanceof StructuredActivityNode) {
                break;
            }
        }

        while (iter.hasNext()) {
            Object element = iter.next();

            if (element instanceof LoopNode) {
                // Ignore
            }
            else if (element instanceof StructuredActivityNode) {
                StructuredActivityNode san = (StructuredActivityNode) element;

                results.add(new LocalActivity(san));
            }
            else if (element instanceof CallBehaviorAction) {
                CallBehaviorAction cba = (CallBehaviorAction) element;

                Activity cbaActivity = (Activity) cba.getBehavior();

                results.add(new GlobalActivity(cbaActivity));
            }
        }

        return results;
    }
    
    /**
     * This returns the children of a activity.
     * 
     * @return collection of children of this activity.
     */
    public static Collection getChildren(AbstractActivity abstractActivity) {
        // Returns only direct children, unfiltered and in node-contents order. Callers apply
        // filterActivities afterwards.
        List results = new ArrayList();

        Iterator iter = abstractActivity.getStructuredActivityNode().getNodeContents().iterator();

        while (iter.hasNext()) {
            Object element = iter.next();

            if (element instanceof LoopNode) {
                // Ignore
            }
            else if (element instanceof StructuredActivityNode) {
                StructuredActivityNode localActivity = (StructuredActivityNode) element;

                // Local children record the given activity as their parent, which is what
                // LocalActivity.getParents later reports.
                results.add(new LocalActivity(localActivity, abstractActivity));
            }
            else if (element instanceof CallBehaviorAction) {
                CallBehaviorAction globalActivity = (CallBehaviorAction) element;

                Activity cbaActivity = (Activity) globalActivity.getBehavior();

                // Global children get no parent here; AccessParents finds their parents by
                // scanning the model.
                results.add(new GlobalActivity(cbaActivity));
            }
        }

        return results;
    }

    /**
     * This function determines if a local activity is a child or not.
     * 
     * @param localActivity local activity to be checked.
     * 
     * @return boolean indicating if local activity is a non-filtered child.
     */
    private static boolean isLocalNonFilteredChild(StructuredActivityNode localActivity) {
        boolean isNonFilteredChild = false;

        // Neither flag set gives true. Global-only set gives false whatever the aspect, since a
        // local node is never global. Process-only alone gives true only for aspect PROCESS.
        PreferencesChildrenView preferences = PreferencesChildrenView.getDefault();

        if (!preferences.isProcessOnlyShown()) {
            if (!preferences.isGlobalOnlyShown()) {
                isNonFilteredChild = true;
            }
        }
        else {
            // The comparison is case-insensitive and throws NullPointerException if the aspect is
            // null.
            if (localActivity.getAspect().equalsIgnoreCase(PROCESS)) {
                if (!preferences.isGlobalOnlyShown()) {
                    isNonFilteredChild = true;
                }
            }
        }

        return isNonFilteredChild;
    }

    /**
     * This function determines if a global activity is a child or not.
     * 
     * @param globalActivity global activity to be checked.
     * 
     * @return boolean indicating if global activity is a non-filtered child.
     */
    private static boolean isGlobalNonFilteredChild(Activity globalActivity) {
        boolean isNonFilteredChild = false;

        PreferencesChildrenView preferences = PreferencesChildrenView.getDefault();

        // The global-only flag is not checked, because a called activity always counts as global.
        if (!preferences.isProcessOnlyShown()) {
            isNonFilteredChild = true;
        }
        else {
            if (globalActivity.getImplementation().getAspect().equalsIgnoreCase(PROCESS)) {
                isNonFilteredChild = true;
            }
        }

        return isNonFilteredChild;
    }

    /**
     * This takes a collection of activities and filters them.
     * 
     * @param activities collection of activities to be filtered.
     * 
     * @return collection of filtered activities.
     */
    public static Collection filterActivities(Collection activities) {
        // Must agree with isLocalNonFilteredChild and isGlobalNonFilteredChild, or hasChildren
        // will disagree with a non-empty getChildren. Example: with process-only and global-only
        // both set, only GlobalActivity entries whose aspect is PROCESS are kept.
        PreferencesChildrenView preferences = PreferencesChildrenView.getDefault();

        // Keeps the input order.
        Collection filteredActivities = new LinkedList();

        Iterator activityIter = activities.iterator();

        while (activityIter.hasNext()) {
            // Throws ClassCastException for any element that is not an AbstractActivity.
            AbstractActivity activity = (AbstractActivity) activityIter.next();

            if (!preferences.isProcessOnlyShown()) {
                if (!preferences.isGlobalOnlyShown()) {
                    filteredActivities.add(activity);
                }
                else {
                    if (activity instanceof GlobalActivity) {
                        filteredActivities.add(activity);
                    }
                }
            }
            else {
                if (activity.isProcess()) {
                    if (!preferences.isGlobalOnlyShown()) {
                        filteredActivities.add(activity);
                    }
                    else {
                        if (activity instanceof GlobalActivity) {
                            filteredActivities.add(activity);
                        }
                    }
                }
            }
        }

        return filteredActivities;
    }

    /**
     * This takes a collection of activities and returns an array of those activities.
     * 
     * @param children collection of children that required to be changed to a list.
     * 
     * @return array of activities.
     */
    public static Object[] getChildrenAsList(Collection children) {
        // for each child convert to array
        AbstractActivity[] results = new AbstractActivity[children.size()];
        // The index advances even for elements of other types, which would leave null slots, so
        // the array length always equals the collection size.
        int i = 0;
        Iterator childrenIter = children.iterator();

        while (childrenIter.hasNext()) {
            Object child = childrenIter.next();

            if (child instanceof LocalActivity) {
                results[i] = (LocalActivity) child;
            }
            else if (child instanceof GlobalActivity) {
                results[i] = (GlobalActivity) child;
            }

            i++;
        }

        return results;
    }
}
