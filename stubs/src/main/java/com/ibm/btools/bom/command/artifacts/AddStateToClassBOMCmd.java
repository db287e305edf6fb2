/*
 * Stand-in for the host tool (not the host's code): adds a state of the given
 * name to a business item (class).
 */
package com.ibm.btools.bom.command.artifacts;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.bom.command.BOMCommand;
import com.ibm.btools.bom.model.artifacts.ArtifactsFactory;
import com.ibm.btools.bom.model.artifacts.Class;
import com.ibm.btools.bom.model.artifacts.State;

public class AddStateToClassBOMCmd extends BOMCommand {

	private String name;

	public AddStateToClassBOMCmd(Class type) {
		super(type);
	}

	public void setName(String name) {
		this.name = name;
	}

	protected boolean prepare() {
		return super.prepare() && name != null;
	}

	protected void doExecute() {
		State state = ArtifactsFactory.eINSTANCE.createState();
		state.setUid(PeModelUtil.newUid());
		state.setName(name);
		((Class) target).getPossibleStates().add(state);
		state.setContext((Class) target);
	}
}
