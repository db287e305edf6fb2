package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionType;

import java.util.HashSet;

/**
 * There are two cases that can result in a channel in which a finalstate
 * is not legal: First, the last action executed in the definition
 * of an instance is not conformant to OLC; Second, at least one of
 * the last actions received is not conformant to the OLC.
 */
public class InconsistencyType_NonConformantLastState extends InconsistencyType
{
  public InconsistencyType_NonConformantLastState()
  {
    this.name = "Non-conformant final transition";
    // Cost 2, as for the other non-conformant types.
    this.cost = 2;
    this.context = new Context_ActionState();
    this.description = "An object reaches an illegal last state in the process with respect to the object life cycle.";
    // A HashSet keeps no insertion order, so adding the three resolution types in sequence implies
    // no ranking.
    this.canBeResolvedBy = new HashSet<ResolutionType>();
    
    // RemoveOutputState and RemoveOutputPin are also offered for the non-conformant transition.
    // Each gets its own instance bound to this type.
    ResolutionType rt1 = new ResolutionType_RemoveOutputState(this);
    canBeResolvedBy.add(rt1);
    ResolutionType rt2 = new ResolutionType_RemoveOutputPin(this);
    canBeResolvedBy.add(rt2);
    ResolutionType rt3 = new ResolutionType_InsertActionBeforeFinalNode(this);
    canBeResolvedBy.add(rt3);
  }
  
    
  // for this inconsistency type, there is no such context that contains other context
  public boolean containedInContext(Context context) 
  {
    // Always false.
    boolean isContain = false;
    
    return isContain;
  }
  
  
}
