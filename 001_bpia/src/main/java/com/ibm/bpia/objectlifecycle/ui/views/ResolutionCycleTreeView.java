package com.ibm.bpia.objectlifecycle.ui.views;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * Shows the resolution tree of an inconsistency: the inconsistency, the resolutions that can
 * resolve it, the inconsistencies each of them induces, and so on, with their safety status.
 */
public class ResolutionCycleTreeView extends ViewPart {

	private TreeViewer treeViewer;

	public void createPartControl(Composite parent) {
		treeViewer = new TreeViewer(parent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL);
		treeViewer.setContentProvider(new ResolutionCycleTreeViewContentProvider());
		treeViewer.setLabelProvider(new ResolutionCycleTreeViewLabelProvider());
	}

	/**
	 * @param root the ResolutionTreeInconsistencyNode at the root of the tree
	 */
	public void setInput(Object root) {
		treeViewer.setInput(root);
		treeViewer.expandToLevel(2);
	}

	public void setFocus() {
		treeViewer.getControl().setFocus();
	}
}
