/*
 * Holds two filter flags for the children view, both off at the start, in one lazily created
 * shared instance. A setter called through getDefault changes the flag for every caller.
 */
package com.ibm.bpia.processhierarchytools.hierarchy;

/**
 * Singleton holding the filter settings of the children view.
 */
public class PreferencesChildrenView {
    private boolean processOnlyShown = false;
    private boolean globalOnlyShown = false;

    private static PreferencesChildrenView instance;

    /**
     * The constructor is private, so getDefault is the only way to obtain the instance.
     */
    private PreferencesChildrenView() {
    }

    public static PreferencesChildrenView getDefault() {
        if (instance == null) {
            instance = new PreferencesChildrenView();
        }
        return instance;
    }

    public boolean isGlobalOnlyShown() {
        return globalOnlyShown;
    }

    public boolean isProcessOnlyShown() {
        return processOnlyShown;
    }

    public void setGlobalOnlyShown(boolean globalOnlyShown) {
        this.globalOnlyShown = globalOnlyShown;
    }

    public void setProcessOnlyShown(boolean processOnlyShown) {
        this.processOnlyShown = processOnlyShown;
    }
    
}
