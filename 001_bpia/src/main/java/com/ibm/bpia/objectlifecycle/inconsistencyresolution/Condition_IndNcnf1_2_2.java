package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Condition;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ModelInstance;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.InducedTransition;

/**
 * This class checks the following condition for
 * the side effect IndNcnf1_2_2: the target state of this context is the only
 * output state of the action, and some induced transition of that action
 * starts in a source state for which a last state is recorded.
 */
public class Condition_IndNcnf1_2_2 extends Condition
{
  // this condition is side effect related in particular context
  public boolean check(Context context, ModelInstance model)
  {
    // A null context or model, or any other context or model type, makes the condition false
    // without looking at the model.
    if(context != null && context instanceof Context_ActionStateState && model != null && model instanceof BPM_OLC_Model)
    {
      Context_ActionStateState assContext = (Context_ActionStateState)context;
      BPM_OLC_Model boModel = (BPM_OLC_Model)model;
      
      String action = assContext.getAction();
      String tgtState = assContext.getTgtState();
      
      // find the target states of the transitions induced from the given action,
      // if there is a transition with a target state not equal to the tgtState of this
      // context, then this condition is false
      boolean isOnlyOutputState = true;
      // This pass only decides whether the action has a second output state. If no induced
      // transition carries this action, the flag stays true, but the second pass then finds
      // nothing and the result is false.
      for(Object inducedTransObj: boModel.getObjStateInfoForProcesses().getInducedTransitions())
      {
        InducedTransition inducedTran = (InducedTransition)inducedTransObj;
        // The transition's action is the receiver of equals, so each induced transition must carry
        // a non-null action. A null action or target state in the context just fails to match.
        if(inducedTran.getAction().equals(action))
        {
          if(!inducedTran.getTgtState().equals(tgtState))
          {
            isOnlyOutputState = false;
          }
        }
      }
      
      // only if there exists only this output state, the last states are checked
      if(isOnlyOutputState)
      {
        // check if a source state of an induced transition of this action has a last state
        for(Object inducedTransObj: boModel.getObjStateInfoForProcesses().getInducedTransitions())
        {
          InducedTransition inducedTran = (InducedTransition)inducedTransObj;
          if(inducedTran.getAction().equals(action))
          {
            String srcState = inducedTran.getSrcState();
            // One source state with a recorded last state is enough. A null from getLastState
            // means none is recorded.
            if(boModel.getObjStateInfoForProcesses().getLastState(srcState) != null)
              return true;
          }
        }
      }
      
      // Reached when the action has another output state or none of its source states has a last
      // state.
      return false;
    }
    return false;
  }
}
