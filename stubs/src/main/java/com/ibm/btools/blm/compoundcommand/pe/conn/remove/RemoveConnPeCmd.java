/*
 * Stand-in for the host tool (not the host's code): removes a link and its BOM edge; the nodes it
 * connected stay.
 */
package com.ibm.btools.blm.compoundcommand.pe.conn.remove;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeCmd;
import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.cef.model.CommonLinkModel;

public class RemoveConnPeCmd extends PeCmd {

	private final CommonLinkModel link;
	private Object viewNewSource;
	private Object viewNewTarget;

	public RemoveConnPeCmd(CommonLinkModel link) {
		this.link = link;
	}

	protected EObject getViewScope() {
		return link;
	}

	protected void doExecute() {
		viewNewSource = link.getSource();
		viewNewTarget = link.getTarget();
		PeModelUtil.removeLink(link);
	}

	/** The former source of the link. */
	public Object getViewNewSource() {
		return viewNewSource;
	}

	/** The former target of the link. */
	public Object getViewNewTarget() {
		return viewNewTarget;
	}
}
