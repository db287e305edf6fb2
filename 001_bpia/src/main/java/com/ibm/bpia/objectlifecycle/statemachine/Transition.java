/*
 * Directed, named edge between two states, which also carries its parent processes through its
 * ProcessChild superclass.
 */
package com.ibm.bpia.objectlifecycle.statemachine;

public class Transition extends ProcessChild
{
	
	/*
	 * the transition's source and target state
	 */
	private GenericState source;
	private GenericState target;
	
	/*
	 * The transition name
	 */
	private String name;

	public GenericState getSource() 
	{
		return source;
	}

	public void setSource(GenericState theSource) 
	{
		this.source = theSource;
	}

	public GenericState getTarget() 
	{
		return target;
	}

	public void setTarget(GenericState theTarget) 
	{
		this.target = theTarget;
	}

	public String getName() 
	{
		return name;
	}

	public void setName(String theName) 
	{
		this.name = theName;
	}
	
	/**
	 * Only stores the references. The caller must also add the transition to the source's outgoing
	 * set, the target's incoming set and the machine's transition set, as SimpleStateMachine does.
	 */
	public Transition (GenericState srcState, GenericState tgtState, String transName)
	{
		super();
		source = srcState;
		target = tgtState;
		name = transName;
	}
	
	
	
}
