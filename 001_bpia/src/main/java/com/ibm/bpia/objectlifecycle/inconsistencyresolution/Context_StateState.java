package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

/**
 * For the inconsistency NonCoveredTransition
 * it will record the source state and target state.
 */
public class Context_StateState extends BPM_OLC_Context
{
  /**
   * Both fields stay null until set, so the getters can return null.
   */
  private String srcState;
  private String tgtState;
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
  public String toString()
  {
    // Returns a fixed type label, not the state values.
    return "StateState";
  }
}
