/*
 * Two workbench tests on the project "IptfProject". The first builds a project, a process and a
 * business item through NavigationHelper and draws a start node, a task and a link in the opened
 * editor. It saves them, then runs InsertTaskTransformation on the link through BaseAction and
 * checks the link was split around the new task. The second writes a process catalog to a
 * temporary XMI file and checks that Import adds it to the project's tree and folder. The second
 * test creates the project only if it is absent, so the two tests can run in either order.
 */
package com.ibm.bpia.launch.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

import com.ibm.bpia.iptf.action.BaseAction;
import com.ibm.bpia.iptf.model.ControlNode;
import com.ibm.bpia.iptf.model.Link;
import com.ibm.bpia.iptf.model.Node;
import com.ibm.bpia.iptf.utils.Import;
import com.ibm.bpia.iptf.utils.VisualModelSupport;
import com.ibm.bpia.util.NavigationHelper;
import com.ibm.btools.blm.gef.processeditor.workbench.ProcessEditorPart;
import com.ibm.btools.blm.ui.navigation.model.AbstractChildLeafNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationBusinessEntityNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProcessNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProjectNode;
import com.ibm.btools.bom.model.models.ModelsFactory;
import com.ibm.btools.bom.model.models.ProcessModel;
import com.ibm.btools.bom.model.processes.activities.ActivitiesFactory;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.model.filemanager.FileMGR;

/**
 * iptf in the workbench: iptf's NavigationHelper makes a project, a process and a business item
 * and opens the process editor; VisualModelSupport edits, lays out and saves the process; the
 * editor action named "bundle:transformation" runs the transformation on the selection; Import
 * reads an XML (XMI) file into the project.
 */
public class IptfTest {

	private static final String PROJECT = "IptfProject";

	@Test
	public void navigationHelperMakesAProjectAndEditsAProcessInTheEditor() throws Exception {
		NavigationHelper.createWBMProject(PROJECT);
		NavigationProjectNode project = NavigationHelper.getProjectNode(PROJECT);
		assertNotNull("the new project in the project tree", project);
		// The same slash-separated paths are later handed to findNode and openEditor to reach
		// these nodes again.
		NavigationHelper.createReusableProcess(project, "Processes/Check order");
		NavigationHelper.createBusinessItem(project, "Order");
		assertTrue(NavigationHelper.findNode(project, "Processes/Check order") instanceof NavigationProcessNode);
		assertTrue(NavigationHelper.findNode(project, "Business items/Order") instanceof NavigationBusinessEntityNode);

		ProcessEditorPart editor = NavigationHelper.openEditor(project, "Processes/Check order");
		assertNotNull("the open process editor", editor);
		VisualModelSupport ms = new VisualModelSupport(editor);
		ControlNode start = ms.addStartNode();
		// Set before addTask, so the task is created at 250,100.
		ms.setCreatePosition(250, 100);
		Node task = ms.addTask("Check stock");
		Link link = ms.addEdge(start, task);
		// The edit part is needed later as the selection handed to the transformation's action.
		assertNotNull("the link's edit part in the editor", link.getEditPart());
		assertTrue(editor.isDirty());
		ms.saveProcess();

		// The saved process is read back through a fresh ResourceSetImpl, so the check sees what
		// reached the file, not the editor's model in memory.
		Activity saved = (Activity) NavigationHelper.convertNode2Activity(
				(AbstractChildLeafNode) NavigationHelper.findNode(project, "Processes/Check order"));
		File file = new File(saved.eResource().getURI().toFileString());
		Resource reread = new ResourceSetImpl().getResource(URI.createFileURI(file.getAbsolutePath()), true);
		assertTrue(text(reread).contains("Check stock"));

		// the example transformation of the context menu inserts a task into the selected link
		BaseAction action = new BaseAction();
		// Action is abstract; the empty subclass only carries the contribution's id into
		// BaseAction's calls.
		Action menuItem = new Action() {
		};
		menuItem.setId(contribution(InsertTaskTransformation.class.getName()).getAttribute("id"));
		action.setActiveEditor(menuItem, editor);
		action.selectionChanged(menuItem, new StructuredSelection(link.getEditPart()));
		action.run(menuItem);
		// After the insertion, start still has one outgoing link, now to "Inserted task", whose
		// own link leads on to the original task: start → inserted → "Check stock".
		assertEquals(1, start.getOutputLinks().size());
		Node inserted = (Node) start.getOutputLinks().get(0).getTarget();
		assertEquals("Inserted task", inserted.getName());
		assertSame(task, inserted.getOutputLinks().get(0).getTarget());
		// After the layout, the x coordinates must rise along the flow, start < inserted < task.
		ms.doAutoLayout();
		assertTrue(start.getLocation().x < inserted.getLocation().x);
		assertTrue(inserted.getLocation().x < task.getLocation().x);
		editor.getEditorParent().doSave(null);
		// The false argument closes the editors without asking to save them.
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false);
	}

	@Test
	public void importReadsAnXmlFileIntoTheProject() throws Exception {
		if (NavigationHelper.getProjectNode(PROJECT) == null)
			NavigationHelper.createWBMProject(PROJECT);
		ProcessModel catalog = ModelsFactory.eINSTANCE.createProcessModel();
		catalog.setUid("Imported");
		catalog.setName("Imported");
		Activity process = ActivitiesFactory.eINSTANCE.createActivity();
		process.setUid("ImportedProcess");
		process.setName("Imported process");
		// The catalog holds one activity whose implementation is a structured node of aspect
		// "PROCESS"; the uids and names are checked after the import.
		StructuredActivityNode san = ActivitiesFactory.eINSTANCE.createStructuredActivityNode();
		san.setUid("ImportedProcess.impl");
		san.setAspect("PROCESS");
		process.setImplementation(san);
		catalog.getOwnedMember().add(process);
		File file = File.createTempFile("import", ".xmi");
		Resource r = new XMIResourceFactoryImpl().createResource(URI.createFileURI(file.getAbsolutePath()));
		r.getContents().add(catalog);
		// The temporary file is saved with an empty options map, using XMI's default
		// serialization.
		r.save(Collections.emptyMap());

		assertNotNull(Import.runXMLImport(PROJECT, Arrays.asList(file)));
		NavigationProjectNode project = NavigationHelper.getProjectNode(PROJECT);
		// The catalog's name "Imported" becomes both the folder in the tree path and the file name
		// Imported.xmi in the project directory.
		assertTrue(NavigationHelper.findNode(project, "Imported/Imported process") instanceof NavigationProcessNode);
		assertTrue(new File(FileMGR.getProjectPath(PROJECT), "Imported.xmi").isFile());
	}

	/**
	 * Registered ids have the form "bundle:class", so matching on the ":" + class name suffix
	 * finds the entry whatever the bundle part is; an AssertionError is thrown if no entry
	 * matches.
	 */
	private static IConfigurationElement contribution(String transformation) {
		for (IConfigurationElement e : Platform.getExtensionRegistry()
				.getConfigurationElementsFor(ProcessEditorPart.ACTIONS))
			if (e.getAttribute("id").endsWith(":" + transformation))
				return e;
		throw new AssertionError("no editor action for " + transformation);
	}

	/**
	 * Serializes the resource into memory, with empty options, and decodes the bytes as UTF-8, so
	 * the test can search the saved text for a name.
	 */
	private static String text(Resource r) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		r.save(out, Collections.emptyMap());
		return out.toString("UTF-8");
	}
}
