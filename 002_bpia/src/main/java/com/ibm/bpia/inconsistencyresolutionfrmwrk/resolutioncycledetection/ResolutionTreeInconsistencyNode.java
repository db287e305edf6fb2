/*
 * Tree node holding one Inconsistency, with resolution nodes as children and a resolution node as
 * parent unless it is the root. Each node keeps an InconsistencyResolver: the root works on a copy
 * of the caller's resolver, while a child shares its parent resolution node's resolver.
 */
package com.ibm.bpia.inconsistencyresolutionfrmwrk.resolutioncycledetection;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Inconsistency;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyResolver;

import java.util.HashSet;
import java.util.Set;

public class ResolutionTreeInconsistencyNode extends ResolutionTreeNode {

	private Inconsistency value;
	private ResolutionTreeResolutionNode parent;
	private Set<ResolutionTreeResolutionNode> children;
	private InconsistencyResolver resolver;
	/**
	 * Only the second constructor sets this true; a root's parent stays null.
	 */
	private boolean isRoot;

	public ResolutionTreeInconsistencyNode(Inconsistency value, ResolutionTreeResolutionNode parent) {
		// Depth counts both node kinds, so an inconsistency under a root resolution sits at depth
		// 2.
		super(parent.getDepth() + 1);
		this.value = value;
		this.parent = parent;
		// The parent resolver already has the parent's resolution applied.
		resolver = parent.getResolver();
		children = new HashSet<ResolutionTreeResolutionNode>();
		isRoot = false;
	}

	public ResolutionTreeInconsistencyNode(Inconsistency value, InconsistencyResolver resolverActualModel) {
		super(0);
		this.value = value;
		// Resolutions are computed on the copy from copy(), not on the caller's resolver.
		resolver = resolverActualModel.copy();
		resolver.computeResolutions();
		children = new HashSet<ResolutionTreeResolutionNode>();
		isRoot = true;
	}

	public Set<ResolutionTreeResolutionNode> getChildren() {
		return children;
	}

	public ResolutionTreeResolutionNode getParent() {
		return parent;
	}

	public void addChild(ResolutionTreeResolutionNode child) {
		children.add(child);
	}

	public Inconsistency getValue() {
		return value;
	}

	public boolean isRoot() {
		return isRoot;
	}

	public InconsistencyResolver getResolver() {
		return resolver;
	}
}
