package com.ibm.bpia.objectlifecycle.processtosm;

import com.ibm.bpia.objectlifecycle.objectusage.ActivityUsingObj;
import com.ibm.bpia.objectlifecycle.objectusage.ObjectUsed;
import com.ibm.bpia.objectlifecycle.objectusage.State;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;

import java.util.Iterator;

/**
 * Turns one object's activity uses into a SimpleStateMachine by classifying each activity with the
 * pattern constants below. States are matched by name only, never by State identity.
 */
public class ActivitiesToObjStateMachinesGenerator {
	/* Fields that indicate the types of use patterns */
	public static final int UNDEFINED = -1; 	/* Activity type is undefined */
	public static final int NO_STATE_INFO = 0; 	/* Activity has no object state info */
	public static final int STATE_PRECONDITION = 1; 	/* Activity is a state precondition */
	public static final int INITIAL_STATE = 2; 	/* Activity is the initial state of the object in the OLC */
	public static final int NO_INPUT_ONLY_OUTPUT_STATE = 3; 	/* Activity is only an output */
	public static final int INPUT_OUPUT_BUT_NO_STATE_CHANGE = 4; 	/* Activity input and output states match */
	public static final int STATE_CHANGE = 5; /* Activity input and output states do not match. */

	/* possible situations:
	 1. Activity has no state info. Object with one or more states
	 2. Activity has no input state but one (or multiple) output states: This must be an initial activity.
	 3. Activity has no output state but one (or multiple) input states: This must be state precondition
	 4. Activity has one input and one output state, and they match: optional self transition
	 5. Activity has one (or multiple) input states that differ from the one (or multiple) output states:
	 	a transition is added between each possible combination of input and output state
	 */

	public SimpleStateMachine generateObjStateMachine(ObjectUsed objUsed, boolean createSelfTransitions) {
		// A null object yields no machine rather than an empty one.
		if (objUsed == null) return null;
		
		SimpleStateMachine sm = new SimpleStateMachine();
		sm.setObjectName(objUsed.getName());
		// getType() is dereferenced directly, so every ObjectUsed passed in must have a type.
		sm.setObjectType(objUsed.getType().getName());

		Iterator it = objUsed.getUsedInActivity().iterator();
		while (it.hasNext()) {
			ActivityUsingObj activity = (ActivityUsingObj) it.next();
			// Patterns without a case here (NO_INPUT_ONLY_OUTPUT_STATE, UNDEFINED) add nothing to
			// the machine, just like STATE_PRECONDITION and NO_STATE_INFO.
			int pattern = findInputOutputPattern(activity);
			switch(pattern) {
			case STATE_PRECONDITION: 
				break;
			case INITIAL_STATE: 
				// Reached only when the input parameter is null. Each output state gets its own
				// initial transition tagged with the activity name and its process description.
				Iterator initialTgtStateIt = activity.getOutputParameter().getInState().iterator();
				while (initialTgtStateIt.hasNext()) {  
					State outState = (State) initialTgtStateIt.next();
					sm.addInitialTransition(outState.getName(), activity.getName(), activity.getParentProcessDescription());
				}
				break;
			case INPUT_OUPUT_BUT_NO_STATE_CHANGE: 
				/* In this case, a self transition is created */
				if (createSelfTransitions) {
					// This pattern guarantees exactly one input state whose name equals the one
					// output state, so this loop adds a single self transition.
					Iterator selfTransStateIt = activity.getInputParameter().getInState().iterator();
					while (selfTransStateIt.hasNext()) { 
						State selfTransState = (State) selfTransStateIt.next();
						sm.addTransition(selfTransState.getName(), selfTransState.getName(), activity.getName(), activity.getParentProcessDescription());
					}					
				}
				break;
			case STATE_CHANGE:
				// Every input-output pair gets a transition. Example: inputs {A, B} and outputs
				// {B, C} give A->B, A->C and B->C, plus B->B only when self transitions are on.
				Iterator srcStateIt = activity.getInputParameter().getInState().iterator();
				while (srcStateIt.hasNext()) {
					State srcState = (State) srcStateIt.next();
					Iterator tgtStateIt = activity.getOutputParameter().getInState().iterator();
					while (tgtStateIt.hasNext()) {  
						State tgtState = (State) tgtStateIt.next();
						// && binds tighter than ||, so the transition is added unless the names
						// match and self transitions are off.
						if ((srcState.getName().equals(tgtState.getName())) && (createSelfTransitions) ||
							(!srcState.getName().equals(tgtState.getName())))
							sm.addTransition(srcState.getName(), tgtState.getName(), activity.getName(), activity.getParentProcessDescription());
					}
				}
				break;
			case NO_STATE_INFO:
				break;
			}
		}
		
		return sm;
	}

	/**
	 * A null activity satisfies every check below, so the first check decides it and it counts as
	 * NO_STATE_INFO. Null and empty state sets are treated alike as no states.
	 */
	public int findInputOutputPattern(ActivityUsingObj activity) {
		
		if (isNoStateInfo(activity))
			return NO_STATE_INFO;
		
		if (isStatePrecondition(activity))
			return STATE_PRECONDITION;

		if (isInitialState(activity))
			return INITIAL_STATE;

		if (isNoInputOnlyOutputState(activity))
			return NO_INPUT_ONLY_OUTPUT_STATE;

		if (isInputOutputButNoStateChange(activity))
			return INPUT_OUPUT_BUT_NO_STATE_CHANGE;

		if (isStateChange(activity))
			return STATE_CHANGE;
		
		return UNDEFINED;
	}

