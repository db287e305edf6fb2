/*
 * Resolves slash-separated names such as "Catalog/Sub catalog/Process" to nodes of a project's
 * navigation tree, and creates projects, process catalogs, reusable processes and business items
 * through the navigator commands. The public findNode tries the process, organization, category
 * and data catalog trees in that order. Each branch splits the first segment off the path, matches
 * it against child labels, and hands the remainder to the next level, ending in findLeafNode for
 * leaf lists. Converters load a found leaf's model element or visual model from its entity
 * references, and openEditor pairs findNode with a search of the active window's open editors.
 */
package com.ibm.bpia.util;

import com.ibm.bpia.iptf.tool.TypeTools;
import com.ibm.btools.blm.compoundcommand.navigator.add.AddProcessModelNAVCmd;
import com.ibm.btools.blm.compoundcommand.navigator.add.AddReusableProcessNAVCmd;
import com.ibm.btools.blm.compoundcommand.navigator.add.CreateBLMProjectCompoundCommand;
import com.ibm.btools.blm.compoundcommand.resource.CompoundCommandTranslatedMessageKeys;
import com.ibm.btools.blm.gef.processeditor.workbench.MultiPageProcessEditor;
import com.ibm.btools.blm.gef.processeditor.workbench.ProcessEditorPart;
import com.ibm.btools.blm.ie.imprt.rule.util.NavigatorUtil;
import com.ibm.btools.blm.ui.navigation.action.OpenProcessEditorAction;
import com.ibm.btools.blm.ui.navigation.manager.util.BLMEditorInput;
import com.ibm.btools.blm.ui.navigation.manager.util.BLMManagerUtil;
import com.ibm.btools.blm.ui.navigation.model.AbstractChildLeafNode;
import com.ibm.btools.blm.ui.navigation.model.AbstractNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationBusinessEntitiesNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationCategoryCatalogNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationCategoryCatalogsNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationCategoryInstanceNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationCategoryValueInstanceNode;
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
import com.ibm.btools.blm.ui.navigation.model.NavigationProcessNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProcessesNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProjectNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationRoot;
import com.ibm.btools.blm.ui.navigation.model.NavigationServicesNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationTasksNode;
import com.ibm.btools.blm.ui.resource.BLMUiMessageKeys;
import com.ibm.btools.bom.model.artifacts.PackageableElement;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.cef.model.VisualModelDocument;
import com.ibm.btools.model.filemanager.FileMGR;
import com.ibm.btools.model.resourcemanager.ResourceMGR;
import com.ibm.btools.util.resource.UtilResourceBundleSingleton;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.internal.resources.ProjectDescription;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.internal.Workbench;

/**
 * All members are static and the class has no fields, so every lookup walks the live navigation
 * tree afresh and calls can be made in any order.
 */
public class NavigationHelper {
	/**
	 * Returns the NavigationProjectNode for the <code>projectname</code>
	 * 
	 * @param projectname
	 * @return null if the project is not found
	 */
	public static NavigationProjectNode getProjectNode(String projectname) {
		return NavigatorUtil.getProjectNode(projectname);
	}

	/**
	 * Returns the Navigation Node for the NDL element or null if not found
	 * 
	 * @param ndlnode
	 * @return Navigator Node
	 */
	public static AbstractNode findNode(NavigationProjectNode projectNode,
			PackageableElement elem) {

		// The element is first turned into a path by getPath, so a match depends on that path
		// lining up with navigator labels; an element "Order" inside catalog "Sales" under the
		// root package is searched as "Sales/Order".
		return findNode(projectNode, getPath(elem));
	}

	/**
	 * Builds the path by prepending each owning package's name, stopping at the package that has
	 * no owner. Trace: "Order" owned by "Sales", owned by a root with no owner, gives "Order",
	 * then "Sales/Order", then stops. The element must have an owning package, because its owner's
	 * owner is read before the loop's first test.
	 */
	public static String getPath(PackageableElement elem) {
		String elem_path = elem.getName();

		PackageableElement parent = elem.getOwningPackage();
		// The test is on the parent's owner, so the top-level package's own name never enters the
		// path.
		while (parent.getOwningPackage() != null) {
			elem_path = parent.getName() + "/" + elem_path;
			parent = parent.getOwningPackage();
		}
		return elem_path;
	}

