/*
 * Finds pairs of transitions leaving the same state whose first parent processes have different
 * names, and holds one such pair as a warning for the warning table. computeWarnings walks every
 * state of a SimpleStateMachine and pairs that state's outgoing transitions. It skips self
 * transitions and pairs it has already reported, and tags each warning with the machine's object
 * type and "POSSIBLE DEADLOCK". Each warning it builds holds exactly two transitions, which the
 * warning label provider relies on.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.objectlifecycle.statemachine.GenericState;
import com.ibm.bpia.objectlifecycle.statemachine.ParentProcess;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.statemachine.Transition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ObjectLifeCycleStateTransitionTableWarning {
	private GenericState relatedState;
	/**
	 * Holds the two conflicting transitions in the order found; alreadyExistingWarning and the
	 * label provider read only the first two entries.
	 */
	private List<Transition> relatedTransitions;
	private String objectType;
	private String warningType;
	
	/**
	 * Constructor
	 * @param relatedState
	 * @param relatedTransitions
	 * @param objectType
	 * @param warningType
	 */
	public ObjectLifeCycleStateTransitionTableWarning(GenericState relatedState, List<Transition> relatedTransitions, String objectType, String warningType){
		this.relatedState = relatedState;
		this.relatedTransitions = relatedTransitions;
		this.objectType = objectType;
		this.warningType = warningType;
	}
	
	public GenericState getRelatedState(){
		return relatedState;
	}
	
	public List<Transition> getRelatedTransitions(){
		return relatedTransitions;
	}
	
	public static List<ObjectLifeCycleStateTransitionTableWarning> computeWarnings(SimpleStateMachine stateMachine){
		List<ObjectLifeCycleStateTransitionTableWarning> warnings = new ArrayList<ObjectLifeCycleStateTransitionTableWarning>();
		
		// check all states
		for (Object objState : stateMachine.getStates()){
			GenericState state = (GenericState)objState;
			
			// compute transitions that might cause a deadlock
			// go through every transition coming out from this state
			ArrayList<Transition> copyOfTransitionsFromState = new ArrayList<Transition>();
			// The copy shrinks as the outer loop advances, and the list being iterated is never
			// modified. With outgoing A, B, C the pairs checked are A-A, A-B, A-C, B-B, B-C and
			// C-C.
			copyOfTransitionsFromState.addAll(stateMachine.getTransitionsFromState(state));
			for (Object objTransition : stateMachine.getTransitionsFromState(state)){
				Transition transition = (Transition)objTransition;
				for(Transition comparedTransition : copyOfTransitionsFromState){
					Iterator<ParentProcess> itParent1 = transition.getParentProcesses().iterator();
					Iterator<ParentProcess> itParent2 = comparedTransition.getParentProcesses().iterator();
					// A transition without any parent process takes part in no pair.
					if(!itParent1.hasNext() || !itParent2.hasNext())
						continue;
					else{
						// Only the first parent of each transition is compared, so a transition
						// paired with itself always has equal names and yields no warning.
						ParentProcess parent1 = itParent1.next();
						ParentProcess parent2 = itParent2.next();
						// check if these two transitions may conflict
						// they may conflict if they are coming from two different processes
						if(!parent1.getName().equals(parent2.getName())){
							List<Transition> relatedTransitions = new ArrayList<Transition>();
							relatedTransitions.add(transition);
							relatedTransitions.add(comparedTransition);
							// Duplicates are matched by transition names in either order, so a
							// pair reported once is dropped if it comes up again, and a pair where
							// either transition returns to its own source is skipped.
							if(!alreadyExistingWarning(state, transition, comparedTransition, warnings) && !isSelfTransition(transition) && !isSelfTransition(comparedTransition))
								warnings.add(new ObjectLifeCycleStateTransitionTableWarning(state, relatedTransitions, stateMachine.getObjectType(), "POSSIBLE DEADLOCK"));
						}
					}
				}
				copyOfTransitionsFromState.remove(transition);
			}
		}
		
		return warnings;
	}
	
	/**
	 * Returns true when a warning for the same state already names both transitions, in either
	 * order; warnings that do not hold exactly two transitions never match.
	 */
	private static boolean alreadyExistingWarning(GenericState state, Transition transition1, Transition transition2, List<ObjectLifeCycleStateTransitionTableWarning> warnings){
		for(ObjectLifeCycleStateTransitionTableWarning warning : warnings){
			if(warning.getRelatedState().equals(state))
				// related state already exists
				if(warning.getRelatedTransitions().size() == 2){
					Transition transitionWarning1 = (Transition) warning.getRelatedTransitions().toArray()[0];
					Transition transitionWarning2 = (Transition) warning.getRelatedTransitions().toArray()[1];
					if( (transition1.getName().equals(transitionWarning1.getName()) && transition2.getName().equals(transitionWarning2.getName()))
					 || (transition2.getName().equals(transitionWarning1.getName()) && transition1.getName().equals(transitionWarning2.getName())))
						return true;
				}				
		}
		return false;
	}
	
	private static boolean isSelfTransition(Transition transition){
		return (transition.getSource().equals(transition.getTarget()));
	}

	/**
	 * Get the object type
	 */
	public String getObjectType() {
		return objectType;
	}
	
	 /**
	  * Gets the warning type
	  */
	public String getWarningType(){
		return warningType;
	}
}
