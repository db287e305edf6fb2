/*
 * Checks the model-access frame in a running workbench. Each persist test builds a small project
 * with createProject, wraps a TestAccess in an action whose selection is the project's tree node,
 * runs the action, and then rereads model files from disk with a fresh resource set or walks the
 * project tree. The selection tests build a ModelAccessSupport from tree nodes without running any
 * access; the last two tests check the message view and the debug preference. Each test creates
 * its own workspace project, so project names are not shared between tests.
 */
package com.ibm.bpia.launch.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

import com.ibm.bpia.modelaccess.AbstractModelAccess;
import com.ibm.bpia.modelaccess.preferences.CommonPreferencePage;
import com.ibm.bpia.modelaccess.preferences.CommonPreferences;
import com.ibm.bpia.modelaccess.ui.ResearchMessageView;
import com.ibm.bpia.modelaccess.util.AbstractModelAccessAction;
import com.ibm.bpia.modelaccess.util.ModelAccessSupport;
import com.ibm.btools.blm.ie.imprt.rule.util.NavigatorUtil;
import com.ibm.btools.blm.ui.navigation.model.NavigationBusinessEntityNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationDataCatalogNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProcessCatalogNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProcessNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProjectNode;
import com.ibm.btools.bom.model.artifacts.ArtifactsFactory;
import com.ibm.btools.bom.model.artifacts.Class;
import com.ibm.btools.bom.model.artifacts.NamedElement;
import com.ibm.btools.bom.model.artifacts.PackageableElement;
import com.ibm.btools.bom.model.models.InformationModel;
import com.ibm.btools.bom.model.models.ModelsFactory;
import com.ibm.btools.bom.model.models.ProcessModel;
import com.ibm.btools.bom.model.processes.activities.ActivitiesFactory;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.model.filemanager.FileMGR;
import com.ibm.btools.model.resourcemanager.ResourceMGR;

/**
 * The sub-plug-in frame: an action on project-tree nodes hands its selection to a model
 * access, which persists elements into the project (files on disk, project tree) and shows its
 * result lines in the research message view.
 */
public class ModelAccessTest {

	/** Persists its list, or shows its lines, like the sub-plug-ins of the life-cycle plug-in. */
	private static class TestAccess extends AbstractModelAccess {
		/**
		 * Null means nothing to persist, so run just returns; showResultListOpensTheMessageView
		 * relies on that.
		 */
		private final List elements;

		TestAccess(List elements) {
			// This name is what the message view's header repeats, as the expected text of the
			// message test shows.
			super("Test access");
			this.elements = elements;
		}

		public void run() {
			if (elements != null)
				persist(elements);
		}
	}

	/** The frame's action: selection from the tree, then the access started with it. */
	private static AbstractModelAccessAction action(final AbstractModelAccess access, Object... nodes) {
		// run builds a new support from the current element selection each time and then starts
		// the access; tests that only need the selection pass a null access and never call run.
		AbstractModelAccessAction action = new AbstractModelAccessAction() {
			public void run(IAction action) {
				access.setModelAccessSupport(new ModelAccessSupport(getElementSelection()));
				access.start();
			}
		};
		// setActiveEditor then selectionChanged mirror what the workbench does before running an
		// action; getElementSelection depends on selectionChanged having been called.
		action.setActiveEditor(action, null);
		action.selectionChanged(action, new StructuredSelection(nodes));
		return action;
	}

	@Test
	public void persistNewProcessIntoProcessCatalog() throws Exception {
		NavigationProjectNode project = createProject("MA-new");
		// A new activity with a fresh uid, so no element of the project shares it.
		Activity process = ActivitiesFactory.eINSTANCE.createActivity();
		process.setName("Generated");
		process.setUid(EcoreUtil.generateUUID());
		AbstractModelAccessAction action = action(new TestAccess(Arrays.asList(process)), project);
		action.run(action);

		// The new process lands in catalog.xmi, the file of catalog "Processes", and is read back
		// from disk.
		assertEquals(Arrays.asList("Generated"), names(read("MA-new", "catalog.xmi")));
		List labels = new ArrayList();
		// The project tree must list the new process under the same catalog, with its name as
		// label.
		for (Object node : processCatalog(project).getProcessesNode().getProcessNodes())
			labels.add(((NavigationProcessNode) node).getLabel());
		assertEquals(Arrays.asList("Generated"), labels);
	}

