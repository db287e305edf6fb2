/*
 * Stand-in for the host tool (not the host's code): a package owning its
 * members.
 */
package com.ibm.btools.bom.model.artifacts;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.stub.model.Contained;
import com.ibm.btools.stub.model.Opposite;
import com.ibm.btools.stub.model.StubModel;

public interface Package extends PackageableElement {

	@Contained
	@Opposite("owningPackage")
	default EList getOwnedMember() {
		return (EList) StubModel.get(this, "ownedMember");
	}
}
