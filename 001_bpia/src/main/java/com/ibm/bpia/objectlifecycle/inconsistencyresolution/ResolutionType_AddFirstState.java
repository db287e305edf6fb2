/*
 * Resolution for adding a first state to a creation action; the non-covered initial transition
 * type creates one with itself as target. Its getters pull the action and state from either
 * action-based context kind and yield an empty string for any other context, null included.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.SideEffect;

import java.util.HashSet;

public class ResolutionType_AddFirstState extends BPM_OLC_ResolutionType {
    public ResolutionType_AddFirstState(InconsistencyType theTargetInconType)
    {
      super(theTargetInconType);
      this.name = "(RES11)AddFirstState";
      this.description = "Add a first state to a  creation action.";
      this.sideEffects = new HashSet<SideEffect>();
      SideEffect se1 = new SideEffect_IndNcov1_2_1();
      sideEffects.add(se1);
      SideEffect se2 = new SideEffect_IndNcnf1_2_2();
      sideEffects.add(se2);
      SideEffect se3 = new SideEffect_ExpNcnf1_2();
      sideEffects.add(se3);
    }
    
    public String getAction(Context context)
    {
      if(context instanceof Context_ActionStateState)
        return ((Context_ActionStateState)context).getAction();
      else if(context instanceof Context_ActionState)
        return ((Context_ActionState)context).getAction();
      
      return "";
    }
    
    public String getState(Context context)
    {
      // Reads the target state: for action A going from s1 to s2 this gives s2, whereas the
      // add-input-and-output resolution gives s1 for the same context.
      if(context instanceof Context_ActionStateState)
        return ((Context_ActionStateState)context).getTgtState();
      else if(context instanceof Context_ActionState)
        return ((Context_ActionState)context).getState();
      
      return "";
    }
}
