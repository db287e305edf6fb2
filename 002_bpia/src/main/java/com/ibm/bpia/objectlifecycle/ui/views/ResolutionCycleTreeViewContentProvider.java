/*
 * Supplies a tree viewer with resolution tree nodes. On the first getElements call after an input
 * change, the input itself is returned as the single root; later calls return the input's
 * children. Children, parent and hasChildren are read from ResolutionTreeInconsistencyNode or
 * ResolutionTreeResolutionNode, and any other object is treated as a leaf with no parent.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.resolutioncycledetection.ResolutionTreeInconsistencyNode;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.resolutioncycledetection.ResolutionTreeResolutionNode;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class ResolutionCycleTreeViewContentProvider implements ITreeContentProvider {

	/**
	 * Set by the first getElements call and cleared by inputChanged, so the root is wrapped only
	 * once per input.
	 */
	private boolean rootPassed = false;
	
	@Override
	public Object[] getElements(Object inputElement) {
		// the first call shows the input itself as the root node
		if (rootPassed == false) {
			rootPassed=true;
			Object root[] = new Object[1]; 
			root[0] = inputElement;
			return root;
		}
		// Reached on later calls for the same input; for an object of neither node type this
		// returns null.
		return this.getChildren(inputElement);
	}

	@Override
	public void dispose() {
		// nothing to do
	}

	@Override
	public void inputChanged(Viewer arg0, Object arg1, Object arg2) {
		rootPassed=false;
	}

	@Override
	public Object[] getChildren(Object parent) {
		if (parent instanceof ResolutionTreeInconsistencyNode) {
			return ((ResolutionTreeInconsistencyNode)parent).getChildren().toArray();
		}
		if (parent instanceof ResolutionTreeResolutionNode) {
			return ((ResolutionTreeResolutionNode)parent).getChildren().toArray();
		}
		// Objects of other types have no children here, and hasChildren also answers false for
		// them.
		return null;
	}

	@Override
	public Object getParent(Object element) {
		if (element instanceof ResolutionTreeInconsistencyNode) {
			return ((ResolutionTreeInconsistencyNode)element).getParent();
		}
		if (element instanceof ResolutionTreeResolutionNode) {
			return ((ResolutionTreeResolutionNode)element).getParent();
		}
		return null;
	}

	@Override
	public boolean hasChildren(Object element) {
		if (element instanceof ResolutionTreeInconsistencyNode) {
			// A node counts as having children only when its child collection is non-empty; an
			// empty one shows the node as a leaf.
			if (((ResolutionTreeInconsistencyNode)element).getChildren().size()>0) return true;
			return false;
		}
		if (element instanceof ResolutionTreeResolutionNode) {
			if (((ResolutionTreeResolutionNode)element).getChildren().size()>0) return true;
			return false;
		}
		return false; 
	}
	
}