	/**
	 * True when neither the input nor the output parameter carries any state.
	 */
	private boolean isNoStateInfo(ActivityUsingObj activity) {
		if (activity == null) return true; 
		if ((activity.getInputParameter() != null) && 
				(activity.getInputParameter().getInState() != null) && 
				(activity.getInputParameter().getInState().size() != 0))
			return false;
		if (activity.getOutputParameter() != null && activity.getOutputParameter().getInState() != null 
			&& activity.getOutputParameter().getInState().size() != 0)
			return false;
		return true;
	}

	/**
	 * Input states present and output states absent. The output parameter itself may be null.
	 */
	private boolean isStatePrecondition(ActivityUsingObj activity) {
		if (activity == null) return true; 
		if (activity.getInputParameter() == null) return false;
		if ((activity.getInputParameter().getInState() != null) && 
			(activity.getInputParameter().getInState().size() != 0)) {
			/* Check that the output has no states */
			if (activity.getOutputParameter() != null && 
				activity.getOutputParameter().getInState() != null &&
				activity.getOutputParameter().getInState().size() != 0) return false;
			return true;
		}
		return false;
	}
	
	/**
	 * Requires the input parameter to be null. An input parameter that is present but has no
	 * states goes to isNoInputOnlyOutputState instead.
	 */
	private boolean isInitialState(ActivityUsingObj activity) {
		if (activity == null) return true; 
		if (activity.getInputParameter() != null) return false;
		if (activity.getOutputParameter() != null) {
			/* Check that out states isn't null */
			if (activity.getOutputParameter().getInState() != null &&
				activity.getOutputParameter().getInState().size() != 0)
				return true;
		}
		return false;
	}

	/**
	 * Input parameter present with no states, output states present.
	 */
	private boolean isNoInputOnlyOutputState(ActivityUsingObj activity){
		if (activity == null) return true; 
		/* Check that the input and output parameters are there */
		if ((activity.getInputParameter() == null) ||
				(activity.getOutputParameter() == null))
			return false;
		/* Check the in state for the input parameter */
		if ((activity.getInputParameter().getInState() != null) &&
			(activity.getInputParameter().getInState().size() != 0)) {
			return false;
		}
		/* Check the in state for the output parameter is not empty */
		if ((activity.getOutputParameter().getInState() != null) &&
			(activity.getOutputParameter().getInState().size() != 0))	
			return true;
		return false;		
	}
	
	/**
	 * True only for exactly one input state and one output state with equal names. {A} -> {A}
	 * matches, {A, B} -> {A, B} does not.
	 */
	private boolean isInputOutputButNoStateChange(ActivityUsingObj activity) {
		if (activity == null) return true; 
		/* Check that the input and output parameters are there */
		if ((activity.getInputParameter() == null) ||
				(activity.getOutputParameter() == null))
			return false;
		/* Check the in state for the input parameter */
		if ((activity.getInputParameter().getInState() == null) ||
			(activity.getInputParameter().getInState().size() == 0)) {
			return false;
		}
		/* Check the in state for the output parameter */
		if ((activity.getOutputParameter().getInState() == null) ||
			(activity.getOutputParameter().getInState().size() == 0))
			return false;

		// Both iterators are advanced only in the single-state case, where next() is sure to
		// succeed.
		Iterator inputStatesIt = activity.getInputParameter().getInState().iterator();
		Iterator outputStatesIt = activity.getOutputParameter().getInState().iterator();
		// In case both collections have one object only and it matches the other collection's single 
		// element, return true ; return false otherwise
		if ((activity.getInputParameter().getInState().size() == 1) && 
			(activity.getOutputParameter().getInState().size() == 1)) {
			// Get one element from each Collection
			State inputState = (State) inputStatesIt.next();
			State outputState = (State) outputStatesIt.next();
			if (inputState.getName().equals(outputState.getName()))
				return true;
		}
		return false; 
	}

	/**
	 * True for any non-empty input and output states except the single equal-name case. This
	 * includes multi-state sets that share names.
	 */
	private boolean isStateChange(ActivityUsingObj activity) {
		if (activity == null) return true; 
		/* Check that the input and output parameters are there */
		if ((activity.getInputParameter() == null) ||
				(activity.getOutputParameter() == null))
			return false;
		/* Check the in state for the input parameter */
		if ((activity.getInputParameter().getInState() == null) ||
			(activity.getInputParameter().getInState().size() == 0)) {
			return false;
		}
		/* Check the in state for the output parameter */
		if ((activity.getOutputParameter().getInState() == null) ||
			(activity.getOutputParameter().getInState().size() == 0))
			return false;

		Iterator inputStatesIt = activity.getInputParameter().getInState().iterator();
		Iterator outputStatesIt = activity.getOutputParameter().getInState().iterator();
		// In case both collections have one object only and it matches the other collection's single 
		// element, return isStateChange = false ; return true otherwise
		if ((activity.getInputParameter().getInState().size() == 1) && 
			(activity.getOutputParameter().getInState().size() == 1)) {
			// Get one element from each Collection
			State inputState = (State) inputStatesIt.next();
			State outputState = (State) outputStatesIt.next();
			if (inputState.getName().equals(outputState.getName()))
				return false;
		}
		return true;
	}	
}