	@Test
	public void persistWithReplacementReplacesTheElementOfTheSameUid() throws Exception {
		NavigationProjectNode project = createProject("MA-replace");
		// EcoreUtil.copy keeps the uid of the stored item, so persisting the copy collides by uid
		// with the original.
		Class copy = (Class) EcoreUtil.copy(businessItem(project));
		copy.setName("Order v2");
		TestAccess access = new TestAccess(Arrays.asList(copy));
		access.setPersistWithReplacement(true);
		AbstractModelAccessAction action = action(access, project);
		action.run(action);

		// data.xmi holds the "Data" catalog, so its members are the stored business items.
		List members = read("MA-replace", "data.xmi");
		assertEquals(Arrays.asList("Order v2"), names(members));
		// One member, named like the copy and carrying its uid, shows the original was replaced
		// rather than joined.
		assertEquals(copy.getUid(), ((Class) members.get(0)).getUid());
	}

	@Test
	public void persistCollisions() throws Exception {
		NavigationProjectNode project = createProject("MA-collide");
		// without replacement, the project's element of the same uid is kept
		Class copy = (Class) EcoreUtil.copy(businessItem(project));
		copy.setName("Order v2");
		AbstractModelAccessAction action = action(new TestAccess(Arrays.asList(copy)), project);
		action.run(action);
		// The stored item keeps its name, so the copy was not written over it.
		assertEquals(Arrays.asList("Order"), names(read("MA-collide", "data.xmi")));

		// with replacement, a new element named like one of the project takes its place
		Class other = ArtifactsFactory.eINSTANCE.createClass();
		other.setName("Order");
		// A fresh uid, so only the name matches the stored "Order".
		other.setUid(EcoreUtil.generateUUID());
		TestAccess access = new TestAccess(Arrays.asList(other));
		access.setPersistWithReplacement(true);
		action = action(access, project);
		action.run(action);
		List members = read("MA-collide", "data.xmi");
		// Still exactly one member named "Order", and its uid is the new element's, so the element
		// took the old one's place.
		assertEquals(Arrays.asList("Order"), names(members));
		assertEquals(other.getUid(), ((Class) members.get(0)).getUid());
	}

	@Test
	public void selectionWithinOneProject() throws Exception {
		NavigationProjectNode project = createProject("MA-select");
		// The first business-entity node of the data catalog, which is "Order" in this project.
		NavigationBusinessEntityNode item = (NavigationBusinessEntityNode) dataCatalogNode(project)
				.getBusinessEntitiesNode().getBusinessEntityNodes().get(0);
		// A null access is enough, since only the action's selection is used and run is never
		// called.
		ModelAccessSupport support = new ModelAccessSupport(
				action(null, processCatalog(project), item).getElementSelection());

		assertEquals("MA-select", support.getProjectName());
		assertNotNull(support.getParentShell());
		// Selected elements follow the order of the selected nodes: the process catalog, then the
		// business item.
		assertEquals(Arrays.asList("Processes", "Order"), names(support.getSelectedModelElements()));
		// containsAll, since the project's element list may hold more than these two root models.
		assertTrue(names(support.getProjectModelElements()).containsAll(
				Arrays.asList("RootProcessModel", "RootInformationModel")));
	}

	@Test
	public void selectionAcrossTwoProjectsIsDropped() throws Exception {
		NavigationProjectNode first = createProject("MA-first");
		NavigationProjectNode second = createProject("MA-second");
		ModelAccessSupport support = new ModelAccessSupport(
				action(null, processCatalog(first), processCatalog(second)).getElementSelection());

		// Nodes from two projects give neither a project node nor selected elements.
		assertNull(support.getProjectNode());
		assertNull(support.getSelectedModelElements());
	}

	@Test
	public void showResultListOpensTheMessageView() {
		TestAccess access = new TestAccess(null);
		// Lines are shown in the order they are added.
		access.addResultLine("first");
		access.addResultLine("second");
		access.showResultList();

		ResearchMessageView view = (ResearchMessageView) PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getActivePage().findView("com.ibm.bpia.modelaccess.ui.ResearchMessageView");
		// A header naming the access, then each result line, each ending in a newline.
		assertEquals("Messages from Test access:\nfirst\nsecond\n", view.getMessage());
	}

