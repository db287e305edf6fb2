/*
 * Resolution for a non-conformant final transition that puts a new action before the final node.
 * getAction returns the fixed name "new action" whatever context is passed, and getState returns
 * an empty string.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;

import java.util.HashSet;

public class ResolutionType_InsertActionBeforeFinalNode extends BPM_OLC_ResolutionType {
    public ResolutionType_InsertActionBeforeFinalNode(InconsistencyType theTargetInconType)
    {
      super(theTargetInconType);
      this.name = "(RES8)InsertActionBeforeFinalNode";
      this.description = "Insert a new action before the final node.";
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
