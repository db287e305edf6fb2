/*
 * Wraps a selection provider so that running this action asks the given ObjectLifeCycleView to
 * recompute which of its actions are enabled.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.actions.SelectionProviderAction;

/**
 * Action to respond to the selection event
 * 
 */
class LifeCycleViewSelectionAction extends SelectionProviderAction {

	private ObjectLifeCycleView lifeCycleView;
	
	public LifeCycleViewSelectionAction(ISelectionProvider provider, String text,ObjectLifeCycleView thisLifeCycleView) {
		super(provider,text);
		lifeCycleView = thisLifeCycleView;
	}
	
	public void run() {
		lifeCycleView.updateActionEnablement();
	}
}
