package com.ibm.bpia.objectlifecycle.sacltools;

import com.ibm.bpia.objectlifecycle.statemachine.ParentProcess;
import com.ibm.bpia.sacl.Automatic;
import com.ibm.bpia.sacl.FinalState;
import com.ibm.bpia.sacl.GenericState;
import com.ibm.bpia.sacl.InitialState;
import com.ibm.bpia.sacl.Operation;
import com.ibm.bpia.sacl.SACLFactory;
import com.ibm.bpia.sacl.SACLRoot;
import com.ibm.bpia.sacl.State;
import com.ibm.bpia.sacl.StateMachine;
import com.ibm.bpia.sacl.StateMachineDefinition;
import com.ibm.bpia.sacl.Transition;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Builds a SACL StateMachineDefinition. States are looked up by display name, and a transition is
 * added only once per source, target and name.
 */
public class SACLStateMachineWrapper {
	private StateMachineDefinition stateMachineDefinition;
	
	private static final String INITIAL_TRANSITION_NAME = "InitialTransition";
	private static final String FINAL_TRANSITION_NAME = "FinalTransition";
	private static final String INITIAL_STATE_NAME = "InitialState";
	private static final String FINAL_STATE_NAME = "FinalState";
	private static final String INITIAL_FINAL_TRANSITION_NAME = "InitialFinalTransition";
	private static final String DEFAULT_TRANSITION_NAME = "NoNameTransition";
	
	/**
	 * Use an existing state machine
	 * @param smDefinition - state machine
	 */
	public SACLStateMachineWrapper(StateMachineDefinition smDefinition) {
		this.stateMachineDefinition = smDefinition;
		// Ensures a main state machine exists, because every other method dereferences it.
		if (stateMachineDefinition.getMainStateMachine() == null) {
			StateMachine stateMachine = SACLFactory.eINSTANCE.createStateMachine();
			stateMachineDefinition.setMainStateMachine(stateMachine);
		}
	}
	
	/**
	 * Creates a new empty state machine with a new name and description
	 * The new state machine has no states or transitions.
	 * 
	 * @param name
	 * @param description
	 */
	public SACLStateMachineWrapper(String name, String description) {
		stateMachineDefinition = SACLFactory.eINSTANCE.createStateMachineDefinition();
		stateMachineDefinition.setName(name);
		stateMachineDefinition.setDisplayName(name);
		stateMachineDefinition.setDescription(description);
		
		StateMachine stateMachine = SACLFactory.eINSTANCE.createStateMachine();
		stateMachine.setDescription(name);
		stateMachineDefinition.setMainStateMachine(stateMachine);
	}		
		
	/**
	 * 
	 * @return a complete SACLRoot object with the states and transitions defined
	 */
	public SACLRoot getSACLRoot() {
		SACLRoot rootSACL = SACLFactory.eINSTANCE.createSACLRoot();
		// The root points to this wrapper's definition, not a copy, so later changes made through
		// the wrapper show up in it.
		rootSACL.setStateMachineDefinition(stateMachineDefinition);
		return rootSACL;
	}
	
	/**
	 * Add an initial transition.
	 * Only adds the state and transition, does not set any attributes.
	 * After running this, more complex attributes might need to be modified.
	 * 
	 * @param tgtStateName
	 */
	public void addInitialTransition(String tgtStateName) {
		if (tgtStateName == null) {
			return;
		}
		
		// Missing endpoints are created on demand. The target state is found by its display name.
		InitialState initialState = stateMachineDefinition.getMainStateMachine().getInitialState();
		State targetState = getState(tgtStateName);
		
		if (initialState == null) {
			initialState = addInitialState();
		}
		if (targetState == null) {
			targetState = addState(tgtStateName);
		}
		// This name makes addTransition attach an Automatic instead of an Operation.
		addTransition(initialState, targetState, INITIAL_TRANSITION_NAME, null);
	}
	
	/**
	 * Add a final transition.
	 * Only adds the state and transition, does not set any attributes.
	 * After running this, more complex attributes might need to be modified.
	 * 
	 * @param srcStateName
	 */
	public void addFinalTransition(String srcStateName) {
		if (srcStateName == null) {
			return;
		}
		
		State sourceState = getState(srcStateName);
		// Only the first final state is used. Any others are ignored.
		FinalState finalState = getFinalState();
		
		if (sourceState == null) {
			sourceState = addState(srcStateName);
		}
		if (finalState == null) {
			finalState = addFinalState();
		}
		addTransition(sourceState, finalState, FINAL_TRANSITION_NAME, null);
	}

	/** 
	 * 
	 * @return the final state of this state machine or null if not exists
	 */
	public FinalState getFinalState() {
		List finalStateList = stateMachineDefinition.getMainStateMachine().getFinalStates();
		if (finalStateList == null || finalStateList.size() == 0) {
			return null;
		}
		return (FinalState)finalStateList.get(0);
	}
	

