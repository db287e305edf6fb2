/*
 * Stand-in for the host tool (not the host's code): opens the process editor on a
 * process node of the project tree.
 */
package com.ibm.btools.blm.ui.navigation.action;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

import com.ibm.btools.blm.ui.navigation.manager.util.BLMEditorInput;
import com.ibm.btools.blm.ui.navigation.model.AbstractNode;

public class OpenProcessEditorAction extends Action {

	public static final String EDITOR_ID = "com.ibm.btools.blm.gef.processeditor.editor";

	private final Object node;
	private final boolean activate;

	/** node: the node to open; viewer: unused; activate: whether the editor gets the focus. */
	public OpenProcessEditorAction(Object node, Object viewer, boolean activate) {
		this.node = node;
		this.activate = activate;
	}

	public void run() {
		open(node, EDITOR_ID, activate);
	}

	/** Opens the editor on a BLMEditorInput of the node; a failure is logged. */
	static void open(Object node, String editorId, boolean activate) {
		if (!(node instanceof AbstractNode)) {
			Platform.getLog(OpenProcessEditorAction.class).error("no node to open: " + node);
			return;
		}
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		try {
			page.openEditor(new BLMEditorInput((AbstractNode) node), editorId, activate);
		} catch (PartInitException | RuntimeException e) {
			Platform.getLog(OpenProcessEditorAction.class)
					.error("cannot open " + ((AbstractNode) node).getLabel() + " in editor " + editorId, e);
		}
	}
}
