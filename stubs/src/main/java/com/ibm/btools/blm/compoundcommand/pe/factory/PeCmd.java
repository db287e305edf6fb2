/*
 * Stand-in for the host tool (not the host's code): base of the
 * process-editor commands. A command works on a view (cef) object and the BOM
 * process it shows; both models are recorded for undo.
 */
package com.ibm.btools.blm.compoundcommand.pe.factory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

import com.ibm.btools.cef.command.ModelChangeCommand;
import com.ibm.btools.cef.model.VisualModelDocument;

public abstract class PeCmd extends ModelChangeCommand {

	protected Object newViewModel;
	protected Object newDomainModel;
	protected final EList affectedObjects = new BasicEList();

	/** The view object the command works on. */
	protected abstract EObject getViewScope();

	protected Collection<? extends EObject> getChangedObjects() {
		List<EObject> l = new ArrayList<EObject>();
		EObject view = getViewScope();
		l.add(view);
		EObject root = EcoreUtil.getRootContainer(view);
		if (root instanceof VisualModelDocument) {
			VisualModelDocument vmd = (VisualModelDocument) root;
			if (vmd.getRootContent() != null && !vmd.getRootContent().getContentChildren().isEmpty())
				l.addAll(((com.ibm.btools.cef.model.CommonModel) vmd.getRootContent().getContentChildren().get(0))
						.getDomainContent());
		}
		return l;
	}

	public Object getNewViewModel() {
		return newViewModel;
	}

	public Object getNewDomainModel() {
		return newDomainModel;
	}

	public Collection getAffectedObjects() {
		return affectedObjects;
	}
}
