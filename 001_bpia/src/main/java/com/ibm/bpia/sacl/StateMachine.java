package com.ibm.bpia.sacl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A state machine: one initial state, the states, the final states and the transitions between
 * them, all contained.
 */
public interface StateMachine extends EObject {

	String getDescription();

	void setDescription(String value);

	/** The State objects. */
	EList getStates();

	InitialState getInitialState();

	void setInitialState(InitialState value);

	/** The FinalState objects. */
	EList getFinalStates();

	/** The Transition objects. */
	EList getTransitions();
}