	/**
	 * Find the node associated with the NDL name
	 * 
	 * @param project
	 * @param fullname
	 * @return Navigator Node
	 */

	public static AbstractNode findNode(NavigationProjectNode project,
			String fullname) {
		AbstractNode res = null;

		// Each tree is tried only when the previous one returned null, and the first non-null node
		// wins. With a null or empty name the process branch returns the process catalogs node
		// itself, so the other trees are not searched.
		if ((res = findInProcessCatalogs(project, fullname)) != null)// found in Process Catalogs
			return res;
		if ((res = findInOrganizationCatalogs(project, fullname)) != null)// found in Organization Catalogs
			return res;
		if ((res = findInCategoryCatalogs(project, fullname)) != null)// found in Category Catalogs
			return res;
		if ((res = findInDataCatalogs(project, fullname)) != null)// found in Data Catalogs
			return res;
		return null;
	}

	// ///////////////////////////////////////////////////////// Category
	// Catalogs

	public static AbstractNode findInCategoryCatalogs(
			NavigationProjectNode projectNode, String elem) {
		NavigationLibraryNode library;

		library = projectNode.getLibraryNode();
		NavigationCategoryCatalogsNode cats = library
				.getNavigationCategoryCatalogs();

		return findInCategoryCatalogsNode(cats, elem);
	}

