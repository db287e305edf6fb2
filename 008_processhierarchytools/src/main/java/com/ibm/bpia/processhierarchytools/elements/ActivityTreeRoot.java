package com.ibm.bpia.processhierarchytools.elements;

/**
 * This class represents the root hierarchy element.
 */
public class ActivityTreeRoot extends Element {
    private AbstractActivity activity;
    
    public ActivityTreeRoot(AbstractActivity activity) {
        // Stored as given, with no null check.
        this.activity = activity;
    }

    public AbstractActivity getActivity() {
        return activity;
    }
}
