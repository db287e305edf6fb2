/*
 * Builds a readable, indented text dump of BOM model elements by appending one line per element to
 * a caller-supplied list. listModelElement is the entry point: it dispatches on the element's
 * runtime type and turns any error into a stack-trace line, so a bad element does not stop the
 * dump of the rest. Models are printed by printModel, which hands their owned members to the
 * per-kind helper classes; those helpers call printModel again for nested models, which makes the
 * walk recursive. The same Hashtable and a growing prefix string are passed down through every
 * call.
 */
package com.ibm.bpia.modelaccess.print.util;

import com.ibm.bpia.modelaccess.ModelAccessException;
import com.ibm.btools.bom.model.artifacts.InstanceSpecification;
import com.ibm.btools.bom.model.artifacts.Signal;
import com.ibm.btools.bom.model.models.InformationModel;
import com.ibm.btools.bom.model.models.Model;
import com.ibm.btools.bom.model.models.OrganizationModel;
import com.ibm.btools.bom.model.models.ProcessModel;
import com.ibm.btools.bom.model.models.ResourceModel;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.ConnectableNode;
import com.ibm.btools.bom.model.processes.activities.ControlNode;
import com.ibm.btools.bom.model.processes.activities.Datastore;
import com.ibm.btools.bom.model.processes.activities.InputControlPin;
import com.ibm.btools.bom.model.processes.activities.InputObjectPin;
import com.ibm.btools.bom.model.processes.activities.OutputControlPin;
import com.ibm.btools.bom.model.processes.activities.OutputObjectPin;
import com.ibm.btools.bom.model.processes.activities.Pin;

import java.util.Hashtable;
import java.util.List;

import org.eclipse.emf.common.util.EList;

public class BOMDebuggingUtil {
	
	/**
	 *  Adds a description of each model element to the given list.
	 */
	public static void listModelElements(List alist, List modelElementList) {
		// Each element gets its own call, with a fresh Hashtable and its own error handling, so
		// output for earlier elements is kept if a later one fails.
		for (int i = 0; i < modelElementList.size(); i++) {
			listModelElement(alist, modelElementList.get(i));
		}
	}
	
	public static void listModelElement(List alist, Object object) {
		try {
			// Top-level elements start with an empty prefix, so their lines have no indentation.
			printObject(alist, new Hashtable(), "", object);
	
		}catch (ModelAccessException mae) {
			// A ModelAccessException is not rewrapped; only its trace is added.
			alist.add(mae.stringifyStackTrace()); //add the whole trace to the list

		} catch (Throwable t) {
			// Any other failure, including a NullPointerException from a null element in the
			// fallback branch, is wrapped so its stack trace can be added as one list entry.
			ModelAccessException mae = new ModelAccessException(t, "Debugging Utility Error:");			
			alist.add(mae.stringifyStackTrace()); //add the whole trace to the list
		}
		
	}
	
	/**
	 * Maps a connectable node to an activity node: a ControlNode is returned as itself, each of
	 * the four pin kinds is mapped to the action it belongs to, and any other input gives null.
	 */
	public static ActivityNode findActivityNode(ConnectableNode connectableNode) {
		Object node = null;
		if ( connectableNode instanceof ControlNode )
			node = (ControlNode)connectableNode;
		else if ( connectableNode instanceof Pin ) {
			Pin pin = (Pin)connectableNode;
			if ( pin instanceof InputControlPin )
				node = ((InputControlPin)pin).getAction();
			else if ( pin instanceof OutputControlPin )
				node = ((OutputControlPin)pin).getAction();
			else	if ( pin instanceof InputObjectPin )
				node = ((InputObjectPin)pin).getAction();
			else	if ( pin instanceof OutputObjectPin )
				node = ((OutputObjectPin)pin).getAction();
		}
		return (ActivityNode)node;
	}
	
	/**
	 * Writes a header line, then prints the owned members through the matching helper. Both this
	 * method and the helper's printObjects add two spaces, so children sit four spaces deeper:
	 * under a root "ProcessModel P", a member is printed with the prefix "    ".
	 */
	protected static void printModel(List alist, Hashtable related, String prefix, Model model) {
		EList eList = null;
		String name = model.getName();

		if (model instanceof ProcessModel) {
			alist.add(prefix + "ProcessModel " + name);
			eList = model.getOwnedMember();
			BOMProcessModelUtil.printObjects(alist, related, prefix + "  ", eList);
		} else if (model instanceof InformationModel) {
			alist.add(prefix + "InformationModel " + name);
			eList = model.getOwnedMember();
			BOMInformationModelUtil.printObjects(alist, related, prefix + "  ", eList);
		} else if (model instanceof ResourceModel) {
			alist.add(prefix + "ResourceModel " + name);
			eList = model.getOwnedMember();
			BOMResourceModelUtil.printObjects(alist, related, prefix + "  ", eList);
		} else if (model instanceof OrganizationModel) {
			alist.add(prefix + "OrganizationModel " + name);
			eList = model.getOwnedMember();
			BOMOrganizationModelUtil.printObjects(alist, related, prefix + "  ", eList);
		} else {
			// An unrecognised model kind gets only its header line; its members are not printed.
			alist.add(prefix + "UnknownModel " + name);
		}
	}
	
	/**
	 * Non-model elements all go to BOMProcessModelUtil with the unchanged prefix, including
	 * classes, instance specifications and signals; only models reach the information, resource
	 * and organization helpers.
	 */
	private static void printObject(List alist, Hashtable related, String prefix, Object object) {
		if (object instanceof Model)
			printModel(alist, related, prefix, (Model)object);
		else if (object instanceof Activity)
			BOMProcessModelUtil.printObject(alist, related, prefix, object);
		else if (object instanceof Datastore)
			BOMProcessModelUtil.printObject(alist, related, prefix, object);
		else if (object instanceof ActivityNode)
			BOMProcessModelUtil.printObject(alist, related, prefix, object);
		else if (object instanceof ActivityEdge)
			BOMProcessModelUtil.printObject(alist, related, prefix, object);
		else if ((object instanceof com.ibm.btools.bom.model.artifacts.Class) || (object instanceof InstanceSpecification) || (object instanceof Signal))
			BOMProcessModelUtil.printObject(alist, related, prefix, object);
		else {
			// Fallback for unhandled types: only the class name is printed.
			alist.add(prefix + object.getClass().getName());
		}
	}
}
