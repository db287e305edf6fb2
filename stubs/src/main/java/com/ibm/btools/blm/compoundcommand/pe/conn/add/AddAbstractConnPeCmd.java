/*
 * Stand-in for the host tool (not the host's code): adds a link (control flow, or object flow
 * of a business item) between two views: pins are used as they are, actions get
 * new pins, branches use their pin.
 */
package com.ibm.btools.blm.compoundcommand.pe.conn.add;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeCmd;
import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.cef.model.CommonNodeModel;
import com.ibm.btools.cef.model.Content;

public class AddAbstractConnPeCmd extends PeCmd {

	protected final Content viewParent;
	protected CommonNodeModel viewSource;
	protected CommonNodeModel viewTarget;
	protected Type businessItem;
	protected String connectionType;

	public AddAbstractConnPeCmd(Content viewParent) {
		this.viewParent = viewParent;
	}

	public void setViewSource(CommonNodeModel viewSource) {
		this.viewSource = viewSource;
	}

	public void setViewTarget(CommonNodeModel viewTarget) {
		this.viewTarget = viewTarget;
	}

	public void setBusinessItem(Type businessItem) {
		this.businessItem = businessItem;
	}

	/** "objectFlow" for an object flow; a control flow otherwise. */
	public void setConnectionType(String connectionType) {
		this.connectionType = connectionType;
	}

	protected EObject getViewScope() {
		return viewParent;
	}

	protected boolean prepare() {
		return viewParent != null && viewSource != null && viewTarget != null;
	}

	protected void doExecute() {
		newViewModel = PeModelUtil.addLink(viewParent, viewSource, viewTarget, "objectFlow".equals(connectionType),
				businessItem);
		newDomainModel = PeModelUtil.domain(newViewModel);
	}
}
