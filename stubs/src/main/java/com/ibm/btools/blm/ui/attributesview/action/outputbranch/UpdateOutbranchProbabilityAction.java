/*
 * Stand-in for the host tool (not the host's code): sets the probability of an
 * output branch of a decision (on the branch's output pin set).
 */
package com.ibm.btools.blm.ui.attributesview.action.outputbranch;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.blm.ui.attributesview.action.general.ModelUpdateAction;
import com.ibm.btools.bom.model.artifacts.ArtifactsFactory;
import com.ibm.btools.bom.model.artifacts.LiteralReal;
import com.ibm.btools.bom.model.processes.actions.ActionsFactory;
import com.ibm.btools.bom.model.processes.actions.OutputSetProbability;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.cef.gef.commands.BtCommandStackWrapper;
import com.ibm.btools.cef.model.CommonContainerModel;

public class UpdateOutbranchProbabilityAction extends ModelUpdateAction {

	private CommonContainerModel outbranch;
	private String value;

	public UpdateOutbranchProbabilityAction(BtCommandStackWrapper commandStack) {
		super(commandStack);
	}

	public void setOutbranchModel(CommonContainerModel outbranch) {
		this.outbranch = outbranch;
	}

	public void setValue(String value) {
		this.value = value;
	}

	protected EObject getTarget() {
		EObject d = PeModelUtil.domain(outbranch);
		return d instanceof OutputPinSet ? d : null;
	}

	protected void update() {
		OutputPinSet set = (OutputPinSet) getTarget();
		OutputSetProbability p = set.getOutputSetProbability();
		if (p == null) {
			p = ActionsFactory.eINSTANCE.createOutputSetProbability();
			p.setUid(PeModelUtil.newUid());
			set.setOutputSetProbability(p);
		}
		LiteralReal real = ArtifactsFactory.eINSTANCE.createLiteralReal();
		real.setUid(PeModelUtil.newUid());
		real.setValue(Double.valueOf(value));
		p.setValue(real);
	}
}
