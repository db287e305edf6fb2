/*
 * Stand-in for the host tool (not the host's code): adds a process element
 * (BOM node and its view) to a content at a location.
 */
package com.ibm.btools.blm.compoundcommand.pe.factory;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.cef.model.CommonContainerModel;
import com.ibm.btools.cef.model.Content;

public abstract class AbstractAddPeCmd extends PeCmd {

	protected Content viewParent;
	protected int x;
	protected int y;
	protected String name;

	protected AbstractAddPeCmd(Content viewParent) {
		this.viewParent = viewParent;
	}

	public void setViewParent(Content viewParent) {
		this.viewParent = viewParent;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setName(String name) {
		this.name = name;
	}

	protected EObject getViewScope() {
		return viewParent;
	}

	protected boolean prepare() {
		return viewParent != null;
	}

	/** The new BOM node. */
	protected abstract ActivityNode createNode();

	/** The name of a new node when none is given: the base name numbered. */
	protected abstract String getBaseName();

	/** The descriptor id of the view, or null for the one the BOM node implies. */
	protected String getDescriptorId() {
		return null;
	}

	protected void doExecute() {
		ActivityNode n = createNode();
		String s = name != null ? name : PeModelUtil.uniqueName(PeModelUtil.san(viewParent), getBaseName());
		CommonContainerModel v = PeModelUtil.addNode(viewParent, n, s, x, y);
		if (getDescriptorId() != null)
			v.getDescriptor().setId(getDescriptorId());
		created(v);
		newDomainModel = n;
		newViewModel = v;
	}

	/** Adds the parts of a new node (branches of gateways). */
	protected void created(CommonContainerModel view) {
	}
}
