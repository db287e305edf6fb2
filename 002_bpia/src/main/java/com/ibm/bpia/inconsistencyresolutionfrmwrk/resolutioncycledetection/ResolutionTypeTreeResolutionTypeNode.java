/*
 * Holds one resolution type in ResolutionTypeTree, between a root inconsistency node and the
 * inconsistency types its side effects induce.
 */
package com.ibm.bpia.inconsistencyresolutionfrmwrk.resolutioncycledetection;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionType;

import java.util.HashSet;
import java.util.Set;

public class ResolutionTypeTreeResolutionTypeNode {
	private ResolutionType value;
	private ResolutionTypeTreeInconsistencyTypeNode parent;
	/**
	 * Holds at most one child per inconsistency type name, as kept by addChild.
	 */
	private Set<ResolutionTypeTreeInconsistencyTypeNode> children;
	
	public ResolutionTypeTreeResolutionTypeNode (ResolutionType value, 
			ResolutionTypeTreeInconsistencyTypeNode parent)
	{
		this.value = value;
		this.parent = parent;
		this.children = new HashSet<ResolutionTypeTreeInconsistencyTypeNode>();
	}
	
	public Set<ResolutionTypeTreeInconsistencyTypeNode> getChildren()
	{
		return this.children;
	}
	
	public ResolutionTypeTreeInconsistencyTypeNode getParent()
	{
		return this.parent;
	}

	public void addChild(ResolutionTypeTreeInconsistencyTypeNode child)
	{
		// Duplicates are judged by type name, not node identity, because each induced type arrives
		// as a fresh node.
		if (!existingChild(child))
		{
			this.children.add(child);
		}
	}
	
	public ResolutionType getValue()
	{
		return this.value;
	}

	/**
	 * Linear scan over the children, so adding n children costs on the order of n squared name
	 * comparisons.
	 */
	private boolean existingChild(ResolutionTypeTreeInconsistencyTypeNode child)
	{
		for (ResolutionTypeTreeInconsistencyTypeNode childNode : this.children)
		{
			if (childNode.getValue().getName().equals(child.getValue().getName()))
			{
				return true;
			}
		}
		return false;
	}
	
}
