/*
 * Stand-in for the host tool (not the host's code): the page of the process
 * editor that shows one process: a GEF viewer on the process's visual model,
 * its command stack (every change is a command, undoable), the edit parts as
 * selection, and a context menu with the actions registered at the extension
 * point com.ibm.btools.stub.processEditorActions (and undo, redo, also as the
 * workbench's Undo and Redo). The view follows changes of the process made
 * outside the command stack too. Saving writes the project's model files.
 */
package com.ibm.btools.blm.gef.processeditor.workbench;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CommandStackListener;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.ResourceLocator;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.EditorPart;

import com.ibm.btools.blm.ui.navigation.manager.util.BLMEditorInput;
import com.ibm.btools.blm.ui.navigation.manager.util.BLMManagerUtil;
import com.ibm.btools.blm.ui.navigation.model.AbstractChildLeafNode;
import com.ibm.btools.blm.ui.taskeditor.input.IActivityEditorObjectInput;
import com.ibm.btools.blm.gef.processeditor.editparts.PeEditPartFactory;
import com.ibm.btools.cef.gef.commands.BtCommandStackWrapper;
import com.ibm.btools.cef.model.VisualModelDocument;

public class ProcessEditorPart extends EditorPart {

	/** The extension point of the actions of the editor's context menu. */
	public static final String ACTIONS = "com.ibm.btools.stub.processEditorActions";

	private final IEditorPart editorParent;
	private final BtCommandStackWrapper commandStack = new BtCommandStackWrapper();
	private ProcessEditorObjectInput objectInput;
	private GraphicalViewer viewer;

	private final Action undo = new Action("Undo") {
		public void run() {
			commandStack.undo();
		}
	};

	private final Action redo = new Action("Redo") {
		public void run() {
			commandStack.redo();
		}
	};

	private final CommandStackListener listener = new CommandStackListener() {
		public void commandStackChanged(java.util.EventObject event) {
			if (showing())
				refresh(viewer.getContents());
			undo.setEnabled(commandStack.canUndo());
			redo.setEnabled(commandStack.canRedo());
			firePropertyChange(PROP_DIRTY);
		}
	};

	/** Follows changes of the process made outside the command stack (refreshes once they are done). */
	private final EContentAdapter modelListener = new EContentAdapter() {
		private boolean scheduled;

		public void notifyChanged(Notification n) {
			super.notifyChanged(n);
			if (n.isTouch() || scheduled || !showing())
				return;
			scheduled = true;
			viewer.getControl().getDisplay().asyncExec(() -> {
				scheduled = false;
				if (showing())
					refresh(viewer.getContents());
			});
		}
	};

	public ProcessEditorPart(IEditorPart editorParent) {
		this.editorParent = editorParent;
	}

	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
		setInput(input);
		if (!(input instanceof BLMEditorInput) || !(((BLMEditorInput) input).getNode() instanceof AbstractChildLeafNode))
			throw new PartInitException("not a process of the project tree: " + input.getName());
		try {
			objectInput = new ProcessEditorObjectInput((AbstractChildLeafNode) ((BLMEditorInput) input).getNode());
		} catch (RuntimeException e) {
			throw new PartInitException("cannot open " + input.getName(), e);
		}
		setPartName(input.getName());
		commandStack.addCommandStackListener(listener);
	}

	public void createPartControl(Composite parent) {
		viewer = new ScrollingGraphicalViewer();
		viewer.createControl(parent);
		viewer.setRootEditPart(new ScalableFreeformRootEditPart());
		viewer.setEditPartFactory(new PeEditPartFactory());
		DefaultEditDomain domain = new DefaultEditDomain(this);
		domain.setCommandStack(commandStack);
		domain.addViewer(viewer);
		viewer.setContents(getVisualModelDocument());
		getSite().setSelectionProvider(viewer);
		MenuManager menu = new MenuManager("#PopupMenu");
		menu.setRemoveAllWhenShown(true);
		menu.addMenuListener(this::fillMenu);
		viewer.setContextMenu(menu);
		undo.setEnabled(false);
		redo.setEnabled(false);
		objectInput.getActivity().eAdapters().add(modelListener);
		getEditorSite().getActionBars().setGlobalActionHandler(ActionFactory.UNDO.getId(), undo);
		getEditorSite().getActionBars().setGlobalActionHandler(ActionFactory.REDO.getId(), redo);
	}

	private void fillMenu(IMenuManager menu) {
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(ACTIONS))
			if ("action".equals(element.getName()))
				menu.add(new DelegateAction(element));
		menu.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
		menu.add(undo);
		menu.add(redo);
	}

	private boolean showing() {
		return viewer != null && viewer.getControl() != null && !viewer.getControl().isDisposed()
				&& viewer.getContents() != null;
	}

	/** Refreshes an edit part and everything below it after a change of the model. */
	private static void refresh(EditPart part) {
		part.refresh();
		for (Object child : part.getChildren())
			refresh((EditPart) child);
		if (part instanceof GraphicalEditPart)
			for (Object c : ((GraphicalEditPart) part).getSourceConnections())
				((EditPart) c).refresh();
	}

	public void setFocus() {
		if (viewer != null)
			viewer.getControl().setFocus();
	}

	/** Closing without saving takes the unsaved changes back out of the project's model. */
	public void dispose() {
		if (objectInput != null)
			objectInput.getActivity().eAdapters().remove(modelListener);
		commandStack.removeCommandStackListener(listener);
		while (commandStack.isDirty() && commandStack.canUndo())
			commandStack.undo();
		super.dispose();
	}

	public void doSave(IProgressMonitor monitor) {
		BLMManagerUtil.saveNavigationModel(objectInput.getNode());
		commandStack.markSaveLocation();
		firePropertyChange(PROP_DIRTY);
	}

	public void doSaveAs() {
	}

	public boolean isSaveAsAllowed() {
		return false;
	}

	public boolean isDirty() {
		return commandStack.isDirty();
	}

	public IActivityEditorObjectInput getEditorObjectInput() {
		return objectInput;
	}

	public VisualModelDocument getVisualModelDocument() {
		return objectInput.getViewModel();
	}

	public GraphicalViewer getGraphicalViewer() {
		return viewer;
	}

	/** The multi-page editor holding this page. */
	public IEditorPart getEditorParent() {
		return editorParent;
	}

	public <T> T getAdapter(Class<T> type) {
		if (type == CommandStack.class)
			return type.cast(commandStack);
		if (type == GraphicalViewer.class)
			return type.cast(viewer);
		return super.getAdapter(type);
	}

	/** A context-menu entry that hands the editor and its selection to a registered action delegate. */
	private final class DelegateAction extends Action {
		private final IConfigurationElement element;

		DelegateAction(IConfigurationElement element) {
			super(element.getAttribute("label"));
			this.element = element;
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
					((IEditorActionDelegate) delegate).setActiveEditor(this, ProcessEditorPart.this);
				((IActionDelegate) delegate).selectionChanged(this, viewer.getSelection());
				((IActionDelegate) delegate).run(this);
			} catch (CoreException | RuntimeException e) {
				Platform.getLog(ProcessEditorPart.class).error("action " + getId() + " failed", e);
			}
		}
	}
}
