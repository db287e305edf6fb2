package com.ibm.bpia.iptf.model;

import com.ibm.bpia.iptf.utils.VisualModelSupport;
import com.ibm.bpia.util.Logging;
import com.ibm.btools.blm.compoundcommand.pe.pin.assign.AssignBusItemToPinPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.pin.unassign.UnassignBusItemFromPinPeCmd;
import com.ibm.btools.blm.compoundcommand.process.util.PEDomainViewObjectHelper;
import com.ibm.btools.bom.model.artifacts.State;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.bom.model.processes.activities.ControlPin;
import com.ibm.btools.bom.model.processes.activities.InputControlPin;
import com.ibm.btools.bom.model.processes.activities.InputObjectPin;
import com.ibm.btools.bom.model.processes.activities.ObjectPin;
import com.ibm.btools.bom.model.processes.activities.OutputControlPin;
import com.ibm.btools.bom.model.processes.activities.OutputObjectPin;
import com.ibm.btools.cef.command.GefWrapperCommand;
import com.ibm.btools.cef.gef.model.ConnectorModel;
import com.ibm.btools.cef.model.CommonContainerModel;
import com.ibm.btools.cef.model.CommonLinkModel;
import com.ibm.btools.cef.model.CommonNodeModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * Wraps one pin view model; direction, kind and type are looked up from its domain object on each
 * call, so they follow the current view model.
 */
public class Pin extends ConnectableElement {
	/**
	 * API to manipulate pin nodes.
	 * <ul>
	 * <li><code>getCommonModel()</code>Return original CEF model of the pin</li>
	 * <li><code>getInputLinks()</code>Return all input links of the pin</li>
	 * <li><code>getOutputLinks()</code>Return all output links of the pin</li>
	 * <li><code>getName()</code>Return the name of the pin</li>
	 * <li><code>getParentNode()</code>Return the parent node of the pin</li>
	 * <li><code>getPinPosition()</code>Return the position of the pin in the parent node</li>
	 * <li><code>getPinSet()</code>Return the pin sets that contain the pin</li>
	 * <li><code>isInputPin()</code>Return true if this is an input pin</li>
	 * <li><code>isControlPin()</code>Return true if this is a control pin</li>
	 * <li><code>isObjectPin()</code>Return true if this is an object pin</li>
	 * <li><code>isControlInputPin()</code>Return true if it is a control input pin</li>
	 * <li><code>isControlOutputPin()</code>Return true if it is a control output pin</li>
	 * <li><code>getType()</code>Return the type of the pin</li>
	 * <li><code>setType(Type type)</code>Set the type of the pin</li>
	 * <li><code>setType(Type type, Collection states)</code>Set the type and state to the pin</li>
	 * <li><code>isConnected()</code>Return true if the pin is connected to a link</li>
	 * </ul>
	 */
	 
	protected CommonNodeModel pin; 

	/**
	 * Construct a Pin
	 * @param pin
	 */
	public Pin(VisualModelSupport ms, CommonNodeModel pin) {
		super(ms, (CommonNodeModel)pin);
		// Keeps a typed copy of the model passed to the superclass; setType reassigns both fields
		// together so they always point at the same view model.
		this.pin = pin;
	}

	/**
	 * Return original CEF model of the pin
	 * @return the CommonNodeModel
	 */
	public CommonNodeModel getCommonModel() {
		return pin;
	}

	/**
	 * Return input link of the pin
	 * @return A List of Links
	 */
	public List<Link> getInputLinks() {
		List<Link> result = new ArrayList<Link>();
		// Assumes the pin's view model is a ConnectorModel; any other model throws
		// ClassCastException. A new list is built on each call, so changing it does not change the
		// model.
		List<CommonLinkModel> list = ((ConnectorModel) pin).getInputsWithConnector();
		for (CommonLinkModel commonLinkModel : list) {
			result.add(ms.wrapCommonLink(commonLinkModel));
		}
		return result;
	}

	/**
	 * Return output links of the pin
	 * @return A List of Links
	 */
	public List<Link> getOutputLinks() {
		List<Link> result = new ArrayList<Link>();
		List<CommonLinkModel> list = ((ConnectorModel) pin).getOutputsWithConnector();
		for (CommonLinkModel commonLinkModel : list) {
			result.add(ms.wrapCommonLink(commonLinkModel));
		}
		return result;		
	}

