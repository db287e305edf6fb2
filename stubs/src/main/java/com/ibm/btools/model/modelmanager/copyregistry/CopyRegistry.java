/*
 * Stand-in for the host tool (not the host's code): the registry of working
 * copies of model objects and their masters. The stand-in's editors change the
 * model objects themselves, never working copies, so no object is a copy: an
 * object has no copy id and is its own master.
 */
package com.ibm.btools.model.modelmanager.copyregistry;

import org.eclipse.emf.ecore.EObject;

public class CopyRegistry {

	private static final CopyRegistry INSTANCE = new CopyRegistry();

	public static CopyRegistry instance() {
		return INSTANCE;
	}

	public Object getCopyID(EObject object) {
		return null;
	}

	public EObject getMaster(Object object) {
		return (EObject) object;
	}
}
