package com.ibm.bpia.examples.hierarchy;

import com.ibm.bpia.modelaccess.util.ModelAccessSupport;
import com.ibm.bpia.processhierarchytools.hierarchy.ProcessHierarchyViewPlugin;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;

/**
 * Example of a hierarchy view plug-in on the process hierarchy tools (part 008): the activator of
 * the examples bundle. It holds the tree viewer of ProcessHierarchyView and the model access of the
 * process last given to it, which the tools' actions read.
 */
public class HierarchyExamplePlugin extends ProcessHierarchyViewPlugin {

	private static HierarchyExamplePlugin plugin;

	private ModelAccessSupport modelAccessSupport;

	private TreeViewer viewer;

	public HierarchyExamplePlugin() {
		plugin = this;
	}

	public static HierarchyExamplePlugin getDefault() {
		return plugin;
	}

	public TreeViewer getViewer() {
		return viewer;
	}

	public void setViewer(TreeViewer viewer) {
		this.viewer = viewer;
	}

	public IStructuredSelection getSelection() {
		return (IStructuredSelection) viewer.getSelection();
	}

	public ModelAccessSupport getModelAccessSupport() {
		return modelAccessSupport;
	}

	public void setModelAccessSupport(ModelAccessSupport modelAccessSupport) {
		this.modelAccessSupport = modelAccessSupport;
	}
}