	/**
	 * Return the position of the pin in parent node
	 * @return the position
	 */
	public int getPinPosition() {
		// The position is the index among pins of the same direction, e.g. the second input pin
		// returns 1; anything not recognised as an output pin is looked up among input pins.
		EObject parent = pin.eContainer();
		assert (parent instanceof CommonContainerModel): "eContainer of Pin not a CommonContainerModel"; //$NON-NLS-1$
		CommonContainerModel ccm = (CommonContainerModel) parent;
		List<Pin> pins;
		if (isOutputPin()) {
			pins = ms.getOutputPins(ccm);
		} else {
			pins = ms.getInputPins(ccm);
		}
		for (int i=0;i<pins.size();i++) {
			// Compares by reference against the wrapped view model, so a pin wrapping a replaced
			// view model is not found.
			if (pin==pins.get(i).getCommonModel()) return i;
		}
		// When the pin is missing, it is traced, the assert fails if assertions are enabled, and
		// otherwise -1 is returned, which callers must check.
		Node node = (Node) ms.wrapCommonNode(ccm);
		Logging.trace(0,"cannot find pin " + this.getName() + "in node " + node.getName());
		assert false: "cannot find pin " + getName() + "in node " + node.getName(); //$NON-NLS-1$ //$NON-NLS-2$
		return -1;
	}

	/**
	 * Returns a list of pin sets that contain that pin
	 * @return a list of PinSets
	 */
	public List<PinSet> getPinSet() {
		List<PinSet> pinSetList = new ArrayList<>();
		EObject parent = pin.eContainer();
		assert (parent instanceof CommonContainerModel ): "eContainer of Pin not a CommonContainerModel"; //$NON-NLS-1$
		CommonContainerModel ccm = (CommonContainerModel) parent;
		// A pin that is not an input pin, including one with no domain object, is searched among
		// the output sets. The match uses Pin.equals, and a pin may belong to several sets or to
		// none.
		if (isInputPin()) {
			List<PinSet> pinSets = ms.getPinSets(ccm, "input_set");
			for (PinSet pinSet: pinSets) {
				List<Pin> inputPinList = pinSet.getPins(); 
				if (inputPinList.contains(this)) {
					// found
					pinSetList.add(pinSet);
				}
			}
		} else {
			List<PinSet> pinSets = ms.getPinSets(ccm, "output_set");
			for (PinSet pinSet: pinSets) {
				List<Pin> outputPinList = pinSet.getPins(); 
				if (outputPinList.contains(this)) {
					// found
					pinSetList.add(pinSet);
				}
			}
		}
		return pinSetList;
	}

	/**
	 * Return the parent node of the pin
	 * @return the parent node
	 */
	public Node getParentNode() {
		EObject parent = pin.eContainer();
		// There is no container check here; a parent that is not a CommonContainerModel throws
		// ClassCastException.
		return (Node) ms.wrapCommonNode((CommonContainerModel)parent);
	}

	/**
	 * Return true if this is an input pin
	 * @return true if this is an input pin
	 */
	public boolean isInputPin() {
		EObject domainObject = PEDomainViewObjectHelper.getDomainObject(pin);
		// Without a domain object, both isInputPin and isOutputPin return false.
		return (domainObject instanceof InputControlPin || domainObject instanceof InputObjectPin);
	}

	/**
	 * Return true if this is an output pin
	 * @return true if this is an output pin
	 */
	public boolean isOutputPin() {
		EObject domainObject = PEDomainViewObjectHelper.getDomainObject(pin);
		return (domainObject instanceof OutputControlPin || domainObject instanceof OutputObjectPin);
	}
	
	/**
	 * Return true if this is a control pin
	 * @return true if this is a control pin
	 */
	public boolean isControlPin() {
		EObject domainObject = PEDomainViewObjectHelper.getDomainObject(pin);
		return domainObject instanceof ControlPin;
	}
	
	/**
	 * Return true if this is an object pin
	 * @return true if this is an object pin
	 */
	public boolean isObjectPin() {
		EObject domainObject = PEDomainViewObjectHelper.getDomainObject(pin);
		return domainObject instanceof ObjectPin;
	}

	/**
	 * Return true if this is a control input pin
	 * @return true if this is a control input pin
	 */
	public boolean isControlInputPin() {
		EObject domainObject = PEDomainViewObjectHelper.getDomainObject(pin);
		return domainObject instanceof InputControlPin;
	}
	
