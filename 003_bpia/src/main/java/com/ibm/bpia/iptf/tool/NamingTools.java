package com.ibm.bpia.iptf.tool;

import com.ibm.btools.blm.compoundcommand.process.util.PEDomainViewObjectHelper;
import com.ibm.btools.blm.ui.attributesview.action.general.UpdateDescriptionAction;
import com.ibm.btools.blm.ui.attributesview.action.general.UpdateNameAction;
import com.ibm.btools.bom.model.artifacts.Constraint;
import com.ibm.btools.bom.model.artifacts.NamedElement;
import com.ibm.btools.bom.model.artifacts.ValueSpecification;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.cef.command.GefWrapperCommand;
import com.ibm.btools.cef.gef.commands.BtCommandStackWrapper;
import com.ibm.btools.expression.bom.command.AddLocalPostconditionToActionBEXCmd;
import com.ibm.btools.expression.bom.command.AddLocalPreconditionToActionBEXCmd;
import com.ibm.btools.expression.bom.command.AddPostconditionToActivityBEXCmd;
import com.ibm.btools.expression.bom.command.AddPreconditionToActivityBEXCmd;

import java.util.Iterator;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.CommandStack;

/**
 * Tool to get and set names of visual elements in Insightful Process Development
 * 
 * This tools also contain methods to get and set description of visual elements
 * 
 */
public class NamingTools{
	/**
	 * Retrieve name of a visual element, i.e. the name of the underlying domain element
	 * 
	 * @param visualElement visual element to get name
	 * @return name of a visual element
	 */
	public static String getName(EObject visualElement) {
		// A domain object that is not a NamedElement falls back to its toString text.
		Object obj = PEDomainViewObjectHelper.getDomainObject(visualElement);
		if (obj instanceof NamedElement) 
			return ((NamedElement) obj).getName();
		else
			return obj.toString();
	}

	/**
	 * Set name of a domain element through an update name action
	 * 
	 * @param domainElement element to rename
	 * @param newName new name of the element
	 * @param commandStack command stack the action runs on
	 */
	public static void setName(EObject domainElement, String newName, CommandStack commandStack) {
		 // Going through Object lets the cast be written whatever the declared types are. At run
		 // time the stack must really be a BtCommandStackWrapper, or a ClassCastException is
		 // thrown.
		 UpdateNameAction action = new UpdateNameAction((BtCommandStackWrapper) (Object) commandStack);
		 action.setModelObject(domainElement);
		 action.setBody(newName);
		 action.run();
	}
	

	public static void setDescription(EObject domainElement, String newDescription, CommandStack commandStack) {
		 UpdateDescriptionAction action = new UpdateDescriptionAction((BtCommandStackWrapper) (Object) commandStack);
		 action.setModelObject(domainElement);
		 action.setBody(newDescription);
		 action.run();
	}
	
	/**
	 * Add precondition of an Activity with given name.
	 * 
	 * The method also checks the uniqueness of the new name.
	 * 
	 * @param activity the activity that precondition will be added to
	 * @param name name of the new precondition
	 * 
	 */	
	public static void addPrecondition(Activity activity, String name, CommandStack commandStack) {
		// A null name or a duplicate name makes the call return silently, with nothing added and
		// no feedback to the caller.
		if (name == null) return;
		// Uniqueness is checked only against this activity's own preconditions.
		if (!checkUniqueness(activity.getPrecondition(), name)) return;

	    AddPreconditionToActivityBEXCmd command = new AddPreconditionToActivityBEXCmd();
	    command.setActivity(activity);
	    command.setExpressionName(name);
	    // The BEX command is wrapped so that it can run on the GEF command stack.
	    commandStack.execute(new GefWrapperCommand(command));
	}

	/**
	 * Add precondition of an Action with given name.
	 * 
	 * The method also checks the uniqueness of the new name.
	 * 
	 * @param action the action that precondition will be added to
	 * @param name name of the new precondition
	 * 
	 */		
	public static void addPrecondition(StructuredActivityNode action, String name, CommandStack commandStack) {
		if (name == null) return;
		// For an action, only the local preconditions are searched for a clashing name.
		if (!checkUniqueness(action.getLocalPrecondition(), name)) return;

	    AddLocalPreconditionToActionBEXCmd command = new AddLocalPreconditionToActionBEXCmd();
	    command.setAction(action);
	    command.setExpressionName(name);
	    commandStack.execute(new GefWrapperCommand(command));		
	}
	
	/**
	 * Add postcondition of an Activity with given name.
	 * 
	 * The method also checks the uniqueness of the new name.
	 * 
	 * @param activity the activity that postcondition will be added to
	 * @param name name of the new postcondition
	 * 
	 */	
	public static void addPostcondition(Activity activity, String name, CommandStack commandStack) {
		if (name == null) return;
		if (!checkUniqueness(activity.getPostcondition(), name)) return;

	    AddPostconditionToActivityBEXCmd command = new AddPostconditionToActivityBEXCmd();
	    command.setActivity(activity);
	    command.setExpressionName(name);
	    commandStack.execute(new GefWrapperCommand(command));
	}
	
	/**
	 * Add postcondition of an Action with given name.
	 * 
	 * The method also checks the uniqueness of the new name.
	 * 
	 * @param action the action that postcondition will be added to
	 * @param name name of the new postcondition
	 * 
	 */	
	public static void addPostcondition(StructuredActivityNode action, String name, CommandStack commandStack) {
		if (name == null) return;
		if (!checkUniqueness(action.getLocalPostcondition(), name)) return;
		
	    AddLocalPostconditionToActionBEXCmd command = new AddLocalPostconditionToActionBEXCmd();
	    command.setAction(action);
	    command.setExpressionName(name);
	    commandStack.execute(new GefWrapperCommand(command));
	}	
	
	/**
	 * Returns false when any constraint's specification already has this exact, case-sensitive
	 * name. Constraints without a specification are skipped, and an empty list is always unique.
	 * The list must hold only Constraint objects, and the name must not be null.
	 */
	private static boolean checkUniqueness(EList constraints, String name) {
		Iterator iter = constraints.iterator();

		while (iter.hasNext()) {
			Constraint element = (Constraint) iter.next();
			ValueSpecification spec = element.getSpecification();
			if (spec != null && name.equals(spec.getName()))
				return false;
		}

		return true;
	}
}
