/*
 * Stand-in for the host tool (not the host's code): adds a comment to the
 * process shown by a content, and its view.
 */
package com.ibm.btools.blm.compoundcommand.pe.node.add;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeCmd;
import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.bom.model.artifacts.ArtifactsFactory;
import com.ibm.btools.bom.model.artifacts.Comment;
import com.ibm.btools.cef.model.CommonNodeModel;
import com.ibm.btools.cef.model.Content;

public class AddCommentPeCmd extends PeCmd {

	private final Content viewParent;
	private int x;
	private int y;

	public AddCommentPeCmd(Content viewParent) {
		this.viewParent = viewParent;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	protected EObject getViewScope() {
		return viewParent;
	}

	protected void doExecute() {
		Comment c = ArtifactsFactory.eINSTANCE.createComment();
		c.setUid(PeModelUtil.newUid());
		c.setBody("");
		PeModelUtil.san(viewParent).getOwnedComment().add(c);
		CommonNodeModel view = PeModelUtil.newNode("comment", c);
		PeModelUtil.setBound(view, x, y, PeModelUtil.NODE_WIDTH, PeModelUtil.NODE_HEIGHT);
		viewParent.getContentChildren().add(view);
		newDomainModel = c;
		newViewModel = view;
	}
}
