/*
 * Stand-in for the host tool (not the host's code): copies views with their BOM elements to the
 * clipboard and removes them from the process.
 */
package com.ibm.btools.blm.compoundcommand.pe.node.remove;

import java.util.List;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.blm.compoundcommand.pe.node.add.CopyPeCmd;
import com.ibm.btools.cef.model.CommonVisualModel;

public class CutPeCmd extends CopyPeCmd {

	public CutPeCmd(List objects) {
		super(objects);
	}

	protected void doExecute() {
		super.doExecute();
		for (Object o : objects)
			if (((CommonVisualModel) o).eContainer() != null)
				PeModelUtil.removeView((CommonVisualModel) o);
	}
}
