package com.ibm.bpia.objectlifecycle.statemachine;

import com.ibm.bpia.objectlifecycle.ui.views.TransformationWarning;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Represents a simple state machine.
 * The state machine:
 * - Possesses an initial state and a final state in accordance to the state machine definition.
 *   However, transitions to and from the initial/final states are not always drawn.
 * - Every state following from the initial state MUST have an entry transition from the initial state.
 *   There MAY exist transitions from any state to the final state.
 * - If multiple processes are related to an object, and thus this state machine reflects multiple 
 *   different but concurrent lifecycles, then an object "object-process" pair must also be provided.
 * - Every state has a name.
 * - all states have meaningful names.
 * - The set of states is exactly the set of incoming/outgoing transitions source/target
 * - All states in the statemachine but the initialState must have at least one incoming transition;
 *    the initialState must have no incoming transition.
 * - All states in the statemachine but the finalState must have at least one outgoing transition;
 *    the finalState must have no outgoing transition.
 * - all <code>Transition</code> given
 *   - must possess a name to identify the trigger event
 *   - must possess references to a source and target <code>State</code>.
 */
public class SimpleStateMachine extends GenericStateMachine {
	/*
	 * the name of the object whose lifecycle is modeled by this state machine
	 */
	private String objectName;
	
	/*
	 * the type of the object whose lifecycle is modeled by this state machine - a class
	 */
	private String objectType;
	
	/*
	 * whether the SM relates to one or many processes, or to processes in general
	 */
	private int lifeCycleType;
	/**
	 * Values for lifeCycleType; the setter does not check them, and a new machine starts as OTHER.
	 */
	public static final int END_TO_END   = 0;
	public static final int ONE_PROCESS  = 1;
	public static final int MANY_PROCESSES = 2;
	public static final int OTHER = 3;
		
	/*
	 * a list of the related processes if appropriate (in case of multiple related processes)
	 */
	private List relatedProcesses;
	
	private List transformationWarnings;
		
	/**
	 * Get the lifecycle type
	 * @return state machine's lifeCycleType
	 * Supported constants: 
	 *    SimpleStateMachine.MANY_PROCESSES
	 *    SimpleStateMachine.ONE_PROCESS
	 *    SimpleStateMachine.END_TO_END
	 *    SimpleStateMachine.OTHER
	 */
	public int getLifeCycleType() {
		return lifeCycleType;
	}

	/**
	 * Set the lifecycle type
	 * @param theLifeCycleType
	 *    Lifecycle type is one of: 
	 *    SimpleStateMachine.MANY_PROCESSES
	 *    SimpleStateMachine.ONE_PROCESS
	 *    SimpleStateMachine.END_TO_END
	 *    SimpleStateMachine.OTHER
	 */
	public void setLifeCycleType(int theLifeCycleType) {
		this.lifeCycleType = theLifeCycleType;
	}

	/**
	 * Get the list of related processes
	 * @return state machine's relatedProcesses
	 */
	public List getRelatedProcesses() {
		return relatedProcesses;
	}

	/**
	 * Set the list of related processes
	 * @param theRelatedProcesses
	 */
	public void setRelatedProcesses(List theRelatedProcesses) {
		this.relatedProcesses = theRelatedProcesses;
	}

	public SimpleStateMachine ()
	{
		super();
		this.lifeCycleType = OTHER;
		// The initial and final states stay null until a transition or addInitialAndFinalStates
		// needs them.
		this.initialState = null;	
		this.transformationWarnings = new ArrayList();
	}
	
	/**
	 * Get the name of the object whose lifecycle is modeled by this state machine
	 * @return state machine's objectName
	 */
	public String getObjectName() 
	{
		return objectName;
	}

	/**
	 * Set the name of the object whose lifecycle is modeled by this state machine
	 * @param theName
	 */
	public void setObjectName(String theName) 
	{
		this.objectName = theName;
	}
	
	/**
	 * Get the type of the object whose lifecycle is modeled by this state machine
	 * @return objectType
	 */
	public String getObjectType() 
	{
		return objectType;
	}

