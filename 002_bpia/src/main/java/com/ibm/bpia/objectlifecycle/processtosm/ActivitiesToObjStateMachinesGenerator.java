package com.ibm.bpia.objectlifecycle.processtosm;

import com.ibm.bpia.objectlifecycle.objectusage.ActivityUsingObj;
import com.ibm.bpia.objectlifecycle.objectusage.ObjectUsed;
import com.ibm.bpia.objectlifecycle.objectusage.State;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;

import java.util.Iterator;

/**
 *  The class is responsible for the generation of a state machine model for a given used object
 */
public class ActivitiesToObjStateMachinesGenerator {
	/**
	 * Pattern codes returned by findInputOutputPattern. The checks run in a fixed order, and the
	 * first match wins.
	 */
	public static final int UNDEFINED = -1;
	public static final int NO_STATE_INFO = 0;
	public static final int STATE_PRECONDITION = 1;
	public static final int INITIAL_STATE = 2;
	public static final int NO_INPUT_ONLY_OUTPUT_STATE = 3;
	public static final int INPUT_OUPUT_BUT_NO_STATE_CHANGE = 4;
	public static final int STATE_CHANGE = 5;

	public ActivitiesToObjStateMachinesGenerator() {
		//default constructor
	}

	/**
	 * generates the state machine for a given ObjectUsed
	 * @param objUsed the object used for which the state machine is generated
	 * @param createSelfTransitions true if we should create self-transitions
	 * @return the state machine 
	 */
	public SimpleStateMachine generateObjStateMachine(ObjectUsed objUsed, boolean createSelfTransitions) {
		if (objUsed == null)
			return null;

		SimpleStateMachine sm = new SimpleStateMachine();
		sm.setObjectName(objUsed.getName());
		sm.setObjectType(objUsed.getType().getName());
		Iterator it = objUsed.getUsedInActivity().iterator();
		while (it.hasNext()) {
			ActivityUsingObj activity = (ActivityUsingObj) it.next();
			// define state machine for object with related activity
			State srcState, tgtState;
			Iterator srcStateIt, tgtStateIt;
			// Only INITIAL_STATE, INPUT_OUPUT_BUT_NO_STATE_CHANGE and STATE_CHANGE add
			// transitions. Every other pattern leaves the machine unchanged for this activity.
			int transitionType = findInputOutputPattern(activity);
			switch (transitionType) {
				case INITIAL_STATE :
					Iterator initialTgtStateIt = activity.getOutputParameter().getInState().iterator();
					while (initialTgtStateIt.hasNext()) {
						State outState = (State) initialTgtStateIt.next();
						sm.addInitialTransition(outState.getName(), activity.getName(), activity.getParentProcessDescription());
					}
					break;

				case INPUT_OUPUT_BUT_NO_STATE_CHANGE :
					if (createSelfTransitions == true) {
						// Input and output state names are equal sets in this pattern, so walking
						// the input states alone covers every self-transition.
						Iterator selfTransStateIt = activity.getInputParameter().getInState().iterator();
						while (selfTransStateIt.hasNext()) {
							State selfTransState = (State) selfTransStateIt.next();
							sm.addTransition(selfTransState.getName(), selfTransState.getName(), activity.getName(), activity.getParentProcessDescription());
						}
					}
					break;
				case STATE_CHANGE :
					// Builds the cross product of input and output states. For example, inputs
					// {A,B} and outputs {B,C} give A->B, A->C and B->C, and give B->B only when
					// createSelfTransitions is true.
					srcStateIt = activity.getInputParameter().getInState().iterator();
					while (srcStateIt.hasNext()) {
						srcState = (State) srcStateIt.next();
						// A fresh iterator is taken for every source state because an iterator
						// cannot be rewound.
						tgtStateIt = activity.getOutputParameter().getInState().iterator();
						while (tgtStateIt.hasNext()) {
							tgtState = (State) tgtStateIt.next();

							// self-transitions
							if (srcState.getName().equals(tgtState.getName()) && createSelfTransitions == true) {
								sm.addTransition(srcState.getName(), tgtState.getName(), activity.getName(), activity.getParentProcessDescription());
							}
							// transition to a new state
							else if (srcState.getName().equals(tgtState.getName()) != true) {
								sm.addTransition(srcState.getName(), tgtState.getName(), activity.getName(), activity.getParentProcessDescription());
							}
						}
					}
					break;
			}
		}
		return sm;
	}

	/**
	 * find the input-output pattern type for an activity regarding a given used object
	 * @param activity the activity Using object
	 * @return the type of that activity
	 */
	public int findInputOutputPattern(ActivityUsingObj activity) {
		// A null activity yields NO_STATE_INFO, because this check runs first and treats null as
		// having no states.
		if (isNoStateInfo(activity) == true)
			return NO_STATE_INFO;
		if (isStatePrecondition(activity) == true)
			return STATE_PRECONDITION;
		if (isInitialState(activity) == true)
			return INITIAL_STATE;
		if (isNoInputOnlyOutputState(activity) == true)
			return NO_INPUT_ONLY_OUTPUT_STATE;
		if (isInputOutputButNoStateChange(activity) == true)
			return INPUT_OUPUT_BUT_NO_STATE_CHANGE;
		if (isStateChange(activity) == true)
			return STATE_CHANGE;
		return UNDEFINED;
	}

	/**
	 * 
	 * @param activity
	 * @return true if the activity does not have any input or ouput parameters with states
	 */
	private boolean isNoStateInfo(ActivityUsingObj activity) {
		if (activity == null)
			return true;
		else if (activity.getInputParameter() != null && activity.getInputParameter().getInState() != null && activity.getInputParameter().getInState().size() != 0)
			return false;
		else if (activity.getOutputParameter() != null && activity.getOutputParameter().getInState() != null && activity.getOutputParameter().getInState().size() != 0)
			return false;
		else
			return true;
	}

