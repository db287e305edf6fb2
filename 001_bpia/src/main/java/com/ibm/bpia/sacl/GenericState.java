package com.ibm.bpia.sacl;

import org.eclipse.emf.ecore.EObject;

/**
 * Any state of a state machine, the end of a transition. The name is the display name with its
 * spaces replaced.
 */
public interface GenericState extends EObject {

	String getName();

	void setName(String value);

	String getDisplayName();

	void setDisplayName(String value);

	String getDescription();

	void setDescription(String value);
}
