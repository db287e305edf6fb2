/*
 * Resolution for a non-covered transition that inserts a new alternative action; it carries no
 * side effects, and both getters return constants, "new action" and an empty state, without
 * touching the context.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;

import java.util.HashSet;

public class ResolutionType_InsertAlternativeAction extends BPM_OLC_ResolutionType {
    public ResolutionType_InsertAlternativeAction(InconsistencyType theTargetInconType)
    {
      super(theTargetInconType);
      this.name = "(RES10.2)InsertAlternativeAction";
      this.description = "Insert a new alternative action.";
      this.sideEffects = new HashSet<>();
    }
    
    public String getAction(Context context)
    {
      return "new action";
    }
    
    public String getState(Context context)
    {
      return "";
    }

}
