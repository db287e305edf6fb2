/*
 * Stand-in for the host tool (not the host's code): adds a repository (a
 * variable of the process) and its view.
 */
package com.ibm.btools.blm.compoundcommand.pe.node.add;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeCmd;
import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.bom.model.processes.activities.ActivitiesFactory;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.bom.model.processes.activities.Variable;
import com.ibm.btools.cef.model.CommonNodeModel;
import com.ibm.btools.cef.model.Content;

public class AddVariablePeCmd extends PeCmd {

	private final Content viewParent;
	private int x;
	private int y;

	public AddVariablePeCmd(Content viewParent) {
		this.viewParent = viewParent;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	protected EObject getViewScope() {
		return viewParent;
	}

	protected void doExecute() {
		StructuredActivityNode san = PeModelUtil.san(viewParent);
		Variable v = ActivitiesFactory.eINSTANCE.createVariable();
		v.setUid(PeModelUtil.newUid());
		v.setName("Repository:" + (san.getVariable().size() + 1));
		v.setScope(san);
		if (!san.getVariable().contains(v))
			san.getVariable().add(v);
		CommonNodeModel view = PeModelUtil.newNode("datastore", v);
		PeModelUtil.setBound(view, x, y, PeModelUtil.NODE_WIDTH, PeModelUtil.NODE_HEIGHT);
		viewParent.getContentChildren().add(view);
		newDomainModel = v;
		newViewModel = view;
	}
}
