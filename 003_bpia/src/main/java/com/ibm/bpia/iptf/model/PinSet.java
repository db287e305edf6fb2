package com.ibm.bpia.iptf.model;

import com.ibm.bpia.iptf.utils.VisualModelSupport;
import com.ibm.btools.blm.compoundcommand.pe.pinset.update.AssociatePinsWithPinSetsPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.pinset.update.DisassociatePinsFromPinSetsPeCmd;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.cef.command.GefWrapperCommand;
import com.ibm.btools.cef.model.CommonContainerModel;
import com.ibm.btools.cef.model.CommonNodeModel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * <p>API to manipulate pin set (a set of input/output pins) 
 * to a activity node.</p>
 * 
 * <ul>
 * <li><code>getCommonModel()</code> return visual model of Pin Set</li>
 * <li><code>getParentNode()</code> return parent node of Pin Set</li>
 * <li><code>getPins()</code> return pins contained in the Pin Set</li>
 * <li><code>addPin(pin)</code> add a pin to the Pin Set</li>
 * <li><code>removePin(pin)</code> remove a pin from the Pin Set</li>
 * </ul>
 */
public class PinSet extends Element {
	/**
	 * Typed copy of the view model passed to the superclass.
	 */
	protected CommonNodeModel pinset;
	
	/**
	 * Construct an instance of PinSet
	 * @param pinset
	 */
	public PinSet(VisualModelSupport ms, CommonNodeModel pinset) {
		super(ms, pinset);
		this.pinset = pinset;
	}
	
	/**
	 * Return visual model of Pin Set
	 */
	public CommonNodeModel getCommonModel() {
		return pinset;
	}
	
	/**
	 * Return parent node of Pin Set
	 */
	public Node getParentNode() {
		EObject parent = pinset.eContainer();
		assert (parent instanceof CommonContainerModel): "eContainer of PinSet not a CommonContainerModel"; //$NON-NLS-1$
		return (Node) ms.wrapCommonNode((CommonContainerModel)parent);
	}
	
	/**
	 * Return pins contained in the Pin Set
	 * @return pins contained in the Pin Set
	 */
	public List<Pin> getPins() {
		List<Pin> result = new ArrayList<Pin>();
		PinSet pinsetElem = (PinSet) this; 
		com.ibm.btools.bom.model.processes.activities.PinSet pinSet = (com.ibm.btools.bom.model.processes.activities.PinSet) pinsetElem.getDomainObject();
		List<com.ibm.btools.bom.model.processes.activities.Pin> list = new ArrayList<com.ibm.btools.bom.model.processes.activities.Pin>();
		EObject parent = pinset.eContainer();
		assert (parent instanceof CommonContainerModel ): "eContainer of PinSet not a CommonContainerModel"; //$NON-NLS-1$
		Node parentNode = (Node) ms.wrapCommonNode((CommonContainerModel) parent);;
		// Membership comes from the domain pin set, but the result is built from the parent node's
		// pins of the same direction. The result follows the parent's pin order, and it leaves out
		// domain pins that have no view pin on the parent.
		if (pinSet instanceof InputPinSet) {
			// Control pins and object pins are merged only for the contains test, so their order
			// here does not affect the result.
			list.addAll(((InputPinSet)pinSet).getInputControlPin());
			list.addAll(((InputPinSet)pinSet).getInputObjectPin());
			List<Pin> list1 = parentNode.getInputPins();
			for (Pin pin : list1) {
				if (list.contains(pin.getDomainObject())){
					result.add(pin);
				}
			}
			return result;
		} else if (pinSet instanceof OutputPinSet) {
			list.addAll(((OutputPinSet)pinSet).getOutputControlPin());
			list.addAll(((OutputPinSet)pinSet).getOutputObjectPin());			
			List<Pin> list1 = parentNode.getOutputPins();
			for (Pin pin : list1) {
				if (list.contains(pin.getDomainObject())){
					result.add(pin);
				}
			}
			return result;
		}
		// A domain set that is neither an input nor an output pin set yields an empty list.
		return result;
	}

	/**
	 *  Add a pin to the pin set
	 * @param pin The pin to be added
	 */
	public void addPin(Pin pin) {
		// The command takes lists of pins and sets, so one-element lists tie this single pin to
		// this single set; it runs on the command stack like other edits.
		List<CommonNodeModel> pins = new ArrayList<CommonNodeModel>();
		pins.add(pin.getCommonModel());
		List<CommonNodeModel> pinsets = new ArrayList<CommonNodeModel>();
		pinsets.add(pinset);
		AssociatePinsWithPinSetsPeCmd cmd = ms.getPeCmdFactory().buildAssociatePinsWithPinSetsPeCmd(pins, pinsets);
		ms.getCommandStack().execute(new GefWrapperCommand(cmd));
	}
	
	/**
	 * Remove a pin from the pin set. May leave the pinset empty. 
	 * @param pin The pin to be removed
	 */
	public void removePin(Pin pin) {
		// One-element lists, as in addPin, so only this pin is detached, and only from this set.
		List<CommonNodeModel> pins = new ArrayList<CommonNodeModel>();
		pins.add(pin.getCommonModel());
		List<CommonNodeModel> pinsets = new ArrayList<CommonNodeModel>();
		pinsets.add(pinset);
		DisassociatePinsFromPinSetsPeCmd cmd = 
			ms.getPeCmdFactory().buildDisassociatePinsFromPinSetsPeCmd(pins, pinsets);
		ms.getCommandStack().execute(new GefWrapperCommand(cmd));
	}

	
}
