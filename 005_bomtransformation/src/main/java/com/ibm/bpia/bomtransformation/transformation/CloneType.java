package com.ibm.bpia.bomtransformation.transformation;

/**
 * CloneType is an enumeration-like class that refines the recursion behavior.
 * For every reference in a process (flow aware), the transformation can either
 * 1. never clone that reference
 * 2. clone that reference if the reference was already used before, or
 * 3. always clone that reference
 * 
 */
@SuppressWarnings("javadoc")
public final class CloneType {
	
	/**
	 * These codes are stored in cloneType and matched by the tests and toString below.
	 */
	public static int CLONE_NEVER = 0;
	public static int CLONE_ONCE = 1;
	public static int CLONE_ALWAYS = 2;
	
	private int cloneType = -1;
	
	/**
	 * Private, so instances come only from the factories below.
	 */
	private CloneType(int type) {
		cloneType = type;
	}
	
	/**
	 * Tests if this CloneType is CLONE_NEVER
	 * @return true, if this CloneType is CLONE_NEVER, and false otherwise
	 */
	public boolean isCloneNever() {
		// Each test compares only the int code, so two instances with the same code answer alike.
		boolean flag = false;
		if(cloneType == CLONE_NEVER)
			flag = true;
		return flag;
	}

	/**
	 * Tests if this CloneType is CLONE_ONCE
	 * @return true, if this CloneType is CLONE_ONCE, and false otherwise
	 */
	public boolean isCloneOnce() {
		boolean flag = false;
		if(cloneType == CLONE_ONCE)
			flag = true;
		return flag;
	}

	/**
	 * Tests if this CloneType is CLONE_ALWAYS
	 * @return true, if this CloneType is CLONE_ALWAYS, and false otherwise
	 */
	public boolean isCloneAlways() {
		boolean flag = false;
		if(cloneType == CLONE_ALWAYS)
			flag = true;
		return flag;
	}
	
	/**
	 * The string represenation of this CloneType
	 * @return the string represenation of this CloneType
	 */
	public String toString() {
		// Yields, for example, "CloneType once"; an unknown code leaves just "CloneType ".
		String text = "CloneType ";
		
		if(cloneType == CLONE_NEVER)
			text += "never";
		else if(cloneType == CLONE_ONCE)
			text += "once";
		else if(cloneType == CLONE_ALWAYS)
			text += "always";
		
		return text;
	}

	private static CloneType cloneOnce = null;
	
	/**
	 * Creates a CloneType CLONE_ONCE. Multiple calls of this
	 * method give back the same instance.
	 * @return the CloneType CLONE_ONCE
	 */
	public static CloneType createCloneTypeForCloneOnce() {
		if(cloneOnce == null)
			cloneOnce = new CloneType(CLONE_ONCE);
		return cloneOnce;
	}
	
	private static CloneType cloneNever = null;
	/**
	 * Creates a CloneType CLONE_NEVER. Multiple calls of this
	 * method give back the same instance.
	 * @return the CloneType CLONE_NEVER
	 */
	public static CloneType createCloneTypeForCloneNever() {
		if(cloneNever == null)
			cloneNever = new CloneType(CLONE_NEVER);
		return cloneNever;
	}
	
}
