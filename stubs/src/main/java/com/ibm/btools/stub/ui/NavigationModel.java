/*
 * Stand-in for the host tool (not the host's code): the navigation model of the
 * project tree, built from the model files of the workspace's host projects and
 * kept in step with them. A host project is an open project whose folder holds
 * model files. Nodes are matched to model elements by id (the element's uid), so a
 * node stays the same object while its element exists.
 */
package com.ibm.btools.stub.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.blm.ui.navigation.model.AbstractChildContainerNode;
import com.ibm.btools.blm.ui.navigation.model.AbstractChildLeafNode;
import com.ibm.btools.blm.ui.navigation.model.AbstractLibraryChildNode;
import com.ibm.btools.blm.ui.navigation.model.AbstractNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationBusinessEntitiesNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationDataCatalogNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationDataCatalogsNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationDatastoresNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationLibraryNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationLocationDefinitionsNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationLocationsNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationOrganizationCatalogNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationOrganizationCatalogsNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationOrganizationDefinitionsNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationOrganizationUnitsNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProcessCatalogNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProcessCatalogsNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProcessesNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProjectNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationRoot;
import com.ibm.btools.blm.ui.navigation.model.NavigationServicesNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationTasksNode;
import com.ibm.btools.blm.ui.navigation.model.impl.NavigationBusinessEntitiesNodeImpl;
import com.ibm.btools.blm.ui.navigation.model.impl.NavigationBusinessEntityNodeImpl;
import com.ibm.btools.blm.ui.navigation.model.impl.NavigationCategoryCatalogsNodeImpl;
import com.ibm.btools.blm.ui.navigation.model.impl.NavigationDataCatalogNodeImpl;
import com.ibm.btools.blm.ui.navigation.model.impl.NavigationDataCatalogsNodeImpl;
import com.ibm.btools.blm.ui.navigation.model.impl.NavigationDatastoreNodeImpl;
import com.ibm.btools.blm.ui.navigation.model.impl.NavigationDatastoresNodeImpl;
import com.ibm.btools.blm.ui.navigation.model.impl.NavigationLibraryNodeImpl;
import com.ibm.btools.blm.ui.navigation.model.impl.NavigationLocationDefinitionNodeImpl;
import com.ibm.btools.blm.ui.navigation.model.impl.NavigationLocationDefinitionsNodeImpl;
import com.ibm.btools.blm.ui.navigation.model.impl.NavigationLocationNodeImpl;
import com.ibm.btools.blm.ui.navigation.model.impl.NavigationLocationsNodeImpl;
import com.ibm.btools.blm.ui.navigation.model.impl.NavigationOrganizationCatalogNodeImpl;
import com.ibm.btools.blm.ui.navigation.model.impl.NavigationOrganizationCatalogsNodeImpl;
import com.ibm.btools.blm.ui.navigation.model.impl.NavigationOrganizationDefinitionNodeImpl;
import com.ibm.btools.blm.ui.navigation.model.impl.NavigationOrganizationDefinitionsNodeImpl;
import com.ibm.btools.blm.ui.navigation.model.impl.NavigationOrganizationUnitNodeImpl;
import com.ibm.btools.blm.ui.navigation.model.impl.NavigationOrganizationUnitsNodeImpl;
import com.ibm.btools.blm.ui.navigation.model.impl.NavigationProcessCatalogNodeImpl;
import com.ibm.btools.blm.ui.navigation.model.impl.NavigationProcessCatalogsNodeImpl;
import com.ibm.btools.blm.ui.navigation.model.impl.NavigationProcessNodeImpl;
import com.ibm.btools.blm.ui.navigation.model.impl.NavigationProcessesNodeImpl;
import com.ibm.btools.blm.ui.navigation.model.impl.NavigationProjectNodeImpl;
import com.ibm.btools.blm.ui.navigation.model.impl.NavigationRootImpl;
import com.ibm.btools.blm.ui.navigation.model.impl.NavigationServiceNodeImpl;
import com.ibm.btools.blm.ui.navigation.model.impl.NavigationServicesNodeImpl;
import com.ibm.btools.blm.ui.navigation.model.impl.NavigationTaskNodeImpl;
import com.ibm.btools.blm.ui.navigation.model.impl.NavigationTasksNodeImpl;
import com.ibm.btools.bom.model.artifacts.Element;
import com.ibm.btools.bom.model.artifacts.NamedElement;
import com.ibm.btools.bom.model.artifacts.Package;
import com.ibm.btools.bom.model.models.InformationModel;
import com.ibm.btools.bom.model.models.OrganizationModel;
import com.ibm.btools.bom.model.models.ProcessModel;
import com.ibm.btools.bom.model.organizationstructures.Location;
import com.ibm.btools.bom.model.organizationstructures.LocationType;
import com.ibm.btools.bom.model.organizationstructures.OrganizationUnit;
import com.ibm.btools.bom.model.organizationstructures.OrganizationUnitType;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.Datastore;
import com.ibm.btools.model.filemanager.FileMGR;
import com.ibm.btools.model.resourcemanager.ResourceMGR;

