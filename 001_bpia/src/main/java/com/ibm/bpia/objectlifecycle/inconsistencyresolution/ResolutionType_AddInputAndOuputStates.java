/*
 * Resolution that adds a new input state and a new output state, created by the non-covered
 * transition type with no side effects. Its getters read the action and the source state from
 * action-based contexts only.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;

import java.util.HashSet;

public class ResolutionType_AddInputAndOuputStates extends BPM_OLC_ResolutionType {
    public ResolutionType_AddInputAndOuputStates(InconsistencyType theTargetInconType)
    {
      super(theTargetInconType);
      this.name = "(RES9)AddInputAndOuputStates";
      this.description = "add a new input state and a new output state.";
      this.sideEffects = new HashSet<>();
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
      // The state-state context used by that inconsistency type extends neither action-based
      // context, so for it both getters return the empty string.
      if(context instanceof Context_ActionStateState)
        return ((Context_ActionStateState)context).getSrcState();
      else if(context instanceof Context_ActionState)
        return ((Context_ActionState)context).getState();
      
      return "";
    }
}
