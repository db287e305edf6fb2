/*
 * Wraps a start, merge, fork, decision, multi-choice decision or end node held in a
 * CommonContainerModel. It exposes the node's domain name and, for start and termination nodes,
 * their link to pin sets. Renaming goes through an attributes-view action on the editor's command
 * stack. Entry points and outcomes are applied by executing BOM commands directly, after a
 * canExecute check. Static helpers classify any Element by its common model.
 */
package com.ibm.bpia.iptf.model;

import com.ibm.bpia.iptf.utils.VisualModelSupport;
import com.ibm.btools.blm.ui.attributesview.action.general.UpdateNameAction;
import com.ibm.btools.bom.command.processes.activities.UpdateInitialNodeBOMCmd;
import com.ibm.btools.bom.command.processes.activities.UpdateTerminationNodeBOMCmd;
import com.ibm.btools.bom.model.artifacts.NamedElement;
import com.ibm.btools.bom.model.processes.activities.InitialNode;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.bom.model.processes.activities.TerminationNode;
import com.ibm.btools.cef.gef.commands.BtCommandStackWrapper;
import com.ibm.btools.cef.model.CommonContainerModel;

import org.eclipse.emf.ecore.EObject;

public class ControlNode extends ConnectableElement {
    /**
     * Same object as the inherited model, kept with its container type so getCommonModel can
     * return it without a cast.
     */
    protected final CommonContainerModel container;

    /**
     * Create the class using the containing common model and the visual
     * modelling support element.  If the given container does not actually
     * reference a start/merge/fork/decision/multichoice_decision/end node, then
     * the results are undefined.
     *
     * @param ms the model support module.
     * @param container the container common model.
     **/
    public ControlNode(VisualModelSupport ms, CommonContainerModel container) {
	super(ms, container);
	this.container = container;
    }

    public CommonContainerModel getCommonModel() {
	return container;
    }

    public String getName() {
	EObject eobj = getDomainObject();
        // Unlike Element.getName, there is no instanceof check, so a domain object that is not a
        // NamedElement raises ClassCastException rather than returning null.
        return ((NamedElement)eobj).getName();
    }

    public void setName(String name) {
	UpdateNameAction action = new UpdateNameAction((BtCommandStackWrapper)ms.getCommandStack());
	action.setModelObject(getDomainObject());
	action.setBody(name);
	action.run();
    }

    public void addEntryPoint(PinSet pinSet) {
	// The assertion only fires when assertions are enabled. Otherwise a non-start node fails at
	// the InitialNode cast below.
	assert (VisualModelSupport.isStartNode(model)) :
	    "setEntryPoint invoked on a non start node";
	UpdateInitialNodeBOMCmd command = new UpdateInitialNodeBOMCmd((InitialNode)getDomainObject());
	command.addEntryPoint((InputPinSet)pinSet.getDomainObject());
	// When canExecute is false, nothing is applied and the caller gets an IllegalStateException.
	if (!command.canExecute())
	    throw new IllegalStateException("cannot execute UpdateInitialNodeBOMCmd");
	// The command is executed directly, not through ms.getCommandStack() as setName does.
	command.execute();
    }

    /**
     * Sets the outcome of this termination node.
     **/
    public void setOutcome(PinSet pinSet) {
	// The domain object must be a TerminationNode; with assertions disabled, a wrong node fails at
	// the cast below.
	assert (VisualModelSupport.isStopNode(model)) :
	    "setEntryPoint invoked on a non termination node";
	UpdateTerminationNodeBOMCmd command = new UpdateTerminationNodeBOMCmd((TerminationNode)getDomainObject());
	command.setOutcome((OutputPinSet)pinSet.getDomainObject());
	if (!command.canExecute())
	    throw new IllegalStateException("cannot execute UpdateTerminationNodeBOMCmd");
	command.execute();
    }

    public String toString() {
        // Prints the location's own toString, not the signed format used by ConnectableElement.
        return "ControlNode: " + getName() + "@" + getLocation();
    }

    public static boolean isStartNode(Element node) {
	return VisualModelSupport.isStartNode(node.getCommonModel());
    }

    public static boolean isEndNode(Element node) {
	return VisualModelSupport.isEndNode(node.getCommonModel());
    }

    public static boolean isStopNode(Element node) {
	return VisualModelSupport.isStopNode(node.getCommonModel());
    }
}
