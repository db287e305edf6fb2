/*
 * Stand-in for the host tool (not the host's code): the project tree. Shows the
 * navigation model of the workspace's host projects; its context menu offers the
 * actions registered at the extension point projectTreeActions whose objectClass
 * every selected node is an instance of; a double-click opens a process (or task,
 * service) in its editor.
 */
package com.ibm.btools.stub.ui;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.ResourceLocator;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

import com.ibm.btools.blm.ui.navigation.action.OpenProcessEditorAction;
import com.ibm.btools.blm.ui.navigation.action.OpenTaskEditorAction;
import com.ibm.btools.blm.ui.navigation.model.NavigationProcessNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationServiceNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationTaskNode;

public class ProjectTreeView extends ViewPart {

	public static final String ID = "com.ibm.btools.stub.ui.projectTree";
	public static final String ACTIONS = "com.ibm.btools.stub.projectTreeActions";

	private TreeViewer viewer;
	private final Set<Object> projects = new HashSet<Object>();
	private final Runnable refresher = () -> {
		if (viewer != null && !viewer.getControl().isDisposed())
			viewer.getControl().getDisplay().asyncExec(() -> {
				if (!viewer.getControl().isDisposed())
					refresh();
			});
	};

	public void createPartControl(Composite parent) {
		viewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		viewer.setContentProvider(new NavigationContentProvider(true));
		viewer.setLabelProvider(new NavigationLabelProvider());
		viewer.setInput(NavigationModel.getRoot());
		refresh();
		getSite().setSelectionProvider(viewer);
		viewer.addDoubleClickListener(e -> open(((IStructuredSelection) e.getSelection()).getFirstElement()));
		MenuManager menu = new MenuManager();
		menu.setRemoveAllWhenShown(true);
		menu.addMenuListener(this::fillMenu);
		viewer.getControl().setMenu(menu.createContextMenu(viewer.getControl()));
		NavigationModel.addListener(refresher);
	}

	public void dispose() {
		NavigationModel.removeListener(refresher);
		super.dispose();
	}

	public void setFocus() {
		viewer.getControl().setFocus();
	}

	public TreeViewer getTreeViewer() {
		return viewer;
	}

	/** Refreshes the tree; a project shown for the first time is expanded down to its catalogs' contents. */
	private void refresh() {
		viewer.refresh();
		for (Object project : NavigationModel.getRoot().getProjectNodes())
			if (projects.add(project))
				viewer.expandToLevel(project, 4);
	}

	/** Shows the project tree and selects the node in it. */
	public static void show(Object node) {
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		try {
			ProjectTreeView view = (ProjectTreeView) page.showView(ID);
			view.viewer.setSelection(new StructuredSelection(node), true);
		} catch (PartInitException e) {
			Platform.getLog(ProjectTreeView.class).error("cannot show the project tree", e);
		}
	}

	private void open(Object node) {
		if (node instanceof NavigationProcessNode)
			new OpenProcessEditorAction(node, viewer, true).run();
		else if (node instanceof NavigationTaskNode || node instanceof NavigationServiceNode)
			new OpenTaskEditorAction(node, viewer, true).run();
	}

	private void fillMenu(IMenuManager menu) {
		IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
		if (!selection.isEmpty())
			for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(ACTIONS))
				if ("action".equals(element.getName()) && all(selection, element.getAttribute("objectClass")))
					menu.add(new DelegateAction(element, selection));
		menu.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
	}

	private static boolean all(IStructuredSelection selection, String type) {
		for (Object o : selection.toList())
			if (type == null || !isInstance(o.getClass(), type))
				return false;
		return true;
	}

	/** Whether the class is, extends or implements the named type. */
	private static boolean isInstance(Class<?> c, String type) {
		if (c == null)
			return false;
		if (c.getName().equals(type) || isInstance(c.getSuperclass(), type))
			return true;
		for (Class<?> i : c.getInterfaces())
			if (isInstance(i, type))
				return true;
		return false;
	}

	/** A menu entry that hands the selection to the registered action delegate. */
	private static final class DelegateAction extends Action {
		private final IConfigurationElement element;
		private final IStructuredSelection selection;

		DelegateAction(IConfigurationElement element, IStructuredSelection selection) {
			super(element.getAttribute("label"));
			this.element = element;
			this.selection = selection;
			setId(element.getAttribute("id"));
			String icon = element.getAttribute("icon");
			if (icon != null)
				ResourceLocator.imageDescriptorFromBundle(element.getContributor().getName(), icon)
						.ifPresent(this::setImageDescriptor);
		}

		public void run() {
			try {
				Object delegate = element.createExecutableExtension("class");
				if (delegate instanceof IEditorActionDelegate)
					((IEditorActionDelegate) delegate).setActiveEditor(this, null);
				((IActionDelegate) delegate).selectionChanged(this, selection);
				((IActionDelegate) delegate).run(this);
			} catch (CoreException | RuntimeException e) {
				Platform.getLog(ProjectTreeView.class).error("action " + getId() + " failed", e);
			}
		}
	}
}
