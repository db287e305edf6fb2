/*
 * Looks up and creates business data types in a project's navigation tree, and keeps a lazily
 * built cache of the predefined primitive types. getPrimitiveTypes fills a shared list on first
 * use, and getPrimitiveType and findType both read that cache, so findType never searches user
 * catalogs for a name that matches a primitive's localized label. createType and createTypeState
 * change the model through navigator and BOM commands. Each command runs only when it reports it
 * can execute, and createType saves the navigation model after each change.
 */
package com.ibm.bpia.iptf.tool;

import com.ibm.bpia.util.NavigationHelper;
import com.ibm.btools.blm.compoundcommand.navigator.add.AddBusinessItemNAVCmd;
import com.ibm.btools.blm.compoundcommand.navigator.add.AddInformationModelNAVCmd;
import com.ibm.btools.blm.ui.navigation.manager.util.BLMManagerUtil;
import com.ibm.btools.blm.ui.navigation.model.AbstractChildLeafNode;
import com.ibm.btools.blm.ui.navigation.model.AbstractNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationBusinessEntitiesNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationBusinessEntityNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationDataCatalogNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationDataCatalogsNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProjectNode;
import com.ibm.btools.blm.ui.util.LoadBOMObjectReadOnlyAction;
import com.ibm.btools.bom.command.artifacts.AddStateToClassBOMCmd;
import com.ibm.btools.bom.model.artifacts.PrimitiveType;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.util.resource.CommonMessageKeys;
import com.ibm.btools.util.resource.UtilResourceBundleSingleton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TypeTools {

	public static List<PrimitiveType> getPrimitiveTypes() {
		// An empty cache triggers loading, so if the predefined catalog is not found the list
		// stays empty and loading is tried again on the next call.
		if (primitiveTypes.size()==0) {
			initPrimitiveTypes();
		}
		return primitiveTypes;
	}

	public static PrimitiveType getPrimitiveType(String name) {
		for (Iterator iterator = getPrimitiveTypes().iterator(); iterator.hasNext();) {
			PrimitiveType type = (PrimitiveType) iterator.next();
			// Matching uses the localized message for the type's name key, so the caller must pass
			// the display label, not the raw model name.
			String typeName = UtilResourceBundleSingleton.INSTANCE.getMessage(
					CommonMessageKeys.class, type.getName());
			if (name.equals(typeName)) {
				return type;
			}
		}
		return null;
	}
	
	public static Type getType(NavigationProjectNode project, String name) {
		AbstractNode node =NavigationHelper.findInDataCatalogs(project, name);
		return (Type) NavigationHelper.convertNode2PackageableElement((AbstractChildLeafNode) node);
	}

	public static Type findType(NavigationProjectNode project, String name) {
		// A name that resolves to a primitive gives null, so callers only get user-defined types
		// from here.
		if (getPrimitiveType(name)!=null) {
			return null;
		}
		NavigationDataCatalogsNode catalogsNode = project.getLibraryNode().getDataCatalogsNode();
		AbstractNode node =findInDataCatalogsNode(catalogsNode.getDataCatalogNodes(), name);
		return (Type) NavigationHelper.convertNode2PackageableElement((AbstractChildLeafNode) node);
	}

	/**
	 * Searches depth-first and returns the first entity whose label equals the name. Each
	 * catalog's own entities are checked before its child catalogs are searched recursively.
	 */
	private static AbstractNode findInDataCatalogsNode(List<NavigationDataCatalogNode> catalogNodeList,	String name) {
		for (Iterator iterator = catalogNodeList.iterator(); iterator.hasNext();) {
			NavigationDataCatalogNode catalogNode = (NavigationDataCatalogNode) iterator.next();
			NavigationBusinessEntitiesNode units = catalogNode.getBusinessEntitiesNode();
			if (units!=null) {
				List<NavigationBusinessEntityNode> entityNodes = units.getBusinessEntityNodes();
				for (Iterator iterator2 = entityNodes.iterator(); iterator2
						.hasNext();) {
					NavigationBusinessEntityNode entityNode = (NavigationBusinessEntityNode) iterator2
							.next();
					if (name.equals(entityNode.getLabel())) {
						return entityNode;
					}
				}
			}
			AbstractNode node = findInDataCatalogsNode(catalogNode.getDataCatalogNodeChildren(), name);
			if (node!=null) {
				return node;
			}
		}
		return null;
	}

	public static void createType(NavigationProjectNode projectNode, String fullname) {
		// The name is split at the first slash, so "Orders/Invoice" gives catalog "Orders" and
		// item "Invoice", and "A/B/C" gives catalog "A" and item "B/C". A name with no slash does
		// nothing.
		int idx = fullname.indexOf('/');
		if (idx<0) {
			return;
		}
		String catalogname = fullname.substring(0, idx);
		String itemname = fullname.substring(idx+1);

		
		// create missing catalog
		NavigationDataCatalogsNode cats = projectNode.getLibraryNode().getDataCatalogsNode();
		List<NavigationDataCatalogNode> catalogNodeList = cats.getDataCatalogNodes();
		NavigationDataCatalogNode catalogNode = null;
		for (NavigationDataCatalogNode node: catalogNodeList) {
			if (catalogname.equals(node.getLabel())) {
				catalogNode = node;
				break;
			}
		}
		if (catalogNode == null) {
			// create Catalog
			AddInformationModelNAVCmd command = new AddInformationModelNAVCmd();
			command.setAbstractLibraryChildNode(cats);
			command.setProjectName(projectNode.getLabel());
			command.setDomainModelName(catalogname);
			command.setParentInformationModelURI((String)cats.getEntityReference());
			command.setDescription("description");
			if(command.canExecute()) {
				command.execute();
				BLMManagerUtil.saveNavigationModel(cats);
			}
			// look the catalog up again now that it may exist
			for (NavigationDataCatalogNode node: catalogNodeList) {
				if (catalogname.equals(node.getLabel())) {
					catalogNode = node;
					break;
				}
			}
			// If the catalog still cannot be found, no item is created.
			if (catalogNode == null) {
				return;
			}
		}
		
		// create missing item
		NavigationBusinessEntitiesNode ents = catalogNode.getBusinessEntitiesNode();
		// An item whose label already matches is left alone, so repeated calls do not create
		// duplicates. When the catalog has no entities node, the search is skipped and creation
		// goes ahead.
		if (ents!=null) {
			for (Iterator iter = ents.eContents().iterator(); iter.hasNext();) {
				NavigationBusinessEntityNode n = (NavigationBusinessEntityNode) iter.next();
				if (n.getLabel().equals(itemname)) {
					return;
				}
			}
		}
		AddBusinessItemNAVCmd command = new AddBusinessItemNAVCmd();
		command.setAbstractLibraryChildNode(catalogNode);
		command.setProjectName(catalogNode.getProjectNode().getLabel());
		command.setDomainModelName(itemname);
		command.setParentInformationModelURI((String)catalogNode.getEntityReference());
		command.setDescription(itemname);
		if (command.canExecute()) {
			command.execute();
			BLMManagerUtil.saveNavigationModel(catalogNode);
		}
		System.out.println("d");
	}

	public static void createTypeState(Type type, String statename) {
		// The type must be a Class, or this cast throws ClassCastException.
		AddStateToClassBOMCmd cmd = new AddStateToClassBOMCmd((com.ibm.btools.bom.model.artifacts.Class) type);
		cmd.setName(statename);
		System.out.println(cmd.canExecute());
		if (cmd.canExecute()) {
			cmd.execute();
		}
	}
	
	/**
	 * A static cache that all callers share. It is filled only by initPrimitiveTypes and is
	 * returned directly by getPrimitiveTypes.
	 */
	private static final List<PrimitiveType> primitiveTypes = new ArrayList<PrimitiveType>();

	private static synchronized void initPrimitiveTypes() {
		// getPrimitiveTypes checks the size without a lock, so this check under the lock stops a
		// second thread from adding the types twice.
		if (primitiveTypes.size()>0) {
			return;
		}
		List dataCatalogs = BLMManagerUtil.getPredefinedProject().getLibraryNode()
		.getDataCatalogsNode().getDataCatalogNodes();
		NavigationDataCatalogNode primitiveDataCatalog = null;
		for (  int i = 0; i < dataCatalogs.size(); i ++ ){
			if ( ((NavigationDataCatalogNode)dataCatalogs.get(i)).getId().equals("Predefined Types") ){
				primitiveDataCatalog = (NavigationDataCatalogNode)dataCatalogs.get(i);
				break;
			}
		}
		if (primitiveDataCatalog==null) {
			return;
		}
		List primitiveTypeNodes = primitiveDataCatalog.getBusinessEntitiesNode().getBusinessEntityNodes();
		for ( int i = 0; i < primitiveTypeNodes.size(); i ++ ){
			NavigationBusinessEntityNode primitiveTypeNode = (NavigationBusinessEntityNode)primitiveTypeNodes.get(i);
			// The node with this one entity reference is left out of the cache.
			if ("RID-00000000000000000000000000000222".equals(primitiveTypeNode.getEntityReferences().get(0))){
				continue;
			}
			LoadBOMObjectReadOnlyAction loadAction = new LoadBOMObjectReadOnlyAction();
			loadAction.setProjectName(BLMManagerUtil.getPredefinedProject().getLabel());
			loadAction.setBlmUri((String)primitiveTypeNode.getEntityReferences().get(0));
			loadAction.run();
			PrimitiveType primitiveType = (PrimitiveType)loadAction.getObject();
			// Only non-abstract primitive types are cached, so abstract ones can never be found by
			// getPrimitiveType.
			if (!primitiveType.getIsAbstract()) {
				primitiveTypes.add(primitiveType);
			}
		}
	}
}
