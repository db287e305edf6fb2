package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Condition;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Inconsistency;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ModelInstance;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;

import java.util.Iterator;

/**
 * Class with Condition method checking class
 */
public class Condition_ExpNcnf1_2 extends Condition {

    /**
     * Checks whether this condition is met with respect to the given context
     * and the model within which this context is existing
     * 
     * @see com.ibm.bpia.inconsistencyresolutionfram wrk.Condition#check(com.ibm.bpia.inconsistencyresolutionfr mwrk.Context,
     *      com.ibm.bpia.inconsistencyresolutionfrmwrk.M odelInstance)
     * @param context
     *            The context to check for
     * @param model
     *            The model to use the context in
     * @return flag indicating whether condition is met or not
     */
    public boolean check(Context context, ModelInstance model) {
        // Only a Context_ActionStateState on a BPM_OLC_Model can meet this condition.
        if (context == null || !(context instanceof Context_ActionStateState)) {
            return false;
        }

        if (model == null || !(model instanceof BPM_OLC_Model)) {
            return false;
        }

        Context_ActionStateState assContext = (Context_ActionStateState) context;
        BPM_OLC_Model boModel = (BPM_OLC_Model) model;

        // 1. Get the abstracted action
        String ax = assContext.getAction();

        // 2. Get the source state of the current inconsistency
        String s1 = assContext.getSrcState();

        // 3. Get the target state of the current inconsistency
        String s2 = assContext.getTgtState();

        // True when another non-conformant transition uses the same action into the same target
        // from a different source. For context (a, S1 to S2), an entry (a, S3 to S2) matches; the
        // context's own entry (a, S1 to S2) never does. Every scanned entry of this type needs a
        // non-null action.
        Iterator it = boModel.getIncons().iterator();
        while (it.hasNext()) {
            Inconsistency incon = (Inconsistency) it.next();
            if (incon.getType() instanceof InconsistencyType_NonConformantTransition 
                    && incon.getContext() instanceof Context_ActionStateState) {
                Context_ActionStateState inconContext = (Context_ActionStateState) incon.getContext();
                if (inconContext.getAction().equals(ax)) {
                    if (inconContext.getTgtState().equals(s2) && !inconContext.getSrcState().equals(s1)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

}
