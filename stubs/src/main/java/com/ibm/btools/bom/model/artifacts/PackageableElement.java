/*
 * Stand-in for the host tool (not the host's code): a named element owned by a
 * package.
 */
package com.ibm.btools.bom.model.artifacts;

import com.ibm.btools.stub.model.Opposite;
import com.ibm.btools.stub.model.StubModel;

public interface PackageableElement extends NamedElement {

	@Opposite("ownedMember")
	default Package getOwningPackage() {
		return (Package) StubModel.get(this, "owningPackage");
	}

	default void setOwningPackage(Package owningPackage) {
		StubModel.set(this, "owningPackage", owningPackage);
	}
}