	/**
	 * Set the type of the object whose lifecycle is modeled by this state machine
	 * @param theObjectType
	 */
	public void setObjectType(String theObjectType) 
	{
		this.objectType = theObjectType;
	}

	
	/**
	 * Get a "unique" name for this SM
	 * Two state machines that have the same unique name are essentially same, i.e.,
	 * have identical states and transitions.
	 * @return a uniqueName
	 */
	public String getUniqueName()
	{
		// With type "Order", name "PO" and related processes ["Buy", "Ship"] this gives
		// "Order_PO_Buy_Ship"; related processes must be Strings.
		String uniqueName = objectType + "_" + objectName;
		if (relatedProcesses == null) return uniqueName;
					Iterator it = relatedProcesses.iterator();
					while (it.hasNext())
					{						
						uniqueName += "_" + (String) it.next();
					}
					return uniqueName;
	}
		
	/**
	 * Adds an initial transition from the <code>InitialState</code> to an 'entry' state,
	 * using the given state name
	 * @param tgtStateName Name of the state to transition to
	 * @param transName Name to use for the transition
	 */
	public void addInitialTransition (String tgtStateName, String transName)
	{
		if (tgtStateName == null) return;
		
		// Created on first use, so every initial transition shares one InitialState object, which
		// isInitialTransition relies on.
		if (initialState == null) initialState = new InitialState();
		
		// A missing target state is created and registered, so callers may name states before
		// adding them.
		State tgtState = getState(tgtStateName);
		if (tgtState == null)
		{
			tgtState= new State();
			tgtState.setName(tgtStateName);
			states.add(tgtState);
		}
		
		// Transition has no equals of its own, so repeated calls with the same names add separate,
		// duplicate transitions.
		Transition newTrans = new Transition(initialState, tgtState, transName);
		// The transition is linked at both ends and in the machine; lookups here scan only the
		// machine's set, while the well-formedness passes read the states' incoming and outgoing
		// sets.
		initialState.getOutgoing().add(newTrans);
		tgtState.getIncoming().add(newTrans);
		getTransitions().add(newTrans);
	}
	
	/**
	 * Adds an initial transition from the <code>InitialState</code> to an 'entry' state,
	 * using the given state name and the default name for an initial transition.
	 * @param tgtStateName Name of the state to transition to
	 */
	public void addInitialTransition (String tgtStateName)
	{
		addInitialTransition (tgtStateName, INITIAL_TRANSITION_NAME);
	}
	
	/**
	 * Adds a final transition to the <code>FinalState</code> from an 'exit' state,
	 * using the given state name and the default name for an final transition.
	 * @param srcStateName Name of the state transitioning from
	 */
	public void addFinalTransition (String srcStateName)
	{
		if (srcStateName == null) return;
		
		State srcState = getState(srcStateName);
		if (srcState == null)
		{
			srcState= new State();
			srcState.setName(srcStateName);
			states.add(srcState);
		}
		
		if (finalState == null) finalState = new FinalState();
		
		Transition newTrans = new Transition(srcState, finalState, FINAL_TRANSITION_NAME);
		srcState.getOutgoing().add(newTrans);
		finalState.getIncoming().add(newTrans);
		getTransitions().add(newTrans);
	}
	
	
	
	/**
	 * Get the state with the corresponding state name
	 * @param stateName The name to search by
	 * @return The state in the state machine
	 */
	public State getState (String stateName)
	{
		// Matches the first state with exactly this name; with duplicate names, which one wins
		// depends on the set's iteration order.
		if (stateName == null) return null;
		
		Iterator it = states.iterator();
		State currentState;
		while (it.hasNext())
		{		
			currentState = (State) it.next();
			if (currentState.getName().equals(stateName)) return currentState;
		}
		
		return null;
	}
	
	/**
	 * Get the transition whose source state has the source state name and
	 * target state has the target state name
	 * @param srcStateName
	 * @param tgtStateName
	 * @return Transition
	 */
	public Transition getTransition (String srcStateName, String tgtStateName)
	{
		if (srcStateName == null || tgtStateName == null) return null;
		
		Iterator transIt = getTransitions().iterator();
		while (transIt.hasNext())
		{
			Transition trans = (Transition) transIt.next();
			
			GenericState srcState = trans.getSource();
			GenericState tgtState = trans.getTarget();			
			// Only transitions between two regular states qualify, so initial and final
			// transitions are never returned here.
			if (srcState instanceof State & tgtState instanceof State)
			{
				if (((State)srcState).getName().equals(srcStateName) &&
						((State)tgtState).getName().equals(tgtStateName))
					return trans;
			}
		}
		
		return null;
	}
	
