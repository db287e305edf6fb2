/*
 * Stand-in for the host tool (not the host's code): the children of navigation
 * nodes, for the project tree and the dialogs. For the project tree, a project's
 * library is left out (its catalogs are the project's children), and so are
 * catalog roots without a model and grouping nodes without visible children.
 */
package com.ibm.btools.stub.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.ITreeContentProvider;

import com.ibm.btools.blm.ui.navigation.model.AbstractChildContainerNode;
import com.ibm.btools.blm.ui.navigation.model.AbstractLibraryChildNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationLibraryNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProjectNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationRoot;

public class NavigationContentProvider implements ITreeContentProvider {

	private final boolean tree;

	/** tree: as the project tree shows them (else every node). */
	public NavigationContentProvider(boolean tree) {
		this.tree = tree;
	}

	public Object[] getElements(Object input) {
		if (input instanceof Object[])
			return (Object[]) input;
		if (input instanceof NavigationRoot)
			return ((NavigationRoot) input).getProjectNodes().toArray();
		return new Object[0];
	}

	public Object[] getChildren(Object parent) {
		if (!(parent instanceof EObject))
			return new Object[0];
		if (tree && parent instanceof NavigationProjectNode && ((NavigationProjectNode) parent).getLibraryNode() != null)
			parent = ((NavigationProjectNode) parent).getLibraryNode();
		List<Object> children = new ArrayList<Object>();
		for (EObject child : ((EObject) parent).eContents())
			if (!tree || shown(child))
				children.add(child);
		return children.toArray();
	}

	public Object getParent(Object element) {
		if (!(element instanceof EObject))
			return null;
		EObject parent = ((EObject) element).eContainer();
		if (tree && parent instanceof NavigationLibraryNode)
			parent = parent.eContainer();
		return parent instanceof NavigationRoot ? null : parent;
	}

	public boolean hasChildren(Object element) {
		return getChildren(element).length > 0;
	}

	private boolean shown(EObject node) {
		if (node instanceof AbstractChildContainerNode)
			return ((AbstractChildContainerNode) node).getEntityReference() != null;
		if (node instanceof AbstractLibraryChildNode)
			return true;
		return hasChildren(node);
	}
}
