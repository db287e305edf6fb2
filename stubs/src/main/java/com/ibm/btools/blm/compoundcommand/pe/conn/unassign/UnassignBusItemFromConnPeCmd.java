/*
 * Stand-in for the host tool (not the host's code): takes the business item off
 * a link: an object flow becomes a control flow, its object pins control pins.
 */
package com.ibm.btools.blm.compoundcommand.pe.conn.unassign;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeCmd;
import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;
import com.ibm.btools.bom.model.processes.activities.ObjectFlow;
import com.ibm.btools.bom.model.processes.activities.ObjectPin;
import com.ibm.btools.cef.gef.model.LinkWithConnectorModel;
import com.ibm.btools.cef.model.CommonLinkModel;

public class UnassignBusItemFromConnPeCmd extends PeCmd {

	private final CommonLinkModel link;

	public UnassignBusItemFromConnPeCmd(CommonLinkModel link) {
		this.link = link;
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
		if (edge instanceof ObjectFlow) {
			LinkWithConnectorModel l = link instanceof LinkWithConnectorModel ? (LinkWithConnectorModel) link : null;
			if (edge.getSource() instanceof ObjectPin)
				affectedObjects.add(PeModelUtil.replacePin((ObjectPin) edge.getSource(), false, null,
						l == null ? null : l.getSourceConnector()));
			if (edge.getTarget() instanceof ObjectPin)
				affectedObjects.add(PeModelUtil.replacePin((ObjectPin) edge.getTarget(), false, null,
						l == null ? null : l.getTargetConnector()));
			edge = PeModelUtil.replaceEdge(edge, false, link);
		}
		newDomainModel = edge;
		newViewModel = link;
	}
}
