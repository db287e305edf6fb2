/*
 * Stand-in for the host tool (not the host's code): copies views and the BOM elements they show
 * to the process editor's clipboard.
 */
package com.ibm.btools.blm.compoundcommand.pe.node.add;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeCmd;
import com.ibm.btools.cef.model.CommonLinkModel;
import com.ibm.btools.cef.model.CommonModel;

public class CopyPeCmd extends PeCmd {

	/** The copied views and their domain objects (views first). */
	static List<EObject> clipboard = new ArrayList<EObject>();

	protected final List objects;
	protected String layoutID;

	public CopyPeCmd(List objects) {
		this.objects = objects;
	}

	public void setLayoutID(String layoutID) {
		this.layoutID = layoutID;
	}

	protected EObject getViewScope() {
		return (EObject) objects.get(0);
	}

	protected boolean prepare() {
		return objects != null && !objects.isEmpty();
	}

	protected void doExecute() {
		clipboard = copy(objects);
	}

	/**
	 * Copies the views and their domain objects together, so that the copied
	 * views show the copied elements. Links are copied when both ends are.
	 */
	static List<EObject> copy(List views) {
		List<EObject> selected = new ArrayList<EObject>();
		for (Object o : views)
			if (!(o instanceof CommonLinkModel))
				selected.add((EObject) o);
		for (Object o : views)
			if (o instanceof CommonLinkModel && inside(((CommonLinkModel) o).getSource(), selected)
					&& inside(((CommonLinkModel) o).getTarget(), selected))
				selected.add((EObject) o);
		EcoreUtil.Copier copier = new EcoreUtil.Copier();
		List<EObject> result = new ArrayList<EObject>(copier.copyAll(selected));
		List<EObject> domain = new ArrayList<EObject>();
		for (EObject v : selected)
			domain.addAll(((CommonModel) v).getDomainContent());
		result.addAll(copier.copyAll(domain));
		copier.copyReferences();
		return result;
	}

	private static boolean inside(EObject o, List<EObject> roots) {
		for (EObject r : roots)
			if (o != null && EcoreUtil.isAncestor(r, o))
				return true;
		return false;
	}
}
