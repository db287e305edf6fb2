package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionType;

import java.util.HashSet;

/**
 * A transition induced in the process model is not defined in the object life cycle.
 * Thus either the output/input state or the action itself are incorrect.
 * <p>
 * In each resolution type, it is necessary to check if it should be applied
 * to both action with single input and single output, and other actions.
 */
public class InconsistencyType_NonConformantTransition extends InconsistencyType
{
  public InconsistencyType_NonConformantTransition()
  {
    this.name = "Non-conformant transition";
    this.description = "A transition induced in the process model is not defined in the object life cycle.";
    // Cost 2, as for the other non-conformant types.
    this.cost = 2;
    // Context_ActionStateState is the only context type the side-effect conditions accept. Any
    // other kind makes them all return false.
    this.context = new Context_ActionStateState();
    // A HashSet keeps no insertion order, so the numbering rt1 to rt6 implies no ranking.
    this.canBeResolvedBy = new HashSet<ResolutionType>();
    
    ResolutionType rt1 = new ResolutionType_RemoveInputState(this);
    canBeResolvedBy.add(rt1);
    ResolutionType rt2 = new ResolutionType_RemoveOutputState(this);
    canBeResolvedBy.add(rt2);
    ResolutionType rt3 = new ResolutionType_RemoveAction(this);
    canBeResolvedBy.add(rt3);
    ResolutionType rt4 = new ResolutionType_RemoveInputPinAndOutputPin(this);
    canBeResolvedBy.add(rt4);
    ResolutionType rt5 = new ResolutionType_RemoveInputPin(this);
    canBeResolvedBy.add(rt5);
    ResolutionType rt6 = new ResolutionType_RemoveOutputPin(this);
    canBeResolvedBy.add(rt6);
  }
  
  
  // for this inconsistency type, there is no other context that contains it
  public boolean containedInContext(Context context) 
  {
    // Always false, so no other context ever absorbs this inconsistency.
    boolean isContain = false;
    
    return isContain;
  }
  
}