	/** an activity has a state precondition when an input state exists and if
	 * an output parameter exists then it does not contain any state
	 */
	private boolean isStatePrecondition(ActivityUsingObj activity) {
		// True when input states are non-empty and the output parameter is absent or has no
		// states.
		if (activity == null)
			return true;
		else if (activity.getInputParameter() == null)
			return false;
		else if ((activity.getInputParameter().getInState() == null) || activity.getInputParameter().getInState().size() == 0)
			return false;

		if (activity.getOutputParameter() == null)
			return true;
		else if ((activity.getOutputParameter().getInState() == null) || activity.getOutputParameter().getInState().size() == 0)
			return true;
		else
			return false;
	}

	/**
	 * an activity produces a state if an output parameter exists and
	 * if this parameter conatins at least one state and if the input parameter does not exist
	 */
	private boolean isInitialState(ActivityUsingObj activity) {
		// Requires the input parameter itself to be null. An input parameter that is present but
		// has no states is left for isNoInputOnlyOutputState.
		if (activity == null)
			return true;
		else if ((activity.getInputParameter() == null) && activity.getOutputParameter() != null)
			if (activity.getOutputParameter().getInState() != null && activity.getOutputParameter().getInState().size() != 0)
				return true;
			else
				return false;
		else
			return false;
	}

	/** the parameters of an activity introduce (only) an output state if 
	 * an ouput parameter and an input parameter exist
	 * this ouput parameter contains at least one state and 
	 * the input parameter contains no state.
	 */
	private boolean isNoInputOnlyOutputState(ActivityUsingObj activity) {
		if (activity == null)
			return true;
		else if (activity.getInputParameter() == null || activity.getOutputParameter() == null)
			return false;
		else if ((activity.getInputParameter().getInState() != null) && activity.getInputParameter().getInState().size() != 0)
			return false;
		// Reached only when both parameters exist and the input has no states.
		if ((activity.getOutputParameter().getInState() != null) && activity.getOutputParameter().getInState().size() != 0)
			return true;
		return false;
	}

	/** an activity does not change the state if an ouput parameter and an input parameter exist
	 * this ouput parameter contains at least one state and 
	 * the input parameter contains at least one state.
	 * all input state are also all output states
	 */
	private boolean isInputOutputButNoStateChange(ActivityUsingObj activity) {
		if (activity == null)
			return true;
		else if (activity.getInputParameter() == null || activity.getOutputParameter() == null)
			return false;
		else if ((activity.getInputParameter().getInState() == null) || activity.getInputParameter().getInState().size() == 0)
			return false;
		else if ((activity.getOutputParameter().getInState() == null) || activity.getOutputParameter().getInState().size() == 0)
			return false;

		else {
			// detect identical states as input and output at the same points in order to define self transitions
			Iterator inputStatesIt = activity.getInputParameter().getInState().iterator();
			// Compares by name in both directions, so this is set equality on names. Input {A,B}
			// with output {B,A} gives true, while input {A} with output {A,B} gives false.
			while (inputStatesIt.hasNext() == true) {
				State inputState = (State) inputStatesIt.next();
				boolean stateInOutputs = false;
				Iterator outputStatesIt = activity.getOutputParameter().getInState().iterator();
				while (outputStatesIt.hasNext() == true) {
					State outputState = (State) outputStatesIt.next();
					if (inputState.getName().equals(outputState.getName()))
						stateInOutputs = true;
				}
				if (stateInOutputs == false)
					return false;

			}
			Iterator outputStatesIt = activity.getOutputParameter().getInState().iterator();
			while (outputStatesIt.hasNext() == true) {
				State outputState = (State) outputStatesIt.next();
				boolean stateInInputs = false;
				Iterator inputStatesItInt = activity.getInputParameter().getInState().iterator();
				while (inputStatesItInt.hasNext() == true) {
					State inputState = (State) inputStatesItInt.next();
					if (inputState.getName().equals(outputState.getName()))
						stateInInputs = true;
				}
				if (stateInInputs == false)
					return false;
			}
			return true;
		}
	}

	/**
	 * an activity changes its state if an ouput parameter and an input parameter exist
	 * this ouput parameter contains at least one state and 
	 * the input parameter contains at least one state,
	 * unless it has exactly one input state and one output state with the same name
	 */
	private boolean isStateChange(ActivityUsingObj activity) {
		if (activity == null) {
			return true;
		} else if (activity.getInputParameter() == null || activity.getOutputParameter() == null) {
			return false;
		} else if ((activity.getInputParameter().getInState() == null) || activity.getInputParameter().getInState().size() == 0) {
			return false;
		} else if ((activity.getOutputParameter().getInState() == null) || activity.getOutputParameter().getInState().size() == 0) {
			return false;
		} else {
			// Any pair with both sides non-empty passes, except exactly one input and one output
			// with the same name. For example, input {A} with output {A,B} returns true.
			Iterator inputStatesIt = activity.getInputParameter().getInState().iterator();
			Iterator outputStatesIt = activity.getOutputParameter().getInState().iterator();
			if (activity.getInputParameter().getInState().size() == 1 && activity.getOutputParameter().getInState().size() == 1) {
				State inputState = (State) inputStatesIt.next();
				State outputState = (State) outputStatesIt.next();
				if (inputState.getName().equals(outputState.getName()) == true) {
					return false;
				}
			}
		}
		return true;
	}

}