	/**
	 * A null or empty path returns the category catalogs node itself; otherwise the first segment
	 * picks a catalog by label and the rest is resolved inside it.
	 */
	private static AbstractNode findInCategoryCatalogsNode(
			NavigationCategoryCatalogsNode cats, String elem) {
		if (elem == null || elem.length() == 0)
			return cats;
		Iterator iter;
		// Splits at the first slash only: "Cat/Inst/Val" gives "Cat" here and "Inst/Val" for the
		// next level, while a path without a slash leaves rest null.
		int idx = elem.indexOf('/');
		String rest = null;

		if (idx >= 0) {
			rest = elem.substring(idx + 1);
			elem = elem.substring(0, idx);
		}
		for (iter = cats.getNavigationCategoryCatalog().iterator(); iter
				.hasNext();) {
			try {
				NavigationCategoryCatalogNode node = (NavigationCategoryCatalogNode) iter
						.next();

				// Catalogs are compared by exact, case-sensitive label, and a non-matching entry
				// is simply skipped.
				if (!elem.equals(node.getLabel()))
					continue;

				// Only the first catalog with a matching label is descended into; whatever that
				// returns, null included, is the result, and later siblings with the same label
				// are not tried.
				return findInCategoryCatalogNode(node, rest);
			} catch (ClassCastException cce) {
				System.err.println("NavigationDumper.getSourceLocation(1)");
				System.err
						.println("Found an unknown type in the process catalog nodes list.");
				System.err
						.println("Expected only elements of type NavigationProcessCatalogNode.");
				cce.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Resolves the remaining "instance/value" part: the first segment picks a category instance
	 * and the next picks one of its value instances. For "Inst/Val" the instance labelled "Inst"
	 * is found, then its value labelled "Val" is returned.
	 */
	private static AbstractNode findInCategoryCatalogNode(
			NavigationCategoryCatalogNode catalog, String elem) {
		if (elem == null || elem.length() == 0)
			return catalog;

		int idx = elem.indexOf('/');
		String rest = null;

		if (idx >= 0) {
			rest = elem.substring(idx + 1);
			elem = elem.substring(0, idx);
		}
		List instances = catalog.getNavigationCategoryInstance();
		NavigationCategoryInstanceNode inst = null;
		if (instances != null) {
			for (Iterator iter = instances.iterator(); iter.hasNext();) {
				NavigationCategoryInstanceNode n = (NavigationCategoryInstanceNode) iter
						.next();
				if (n.getLabel().equals(elem)) {
					inst = n;
					break;
				}
			}
		}
		// A path ending at the instance, with no value segment after it, yields null rather than
		// the instance node.
		if (inst == null)
			return null;
		if (rest == null)
			return null;
		elem = rest;
		// The value segment is split again at the first slash; anything after a second slash is
		// ignored, so "Inst/Val/x" still looks only for "Val".
		idx = elem.indexOf('/');
		rest = null;
		if (idx >= 0) {
			rest = elem.substring(idx + 1);
			elem = elem.substring(0, idx);
		}
		List vals = inst.getNavigationCategoryValueInstance();
		if (vals != null) {
			for (Iterator iter = vals.iterator(); iter.hasNext();) {
				NavigationCategoryValueInstanceNode n = (NavigationCategoryValueInstanceNode) iter
						.next();
				if (n.getLabel().equals(elem)) {
					return n;
				}
			}
		}
		return null;
	}

	// ///////////////////////////////////////////////////////// Data Catalogs

	public static AbstractNode findInDataCatalogs(
			NavigationProjectNode projectNode, String elem) {
		NavigationLibraryNode library;

		library = projectNode.getLibraryNode();
		NavigationDataCatalogsNode cats = library.getDataCatalogsNode();
		return findInDataCatalogsNode(cats, elem);
	}

	private static AbstractNode findInDataCatalogsNode(
			NavigationDataCatalogsNode cats, String elem) {
		// A null or empty path returns the data catalogs node; otherwise the first segment selects
		// a data catalog by label.
		if (elem == null || elem.length() == 0)
			return cats;

		Iterator iter;
		int idx = elem.indexOf('/');
		String rest = null;

		if (idx >= 0) {
			rest = elem.substring(idx + 1);
			elem = elem.substring(0, idx);
		}

		for (iter = cats.getDataCatalogNodes().iterator(); iter.hasNext();) {
			try {
				NavigationDataCatalogNode node = (NavigationDataCatalogNode) iter
						.next();

				if (!elem.equals(node.getLabel()))
					continue;

				return findInDataCatalogNode(node, rest);
			} catch (ClassCastException cce) {
				cce.printStackTrace();
			}
		}
		return null;
	}

	private static AbstractNode findInDataCatalogNode(
			NavigationDataCatalogNode node, String elem) {
		if (elem == null || elem.length() == 0)
			return node;

		// Only the segment before the first slash is used at this level; it is matched directly
		// against leaf labels.
		int idx = elem.indexOf('/');

		if (idx >= 0) {
			elem.substring(idx + 1);
			elem = elem.substring(0, idx);
		}

		node.getDataCatalogNodeChildren();
		AbstractChildLeafNode result = null;
		// Only the business entities child of the data catalog is searched, using findLeafNode on
		// its EMF contents.
		NavigationBusinessEntitiesNode units = node
				.getBusinessEntitiesNode();
		if (units != null) {
			result = findLeafNode(units.eContents(), elem);

			if (result != null)
				return result;
		}
		return result;
	}

	// ///////////////////////////////////////////////////////// Organization
	// Catalogs

	public static AbstractNode findInOrganizationCatalogs(
			NavigationProjectNode projectNode, String elem) {
		NavigationLibraryNode library;

		library = projectNode.getLibraryNode();
		NavigationOrganizationCatalogsNode cats = library
				.getOrganizationCatalogsNode();
		return findInOrganizationCatalogsNode(cats, elem);
	}

	private static AbstractNode findInOrganizationCatalogsNode(
			NavigationOrganizationCatalogsNode cats, String elem) {
		// A null or empty path returns the organization catalogs node; otherwise the catalog is
		// chosen by the first segment's label.
		if (elem == null || elem.length() == 0)
			return cats;

		Iterator iter;
		int idx = elem.indexOf('/');
		String rest = null;

		if (idx >= 0) {
			rest = elem.substring(idx + 1);
			elem = elem.substring(0, idx);
		}

		for (iter = cats.getOrganizationCatalogNodes().iterator(); iter
				.hasNext();) {
			try {
				NavigationOrganizationCatalogNode node = (NavigationOrganizationCatalogNode) iter
						.next();

				if (!elem.equals(node.getLabel()))
					continue;

				return findInOrganizationCatalogNode(node, rest);
			} catch (ClassCastException cce) {
				cce.printStackTrace();
			}
		}
		return null;
	}

	private static AbstractNode findInOrganizationCatalogNode(
			NavigationOrganizationCatalogNode catalog, String elem) {
		if (elem == null || elem.length() == 0)
			return catalog;

		// As in the data branch, only the first segment is used as the leaf label to look for.
		int idx = elem.indexOf('/');

		if (idx >= 0) {
			elem.substring(idx + 1);
			elem = elem.substring(0, idx);
		}

		catalog.getOrganizationCatalogNodeChildren();
		AbstractChildLeafNode result = null;
		// Four leaf groups are searched in a fixed order: organization units, location
		// definitions, locations, then organization definitions. The first group holding a
		// matching label wins, so if two groups share a label the earlier group's node is
		// returned.
		NavigationOrganizationUnitsNode units = catalog
				.getOrganizationUnitsNode();
		if (units != null) {
			result = findLeafNode(units.eContents(), elem);

			if (result != null)
				return result;
		}
		NavigationLocationDefinitionsNode ldefs = catalog
				.getLocationDefinitionsNode();
		if (ldefs != null) {
			result = findLeafNode(ldefs.eContents(), elem);

			if (result != null)
				return result;
		}
		NavigationLocationsNode locs = catalog.getLocationsNode();
		if (locs != null) {
			result = findLeafNode(locs.eContents(), elem);

			if (result != null)
				return result;
		}
		NavigationOrganizationDefinitionsNode odefs = catalog
				.getOrganizationDefinitionsNode();
		if (odefs != null) {
			result = findLeafNode(odefs.eContents(), elem);

			if (result != null)
				return result;
		}
		return result;
	}

	// ///////////////////////////////////////////////////////// Process
	// Catalogs

	/**
	 * Finds the node for the given full name in the process catalogs of the
	 * project
	 * 
	 * @param projectNode
	 * @param fullname
	 * @return the process catalogs node if the name is null or blank, else the
	 *         target node or null
	 */
	public static AbstractNode findInProcessCatalogs(
			NavigationProjectNode projectNode, String fullname) {
		NavigationLibraryNode library;

		library = projectNode.getLibraryNode();
		NavigationProcessCatalogsNode catalogs = library
				.getProcessCatalogsNodes();

		// The blank-name check comes before any catalog is read, so findNode with an empty name
		// stops here with the catalogs node.
		if (fullname == null || fullname.length() == 0)
			return catalogs;

		// The whole path, first segment included, goes to the list search, which uses that segment
		// as the top-level catalog label.
		List children = catalogs.getProcessCatalogNodes();

		return findInProcessCatalogNodeList(children, fullname);
	}

	/**
	 * Converts an <code>AbstractChildLeafNode</code> into an <code>Activity</code>
	 * @param node to be converted
	 * @return the referred activity
	 */
	public static Activity convertNode2Activity(AbstractChildLeafNode node) {
		return (Activity) convertNode2PackageableElement(node);
	}

	/**
	 * Converts an <code>AbstractChildLeafNode</code> into a <code>PackageableElement</code>
	 * @param node to be converted
	 * @return the referred element
	 */
	public static PackageableElement convertNode2PackageableElement(AbstractChildLeafNode node) {
		// Entity reference index 0 holds the model URI of the element. It is loaded through the
		// resource manager using the project's file path, and the first root object is taken as
		// the element. The node needs at least one entity reference and the resource needs at
		// least one root object, or the get calls throw.
		String modelURI = (String) node.getEntityReferences().get(0);
		String projectName = node.getProjectNode().getLabel();
		String projectUri = FileMGR.getProjectPath(projectName);
		List rootObjects = ResourceMGR.getResourceManger().getRootObjects(
				projectName, projectUri, modelURI);
		return (PackageableElement) rootObjects.get(0);

	}

	/**
	 * Converts an <code>AbstractChildLeafNode</code> into a <code>VisualModelDocument</code>
	 * @param node to be converted
	 * @return the VisualModel
	 */
	public static VisualModelDocument convertNode2VisualModel(AbstractChildLeafNode node) {
		// Same lookup as for the element, but entity reference index 1 holds the visual model URI,
		// so the node must carry at least two references.
		String blmUri = (String) node.getEntityReferences().get(1);
		String projectName = node.getProjectNode().getLabel();
		String projectUri = FileMGR.getProjectPath(projectName);
		List rootObjects = ResourceMGR.getResourceManger().getRootObjects(
				projectName, projectUri, blmUri);
		return (VisualModelDocument) rootObjects.get(0);

	}

	/**
	 * Finds and returns the target node of a Process Catalog The elem uses
	 * the syntax subelement/subelement/subelement ... == Process Catalog (null
	 * or blank means returns the top-level)
	 * 
	 * @param catalog
	 * @param elem
	 * @return the target node or null
	 */
	private static AbstractNode findInProcessCatalogNode(
			NavigationProcessCatalogNode catalog, String elem) {
		// Returns the catalog itself when nothing is left of the path; otherwise the remainder is
		// tried first as a leaf label and then as a path into child catalogs.
		if (elem == null || elem.length() == 0) {
			return catalog;
		}
		AbstractChildLeafNode result = null;
		NavigationProcessesNode processes = catalog.getProcessesNode();
		if (processes != null) {
			// The remainder is passed whole, so a leaf matches only when the remainder is exactly
			// its label. For "Sales/Order" the remainder "Order" can match here; for
			// "Sales/Sub/Order" the remainder "Sub/Order" only matches a leaf with that literal
			// label and otherwise falls through to the child catalogs.
			result = findLeafNode(processes.getProcessNodes(), elem);

			if (result != null)
				return result;
		}
		// Leaf groups are tried in the order processes, tasks, services, datastores, and the first
		// match wins.
		NavigationTasksNode tasks = catalog.getTasksNode();
		if (tasks != null) {
			result = findLeafNode(tasks.getTaskNodes(), elem);

			if (result != null)
				return result;
		}

		NavigationServicesNode services = catalog.getServicesNode();
		if (services != null) {
			result = findLeafNode(services.getServiceNodes(), elem);

			if (result != null)
				return result;
		}

		NavigationDatastoresNode datastores = catalog.getDatastoresNode();
		if (datastores != null) {

			result = findLeafNode(datastores.getDatastoreNodes(), elem);
			if (result != null)
				return result;
		}

		// Nested catalogs are handled by recursing through the list search, which splits off the
		// next segment; in the example above it matches "Sub" and then looks for "Order" there.
		List catalogs = catalog.getProcessCatalogNodeChildren();

		return findInProcessCatalogNodeList(catalogs, elem);
	}

	private static AbstractNode findInProcessCatalogNodeList(List catalogs,
			String elem) {
		// A null list yields null; the path must be non-null, since indexOf is called on it next.
		if (catalogs == null)
			return null;
		Iterator iter;
		int idx= elem.indexOf('/');
		String rest=null;

		if(idx>=0){
			rest=elem.substring(idx+1);
			elem=elem.substring(0,idx);
		}
		for (iter = catalogs.iterator(); iter.hasNext();) {
			try {
				NavigationProcessCatalogNode node = (NavigationProcessCatalogNode) iter
						.next();
				// Every label comparison is written to standard output, one line per catalog
				// visited.
				System.out.println("Elem: " + elem + " - Node: "
						+ node.getLabel());
				if (!elem.equals(node.getLabel()))
					continue;

				// Only the first catalog whose label equals the segment is descended into, and its
				// result is returned even when null.
				return findInProcessCatalogNode(node, rest);
			} catch (ClassCastException cce) {
				System.err.println("NavigationHelper.getSourceLocation(1)");
				System.err
						.println("Found an unknown type in the process catalog nodes list.");
				System.err
						.println("Expected only elements of type NavigationProcessCatalogNode.");
				cce.printStackTrace();
			}
		}

		return null;
	}

	// ///////////////////////////////////////////////////////// Utilities

	@SuppressWarnings("unchecked")
	private static AbstractChildLeafNode findLeafNode(List list, String name) {

		// Returns the first entry whose label equals the name exactly, or null when none does. The
		// list and name must be non-null. Entries of another type are logged and skipped instead
		// of ending the search.
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			try {
				AbstractChildLeafNode node = (AbstractChildLeafNode) iter
						.next();

				if (!name.equals(node.getLabel()))
					continue;

				return node;
			} catch (ClassCastException cce) {
				Logging
						.error(1,
								"NavigationHelper.getSourceLocation(2)");
				Logging
						.error(1,
								"Found an element of unknown type in an AbstractChildLeafNode list.");
				Logging
						.error(
								1,
								"Expected only elements of type AbstractChildLeafNode.",
								cce);
			}
		}
		return null;
	}

	// /////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////// BLM / WBM
	// Mapping
	// /////////////////////////////////////////////////////////

	/**
	 * Creates a new project with the given name
	 */
	public static void createWBMProject(String projectName) {
		// Creates the workspace project and then populates it as a navigation project with default
		// catalogs, in that order, because the compound command works on the project created here.
		NavigationRoot root = BLMManagerUtil.getNavigationRoot();

		String defaultProcessCatalogName = UtilResourceBundleSingleton.INSTANCE
				.getMessage(BLMUiMessageKeys.class,
						"QSDefaultProcessCatalogName");

		/*
		 * First create the project structure by hand.
		 */

		IProject project = createProjectStructure(root, projectName);
		// The structure step reports failures only by printing them, so whether the project now
		// exists is the sole check before continuing.
		if (!project.exists()) {
			Logging.error(0, "Project " + projectName + " could not be created");
			return;
		}

		/* then create the skeleton, ie, navigation project, catalogs */
		CreateBLMProjectCompoundCommand command = new CreateBLMProjectCompoundCommand(
				root, projectName + "_id", projectName, 0, "",
				new NullProgressMonitor(), null,
				defaultProcessCatalogName);
		// Each default catalog name is read from a message bundle by key, so the created catalogs
		// carry localized names. The command itself is built with the id projectName + "_id", e.g.
		// "Demo_id" for "Demo".
		command
				.setDefaultDataCatalogName(UtilResourceBundleSingleton.INSTANCE
						.getMessage(BLMUiMessageKeys.class,
								"QSDefaultDataCatalogName"));
		command
				.setDefaultResourceCatalogName(UtilResourceBundleSingleton.INSTANCE
						.getMessage(BLMUiMessageKeys.class,
								"DefaultResourceCatalogName"));
		command
				.setDefaultOrganizationCatalogName(UtilResourceBundleSingleton.INSTANCE
						.getMessage(BLMUiMessageKeys.class,
								"DefaultOrganizationCatalogName"));
		command
				.setDefaultExternalServiceCatalogName(UtilResourceBundleSingleton.INSTANCE
						.getMessage(CompoundCommandTranslatedMessageKeys.class,
								"CCB9685I"));
		command
				.setDefaultBOCatalogName(UtilResourceBundleSingleton.INSTANCE
						.getMessage(CompoundCommandTranslatedMessageKeys.class,
								"CCB9686I"));

		// The command is skipped silently when it cannot execute; nothing is logged in that case.
		if (command.canExecute())
			command.execute();

		try {
			// Refreshes the whole project tree from disk so the workspace sees the files the
			// command wrote; a failure is logged and printed but not rethrown.
			project.refreshLocal(IProject.DEPTH_INFINITE,
					new NullProgressMonitor());
		} catch (Exception e) {
			Logging.error(0,
					"INTERNAL ERROR: exception that should not have happened");
			e.printStackTrace();
		}
	}

	private static IProject createProjectStructure(NavigationRoot root,
			String projectName) {
		// Returns the workspace handle for the name, whether or not the project exists. Callers
		// must check exists() on the result.
		IWorkspaceRoot workspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
		IProject newProject = workspaceRoot.getProject(projectName);
		try {
			// An existing but closed project is opened; if opening fails it is force-deleted, so
			// the next check finds it missing and recreates it.
			if (newProject.exists() && !newProject.isOpen()) {
				try {
					newProject.open(new NullProgressMonitor());
				} catch (Exception e) {
					newProject.delete(true, new NullProgressMonitor());
				}
			}
			if (!newProject.exists()) {
				// A new project gets a description with only its name and three nature ids set,
				// then is created and opened with no progress monitor.
				ProjectDescription description = new ProjectDescription();
				description.setName(projectName);
				String[] natures = { "com.ibm.btools.cef.model.filemanager.CefNature",
						"com.ibm.btools.blm.model.blmfilemanager.BLMTNature",
						"com.ibm.btools.sim.model.simfilemanager.SIMTNature" };

				description.setNatureIds(natures);

				newProject.create(description, null);
				newProject.open(null);

			}
		} catch (Exception e) {
			// Any failure here is printed and swallowed, and the handle is still returned so the
			// caller can decide from exists().
			e.printStackTrace();
		}
		return newProject;
	}

	/**
	 * Create the reusable process whose name is given in the argument The full
	 * name includes the name of the process catalog, e.g.
	 * "Process catalog #1/my reusable process"
	 * 
	 * @param project
	 * @param fullprocessname
	 */
	public static void createReusableProcess(NavigationProjectNode project,
			String fullprocessname) {
		Logging.trace(3, "creating reusable process " + fullprocessname);

		// Splits at the first slash: "Process catalog #1/my reusable process" gives catalog
		// "Process catalog #1" and process "my reusable process". Any later slashes stay in the
		// process name, and the name must contain a slash or the first substring throws.
		int i = fullprocessname.indexOf('/');
		String catalogname = fullprocessname.substring(0, i);
		String processname = fullprocessname.substring(i + 1);

		NavigationProcessCatalogsNode cats = project.getLibraryNode()
				.getProcessCatalogsNodes();
		List l = cats.getProcessCatalogNodes();
		NavigationProcessCatalogNode mynode = null;

		// The loop has no break, so if several catalogs share the label the last one wins.
		for (Iterator iter = l.iterator(); iter.hasNext();) {
			NavigationProcessCatalogNode n = (NavigationProcessCatalogNode) iter
					.next();
			if (n.getLabel().equals(catalogname)) {
				mynode = n;
			}

		}
		if (mynode == null) {
			// A missing catalog is created under the catalogs node with the project name, catalog
			// name and the parent's entity reference as model URI, and the navigation model is
			// saved before going on.
			AddProcessModelNAVCmd command = new AddProcessModelNAVCmd();
			command.setAbstractLibraryChildNode(cats);
			command.setProjectName(project.getLabel());
			command.setDomainModelName(catalogname);
			command.setParentInformationModelURI((String) cats
					.getEntityReference());
			command.setDescription("description");
			command.execute();
			BLMManagerUtil.saveNavigationModel(cats);
			// The recursive call repeats the search, which now finds the new catalog and goes on
			// to create the process; it returns right after, so the process is created only once.
			createReusableProcess(project, fullprocessname);// reentering to
															// create the
															// process now that
															// the catalog has
															// been created
			return;
		}

		// we got the catalog, looking for the process in the catalog
		NavigationProcessesNode units = mynode.getProcessesNode();
		if (units != null) {
			// A process with the same label in the catalog's processes node ends the method
			// without changes, so repeated calls do not create duplicates.
			for (Iterator iter = units.eContents().iterator(); iter.hasNext();) {
				NavigationProcessNode n = (NavigationProcessNode) iter.next();
				if (n.getLabel().equals(processname)) {
					return; // already there
				}

			}

		}
		// The process is added under the catalog node, with the catalog's entity reference as
		// parent URI, and the navigation model is saved through the catalogs node.
		AddReusableProcessNAVCmd cmd = new AddReusableProcessNAVCmd();
		cmd.setAbstractLibraryChildNode(mynode);
		cmd.setProjectName(project.getLabel());
		cmd.setDomainModelName(processname);
		cmd.setParentInformationModelURI((String) mynode.getEntityReference());
		cmd.execute();

		BLMManagerUtil.saveNavigationModel(cats);
	}

	@Deprecated
	/**
	 * Creates a Business Item in the project
	 * @param fullname
	 */
	public static void createBusinessItem(NavigationProjectNode projectNode,
			String fullname) {

		// A name without a slash is placed in the default folder: "Order" becomes "Business
		// items/Order"; a name with a slash is passed on unchanged.
		if (fullname.indexOf('/') < 0) {
			fullname = "Business items/" + fullname;
		}

		TypeTools.createType(projectNode, fullname);

	}

	@Deprecated
	/**
	 * Creates a Business Item state in the project
	 * @param statename
	 */
	public static void createBusinessItemState(Type type, String statename) {

		TypeTools.createTypeState(type, statename);

	}

	/**
	 * Opens an Editor for the referenced Process.
	 * 
	 * @param project
	 * @param fullprocessname
	 * @return the process editor page of the opened editor
	 */
	public static ProcessEditorPart openEditor(NavigationProjectNode project,
			String fullprocessname) {
		// The process is located with findNode, so the name follows the same "catalog/…/process"
		// syntax, and the action opens or activates its editor.
		AbstractNode process = findNode(project, fullprocessname);
		OpenProcessEditorAction open = new OpenProcessEditorAction(process,
				null, true);
		open.run();
		// The editor is found again by name among open editors and cast to the multi-page process
		// editor. If no matching editor is found the call on the result throws.
		ProcessEditorPart editor = ((MultiPageProcessEditor) getEditor(fullprocessname))
				.getProcessEditorPage();
		return editor;
	}

	/**
	 * Get the open Editor for a given full process name
	 * 
	 * @param fullProcessName
	 * @return the editor or null if not found
	 */
	private static IEditorPart getEditor(String fullProcessName) {
		// get to the simple name
		int idx = fullProcessName.lastIndexOf('/');
		// Only the text after the last slash is compared with editor tab names; for
		// "Cat1/Processes/Order" that is "Order".
		String processname = fullProcessName.substring(idx + 1);

		// get all opened pages and look for the right one
		IWorkbenchPage[] pages = Workbench.getInstance()
				.getActiveWorkbenchWindow().getPages();

		for (int i = 0; i < pages.length; i++) {
			IWorkbenchPage page = pages[i];
			// search the page for the given name
			IEditorReference[] editorReferences = page.getEditorReferences();

			for (int j = 0; j < editorReferences.length; j++) {
				IEditorReference editor_ref = (IEditorReference) editorReferences[j];

				// Several editors can share a simple name, so a name match only narrows the
				// candidates and the full path is checked below.
				if (editor_ref.getName().equals(processname)) {

					// get the editor without restoring it
					IEditorPart editor = editor_ref.getEditor(false);
					// getEditor(false) does not restore an editor that has not been created yet;
					// those yield null and are skipped.
					if (editor == null)
						continue;

					IEditorInput editorInput = editor.getEditorInput();
					if (editorInput instanceof BLMEditorInput) {
						// Checking for editor inner info (opening location)
						String selectionFullName = ((BLMEditorInput) editorInput)
								.getSelectionFullName();
						// Keeps what follows the last "Process catalogs/" (17 characters) and
						// drops "/Processes". Trace: "Proj/Process catalogs/Cat1/Processes/Order"
						// gives "Cat1/Processes/Order", then "Cat1/Order".
						int idx2 = selectionFullName
								.lastIndexOf("Process catalogs/");
						String processInEditorFullName = selectionFullName
								.substring(idx2 + 17).replaceAll("/Processes",
										""); // Removing Processes string
						// The requested name gets the same removal, so "Cat1/Processes/Order" and
						// "Cat1/Order" both match the example above; the removal is repeated on
						// each candidate but gives the same result every time.
						fullProcessName = fullProcessName.replaceAll(
								"/Processes", ""); // Removing Processes string
						// Only editors whose input is a BLM editor input can match; any other
						// input is passed over even when its name matches.
						if (processInEditorFullName.equals(fullProcessName)) {
							return editor;
						}
					}

				} // if
			} // for

		} // for

		// not found
		return null;
	}

}
