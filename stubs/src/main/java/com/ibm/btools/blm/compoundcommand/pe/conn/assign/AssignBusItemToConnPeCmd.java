/*
 * Stand-in for the host tool (not the host's code): sets the business item (and state) of the object
 * pins at both ends of a link.
 */
package com.ibm.btools.blm.compoundcommand.pe.conn.assign;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeCmd;
import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.bom.model.artifacts.State;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;
import com.ibm.btools.bom.model.processes.activities.ObjectPin;
import com.ibm.btools.cef.model.CommonLinkModel;

public class AssignBusItemToConnPeCmd extends PeCmd {

	private final CommonLinkModel link;
	private Type businessItem;
	private State state;
	private boolean propagateAssignmentChange;

	public AssignBusItemToConnPeCmd(CommonLinkModel link) {
		this.link = link;
	}

	public void setBusinessItem(Type businessItem) {
		this.businessItem = businessItem;
	}

	public void setState(State state) {
		this.state = state;
	}

	public void setPropagateAssignmentChange(boolean propagate) {
		this.propagateAssignmentChange = propagate;
	}

	protected EObject getViewScope() {
		return link;
	}

	protected boolean prepare() {
		return PeModelUtil.domain(link) instanceof ActivityEdge;
	}

	protected void doExecute() {
		ActivityEdge edge = (ActivityEdge) PeModelUtil.domain(link);
		for (Object end : new Object[] { edge.getSource(), edge.getTarget() })
			if (end instanceof ObjectPin) {
				ObjectPin p = (ObjectPin) end;
				p.setType(businessItem);
				PeModelUtil.setState(p, state);
				affectedObjects.add(p);
			}
		newViewModel = link;
	}
}
