package com.ibm.bpia.examples.iptf;

import com.ibm.bpia.iptf.model.ConnectableElement;
import com.ibm.bpia.iptf.model.Link;
import com.ibm.bpia.iptf.model.Node;
import com.ibm.bpia.iptf.tool.FlowTools;
import com.ibm.bpia.iptf.transformation.BaseTransformation;

import java.util.List;

import org.eclipse.emf.common.command.CompoundCommand;

/**
 * Example of an iptf transformation (part 003): inserts a new task after each node selected in
 * the process editor, on the node's first outgoing link, then lays the process out again. The
 * process-editor action whose id is
 * "com.ibm.bpia.examples:com.ibm.bpia.examples.iptf.InsertTaskTransformation" (plugin.xml) loads
 * and runs it. The edits run through VisualModelSupport on the editor's command stack, so they can
 * be undone and are saved with the process.
 */
public class InsertTaskTransformation extends BaseTransformation {

	public CompoundCommand transform() {
		CompoundCommand command = super.transform();
		try {
			// Makes room for the new tasks.
			modelSupport.doAutoLayout();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return command;
	}

	protected CompoundCommand transformContents(Object modelElement) {
		// Links, and nodes that nothing follows, are left alone.
		if (!(modelElement instanceof ConnectableElement))
			return null;
		List<Link> outputs = ((ConnectableElement) modelElement).getOutputLinks();
		if (outputs.isEmpty())
			return null;
		// The task goes between the node and its first successor.
		Link link = outputs.get(0);
		FlowTools.setLocationForInsertedElement(modelSupport, link);
		Node task = modelSupport.addTask("New task");
		FlowTools.linkInsertedElement(modelSupport, link, task);
		// Already executed on the editor's command stack.
		return null;
	}
}
