/*
 * Stand-in for the host tool (not the host's code): adds a business item (class) to a data catalog.
 */
package com.ibm.btools.blm.compoundcommand.navigator.add;

import com.ibm.btools.bom.model.artifacts.ArtifactsFactory;
import com.ibm.btools.bom.model.artifacts.PackageableElement;

public class AddBusinessItemNAVCmd extends AddLibraryElementNAVCmd {

	protected PackageableElement createElement() {
		return ArtifactsFactory.eINSTANCE.createClass();
	}
}
