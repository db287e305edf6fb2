package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionType;

import java.util.HashSet;

/**
 * The object life cycle contains an initial state that is not covered in the process model.
 * It results in either of the two cases:
 * First, there is an end node having the object name that is not connected to any action,
 * Second, there is at least one action setting the object name parameter without any input states,
 * thus the creation of that object is not known in the underlying object lifecycle.
 */
public class InconsistencyType_NonCoveredInitialState extends InconsistencyType
{
  public InconsistencyType_NonCoveredInitialState()
  {
    this.name = "Non-covered initial transition";
    // Cost 1, as for the other non-covered types.
    this.cost = 1;
    this.description = "The object life cycle contains an intial transition that is not covered in the process model.";
    // Context_State carries only a state, so AddNewCreationAction, which ignores its context, fits
    // it.
    this.context = new Context_State();
    // A HashSet keeps no insertion order, so the two resolution types have no ranking.
    this.canBeResolvedBy = new HashSet<ResolutionType>();
    ResolutionType rt1 = new ResolutionType_AddFirstState(this);
    canBeResolvedBy.add(rt1);
    ResolutionType rt2 = new ResolutionType_AddNewCreationAction(this);
    canBeResolvedBy.add(rt2);
  }
  
  // for this inconsistency type, there is no such context that contains other context
  public boolean containedInContext(Context context) 
  {
    // Always false.
    boolean isContain = false;
    
    return isContain;
  }
}
