/*
 * Stand-in for the host tool (not the host's code): reveals and selects a node in
 * the project tree.
 */
package com.ibm.btools.blm.ui.navigation.action;

import org.eclipse.jface.action.Action;

import com.ibm.btools.blm.ui.navigation.model.AbstractChildLeafNode;
import com.ibm.btools.stub.ui.ProjectTreeView;

public class ShowInEditorAction extends Action {

	private final AbstractChildLeafNode node;

	public ShowInEditorAction(AbstractChildLeafNode node) {
		this.node = node;
	}

	public void run() {
		ProjectTreeView.show(node);
	}
}
