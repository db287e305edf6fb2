/*
 * Stand-in for the host tool (not the host's code): moves a node to a location.
 */
package com.ibm.btools.cef.command;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;

import com.ibm.btools.cef.model.CommonNodeModel;
import com.ibm.btools.cef.model.NodeBound;

public class FigureMovedConstraintCommand extends Command {

	private Object layoutId;
	private CommonNodeModel node;
	private Point location;
	private Point oldLocation;

	public void setLayoutId(Object layoutId) {
		this.layoutId = layoutId;
	}

	public void setNode(CommonNodeModel node) {
		this.node = node;
	}

	public void setLocation(Point location) {
		this.location = location;
	}

	public boolean canExecute() {
		return node != null && location != null && node.getBound(layoutId) != null;
	}

	public void execute() {
		oldLocation = node.getLocation(layoutId);
		move(location);
	}

	public void undo() {
		move(oldLocation);
	}

	public void redo() {
		move(location);
	}

	private void move(Point p) {
		NodeBound b = node.getBound(layoutId);
		b.setX(p.x);
		b.setY(p.y);
	}
}
