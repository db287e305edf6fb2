package com.ibm.bpia.sacl;

import org.eclipse.emf.ecore.EObject;

/**
 * Marks a transition that is taken without an operation (initial and final transitions).
 */
public interface Automatic extends EObject {
}
