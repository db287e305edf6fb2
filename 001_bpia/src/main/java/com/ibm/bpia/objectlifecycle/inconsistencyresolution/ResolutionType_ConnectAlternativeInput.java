/*
 * Resolution offered for a non-covered transition that inserts an action wired in as an
 * alternative input. Neither getter reads its context: the action is always "new action" and the
 * state empty, so a null context is accepted.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;

import java.util.HashSet;

public class ResolutionType_ConnectAlternativeInput extends BPM_OLC_ResolutionType {
    public ResolutionType_ConnectAlternativeInput(InconsistencyType theTargetInconType)
    {
      super(theTargetInconType);
      this.name = "(RES10.3)ConnectAlternativeInput";
      this.description = "Insert an action whose input connected as an alternative input.";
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
