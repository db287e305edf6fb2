package com.ibm.bpia.objectlifecycle.ui.views;

import java.util.Set;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * Shows the resolution type tree: each inconsistency type with the resolution types that can
 * resolve it and the inconsistency types these may induce.
 */
public class ResolutionCycleTypeTreeView extends ViewPart {

	private TreeViewer treeViewer;

	public void createPartControl(Composite parent) {
		treeViewer = new TreeViewer(parent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL);
		treeViewer.setContentProvider(new ResolutionCycleTypeTreeViewContentProvider());
		treeViewer.setLabelProvider(new ResolutionCycleTypeTreeViewLabelProvider());
	}

	/**
	 * @param inconsistencyTypeNodes the ResolutionTypeTreeInconsistencyTypeNodes shown at the top
	 */
	public void setInput(Set inconsistencyTypeNodes) {
		treeViewer.setInput(inconsistencyTypeNodes);
	}

	public void setFocus() {
		treeViewer.getControl().setFocus();
	}
}
