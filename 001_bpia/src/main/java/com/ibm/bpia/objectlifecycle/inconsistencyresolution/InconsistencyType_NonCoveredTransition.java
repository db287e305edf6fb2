package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionType;

import java.util.HashSet;

/**
 * A transition in the object life cycle is not covered by the process model.
 * It means no induced state change matches this transition.
 *<p>
 * In each resolution type, it is necessary to check if it should be applied
 * to both action with single input and single output, and other actions.
 */
public class InconsistencyType_NonCoveredTransition extends InconsistencyType
{
  public InconsistencyType_NonCoveredTransition()
  {
    this.name = "Non-covered transition";
    this.description = "A transition in the object life cycle is not covered by the process model.";
    // Cost 1, as for the other non-covered types.
    this.cost = 1;
    // Context_StateState carries no action. The three resolution types that reuse "new action" do
    // not read the context.
    this.context = new Context_StateState();
    // A HashSet keeps no insertion order, so the numbering rt1 to rt5 implies no ranking.
    this.canBeResolvedBy = new HashSet<ResolutionType>();
    ResolutionType rt1 = new ResolutionType_AddInputAndOuputStates(this);
    canBeResolvedBy.add(rt1);
    ResolutionType rt2 = new ResolutionType_ReplaceEdgeByAction(this);
    canBeResolvedBy.add(rt2);
    ResolutionType rt3 = new ResolutionType_InsertAlternativeAction(this);
    canBeResolvedBy.add(rt3);
    ResolutionType rt4 = new ResolutionType_ConnectAlternativeInput(this);
    canBeResolvedBy.add(rt4);
    ResolutionType rt5 = new ResolutionType_ConnectAlternativeOutput(this);
    canBeResolvedBy.add(rt5);
  }

  
  // for this inconsistency type, there is no such context that contains other context
  public boolean containedInContext(Context context) 
  {
    // Always false.
    boolean isContain = false;
    
    return isContain;
  }
}
