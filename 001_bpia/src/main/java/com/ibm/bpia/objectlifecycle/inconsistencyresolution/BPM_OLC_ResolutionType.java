package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionType;

/**
 * Superclass for resolution strategies for BPM / OLC models
 */
public abstract class BPM_OLC_ResolutionType extends ResolutionType {

    /**
     * Constructs a new resolution strategy
     * 
     * @see com.ibm.bpia.inconsistencyresolutionfram wrk.ResolutionType#ResolutionType(com.ibm.bpia.inconsistencyresolutionfram wrk.InconsistencyType)
     */
    public BPM_OLC_ResolutionType(InconsistencyType theTargetInconType) {
        // Binds this strategy to the one inconsistency type it resolves. Subclasses read the
        // responsible action and state from a context through getAction and getState.
        super(theTargetInconType);
    }

    /**
     * Resolves the inconsistency that is characterized by the given context and
     * returns the action that is responsible for the inconsistencies
     * 
     * @param context
     *            The context of the inconsistency
     * @return The responsible action
     */
    public abstract String getAction(Context context);

    /**
     * Resolves the inconsistency that is characterized by the given context and
     * returns the state that is responsible for the inconsistencies
     * 
     * @param context
     *            The context of the inconsistency
     * @return The responsible state
     */
    public abstract String getState(Context context);

}
