/*
 * Supplies a tree viewer with resolution type tree nodes. The input is expected to be a Set whose
 * members become the top-level elements. Below them, children, parent and hasChildren are read
 * from ResolutionTypeTreeInconsistencyTypeNode or ResolutionTypeTreeResolutionTypeNode. Any other
 * object is a leaf with no parent, and the provider keeps no state between calls.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.resolutioncycledetection.ResolutionTypeTreeInconsistencyTypeNode;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.resolutioncycledetection.ResolutionTypeTreeResolutionTypeNode;

import java.util.Set;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class ResolutionCycleTypeTreeViewContentProvider implements ITreeContentProvider {

	public ResolutionCycleTypeTreeViewContentProvider() {
		super();
	}
	
	@Override
	public Object[] getElements(Object inputElement) {
		// Delegates to getChildren, so a Set input shows its members at the top level; an input of
		// any other unrecognised type gives null.
		return this.getChildren(inputElement);
	}

	@Override
	public void dispose() {
		// nothing to do
	}

	@Override
	public void inputChanged(Viewer arg0, Object arg1, Object arg2) {
		// nothing to do
	}

	@Override
	public Object[] getChildren(Object parent) {
		if (parent instanceof Set) {
			// Top-level order is the set's own iteration order, as toArray returns it.
			return ((Set)parent).toArray();
		}
		
		if (parent instanceof ResolutionTypeTreeInconsistencyTypeNode) {
			return ((ResolutionTypeTreeInconsistencyTypeNode)parent).getChildren().toArray();
		}
		if (parent instanceof ResolutionTypeTreeResolutionTypeNode) {
			return ((ResolutionTypeTreeResolutionTypeNode)parent).getChildren().toArray();
		}
		// Objects of other types have no children here, and hasChildren also answers false for
		// them.
		return null;
	}

	@Override
	public Object getParent(Object element) {
		if (element instanceof ResolutionTypeTreeInconsistencyTypeNode) {
			return ((ResolutionTypeTreeInconsistencyTypeNode)element).getParent();
		}
		if (element instanceof ResolutionTypeTreeResolutionTypeNode) {
			return ((ResolutionTypeTreeResolutionTypeNode)element).getParent();
		}
		return null;
	}

	@Override
	public boolean hasChildren(Object element) {
		if (element instanceof ResolutionTypeTreeInconsistencyTypeNode) {
			// A type node with an empty child list is shown as a leaf.
			if (((ResolutionTypeTreeInconsistencyTypeNode)element).getChildren().size()>0) return true;
			return false;
		}
		if (element instanceof ResolutionTypeTreeResolutionTypeNode) {
			if (((ResolutionTypeTreeResolutionTypeNode)element).getChildren().size()>0) return true;
			return false;
		}
		return false; 
	}	
}
