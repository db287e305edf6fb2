/*
 * Stand-in for the host tool (not the host's code): base of the model commands.
 * The change is made by doExecute while EMF records it on the models of the
 * given objects (their resource sets, resources or root objects); undo and redo
 * apply the recorded change backwards and forwards.
 */
package com.ibm.btools.cef.command;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.change.ChangeDescription;
import org.eclipse.emf.ecore.change.util.ChangeRecorder;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;

public abstract class ModelChangeCommand extends AbstractCommand {

	private ChangeDescription change;

	protected ModelChangeCommand() {
		super();
	}

	protected ModelChangeCommand(String label) {
		super(label);
	}

	/** The objects whose models the command changes. */
	protected abstract Collection<? extends EObject> getChangedObjects();

	/** Makes the change. */
	protected abstract void doExecute();

	protected boolean prepare() {
		return true;
	}

	public void execute() {
		ChangeRecorder recorder = new ChangeRecorder(scopes(getChangedObjects()));
		try {
			doExecute();
		} finally {
			change = recorder.endRecording();
			recorder.dispose();
			release();
		}
	}

	public void undo() {
		change.applyAndReverse();
		release();
	}

	public void redo() {
		change.applyAndReverse();
		release();
	}

	/**
	 * The change keeps the objects it would attach again in a list of its own;
	 * they leave it, so that objects removed from the model have no container.
	 */
	private void release() {
		change.getObjectsToAttach().clear();
	}

	/** The resource sets, resources or root objects holding the given objects. */
	public static Collection<Notifier> scopes(Collection<? extends EObject> objects) {
		Set<Notifier> scopes = new LinkedHashSet<Notifier>();
		for (EObject o : objects) {
			if (o == null)
				continue;
			Resource r = o.eResource();
			if (r != null && r.getResourceSet() != null)
				scopes.add(r.getResourceSet());
			else if (r != null)
				scopes.add(r);
			else
				scopes.add(EcoreUtil.getRootContainer(o));
		}
		return scopes;
	}
}
