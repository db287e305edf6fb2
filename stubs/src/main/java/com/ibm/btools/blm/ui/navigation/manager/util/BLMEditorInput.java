/*
 * Stand-in for the host tool (not the host's code): the input of an editor opened
 * from the project tree: the navigation node of the opened element (a process, a
 * task, ...).
 */
package com.ibm.btools.blm.ui.navigation.manager.util;

import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

import com.ibm.btools.blm.ui.navigation.model.AbstractNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationLibraryNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProjectNode;
import com.ibm.btools.stub.ui.NavigationModel;

public class BLMEditorInput extends PlatformObject implements IEditorInput {

	private final AbstractNode node;

	public BLMEditorInput(AbstractNode node) {
		this.node = node;
	}

	/** The navigation node of the opened element. */
	public AbstractNode getNode() {
		return node;
	}

	public NavigationProjectNode getProjectNode() {
		return NavigationModel.projectOf(node);
	}

	/**
	 * The labels of the node's path in the project tree, from the project down, with
	 * '/' between them, e.g. "Sample/Process catalogs/Orders/Processes/Handle order".
	 */
	public String getSelectionFullName() {
		StringBuilder name = new StringBuilder(node.getLabel());
		for (Object o = node; !(o instanceof NavigationProjectNode) && ((AbstractNode) o).eContainer() instanceof AbstractNode;) {
			o = ((AbstractNode) o).eContainer();
			if (!(o instanceof NavigationLibraryNode))
				name.insert(0, ((AbstractNode) o).getLabel() + "/");
		}
		return name.toString();
	}

	public boolean exists() {
		return false;
	}

	public ImageDescriptor getImageDescriptor() {
		return ImageDescriptor.getMissingImageDescriptor();
	}

	public String getName() {
		return node.getLabel();
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public String getToolTipText() {
		return getSelectionFullName();
	}

	public boolean equals(Object o) {
		return o instanceof BLMEditorInput && ((BLMEditorInput) o).node == node;
	}

	public int hashCode() {
		return node.hashCode();
	}
}
