/*
 * Output-side counterpart for a non-covered transition, registered by the same inconsistency type
 * as the alternative-input resolution. Its getters ignore the context and return "new action" and
 * an empty state, and its side-effect set stays empty.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;

import java.util.HashSet;

public class ResolutionType_ConnectAlternativeOutput extends BPM_OLC_ResolutionType {
    public ResolutionType_ConnectAlternativeOutput(InconsistencyType theTargetInconType)
    {
      super(theTargetInconType);
      this.name = "(RES10.4)ConnectAlternativeOutput";
      this.description = "Insert an action whose input connected as an alternative output.";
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
