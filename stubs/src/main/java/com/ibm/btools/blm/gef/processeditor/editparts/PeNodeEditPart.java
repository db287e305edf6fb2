/*
 * Stand-in for the host tool (not the host's code): the edit part of a node of a
 * process: a plain figure by kind (ellipse for start and end, diamond for
 * gateways, rounded box for activities, box for comments and repositories)
 * with the element's name; the links of the node and its pins are its
 * connections.
 */
package com.ibm.btools.blm.gef.processeditor.editparts;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.RoundedRectangle;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.swt.graphics.Color;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.bom.model.artifacts.Comment;
import com.ibm.btools.bom.model.artifacts.NamedElement;
import com.ibm.btools.cef.model.CommonLinkModel;
import com.ibm.btools.cef.model.CommonNodeModel;
import com.ibm.btools.cef.model.NodeBound;

public class PeNodeEditPart extends AbstractGraphicalEditPart implements NodeEditPart {

	private Label label;

	protected IFigure createFigure() {
		String id = PeModelUtil.idOf((CommonNodeModel) getModel());
		Figure shape;
		if ("start".equals(id) || "end".equals(id) || "stop".equals(id)) {
			shape = new Ellipse();
			shape.setBackgroundColor("start".equals(id) ? ColorConstants.lightGreen : ColorConstants.orange);
		} else if (PeModelUtil.isGateway(id)) {
			shape = new Diamond();
			shape.setBackgroundColor(ColorConstants.yellow);
		} else if ("comment".equals(id) || "datastore".equals(id)) {
			shape = new RectangleFigure();
			shape.setBackgroundColor(ColorConstants.lightGray);
		} else {
			shape = new RoundedRectangle();
			shape.setBackgroundColor(new Color(null, 200, 220, 255));
		}
		shape.setOpaque(true);
		shape.setLayoutManager(new StackLayout());
		label = new Label();
		shape.add(label);
		return shape;
	}

	protected void createEditPolicies() {
	}

	protected void refreshVisuals() {
		CommonNodeModel n = (CommonNodeModel) getModel();
		Object d = PeModelUtil.domain(n);
		String text = d instanceof Comment ? ((Comment) d).getBody()
				: d instanceof NamedElement ? ((NamedElement) d).getName() : PeModelUtil.idOf(n);
		label.setText(text == null ? "" : text);
		NodeBound b = n.getNodeBound();
		if (b != null)
			((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(),
					new Rectangle(b.getX(), b.getY(), b.getWidth(), b.getHeight()));
	}

	/** The links leaving the node or one of its parts (pins, branches). */
	protected List getModelSourceConnections() {
		List<CommonLinkModel> l = new ArrayList<CommonLinkModel>();
		for (CommonLinkModel link : PeModelUtil.linksOf((CommonNodeModel) getModel()))
			if (isPart(link.getSource()))
				l.add(link);
		return l;
	}

	/** The links arriving at the node or one of its parts. */
	protected List getModelTargetConnections() {
		List<CommonLinkModel> l = new ArrayList<CommonLinkModel>();
		for (CommonLinkModel link : PeModelUtil.linksOf((CommonNodeModel) getModel()))
			if (isPart(link.getTarget()))
				l.add(link);
		return l;
	}

	private boolean isPart(Object view) {
		for (Object o = view; o != null; o = ((org.eclipse.emf.ecore.EObject) o).eContainer())
			if (o == getModel())
				return true;
		return false;
	}

	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
		return new ChopboxAnchor(getFigure());
	}

	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		return new ChopboxAnchor(getFigure());
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return new ChopboxAnchor(getFigure());
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return new ChopboxAnchor(getFigure());
	}

	/** A diamond, the figure of gateways. */
	private static final class Diamond extends Figure {
		protected void paintFigure(Graphics g) {
			Rectangle r = getBounds().getCopy().shrink(1, 1);
			PointList p = new PointList();
			p.addPoint(r.x + r.width / 2, r.y);
			p.addPoint(r.right(), r.y + r.height / 2);
			p.addPoint(r.x + r.width / 2, r.bottom());
			p.addPoint(r.x, r.y + r.height / 2);
			g.setBackgroundColor(getBackgroundColor());
			g.fillPolygon(p);
			g.drawPolygon(p);
		}
	}
}
