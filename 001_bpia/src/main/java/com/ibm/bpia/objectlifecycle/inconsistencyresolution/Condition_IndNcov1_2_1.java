package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Condition;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ModelInstance;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.InducedTransition;

import java.util.Iterator;

/**
 * This class checks the following condition for the side effect IndNcov1_2_1:
 * if it is unique the action blockbehavior must set the target state as being an output state.
 * Thus, the blocks must be adapted to the object life cycle. This can only be done by
 * a special resolution type that might cause several transformation towards the process
 * model, thus can only be done using ham API and not via GPM API.
 */
public class Condition_IndNcov1_2_1 extends Condition
{
  public boolean check(Context context, ModelInstance model)
  {
    // A null context or model, or any other context or model type, yields false.
    if(context != null && context instanceof Context_ActionStateState && model != null && model instanceof BPM_OLC_Model)
    {
      Context_ActionStateState assContext = (Context_ActionStateState)context;
      BPM_OLC_Model boModel = (BPM_OLC_Model)model;
      
      String action = assContext.getAction();
      String tgtState = assContext.getTgtState();
      
      // The collection is raw, so every element must be an InducedTransition or the cast throws
      // ClassCastException.
      for(Iterator iterator = boModel.getObjStateInfoForProcesses().getInducedTransitions().iterator(); iterator.hasNext();)
      {
        // find the induced transition with the given action and given target state
        InducedTransition inducedTran = (InducedTransition)iterator.next();
        // Matches on action and target state only. The source state in the context is not
        // consulted, unlike Condition_IndNcov1_1.
        if(inducedTran.getAction().equals(action) && inducedTran.getTgtState().equals(tgtState))
        {
          // check if the target state of the induced transition is unique state of residual behavior
          if(boModel.getObjStateInfoForProcesses().isUniqueTargetOfCoverageLink(inducedTran))
            return true;
        }
      }
    }
    // Also reached when no induced transition matches, including when the list is empty.
    return false;
  }
}
