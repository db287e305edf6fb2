package com.ibm.bpia.launch.tests;

import org.eclipse.emf.common.command.CompoundCommand;

import com.ibm.bpia.iptf.model.Link;
import com.ibm.bpia.iptf.model.Node;
import com.ibm.bpia.iptf.tool.FlowTools;
import com.ibm.bpia.iptf.transformation.AbstractTransformation;

/**
 * The example transformation of the process editor's context menu: inserts a new task into
 * each selected link, halfway between its ends. Registered in plugin.xml as the action
 * "com.ibm.bpia.launch.tests:com.ibm.bpia.launch.tests.InsertTaskTransformation" of iptf's BaseAction.
 */
public class InsertTaskTransformation extends AbstractTransformation {

	public CompoundCommand transform() {
		for (Object o : transformableElements)
			if (o instanceof Link) {
				Link link = (Link) o;
				FlowTools.setLocationForInsertedElement(modelSupport, link);
				Node task = modelSupport.addTask("Inserted task");
				FlowTools.linkInsertedElement(modelSupport, link, task);
			}
		return new CompoundCommand();
	}
}
