package com.ibm.bpia.sacl;

import org.eclipse.emf.ecore.EObject;

/**
 * The root object of a life-cycle (.sacl) file: it contains one state machine definition.
 */
public interface SACLRoot extends EObject {

	StateMachineDefinition getStateMachineDefinition();

	void setStateMachineDefinition(StateMachineDefinition value);
}
