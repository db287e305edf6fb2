/*
 * Describes how one activity uses one object: the input and output parameters with their states,
 * the pin pattern saying whether the activity creates the object or moves it between states, and
 * the parent process it sits in. ActivityUsingObjects groups these per object, and ObjectUsageUtil
 * compares their parameters' states to match activities.
 */
package com.ibm.bpia.objectlifecycle.objectusage;

import java.util.Set;

public class ActivityUsingObj extends GenericActivity {
	/**
	 * Starts as UNDEFINED until a setter assigns one of the constants below.
	 */
	private int pinPattern = -1;
	private String parentProcessName;
	private String parentProcessType;
	
	// possible values
	public static final int UNDEFINED = -1;
	public static final int CREATION = 0;
	public static final int TRANSITION = 1;
	public static final int NO_TRANSITION = 2;
	
	private InputParameter inputParameter;
	private OutputParameter outputParameter;
	private ObjectUsed object ;
	
	public int getPinPattern() {
		return pinPattern;
	}
	public void setPinPattern(int pinPattern) {
		this.pinPattern = pinPattern;
	}
	public InputParameter getInputParameter() {
		return inputParameter;
	}
	public void setInputParameter(InputParameter theInputParameter) {
		this.inputParameter = theInputParameter;
	}
	public OutputParameter getOutputParameter() {
		return outputParameter;
	}
	public void setOutputParameter(OutputParameter theOutputParameter) {
		this.outputParameter = theOutputParameter;
	}
	public ObjectUsed getObject() {
		return object;
	}
	public void setObject(ObjectUsed theObject) {
		this.object = theObject;
	}
	public String getParentProcessName() {
		return parentProcessName;
	}
	public void setParentProcessName(String parentProcessName) {
		this.parentProcessName = parentProcessName;
	}
	public String getParentProcessType() {
		return parentProcessType;
	}
	public void setParentProcessType(String parentProcessType) {
		this.parentProcessType = parentProcessType;
	}
	/**
	 * Joins name and type with a colon, so "Ship" and "Sub" give "Ship:Sub"; an unset field
	 * appears as "null".
	 */
	public String getParentProcessDescription(){
		return parentProcessName+":"+parentProcessType;
	}
	/**
	 * True as soon as any one output state is final; an activity with no output parameter never
	 * counts.
	 */
	@Override
	public boolean hasOutputParametersInFinalStates() {
		if (outputParameter==null) return false;
		Set<State> states=outputParameter.getInState();
		for (State s : states)
			if (s.isFinal()) return true;
		return false;
	}


}