	/**
	 * Return true if this is a control output pin
	 * @return true if this is a control output pin
	 */
	public boolean isControlOutputPin() {
		EObject domainObject = PEDomainViewObjectHelper.getDomainObject(pin);
		return domainObject instanceof OutputControlPin;
	}
	
	/**
	 * Return true if this is an object input pin
	 * @return true if this is an object input pin
	 */
	public boolean isObjectInputPin() {
		EObject domainObject = PEDomainViewObjectHelper.getDomainObject(pin);
		return domainObject instanceof InputObjectPin;
	}
	
	/**
	 * Return true if this is an object output pin
	 * @return true if this is an object output pin
	 */
	public boolean isObjectOutputPin() {
		EObject domainObject = PEDomainViewObjectHelper.getDomainObject(pin);
		return domainObject instanceof OutputObjectPin;
	}	
	
	/**
	 * Return the type of the pin
	 * @return the type of the pin (null if untyped)
	 */
	public Type getType() {
		EObject domainObject = PEDomainViewObjectHelper.getDomainObject(pin);
		// Control pins and pins without a domain object have no type, so null is returned.
		if (domainObject instanceof ObjectPin == false) {
			return null;
		}
		ObjectPin pin = (ObjectPin)domainObject;
		return pin.getType ();
	}

	/**
	 * Set the type of the pin
	 * @param type The type to be set
	 */
	public void setType(Type type) {
		setType(type, null);
	}

	/**
	 * Set the type of the pin
	 * @param type The type to be set for the pin
	 * @param states the states to be set for the pin
	 */
	public void setType(Type type, Collection<State> states) {
		// Unassigning replaces the pin's view model, so both fields are pointed at the new one;
		// otherwise later calls would act on the discarded node.
		if (type == null) {
			UnassignBusItemFromPinPeCmd cmd = 
				ms.getPeCmdFactory().buildUnassignBusItemFromPinPeCmd(pin);
			ms.getCommandStack().execute(new GefWrapperCommand(cmd));
			this.model = this.pin = (CommonNodeModel) cmd.getNewViewModel();
			Collection affectedObjects = cmd.getAffectedObjects();
			Logging.trace(5,"setType(): affected objects" + affectedObjects);
		} else {
			
			// Each state runs its own assign command, and the next iteration builds from the view
			// model left by the previous one, since pin is reassigned inside the loop.
			if (states != null && states.size() != 0){
				if (states.size()>1) System.err.println("CURRENTLY ONLY ONE STATE IS SUPPORTED, THIS MAY GO WRONG!");
				for (State state : states) {	
					AssignBusItemToPinPeCmd cmd = 
						ms.getPeCmdFactory().buildAssignBusItemToPinPeCmd(pin);
					cmd.setBusinessItem(type);
					cmd.setState(state);
					ms.getCommandStack().execute(new GefWrapperCommand(cmd));
					this.model = this.pin = (CommonNodeModel) cmd.getNewViewModel();
				}
			} else {			
				// A null or empty states collection assigns the type without a state.
				AssignBusItemToPinPeCmd cmd = 
					ms.getPeCmdFactory().buildAssignBusItemToPinPeCmd(pin);
				cmd.setBusinessItem(type);
				ms.getCommandStack().execute(new GefWrapperCommand(cmd));
				this.model = this.pin = (CommonNodeModel) cmd.getNewViewModel();
				Collection affectedObjects = cmd.getAffectedObjects();
				System.err.println(affectedObjects);
			}
		}
	}
	
	/**
	 * Return true if the pin is connected to a link
	 * @return true if the pin is connected to a link
	 */
	public boolean isConnected() {
		EObject domainObject = PEDomainViewObjectHelper.getDomainObject(pin);
		// A domain object that is not a BOM pin throws ClassCastException.
		com.ibm.btools.bom.model.processes.activities.Pin pin = (com.ibm.btools.bom.model.processes.activities.Pin) domainObject;
		// A missing BOM pin is logged and reported as connected, so callers treat it as in use.
		if (pin == null) {
			Logging.error(0,"Cannot find BOM pin corresponding to visual pin");
			return true;
		}
		// Having either an incoming or an outgoing edge counts as connected; only when both are
		// null is false returned.
		if (pin.getIncoming()==null && pin.getOutgoing() ==null) {
			return false;
		} else {
			return true;
		}
	}

}
