package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionType;

import java.util.HashSet;

/**
 * An object is created or received in an illegal state with respect to the object life cycle.
 * In case that the first induced transitions are nonconformant, thus the creation
 * or receipt is incorrect, because the first transition is not legal in OLC.
 */
public class InconsistencyType_NonConformantFirstState extends InconsistencyType
{
  public InconsistencyType_NonConformantFirstState()
  {
    this.name = "Non-conformant initial transition";
    // Cost 2, as for every non-conformant type here. The non-covered types use 1.
    this.cost = 2;
    this.description = "An object is created or received in an illegal state with respect to the object life cycle.";
    // This Context_ActionState is the context kind the resolution types receive for this
    // inconsistency.
    this.context = new Context_ActionState();
    // A HashSet keeps no insertion order, so the order of the add calls does not fix the order of
    // the resolution types.
    this.canBeResolvedBy = new HashSet<ResolutionType>();
    ResolutionType rt1 = new ResolutionType_PreInsertAction(this);
    canBeResolvedBy.add(rt1);
    ResolutionType rt2 = new ResolutionType_PostInsertAction(this);
    canBeResolvedBy.add(rt2);
  }
  
  // for this inconsistency type, there is no such context that contains other context
  public boolean containedInContext(Context context) {
      // Always false.
      boolean isContain = false;
      
      return isContain;
  }
}
