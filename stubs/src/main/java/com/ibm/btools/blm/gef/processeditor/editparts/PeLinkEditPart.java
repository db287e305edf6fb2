/*
 * Stand-in for the host tool (not the host's code): the edit part of a link:
 * a line with an arrow, dashed for object flows.
 */
package com.ibm.btools.blm.gef.processeditor.editparts;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.bom.model.processes.activities.ObjectFlow;

public class PeLinkEditPart extends AbstractConnectionEditPart {

	protected IFigure createFigure() {
		PolylineConnection c = new PolylineConnection();
		c.setTargetDecoration(new PolygonDecoration());
		return c;
	}

	protected void refreshVisuals() {
		((PolylineConnection) getFigure()).setLineStyle(
				PeModelUtil.domain(getModel()) instanceof ObjectFlow ? Graphics.LINE_DASH : Graphics.LINE_SOLID);
	}

	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE, new ConnectionEndpointEditPolicy());
	}
}
