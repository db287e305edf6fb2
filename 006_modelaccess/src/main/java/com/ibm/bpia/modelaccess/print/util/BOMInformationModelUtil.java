/*
 * Prints the members of an information model as indented lines in the format used by
 * BOMDebuggingUtil. printObjects indents each member and hands it to printObject, which writes one
 * "<Kind> <name>" line for each leaf type it knows. A nested model is sent back to
 * BOMDebuggingUtil.printModel.
 */
package com.ibm.bpia.modelaccess.print.util;

import com.ibm.btools.bom.model.artifacts.InstanceSpecification;
import com.ibm.btools.bom.model.artifacts.PrimitiveType;
import com.ibm.btools.bom.model.artifacts.Signal;
import com.ibm.btools.bom.model.models.Model;

import java.util.Hashtable;
import java.util.List;

import org.eclipse.emf.common.util.EList;

public class BOMInformationModelUtil {
	
	/**
	 * Adds two spaces on top of the two that printModel already added, so members are indented
	 * four spaces beyond their model.
	 */
	protected static void printObjects(List alist, Hashtable related, String prefix, EList objects) {
		for (int i=0; i<objects.size(); i++) {
			printObject(alist, related, prefix + "  ", objects.get(i));
		}
	}
	
	/**
	 * The first matching branch wins, and a nested Model recurses through
	 * BOMDebuggingUtil.printModel; anything else is printed as its class name.
	 */
	protected static void printObject(List alist, Hashtable related, String prefix, Object object) {
		if (object instanceof Model)
			BOMDebuggingUtil.printModel(alist, related, prefix, (Model)object);
		else if (object instanceof PrimitiveType)
			printPrimitiveType(alist, related, prefix, (PrimitiveType)object);
		else if (object instanceof com.ibm.btools.bom.model.artifacts.Class)
			printClass(alist, related, prefix, (com.ibm.btools.bom.model.artifacts.Class)object);
		else if (object instanceof InstanceSpecification)
			printInstanceSpecification(alist, related, prefix, (InstanceSpecification)object);
		else if (object instanceof Signal)
			printSignal(alist, related, prefix, (Signal)object);
		else 
			alist.add(prefix + object.getClass().getName());
	}
	
	private static void printPrimitiveType(List alist, Hashtable related, String prefix, PrimitiveType primitiveType) {
		// A null name is printed literally, for example "PrimitiveType null", because of string
		// concatenation.
		String name = primitiveType.getName();
		alist.add(prefix + "PrimitiveType " + name);
	}
	
	private static void printClass(List alist, Hashtable related, String prefix, com.ibm.btools.bom.model.artifacts.Class _class) {
		String name = _class.getName();
		alist.add(prefix + "Class " + name);
	}
	
	private static void printInstanceSpecification(List alist, Hashtable related, String prefix, InstanceSpecification instanceSpecification) {
		String name = instanceSpecification.getName();
		alist.add(prefix + "InstanceSpecification " + name);
	}
	
	private static void printSignal(List alist, Hashtable related, String prefix, Signal signal) {
		String name = signal.getName();
		alist.add(prefix + "Signal " + name);
	}
}