	/**
	 * 
	 * @param stateName
	 * @return the state with the given display name, or null if not found
	 */
	private State getState(String stateName) {
		if (stateName == null) {
			return null;
		}
	
		Iterator stateIt = stateMachineDefinition.getMainStateMachine().getStates().iterator();
		while (stateIt.hasNext()) {
			State currentState = (State)stateIt.next();
			// Matches on the display name, which keeps its spaces, not on the '^' form stored as
			// the name.
			if (currentState.getDisplayName().equals(stateName)) {
				return currentState;
			}
		}
		return null;
	}
	
	/**
	 * 
	 * @param stateName
	 * @return null if stateName is null, otherwise the state that has been added
	 */
	public State addState(String stateName) {
		// Does not check for an existing state with this name. A second call adds a duplicate, and
		// getState then returns the first one.
		if (stateName == null) {
			return null;
		}
		
		State newState = SACLFactory.eINSTANCE.createState();
		newState.setDisplayName(stateName);
		newState.setName(replaceSpaces(stateName));
		stateMachineDefinition.getMainStateMachine().getStates().add(newState);
		
		return newState; 
	}
	
	/**
	 * 
	 * @return the new initial state that was added
	 */
	public InitialState addInitialState() {
		InitialState initialState = SACLFactory.eINSTANCE.createInitialState();
		initialState.setDisplayName(INITIAL_STATE_NAME);
		initialState.setName(INITIAL_STATE_NAME);
		// Replaces any existing initial state. In contrast, addFinalState appends, so repeated
		// calls there produce several final states.
		stateMachineDefinition.getMainStateMachine().setInitialState(initialState);
		return initialState;
	}
	
	/**
	 * 
	 * @return the new final state that was added
	 */
	public FinalState addFinalState() {
		FinalState finalState = SACLFactory.eINSTANCE.createFinalState();
		finalState.setDisplayName(FINAL_STATE_NAME);
		finalState.setName(FINAL_STATE_NAME);
		stateMachineDefinition.getMainStateMachine().getFinalStates().add(finalState);
		return finalState;
	}
	
	/**
	 * 
	 * @param sourceState
	 * @param targetState
	 * @param transitionName
	 * @return the transition if exists or else null
	 */
	private Transition getTransition(GenericState sourceState, GenericState targetState, String transitionName) {
		if (sourceState == null || targetState == null) {
			return null;
		}
		
		Iterator transIt = stateMachineDefinition.getMainStateMachine().getTransitions().iterator();
		while (transIt.hasNext()) {
			Transition currentTransition = (Transition)transIt.next();
			// Endpoints are compared by identity and the name by equals.
			if (currentTransition.getSourceState() == sourceState && 
					currentTransition.getTargetState() == targetState &&
					currentTransition.getName().equals(transitionName)) {
				return currentTransition;
			}
		}
		
		return null;
	}

	public StateMachineDefinition getStateMachineDefinition() {
		return stateMachineDefinition;
	}

	/**
	 * Unlike the constructor, this does not create a missing main state machine, which the other
	 * methods rely on.
	 */
	public void setStateMachine(StateMachineDefinition stateMachineDefinition) {
		this.stateMachineDefinition = stateMachineDefinition;
	}
	
	// functions with parent process definition
	/**
	 * 
	 * @param stateName
	 * @return null if stateName is null, otherwise the state that has been added
	 */
	public State addState(String stateName, Set<ParentProcess> parentProcesses) {
		if (stateName == null) {
			return null;
		}
		
		State newState = SACLFactory.eINSTANCE.createState();
		newState.setDisplayName(stateName);
		newState.setName(replaceSpaces(stateName));
		newState = addParentProcessNames(newState, parentProcesses);
		stateMachineDefinition.getMainStateMachine().getStates().add(newState);
		
		return newState; 
	}
	
	/**
	 * Changes the state description field to be its parent processes.
	 * 
	 * @param currentState
	 * @return the state with description of parent processes
	 */
	private State addParentProcessNames(State currentState, Set<ParentProcess> parentProcesses) {
		if (parentProcesses == null) {
			return currentState;
		}
		
		// Entries have the form "name:type" joined by "_". For example, {A:proc, B:proc} gives
		// "A:proc_B:proc". Duplicates are detected by comparing whole entries already added.
		// An empty set gives "".
		String parentProcessesDescription = "";
		Set<String> addedEntries = new HashSet<String>();
		for (ParentProcess parentProcess : parentProcesses) {
			if (addedEntries.add(parentProcess.getName()+":"+parentProcess.getType())) {
				parentProcessesDescription += "_"+parentProcess.getName()+":"+parentProcess.getType();
			}
		}
		// Removes only the leading separator added by the first entry.
		parentProcessesDescription = parentProcessesDescription.replaceFirst("_", "");
		
		currentState.setDescription(parentProcessesDescription);
		
		return currentState;
	}
	