	/**
	 * Get the transition whose source state has the source state name and
	 * target state has the target state name,
	 * ignoring spaces when searching for the desired names
	 * @param srcStateName
	 * @param tgtStateName
	 * @return Transition
	 */
	public Transition getTransitionIgnoreSpace (String srcStateName, String tgtStateName)
	{
		if (srcStateName == null || tgtStateName == null) return null;
		
		Iterator transIt = getTransitions().iterator();
		while (transIt.hasNext())
		{
			Transition trans = (Transition) transIt.next();
			
			GenericState srcState = trans.getSource();
			GenericState tgtState = trans.getTarget();			
			if (srcState instanceof State & tgtState instanceof State)
			{
				// Spaces are stripped only from the stored names, so arguments must already be
				// space-free: "OrderPlaced" finds "Order Placed", but "Order Placed" does not.
				// Only the space character is removed.
				if (((State)srcState).getName().replaceAll(" ","").equals(srcStateName) &&
						((State)tgtState).getName().replaceAll(" ","").equals(tgtStateName))
					return trans;
			}
		}
		
		return null;
	}
	
	/**
	 * Get the initial transition which leads to the target state,
	 * using the given state name
	 * @param tgtStateName Name of the state to transition to
	 */
	public Transition getTransitionFromInitial (String tgtStateName)
	{
		if (tgtStateName == null) return null;
		
		Iterator transIt = getTransitions().iterator();
		while (transIt.hasNext())
		{
			Transition trans = (Transition) transIt.next();
			
			GenericState srcState = trans.getSource();
			GenericState tgtState = trans.getTarget();			
			// Any InitialState source counts here, checked by type rather than by identity with
			// initialState.
			if (srcState instanceof InitialState & tgtState instanceof State)
			{
				if (((State)tgtState).getName().equals(tgtStateName))
					return trans;
			}
		}
		
		return null;
	}
	
	/**
	 * Get the initial transition which leads to the target state,
	 * using the given state name, ignoring spaces
	 * @param tgtStateName Name of the state to transition to
	 */
	public Transition getTransitionFromInitialIgnoreSpace (String tgtStateName)
	{
		if (tgtStateName == null) return null;
		
		Iterator transIt = getTransitions().iterator();
		while (transIt.hasNext())
		{
			Transition trans = (Transition) transIt.next();
			
			GenericState srcState = trans.getSource();
			GenericState tgtState = trans.getTarget();			
			if (srcState instanceof InitialState & tgtState instanceof State)
			{
				if (((State)tgtState).getName().replaceAll(" ","").equals(tgtStateName))
					return trans;
			}
		}
		
		return null;
	}
	
	/**
	 * Get the final transition leading from the source state,
	 * using the source state name
	 * @param srcStateName Name of the source state
	 */
	public Transition getTransitionToFinal (String srcStateName)
	{
		if (srcStateName == null) return null;
		
		Iterator transIt = getTransitions().iterator();
		while (transIt.hasNext())
		{
			Transition trans = (Transition) transIt.next();
			
			GenericState srcState = trans.getSource();
			GenericState tgtState = trans.getTarget();			
			if (tgtState instanceof FinalState & srcState instanceof State)
			{
				if (((State)srcState).getName().equals(srcStateName))
					return trans;
			}
		}
		
		return null;
	}
	
	/**
	 * Get the final transition leading from the source state,
	 * using the source state name, ignoring spaces
	 * @param srcStateName Name of the source state
	 */
	public Transition getTransitionToFinalIgnoreSpace (String srcStateName)
	{
		if (srcStateName == null) return null;
		
		Iterator transIt = getTransitions().iterator();
		while (transIt.hasNext())
		{
			Transition trans = (Transition) transIt.next();
			
			GenericState srcState = trans.getSource();
			GenericState tgtState = trans.getTarget();			
			if (tgtState instanceof FinalState & srcState instanceof State)
			{
				if (((State)srcState).getName().replaceAll(" ","").equals(srcStateName))
					return trans;
			}
		}
		
		return null;
	}
	
