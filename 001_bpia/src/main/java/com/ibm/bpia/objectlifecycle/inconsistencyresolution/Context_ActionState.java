package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

/**
 * Context of this type is for inconsistency of FirstState.1 or LastState.1,
 * it records the action and state for creating, in particular, for first state
 * inconsistency, the state is the value of the outgoing pin from the
 * creating action (resp. for last state inconsistency is the incoming
 * state of the final node).
 */
public class Context_ActionState extends BPM_OLC_Context
{
  /**
   * Both fields stay null until set, so the getters can return null.
   */
  private String action;
  private String state;

  public String getAction()
  {
    return action;
  }
  public void setAction(String theAction)
  {
    action = theAction;
  }
  public String getState()
  {
    return state;
  }
  public void setState(String theState)
  {
    state = theState;
  }
  @Override
  public String toString() {
	  // Returns a fixed type label, not the field values, so every context of this type prints the
	  // same.
	  return "ActionState";
  }
}