/**
 * Keeps a tree, built on first getRoot, of the open workspace projects whose folder holds model
 * files, each with a library of process, data and organization catalogs. sync reuses project nodes
 * by name and hands each to syncProject, which takes the first top-level process, information and
 * organization model from ResourceMGR and walks nested catalogs, splitting activities into
 * processes, tasks and services by implementation aspect. syncList keeps a node whose id matches
 * the element's uid, else model URI, so it stays the same object. After a sync or save, listeners
 * run on the calling thread; workspace changes may unload a project's model and resync.
 */
public final class NavigationModel {

	public static final String PROCESS_CATALOGS = "Process catalogs";
	public static final String PROCESSES = "Processes";
	public static final String DATA_CATALOGS = "Data catalogs";
	public static final String BUSINESS_ITEMS = "Business items";

	private static NavigationRoot root;
	private static final List<Runnable> listeners = new ArrayList<Runnable>();

	private NavigationModel() {
	}

	/** The root of the navigation model, built on first use from the workspace. */
	public static synchronized NavigationRoot getRoot() {
		if (root == null) {
			root = new NavigationRootImpl();
			root.setLabel("Projects");
			root.setId("Projects");
			if (Platform.isRunning())
				ResourcesPlugin.getWorkspace().addResourceChangeListener(new Listener(),
						IResourceChangeEvent.POST_CHANGE);
			sync();
		}
		return root;
	}

	/** Called (on any thread) after the navigation model has changed. */
	public static synchronized void addListener(Runnable listener) {
		listeners.add(listener);
	}

	public static synchronized void removeListener(Runnable listener) {
		listeners.remove(listener);
	}

	/** The node of the named host project, or null. */
	public static synchronized NavigationProjectNode getProjectNode(String projectName) {
		for (Object o : getRoot().getProjectNodes())
			if (((NavigationProjectNode) o).getLabel().equals(projectName))
				return (NavigationProjectNode) o;
		return null;
	}

	/** The project node a navigation node belongs to, or null. */
	public static NavigationProjectNode projectOf(Object node) {
		if (node instanceof AbstractLibraryChildNode && ((AbstractLibraryChildNode) node).getProjectNode() != null)
			return ((AbstractLibraryChildNode) node).getProjectNode();
		for (Object o = node; o instanceof EObject; o = ((EObject) o).eContainer())
			if (o instanceof NavigationProjectNode)
				return (NavigationProjectNode) o;
		return null;
	}