	/**
	 * For every state that possesses no incoming transitions (or all its incoming transitions are self-loops),
	 * add a new initial transition which doesn't represent a change in the object
	 */
	public void addInitialStateAndTransitions()
	{
		Iterator stateIt = (Iterator) getStates().iterator();
		while (stateIt.hasNext())
		{
			State currentState = (State) stateIt.next();
			
			/*
			 * check if this state needs an initial transition, namely,
			 * whether it has no incoming transition at all or its all incoming transitions are self-loop
			 * self-loop represents no change of the object
			 */
			boolean needsInitialTran;
			
			// A state qualifies when it has no incoming transitions or only self-loops; one
			// incoming transition from another state, including an initial one, rules it out, so
			// running this twice adds nothing new.
			if (currentState.getIncoming() == null || currentState.getIncoming().size() == 0)
				needsInitialTran = true;
			else
			{
				needsInitialTran = true;
				Set<Transition> inTrans = currentState.getIncoming();
				for (Transition t : inTrans)
				{
					if (!t.getSource().equals(t.getTarget()))
					{
						needsInitialTran = false;
						break;
					}
				}
			}
			// Because this state is found by name, addInitialTransition adds no state, so the set
			// being iterated is not changed.
			if (needsInitialTran)
			{
				// log the warning
				// Warning: adding an initial transition to state currentState.getName() to obtain a well-formed state machine. 
				this.transformationWarnings.add(
						new TransformationWarning(currentState.getName(), this.objectType, "Warning: adding an initial transition to state " + currentState.getName() + " to obtain a well-formed state machine.")
						);
				
				
				System.out.println("Warning: adding an initial transition to state " + currentState.getName() + " to obtain a well-formed state machine.");
				
				// add an initial transition for this state
				this.addInitialTransition(currentState.getName());
			}	
		}
	}
	
	
	/**
	 * For every state that possesses no outgoing transitions,
	 * add a new final transition to the final state.
	 */
	public void addFinalStateAndTransitions()
	{
		Iterator stateIt = (Iterator) getStates().iterator();
		while (stateIt.hasNext())
		{
			// Unlike the initial pass, a self-loop counts as an outgoing transition, so a state
			// whose only exit is a self-loop gets no final transition. The added final transition
			// is outgoing, so a second pass adds nothing.
			State currentState = (State) stateIt.next();
			/*
			 * Check if this state needs a final transition.
			 * The state needs a final transition if it has no outgoing transitions at all
			 * 
			 */
						
			if (currentState.getOutgoing() == null || currentState.getOutgoing().size() == 0)
			{
				// log the warning
				// Warning: adding a final transition from state currentState.getName() to obtain a well-formed state machine.
				this.transformationWarnings.add(
						new TransformationWarning(currentState.getName(), this.objectType, "Warning: adding a final transition from state " + currentState.getName() + " to obtain a well-formed state machine.")
						);
				
				System.out.println("Warning: adding a final transition from state " + currentState.getName() + " to obtain a well-formed state machine.");
				
				// add a final transition for this state
				this.addFinalTransition(currentState.getName());
				
			}
		}
	}
	
	/**
	 * Get a set of all transitions from a state specified by name
	 * @param srcStateName Name of the source state
	 * @return A {@link Set} of {@link Transition}s whose source has the name <code>srcStateName</code>
	 */
	public Set getTransitionsFromState (String srcStateName)
	{
		// Overloads the GenericState version by name; null gives null, and no match gives an empty
		// set.
		if (srcStateName == null) return null;
		
		Set transitions = new HashSet();
		Iterator transIt = getTransitions().iterator();
		while (transIt.hasNext())
		{
			Transition trans = (Transition) transIt.next();
			
			GenericState srcState = trans.getSource();
			// Only regular states have names, so transitions from the initial state are never
			// included.
			if (srcState instanceof State &&
					((State)srcState).getName().equals(srcStateName))
				transitions.add(trans);
		}
		
		return transitions;
	}
	
	/**
	 * Get the name of the initial state,
	 * according to the default naming convention.
	 */
	public String getInitialStateName ()
	{
		// Parts are joined without separators: name "PO" and type "Order" give
		// "POOrderInitialState".
		return getObjectName() + getObjectType() + INITIAL_STATE_NAME;
	}
	
	/**
	 * Get the name of the final state,
	 * according to the default naming convention.
	 */
	public String getFinalStateName ()
	{
		return getObjectName() + getObjectType() + FINAL_STATE_NAME;
	}
	
