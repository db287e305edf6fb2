/*
 * Shows the project's processes as an SWT checkbox tree inside a group. Activities whose
 * implementation aspect is "PROCESS" become leaves under items for their enclosing ProcessModel
 * catalogs, and catalog items with no process below them are removed. Checking an item sets the
 * same check state on its whole subtree. The plugin's current process model is pre-checked and its
 * ancestors are expanded. getSelectedProcesses collects the checked activities at any depth. The
 * two icons are created lazily, shared by all items and disposed with the tree.
 */
package com.ibm.bpia.objectlifecycle.ui.wizards;

import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCyclePlugin;
import com.ibm.btools.bom.model.models.ProcessModel;
import com.ibm.btools.bom.model.processes.activities.Activity;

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

	private ObjectLifeCycleModelAccess plugin;
	private Tree checkTree;
	/**
	 * Created lazily by the getters and disposed by the tree's dispose listener.
	 */
	private Image processImage;
	private Image processCatalogImage;

	public BusinessProcessModelCheckboxTree(Composite parent, ObjectLifeCycleModelAccess plugin) {
		Group group = new Group(parent, SWT.SHADOW_ETCHED_IN);

		this.plugin = plugin;
		
		group.setText("Process Models:");
		
		FillLayout fillLayout = new FillLayout();
		fillLayout.type = SWT.HORIZONTAL;
		group.setLayout(fillLayout);
		
		checkTree = new Tree(group, SWT.CHECK | SWT.BORDER);
		checkTree.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				if(processImage != null) processImage.dispose();
				if(processCatalogImage != null) processCatalogImage.dispose();
			}
		});
		// The tree must be filled before checkSelectedProcess runs, because that method only
		// inspects existing items.
		fillTree(checkTree);
		checkTree.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {}
			
			public void widgetSelected(SelectionEvent e) {
				// detail is CHECK only for checkbox clicks, so plain row selection leaves check
				// states alone.
				if(e.detail == SWT.CHECK)
				{
					TreeItem root = (TreeItem)e.item;
					boolean isChecked = root.getChecked();
					// The state is pushed down only; parent items are not updated to reflect their
					// children.
					checkChildRecursively(root,isChecked);
				}
			}	
		});  
		
		// RowData applies only when the parent uses a RowLayout, and here it requests a 420 by 200
		// area.
		RowData rd = new RowData(420, 200);
		group.setLayoutData(rd);
		checkSelectedProcess(checkTree);
	}
	
	/**
	 * root is either the Tree or a TreeItem, and both expose getItems.
	 */
	private void checkSelectedProcess(Object root){
		TreeItem[] items;
		if(root instanceof Tree)
			items = ((Tree)root).getItems();
		else
			items = ((TreeItem)root).getItems(); 
		for( TreeItem item : items){
			// Only non-activity items (catalogs) are descended, since activity items are created
			// without children.
			if(!(item.getData() instanceof Activity))
				checkSelectedProcess(item);
			// An item whose data equals the plugin's process model is checked and its ancestors
			// are expanded so it is visible.
			if(this.plugin.getProcessModel()!=null 
					&& this.plugin.getProcessModel().equals(item.getData())){
				item.setChecked(true);
				expand(item);
			}
		}
	}
	
	/**
	 * Walks up the parent chain, expanding each ancestor but not the item itself. Top-level items
	 * have no parent item, which ends the recursion.
	 */
	private void expand(TreeItem item){
		if(item.getParentItem() instanceof TreeItem){
			item.getParentItem().setExpanded(true);
			expand(item.getParentItem());
		}
	}
	
	private void checkChildRecursively(TreeItem root, boolean isChecked){
		root.setChecked(isChecked);
		TreeItem[] items = root.getItems();
		for( TreeItem item : items){
			checkChildRecursively(item,isChecked);
		}
	}
	
	private void fillTree(Tree tree){
		// Redraw is suspended while items are inserted and turned back on at the end.
		tree.setRedraw(false);

		// Only two model levels are read: the members of each child ProcessModel of a root
		// ProcessModel are passed on. Members sitting directly in a root model are not shown.
		List models = plugin.getModelAccessSupport().getProjectModelElements();
		
		for(Object object : models){
			if(object instanceof ProcessModel){
				ProcessModel rootProcessModel = (ProcessModel)object;
				
				List processModelList = rootProcessModel.getOwnedMember();
				for(Object object2 : processModelList){
					if(object2 instanceof ProcessModel){
						ProcessModel processes = (ProcessModel)object2;
						
						List processList = processes.getOwnedMember();
						fillTree(tree, processList);
						
					}					
				}
			}
		}
		tree.setRedraw(true);
	}
	
	/**
	 * Adds top-level items. A process activity becomes a leaf, and a ProcessModel becomes a
	 * catalog item that is filled recursively and disposed if nothing under it is a process.
	 */
	private void fillTree(Tree tree, List processList){
		for(Object listElement: processList){
			if(listElement instanceof Activity){
				// Every activity must have an implementation, since getAspect is called on it
				// without a null check.
				if(((Activity) listElement).getImplementation().getAspect().equals("PROCESS")){
					Activity process = (Activity) listElement;
					TreeItem processItem = new TreeItem(tree, SWT.NONE);
					processItem.setText(process.getName());
					processItem.setData(process);
					processItem.setImage(getProcessImage());
				}
			}
			if(listElement instanceof ProcessModel){
				ProcessModel processCatalog = (ProcessModel)listElement;
				TreeItem processGroup = new TreeItem(tree, SWT.NONE);
				processGroup.setText(processCatalog.getName());
				processGroup.setImage(getProcessCatalogImage());
				List processCatalogSubList = processCatalog.getOwnedMember();
				boolean containsProcess = fillTree(processGroup, processCatalogSubList);
				if(!containsProcess){
					processGroup.dispose();
				}
			}
		}
	}
	
	/**
	 * Returns true if any process was added at any depth below this item. For example, catalog A
	 * holding empty catalog B and process P disposes B and returns true for A.
	 */
	private boolean fillTree(TreeItem tree, List processList){
		boolean hasChild=false;
		
		for(Object listElement: processList){
			if(listElement instanceof Activity){
				if(((Activity) listElement).getImplementation().getAspect().equals("PROCESS")){
					Activity process = (Activity) listElement;
					TreeItem processItem = new TreeItem(tree, SWT.NONE);
					processItem.setText(process.getName());
					processItem.setData(process);
					processItem.setImage(getProcessImage());
					hasChild=true;
				}
			}
			if(listElement instanceof ProcessModel){
				ProcessModel processCatalog = (ProcessModel)listElement;
				TreeItem processGroup = new TreeItem(tree, SWT.NONE);
				processGroup.setText(processCatalog.getName());
				processGroup.setImage(getProcessCatalogImage());
			
				List processCatalogSubList = processCatalog.getOwnedMember();
				boolean containsProcess = fillTree(processGroup, processCatalogSubList);
				if(!containsProcess){
					processGroup.dispose();
				}
				// A nested catalog counts only if it kept at least one process.
				hasChild= hasChild || containsProcess;
			}
		}
		return hasChild;
	}

	/**
	 * Only checked activity items are collected; a checked catalog item adds nothing by itself.
	 * Non-activity items are searched recursively.
	 */
	public Set<Activity> getSelectedProcesses(){
		HashSet<Activity> selectedProcesses = new HashSet<Activity>();
		for(TreeItem node: checkTree.getItems()){
			Object nodeData = node.getData();
			if(nodeData instanceof Activity){
				if(node.getChecked()){
					Activity process = (Activity) nodeData;
					selectedProcesses.add(process);
				}
			}
			else{
				selectedProcesses.addAll(getSelectedProcesses(selectedProcesses, node));
			}	
		}
		return selectedProcesses;
	}
	
	/**
	 * Returns a new set made of the given set plus the checked activities below the node. Callers
	 * merge it with addAll, and the HashSet absorbs entries that arrive more than once.
	 */
	private Set<Activity> getSelectedProcesses(Set<Activity> selectedProcesses, TreeItem node){
		HashSet<Activity> copyOfSelectedProcesses = new HashSet<Activity>();
		copyOfSelectedProcesses.addAll(selectedProcesses);
		for(TreeItem nodeChild: node.getItems()){
			Object nodeData = nodeChild.getData();
			if(nodeData instanceof Activity){
				if(nodeChild.getChecked()){
					Activity process = (Activity) nodeData;
					copyOfSelectedProcesses.add(process);
				}
			}
			else{
				copyOfSelectedProcesses.addAll(getSelectedProcesses(copyOfSelectedProcesses, nodeChild));
			}
		}
		return copyOfSelectedProcesses;
	}
	
	/**
	 * Creates the Image on the first call and shares it among all tree items; it is disposed with the tree.
	 */
	private Image getProcessImage()
	{
		if(processImage == null){
			ImageDescriptor       ImageDes  = ObjectLifeCyclePlugin.getImageDescriptor("icons/nonreusable_process.gif");
			processImage = ImageDes.createImage();
		}
		
		return processImage;
	}
	
	/**
	 * Uses the same lazy, shared pattern as getProcessImage, but with the catalog icon.
	 */
	private Image getProcessCatalogImage()
	{
		if(processCatalogImage == null){
			ImageDescriptor ImageDes;
			ImageDes = 	ObjectLifeCyclePlugin.getImageDescriptor("icons/process_catalog.gif");
			processCatalogImage = ImageDes.createImage();
		}
		return processCatalogImage;
	}
}
