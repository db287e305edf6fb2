/*
 * Holds one finding produced when life cycles are compared: an error type code, the kind and name
 * of the element affected, the life cycle it came from, a message, and a warning flag, plus action
 * and state name fields. It is a plain mutable holder. Its defaults are error type OTHER, empty
 * strings and not a warning. elementType defaults to 0, which matches none of the element type
 * constants.
 */
package com.ibm.bpia.objectlifecycle.subplugins.validate;

/**
 * Wrapper class for a consistency error in an Object Life Cycle.
 */
public class ValidationError {

	/**
	 * These are error type codes 0 to 10. ObjectLifeCycleValidator sets only the four INCONSISTENT
	 * codes, 0 to 3.
	 */
	public static final int INCONSISTENT_STATES = 0;
	public static final int INCONSISTENT_TRANSITIONS = 1;
	public static final int INCONSISTENT_INITIAL_TRANSITIONS = 2;
	public static final int INCONSISTENT_FINAL_TRANSITIONS = 3;
	public static final int OTHER = 4;
	public static final int NON_CONFORMANT_TRANSITION = 5;
	public static final int NON_CONFORMANT_FIRST = 6;
	public static final int NON_CONFORMANT_LAST = 7;
	public static final int NON_COVERED_TRANSITION = 8;
	public static final int NON_COVERED_INITIAL = 9;
	public static final int NON_COVERED_FINAL = 10;

	/**
	 * Element types use 20 to 22, a range apart from the error type codes.
	 */
	public static final int STATE = 20;
	public static final int TRANSITION = 21;
	public static final int UNKNOWN_ELEMENT = 22;

	private int errorType = OTHER;
	private String message = "";
	private String elementName = "";
	private int elementType;
	private String parentName = "";
	/**
	 * The validator sets this to true only for missing initial and final transitions.
	 */
	private boolean isWarning = false;
	private String actionName = "";
	private String stateNames = "";

	public int getErrorType() {
		return errorType;
	}

	public void setErrorType(int type) {
		errorType = type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String msg) {
		message = msg;
	}

	public String getElementName() {
		return elementName;
	}

	public void setElementName(String name) {
		elementName = name;
	}

	public int getElementType() {
		return elementType;
	}

	public void setElementType(int type) {
		elementType = type;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parent) {
		parentName = parent;
	}

	public boolean isWarning() {
		return isWarning;
	}

	public void setWarning(boolean warning) {
		isWarning = warning;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public String getStateNames() {
		return stateNames;
	}

	public void setStateNames(String stateNames) {
		this.stateNames = stateNames;
	}

}
