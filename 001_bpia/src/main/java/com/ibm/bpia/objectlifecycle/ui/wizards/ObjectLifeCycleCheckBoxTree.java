/*
 * Shows a two-level checkbox tree of business items and their object life cycles, built from a set
 * of ObjectTypeTreeElement inputs and then sorted with CheckboxTreeUtil. Checking an item ticks or
 * clears all of its descendants. getSelectedLifeCycles accepts at most one checked life cycle per
 * business item and returns null otherwise. Icons come from a LocalResourceManager tied to the
 * tree.
 */
package com.ibm.bpia.objectlifecycle.ui.wizards;

import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCyclePlugin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class ObjectLifeCycleCheckBoxTree {

	/**
	 * Untyped set; only ObjectTypeTreeElement entries produce tree items, and anything else is
	 * skipped.
	 */
	private Set objectLifeCyclesInput;
	private Tree checkTree;

	public ObjectLifeCycleCheckBoxTree(final Composite parent, Set input) {
		objectLifeCyclesInput = input;
		final Group group = new Group(parent, SWT.SHADOW_ETCHED_IN);
		group.setText("Object Life Cycles:");

		FillLayout fillLayout = new FillLayout();
		fillLayout.type = SWT.HORIZONTAL;
		group.setLayout(fillLayout);

		checkTree = new Tree(group, SWT.CHECK | SWT.BORDER);
		fillTree(checkTree);
		// Sorting rebuilds items by copying text, image and data, but not checked state, so it
		// must run before anything can be checked.
		CheckboxTreeUtil.sortTree(checkTree);

		checkTree.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent event) {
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
	}

	private void fillTree(Tree checkTree) {
		// The manager is bound to checkTree, so the images it creates are released when the tree
		// is disposed.
		final LocalResourceManager resources = new LocalResourceManager(JFaceResources.getResources(), checkTree);
		for (Object input : objectLifeCyclesInput) {
			if (input instanceof ObjectTypeTreeElement) {
				ObjectTypeTreeElement businessItem = (ObjectTypeTreeElement) input;
				TreeItem businessItemNode = new TreeItem(checkTree, SWT.NONE);
				businessItemNode.setText(businessItem.getObjectType());
				businessItemNode.setData(businessItem);
				ImageDescriptor itemDes = ObjectLifeCyclePlugin.getImageDescriptor("icons/business_item.gif");
				// Images come from a manager that disposes them together with the tree.
				businessItemNode.setImage(resources.createImage(itemDes));
				// Only ObjectNameTreeElement children become life-cycle nodes.
				for (Object object : businessItem.getObjectNames()) {
					if (object instanceof ObjectNameTreeElement) {
						ObjectNameTreeElement olc = (ObjectNameTreeElement) object;
						TreeItem olcNode = new TreeItem(businessItemNode, SWT.NONE);
						olcNode.setText(olc.getName());
						olcNode.setData(olc);
						ImageDescriptor olcDes = ObjectLifeCyclePlugin.getImageDescriptor("icons/olc.gif");
						olcNode.setImage(resources.createImage(olcDes));
					}
				}
			}
		}
	}

	private void checkChildRecursively(TreeItem root, boolean isChecked) {
		root.setChecked(isChecked);

		for (TreeItem child : root.getItems()) {
			checkChildRecursively(child, isChecked);
		}

	}

	/**
	 * Looks only at the second level, so business-item checkboxes themselves are ignored. For
	 * example, one checked cycle under A and one under B returns both, while two checked cycles
	 * under A return null at the second. Nothing checked gives an empty list. The list order
	 * follows HashSet iteration, not the order of the tree.
	 */
	public List getSelectedLifeCycles() {
		Set selectedLifeCycles = new HashSet();
		for (TreeItem node : checkTree.getItems()) {
			boolean selectedOLCFound = false;
			for (TreeItem nodeChild : node.getItems()) {
				Object nodeData = nodeChild.getData();
				if (nodeChild.getChecked()) {
					// only one life cycle per business item may be selected
					if (selectedOLCFound){
						return null;
					} else {
						// The cast holds because fillTree attaches an ObjectNameTreeElement to
						// every second-level item and sorting copies that data.
						ObjectNameTreeElement olc = (ObjectNameTreeElement) nodeData;
						selectedLifeCycles.add(olc);
						selectedOLCFound = true;
					}
				}
			}
		}
		List selectedLifeCyclesList = new ArrayList();
		selectedLifeCyclesList.addAll(selectedLifeCycles);
		return selectedLifeCyclesList;
	}
	
}
