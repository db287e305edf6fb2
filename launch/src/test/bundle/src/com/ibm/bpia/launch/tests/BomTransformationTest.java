/*
 * Drives the transformation framework end to end from a workbench project. It copies the Sample
 * project's .xmi model files into a new TransformSample project and selects that project's first
 * process through a throwaway AbstractModelAccessAction. Run then starts
 * SimpleTransformationFramework with MarkTasks. Afterwards the model files are reloaded straight
 * from disk with EMF. The test checks that exactly one new file appeared, that it holds a catalog
 * named "Done Orders" with the renamed clone, and that orders.xmi still carries the untouched task
 * name.
 */
package com.ibm.bpia.launch.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.Test;

import com.ibm.bpia.bomanalysis.BOMGeneralSupportUtil;
import com.ibm.bpia.bomtransformation.transformation.TransformationOptions;
import com.ibm.bpia.bomtransformation.transformation.TransformationSupport;
import com.ibm.bpia.bomtransformation.transformation.process.ElementaryTransformation;
import com.ibm.bpia.bomtransformation.transformation.process.SimpleTransformationFramework;
import com.ibm.bpia.modelaccess.AbstractModelAccess;
import com.ibm.bpia.modelaccess.ModelAccessException;
import com.ibm.bpia.modelaccess.util.AbstractModelAccessAction;
import com.ibm.bpia.modelaccess.util.ModelAccessSupport;
import com.ibm.btools.blm.ie.imprt.rule.util.NavigatorUtil;
import com.ibm.btools.blm.ui.navigation.model.NavigationProcessCatalogNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProcessNode;
import com.ibm.btools.bom.model.artifacts.NamedElement;
import com.ibm.btools.bom.model.models.ProcessModel;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.model.filemanager.FileMGR;

/**
 * The transformation framework as a caller runs it from the project tree: it clones the selected
 * process into a new catalog, transforms the clone and persists it into the project's model files.
 */
public class BomTransformationTest {

	private static final String PROJECT = "TransformSample";

	/** Appends " (done)" to the name of each task. */
	private static class MarkTasks extends ElementaryTransformation {

		MarkTasks(TransformationSupport support) {
			super("Mark tasks", "Done", support, new TransformationOptions());
		}

		protected boolean transform(StructuredActivityNode subprocess) {
			for (Object node : subprocess.getNodeContents())
				if (BOMGeneralSupportUtil.isTask((ActivityNode) node))
					((ActivityNode) node).setName(((ActivityNode) node).getName() + " (done)");
			// Returns true even when the subprocess holds no task.
			return true;
		}
	}

	private static class Run extends AbstractModelAccess {
		Run() {
			super("Mark tasks");
		}

		public void run() throws ModelAccessException {
			new SimpleTransformationFramework(new MarkTasks(new TransformationSupport(this))).run();
		}
	}

	@Test
	public void theTransformedCloneIsPersistedIntoTheProject() throws Exception {
		File sample = new File(FileMGR.getProjectPath("Sample"));
		File copy = new File(sample.getParentFile(), PROJECT);
		copy.mkdirs();
		// Files.copy is called without REPLACE_EXISTING, so a TransformSample folder that already
		// holds one of these files makes the test fail; it needs a fresh workspace.
		for (File f : sample.listFiles((d, n) -> n.endsWith(".xmi")))
			Files.copy(f.toPath(), new File(copy, f.getName()).toPath());
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(PROJECT);
		project.create(null);
		project.open(null);
		// Takes the first catalog and its first process; the later assertions expect these to be
		// "Orders" and "Handle order".
		NavigationProcessCatalogNode orders = (NavigationProcessCatalogNode) NavigatorUtil.getProjectNode(PROJECT)
				.getLibraryNode().getProcessCatalogsNodes().getProcessCatalogNodes().get(0);
		NavigationProcessNode handleOrder = (NavigationProcessNode) orders.getProcessesNode().getProcessNodes().get(0);
		final Run run = new Run();
		AbstractModelAccessAction action = new AbstractModelAccessAction() {
			public void run(IAction action) {
				run.setModelAccessSupport(new ModelAccessSupport(getElementSelection()));
				run.start();
			}
		};
		// The anonymous action's run reads getElementSelection, so the editor and the selection
		// are handed in before run is called.
		action.setActiveEditor(action, null);
		action.selectionChanged(action, new StructuredSelection(handleOrder));
		action.run(action);

		List<String> files = new ArrayList<String>();
		for (String name : copy.list())
			if (name.endsWith(".xmi"))
				files.add(name);
		// Only .xmi files are counted: the four copied from Sample plus the one written for the
		// cloned catalog gives 5.
		assertEquals("a new catalog file beside the sample's four", 5, files.size());
		ProcessModel clonedCatalog = null;
		// The new file is the one whose name does not exist in Sample; if there were none,
		// clonedCatalog would stay null and the next assertion would throw NullPointerException.
		for (String name : files)
			if (!new File(sample, name).exists())
				clonedCatalog = (ProcessModel) load(new File(copy, name));
		assertEquals("Done Orders", clonedCatalog.getName());
		Activity clone = (Activity) clonedCatalog.getOwnedMember().get(0);
		assertEquals("Handle order", clone.getName());
		assertTrue(names(clone.getImplementation().getNodeContents()).contains("Approve order (done)"));
		// Reloading orders.xmi from the copy shows that the transformation changed only the clone,
		// not the original process.
		Activity original = (Activity) ((ProcessModel) load(new File(copy, "orders.xmi"))).getOwnedMember().get(0);
		assertTrue(names(original.getImplementation().getNodeContents()).contains("Approve order"));
	}

	/**
	 * Uses a fresh ResourceSetImpl on each call, with the XMI factory registered for the "xmi"
	 * extension, so each load reads the file as it stands on disk; it returns the first root
	 * object.
	 */
	private static Object load(File file) {
		ResourceSetImpl set = new ResourceSetImpl();
		set.getResourceFactoryRegistry().getExtensionToFactoryMap().put("xmi", new XMIResourceFactoryImpl());
		return set.getResource(URI.createFileURI(file.getAbsolutePath()), true).getContents().get(0);
	}

	/**
	 * Each element is cast to NamedElement, so the list must hold only named elements.
	 */
	private static List<String> names(List elements) {
		List<String> names = new ArrayList<String>();
		for (Object o : elements)
			names.add(((NamedElement) o).getName());
		return names;
	}
}
