/*
 * An Eclipse view that shows a tree for one process or a flat list of the processes found by name.
 * createPartControl gives the viewer to HierarchyExamplePlugin, and the copy, show and open
 * actions read the selection through that plug-in. showProcess and findProcess each replace the
 * input and set showsFoundProcesses, which picks the copy action of the context menu. The Parents
 * check box sets showParents, which the content provider reads again on every refresh, so the same
 * input can show either direction.
 */
package com.ibm.bpia.examples.hierarchy;

import com.ibm.bpia.processhierarchytools.elements.AbstractActivity;
import com.ibm.bpia.processhierarchytools.elements.GlobalActivity;
import com.ibm.bpia.processhierarchytools.finder.FoundProcess;
import com.ibm.bpia.processhierarchytools.finder.ProcessFinder;
import com.ibm.bpia.processhierarchytools.hierarchy.HierarchyViewsLabelProvider;
import com.ibm.bpia.processhierarchytools.hierarchy.NameSorter;
import com.ibm.bpia.processhierarchytools.hierarchy.ProcessHierarchyViewPlugin;
import com.ibm.bpia.processhierarchytools.show.ActivityTreeCopyAction;
import com.ibm.bpia.processhierarchytools.show.OpenGlobalEditorAction;
import com.ibm.bpia.processhierarchytools.show.ProcessTableCopyAction;
import com.ibm.bpia.processhierarchytools.show.ShowInProjectTreeAction;
import com.ibm.btools.bom.model.processes.activities.Activity;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * The hierarchy view of the example: the children (or, with "Parents" checked, the parents) of a
 * process as a tree, or the processes "Find Process" found by name. Its context menu holds the
 * process hierarchy tools' copy, show-in-project-tree and open-in-editor actions.
 */
public class ProcessHierarchyView extends ViewPart {

	public static final String ID = "com.ibm.bpia.examples.hierarchy.ProcessHierarchyView";

	private TreeViewer viewer;

	/**
	 * The content provider reads this flag; a change only shows after viewer.refresh().
	 */
	private boolean showParents = false;

	/**
	 * Chooses between the table copy (found processes) and the tree copy (hierarchy) in the
	 * context menu.
	 */
	private boolean showsFoundProcesses = false;

	public void createPartControl(Composite parent) {
		HierarchyExamplePlugin plugin = HierarchyExamplePlugin.getDefault();
		// SWT.MULTI lets several tree items be selected at once.
		viewer = new TreeViewer(parent, SWT.MULTI);
		viewer.setContentProvider(new HierarchyContentProvider());
		viewer.setLabelProvider(new HierarchyLabelProvider());
		viewer.setComparator(new NameSorter());
		// HierarchyExamplePlugin.getSelection dereferences this viewer, so it has to be set before
		// any of the actions run.
		plugin.setViewer(viewer);

		Action parents = new Action("Parents", IAction.AS_CHECK_BOX) {
			public void run() {
				showParents = isChecked();
				viewer.refresh();
			}
		};
		Action find = new Action("Find Process") {
			public void run() {
				findProcess();
			}
		};
		find.setImageDescriptor(plugin.getImageDescriptor(ProcessHierarchyViewPlugin.IMAGE_FIND_PROCESS));
		IToolBarManager toolBar = getViewSite().getActionBars().getToolBarManager();
		toolBar.add(parents);
		toolBar.add(find);

		Action copyTree = new ActivityTreeCopyAction(parent.getDisplay(), plugin);
		copyTree.setText("Copy Tree");
		Action copyTable = new ProcessTableCopyAction(parent.getDisplay(), plugin);
		copyTable.setText("Copy Table");
		Action showInProjectTree = new ShowInProjectTreeAction(plugin);
		Action openInEditor = new OpenGlobalEditorAction(plugin);
		MenuManager menu = new MenuManager();
		// The menu is emptied each time it opens and refilled by the listener below, so the copy
		// action always matches the input currently shown.
		menu.setRemoveAllWhenShown(true);
		menu.addMenuListener(manager -> {
			manager.add(showsFoundProcesses ? copyTable : copyTree);
			manager.add(showInProjectTree);
			manager.add(openInEditor);
		});
		viewer.getControl().setMenu(menu.createContextMenu(viewer.getControl()));
	}

	/** Shows the process as the root of the tree. */
	public void showProcess(Activity process) {
		showsFoundProcesses = false;
		// getElements casts the input to Object[], so both showProcess and findProcess pass
		// arrays.
		viewer.setInput(new Object[] { new GlobalActivity(process) });
		// Level 2 shows the process together with its first level of children (or of parents).
		viewer.expandToLevel(2);
	}

	/** Asks for a name and lists the processes of the project whose names contain it. */
	private void findProcess() {
		InputDialog dialog = new InputDialog(getSite().getShell(), "Find Process", "Name (or part of it):", "", null);
		// Cancelling the dialog leaves the tree as it was.
		if (dialog.open() != Window.OK)
			return;
		List results = new ArrayList();
		// The last argument is true, so the name is matched ignoring case, as ProcessFinderTest
		// shows.
		ProcessFinder.findProcess(HierarchyExamplePlugin.getDefault().getProcessFinderModelAccess().getProcessModel(),
				results, dialog.getValue(), null, false, true);
		showsFoundProcesses = true;
		viewer.setInput(results.toArray());
	}

	public void setFocus() {
		viewer.getControl().setFocus();
	}

	private class HierarchyContentProvider implements ITreeContentProvider {

		public Object[] getElements(Object input) {
			return (Object[]) input;
		}

		public Object[] getChildren(Object element) {
			// Found processes are not AbstractActivity, so they show as leaves in the tree.
			if (!(element instanceof AbstractActivity))
				return new Object[0];
			AbstractActivity activity = (AbstractActivity) element;
			return showParents ? activity.getParents() : activity.getChildren();
		}

		public Object getParent(Object element) {
			// Returning null gives the viewer no parent to walk back to from an element.
			return null;
		}

		public boolean hasChildren(Object element) {
			if (!(element instanceof AbstractActivity))
				return false;
			AbstractActivity activity = (AbstractActivity) element;
			return showParents ? activity.hasParents() : activity.hasChildren();
		}
	}

	private static class HierarchyLabelProvider extends LabelProvider {

		private final HierarchyViewsLabelProvider labels = HierarchyViewsLabelProvider.getInstance();

		public String getText(Object element) {
			if (element instanceof FoundProcess)
				return ((FoundProcess) element).getName() + "  (" + ((FoundProcess) element).getPath() + ")";
			return labels.getText(element);
		}

		public Image getImage(Object element) {
			if (element instanceof FoundProcess)
				return labels.getImage(((FoundProcess) element).getActivity());
			return labels.getImage(element);
		}
	}
}
