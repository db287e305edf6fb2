/*
 * Stand-in for the host tool (not the host's code): the edit part of a process
 * editor's document; its child is the process.
 */
package com.ibm.btools.blm.gef.processeditor.editparts;

import java.util.List;

import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

import com.ibm.btools.cef.model.VisualModelDocument;

public class PeDocumentEditPart extends AbstractGraphicalEditPart {

	protected IFigure createFigure() {
		FreeformLayer layer = new FreeformLayer();
		layer.setLayoutManager(new FreeformLayout());
		return layer;
	}

	protected void createEditPolicies() {
	}

	protected List getModelChildren() {
		return ((VisualModelDocument) getModel()).getRootContent().getContentChildren();
	}
}
