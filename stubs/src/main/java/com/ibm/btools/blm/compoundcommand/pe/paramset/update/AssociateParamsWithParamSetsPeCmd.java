/*
 * Stand-in for the host tool (not the host's code): puts the pins of the given views into the pin sets
 * of the given views.
 */
package com.ibm.btools.blm.compoundcommand.pe.paramset.update;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeCmd;
import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.bom.model.processes.activities.Pin;
import com.ibm.btools.bom.model.processes.activities.PinSet;

public class AssociateParamsWithParamSetsPeCmd extends PeCmd {

	private final List pins;
	private final List pinSets;

	public AssociateParamsWithParamSetsPeCmd(List pins, List pinSets) {
		this.pins = pins;
		this.pinSets = pinSets;
	}

	protected EObject getViewScope() {
		return (EObject) pins.get(0);
	}

	protected boolean prepare() {
		return !pins.isEmpty() && !pinSets.isEmpty();
	}

	protected void doExecute() {
		for (Object s : pinSets)
			for (Object p : pins) {
				PinSet set = (PinSet) PeModelUtil.domain(s);
				Pin pin = (Pin) PeModelUtil.domain(p);
				PeModelUtil.addToPinSet(set, pin);
				affectedObjects.add(set);
			}
	}
}
