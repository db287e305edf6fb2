/*
 * Stand-in for the host tool (not the host's code): removes a view, its links and its BOM elements.
 */
package com.ibm.btools.blm.compoundcommand.pe.factory;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.cef.model.CommonVisualModel;

public class RemovePeCmd extends PeCmd {

	private final CommonVisualModel view;

	public RemovePeCmd(CommonVisualModel view) {
		this.view = view;
	}

	protected EObject getViewScope() {
		return view;
	}

	protected boolean prepare() {
		return view != null && view.eContainer() != null;
	}

	protected void doExecute() {
		affectedObjects.addAll(view.getDomainContent());
		PeModelUtil.removeView(view);
	}
}
