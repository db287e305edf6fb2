package com.ibm.bpia.sacl;

import org.eclipse.emf.ecore.EObject;

/**
 * The named operation (activity) that triggers a transition.
 */
public interface Operation extends EObject {

	String getName();

	void setName(String value);
}