	/** Brings the whole navigation model in step with the workspace's host projects. */
	public static synchronized void sync() {
		getRoot();
		List<NavigationProjectNode> nodes = new ArrayList<NavigationProjectNode>();
		for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			if (!project.isOpen() || !isHostProject(project.getLocation()))
				continue;
			NavigationProjectNode node = (NavigationProjectNode) find(root.getProjectNodes(), project.getName());
			if (node == null) {
				node = new NavigationProjectNodeImpl();
				node.setLabel(project.getName());
				node.setId(project.getName());
			}
			nodes.add(node);
		}
		ECollections.setEList(root.getProjectNodes(), nodes);
		for (NavigationProjectNode node : nodes)
			syncProject(node, FileMGR.getProjectPath(node.getLabel()));
		fire();
	}

	/** Whether the folder holds model files of a host project. */
	public static boolean isHostProject(IPath location) {
		String[] files = location == null ? null : location.toFile().list();
		if (files != null)
			for (String name : files)
				if (ResourceMGR.isModelFile(name))
					return true;
		return false;
	}

	/** Brings a project's nodes in step with the project's model. */
	public static void syncProject(NavigationProjectNode project, String projectPath) {
		ResourceMGR resources = ResourceMGR.getResourceManger();
		resources.getResourceSet(project.getLabel(), projectPath);
		ProcessModel processRoot = null;
		InformationModel dataRoot = null;
		OrganizationModel organizationRoot = null;
		for (EObject o : resources.getAllRootObjects(project.getLabel())) {
			if (o.eContainer() != null)
				continue;
			if (o instanceof ProcessModel && processRoot == null)
				processRoot = (ProcessModel) o;
			else if (o instanceof InformationModel && dataRoot == null)
				dataRoot = (InformationModel) o;
			else if (o instanceof OrganizationModel && organizationRoot == null)
				organizationRoot = (OrganizationModel) o;
		}
		NavigationLibraryNode library = library(project);
		NavigationProcessCatalogsNode processCatalogs = library.getProcessCatalogsNodes();
		container(processCatalogs, processRoot, project);
		processCatalogs.setLabel(PROCESS_CATALOGS);
		syncList(processCatalogs.getProcessCatalogNodes(), members(processRoot, ProcessModel.class),
				NavigationProcessCatalogNodeImpl::new, (n, e) -> syncProcessCatalog((NavigationProcessCatalogNode) n,
						(ProcessModel) e, project));
		NavigationDataCatalogsNode dataCatalogs = library.getDataCatalogsNode();
		container(dataCatalogs, dataRoot, project);
		dataCatalogs.setLabel(DATA_CATALOGS);
		syncList(dataCatalogs.getDataCatalogNodes(), members(dataRoot, InformationModel.class),
				NavigationDataCatalogNodeImpl::new, (n, e) -> syncDataCatalog((NavigationDataCatalogNode) n,
						(InformationModel) e, project));
		NavigationOrganizationCatalogsNode organizationCatalogs = library.getOrganizationCatalogsNode();
		container(organizationCatalogs, organizationRoot, project);
		organizationCatalogs.setLabel("Organization catalogs");
		syncList(organizationCatalogs.getOrganizationCatalogNodes(), members(organizationRoot, OrganizationModel.class),
				NavigationOrganizationCatalogNodeImpl::new, (n, e) -> syncOrganizationCatalog(
						(NavigationOrganizationCatalogNode) n, (OrganizationModel) e, project));
	}

	/** A project node with its library and catalogs, in no workspace and without models. */
	public static NavigationProjectNode emptyProject(String name) {
		NavigationProjectNode project = new NavigationProjectNodeImpl();
		project.setLabel(name);
		project.setId(name);
		library(project);
		return project;
	}

	/** After a project's model has been saved: the workspace and the tree follow the files. */
	public static void saved(String projectName) {
		refresh(projectName);
		synchronized (NavigationModel.class) {
			NavigationProjectNode project = getProjectNode(projectName);
			if (project == null) {
				sync();
			} else {
				syncProject(project, FileMGR.getProjectPath(projectName));
				fire();
			}
		}
	}

	private static NavigationLibraryNode library(NavigationProjectNode project) {
		NavigationLibraryNode library = project.getLibraryNode();
		if (library == null) {
			library = new NavigationLibraryNodeImpl();
			library.setLabel("Library");
			library.setId(project.getLabel() + "/Library");
			library.setProcessCatalogsNodes(group(new NavigationProcessCatalogsNodeImpl(), PROCESS_CATALOGS, library));
			library.setDataCatalogsNode(group(new NavigationDataCatalogsNodeImpl(), DATA_CATALOGS, library));
			library.setOrganizationCatalogsNode(group(new NavigationOrganizationCatalogsNodeImpl(),
					"Organization catalogs", library));
			library.setNavigationCategoryCatalogs(group(new NavigationCategoryCatalogsNodeImpl(),
					"Category catalogs", library));
			project.setLibraryNode(library);
			for (EObject o : library.eContents())
				if (o instanceof AbstractLibraryChildNode)
					((AbstractLibraryChildNode) o).setProjectNode(project);
		}
		return library;
	}

	private static void syncProcessCatalog(NavigationProcessCatalogNode node, ProcessModel model,
			NavigationProjectNode project) {
		container(node, model, project);
		if (node.getProcessesNode() == null) {
			node.setProcessesNode(group(new NavigationProcessesNodeImpl(), PROCESSES, node));
			node.setTasksNode(group(new NavigationTasksNodeImpl(), "Tasks", node));
			node.setServicesNode(group(new NavigationServicesNodeImpl(), "Services", node));
			node.setDatastoresNode(group(new NavigationDatastoresNodeImpl(), "Datastores", node));
		}
		List<EObject> processes = new ArrayList<EObject>();
		List<EObject> tasks = new ArrayList<EObject>();
		List<EObject> services = new ArrayList<EObject>();
		for (EObject member : members(model, Activity.class)) {
			Activity activity = (Activity) member;
			String aspect = activity.getImplementation() != null ? activity.getImplementation().getAspect() : null;
			if ("TASK".equalsIgnoreCase(aspect))
				tasks.add(activity);
			else if ("SERVICE".equalsIgnoreCase(aspect))
				services.add(activity);
			else
				processes.add(activity);
		}
		NavigationProcessesNode processesNode = node.getProcessesNode();
		syncLeaves(processesNode.getProcessNodes(), processes, NavigationProcessNodeImpl::new, project);
		NavigationTasksNode tasksNode = node.getTasksNode();
		syncLeaves(tasksNode.getTaskNodes(), tasks, NavigationTaskNodeImpl::new, project);
		NavigationServicesNode servicesNode = node.getServicesNode();
		syncLeaves(servicesNode.getServiceNodes(), services, NavigationServiceNodeImpl::new, project);
		NavigationDatastoresNode datastoresNode = node.getDatastoresNode();
		syncLeaves(datastoresNode.getDatastoreNodes(), members(model, Datastore.class),
				NavigationDatastoreNodeImpl::new, project);
		syncList(node.getProcessCatalogNodeChildren(), members(model, ProcessModel.class),
				NavigationProcessCatalogNodeImpl::new, (n, e) -> syncProcessCatalog((NavigationProcessCatalogNode) n,
						(ProcessModel) e, project));
	}

	private static void syncDataCatalog(NavigationDataCatalogNode node, InformationModel model,
			NavigationProjectNode project) {
		container(node, model, project);
		if (node.getBusinessEntitiesNode() == null)
			node.setBusinessEntitiesNode(group(new NavigationBusinessEntitiesNodeImpl(), BUSINESS_ITEMS, node));
		NavigationBusinessEntitiesNode entities = node.getBusinessEntitiesNode();
		syncLeaves(entities.getBusinessEntityNodes(),
				members(model, com.ibm.btools.bom.model.artifacts.Class.class), NavigationBusinessEntityNodeImpl::new,
				project);
		syncList(node.getDataCatalogNodeChildren(), members(model, InformationModel.class),
				NavigationDataCatalogNodeImpl::new, (n, e) -> syncDataCatalog((NavigationDataCatalogNode) n,
						(InformationModel) e, project));
	}

	private static void syncOrganizationCatalog(NavigationOrganizationCatalogNode node, OrganizationModel model,
			NavigationProjectNode project) {
		container(node, model, project);
		if (node.getOrganizationUnitsNode() == null) {
			node.setOrganizationUnitsNode(group(new NavigationOrganizationUnitsNodeImpl(), "Organization units", node));
			node.setLocationDefinitionsNode(group(new NavigationLocationDefinitionsNodeImpl(), "Location definitions",
					node));
			node.setLocationsNode(group(new NavigationLocationsNodeImpl(), "Locations", node));
			node.setOrganizationDefinitionsNode(group(new NavigationOrganizationDefinitionsNodeImpl(),
					"Organization definitions", node));
		}
		NavigationOrganizationUnitsNode units = node.getOrganizationUnitsNode();
		syncLeaves(units.getOrganizationUnitNodes(), members(model, OrganizationUnit.class),
				NavigationOrganizationUnitNodeImpl::new, project);
		NavigationLocationDefinitionsNode locationDefinitions = node.getLocationDefinitionsNode();
		syncLeaves(locationDefinitions.getLocationDefinitionNodes(), members(model, LocationType.class),
				NavigationLocationDefinitionNodeImpl::new, project);
		NavigationLocationsNode locations = node.getLocationsNode();
		syncLeaves(locations.getLocationNodes(), members(model, Location.class), NavigationLocationNodeImpl::new,
				project);
		NavigationOrganizationDefinitionsNode definitions = node.getOrganizationDefinitionsNode();
		syncLeaves(definitions.getOrganizationDefinitionNodes(), members(model, OrganizationUnitType.class),
				NavigationOrganizationDefinitionNodeImpl::new, project);
		syncList(node.getOrganizationCatalogNodeChildren(), members(model, OrganizationModel.class),
				NavigationOrganizationCatalogNodeImpl::new, (n, e) -> syncOrganizationCatalog(
						(NavigationOrganizationCatalogNode) n, (OrganizationModel) e, project));
	}

	/** A grouping node (processes, business items, ...) with its label; its id is below its parent's. */
	private static <T extends AbstractNode> T group(T node, String label, AbstractNode parent) {
		node.setLabel(label);
		node.setId(parent.getId() + "/" + label);
		return node;
	}

	/** Sets a catalog node from its model (none: no entity reference). */
	private static void container(AbstractChildContainerNode node, NamedElement model, NavigationProjectNode project) {
		node.setProjectNode(project);
		if (model == null) {
			node.setEntityReference(null);
			return;
		}
		node.setLabel(model.getName());
		node.setId(idOf(model));
		node.setEntityReference(ResourceMGR.getResourceManger().getModelURI(model));
	}

	private static void syncLeaves(EList nodes, List<EObject> elements, Supplier<AbstractChildLeafNode> create,
			NavigationProjectNode project) {
		syncList(nodes, elements, create::get, (n, e) -> {
			AbstractChildLeafNode leaf = (AbstractChildLeafNode) n;
			leaf.setProjectNode(project);
			leaf.setLabel(((NamedElement) e).getName());
			List<String> references = new ArrayList<String>();
			references.add(ResourceMGR.getResourceManger().getModelURI(e));
			references.add(idOf(e) + ".vmd");
			ECollections.setEList(leaf.getEntityReferences(), references);
		});
	}

	private interface Update {
		void update(AbstractNode node, EObject element);
	}

	/**
	 * Makes the node list stand for the elements, in their order: a node whose id is
	 * the element's id is kept, other nodes are made; nodes of vanished elements go.
	 */
	private static void syncList(EList nodes, List<EObject> elements, Supplier<? extends AbstractNode> create,
			Update update) {
		List<AbstractNode> result = new ArrayList<AbstractNode>();
		Set<AbstractNode> used = new HashSet<AbstractNode>();
		for (EObject element : elements) {
			AbstractNode node = (AbstractNode) find(nodes, idOf(element));
			if (node == null || used.contains(node)) {
				node = create.get();
				node.setId(idOf(element));
			}
			used.add(node);
			result.add(node);
		}
		ECollections.setEList(nodes, result);
		for (int i = 0; i < result.size(); i++)
			update.update(result.get(i), elements.get(i));
	}

	private static AbstractNode find(List nodes, String id) {
		for (Object o : nodes)
			if (id.equals(((AbstractNode) o).getId()))
				return (AbstractNode) o;
		return null;
	}

	private static String idOf(EObject element) {
		String uid = element instanceof Element ? ((Element) element).getUid() : null;
		return uid != null ? uid : ResourceMGR.getResourceManger().getModelURI(element);
	}

	private static List<EObject> members(Package model, Class<?> type) {
		List<EObject> result = new ArrayList<EObject>();
		if (model != null)
			for (Object o : model.getOwnedMember())
				if (type.isInstance(o))
					result.add((EObject) o);
		return result;
	}

	private static void fire() {
		for (Runnable listener : new ArrayList<Runnable>(listeners))
			listener.run();
	}

	/**
	 * Follows the workspace: projects opened, closed, added or removed, and model
	 * files changed by others than the project's last save (those make the project's
	 * model be read again).
	 */
	private static final class Listener implements IResourceChangeListener {
		public void resourceChanged(IResourceChangeEvent event) {
			IResourceDelta delta = event.getDelta();
			if (delta == null)
				return;
			boolean changed = false;
			for (IResourceDelta projectDelta : delta.getAffectedChildren()) {
				IProject project = (IProject) projectDelta.getResource();
				if (projectDelta.getKind() != IResourceDelta.CHANGED
						|| (projectDelta.getFlags() & IResourceDelta.OPEN) != 0) {
					ResourceMGR.getResourceManger().unload(project.getName());
					changed = true;
					continue;
				}
				for (IResourceDelta fileDelta : projectDelta.getAffectedChildren()) {
					IResource file = fileDelta.getResource();
					if (file.getType() != IResource.FILE || !ResourceMGR.isModelFile(file.getName()))
						continue;
					changed = true;
					File local = file.getLocation() != null ? file.getLocation().toFile() : null;
					if (local == null || !ResourceMGR.getResourceManger().isSavedVersion(local))
						ResourceMGR.getResourceManger().unload(project.getName());
				}
			}
			if (changed)
				sync();
		}
	}

	/** Refreshes the project's folder so that the workspace sees the files written. */
	static void refresh(String projectName) {
		if (!Platform.isRunning())
			return;
		try {
			ResourcesPlugin.getWorkspace().getRoot().getProject(projectName).refreshLocal(IResource.DEPTH_ONE, null);
		} catch (CoreException e) {
			Platform.getLog(NavigationModel.class).error("cannot refresh project " + projectName, e);
		}
	}
}
