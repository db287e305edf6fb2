package com.ibm.bpia.bomanalysis;

/**
 * This class includes many options for the analysis. For example, in
 * processing an activity model, you may or may not want to include loop
 * construct nodes. Similarly, tracing of the activity model may traverse 
 * outside-in (data flow direction) or inside-out (nesting order reverse).   
 * 
 *
 */
public class AnalysisOptions {
	/**
	 * Both options default to true, so a new instance includes loop nodes and processes inside-out
	 * until a setter changes them.
	 */
	private boolean includeLoopNodes = true;
	private boolean processInsideOut = true;

	public boolean getIncludeLoopNodes() {
		return includeLoopNodes;
	}

	public void setIncludeLoopNodes(boolean flag) {
		includeLoopNodes = flag;
	}

	public boolean getProcessInsideOut() {
		return processInsideOut;
	}

	public void setProcessInsideOut(boolean flag) {
		processInsideOut = flag;
	}
}
