/*
 * Stand-in for the host tool (not the host's code): renames a model element.
 */
package com.ibm.btools.blm.ui.attributesview.action.general;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.bom.model.artifacts.NamedElement;
import com.ibm.btools.cef.gef.commands.BtCommandStackWrapper;

public class UpdateNameAction extends ModelUpdateAction {

	private Object modelObject;
	private String body;

	public UpdateNameAction(BtCommandStackWrapper commandStack) {
		super(commandStack);
	}

	public void setModelObject(Object modelObject) {
		this.modelObject = modelObject;
	}

	public void setBody(String body) {
		this.body = body;
	}

	protected EObject getTarget() {
		return modelObject instanceof NamedElement ? (EObject) modelObject : null;
	}

	protected void update() {
		((NamedElement) modelObject).setName(body);
	}
}
