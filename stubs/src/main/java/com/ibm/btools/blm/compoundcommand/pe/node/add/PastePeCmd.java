/*
 * Stand-in for the host tool (not the host's code): adds a copy of the clipboard's views and BOM
 * elements to a content, placed at a location.
 */
package com.ibm.btools.blm.compoundcommand.pe.node.add;

import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeCmd;
import com.ibm.btools.blm.compoundcommand.pe.factory.PeCmdFactory;
import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.bom.model.artifacts.Comment;
import com.ibm.btools.bom.model.artifacts.Element;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.bom.model.processes.activities.Variable;
import com.ibm.btools.cef.model.CommonNodeModel;
import com.ibm.btools.cef.model.CommonVisualModel;
import com.ibm.btools.cef.model.Content;
import com.ibm.btools.cef.model.NodeBound;

public class PastePeCmd extends PeCmd {

	private PeCmdFactory cmdFactory;
	private Content viewParent;
	private String layoutID;
	private int x;
	private int y;
	private int width;
	private int height;

	public void setCmdFactory(PeCmdFactory cmdFactory) {
		this.cmdFactory = cmdFactory;
	}

	public void setViewParent(Content viewParent) {
		this.viewParent = viewParent;
	}

	public void setLayoutID(String layoutID) {
		this.layoutID = layoutID;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	protected EObject getViewScope() {
		return viewParent;
	}

	protected boolean prepare() {
		return viewParent != null && !CopyPeCmd.clipboard.isEmpty();
	}

	protected void doExecute() {
		List<EObject> copies = CopyPeCmd.copy(CopyPeCmd.clipboard.subList(0, views()));
		StructuredActivityNode san = PeModelUtil.san(viewParent);
		int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE;
		for (EObject o : copies)
			if (o instanceof CommonNodeModel && ((CommonNodeModel) o).getNodeBound() != null) {
				minX = Math.min(minX, ((CommonNodeModel) o).getNodeBound().getX());
				minY = Math.min(minY, ((CommonNodeModel) o).getNodeBound().getY());
			}
		for (EObject o : copies) {
			if (o instanceof CommonVisualModel) {
				if (o instanceof CommonNodeModel && ((CommonNodeModel) o).getNodeBound() != null) {
					NodeBound b = ((CommonNodeModel) o).getNodeBound();
					b.setX(Math.min(x + b.getX() - minX, x + width));
					b.setY(Math.min(y + b.getY() - minY, y + height));
				}
				viewParent.getContentChildren().add((CommonVisualModel) o);
			} else if (o instanceof ActivityEdge)
				san.getEdgeContents().add(o);
			else if (o instanceof Variable)
				san.getVariable().add(o);
			else if (o instanceof Comment)
				san.getOwnedComment().add(o);
			else if (o instanceof ActivityNode)
				san.getNodeContents().add(o);
			renew(o);
			affectedObjects.add(o);
		}
	}

	/** The number of views at the head of the clipboard. */
	private int views() {
		int n = 0;
		while (n < CopyPeCmd.clipboard.size() && CopyPeCmd.clipboard.get(n) instanceof CommonVisualModel)
			n++;
		return n;
	}

	private static void renew(EObject o) {
		if (o instanceof Element)
			((Element) o).setUid(PeModelUtil.newUid());
		for (Iterator<EObject> i = o.eAllContents(); i.hasNext();) {
			EObject c = i.next();
			if (c instanceof Element)
				((Element) c).setUid(PeModelUtil.newUid());
		}
	}
}
