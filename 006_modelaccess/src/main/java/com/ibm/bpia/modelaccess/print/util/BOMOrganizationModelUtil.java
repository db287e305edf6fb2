/*
 * Prints the members of an organization model as indented lines for BOMDebuggingUtil's dump.
 * printObjects indents each member and passes it to printObject, which picks a one-line printer by
 * runtime type; a nested model goes back through BOMDebuggingUtil.printModel, so deeper models are
 * walked recursively. Each printer writes the element's kind and name, for example "Location HQ",
 * and never looks at its children.
 */
package com.ibm.bpia.modelaccess.print.util;

import com.ibm.btools.bom.model.models.Model;
import com.ibm.btools.bom.model.organizationstructures.Location;
import com.ibm.btools.bom.model.organizationstructures.LocationType;
import com.ibm.btools.bom.model.organizationstructures.OrganizationUnit;
import com.ibm.btools.bom.model.organizationstructures.OrganizationUnitType;
import com.ibm.btools.bom.model.organizationstructures.Tree;
import com.ibm.btools.bom.model.organizationstructures.TreeStructure;

import java.util.Hashtable;
import java.util.List;

import org.eclipse.emf.common.util.EList;

public class BOMOrganizationModelUtil {
	
	/**
	 * Two spaces are added here on top of printModel's two, so each member is indented four spaces
	 * deeper than its model's header.
	 */
	protected static void printObjects(List alist, Hashtable related, String prefix, EList objects) {
		for (int i=0; i<objects.size(); i++) {
			printObject(alist, related, prefix + "  ", objects.get(i));
		}
	}
	
	/**
	 * Checks run in a fixed order and the first match wins: the type kinds come before their
	 * instance kinds, and TreeStructure comes before Tree. Unrecognised objects are printed as
	 * their class name.
	 */
	protected static void printObject(List alist, Hashtable related, String prefix, Object object) {
		if (object instanceof Model)
			BOMDebuggingUtil.printModel(alist, related, prefix, (Model)object);
		else if (object instanceof OrganizationUnitType)
			printOrganizationUnitType(alist, related, prefix, (OrganizationUnitType)object);
		else if (object instanceof OrganizationUnit)
			printOrganizationUnit(alist, related, prefix, (OrganizationUnit)object);
		else if (object instanceof LocationType)
			printLocationType(alist, related, prefix, (LocationType)object);
		else if (object instanceof Location)
			printLocation(alist, related, prefix, (Location)object);
		else if (object instanceof TreeStructure)
			printTreeStructure(alist, related, prefix, (TreeStructure)object);
		else if (object instanceof Tree)
			printTree(alist, related, prefix, (Tree)object);
		else 
			alist.add(prefix + object.getClass().getName());
	}
	
	private static void printOrganizationUnitType(List alist, Hashtable related, String prefix, OrganizationUnitType organizationUnitType) {
		// A null name still produces a line, for example "OrganizationUnitType null", because of
		// string concatenation.
		String name = organizationUnitType.getName();
		alist.add(prefix + "OrganizationUnitType " + name);
	}
	
	private static void printOrganizationUnit(List alist, Hashtable related, String prefix, OrganizationUnit organizationUnit) {
		String name = organizationUnit.getName();
		alist.add(prefix + "OrganizationUnit " + name);
	}
	
	private static void printLocationType(List alist, Hashtable related, String prefix, LocationType locationType) {
		String name = locationType.getName();
		alist.add(prefix + "LocationType " + name);
	}
	
	private static void printLocation(List alist, Hashtable related, String prefix, Location location) {
		String name = location.getName();
		alist.add(prefix + "Location " + name);
	}
	
	private static void printTreeStructure(List alist, Hashtable related, String prefix, TreeStructure treeStructure) {
		String name = treeStructure.getName();
		alist.add(prefix + "TreeStructure " + name);
	}
	
	private static void printTree(List alist, Hashtable related, String prefix, Tree tree) {
		// Only the tree's own name is printed; its nodes are not walked.
		String name = tree.getName();
		alist.add(prefix + "Tree " + name);
	}
}