	@Test
	public void debugModeSetOnThePreferencePageReachesCommonPreferences() {
		CommonPreferencePage page = new CommonPreferencePage();
		// Set through the page's preference store, then read back through CommonPreferences.
		page.getPreferenceStore().setValue(CommonPreferences.DEBUG_MODE_ON_ID, true);
		assertTrue(CommonPreferences.isDebugModeOn());
		// Reset to the default so later tests do not run in debug mode.
		page.getPreferenceStore().setToDefault(CommonPreferences.DEBUG_MODE_ON_ID);
	}

	/**
	 * A host project: a root process model with the catalog "Processes", a root information
	 * model with the catalog "Data" holding the business item "Order", each in a file of its own.
	 */
	private static NavigationProjectNode createProject(String name) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		project.create(null);
		project.open(null);
		// The project's resource set is set up before createResource is used for this project.
		ResourceMGR resources = ResourceMGR.getResourceManger();
		resources.getResourceSet(name, FileMGR.getProjectPath(name));
		ProcessModel processes = ModelsFactory.eINSTANCE.createProcessModel();
		ProcessModel catalog = ModelsFactory.eINSTANCE.createProcessModel();
		InformationModel data = ModelsFactory.eINSTANCE.createInformationModel();
		InformationModel dataCatalog = ModelsFactory.eINSTANCE.createInformationModel();
		Class order = ArtifactsFactory.eINSTANCE.createClass();
		// elements and names are parallel arrays; each index pairs an element with its name, and
		// each element gets a fresh uid.
		PackageableElement[] elements = { processes, catalog, data, dataCatalog, order };
		String[] names = { "RootProcessModel", "Processes", "RootInformationModel", "Data", "Order" };
		for (int i = 0; i < elements.length; i++) {
			elements[i].setName(names[i]);
			elements[i].setUid(EcoreUtil.generateUUID());
		}
		// Containment: the catalog sits under the root process model, the data catalog under the
		// root information model, and Order in the data catalog.
		processes.getOwnedMember().add(catalog);
		data.getOwnedMember().add(dataCatalog);
		dataCatalog.getOwnedMember().add(order);
		// Each element added to a resource's contents is saved in that file, even when its parent
		// model is stored in another.
		resources.createResource(name, "processes.xmi").getContents().add(processes);
		resources.createResource(name, "catalog.xmi").getContents().add(catalog);
		resources.createResource(name, "information.xmi").getContents().add(data);
		resources.createResource(name, "data.xmi").getContents().add(dataCatalog);
		// Saved to disk first, so the tree node returned below and the later reads from disk see
		// these files.
		NavigatorUtil.save(name);
		return NavigatorUtil.getProjectNode(name);
	}

	private static NavigationProcessCatalogNode processCatalog(NavigationProjectNode project) {
		// The first process catalog node, which is "Processes" in a project from createProject.
		return (NavigationProcessCatalogNode) project.getLibraryNode().getProcessCatalogsNodes()
				.getProcessCatalogNodes().get(0);
	}

	private static NavigationDataCatalogNode dataCatalogNode(NavigationProjectNode project) {
		return (NavigationDataCatalogNode) project.getLibraryNode().getDataCatalogsNode().getDataCatalogNodes()
				.get(0);
	}

	private static InformationModel dataCatalog(NavigationProjectNode project) {
		// The project node's label serves as the project name for the resource manager lookup.
		String name = project.getLabel();
		return (InformationModel) ResourceMGR.getResourceManger()
				.getRootObjects(name, FileMGR.getProjectPath(name), "data.xmi").get(0);
	}

	private static Class businessItem(NavigationProjectNode project) {
		return (Class) dataCatalog(project).getOwnedMember().get(0);
	}

	/** The members of the catalog in a model file of the project, read from disk. */
	private static List read(String projectName, String file) {
		// A fresh resource set reads the file from disk, not the objects the resource manager
		// holds in memory.
		ResourceSetImpl set = new ResourceSetImpl();
		set.getResourceFactoryRegistry().getExtensionToFactoryMap().put("xmi", new XMIResourceFactoryImpl());
		URI uri = URI.createFileURI(new File(FileMGR.getProjectPath(projectName), file).getAbsolutePath());
		// The file's root object is cast to a Package, and its owned members are returned.
		return ((com.ibm.btools.bom.model.artifacts.Package) set.getResource(uri, true).getContents().get(0))
				.getOwnedMember();
	}

	private static List<String> names(List elements) {
		List<String> names = new ArrayList<String>();
		// Each element must be a NamedElement, or the cast fails.
		for (Object o : elements)
			names.add(((NamedElement) o).getName());
		return names;
	}
}
