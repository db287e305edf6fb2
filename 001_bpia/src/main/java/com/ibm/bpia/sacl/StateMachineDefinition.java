package com.ibm.bpia.sacl;

import org.eclipse.emf.ecore.EObject;

/**
 * A named life cycle. Its name has the form Type_Name[_Process...] and it contains the main state
 * machine.
 */
public interface StateMachineDefinition extends EObject {

	String getName();

	void setName(String value);

	String getDisplayName();

	void setDisplayName(String value);

	String getDescription();

	void setDescription(String value);

	StateMachine getMainStateMachine();

	void setMainStateMachine(StateMachine value);
}
