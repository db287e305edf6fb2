/*
 * Stand-in for the host tool (not the host's code): sets the description of a
 * model element: the body of its first owned comment (made when missing).
 */
package com.ibm.btools.blm.ui.attributesview.action.general;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.bom.model.artifacts.ArtifactsFactory;
import com.ibm.btools.bom.model.artifacts.Comment;
import com.ibm.btools.bom.model.artifacts.NamedElement;
import com.ibm.btools.cef.gef.commands.BtCommandStackWrapper;

public class UpdateDescriptionAction extends ModelUpdateAction {

	private EObject modelObject;
	private String body;

	public UpdateDescriptionAction(BtCommandStackWrapper commandStack) {
		super(commandStack);
	}

	public void setModelObject(EObject modelObject) {
		this.modelObject = modelObject;
	}

	public void setBody(String body) {
		this.body = body;
	}

	protected EObject getTarget() {
		return modelObject instanceof NamedElement ? modelObject : null;
	}

	protected void update() {
		NamedElement e = (NamedElement) modelObject;
		if (e.getOwnedComment().isEmpty()) {
			Comment c = ArtifactsFactory.eINSTANCE.createComment();
			c.setUid(PeModelUtil.newUid());
			e.getOwnedComment().add(c);
		}
		((Comment) e.getOwnedComment().get(0)).setBody(body);
	}
}
