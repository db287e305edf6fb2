/*
 * Tests ObjectLifeCycleRegistry against a business item model held in memory. setUp registers the
 * life cycle PO of the item Order under id 0, saves its SACL file and persists the registry. Each
 * test changes the model, then loads the registry through a fresh ProjectAccess. Loading after a
 * rename is expected to rewrite the registry line and the SACL definition name under the new name.
 * Loading after the item is removed is expected to empty the registry, delete the SACL file and
 * close its editor. The path, model and closed-editor list are fields shared between the test and
 * the inner access class.
 */
package com.ibm.bpia.objectlifecycle.subplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.bpia.objectlifecycle.sacltools.SACLFileUtil;
import com.ibm.bpia.objectlifecycle.sacltools.SACLStateMachineModelGenerator;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.btools.bom.model.artifacts.ArtifactsFactory;
import com.ibm.btools.bom.model.artifacts.Class;
import com.ibm.btools.bom.model.models.InformationModel;
import com.ibm.btools.bom.model.models.ModelsFactory;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The registry follows a business item through the UID map: a renamed item keeps its life cycles
 * under the new name, a removed item loses them.
 */
public class ObjectLifeCycleRegistryTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String path;
	private InformationModel model;
	private Class order;
	private List<String> closedEditors = new ArrayList<String>();

	/** The project's model and folder without a workbench. */
	private class ProjectAccess extends ObjectLifeCycleModelAccess {
		/**
		 * The overrides below read the outer test's fields at call time, so changes a test makes
		 * to the model before load are what the registry sees.
		 */
		ProjectAccess() {
			super("test");
		}

		public String getProjectPath() {
			return path;
		}

		public InformationModel getInformationModel() {
			return model;
		}

		/**
		 * Records each file name the registry asks to close, so the removal test can check that id
		 * 0's editor was closed.
		 */
		public void closeObjectLifeCycleEditor(String fileName) {
			closedEditors.add(fileName);
		}
	}

	@Before
	public void setUp() {
		path = folder.getRoot().getPath() + File.separator;
		model = ModelsFactory.eINSTANCE.createInformationModel();
		order = ArtifactsFactory.eINSTANCE.createClass();
		order.setName("Order");
		// The rename test changes only the name, so this UID is the part of the item that stays
		// the same.
		order.setUid("BLM-1");
		model.getOwnedMember().add(order);

		ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(new ProjectAccess());
		int id = registry.addEntry("Order", "PO", 0, null, registry.getNewId());
		SimpleStateMachine sm = new SimpleStateMachine();
		sm.setObjectType("Order");
		sm.setObjectName("PO");
		sm.addInitialTransition("created");
		SACLStateMachineModelGenerator generator = new SACLStateMachineModelGenerator();
		// id + "" turns the int id into the file stem, giving 0.sacl.
		generator.saveConcreteStateMachine(generator.generateConcreteStateMachine(sm), path, id + "", false);
		registry.persist(path);
	}

	private String registryFile() throws Exception {
		// Reads the whole registry file as text so the tests can compare its exact contents,
		// including the trailing newline.
		return new String(Files.readAllBytes(new File(path + ObjectLifeCycleRegistry.REGISTRY_FILE_NAME).toPath()));
	}

	@Test
	public void persistedRegistryLoadsBack() throws Exception {
		assertEquals("0:Order:PO:0:\n", registryFile());
		ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(new ProjectAccess());
		registry.load(path);
		assertEquals("PO", registry.getEntryWithID(0).getObjectName());
		// With one entry of id 0 loaded, the next free id is 1.
		assertEquals(1, registry.getNewId());
	}

	@Test
	public void renamedBusinessItemKeepsItsLifeCycles() throws Exception {
		order.setName("Purchase");
		ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(new ProjectAccess());
		registry.load(path);

		assertEquals(1, registry.getEntries("Purchase").size());
		assertFalse(registry.getObjectTypes().contains("Order"));
		// Loading alone rewrites the registry file; the SACL name becomes Purchase_PO with no
		// process suffix because no related process was set.
		assertEquals("0:Purchase:PO:0:\n", registryFile());
		assertEquals("Purchase_PO", SACLFileUtil.loadFileSACL(path, "0.sacl").getStateMachineDefinition().getName());
	}

	@Test
	public void removedBusinessItemLosesItsLifeCycles() throws Exception {
		model.getOwnedMember().remove(order);
		ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(new ProjectAccess());
		registry.load(path);

		assertTrue(registry.isEmpty());
		assertNull(registry.getEntryWithID(0));
		// The registry file still exists but is now empty.
		assertEquals("", registryFile());
		assertFalse(new File(path + "0.sacl").exists());
		assertEquals("0", closedEditors.get(0));
	}
}
