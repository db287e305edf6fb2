package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Condition;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ModelInstance;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.InducedTransition;

import java.util.Iterator;

/**
 * Class with Condition method checking class
 */
public class Condition_IndNcnf1_1 extends Condition {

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
        if (context == null || !(context instanceof Context_ActionStateState)) {
            return false;
        }

        if (model == null || !(model instanceof BPM_OLC_Model)) {
            return false;
        }

        Context_ActionStateState assContext = (Context_ActionStateState) context;
        BPM_OLC_Model boModel = (BPM_OLC_Model) model;

        // 1. Get the source state of the current inconsistency
        String s1 = assContext.getSrcState();

        // 2. Get the abstracted action
        String ax = assContext.getAction();

        // Stays true only if every induced transition with action ax starts in s1. If ax has no
        // induced transition, it stays true, but the second loop then finds nothing and the result
        // is false.
        boolean isOnlyInputState = true;

        // This assumes the model holds process info, and every induced transition needs a non-null
        // action.
        Iterator it = boModel.getObjStateInfoForProcesses().getInducedTransitions().iterator();
        while (it.hasNext()) {
            InducedTransition inducedTran = (InducedTransition) it.next();
            if (inducedTran.getAction().equals(ax)) {
                if (!inducedTran.getSrcState().equals(s1)) {
                    isOnlyInputState = false;
                }
            }
        }

        if (isOnlyInputState) {
            it = boModel.getObjStateInfoForProcesses().getInducedTransitions().iterator();
            while (it.hasNext()) {
                InducedTransition inducedTran = (InducedTransition) it.next();
                if (inducedTran.getAction().equals(ax)) {
                    String si = inducedTran.getTgtState();
                    // The lookup uses exact names with no space handling. Example: a from S1 to S2
                    // and a from S1 to S3, with S3 a first state, give true; adding a from S4 to
                    // S5 gives false.
                    if (boModel.getObjStateInfoForProcesses().getFirstState(si) != null) {
                        return true;
                    }
                }
            }

            return false;
        }
        return false;
    }

}
