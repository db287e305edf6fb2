/*
 * Runs the import of a life-cycle archive against a project folder and model held in the test. The
 * first test gives the project one life cycle, a registry file and a UID map file. It zips a
 * second registry with two SACL files and calls the non-public launchOLCimport through reflection.
 * It then checks that every registry line names a SACL file whose definition matches the line's
 * type and name, and that ids 0 to 2 are in use. The second test checks that
 * UnzipOLCzipFileTool.importRenamedOLC extracts a zip entry into the project's _temp folder under
 * a different file name.
 */
package com.ibm.bpia.objectlifecycle.subplugins.importlifecycles;

import static org.junit.Assert.assertEquals;

import com.ibm.bpia.objectlifecycle.sacltools.SACLFileUtil;
import com.ibm.bpia.objectlifecycle.sacltools.SACLStateMachineModelGenerator;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;
import com.ibm.btools.bom.model.artifacts.ArtifactsFactory;
import com.ibm.btools.bom.model.artifacts.Class;
import com.ibm.btools.bom.model.models.InformationModel;
import com.ibm.btools.bom.model.models.ModelsFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Importing a life-cycle archive where no choice is needed: a life cycle whose name the business
 * item does not have yet, and the life cycles of a business item that has none, are added under
 * new ids. A renamed life cycle's file is extracted under its new name.
 */
public class ImportObjectLifeCycleSubPluginTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String path;
	private InformationModel model = ModelsFactory.eINSTANCE.createInformationModel();

	/** The import into a project folder and model without a workbench. */
	private class ProjectImport extends ImportObjectLifeCycleSubPlugin {
		/**
		 * Both overrides read the test's fields when called, so path must be set before the import
		 * runs.
		 */
		public String getProjectPath() {
			return path;
		}

		public InformationModel getInformationModel() {
			return model;
		}
	}

	private void businessItem(String name) {
		Class item = ArtifactsFactory.eINSTANCE.createClass();
		item.setName(name);
		// The UID is built from the name, so Order gets BLM-Order, the value the UID map line
		// below pairs with it.
		item.setUid("BLM-" + name);
		model.getOwnedMember().add(item);
	}

	/**
	 * Writes a life cycle with the single state s plus the name, saved to dir as id.sacl.
	 */
	private static void saveLifeCycle(String type, String name, String dir, int id) {
		SimpleStateMachine sm = new SimpleStateMachine();
		sm.setObjectType(type);
		sm.setObjectName(name);
		sm.addInitialTransition("s" + name);
		SACLStateMachineModelGenerator generator = new SACLStateMachineModelGenerator();
		generator.saveConcreteStateMachine(generator.generateConcreteStateMachine(sm), dir, id + "", false);
	}

	private static void write(String file, String text) throws Exception {
		Files.write(new File(file).toPath(), text.getBytes());
	}

	@Test
	public void lifeCyclesWithoutConflictAreAddedUnderNewIds() throws Exception {
		path = folder.newFolder("project").getPath() + File.separator;
		businessItem("Order");
		businessItem("Invoice");
		// the project: Order has the life cycle Main (id 0)
		saveLifeCycle("Order", "Main", path, 0);
		// Registry lines hold id, type, name, then 0 and an empty last field, in the same form the
		// registry tests see persisted.
		write(path + ObjectLifeCycleRegistry.REGISTRY_FILE_NAME, "0:Order:Main:0:\n");
		// Maps the type name Order to the UID of the business item created above.
		write(path + ObjectLifeCycleRegistry.UID_MAP_FILENAME, "Order:BLM-Order\n");
		// the archive: Order's PO (id 0) and Invoice's Paid (id 1)
		String export = folder.newFolder("export").getPath() + File.separator;
		saveLifeCycle("Order", "PO", export, 0);
		saveLifeCycle("Invoice", "Paid", export, 1);
		// The archive's ids 0 and 1 overlap the project's id 0, so the imported life cycles must
		// be renumbered.
		write(export + ObjectLifeCycleRegistry.REGISTRY_FILE_NAME, "0:Order:PO:0:\n1:Invoice:Paid:0:\n");
		File zip = new File(folder.getRoot(), "olc.zip");
		// Closing the stream at the end of the try block finishes the zip before the import reads
		// it.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (String name : new String[] { ObjectLifeCycleRegistry.REGISTRY_FILE_NAME, "0.sacl", "1.sacl" }) {
				out.putNextEntry(new ZipEntry(name));
				out.write(Files.readAllBytes(new File(export + name).toPath()));
			}
		}

		// launchOLCimport is not public, so it is looked up by name and made accessible before it
		// is invoked.
		Method launch = ImportObjectLifeCycleSubPlugin.class.getDeclaredMethod("launchOLCimport", String.class);
		launch.setAccessible(true);
		launch.invoke(new ProjectImport(), zip.getPath());

		// each entry's file holds the life cycle named after the entry
		Set<String> entries = new HashSet<String>();
		Set<String> ids = new HashSet<String>();
		for (String line : new String(Files.readAllBytes(new File(path + ObjectLifeCycleRegistry.REGISTRY_FILE_NAME).toPath())).split("\n")) {
			String[] fields = line.split(":");
			ids.add(fields[0]);
			entries.add(fields[1] + "_" + fields[2]);
			assertEquals(fields[1] + "_" + fields[2],
					SACLFileUtil.loadFileSACL(path, fields[0] + ".sacl").getStateMachineDefinition().getName());
		}
		// Order keeps Main, PO is new to Order and Invoice had no life cycle, so all three are
		// registered, under three distinct ids.
		assertEquals(new HashSet<String>(Arrays.asList("Order_Main", "Order_PO", "Invoice_Paid")), entries);
		assertEquals(new HashSet<String>(Arrays.asList("0", "1", "2")), ids);
	}

	@Test
	public void aRenamedLifeCycleIsExtractedUnderItsNewName() throws Exception {
		path = folder.newFolder("renamed").getPath() + File.separator;
		// The _temp folder is made beforehand because the extracted file is read from it.
		new File(path, "_temp").mkdir();
		File zip = new File(folder.getRoot(), "renamed.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("0.sacl"));
			// The entry's content is arbitrary text; only the copied bytes are compared.
			out.write("sacl".getBytes());
		}

		// Entry 0.sacl is extracted as 5.sacl with its bytes unchanged.
		new UnzipOLCzipFileTool(zip.getPath(), new ProjectImport()).importRenamedOLC("0.sacl", "5.sacl");
		assertEquals("sacl", new String(Files.readAllBytes(new File(path, "_temp" + File.separator + "5.sacl").toPath())));
	}
}
