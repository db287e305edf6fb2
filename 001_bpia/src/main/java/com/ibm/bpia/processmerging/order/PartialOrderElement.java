/*
 * One pair of a partial order: the smaller node comes before the larger node. Equality and hashing
 * both use object identity, not ActivityNode.equals, so two pairs match only when they hold the
 * very same node objects.
 */
package com.ibm.bpia.processmerging.order;

import com.ibm.btools.bom.model.processes.activities.ActivityNode;

/**
 * One pair of a partial order: the smaller node comes before the larger node.
 */
public class PartialOrderElement {

	private ActivityNode smallerNode;
	private ActivityNode largerNode;

	public PartialOrderElement(ActivityNode smallerNode, ActivityNode largerNode) {
		this.smallerNode = smallerNode;
		this.largerNode = largerNode;
	}

	public ActivityNode getSmallerNode() {
		return smallerNode;
	}

	public ActivityNode getLargerNode() {
		return largerNode;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof PartialOrderElement)) {
			return false;
		}
		PartialOrderElement other = (PartialOrderElement) obj;
		// Because == is used, a copied or reloaded node never matches the original.
		return smallerNode == other.smallerNode && largerNode == other.largerNode;
	}

	@Override
	public int hashCode() {
		// Identity hashes agree with the identity test in equals, so equal pairs always hash
		// alike.
		return System.identityHashCode(smallerNode) * 31 + System.identityHashCode(largerNode);
	}
}
