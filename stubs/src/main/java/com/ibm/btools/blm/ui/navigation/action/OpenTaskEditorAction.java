/*
 * Stand-in for the host tool (not the host's code): opens a global task or service
 * node of the project tree. The stand-in has one editor for activities, the
 * process editor, which shows a task's implementation as it shows a process.
 */
package com.ibm.btools.blm.ui.navigation.action;

import org.eclipse.jface.action.Action;

public class OpenTaskEditorAction extends Action {

	private final Object node;
	private final boolean activate;

	public OpenTaskEditorAction(Object node, Object viewer, boolean activate) {
		this.node = node;
		this.activate = activate;
	}

	public void run() {
		OpenProcessEditorAction.open(node, OpenProcessEditorAction.EDITOR_ID, activate);
	}
}
