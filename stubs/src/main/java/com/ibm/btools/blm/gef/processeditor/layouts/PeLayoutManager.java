/*
 * Stand-in for the host tool (not the host's code): lays the nodes of a content
 * out from left to right: each node goes one column right of the nodes it is
 * reached from (nodes in cycles keep the column of their first predecessor),
 * nodes of a column are stacked; comments and repositories go in a bottom row.
 */
package com.ibm.btools.blm.gef.processeditor.layouts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.cef.model.CommonContainerModel;
import com.ibm.btools.cef.model.CommonLinkModel;
import com.ibm.btools.cef.model.CommonNodeModel;
import com.ibm.btools.cef.model.Content;
import com.ibm.btools.cef.model.NodeBound;

public class PeLayoutManager {

	private static final int LEFT = 40;
	private static final int TOP = 40;
	private static final int COLUMN = 170;
	private static final int ROW = 100;

	public void layout(Content content) {
		List<CommonNodeModel> nodes = new ArrayList<CommonNodeModel>();
		List<CommonNodeModel> others = new ArrayList<CommonNodeModel>();
		for (Object o : content.getContentChildren())
			if (o instanceof CommonContainerModel)
				nodes.add((CommonNodeModel) o);
			else if (o instanceof CommonNodeModel)
				others.add((CommonNodeModel) o);
		Map<CommonNodeModel, Integer> column = new HashMap<CommonNodeModel, Integer>();
		LinkedList<CommonNodeModel> queue = new LinkedList<CommonNodeModel>();
		for (CommonNodeModel n : nodes)
			if (predecessors(n, nodes).isEmpty()) {
				column.put(n, 0);
				queue.add(n);
			}
		if (queue.isEmpty() && !nodes.isEmpty()) {
			column.put(nodes.get(0), 0);
			queue.add(nodes.get(0));
		}
		while (!queue.isEmpty() || column.size() < nodes.size()) {
			if (queue.isEmpty())
				for (CommonNodeModel n : nodes)
					if (!column.containsKey(n)) {
						column.put(n, 0);
						queue.add(n);
						break;
					}
			CommonNodeModel n = queue.removeFirst();
			for (CommonNodeModel s : successors(n, nodes))
				if (!column.containsKey(s)) {
					column.put(s, column.get(n) + 1);
					queue.add(s);
				}
		}
		Map<Integer, Integer> rows = new HashMap<Integer, Integer>();
		int maxRow = 0;
		for (CommonNodeModel n : nodes) {
			int c = column.get(n);
			int r = rows.containsKey(c) ? rows.get(c) : 0;
			rows.put(c, r + 1);
			maxRow = Math.max(maxRow, r + 1);
			place(n, LEFT + c * COLUMN, TOP + r * ROW);
		}
		for (int i = 0; i < others.size(); i++)
			place(others.get(i), LEFT + i * COLUMN, TOP + maxRow * ROW + ROW / 2);
	}

	private static void place(CommonNodeModel n, int x, int y) {
		NodeBound b = n.getNodeBound();
		if (b == null)
			PeModelUtil.setBound(n, x, y, PeModelUtil.NODE_WIDTH, PeModelUtil.NODE_HEIGHT);
		else
			PeModelUtil.setBound(n, x, y + (PeModelUtil.NODE_HEIGHT - b.getHeight()) / 2, b.getWidth(), b.getHeight());
	}

	private static List<CommonNodeModel> successors(CommonNodeModel n, List<CommonNodeModel> nodes) {
		List<CommonNodeModel> l = new ArrayList<CommonNodeModel>();
		for (CommonLinkModel link : PeModelUtil.linksOf(n))
			if (isPart(n, link.getSource())) {
				CommonNodeModel t = top(link.getTarget(), nodes);
				if (t != null && t != n)
					l.add(t);
			}
		return l;
	}

	private static List<CommonNodeModel> predecessors(CommonNodeModel n, List<CommonNodeModel> nodes) {
		List<CommonNodeModel> l = new ArrayList<CommonNodeModel>();
		for (CommonLinkModel link : PeModelUtil.linksOf(n))
			if (isPart(n, link.getTarget())) {
				CommonNodeModel s = top(link.getSource(), nodes);
				if (s != null && s != n)
					l.add(s);
			}
		return l;
	}

	private static boolean isPart(CommonNodeModel n, Object o) {
		for (Object p = o; p != null; p = ((org.eclipse.emf.ecore.EObject) p).eContainer())
			if (p == n)
				return true;
		return false;
	}

	/** The node of the list that is or holds the given view. */
	private static CommonNodeModel top(CommonNodeModel v, List<CommonNodeModel> nodes) {
		for (Object p = v; p != null; p = ((org.eclipse.emf.ecore.EObject) p).eContainer())
			if (nodes.contains(p))
				return (CommonNodeModel) p;
		return null;
	}
}
