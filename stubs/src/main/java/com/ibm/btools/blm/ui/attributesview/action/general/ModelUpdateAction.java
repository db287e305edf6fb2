/*
 * Stand-in for the host tool (not the host's code): base of the attributes-view
 * and cost actions: run() makes one change of the model as a command on the
 * editor's command stack (undoable there).
 */
package com.ibm.btools.blm.ui.attributesview.action.general;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.action.Action;

import com.ibm.btools.cef.command.GefWrapperCommand;
import com.ibm.btools.cef.command.ModelChangeCommand;
import com.ibm.btools.cef.gef.commands.BtCommandStackWrapper;

public abstract class ModelUpdateAction extends Action {

	private final BtCommandStackWrapper commandStack;

	protected ModelUpdateAction(BtCommandStackWrapper commandStack) {
		this.commandStack = commandStack;
	}

	/** The object the change is made on; nothing runs without it. */
	protected abstract EObject getTarget();

	/** Makes the change. */
	protected abstract void update();

	public void run() {
		final EObject target = getTarget();
		if (target == null)
			return;
		commandStack.execute(new GefWrapperCommand(new ModelChangeCommand(getText()) {
			protected Collection<? extends EObject> getChangedObjects() {
				return Collections.singletonList(target);
			}

			protected void doExecute() {
				update();
			}
		}));
	}
}
