/*
 * Stand-in for the host tool (not the host's code): the edit parts of the
 * process editor: the document, the process (its top structured activity
 * node), its nodes and links.
 */
package com.ibm.btools.blm.gef.processeditor.editparts;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

import com.ibm.btools.cef.model.CommonLinkModel;
import com.ibm.btools.cef.model.CommonNodeModel;
import com.ibm.btools.cef.model.VisualModelDocument;

public class PeEditPartFactory implements EditPartFactory {

	public EditPart createEditPart(EditPart context, Object model) {
		EditPart part;
		if (model instanceof VisualModelDocument)
			part = new PeDocumentEditPart();
		else if (model instanceof CommonNodeModel && context instanceof PeDocumentEditPart)
			part = new PeSanGraphicalEditPart();
		else if (model instanceof CommonLinkModel)
			part = new PeLinkEditPart();
		else
			part = new PeNodeEditPart();
		part.setModel(model);
		return part;
	}
}
