/*
 * Builds a checkbox tree of process catalogs and processes found in the project's model elements,
 * and returns the processes the user ticked. The constructor fills the tree, adds a listener that
 * copies a check to all descendants, and then pre-checks and reveals the item whose data equals
 * plugin.getProcessModel(). Catalog items carry no data and are removed when no process ends up
 * below them; process items carry their Activity. Two icons are created on first use, shared by
 * all items and disposed together with the tree.
 */
package com.ibm.bpia.objectlifecycle.ui.wizards;

import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCyclePlugin;
import com.ibm.btools.bom.model.models.ProcessModel;
import com.ibm.btools.bom.model.processes.activities.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class BusinessProcessModelCheckboxTree {
	/**
	 * Source of the project model elements and of the process model to pre-check.
	 */
	private ObjectLifeCycleModelAccess plugin;
	private Tree checkTree;
	private Image processImage;
	private Image processCatalogImage;

	public BusinessProcessModelCheckboxTree(final Composite parent, final ObjectLifeCycleModelAccess plugin) {
		final Group group = new Group(parent, SWT.SHADOW_ETCHED_IN);
		this.plugin = plugin;
		group.setText("Process Models:");

		FillLayout fillLayout = new FillLayout();
		fillLayout.type = SWT.HORIZONTAL;
		group.setLayout(fillLayout);

		checkTree = new Tree(group, SWT.CHECK | SWT.BORDER);
		// Frees the shared images when the tree is disposed; the fields are nulled so a later
		// getter call creates a new image instead of returning a disposed one.
		checkTree.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent event) {
				if (processImage != null) {
					processImage.dispose();
					processImage = null;
				}
				if (processCatalogImage != null) {
					processCatalogImage.dispose();
					processCatalogImage = null;
				}
			}
		});
		fillTree(checkTree);

		checkTree.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent event) {
				// Only checkbox toggles propagate; ordinary selection clicks are ignored. Checking
				// a catalog ticks everything beneath it and unchecking clears it, while a parent
				// is never updated when a child changes.
				if (event.detail == SWT.CHECK) {
					TreeItem root = (TreeItem) event.item;
					boolean isChecked = root.getChecked();

					checkChildRecursively(root, isChecked);
				}
			}

			public void widgetDefaultSelected(SelectionEvent event) {
			}

		});
		group.setLayoutData(new RowData(420, 200));
		// Runs after fillTree so that the items it searches already exist.
		checkSelectedProcess(checkTree);
	}

	/**
	 * Takes either the Tree or a TreeItem, since both give their children through getItems, and
	 * walks the items depth first.
	 */
	private void checkSelectedProcess(Object root) {
		TreeItem[] items;
		if (root instanceof Tree) {
			items = ((Tree) root).getItems();
		} else {
			items = ((TreeItem) root).getItems();
		}
		for (TreeItem item : items) {
			// Process items are leaves, so recursion only descends into catalog items.
			if (!(item.getData() instanceof Activity)) {
				checkSelectedProcess(item);
			}
			// Catalog items have null data, so only a process item whose Activity equals the
			// current process model matches; it is checked and its ancestors are expanded, but its
			// own children are left alone.
			if (plugin.getProcessModel() != null && plugin.getProcessModel().equals(item.getData())) {
				item.setChecked(true);
				expand(item);
			}
		}
	}

	/**
	 * Walks upward, expanding each ancestor but not the item itself; a top-level item has a null
	 * parent, which fails instanceof and ends the walk.
	 */
	private void expand(TreeItem item) {
		if (item.getParentItem() instanceof TreeItem) {
			item.getParentItem().setExpanded(true);
			expand(item.getParentItem());
		}
	}
	
	/**
	 * Applies the same state to root and every descendant, depth first.
	 */
	private void checkChildRecursively(TreeItem root, boolean isChecked) {
		root.setChecked(isChecked);

		for (TreeItem child : root.getItems()) {
			checkChildRecursively(child, isChecked);
		}
	}

	/**
	 * Reads only two levels of the model: top-level ProcessModels, then the ProcessModels they
	 * own. The owned members of those second-level models become the top-level tree items. Redraw
	 * stays off while items are added.
	 */
	private void fillTree(Tree tree) {
		tree.setRedraw(false);
		List processCatalogList = new ArrayList();
		List models = plugin.getModelAccessSupport().getProjectModelElements();
		for (Object object : models) {

			if (object instanceof ProcessModel) {
				ProcessModel rootProcessModel = (ProcessModel) object;
				List processModelList = rootProcessModel.getOwnedMember();
				for (Object object2 : processModelList) {
					if (object2 instanceof ProcessModel) {
						ProcessModel processes = (ProcessModel) object2;
						List processList = processes.getOwnedMember();
						fillTree(tree, processList);
					}
				}
			}
		}
		tree.setRedraw(true);
	}
	
	/**
	 * Adds top-level items: each Activity with aspect PROCESS becomes a leaf, and each
	 * ProcessModel becomes a catalog item that is filled recursively and disposed if no process
	 * was added anywhere below it.
	 */
	private void fillTree(Tree tree, List processList) {
		for (Object listElement : processList) {
			if (listElement instanceof Activity) {
				if (((Activity) listElement).getImplementation().getAspect().equals("PROCESS")){
					Activity process = (Activity) listElement;
					TreeItem processItem = new TreeItem(tree, SWT.NONE);
					processItem.setText(process.getName());
					processItem.setData(process);
					processItem.setImage(getProcessImage());
				}
			}
			if (listElement instanceof ProcessModel) {
				ProcessModel processCatalog = (ProcessModel) listElement;
				TreeItem processGroup = new TreeItem(tree, SWT.NONE);
				processGroup.setText(processCatalog.getName());
				processGroup.setImage(getProcessCatalogImage());
				List processCatalogSubList = processCatalog.getOwnedMember();
				boolean containsProcess = fillTree(processGroup, processCatalogSubList);
				if (!containsProcess) {
					processGroup.dispose();
				}
				
			}
		}
	}

	/**
	 * Same filling as the Tree overload but under a catalog item, returning whether any process
	 * was added at any depth. Empty catalogs are therefore pruned from the bottom up: with catalog
	 * A holding only an empty catalog B, B's call returns false and B is disposed, then A's call
	 * returns false and A is disposed.
	 */
	private boolean fillTree(TreeItem tree, List processList) {
		boolean hasChild = false;
		for (Object listElement : processList) {
			if (listElement instanceof Activity) {
				if (((Activity) listElement).getImplementation().getAspect().equals("PROCESS")){
					Activity process = (Activity) listElement;
					TreeItem processItem = new TreeItem(tree, SWT.NONE);
					processItem.setText(process.getName());
					processItem.setData(process);
					processItem.setImage(getProcessImage());
					hasChild = true;
				}
			}
			if (listElement instanceof ProcessModel) {
				ProcessModel processCatalog = (ProcessModel) listElement;
				TreeItem processGroup = new TreeItem(tree, SWT.NONE);
				processGroup.setText(processCatalog.getName());
				processGroup.setImage(getProcessCatalogImage());
				List processCatalogSubList = processCatalog.getOwnedMember();
				boolean containsProcess = fillTree(processGroup, processCatalogSubList);
				if (!containsProcess) {
					processGroup.dispose();
				}
				// A nested catalog that kept a process counts as content, so its parent survives.
				hasChild = hasChild || containsProcess;
			}
		}
		return hasChild;
	}

	/**
	 * Collects checked Activities from the whole tree, adding checked top-level processes directly
	 * and searching catalog subtrees through the helper. A catalog's own checkbox does not matter:
	 * a checked process under an unchecked catalog is still returned. The Set removes duplicates.
	 */
	public Set<Activity> getSelectedProcesses() {
		Set<Activity> selectedProcesses = new HashSet<Activity>();
		for (TreeItem node : checkTree.getItems()) {
			Object nodeData = node.getData();
			if (nodeData instanceof Activity) {
				if (node.getChecked()) {
					Activity process = (Activity) nodeData;
					selectedProcesses.add(process);
				}
			} else {
				selectedProcesses.addAll(getSelectedProcesses(selectedProcesses, node));
			}
		}
		return selectedProcesses;
	}
	
	/**
	 * Returns a new set with everything in the given set plus every checked process at any depth
	 * under node; the given set itself is not changed, and re-adding its entries is harmless
	 * because the result is a set.
	 */
	private Set<Activity> getSelectedProcesses(Set<Activity> selectedProcesses, TreeItem node) {
		Set<Activity> copyOfSelectedProcesses = new HashSet<Activity>();
		copyOfSelectedProcesses.addAll(selectedProcesses);
		for (TreeItem nodeChild : node.getItems()) {
			Object nodeData = nodeChild.getData();
			if (nodeData instanceof Activity) {
				if (nodeChild.getChecked()) {
					Activity process = (Activity) nodeData;
					copyOfSelectedProcesses.add(process);
				}
			} else {
				copyOfSelectedProcesses.addAll(getSelectedProcesses(copyOfSelectedProcesses, nodeChild));
			}
		}
		return copyOfSelectedProcesses;
	} 

	/**
	 * The Image is created once, shared by all items and disposed with the tree.
	 */
	private Image getProcessImage() {
		if (processImage == null) {
			ImageDescriptor ImageDes = ObjectLifeCyclePlugin.getImageDescriptor("icons/nonreusable_process.gif"); //$NON-NLS-1$
			processImage = ImageDes.createImage();
		}
		return processImage;
	}

	/**
	 * Same create-once, shared pattern as getProcessImage, used for catalog items.
	 */
	private Image getProcessCatalogImage() {
		if (processCatalogImage == null) {
			ImageDescriptor ImageDes = null;
			ImageDes = ObjectLifeCyclePlugin.getImageDescriptor("icons/process_catalog.gif"); //$NON-NLS-1$
			processCatalogImage = ImageDes.createImage();
		}
		return processCatalogImage;
	}
}
