/*
 * Tree node for one Resolution under an inconsistency node, with the inconsistency nodes it
 * induces as children.
 */
package com.ibm.bpia.inconsistencyresolutionfrmwrk.resolutioncycledetection;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyResolver;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Resolution;

import java.util.HashSet;
import java.util.Set;

public class ResolutionTreeResolutionNode extends ResolutionTreeNode {

	private Resolution value;
	private ResolutionTreeInconsistencyNode parent;
	private Set<ResolutionTreeInconsistencyNode> children;
	private InconsistencyResolver resolver;

	public ResolutionTreeResolutionNode(Resolution value, ResolutionTreeInconsistencyNode parent) {
		super(parent.getDepth() + 1);
		this.value = value;
		this.parent = parent;
		// Copies the parent's resolver, applies this resolution for cycle detection, then
		// recomputes resolutions, so child inconsistency nodes, which share this resolver, see the
		// state after this resolution.
		resolver = this.parent.getResolver().copy();
		resolver.applyResolutionForCycleDetection(this.value);
		resolver.computeResolutions();
		children = new HashSet<ResolutionTreeInconsistencyNode>();
	}

	public Set<ResolutionTreeInconsistencyNode> getChildren() {
		return children;
	}

	public ResolutionTreeInconsistencyNode getParent() {
		return parent;
	}

	public void addChild(ResolutionTreeInconsistencyNode child) {
		children.add(child);
	}

	public Resolution getValue() {
		return value;
	}

	public InconsistencyResolver getResolver() {
		return resolver;
	}

}