	public void addInitialTransition(String tgtStateName, String transName, String parentProcessDescription) {
		if (tgtStateName == null) return;
		
		if (initialState == null) initialState = new InitialState();
		
		State tgtState = getState(tgtStateName);
		if (tgtState == null)
		{
			tgtState= new State();
			tgtState.setName(tgtStateName);
		} else {
			// The existing state leaves the set before its parent processes change and rejoins
			// after, so the set never holds an element that was changed in place.
			states.remove(tgtState); //remove existed one then add updated one
		}
		// The same description is recorded on the state and on the new transition.
		tgtState.addParentProcesses(parentProcessDescription);
		states.add(tgtState);
		
		Transition newTrans = new Transition(initialState, tgtState, transName);
		newTrans.addParentProcesses(parentProcessDescription);
		initialState.getOutgoing().add(newTrans);
		tgtState.getIncoming().add(newTrans);
		getTransitions().add(newTrans);
	}
	
	public void addTransition(String srcStateName, String tgtStateName, String transName, String parentProcessName) {
		
		if (srcStateName == null || tgtStateName == null) return;
		
		State srcState = getState(srcStateName);
		if (srcState == null)
		{
			srcState= new State();
			srcState.setName(srcStateName);
		} else {
			states.remove(srcState); //remove existed one then add updated one
		}
		srcState.addParentProcesses(parentProcessName);
		states.add(srcState);

		
		// Looked up after the source is re-added, so when both names are the same the self-loop
		// uses one state, which then receives the parent processes twice.
		State tgtState = getState(tgtStateName);
		if (tgtState == null)
		{
			tgtState= new State();
			tgtState.setName(tgtStateName);
		} else {
			states.remove(tgtState); //remove existed one then add updated one
		}
		tgtState.addParentProcesses(parentProcessName);
		states.add(tgtState);
		
		Transition newTrans = new Transition(srcState, tgtState, transName);
		newTrans.addParentProcesses(parentProcessName);
		srcState.getOutgoing().add(newTrans);
		tgtState.getIncoming().add(newTrans);
		getTransitions().add(newTrans);
	}
	
	//clean up the 'initial' transitions in SM
	public void cleanInitialTransitions(){
		// Initial transitions are found by name, so ones added with a custom name are left alone.
		Set<Transition> initialTransitions = this.getTransitionsWithName(SimpleStateMachine.INITIAL_TRANSITION_NAME);
		// initialTransitions is a separate set, so removing from transitions inside the loop does
		// not disturb the iteration.
		for(Transition transition : initialTransitions) {
			GenericState targetState = transition.getTarget();
			Set<Transition> toSameState = this.getTransitionsToState(targetState);
			for(Transition transition2 : toSameState) {
				if(!transition2.getName().equals(SimpleStateMachine.INITIAL_TRANSITION_NAME)) {
					// An initial transition is dropped when its target also has an incoming
					// transition with another name from a different state; self-loops alone keep
					// it.
					if(!transition2.getSource().equals(targetState)) {
						// the target also has a non-initial incoming transition from another state, remove this initial transition 
						transitions.remove(transition);
						transition.getSource().getOutgoing().remove(transition);
						targetState.getIncoming().remove(transition);
						break;
					}
				}
			}
		}
	}
	

	public List getTransformationWarnings() {
		return transformationWarnings;
	}
	
	public void addState(String displayName, String relatedProcesses) {
		// Adds or updates a state by name without creating any transitions.
		State state = getState(displayName);
		if (state == null)
		{
			state= new State();
			state.setName(displayName);
		} else {
			states.remove(state); //remove existed one then add updated one
		}
		state.addParentProcesses(relatedProcesses);
		states.add(state);
	}	
	
	/**
	 * Existing pseudo states are kept, so calling this again changes nothing.
	 */
	public void addInitialAndFinalStates() {
		if (initialState == null) initialState = new InitialState();		
		if (finalState == null) finalState = new FinalState();
	}	

	public void addInitialToFinalTransition(String description) {
		if (initialState == null) initialState = new InitialState();		
		if (finalState == null) finalState = new FinalState();
				
		// Each call adds a new transition, even if one from initial to final already exists.
		Transition newTrans = new Transition(initialState, finalState, INITIAL_FINAL_TRANSITION_NAME);
		newTrans.addParentProcesses(description);
		initialState.getOutgoing().add(newTrans);
		finalState.getIncoming().add(newTrans);
		getTransitions().add(newTrans);
	}

}