	/**
	 * Changes the transition description field to be its parent processes.
	 * 
	 * @param currentTransition
	 * @return transition with description of parent processes
	 */
	private Transition addParentProcessNames(Transition currentTransition, Set<ParentProcess> parentProcesses) {
		if (parentProcesses == null) {
			return currentTransition;
		}
		
		String parentProcessesDescription = "";
		for (ParentProcess parentProcess : parentProcesses) {
			// Unlike the state version, entries are not deduplicated.
			parentProcessesDescription += "_"+parentProcess.getName()+":"+parentProcess.getType();
		}
		parentProcessesDescription = parentProcessesDescription.replaceFirst("_", "");
		
		currentTransition.setDescription(parentProcessesDescription);
		
		return currentTransition;
	}
	
	/**
	 * Add an initial transition.
	 * Only adds the state and transition, does not set any attributes.
	 * After running this, more complex attributes might need to be modified.
	 * 
	 * @param tgtStateName
	 * @param transName - transition name
	 */
	public void addInitialTransition(String tgtStateName, String transName, Set<ParentProcess> parentProcesses) {
		if (tgtStateName == null || transName == null) {
			return;
		}
		
		InitialState initialState = stateMachineDefinition.getMainStateMachine().getInitialState();
		State targetState = getState(tgtStateName);
		
		if (initialState == null) {
			initialState = addInitialState();
		}
		if (targetState == null) {
			// Only a newly created target gets the parent processes. An existing state keeps its
			// description.
			targetState = addState(tgtStateName, parentProcesses);
		}
		addTransition(initialState, targetState, transName, parentProcesses);
	}

	/**
	 * 
	 * @param sourceState - source state
	 * @param targetState - target state
	 */
	private void addTransition(GenericState sourceState, GenericState targetState, 
			String transitionName, Set<ParentProcess> parentProcesses) {
		if (sourceState == null || targetState == null) {
			return;
		}
		
		// If the same source, target and name already exist, this is a no-op and the parent
		// processes are not merged.
		Transition newTransition = getTransition(sourceState, targetState, transitionName);
		if (newTransition != null) {
			return; // transition already added
		}	
		
		newTransition = SACLFactory.eINSTANCE.createTransition();
		newTransition.setSourceState(sourceState);
		newTransition.setTargetState(targetState);
		// names
		newTransition = addParentProcessNames(newTransition, parentProcesses);
		String nonemptyTransitionName = transitionName;
		// A null or empty name is stored as "NoNameTransition", and the Operation is named the
		// same.
		if (nonemptyTransitionName == null || nonemptyTransitionName.length() == 0) {
			nonemptyTransitionName = DEFAULT_TRANSITION_NAME;
		}
		newTransition.setName(nonemptyTransitionName);
		
		//condition/operation
		if (targetState instanceof FinalState || 
				(sourceState instanceof InitialState && transitionName.equals(INITIAL_TRANSITION_NAME))) {
			// Creates an Automatic if the transition is an Initial-Final transition, 
			// or a final or initial transition
			Automatic auto = SACLFactory.eINSTANCE.createAutomatic();
			newTransition.setAutomatic(auto);
		}
		else {
			Operation newOperation = SACLFactory.eINSTANCE.createOperation();
			newOperation.setName(nonemptyTransitionName);
			newTransition.setOperation(newOperation);
		}
		
		stateMachineDefinition.getMainStateMachine().getTransitions().add(newTransition);
	}

	/**
	 * 
	 * @param srcStateName - the name of the source state
	 * @param tgtStateName - the name of the target state
	 * @param transName - name of the transition (conditional flow) between the states
	 */
	public void addTransition(String srcStateName, String tgtStateName, String transName, Set<ParentProcess> parentProcesses) {
		if (srcStateName == null || tgtStateName == null) {
			return;
		}
		
		State sourceState = getState(srcStateName);
		State targetState = getState(tgtStateName);
		
		if (sourceState == null) {
			// States created here get no parent-process description, unlike in
			// addInitialTransition.
			sourceState = addState(srcStateName);
		}
		if (targetState == null) {
			targetState = addState(tgtStateName);
		}
		addTransition(sourceState, targetState, transName, parentProcesses);
	}
	
	/**
	 * replace spaces in state name
	 * @param name before replacing spaces
	 * @return name after replacing spaces
	 */
	private String replaceSpaces(String name) {
		// The stored name replaces spaces with '^', while the display name keeps them. For
		// example, "In Review" becomes "In^Review".
		return name.replaceAll(" ", "^");
	}
	
	/**
	 * Add a transition between the initial and final states
	 */
	public void addInitialFinalTransition() {
		// Does not create the initial or final state. If either is missing, no transition is
		// added.
		InitialState initialState = stateMachineDefinition.getMainStateMachine().getInitialState();
		FinalState finalState = getFinalState();
		addTransition(initialState, finalState, INITIAL_FINAL_TRANSITION_NAME, null);
	}
	
}
