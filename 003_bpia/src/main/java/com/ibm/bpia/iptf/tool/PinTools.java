package com.ibm.bpia.iptf.tool;

import com.ibm.bpia.iptf.utils.VisualElementFinder;
import com.ibm.bpia.iptf.utils.VisualModelSupport;
import com.ibm.btools.blm.compoundcommand.process.util.PEDomainViewObjectHelper;
import com.ibm.btools.bom.model.artifacts.Element;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.bom.model.processes.activities.InputControlPin;
import com.ibm.btools.bom.model.processes.activities.InputObjectPin;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.ObjectPin;
import com.ibm.btools.bom.model.processes.activities.OutputControlPin;
import com.ibm.btools.bom.model.processes.activities.OutputObjectPin;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.bom.model.processes.activities.Pin;
import com.ibm.btools.bom.model.processes.activities.PinSet;
import com.ibm.btools.cef.gef.model.ConnectorModel;
import com.ibm.btools.cef.model.CommonModel;
import com.ibm.btools.cef.model.CommonNodeModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * Static helpers for pins and pin sets. They work either on the BOM domain objects or on the view
 * models (ConnectorModel, CommonNodeModel) that wrap them.
 */
public class PinTools {

	/**
	 * Checks if all pins in a list are disconnected pins
	 * @param pins
	 * @return
	 */
	public static boolean allDisconnectedPins(List pins) {
		// A null list counts as not all disconnected, but an empty list returns true. Elements
		// that are not a Pin are skipped and do not affect the result.
		if(pins == null) {
			return false;
		}
		for(Object oPin : pins) {
			if(oPin instanceof Pin) {
				if(!isDisconnectedPin((Pin)oPin)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Find out if a pin is not connected.
	 * @param pin
	 * @return
	 */
	@Deprecated
	public static boolean isDisconnectedPin(Pin pin) {
		// A null pin is treated as disconnected. A pin counts as connected as soon as it has
		// either an incoming or an outgoing edge.
		if (pin == null) {
			return true;
		} else if (pin.getIncoming() == null && pin.getOutgoing() == null) {
			return true; 
		}
		return false; 
	}

	/**
	 * Returns the first disconnected pin of the given type.
	 * @param pins
	 * @param type
	 * @return
	 */
	public static com.ibm.bpia.iptf.model.Pin getDisconnectedPinOfType(List<com.ibm.bpia.iptf.model.Pin> pins, Type type) {
		// A null list gives null. Only pins whose domain object is an ObjectPin can match, so
		// control pins are never returned. Matching uses equals on the pin's own type, so a
		// subtype of the given type does not match.
		if (pins == null) {
			return null;
		}
		for (com.ibm.bpia.iptf.model.Pin p : pins) {
			EObject bomElement = p.getDomainObject();
			if (bomElement instanceof ObjectPin) {
				ObjectPin op = (ObjectPin)bomElement;
				if(op.getType().equals(type) && op.getIncoming() == null
					&& op.getOutgoing() == null) {
					return p;
				}
			}			
		}
		return null;
	}
	
	/**
	 * Returns disconnected pins from the given list and are of the given type 
	 * (Super class does not count here, it is looking for EXACT match only).
	 * @param pins
	 * @param type
	 * @return
	 */
	public static List getDisconnectedPinsOfType(List pins, Type type ) {
		// A null list gives null, while an empty list gives an empty result. Every element must be
		// a ConnectorModel or the cast throws. The returned list holds the view pins, not their
		// BOM pins.
		if (pins == null) {
			return null;
		}
		List disconPinsOfType = new ArrayList();

		for(Iterator it = pins.iterator(); it.hasNext(); ) {
			ConnectorModel pin = (ConnectorModel)it.next();
			// View pins without domain content are skipped. Only the first domain content entry is
			// treated as the BOM pin.
			if(pin.getDomainContent().size() > 0) {
				Object bomElement = pin.getDomainContent().get(0);
				if (bomElement instanceof ObjectPin) {
					if ( ((ObjectPin)bomElement).getType().equals(type) 
							&& isDisconnectedPin((Pin)bomElement)) {
						disconPinsOfType.add(pin);
					}
				}
			}
		}
		return disconPinsOfType;
	}

	/**
	 * Returns the pinSet that has this pin within
	 * @param pin : the pin to find the parent pinSet for.
	 * @return
	 */
	public static CommonNodeModel getParentPinSet(ConnectorModel pin, List pinSets) {
		if(pin == null || pinSets == null) {
			return null;
		}
		for(Iterator pinSetIt = pinSets.iterator(); pinSetIt.hasNext(); ) {
			CommonNodeModel pinSet = (CommonNodeModel)pinSetIt.next();
			// The domain object of each view pin set decides which pin lists are searched. The pin
			// is matched through its domain object, so the first view pin set whose BOM set holds
			// it wins.
			if(PEDomainViewObjectHelper.getDomainObject(pinSet) instanceof InputPinSet) {
				InputPinSet bomPinSet = (InputPinSet)PEDomainViewObjectHelper.getDomainObject(pinSet);
				// Checks if the pin is a control or object pin of this set
				if(bomPinSet.getInputControlPin().contains(PEDomainViewObjectHelper.getDomainObject(pin)) 
						|| bomPinSet.getInputObjectPin().contains(PEDomainViewObjectHelper.getDomainObject(pin))) {
					return pinSet; 
				}
			}
			if(PEDomainViewObjectHelper.getDomainObject(pinSet) instanceof OutputPinSet) {
				OutputPinSet bomPinSet = (OutputPinSet)PEDomainViewObjectHelper.getDomainObject(pinSet);
				// Checks if the pin is a control or object pin of this set
				if(bomPinSet.getOutputControlPin().contains(PEDomainViewObjectHelper.getDomainObject(pin)) 
						|| bomPinSet.getOutputObjectPin().contains(PEDomainViewObjectHelper.getDomainObject(pin))) {
					return pinSet; 
				}
			}			
		}
		return null;
	}

	/**
	 * Checks if the pin is contained in multiple pinSets 
	 * @param pin
	 * @return
	 * @throws Exception 
	 */
	public static boolean isContainedInMultiplePinSets(ConnectorModel pin) throws Exception {
		// The size check runs only when the first lookup returned non-null, so a pin with no pin
		// set gives false.
		if(PEDomainViewObjectHelper.getViewPinSetFromViewPin(pin) != null 
				&& PEDomainViewObjectHelper.getViewPinSetFromViewPin(pin).size() > 1) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the pinSet that has this pin within
	 * @param pin : the pin to find the parent pinSet for.
	 * @return
	 */
	protected PinSet getParentPinSet(Pin pin, List pinSets) {
		// Same search as the static overload, but on BOM pin sets directly. Every element of
		// pinSets must be a PinSet.
		if(pin == null || pinSets == null) {
			return null;
		}
		for(Iterator pinSetIt = pinSets.iterator(); pinSetIt.hasNext(); ) {
			PinSet pinSet = (PinSet)pinSetIt.next();
			if(pinSet instanceof InputPinSet) {
				InputPinSet inputPinSet = (InputPinSet)pinSet;
				// Checks if the pin is a control or object pin of this set
				if(inputPinSet.getInputControlPin().contains(pin) 
						|| inputPinSet.getInputObjectPin().contains(pin)) {
					return pinSet; 
				}
			}
			if(pinSet instanceof OutputPinSet) {
				OutputPinSet outputPinSet = (OutputPinSet)pinSet;
				// Checks if the pin is a control or object pin of this set
				if(outputPinSet.getOutputControlPin().contains(pin) 
						|| outputPinSet.getOutputObjectPin().contains(pin)) {
					return pinSet; 
				}
			}			
		}
		return null;
	}
	
	/**
	 * Control and object pins are kept in separate lists, and isControlPin picks the list. A
	 * negative index or a null set gives null. Pin sets of any other kind also give null.
	 */
	public static Pin getPinAtIndex(PinSet pinSet, int index, boolean isControlPin) {
		if(pinSet == null || index < 0) {
			return null;
		}
		if(pinSet instanceof InputPinSet) {
			if(isControlPin) {
				return (Pin)((InputPinSet)pinSet).getInputControlPin().get(index);
			} else {
				return (Pin)((InputPinSet)pinSet).getInputObjectPin().get(index);
			}
		} else if(pinSet instanceof OutputPinSet) {
			if(isControlPin) {
				return (Pin)((OutputPinSet)pinSet).getOutputControlPin().get(index);
			} else {
				return (Pin)((OutputPinSet)pinSet).getOutputObjectPin().get(index);			
			}
		}
		return null;
	}
	
	/**
	 * The pin's own kind picks the list to search. An input pin looked up in an output set
	 * therefore returns -1, as does a pin not in its list. Returns the first index whose element
	 * equals the pin.
	 */
	public static int getPinIndex(Pin pin, PinSet pinSet) {
		if(pin == null || pinSet == null) {
			return -1;
		}
		if(pinSet instanceof InputPinSet) {
			InputPinSet inputPinSet = (InputPinSet)pinSet;
			if(pin instanceof InputControlPin) {
				for(int i = 0; i < inputPinSet.getInputControlPin().size(); i++) {
					if(((Pin)inputPinSet.getInputControlPin().get(i)).equals(pin)) {
						return i;
					}
				}
			} else if(pin instanceof InputObjectPin) {
				for(int i = 0; i < inputPinSet.getInputObjectPin().size(); i++) {
					if(((Pin)inputPinSet.getInputObjectPin().get(i)).equals(pin)) {
						return i;
					}
				}			
			}
		}
		if(pinSet instanceof OutputPinSet) {
			OutputPinSet outputPinSet = (OutputPinSet)pinSet;
			if(pin instanceof OutputControlPin) {
				for(int i = 0; i < outputPinSet.getOutputControlPin().size(); i++) {
					if(((Pin)outputPinSet.getOutputControlPin().get(i)).equals(pin)) {
						return i;
					}
				}			
				return -1;
			} else if(pin instanceof OutputObjectPin) {
				for(int i = 0; i < outputPinSet.getOutputObjectPin().size(); i++) {
					if(((Pin)outputPinSet.getOutputObjectPin().get(i)).equals(pin)) {
						return i;
					}
				}			
				return -1;
			}
		} 
		return -1;
	}	

	/**
	 * Returns the VisualPin of all the connected pins in the PinSet under the context of modelSupport.
	 * @param pinSet : The pinSet to find the connected pins for.
	 * @return : A list of connected pins in VisualPin.
	 */
	public static List getConnectedVisualPins(VisualModelSupport modelSupport, CommonNodeModel pinSet, Type forbiddenPinType) {
		// Only pins with a visual element in the process model of modelSupport are returned. BOM
		// pins without one are left out, so the result can be shorter than the connected pin list.
		List connectedBomPins = getConnectedPins(pinSet, forbiddenPinType);
		List connectedVisualPins = new ArrayList();
		
		for(Iterator it = connectedBomPins.iterator(); it.hasNext();) {
			Object bomPin = it.next();
			if(bomPin instanceof Element) {
				CommonModel visualPin = VisualElementFinder.findVisualElement((Element)bomPin, modelSupport.getProcessModel());
				if(visualPin != null) {
					connectedVisualPins.add(visualPin);
				}
			}
		}
		return connectedVisualPins;
	}
	
	/**
	 * Return connected pins for the pinset.
	 * @param pinSet
	 * @param forbiddenPinType: The pin type that should not be included in the returned list
	 * @return
	 */
	public static List getConnectedPins(CommonNodeModel pinSet, Type forbiddenPinType) {
		// Control pins are always kept. Only object pins whose type equals forbiddenPinType are
		// left out.
		List connectedPins = getConnectedPins(pinSet);
		List connectedPinsNotOfType = new ArrayList();
		for(Iterator it = connectedPins.iterator(); it.hasNext(); ) {
			Pin pin = (Pin)it.next();
			if(pin instanceof ObjectPin && ((ObjectPin)pin).getType().equals(forbiddenPinType)) {
				continue;
			}
			connectedPinsNotOfType.add(pin);
		}
		return connectedPinsNotOfType;
	}
	
	/**
	 * Get connected pins from a pinset view element
	 * @param pinSet
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public  static List getConnectedPins(CommonNodeModel pinSet) {
		// Null for a null pin set. Empty when there is no domain content or when the first domain
		// object is neither an input nor an output pin set.
		if (pinSet == null) {
			return null;
		}
		List connectedPins = new ArrayList();

		if (pinSet.getDomainContent() != null
				&& pinSet.getDomainContent().size() > 0) {
			// Only the first domain content entry is treated as the BOM pin set. Object pins come
			// before control pins in the result.
			if (pinSet.getDomainContent().get(0) instanceof InputPinSet) {
				if(((InputPinSet) pinSet.getDomainContent().get(0))
						.getInputObjectPin() != null) {
					for (Iterator inputObjectPinsIt = (((InputPinSet)pinSet.getDomainContent().get(0)).getInputObjectPin()).iterator(); inputObjectPinsIt.hasNext(); ) {
						InputObjectPin inputObjectPin = (InputObjectPin)inputObjectPinsIt.next();
						// Object pins count as connected with an edge in either direction.
						if (inputObjectPin.getIncoming() != null 
								|| inputObjectPin.getOutgoing() != null) {
							connectedPins.add(inputObjectPin);
						}
					}
				}
				if(((InputPinSet) pinSet.getDomainContent().get(0))
						.getInputControlPin() != null) {
					for (Iterator inputControlPinsIt = (((InputPinSet)pinSet.getDomainContent().get(0)).getInputControlPin()).iterator(); inputControlPinsIt.hasNext(); ) {
						InputControlPin inputControlPin = (InputControlPin)inputControlPinsIt.next();
						// Input control pins count only by an incoming edge, while output control
						// pins count only by an outgoing one.
						if (inputControlPin.getIncoming() != null) {
							connectedPins.add(inputControlPin);
						}
					}
					return connectedPins;
				}
			} else {
				if (pinSet.getDomainContent().get(0) instanceof OutputPinSet
						&& ((OutputPinSet) pinSet.getDomainContent().get(0)).getOutputObjectPin() != null) {
					if(((OutputPinSet) pinSet.getDomainContent().get(0))
							.getOutputObjectPin() != null) {
						for (Iterator outputObjectPinsIt = (((OutputPinSet)pinSet
								.getDomainContent().get(0)).getOutputObjectPin()).iterator(); outputObjectPinsIt
								.hasNext();) {
							OutputObjectPin outputObjectPin = (OutputObjectPin) outputObjectPinsIt
									.next();
							if (outputObjectPin.getOutgoing() != null
									|| outputObjectPin.getIncoming() != null) {
								connectedPins.add(outputObjectPin);
							}
						}
					}
					if(((OutputPinSet) pinSet.getDomainContent().get(0))
							.getOutputControlPin() != null) {					
						for (Iterator outputControlPinsIt = (((OutputPinSet) pinSet.getDomainContent().get(0)).getOutputControlPin()).iterator(); outputControlPinsIt.hasNext(); ) {
							OutputControlPin outputControlPin = (OutputControlPin) outputControlPinsIt.next();
							if (outputControlPin.getOutgoing() != null) {
								connectedPins.add(outputControlPin);
							}
						}
					}
					return connectedPins;
				}
			}
		}
		return connectedPins;
	}	
}
