/*
 * Builds small in-memory BOM models through the EMF factories and checks two lookups. The first
 * collects primitive types from an information model and its nested information models, either all
 * of them or by name. The second climbs owning packages from an activity or a process model to the
 * outermost process model. Each test builds its own tree, so no state is shared.
 */
package com.ibm.bpia.bomanalysis;

import static com.ibm.bpia.bomanalysis.TestModels.process;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ibm.btools.bom.model.artifacts.ArtifactsFactory;
import com.ibm.btools.bom.model.artifacts.Package;
import com.ibm.btools.bom.model.artifacts.PrimitiveType;
import com.ibm.btools.bom.model.models.InformationModel;
import com.ibm.btools.bom.model.models.ModelsFactory;
import com.ibm.btools.bom.model.models.ProcessModel;
import com.ibm.btools.bom.model.processes.activities.Activity;

import java.util.Arrays;

import org.junit.Test;

/** Type lookup in data catalogs and the root process model of a process. */
public class BOMModelAndDataAnalysisUtilTest {

	/**
	 * Creates a named primitive type under the given package; the owner link is what places the
	 * type in the tree that findAllTypes searches.
	 */
	private static PrimitiveType type(String name, Package owner) {
		PrimitiveType type = ArtifactsFactory.eINSTANCE.createPrimitiveType();
		type.setName(name);
		type.setOwningPackage(owner);
		return type;
	}

	@Test
	public void typesAreFoundInNestedCatalogs() {
		InformationModel root = ModelsFactory.eINSTANCE.createInformationModel();
		PrimitiveType text = type("Text", root);
		InformationModel nested = ModelsFactory.eINSTANCE.createInformationModel();
		nested.setOwningPackage(root);
		PrimitiveType money = type("Money", nested);
		PrimitiveType text2 = type("Text", nested);
		process("P").setOwningPackage(root);

		// Root's Text comes first, then the nested model's types in creation order; the process P
		// owned by root is no type and must not appear.
		assertEquals(Arrays.asList(text, money, text2), BOMDataAnalysisUtil.findAllTypes(root));
		assertEquals(Arrays.asList(text, text2), BOMDataAnalysisUtil.findAllTypes("Text", root));
		// Name matching is case-sensitive: lower-case text matches neither Text type, and the
		// result is an empty list, not null, since size() is called on it.
		assertEquals(0, BOMDataAnalysisUtil.findAllTypes("text", root).size());
	}

	@Test
	public void rootProcessModelIsTheTopmostProcessModel() {
		ProcessModel root = ModelsFactory.eINSTANCE.createProcessModel();
		ProcessModel nested = ModelsFactory.eINSTANCE.createProcessModel();
		nested.setOwningPackage(root);
		Activity activity = process("P");
		activity.setOwningPackage(nested);

		assertSame(root, BOMModelAnalysisUtil.findRootProcessModel(activity));
		// Starting from the nested process model also climbs past it to root, so the topmost model
		// is returned rather than the nearest one.
		assertSame(root, BOMModelAnalysisUtil.findRootProcessModel(nested));
		// a process outside any process model has none
		activity.setOwningPackage(ModelsFactory.eINSTANCE.createInformationModel());
		assertNull(BOMModelAnalysisUtil.findRootProcessModel(activity));
	}
}
