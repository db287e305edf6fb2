/*
 * Stand-in for the host tool (not the host's code): a leaf of a catalog (a process, a business
 * item, ...); its first entity reference names the model file and uid of the element.
 */
package com.ibm.btools.blm.ui.navigation.model;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.stub.model.StubModel;
import com.ibm.btools.stub.model.Values;

public interface AbstractChildLeafNode extends AbstractLibraryChildNode {
	@Values
	default EList getEntityReferences() {
		return (EList) StubModel.get(this, "entityReferences");
	}
}
