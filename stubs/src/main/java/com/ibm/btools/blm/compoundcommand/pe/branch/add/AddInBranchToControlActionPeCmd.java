/*
 * Stand-in for the host tool (not the host's code): adds an input branch (a pin set with a control
 * pin) to a gateway.
 */
package com.ibm.btools.blm.compoundcommand.pe.branch.add;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeCmd;
import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.cef.model.CommonContainerModel;
import com.ibm.btools.cef.model.CommonNodeModel;

public class AddInBranchToControlActionPeCmd extends PeCmd {

	private final CommonNodeModel gateway;

	public AddInBranchToControlActionPeCmd(CommonNodeModel gateway) {
		this.gateway = gateway;
	}

	protected EObject getViewScope() {
		return gateway;
	}

	protected boolean prepare() {
		return gateway instanceof CommonContainerModel && PeModelUtil.isGateway(PeModelUtil.idOf(gateway));
	}

	protected void doExecute() {
		CommonContainerModel b = PeModelUtil.newBranch((CommonContainerModel) gateway, true);
		newDomainModel = PeModelUtil.domain(b);
		newViewModel = b;
	}
}
