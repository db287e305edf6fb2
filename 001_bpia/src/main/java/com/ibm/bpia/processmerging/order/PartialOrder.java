package com.ibm.bpia.processmerging.order;

import com.ibm.btools.bom.model.processes.activities.ActivityNode;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The order of the nodes of a process as a set of pairs (smaller node before larger node), each
 * pair held once, in the order added. OrderUtils adds one pair per direct precedence, so the
 * direct successors of a node are the larger nodes of its pairs.
 */
public class PartialOrder {

	private Set<PartialOrderElement> elements = new LinkedHashSet<PartialOrderElement>();

	public void addElement(ActivityNode smallerNode, ActivityNode largerNode) {
		elements.add(new PartialOrderElement(smallerNode, largerNode));
	}

	public Set<ActivityNode> getDirectSuccessors(ActivityNode node) {
		Set<ActivityNode> successors = new LinkedHashSet<ActivityNode>();
		for (PartialOrderElement element : elements) {
			if (element.getSmallerNode() == node) {
				successors.add(element.getLargerNode());
			}
		}
		return successors;
	}

	public Set<ActivityNode> getDirectPredecessors(ActivityNode node) {
		Set<ActivityNode> predecessors = new LinkedHashSet<ActivityNode>();
		for (PartialOrderElement element : elements) {
			if (element.getLargerNode() == node) {
				predecessors.add(element.getSmallerNode());
			}
		}
		return predecessors;
	}

	/**
	 * Iterates the PartialOrderElements; remove() drops the current pair from the order.
	 */
	public Iterator iterator() {
		return elements.iterator();
	}
}
