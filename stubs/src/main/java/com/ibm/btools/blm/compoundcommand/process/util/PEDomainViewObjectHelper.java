/*
 * Stand-in for the host tool (not the host's code): from process-editor views
 * to the BOM objects they show.
 */
package com.ibm.btools.blm.compoundcommand.process.util;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.bom.model.processes.activities.Pin;
import com.ibm.btools.bom.model.processes.activities.PinSet;
import com.ibm.btools.cef.gef.model.ConnectorModel;
import com.ibm.btools.cef.model.CommonContainerModel;

public final class PEDomainViewObjectHelper {

	private PEDomainViewObjectHelper() {
	}

	/** The BOM object a view shows, or null. */
	public static EObject getDomainObject(Object view) {
		return PeModelUtil.domain(view);
	}

	/**
	 * The activity view of a (sub-)process view: the view itself, which shows
	 * the activity's elements in its content.
	 */
	public static EObject getViewActivityFromViewTopSAN(Object view) {
		return (EObject) view;
	}

	/** The views of the pin sets that hold the pin of a connector. */
	public static EList getViewPinSetFromViewPin(ConnectorModel connector) {
		EList result = new BasicEList();
		Pin pin = (Pin) PeModelUtil.domain(connector);
		EObject node = connector.eContainer();
		if (node instanceof CommonContainerModel)
			collect((CommonContainerModel) node, pin, result);
		return result;
	}

	private static void collect(CommonContainerModel c, Pin pin, EList result) {
		for (Object o : c.getCompositionChildren()) {
			EObject d = PeModelUtil.domain(o);
			if (d instanceof PinSet && PeModelUtil.pinsOf((PinSet) d).contains(pin))
				result.add(o);
			if (o instanceof CommonContainerModel)
				collect((CommonContainerModel) o, pin, result);
		}
	}
}
