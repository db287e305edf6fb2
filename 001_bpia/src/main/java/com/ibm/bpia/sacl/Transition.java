package com.ibm.bpia.sacl;

import org.eclipse.emf.ecore.EObject;

/**
 * A transition from a source state to a target state, triggered either by an operation or
 * automatically.
 */
public interface Transition extends EObject {

	String getName();

	void setName(String value);

	String getDescription();

	void setDescription(String value);

	GenericState getSourceState();

	void setSourceState(GenericState value);

	GenericState getTargetState();

	void setTargetState(GenericState value);

	Operation getOperation();

	void setOperation(Operation value);

	Automatic getAutomatic();

	void setAutomatic(Automatic value);
}
