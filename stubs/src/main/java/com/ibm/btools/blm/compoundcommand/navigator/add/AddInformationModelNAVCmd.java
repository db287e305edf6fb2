/*
 * Stand-in for the host tool (not the host's code): adds a data catalog to the data catalogs of a project (or to a catalog).
 */
package com.ibm.btools.blm.compoundcommand.navigator.add;

import com.ibm.btools.bom.model.models.ModelsFactory;
import com.ibm.btools.bom.model.artifacts.PackageableElement;

public class AddInformationModelNAVCmd extends AddLibraryElementNAVCmd {

	protected PackageableElement createElement() {
		return ModelsFactory.eINSTANCE.createInformationModel();
	}

	protected boolean isCatalog() {
		return true;
	}
}
