/*
 * Stand-in for the host tool (not the host's code): makes a link carry a
 * business item (and state): a control flow becomes an object flow, its control
 * pins object pins; the object pins at both ends get the item's type.
 */
package com.ibm.btools.blm.compoundcommand.pe.conn.assign;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeCmd;
import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.bom.model.artifacts.State;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;
import com.ibm.btools.bom.model.processes.activities.ControlPin;
import com.ibm.btools.bom.model.processes.activities.ObjectFlow;
import com.ibm.btools.bom.model.processes.activities.ObjectPin;
import com.ibm.btools.bom.model.processes.activities.Pin;
import com.ibm.btools.cef.gef.model.LinkWithConnectorModel;
import com.ibm.btools.cef.model.CommonLinkModel;

public class AssignBusItemToConnPeCmd extends PeCmd {

	private final CommonLinkModel link;
	private Type businessItem;
	private State state;

	public AssignBusItemToConnPeCmd(CommonLinkModel link) {
		this.link = link;
	}

	public void setBusinessItem(Type businessItem) {
		this.businessItem = businessItem;
	}

	public void setState(State state) {
		this.state = state;
	}

	/** The pins at both ends of the link always follow. */
	public void setPropagateAssignmentChange(boolean propagate) {
	}

	protected EObject getViewScope() {
		return link;
	}

	protected boolean prepare() {
		return PeModelUtil.domain(link) instanceof ActivityEdge;
	}

	protected void doExecute() {
		ActivityEdge edge = (ActivityEdge) PeModelUtil.domain(link);
		if (!(edge instanceof ObjectFlow)) {
			LinkWithConnectorModel l = link instanceof LinkWithConnectorModel ? (LinkWithConnectorModel) link : null;
			if (edge.getSource() instanceof ControlPin)
				PeModelUtil.replacePin((Pin) edge.getSource(), true, businessItem, l == null ? null : l.getSourceConnector());
			if (edge.getTarget() instanceof ControlPin)
				PeModelUtil.replacePin((Pin) edge.getTarget(), true, businessItem, l == null ? null : l.getTargetConnector());
			edge = PeModelUtil.replaceEdge(edge, true, link);
		}
		for (Object end : new Object[] { edge.getSource(), edge.getTarget() })
			if (end instanceof ObjectPin) {
				ObjectPin p = (ObjectPin) end;
				p.setType(businessItem);
				PeModelUtil.setState(p, state);
				affectedObjects.add(p);
			}
		newDomainModel = edge;
		newViewModel = link;
	}
}
