/*
 * Stand-in for the host tool (not the host's code): renames a branch of a
 * gateway: the given domain object, or else the pin set of the branch.
 */
package com.ibm.btools.blm.ui.attributesview.action.common;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.blm.ui.attributesview.action.general.ModelUpdateAction;
import com.ibm.btools.bom.model.artifacts.NamedElement;
import com.ibm.btools.cef.gef.commands.BtCommandStackWrapper;
import com.ibm.btools.cef.model.CommonContainerModel;

public class UpdateBranchNameAction extends ModelUpdateAction {

	private CommonContainerModel containerModel;
	private EObject domainModel;
	private String name;

	public UpdateBranchNameAction(BtCommandStackWrapper commandStack) {
		super(commandStack);
	}

	public void setContainerModel(CommonContainerModel containerModel) {
		this.containerModel = containerModel;
	}

	public void setDomainModel(EObject domainModel) {
		this.domainModel = domainModel;
	}

	public void setName(String name) {
		this.name = name;
	}

	protected EObject getTarget() {
		EObject d = domainModel != null ? domainModel : PeModelUtil.domain(containerModel);
		return d instanceof NamedElement ? d : null;
	}

	protected void update() {
		((NamedElement) getTarget()).setName(name);
	}
}
