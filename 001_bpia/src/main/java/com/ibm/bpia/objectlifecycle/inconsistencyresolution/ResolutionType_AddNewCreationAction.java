/*
 * Resolution adding a new creation action for a non-covered initial transition; it ignores the
 * context, reports the fixed action name "new action" and an empty state, and declares no side
 * effects.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;

import java.util.HashSet;

public class ResolutionType_AddNewCreationAction extends BPM_OLC_ResolutionType {
    public ResolutionType_AddNewCreationAction(InconsistencyType theTargetInconType)
    {
      super(theTargetInconType);
      this.name = "(RES12)AddNewCreationAction";
      this.description = "Add a new creation action.";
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
