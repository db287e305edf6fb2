package com.ibm.bpia.objectlifecycle.subplugins.validate;

import com.ibm.bpia.objectlifecycle.statemachine.FinalState;
import com.ibm.bpia.objectlifecycle.statemachine.GenericState;
import com.ibm.bpia.objectlifecycle.statemachine.InitialState;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.statemachine.State;
import com.ibm.bpia.objectlifecycle.statemachine.Transition;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This class contains static methods that validate the consistency between
 * state machines, or any other validation on the state machines.
 */
public class ObjectLifeCycleValidator {

	/**
	 * Validates and returns the differences in the content (states and
	 * transitions between sm1 and sm2)
	 * 
	 * @param sm1
	 *            A state machine
	 * @param sm2
	 *            Another state machine
	 * @return Set of ValidationError objects, or null if a state machine is
	 *         null
	 */
	public static Set determineDifferences(SimpleStateMachine sm1,
			SimpleStateMachine sm2) {
		// Only this null case gives null; otherwise an empty set means the two life cycles match.
		if (sm1 == null || sm2 == null) {
			return null;
		}

		Set errorSet = new HashSet();

		// Checking both directions makes the result symmetric. With states {A, B} in sm1 and {B,
		// C} in sm2, the first call reports C (missing from sm1) and the second reports A (missing
		// from sm2).
		errorSet.addAll(validateSubLifeCycle(sm1, sm2));
		errorSet.addAll(validateSubLifeCycle(sm2, sm1));

		return errorSet;
	}

	/**
	 * Validates whether the childLifeCycle is a sub life cycle of
	 * parentLifeCycle. Every state and transition in childLifeCycle must be
	 * present in parentLifeCycle.
	 * 
	 * @param parentLifeCycle
	 *            the main life cycle
	 * @param childLifeCycle
	 *            the sub life cycle
	 * @return Set of ValidationError objects, or null if a life cycle is null
	 */
	public static Set validateSubLifeCycle(SimpleStateMachine parentLifeCycle,
			SimpleStateMachine childLifeCycle) {
		// This null is distinct from an empty set, which means every state and checked transition
		// was found.
		if (parentLifeCycle == null || childLifeCycle == null)
			return null;

		Set errorSet = new HashSet();

		Iterator stateIt2 = childLifeCycle.getStates().iterator();
		while (stateIt2.hasNext()) {
			State state2 = (State) stateIt2.next();
			// States are matched by name only.
			State state1 = parentLifeCycle.getState(state2.getName());

			if (state1 == null) {
				ValidationError error = new ValidationError();

				error.setErrorType(ValidationError.INCONSISTENT_STATES);
				error.setMessage("State " + state2.getName()
						+ " from life cycle "
						+ childLifeCycle.getUniqueName()
						+ " is not in life cycle "
						+ parentLifeCycle.getUniqueName());
				error.setElementName(state2.getName());
				error.setElementType(ValidationError.STATE);
				error.setParentName(childLifeCycle.getUniqueName());

				errorSet.add(error);
			}
		}

		Iterator transIt2 = childLifeCycle.getTransitions().iterator();
		while (transIt2.hasNext()) {
			Transition trans2 = (Transition) transIt2.next();
			// Transitions are matched by the names of their end states, not by their own name,
			// which is only used as the element name of an error. Only initial-to-state,
			// state-to-final and state-to-state transitions are checked; any other combination,
			// such as initial to final, never produces an error.
			GenericState sourceState = trans2.getSource();
			GenericState targetState = trans2.getTarget();
			Transition trans1 = null;
			// Transition from initial state to state
			if (sourceState instanceof InitialState
					&& targetState instanceof State) {
				trans1 = parentLifeCycle
						.getTransitionFromInitial(((State) targetState)
								.getName());

				if (trans1 == null) {
					ValidationError error = new ValidationError();

					error
							.setErrorType(ValidationError.INCONSISTENT_INITIAL_TRANSITIONS);
					error.setMessage("Transition from initial state to state "
							+ ((State) targetState).getName() + " from life cycle "
							+ childLifeCycle.getUniqueName()
							+ " is not in life cycle "
							+ parentLifeCycle.getUniqueName());
					error.setElementName(trans2.getName());
					error.setElementType(ValidationError.TRANSITION);
					error.setParentName(childLifeCycle.getUniqueName());
					// Missing initial and final transitions are flagged as warnings, while a
					// missing intermediate transition stays a plain error.
					error.setWarning(true);

					errorSet.add(error);
				}
			} else {
				// Transition from state to final
				if (sourceState instanceof State
						&& targetState instanceof FinalState) {
					trans1 = parentLifeCycle
							.getTransitionToFinal(((State) sourceState)
									.getName());

					if (trans1 == null) {
						ValidationError error = new ValidationError();

						error
								.setErrorType(ValidationError.INCONSISTENT_FINAL_TRANSITIONS);
						error.setMessage("Transition from state "
								+ ((State) sourceState).getName() + " to final state from life cycle "
								+ childLifeCycle.getUniqueName()
								+ " is not in life cycle "
								+ parentLifeCycle.getUniqueName());
						error.setElementName(trans2.getName());
						error.setElementType(ValidationError.TRANSITION);
						error.setParentName(childLifeCycle.getUniqueName());
						error.setWarning(true);

						errorSet.add(error);
					}
				} else {
					// Intermediate transition
					if (sourceState instanceof State
							&& targetState instanceof State) {
						trans1 = parentLifeCycle.getTransition(
								((State) sourceState).getName(),
								((State) targetState).getName());

						if (trans1 == null) {
							ValidationError error = new ValidationError();

							error
									.setErrorType(ValidationError.INCONSISTENT_TRANSITIONS);
							error.setMessage("Transition from state "
									+ ((State) sourceState).getName() + " to state "
									+ ((State) targetState).getName()
									+ " from life cycle "
									+ childLifeCycle.getUniqueName()
									+ " is not in life cycle "
									+ parentLifeCycle.getUniqueName());
							error.setElementName(trans2.getName());
							error.setElementType(ValidationError.TRANSITION);
							error.setParentName(childLifeCycle.getUniqueName());

							errorSet.add(error);
						}
					}
				}
			}
		}

		return errorSet;
	}
}
