/*
 * Holds an inconsistency type in ResolutionTypeTree: it is a root when parent is null, otherwise a
 * leaf induced by its parent resolution node. Resolution children are added with no duplicate
 * check, and ResolutionTypeTree fills sideEffectSets after the whole tree is built.
 */
package com.ibm.bpia.inconsistencyresolutionfrmwrk.resolutioncycledetection;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;

import java.util.HashSet;
import java.util.Set;

public class ResolutionTypeTreeInconsistencyTypeNode {
	private InconsistencyType value;
	private ResolutionTypeTreeResolutionTypeNode parent;
	private Set<ResolutionTypeTreeResolutionTypeNode> children;
	/**
	 * Each inner set is a group of inconsistency types that can accumulate from this root; only
	 * root nodes receive entries.
	 */
	private Set<Set<InconsistencyType>> sideEffectSets;
	
	public ResolutionTypeTreeInconsistencyTypeNode (InconsistencyType value, 
			ResolutionTypeTreeResolutionTypeNode parent)
	{
		this.value = value;
		this.parent = parent;
		this.children = new HashSet<ResolutionTypeTreeResolutionTypeNode>();
		this.sideEffectSets = new HashSet<Set<InconsistencyType>>();
	}
	
	public Set<ResolutionTypeTreeResolutionTypeNode> getChildren()
	{
		return this.children;
	}
	
	public ResolutionTypeTreeResolutionTypeNode getParent()
	{
		return this.parent;
	}

	public void addChild(ResolutionTypeTreeResolutionTypeNode child)
	{
		this.children.add(child);
	}
	
	public InconsistencyType getValue()
	{
		return this.value;
	}
	
	/**
	 * Returns the live set, so callers' changes affect this node.
	 */
	public Set<Set<InconsistencyType>> getSideEffectSets()
	{
		return sideEffectSets;
	}
	
	public void addSideEffectSet(Set<InconsistencyType> sideEffectSet)
	{
		// No name check here; ResolutionTypeTree passes only sets it has already deduplicated by
		// name.
		sideEffectSets.add(sideEffectSet);
	}
}
