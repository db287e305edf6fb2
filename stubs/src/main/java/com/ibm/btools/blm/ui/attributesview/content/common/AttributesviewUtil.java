/*
 * Stand-in for the host tool (not the host's code): helpers of the attributes
 * view.
 */
package com.ibm.btools.blm.ui.attributesview.content.common;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.bom.model.artifacts.NamedElement;
import com.ibm.btools.cef.model.CommonContainerModel;

public class AttributesviewUtil {

	private static final AttributesviewUtil INSTANCE = new AttributesviewUtil();

	public static AttributesviewUtil getInstance() {
		return INSTANCE;
	}

	/** The name of a gateway branch: the name of its pin set. */
	public String getBranchName(CommonContainerModel branch) {
		EObject d = PeModelUtil.domain(branch);
		return d instanceof NamedElement ? ((NamedElement) d).getName() : null;
	}
}
