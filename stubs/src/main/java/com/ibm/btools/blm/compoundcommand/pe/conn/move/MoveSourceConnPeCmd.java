/*
 * Stand-in for the host tool (not the host's code): attaches the source end of a link to another
 * view (pin, branch or node).
 */
package com.ibm.btools.blm.compoundcommand.pe.conn.move;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeCmd;
import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.cef.gef.model.LinkWithConnectorModel;
import com.ibm.btools.cef.model.CommonLinkModel;
import com.ibm.btools.cef.model.CommonNodeModel;

public class MoveSourceConnPeCmd extends PeCmd {

	private final CommonLinkModel link;
	private CommonNodeModel newViewSource;

	public MoveSourceConnPeCmd(CommonLinkModel link) {
		this.link = link;
	}

	public void setNewViewSource(CommonNodeModel view) {
		this.newViewSource = view;
	}

	protected EObject getViewScope() {
		return link;
	}

	protected boolean prepare() {
		return link instanceof LinkWithConnectorModel && newViewSource != null;
	}

	protected void doExecute() {
		PeModelUtil.moveEnd((LinkWithConnectorModel) link, newViewSource, true);
		newViewModel = link;
	}
}
