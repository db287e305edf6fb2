package com.ibm.bpia.objectlifecycle.statemachine;

/**
 * Represents a "regular" (concrete) state in the state machine
 */
public class State extends GenericState {
	
	/*
	 * the name of the state
	 */
	private String name;

	/**
	 * Lookups in SimpleStateMachine match states by this exact name.
	 */
	public String getName() 
	{
		return name;
	}

	public void setName(String theName) 
	{
		this.name = theName;
	}
}
