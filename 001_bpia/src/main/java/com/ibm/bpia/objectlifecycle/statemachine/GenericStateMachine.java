package com.ibm.bpia.objectlifecycle.statemachine;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The initial and final pseudo states live in their own fields, not in states; transitions to and
 * from them still go into transitions.
 */
public class GenericStateMachine 
{

	protected Set states;
	protected Set transitions;
	protected InitialState initialState;
	protected FinalState finalState;
	
	public static final String INITIAL_TRANSITION_NAME = "InitialTransition";
	public static final String FINAL_TRANSITION_NAME = "FinalTransition";
	public static final String INITIAL_FINAL_TRANSITION_NAME = "InitialFinalTransition";
	
	public static final String INITIAL_STATE_NAME = "InitialState";
	public static final String FINAL_STATE_NAME = "FinalState";
	
	public GenericStateMachine ()
	{
		states = new HashSet();
		transitions = new HashSet();
	}

	public Set getStates() 
	{
		return states;
	}

	/**
	 * Stores the caller's set itself, so later additions through this machine land in that set.
	 */
	public void setStates(Set theStates) 
	{
		this.states = theStates;
	}

	public Set getTransitions() 
	{
		return transitions;
	}

	public void setTransitions(Set theTransitions) 
	{
		this.transitions = theTransitions;
	}
	
	public InitialState getInitialState() 
	{
		return initialState;
	}

	public void setInitialState(InitialState theInitialState) 
	{
		this.initialState = theInitialState;
	}

	public FinalState getFinalState() 
	{
		return finalState;
	}

	public void setFinalState(FinalState finalState) 
	{
		this.finalState = finalState;
	}

	/**
	 * Get the set of all transitions from the specified state
	 * @param state The source state of the transitions searched for
	 * @return A <code>Set</code> containing all transitions which make the state the source state
	 */
	public Set getTransitionsFromState (GenericState state)
	{
		// A null state gives null rather than an empty set; otherwise the result is a new set, so
		// changing it leaves the machine untouched.
		if (state == null) return null;
		
		Set transitions = new HashSet();
		Iterator transIt = getTransitions().iterator();
		while (transIt.hasNext())
		{
			Transition trans = (Transition) transIt.next();
			GenericState srcState = trans.getSource();
			if (srcState.equals(state)) transitions.add(trans);		
		}
		
		return transitions;
	}
	
	/**
	 * Get the set of all transitions to the specified state
	 * @param state The target state of the transitions searched for
	 * @return A <code>Set</code> containing all transitions which make the state the target state
	 */
	public Set getTransitionsToState (GenericState state)
	{
		if (state == null) return null;
		
		Set transitions = new HashSet();
		Iterator transIt = getTransitions().iterator();
		while (transIt.hasNext())
		{
			Transition trans = (Transition) transIt.next();
			GenericState tgtState = trans.getTarget();
			if (tgtState.equals(state)) transitions.add(trans);		
		}
		
		return transitions;
	}
	
	/**
	 * Get the set of all transitions with the given name
	 * @param name The transition name to search for
	 * @return A <code>Set</code> of transitions
	 */
	public Set getTransitionsWithName (String name)
	{
		if (name == null) return null;
		
		Set transitions = new HashSet();
		Iterator it = this.transitions.iterator();	
		while (it.hasNext())
		{
			Transition tran = (Transition) it.next();
			// skip the transition whose name is null
			if (tran.getName() != null && tran.getName().equals(name))
				// add the transition to the transitions set
				transitions.add(tran);			
		}
		
		return transitions;
	}
	
	/**
	 * Check whether a transition is an initial transition (a transition from the initial state)
	 * @param tran The transition to check
	 * @return <code>true</code> if it is an initial transition, <code>false</code> otherwise
	 */
	public boolean isInitialTransition (Transition tran)
	{
		// A null transition is never an initial transition, even while initialState is still null.
		if (tran == null) return false;
		
		// Compares by identity, not equals, so only a transition leaving this machine's own
		// InitialState object counts.
		if (tran.getSource() == this.initialState) return true;
		else return false;
	}
	
	/**
	 * Check whether a transition is a final transition (a transition to the final state)
	 * @param tran The transition to check
	 * @return <code>true</code> if it is a final transition, <code>false</code> otherwise
	 */
	public boolean isFinalTransition (Transition tran)
	{
		if (tran == null) return false;
		
		if (tran.getTarget() == this.finalState) return true;
		else return false;
	}
	
	/**
	 * True when some transition with this name starts anywhere other than the initial state.
	 */
	public boolean hasNonInitialTransitions (String tranName)
	{
		if (tranName == null) return false;
		
		Set<Transition> trans = this.transitions;
		for (Transition t : trans)
		{
			if (tranName.equals(t.getName()) && !this.isInitialTransition(t)) return true;
		}
		return false;
	}
	
	public String getUniqueTransitionName (String tranName)
	{
		if (tranName == null) return null;
		
		// Numbering starts at 2 and stops at the first unused name: with only "Ship:2" taken,
		// "Ship" yields "Ship:3". The bare name is never returned.
		int i = 2;
		String newName;
		while (true)
		{
			newName = tranName + ":" + i;
			// check if a transition with the same name exists
			// if one exists, the name is NOT Unique
			if (getTransitionsWithName(newName) == null || getTransitionsWithName(newName).size() == 0)
			{
				return newName;
			}
			else i++;
		}
	}
	

	/**
	 * Check whether the <code>Transition</code> has a default name,
	 * e.g., InitialTransition or FinalTransition
	 * @param tran Transition to check
	 * @return true - if the name of the transition is InitialTransition or FinalTransition;
	 * false - otherwise
	 */
	public boolean hasDefaultTransitionName (Transition tran)
	{
		if (tran == null) return false;
		
		// InitialFinalTransition is not treated as a default name here.
		if (tran.getName().equals(INITIAL_TRANSITION_NAME) ||
				tran.getName().equals(FINAL_TRANSITION_NAME))
			return true;
		else return false;
	}
	
}
