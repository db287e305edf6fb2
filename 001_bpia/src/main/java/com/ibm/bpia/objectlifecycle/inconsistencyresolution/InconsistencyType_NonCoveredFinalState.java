package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionType;

import java.util.HashSet;

/**
 * The object life cycle contains a final state that is not covered in the process model.
 * Thus there must be at least one end node in the instance that is not connected via
 * an object flow edge to the action that sets the final state.
 */
public class InconsistencyType_NonCoveredFinalState extends InconsistencyType
{
  public InconsistencyType_NonCoveredFinalState()
  {
    this.name = "Non-covered final transition";
    // Cost 1, lower than the non-conformant types, which use 2.
    this.cost = 1;
    this.description = "The object life cycle contains a final transition that is not covered in the process model.";
    // Context_State holds a single state, with no action and no second state.
    this.context = new Context_State();
    this.canBeResolvedBy = new HashSet<ResolutionType>();
    
    // This is the only resolution type offered for this inconsistency.
    ResolutionType rt1 = new ResolutionType_InsertNewStopNode(this);
    canBeResolvedBy.add(rt1);
  }
  
  // for this inconsistency type, there is no such context that contains other context
  public boolean containedInContext(Context context) 
  {
    // Always false.
    boolean isContain = false;
    
    return isContain;
  }
}
