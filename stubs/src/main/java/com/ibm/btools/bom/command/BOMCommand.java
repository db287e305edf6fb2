/*
 * Stand-in for the host tool (not the host's code): base of the BOM commands:
 * a change of one model object, recorded on its model for undo.
 */
package com.ibm.btools.bom.command;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.cef.command.ModelChangeCommand;

public abstract class BOMCommand extends ModelChangeCommand {

	protected final EObject target;

	protected BOMCommand(EObject target) {
		this.target = target;
	}

	protected boolean prepare() {
		return target != null;
	}

	protected Collection<? extends EObject> getChangedObjects() {
		return Collections.singletonList(target);
	}
}
