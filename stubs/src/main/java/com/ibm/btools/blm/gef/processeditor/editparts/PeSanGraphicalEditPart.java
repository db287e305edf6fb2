/*
 * Stand-in for the host tool (not the host's code): the edit part of the
 * process shown in the editor (its top structured activity node); its children
 * are the nodes of the process, which can be moved.
 */
package com.ibm.btools.blm.gef.processeditor.editparts;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

import com.ibm.btools.cef.command.FigureMovedConstraintCommand;
import com.ibm.btools.cef.model.CommonNodeModel;
import com.ibm.btools.cef.model.CommonVisualModel;
import com.ibm.btools.cef.model.NodeBound;

public class PeSanGraphicalEditPart extends AbstractGraphicalEditPart {

	protected IFigure createFigure() {
		IFigure f = new FreeformLayer();
		f.setLayoutManager(new XYLayout());
		f.setOpaque(true);
		f.setBackgroundColor(ColorConstants.white);
		return f;
	}

	protected void refreshVisuals() {
		NodeBound b = ((CommonNodeModel) getModel()).getNodeBound();
		if (b != null)
			((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(),
					new Rectangle(b.getX(), b.getY(), b.getWidth(), b.getHeight()));
	}

	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new XYLayoutEditPolicy() {
			protected Command createChangeConstraintCommand(EditPart child, Object constraint) {
				FigureMovedConstraintCommand cmd = new FigureMovedConstraintCommand();
				cmd.setNode((CommonNodeModel) child.getModel());
				cmd.setLayoutId(((CommonNodeModel) child.getModel()).getLayoutId());
				cmd.setLocation(((Rectangle) constraint).getLocation());
				return cmd;
			}

			protected Command getCreateCommand(CreateRequest request) {
				return null;
			}
		});
	}

	/** The nodes of the process (links are connections of the nodes). */
	protected List getModelChildren() {
		List<Object> nodes = new ArrayList<Object>();
		if (((CommonVisualModel) getModel()).getContent() != null)
			for (Object o : ((CommonVisualModel) getModel()).getContent().getContentChildren())
				if (o instanceof CommonNodeModel)
					nodes.add(o);
		return nodes;
	}
}
