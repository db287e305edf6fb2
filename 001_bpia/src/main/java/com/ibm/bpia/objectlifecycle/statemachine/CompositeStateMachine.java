/*
 * Builds a product state machine over several simple machines, where each composite state holds
 * one object state per composed machine. addToComposition seeds it from the first machine's
 * transitions. For each later machine, composeWithSimpleStateMachine pairs every composite state
 * with that machine's states, links them by moves of either side alone or, for shared transition
 * names, of both together, and swaps the result in. removeUnreachableParts then drops whatever
 * cannot be traced back to the initial state. The add*Transition methods merge states with equal
 * contents, so each combination is stored once.
 */
package com.ibm.bpia.objectlifecycle.statemachine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CompositeStateMachine extends GenericStateMachine {

	/**
	 * Machines already composed, in composition order; isInitialCompositeState and
	 * isFinalCompositeState match a composite state's pairs to them by position.
	 */
	private List composedSimpleStateMachines = new ArrayList();
	/**
	 * States found to reach the initial state; kept across queries so later searches can stop
	 * early.
	 */
	private Set reachableFromInitialState = new HashSet();		   // cache
	/**
	 * States found not to reach it; cleared before each query by initializeReachabilityCheck.
	 */
	private Set notReachableFromInitialState = new HashSet();      // cache
	/**
	 * States visited in the current backward search, so cycles among incoming transitions end the
	 * recursion.
	 */
	private Set touchedStates = new HashSet();

	
	/**
	 * Adds a given simple state machine to composition.
	 */
	public void addToComposition(SimpleStateMachine sm) {
		if (sm == null)
			return;
		
		// With no machine yet, each transition becomes a one-object composite transition; a
		// transition going straight from the initial to the final state matches none of the three
		// branches and is dropped. Example: initial->A "create", A->B "ship", B->final yields
		// initial->{A} create, {A}->{B} ship, {B}->final.
		if (composedSimpleStateMachines.size() == 0) {  // if this is the first state machine
			Iterator it = sm.getTransitions().iterator();
			while (it.hasNext()) {
				Transition tran = (Transition) it.next();
				
				if (tran.getSource() instanceof InitialState && !(tran.getTarget() instanceof FinalState)) {
					CompositeState tgtState = new CompositeState();
					tgtState.addObjectState(sm.getObjectName(), sm.getObjectType(), ((State)tran.getTarget()).getName());
					addInitialTransition(tgtState, tran.getName());
				}
				else if (!(tran.getSource() instanceof InitialState) && tran.getTarget() instanceof FinalState) {
					CompositeState srcState = new CompositeState();
					srcState.addObjectState(sm.getObjectName(), sm.getObjectType(), ((State)tran.getSource()).getName());
					addFinalTransition(srcState);
				}
				else if (!(tran.getSource() instanceof InitialState) && !(tran.getTarget() instanceof FinalState)) {
					CompositeState srcState = new CompositeState();
					srcState.addObjectState(sm.getObjectName(), sm.getObjectType(), ((State)tran.getSource()).getName());
					CompositeState tgtState = new CompositeState();
					tgtState.addObjectState(sm.getObjectName(), sm.getObjectType(), ((State)tran.getTarget()).getName());
					addTransition(srcState, tgtState, tran.getName());
				}			
			}
			composedSimpleStateMachines.add(sm);
			return;
		}

		// Later machines are composed, printed, pruned and printed again, and only then recorded,
		// because composition builds the initial and final composite states from the list while it
		// still lacks sm.
		composeWithSimpleStateMachine(sm);

		this.printStates();
		this.printTransitions();

		this.removeUnreachableParts();
				
		this.printStates();
		this.printTransitions();
		
		composedSimpleStateMachines.add(sm);
	}
	
	/**
	 *  Removes any states that are not reachable from the initial state.
	 */
	protected void removeUnreachableParts() {
		// Candidates are collected first and removed after the loop, so states is not changed
		// while it is being iterated.
		Iterator it = states.iterator();
		Set statesToRemove = new HashSet();
		while (it.hasNext()) {
			CompositeState state = (CompositeState)it.next();
			// touchedStates guards against cycles only within one query, so it is reset for each
			// state. The reachable cache persists across queries and calls.
			this.initializeReachabilityCheck();
			if (!this.reachableFromInitialState(state)) {
				// remove all incoming and outgoing transitions
				Set incomingTransitions = getTransitionsFromState(state);
				this.transitions.removeAll(incomingTransitions);
				Set outgoingTransitions = getTransitionsToState(state);
				this.transitions.removeAll(outgoingTransitions);
				statesToRemove.add(state);
			}
		}
		this.states.removeAll(statesToRemove);
		
		// check final state also
		this.initializeReachabilityCheck();
		if (!this.reachableFromInitialState(finalState)) {
			// remove all incoming and outgoing transitions
			Set incomingTransitions = this.getTransitionsFromState(finalState);
			this.transitions.removeAll(incomingTransitions);
			Set outgoingTransitions = this.getTransitionsToState(finalState);
			this.transitions.removeAll(outgoingTransitions);
			if (this.finalState != null)
				this.finalState = null;
		}
	} 
	
	/**
	 * Must run before each top-level reachableFromInitialState call; it leaves the positive cache
	 * intact.
	 */
	protected void initializeReachabilityCheck() {
		this.touchedStates.clear();
		this.notReachableFromInitialState.clear();
	}
	
	/**
	 *  Returns true if the given state is reachable from the initial state.
	 */
	protected boolean reachableFromInitialState(GenericState state) {
		if (state == null)
			return false;
		if (state instanceof InitialState)
			return true;
		this.touchedStates.add(state);
		
		// backward check
		Iterator it = state.getIncoming().iterator();
		while (it.hasNext()) {
			Transition incoming = (Transition)it.next();
			GenericState source = incoming.getSource();

			if (reachableFromInitialState.contains(source))
				return true;
			
			if (notReachableFromInitialState.contains(source) 
				|| this.touchedStates.contains(source)) // touched before
				continue;
			else {
				if (reachableFromInitialState(source)) {
					reachableFromInitialState.add(source);
					return true;
				}
				else {
					notReachableFromInitialState.add(source);
				}
			}
		}	
		
		return false;
	}
	
	
	/**
	 * Builds the product in a fresh machine whose composed list already includes sm, so its
	 * isFinalCompositeState tests every object including the new one; at the end this machine
	 * takes over that machine's states, transitions, initial and final state.
	 */
	protected void composeWithSimpleStateMachine(SimpleStateMachine sm) {
		if (sm == null)
			return;	
		
		CompositeStateMachine newStateMachine = new CompositeStateMachine();
		newStateMachine.setComposedSimpleStateMachines(new ArrayList());
		newStateMachine.getComposedSimpleStateMachines().addAll(this.composedSimpleStateMachines);
		newStateMachine.getComposedSimpleStateMachines().add(sm);
		
		// step 1: add states
		Iterator stIt1 = this.getStates().iterator();
		while (stIt1.hasNext()) {
			CompositeState compState = (CompositeState) stIt1.next();
			Iterator stIt2 = sm.getStates().iterator();
			while (stIt2.hasNext()) {
				State state = (State) stIt2.next();
				CompositeState newState = compState.cloneState();
				newState.addObjectState(sm.getObjectName(), sm.getObjectType(), state.getName());
				newStateMachine.getStates().add(newState);
			}
			
			CompositeState newState1 = compState.cloneState();
			newState1.addInitialObjectState(sm.getObjectName(), sm.getObjectType(), sm.getInitialStateName());
			newStateMachine.getStates().add(newState1);
			CompositeState newState2 = compState.cloneState();
			newState2.addFinalObjectState(sm.getObjectName(), sm.getObjectType(), sm.getFinalStateName());
			newStateMachine.getStates().add(newState2);
		}
		
		// combine each state of sm with the initial and final composite states
		Iterator stIt3 = sm.getStates().iterator();
		while (stIt3.hasNext()) {
			State state = (State) stIt3.next();
			CompositeState newState1 = this.getInitialCompositeState();
			newState1.addObjectState(sm.getObjectName(), sm.getObjectType(), state.getName());
			newStateMachine.getStates().add(newState1);
			CompositeState newState2 = this.getFinalCompositeState();
			newState2.addObjectState(sm.getObjectName(), sm.getObjectType(), state.getName());
			newStateMachine.getStates().add(newState2);
		}

		CompositeState newState1 = this.getInitialCompositeState();
		newState1.addFinalObjectState(sm.getObjectName(), sm.getObjectType(), sm.getFinalStateName());
		newStateMachine.getStates().add(newState1);
		CompositeState newState2 = this.getFinalCompositeState(); 
		newState2.addInitialObjectState(sm.getObjectName(), sm.getObjectType(), sm.getInitialStateName());
		newStateMachine.getStates().add(newState2);	
		
		// step 2: add transitions
		Set initTransitions1 = new HashSet(this.getInitialState().getOutgoing());
		Set initTransitions2 = new HashSet(sm.getInitialState().getOutgoing());
		HashMap initTransitions3 = this.takeOutTransitionsWithSameName(initTransitions1, initTransitions2);
		Iterator initTranIt1 = initTransitions1.iterator();
		while (initTranIt1.hasNext()) {  
			Transition tran = (Transition) initTranIt1.next();
			
			// if there is another transition with the same name in the new statemachine, skip this
			Set transitionsInOtherStateMachine = sm.getTransitionsWithName(tran.getName());
			// A transition is skipped when sm has any transition of that name anywhere, since
			// shared names may only fire together and come through the paired map; FinalTransition
			// is exempt because addFinalTransition gives that name to every arc into the final
			// node.
			if (!tran.getName().equals("FinalTransition") 
				&& (transitionsInOtherStateMachine != null && transitionsInOtherStateMachine.size() > 0)) 
				continue;
			
			CompositeState newTgtState;
			if (tran.getTarget() instanceof FinalState) {
				newTgtState = getFinalCompositeState();
			}
			else
				newTgtState = ((CompositeState)tran.getTarget()).cloneState();
			// The current machine moves while sm's object stays in its initial state.
			newTgtState.addObjectState(sm.getObjectName(), sm.getObjectType(), sm.getInitialStateName());
			// Targets in which every object is final are not connected from the initial node.
			if (newStateMachine.isFinalCompositeState(newTgtState)) {
				continue;
			}
			else {
				newStateMachine.addInitialTransition(newTgtState, tran.getName());
			}
		}
		Iterator initTranIt2 = initTransitions2.iterator();
		while (initTranIt2.hasNext()) { 
			Transition tran = (Transition) initTranIt2.next();
			
			// if there is another transition with the same name in the current statemachine, skip this
			Set transitionsInOtherStateMachine = this.getTransitionsWithName(tran.getName());
			if (!tran.getName().equals("FinalTransition") 
				&& (transitionsInOtherStateMachine != null && transitionsInOtherStateMachine.size() > 0)) 
				continue;
				
			// Here sm moves alone while every earlier object stays in its initial state; a target
			// that is not a State takes sm's final state name.
			CompositeState newTgtState = this.getInitialCompositeState();  
			String tgtStateName;
			if (tran.getTarget() instanceof State) 
				tgtStateName = ((State)tran.getTarget()).getName();
			else
				tgtStateName = sm.getFinalStateName();
			newTgtState.addObjectState(sm.getObjectName(), sm.getObjectType(), tgtStateName);
			if (newStateMachine.isFinalCompositeState(newTgtState)) {
				continue;
			}
			else
				newStateMachine.addInitialTransition(newTgtState, tran.getName());			
		}
		
		// Paired transitions fire in both machines at once and take the name of the sm transition.
		Iterator initTranIt3 = initTransitions3.keySet().iterator();
		while (initTranIt3.hasNext()) { 
			Transition compTran = (Transition) initTranIt3.next();
			Transition simpTran = (Transition) initTransitions3.get(compTran);
			
			CompositeState newTgtState;
			if (compTran.getTarget() instanceof FinalState) {
				newTgtState = getFinalCompositeState();
			}
			else
				newTgtState = ((CompositeState)compTran.getTarget()).cloneState();
			String tgtStateName;
			if (simpTran.getTarget() instanceof State) 
				tgtStateName = ((State)simpTran.getTarget()).getName();
			else
				tgtStateName = sm.getFinalStateName();
			newTgtState.addObjectState(sm.getObjectName(), sm.getObjectType(), tgtStateName);
			if (newStateMachine.isFinalCompositeState(newTgtState)) {
				continue;
			}
			else {
				newStateMachine.addInitialTransition(newTgtState, simpTran.getName());
			}
		}
		
		// States are copied to a list first; states that the add*Transition calls add during the
		// loop are not visited.
		List newStateList = new ArrayList();
		newStateList.addAll(newStateMachine.getStates());
		for (int i = 0; i < newStateList.size(); i++) {
			CompositeState newState = (CompositeState) newStateList.get(i);
			
			Set transitions1 = null;
			// The current machine's outgoing transitions come from the state this composite was
			// cloned from, looked up by contents in the old machine.
			transitions1 = this.getTransitionsFromStateWithSameContents(newState.getStateBeforeLastComposition());
			
			Set transitions2 = null;
			// When sm's part is its initial state, its fan-out comes from sm's initial node rather
			// than from a named state.
			if (newState.getLastAddedStateName().equals(sm.getInitialStateName()))
				transitions2 = new HashSet(sm.getInitialState().getOutgoing());
			else
				transitions2 = sm.getTransitionsFromState(newState.getLastAddedStateName());
				
			HashMap transitions3 = this.takeOutTransitionsWithSameName(transitions1, transitions2);
				
			Iterator tranIt1 = transitions1.iterator();
			while (tranIt1.hasNext()) {  
				Transition tran = (Transition) tranIt1.next();
				
				// if there is another transition with the same name in the new statemachine, skip this
				Set transitionsInOtherStateMachine = sm.getTransitionsWithName(tran.getName());
				if (!tran.getName().equals("FinalTransition") 
					&& (transitionsInOtherStateMachine != null && transitionsInOtherStateMachine.size() > 0)) 
					continue;
				
				CompositeState newTgtState;
				if (tran.getTarget() instanceof FinalState) {
					newTgtState = getFinalCompositeState();
				}
				else
					newTgtState = ((CompositeState)tran.getTarget()).cloneState();
				// Only the earlier objects move; sm's object keeps the name last added to the
				// source.
				newTgtState.addObjectState(sm.getObjectName(), sm.getObjectType(), newState.getLastAddedStateName());
				if (newStateMachine.isFinalCompositeState(newTgtState)) {
					// A move that makes every object final is redirected to the shared final node
					// instead of a composite target.
					newStateMachine.addFinalTransition(newState);
					continue;
				}
				else {
					newStateMachine.addTransition(newState, newTgtState, tran.getName());
				}
			}  
			Iterator tranIt2 = transitions2.iterator();
			while (tranIt2.hasNext()) {  
				Transition tran = (Transition) tranIt2.next();
				
				// if there is another transition with the same name in the current statemachine, skip this
				Set transitionsInOtherStateMachine = this.getTransitionsWithName(tran.getName());
				if (!tran.getName().equals("FinalTransition") 
					&& (transitionsInOtherStateMachine != null && transitionsInOtherStateMachine.size() > 0)) 
					continue;
				
				// Only sm's object moves; the earlier objects keep the contents they had before
				// this composition.
				CompositeState newTgtState = newState.getStateBeforeLastComposition().cloneState();  
				String tgtStateName;
				if (tran.getTarget() instanceof State) 
					tgtStateName = ((State)tran.getTarget()).getName();
				else
					tgtStateName = sm.getFinalStateName();
				newTgtState.addObjectState(sm.getObjectName(), sm.getObjectType(), tgtStateName);
				if (newStateMachine.isFinalCompositeState(newTgtState)) {
					newStateMachine.addFinalTransition(newState);
					continue;
				}
				else {
					newStateMachine.addTransition(newState, newTgtState, tran.getName());
				}	
			}
			
			// Both parts change in one step. E.g. source {A, x} with "ship" A->B in the current
			// machine and x->y in sm yields {A, x} -> {B, y} named ship.
			Iterator tranIt3 = transitions3.keySet().iterator();
			while (tranIt3.hasNext()) { 
				Transition compTran = (Transition) tranIt3.next();
				Transition simpTran = (Transition) transitions3.get(compTran);
				
				CompositeState newTgtState;
				if (compTran.getTarget() instanceof FinalState) {
					newTgtState = getFinalCompositeState();
				}
				else
					newTgtState = ((CompositeState)compTran.getTarget()).cloneState();
				String tgtStateName;
				if (simpTran.getTarget() instanceof State) 
					tgtStateName = ((State)simpTran.getTarget()).getName();
				else
					tgtStateName = sm.getFinalStateName();
				newTgtState.addObjectState(sm.getObjectName(), sm.getObjectType(), tgtStateName);
				if (newStateMachine.isFinalCompositeState(newTgtState)) { 
					newStateMachine.addFinalTransition(newState);
				}
				else {
					newStateMachine.addTransition(newState, newTgtState, simpTran.getName());
				}
			}
			
		}
		// The composed list of newStateMachine is not copied over; addToComposition appends sm
		// afterward.
		this.states = newStateMachine.states;
		this.transitions = newStateMachine.transitions;
		this.initialState = newStateMachine.initialState;
		this.finalState = newStateMachine.finalState;
	}
	
	/**
	 * Returns the transitions of the first set mapped to the transitions of the
	 * second set that have the same name.
	 * Also takes out these common transitions from the given transition sets.
	 */
	protected HashMap takeOutTransitionsWithSameName(Set transitions1, Set transitions2) {
		
		// Null for either input returns null rather than an empty map.
		if (transitions1 == null || transitions2 == null)
			return null;
		
		HashMap transitionHash = new HashMap();
		
		Set transitions1Copy = new HashSet();
		transitions1Copy.addAll(transitions1);
		Set transitions2Copy = new HashSet();
		transitions2Copy.addAll(transitions2);
		Iterator it1 = transitions1Copy.iterator();
		while (it1.hasNext()) {
			Transition tran1 = (Transition)it1.next();
			Iterator it2 = transitions2Copy.iterator();
			while (it2.hasNext()) {
				Transition tran2 = (Transition)it2.next();
				if (tran1.getName().equals(tran2.getName()) && !tran1.getName().equals("FinalTransition")) {
					transitionHash.put(tran1, tran2);
					transitions1.remove(tran1);
					transitions2.remove(tran2);
				}
			}
		}
		
		return transitionHash;
	}

	
	/**
	 * States are matched by contents. If an equal state is already stored, the arc attaches to it
	 * and the passed object is not used; otherwise the passed object itself is stored, so callers
	 * hand in fresh clones. The incoming sets filled here are what reachableFromInitialState
	 * walks.
	 */
	public void addTransition(CompositeState srcState, CompositeState tgtState, String transName) {
		if (srcState == null || tgtState == null)
			return;

		CompositeState srcStateToConnect = getStateWithSameContents(srcState);
		if (srcStateToConnect == null) {
			this.states.add(srcState);
			srcStateToConnect = srcState;
		}
		
		CompositeState tgtStateToConnect = getStateWithSameContents(tgtState);
		if (tgtStateToConnect == null) {
			this.states.add(tgtState);
			tgtStateToConnect = tgtState;
		}
	
		Transition newTrans = new Transition(srcStateToConnect, tgtStateToConnect, transName);
		srcStateToConnect.getOutgoing().add(newTrans);
		tgtStateToConnect.getIncoming().add(newTrans); // will be needed later on
		this.getTransitions().add(newTrans); 
	}

	/**
	 * Creates the initial node on first use; the target is merged by contents as in addTransition.
	 */
	public void addInitialTransition(CompositeState tgtState, String transName) {
		if (tgtState == null)
			return;	
		
		if (initialState == null)
			initialState = new InitialState();
		
		CompositeState tgtStateToConnect = getStateWithSameContents(tgtState);
		if (tgtStateToConnect == null) {
			this.states.add(tgtState);
			tgtStateToConnect = tgtState;
		}
	
		Transition newTrans = new Transition(initialState, tgtStateToConnect, transName);
		initialState.getOutgoing().add(newTrans);
		tgtStateToConnect.getIncoming().add(newTrans); // will be needed later on
		this.getTransitions().add(newTrans);
	}
	
	/**
	 * Every arc into the final node is named FinalTransition, which takeOutTransitionsWithSameName
	 * never pairs.
	 */
	public void addFinalTransition(CompositeState srcState) {
		if (srcState == null)
			return;	

		CompositeState srcStateToConnect = getStateWithSameContents(srcState);
		if (srcStateToConnect == null) {
			this.states.add(srcState);
			srcStateToConnect = srcState;
		}
		
		if (finalState == null)
			finalState = new FinalState();
		
		Transition newTrans = new Transition(srcStateToConnect, finalState, "FinalTransition");
		srcStateToConnect.getOutgoing().add(newTrans);
		finalState.getIncoming().add(newTrans); // will be needed later on
		this.getTransitions().add(newTrans);
	}
	
	/**
	 * Linear scan that returns the first stored state with equal contents, or null; the
	 * add*Transition methods use it to merge duplicates.
	 */
	protected CompositeState getStateWithSameContents(CompositeState state) {
		if (state == null)
			return null;
		Iterator it = this.states.iterator();
		while (it.hasNext()) {
			CompositeState currentState = (CompositeState) it.next();
			if (currentState.hasSameContents(state))
				return currentState;
		}
		return null;
	}
	
	/**
	 * Same scan as getStateWithSameContents, reduced to a yes or no answer.
	 */
	protected boolean containsState(CompositeState state) {
		if (state == null)
			return false;
		Iterator it = this.states.iterator();
		while (it.hasNext()) {
			CompositeState currentState = (CompositeState) it.next();
			if (currentState.hasSameContents(state))
				return true;
		}
		return false;
	}
	
	/* Returns the transitions whose source has the same contents as the given composite state. */
	public Set getTransitionsFromStateWithSameContents(CompositeState state) {
		if (state == null)
			return null;
		
		// Scans every transition, so the cost grows with the machine; a null state returns null
		// instead of an empty set.
		Set transitions = new HashSet();
		
		Iterator transIt = this.getTransitions().iterator();
		while (transIt.hasNext()) {
			Transition trans = (Transition)transIt.next();
			GenericState srcState = trans.getSource();
			// initial transitions count when the given state is the initial composite state
			if (srcState instanceof InitialState && this.isInitialCompositeState(state)) 
				transitions.add(trans);
			else if (srcState instanceof CompositeState && ((CompositeState)srcState).hasSameContents(state))
				transitions.add(trans);
		}
	
		return transitions;
	}
	
	/**
	 * Builds a new state on each call from every composed machine's initial state name, so callers
	 * may change the result freely; with no machines composed it has no pairs.
	 */
	public CompositeState getInitialCompositeState() {
		CompositeState initState = new CompositeState();
		Iterator it = this.composedSimpleStateMachines.iterator();
		while (it.hasNext()) {
			SimpleStateMachine sm = (SimpleStateMachine)it.next();
			initState.addInitialObjectState(sm.getObjectName(), sm.getObjectType(), sm.getInitialStateName());
		}
		return initState;
	}
	
	public CompositeState getFinalCompositeState() {
		CompositeState finState = new CompositeState();
		Iterator it = this.composedSimpleStateMachines.iterator();
		while (it.hasNext()) {
			SimpleStateMachine sm = (SimpleStateMachine)it.next();
			finState.addFinalObjectState(sm.getObjectName(), sm.getObjectType(), sm.getFinalStateName());
		}
		return finState;
	}
	
	/**
	 * Pairs are compared with the composed machines by position, so a state's pairs must follow
	 * composition order; a state with no pairs counts as initial.
	 */
	protected boolean isInitialCompositeState(CompositeState state) {
		if (state == null)
			return false;
		Iterator it = state.getObjectStatePairs().iterator();
		Iterator smIt = this.composedSimpleStateMachines.iterator();
		while (it.hasNext()) {
			ObjectStatePair pair = (ObjectStatePair)it.next();
			SimpleStateMachine sm = (SimpleStateMachine)smIt.next();
			if (!pair.getStateName().equals(sm.getInitialStateName()))
				return false;
		}
		return true;
	}
	
	/**
	 * Same positional check against final state names; during composition it is called on the new
	 * machine, whose list already holds sm.
	 */
	protected boolean isFinalCompositeState(CompositeState state) {
		if (state == null)
			return false;
		Iterator it = state.getObjectStatePairs().iterator();
		Iterator smIt = this.composedSimpleStateMachines.iterator();
		while (it.hasNext()) {
			ObjectStatePair pair = (ObjectStatePair)it.next();
			SimpleStateMachine sm = (SimpleStateMachine)smIt.next();
			if (!pair.getStateName().equals(sm.getFinalStateName()))
				return false;
		}
		return true;
	}
	
	
	/**
	 * Debug output to standard out; addToComposition calls both print methods before and after
	 * pruning.
	 */
	public void printStates() {
		if (this.states == null)
			return;
			
		System.out.println();
		System.out.println("Composite States:");
		Iterator it = this.states.iterator();
		while (it.hasNext()) {
			CompositeState state = (CompositeState) it.next();
			System.out.println(state.toString());
		}
	}

	public void printTransitions() {
		if (this.transitions == null)
			return;
		
		System.out.println();
		System.out.println("Transitions:");
		Iterator it = this.transitions.iterator();
		while (it.hasNext()) {
			Transition tran = (Transition) it.next();
			System.out.println("from " + tran.getSource() + " to " + tran.getTarget());
		}
	}

	public List getComposedSimpleStateMachines() {
		return composedSimpleStateMachines;
	}

	public void setComposedSimpleStateMachines(List composedSimpleStateMachines) {
		this.composedSimpleStateMachines = composedSimpleStateMachines;
	}

	/**
	 * Only machines whose object type equals objTypeName are asked; the first one with a
	 * transition from srcStateName to its final state makes the result true.
	 */
	public boolean isSrcOfTransitionToFinal(String srcStateName, String objTypeName) {
		if (srcStateName == null)
			return false;
		Iterator it = this.composedSimpleStateMachines.iterator();
		while (it.hasNext()) {
			SimpleStateMachine sm = (SimpleStateMachine)it.next();
			if (!sm.getObjectType().equals(objTypeName))
				continue;
			Transition tran2Final = sm.getTransitionToFinal(srcStateName);
			if (tran2Final != null)
				return true;
		}
		return false;
	}

	/* A transition is initial here when all object states of its
	 * composite source state are initial. */
	@Override
	public boolean isInitialTransition(Transition tran) {
		if (tran == null || !(tran.getSource() instanceof CompositeState))
			return false;
		CompositeState srcState = (CompositeState) tran.getSource();
		List<ObjectStatePair> objStatePairs = srcState.getObjectStatePairs();
		// Any non-initial pair makes the result false; an empty pair list yields true, and arcs
		// from the InitialState node yield false because it is not a CompositeState.
		boolean allInitialTransitions = true;
		for (ObjectStatePair osp : objStatePairs) {
			if (!osp.isInitial())
				allInitialTransitions = false;
		}
		return allInitialTransitions;
	}
	
}
