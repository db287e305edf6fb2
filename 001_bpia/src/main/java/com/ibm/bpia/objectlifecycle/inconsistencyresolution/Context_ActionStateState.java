package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

/**
 * Context of this type is for the inconsistency NonConformantTransition,
 * it records the action, the source and target states of defining an object state
 * change.
 */
public class Context_ActionStateState extends BPM_OLC_Context
{
  /**
   * All three fields stay null until set. The conditions pass them to equals as arguments, so a
   * null field never matches instead of throwing.
   */
  private String action;
  private String srcState;
  private String tgtState;
  public String getAction()
  {
    return action;
  }
  public void setAction(String action)
  {
    this.action = action;
  }
  public String getSrcState()
  {
    return srcState;
  }
  public void setSrcState(String srcState)
  {
    this.srcState = srcState;
  }
  public String getTgtState()
  {
    return tgtState;
  }
  public void setTgtState(String tgtState)
  {
    this.tgtState = tgtState;
  }
  
  @Override
  public String toString() {
    // Returns a fixed type label, not the field values, so every context of this type prints the
    // same.
    return "ActionStateState";
  }
}
