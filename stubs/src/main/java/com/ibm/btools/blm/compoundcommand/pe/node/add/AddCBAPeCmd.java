/*
 * Stand-in for the host tool (not the host's code): adds a call of a global
 * process or task (call behavior action) shown by the given activity view.
 */
package com.ibm.btools.blm.compoundcommand.pe.node.add;

import com.ibm.btools.blm.compoundcommand.pe.factory.AbstractAddPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.bom.model.processes.actions.ActionsFactory;
import com.ibm.btools.bom.model.processes.actions.CallBehaviorAction;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.cef.model.CommonContainerModel;
import com.ibm.btools.cef.model.Content;

public class AddCBAPeCmd extends AbstractAddPeCmd {

	private CommonContainerModel viewActivity;

	public AddCBAPeCmd(Content viewParent) {
		super(viewParent);
	}

	public void setViewActivity(CommonContainerModel viewActivity) {
		this.viewActivity = viewActivity;
	}

	protected boolean prepare() {
		return super.prepare() && PeModelUtil.domain(viewActivity) instanceof Activity;
	}

	protected ActivityNode createNode() {
		Activity activity = (Activity) PeModelUtil.domain(viewActivity);
		CallBehaviorAction a = ActionsFactory.eINSTANCE.createCallBehaviorAction();
		a.setBehavior(activity);
		if (name == null)
			name = activity.getName();
		return a;
	}

	protected String getBaseName() {
		return "Call";
	}
}
