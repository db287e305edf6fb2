/*
 * Base for both tree node kinds: holds a fixed depth and a safety status that starts as an empty
 * string and is later set to one of these four values.
 */
package com.ibm.bpia.inconsistencyresolutionfrmwrk.resolutioncycledetection;

public abstract class ResolutionTreeNode {

	public static final String GLOBALLY_SAFE = "globally-safe";
	public static final String GLOBALLY_UNSAFE = "globally-unsafe";
	public static final String SAFE = "safe";
	public static final String SAFETY_UNKNOWN = "safety-unknown";
	
	private String safetyStatus;
	private int depth;

	public ResolutionTreeNode(int depth) {
		this.depth = depth;
		safetyStatus = "";	
	}

	public String getSafetyStatus() {
		return safetyStatus;
	}

	public void setSafetyStatus(String safetyStatus) {
		this.safetyStatus = safetyStatus;
	}

	public int getDepth() {
		return depth;
	}

}
