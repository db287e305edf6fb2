/*
 * Stand-in for the host tool (not the host's code): attaches the target end of a link to another
 * view (pin, branch or node).
 */
package com.ibm.btools.blm.compoundcommand.pe.conn.move;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeCmd;
import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.cef.gef.model.LinkWithConnectorModel;
import com.ibm.btools.cef.model.CommonLinkModel;
import com.ibm.btools.cef.model.CommonNodeModel;

public class MoveTargetConnPeCmd extends PeCmd {

	private final CommonLinkModel link;
	private CommonNodeModel newViewTarget;

	public MoveTargetConnPeCmd(CommonLinkModel link) {
		this.link = link;
	}

	public void setNewViewTarget(CommonNodeModel view) {
		this.newViewTarget = view;
	}

	protected EObject getViewScope() {
		return link;
	}

	protected boolean prepare() {
		return link instanceof LinkWithConnectorModel && newViewTarget != null;
	}

	protected void doExecute() {
		PeModelUtil.moveEnd((LinkWithConnectorModel) link, newViewTarget, false);
		newViewModel = link;
	}
}
