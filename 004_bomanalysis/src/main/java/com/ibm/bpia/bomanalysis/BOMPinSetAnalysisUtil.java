/*
 * Checks the pin sets of actions in a process model for several properties: whether their pins are
 * wired, whether a pin sits in no pin set or in several, whether a pin set links as a group to
 * exactly one pin set on the other side, and what multiplicities its object pins declare.
 * Process-level checks walk the direct node contents and hand each node to node-level checks,
 * which look at each pin in turn. Pin-set membership comes from findPinSetContainingPin, which
 * sorts candidate sets through orderPinSets using countConnectedPins and countAllPins. Every
 * method is static and keeps no state between calls. Unset bounds count as one in the multiplicity
 * test but are left out of the multiplicity text.
 */
package com.ibm.bpia.bomanalysis;

import com.ibm.btools.bom.model.artifacts.LiteralInteger;
import com.ibm.btools.bom.model.artifacts.ValueSpecification;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.ConnectableNode;
import com.ibm.btools.bom.model.processes.activities.ControlNode;
import com.ibm.btools.bom.model.processes.activities.InputControlPin;
import com.ibm.btools.bom.model.processes.activities.InputObjectPin;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.InputValuePin;
import com.ibm.btools.bom.model.processes.activities.LoopNode;
import com.ibm.btools.bom.model.processes.activities.ObjectPin;
import com.ibm.btools.bom.model.processes.activities.OutputControlPin;
import com.ibm.btools.bom.model.processes.activities.OutputObjectPin;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.bom.model.processes.activities.Pin;
import com.ibm.btools.bom.model.processes.activities.PinSet;
import com.ibm.btools.bom.model.processes.activities.RetrieveArtifactPin;
import com.ibm.btools.bom.model.processes.activities.StoreArtifactPin;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class BOMPinSetAnalysisUtil {
	
	
	/**
	 * Returns true for any node that is not an Action, and for an action with no pin sets. Only
	 * pins listed in some pin set are checked, so a pin that belongs to no set never makes this
	 * false. The loop stops at the first pin set that has an unconnected pin.
	 */
	public static boolean allPinsAreConnected(ActivityNode node) {
		
		boolean areConnected = true;
		
		if (node instanceof Action) {
			
			Action action = (Action) node;
			
			List pinSets = new ArrayList();
			pinSets.addAll(action.getInputPinSet());
			pinSets.addAll(action.getOutputPinSet());
			
			for (int i = 0; i < pinSets.size() && areConnected; i++) {
				PinSet pinSet = (PinSet) pinSets.get(i);
				boolean connected = allPinsAreConnected(pinSet);
				if (!connected) areConnected = false;
			}
		}
		
		return areConnected;
	}
	
	/**
	 * A null pin set, or one that is neither an input nor an output set, yields an empty pin list
	 * and so returns true.
	 */
	public static boolean allPinsAreConnected(PinSet pinset) {
		
		boolean areConnected = true;
		
		List pins = new ArrayList();
		if (pinset != null) {
			if (pinset instanceof InputPinSet) {
				InputPinSet inputPinset = (InputPinSet) pinset;
				pins.addAll(inputPinset.getInputControlPin());
				pins.addAll(inputPinset.getInputObjectPin());
			} else if (pinset instanceof OutputPinSet) {
				OutputPinSet outputPinset = (OutputPinSet) pinset;
				pins.addAll(outputPinset.getOutputControlPin());
				pins.addAll(outputPinset.getOutputObjectPin());
			}
		}
		
		for (int i = 0; i < pins.size() && areConnected; i++) {
			Pin pin = (Pin) pins.get(i);
			boolean isConnected = isPinConnected(pin);
			if (!isConnected) areConnected = false;
		}
		
		return areConnected;
	}

	/**
	 * Mirror of allPinsAreConnected: an empty or null pin set returns false, and the loop stops at
	 * the first connected pin.
	 */
	public static boolean somePinsAreConnected(PinSet pinset) {
		
		boolean areConnected = false;
		
		List pins = new ArrayList();
		if (pinset != null) {
			if (pinset instanceof InputPinSet) {
				InputPinSet inputPinset = (InputPinSet) pinset;
				pins.addAll(inputPinset.getInputControlPin());
				pins.addAll(inputPinset.getInputObjectPin());
			} else if (pinset instanceof OutputPinSet) {
				OutputPinSet outputPinset = (OutputPinSet) pinset;
				pins.addAll(outputPinset.getOutputControlPin());
				pins.addAll(outputPinset.getOutputObjectPin());
			}
		}
		
		for (int i = 0; i < pins.size() && !areConnected; i++) {
			Pin pin = (Pin) pins.get(i);
			boolean isConnected = isPinConnected(pin);
			if (isConnected) areConnected = true;
		}
		
		return areConnected;
	}
	
	/**
	 * Value pins and retrieve-artifact pins on the input side, and store-artifact pins on the
	 * output side, count as connected whatever their edges. Any other pin needs an edge whose far
	 * end is set. A pin of none of the four kinds returns false.
	 */
	public static boolean isPinConnected(Pin pin) {
		
		boolean isConnected = false;
		
		if (pin instanceof InputControlPin || pin instanceof InputObjectPin) {
			if (pin instanceof InputValuePin || pin instanceof RetrieveArtifactPin) {
				isConnected = true;
			} else {
				if (pin.getIncoming() != null &&
				    pin.getIncoming().getSource() != null) isConnected = true;
			}
		} else if (pin instanceof OutputControlPin || pin instanceof OutputObjectPin) {
			if (pin instanceof StoreArtifactPin) {
				isConnected = true;
			} else {
				if (pin.getOutgoing() != null &&
				    pin.getOutgoing().getTarget() != null) isConnected = true;
			}
		}
		
		return isConnected;
	}
	
	
	/**
	 * Only local processes and loop nodes are scanned; any other structured node returns false.
	 * Only the direct node contents are visited, not nodes nested inside them, and the scan stops
	 * at the first action with a shared pin.
	 */
	public static boolean containsOverlappingPinSets(StructuredActivityNode process) {
		
		boolean overlappingPinSets = false;
		
		if (BOMGeneralSupportUtil.isLocalProcess(process) ||
			process instanceof LoopNode) {
		
			List nodes = process.getNodeContents();
			
			for (int i = 0; i < nodes.size() && !overlappingPinSets; i++) {
				ActivityNode node = (ActivityNode) nodes.get(i);
				boolean overlaps = hasOverlappingPinSets(node);
				if (overlaps) overlappingPinSets = true;
			}
		}
		
		return overlappingPinSets;
	}
	
	/**
	 * Pins are taken from the action itself rather than from its pin sets, so a pin listed in two
	 * or more sets shows up as more than one match in findPinSetContainingPin.
	 */
	public static boolean hasOverlappingPinSets(ActivityNode node) {

		boolean overlappingPinSets = false;
		
		if (node instanceof Action) {
			
			Action action = (Action)node;
			
			List pins = new ArrayList();
			pins.addAll(action.getInputControlPin());
			pins.addAll(action.getInputObjectPin());
			pins.addAll(action.getOutputControlPin());
			pins.addAll(action.getOutputObjectPin());
			
			for (int i = 0; i < pins.size() && !overlappingPinSets; i++) {
				Pin pin = (Pin) pins.get(i);
				List containedIn = findPinSetContainingPin(pin);
				if (containedIn.size() > 1) overlappingPinSets = true;
			}
		}
		
		return overlappingPinSets;
	}
	
	public static boolean containsPinsInNoPinSet(StructuredActivityNode process) {
		
		boolean pinsInNoPinSet = false;
		
		if (BOMGeneralSupportUtil.isLocalProcess(process) ||
			process instanceof LoopNode) {
		
			List nodes = process.getNodeContents();
			
			for (int i = 0; i < nodes.size() && !pinsInNoPinSet; i++) {
				ActivityNode node = (ActivityNode) nodes.get(i);
				boolean nopinset = hasPinsInNoPinSet(node);
				if (nopinset) pinsInNoPinSet = true;
			}
		}
		
		return pinsInNoPinSet;
	}
	
	/**
	 * Same walk as hasOverlappingPinSets, but flags a pin that no pin set of its action lists,
	 * which shows up as an empty match list.
	 */
	public static boolean hasPinsInNoPinSet(ActivityNode node) {

		boolean pinsInNoPinSet = false;
		
		if (node instanceof Action) {
			
			Action action = (Action)node;
			
			List pins = new ArrayList();
			pins.addAll(action.getInputControlPin());
			pins.addAll(action.getInputObjectPin());
			pins.addAll(action.getOutputControlPin());
			pins.addAll(action.getOutputObjectPin());
			
			for (int i = 0; i < pins.size() && !pinsInNoPinSet; i++) {
				Pin pin = (Pin) pins.get(i);
				List containedIn = findPinSetContainingPin(pin);
				if (containedIn.size() == 0) pinsInNoPinSet = true;
			}
		}
		
		return pinsInNoPinSet;
	}
	
	/**
	 * True when every wired pin of the set leads to pins that each belong to exactly one pin set,
	 * and all of them belong to the same set; edges to control nodes are also allowed. For
	 * example, input pins A and B whose sources both sit only in output set S give true, while B's
	 * source in set T gives false. An empty set, or one of neither kind, stays true.
	 */
	public static boolean pinsetIsMultiEdge(PinSet pinset) {
		
		boolean isMultiEdge = true;
		
		if (pinset instanceof InputPinSet) {
			
			boolean connectedToControlNode = false;
			InputPinSet inputPinset = (InputPinSet) pinset;
			PinSet otherPinset = null;
			
			List inputControlPins = inputPinset.getInputControlPin();
			
			for (int i = 0; i < inputControlPins.size() && isMultiEdge; i++) {
			
				InputControlPin pin = (InputControlPin) inputControlPins.get(i);
				if (pin.getIncoming() != null &&
					pin.getIncoming().getSource() != null) {
					
					ConnectableNode source = pin.getIncoming().getSource();
					
					// In the control-pin loop, a control-node source only sets the flag; whether
					// another pin set was already found is not checked here.
					if (source instanceof ControlNode) {
						connectedToControlNode = true;
					} else {
						// Any source that is not a control node is cast to Pin, so another kind of
						// source would throw ClassCastException.
						Pin otherPin = (Pin) source;
						List otherPinsets = findPinSetContainingPin(otherPin);
						if (otherPinsets.size() == 1) {
							// connected to exactly one other pinset
							if (otherPinset == null) {
								// found the first pinset on the other side
								otherPinset = (PinSet) otherPinsets.get(0);
							} else {
								// already a pinset on the other side; must be same pinset
								if (otherPinset != (PinSet) otherPinsets.get(0)) isMultiEdge = false;
							}
						} else {
							// The source pin is in no pin set or in several, so the set cannot
							// link to a single set.
							isMultiEdge = false;
						}
					}
				} else {
					// An unwired input control pin disqualifies the whole set.
					isMultiEdge = false;
				}
			}
			
			List inputObjectPins = inputPinset.getInputObjectPin();
			
			for (int i = 0; i < inputObjectPins.size() && isMultiEdge; i++) {
			
				InputObjectPin pin = (InputObjectPin) inputObjectPins.get(i);
				// These pins are skipped, so they neither confirm nor break the multi-edge.
				if (pin instanceof InputValuePin || pin instanceof RetrieveArtifactPin) {
					// these have no incoming edges
				} else {
					if (pin.getIncoming() != null &&
						pin.getIncoming().getSource() != null) {
						
						ConnectableNode source = pin.getIncoming().getSource();
						
						if (source instanceof ControlNode) {
							connectedToControlNode = true;
							// An object pin fed by a control node fails once a pin set has already
							// been matched on the other side.
							if (otherPinset != null) isMultiEdge = false;
						} else {
							Pin otherPin = (Pin) source;
							List otherPinsets = findPinSetContainingPin(otherPin);
							if (otherPinsets.size() == 1) {
								// connected to exactly one pinset
								if (otherPinset == null) {
									// found the first pinset on the other side
									otherPinset = (PinSet) otherPinsets.get(0);
								} else {
									// already a pinset on the other side; must be same pinset
									if (otherPinset != (PinSet) otherPinsets.get(0)) {
										isMultiEdge = false;	
									} else {
										// When a control node is involved, the matched set must
										// belong to the structured node that encloses this pin
										// set's action.
										if (connectedToControlNode) {
											// with a control node, the other side must be the enclosing node of this action
											if (BOMGeneralSupportUtil.findAction(otherPinset) != BOMGeneralSupportUtil.findAction(pinset).getInStructuredNode()) isMultiEdge = false;
										}
									}
								}
							} else {
								isMultiEdge = false;
							}
						}
					} else {
						isMultiEdge = false;
					}
				}
			}
	
		} else if (pinset instanceof OutputPinSet) {

			// The output branch repeats the input logic, following outgoing edges to their targets
			// instead of incoming edges to their sources.
			boolean connectedToControlNode = false;
			OutputPinSet outputPinset = (OutputPinSet) pinset;
			PinSet otherPinset = null;
			
			List outputControlPins = outputPinset.getOutputControlPin();
			
			for (int i = 0; i < outputControlPins.size() && isMultiEdge; i++) {
			
				OutputControlPin pin = (OutputControlPin) outputControlPins.get(i);
				if (pin.getOutgoing() != null &&
					pin.getOutgoing().getTarget() != null) {
					
					ConnectableNode target = pin.getOutgoing().getTarget();
					
					if (target instanceof ControlNode) {
						connectedToControlNode = true;
					} else {
						Pin otherPin = (Pin) target;
						List otherPinsets = findPinSetContainingPin(otherPin);
						if (otherPinsets.size() == 1) {
							// connected to exactly one other pinset
							if (otherPinset == null) {
								// found the first pinset on the other side
								otherPinset = (PinSet) otherPinsets.get(0);
							} else {
								// already a pinset on the other side; must be same pinset
								if (otherPinset != (PinSet) otherPinsets.get(0)) {
									isMultiEdge = false;
								}
							}
						} else {
							isMultiEdge = false;
						}
					}
				} else {
					isMultiEdge = false;
				}
			}
			
			List outputObjectPins = outputPinset.getOutputObjectPin();
			
			for (int i = 0; i < outputObjectPins.size() && isMultiEdge; i++) {
			
				OutputObjectPin pin = (OutputObjectPin) outputObjectPins.get(i);
				// Store-artifact pins are skipped, like value and retrieve pins on the input side.
				if (pin instanceof StoreArtifactPin) {
					// these have no outgoing edges
				} else {
					if (pin.getOutgoing() != null &&
						pin.getOutgoing().getTarget() != null) {
						
						ConnectableNode target = pin.getOutgoing().getTarget();
						
						if (target instanceof ControlNode) {
							connectedToControlNode = true;
							if (otherPinset != null) isMultiEdge = false;
						} else {
							Pin otherPin = (Pin) target;
							List otherPinsets = findPinSetContainingPin(otherPin);
							if (otherPinsets.size() == 1) {
								// connected to exactly one pinset
								if (otherPinset == null) {
									// found the first pinset on the other side
									otherPinset = (PinSet) otherPinsets.get(0);
								} else {
									// already a pinset on the other side; must be same pinset
									if (otherPinset != (PinSet) otherPinsets.get(0)) {
										isMultiEdge = false;
									} else {
										if (connectedToControlNode) {
											// with a control node, the other side must be the enclosing node of this action
											if (BOMGeneralSupportUtil.findAction(otherPinset) != BOMGeneralSupportUtil.findAction(pinset).getInStructuredNode()) isMultiEdge = false;
										}
									}
								}
							}
						}
					} else {
						isMultiEdge = false;
					}
				}
			}
		}
		
		return isMultiEdge;
	}
	
	/**
	 * Returns each pin set of the pin's own action that lists this pin, in the order given by
	 * orderPinSets. The pin's kind picks which lists are searched, since a control pin can only
	 * sit in a set's control list. A pin of none of the four kinds gives an empty list. The pin
	 * must have an action, or getAction().getInputPinSet() would throw.
	 */
	public static List findPinSetContainingPin(Pin pin) {
		
		List pinsets = new ArrayList();
		
		
		if (pin instanceof InputControlPin) {
			
			InputControlPin inputControlPin = (InputControlPin) pin;
			
			// pin is InputControlPin, so pinset is also InputPinset
			List inputPinSets = orderPinSets(inputControlPin.getAction().getInputPinSet());
			
			for (int i = 0; i < inputPinSets.size(); i++) {
				InputPinSet pinset = (InputPinSet) inputPinSets.get(i);
				List pins = pinset.getInputControlPin();
				boolean found = false;
				for (int j = 0; j < pins.size() && !found; j++) {
					Pin testPin = (Pin) pins.get(j);
					// Membership is by object identity, so a distinct but equal pin does not
					// match.
					if (pin == testPin) found = true;
				}
				if (found) pinsets.add(pinset);
			}
		} else if (pin instanceof InputObjectPin) {
			
			InputObjectPin inputObjectPin = (InputObjectPin) pin;
			
			// pin is InputObjectPin, so pinset is also InputPinset
			List inputPinSets = orderPinSets(inputObjectPin.getAction().getInputPinSet());
			
			for (int i = 0; i < inputPinSets.size(); i++) {
				InputPinSet pinset = (InputPinSet) inputPinSets.get(i);
				List pins = pinset.getInputObjectPin();
				boolean found = false;
				for (int j = 0; j < pins.size() && !found; j++) {
					Pin testPin = (Pin) pins.get(j);
					if (pin == testPin) found = true;
				}
				if (found) pinsets.add(pinset);
			}
		} else if (pin instanceof OutputControlPin) {
			
			OutputControlPin outputControlPin = (OutputControlPin) pin;
			
			// pin is OutputControlPin, so pinset is also OutputPinset
			List outputPinSets = orderPinSets(outputControlPin.getAction().getOutputPinSet());
			
			for (int i = 0; i < outputPinSets.size(); i++) {
				OutputPinSet pinset = (OutputPinSet) outputPinSets.get(i);
				List pins = pinset.getOutputControlPin();
				boolean found = false;
				for (int j = 0; j < pins.size() && !found; j++) {
					Pin testPin = (Pin) pins.get(j);
					if (pin == testPin) found = true;
				}
				if (found) pinsets.add(pinset);
			}
		} else if (pin instanceof OutputObjectPin) {
			
			OutputObjectPin outputObjectPin = (OutputObjectPin) pin;
			
			// pin is OutputObjectPin, so pinset is also OutputPinset
			List outputPinSets = orderPinSets(outputObjectPin.getAction().getOutputPinSet());
			
			for (int i = 0; i < outputPinSets.size(); i++) {
				OutputPinSet pinset = (OutputPinSet) outputPinSets.get(i);
				List pins = pinset.getOutputObjectPin();
				boolean found = false;
				for (int j = 0; j < pins.size() && !found; j++) {
					Pin testPin = (Pin) pins.get(j);
					if (pin == testPin) found = true;
				}
				if (found) pinsets.add(pinset);
			}
		}
		
		return pinsets;
	}
	
	/**
	 * Exchange sort: sets with more connected pins come first, and ties go to the set with more
	 * pins overall. For example, A(1 connected, 3 total), B(2, 2), C(1, 4) goes [A,B,C] → swap A,B
	 * → [B,A,C]; B beats C; then A and C tie on connected pins and C has more in total → [B,C,A].
	 * Counts are recomputed for every comparison, so the cost grows with the square of the number
	 * of sets. A new list is returned and the input list is not reordered.
	 */
	public static List orderPinSets(List unorderedPinsets) {
		
		List orderedPinsets = new ArrayList();
		
		// convert list to array
		PinSet[] pinsets = new PinSet[unorderedPinsets.size()];
		for (int i = 0; i < unorderedPinsets.size(); i++) {
			pinsets[i] = (PinSet) unorderedPinsets.get(i);
		}
		
		// sort descending by connected pins, then by total pins
		for (int i = 0; i < pinsets.length - 1; i++) {
			for (int j = i + 1; j < pinsets.length; j++) {
				// check order and swap if necessary
				int connectedPinsi = countConnectedPins(pinsets[i]);
				int connectedPinsj = countConnectedPins(pinsets[j]);
				int allPinsi = countAllPins(pinsets[i]);
				int allPinsj = countAllPins(pinsets[j]);
				if (connectedPinsi < connectedPinsj || (connectedPinsi == connectedPinsj &&
				    allPinsi < allPinsj)) {
					// if j has more connected pins, or as many and more pins in total, move it before i
					PinSet temp = pinsets[i];
					pinsets[i] = pinsets[j];
					pinsets[j] = temp;
				}
			}
		}
		
		// convert back to list
		for (int i = 0; i < pinsets.length; i++) {
			orderedPinsets.add(pinsets[i]);
		}
		
		return orderedPinsets;
	}
	
	/**
	 * Counts control and object pins together; null or an unknown kind of set gives 0.
	 */
	public static int countAllPins(PinSet pinset) {
		
		int count = 0;
		
		if (pinset != null) {
			if (pinset instanceof InputPinSet) {
				InputPinSet inputPinSet = (InputPinSet) pinset;
				count = inputPinSet.getInputControlPin().size() + inputPinSet.getInputObjectPin().size();
			} else if (pinset instanceof OutputPinSet) {
				OutputPinSet outputPinSet = (OutputPinSet) pinset;
				count = outputPinSet.getOutputControlPin().size() + outputPinSet.getOutputObjectPin().size();
			}
		}
		
		return count;
	}
	
	/**
	 * A pin counts as connected here as soon as its edge is non-null, without checking the edge's
	 * far end, which is looser than isPinConnected. Value and retrieve pins with no edge are not
	 * counted.
	 */
	public static int countConnectedPins(PinSet pinset) {
		
		int count = 0;
		
		if (pinset != null) {
			if (pinset instanceof InputPinSet) {
				InputPinSet inputPinSet = (InputPinSet) pinset;
				
				List controlPins = inputPinSet.getInputControlPin();
				
				for (int i = 0; i < controlPins.size(); i++) {
					InputControlPin pin = (InputControlPin) controlPins.get(i);
					if (pin.getIncoming() != null) count++;
				}
				
				List objectPins = inputPinSet.getInputObjectPin();
				
				for (int i = 0; i < objectPins.size(); i++) {
					InputObjectPin pin = (InputObjectPin) objectPins.get(i);
					if (pin.getIncoming() != null) count++;
				}
			} else if (pinset instanceof OutputPinSet) {
				OutputPinSet outputPinSet = (OutputPinSet) pinset;
				
				List controlPins = outputPinSet.getOutputControlPin();
				
				for (int i = 0; i < controlPins.size(); i++) {
					OutputControlPin pin = (OutputControlPin) controlPins.get(i);
					if (pin.getOutgoing() != null) count++;
				}
				
				List objectPins = outputPinSet.getOutputObjectPin();
				
				for (int i = 0; i < objectPins.size(); i++) {
					OutputObjectPin pin = (OutputObjectPin) objectPins.get(i);
					if (pin.getOutgoing() != null) count++;
				}
			}
		}
		
		return count;
	}
	
	/**
	 * True only when a correlation predicate is set. The pin set must not be null.
	 */
	public static boolean hasInputPinSetCorrelation(InputPinSet pinset) {
		
		boolean hasCorrelation = false;
		
		if (pinset.getCorrelationPredicate() != null) hasCorrelation = true;
		
		return hasCorrelation;
	}
	
	public static boolean isOutputPinSetStreaming(OutputPinSet pinset) {
		
		boolean isStreaming = false;
		
		if (pinset.getIsStream()) isStreaming = true;
		
		return isStreaming;
	}
	
	public static boolean isOutputPinSetException(OutputPinSet pinset) {
		
		boolean isException = false;
		
		if (pinset.getIsException()) isException = true;
		
		return isException;
	}

	/**
	 * Only object pins are examined, since control pins carry no bounds. The loop stops at the
	 * first pin whose multiplicity is not exactly one.
	 */
	public static boolean hasPinSetMultiplicity(PinSet pinset) {
		
		boolean hasMultiplicity = false;
		
		if (pinset instanceof InputPinSet) {
			
			InputPinSet inputPinset = (InputPinSet) pinset;
			
			List objectPins = inputPinset.getInputObjectPin();
			
			for (int i = 0; i < objectPins.size() && !hasMultiplicity; i++) {
				
				Pin pin = (Pin) objectPins.get(i);
				
				hasMultiplicity = hasPinMultiplicity(pin);
			}
		} else if (pinset instanceof OutputPinSet) {
			
			OutputPinSet outputPinset = (OutputPinSet) pinset;
			
			List objectPins = outputPinset.getOutputObjectPin();
			
			for (int i = 0; i < objectPins.size() && !hasMultiplicity; i++) {
				
				Pin pin = (Pin) objectPins.get(i);
				
				hasMultiplicity = hasPinMultiplicity(pin);
			}
		}
		
		return hasMultiplicity;
	}
	
	/**
	 * True when either bound is not one. For example, lower 0 and upper 1 give true, two unset
	 * bounds give false, and a bound given by a non-integer value specification also gives true.
	 * Control pins always give false.
	 */
	public static boolean hasPinMultiplicity(Pin pin) {
		
		boolean hasMultiplicity = false;
		
		if (pin instanceof ObjectPin) {
			
			ObjectPin objectPin = (ObjectPin) pin;
			
			if (!isValueOne(objectPin.getLowerBound()) ||
				!isValueOne(objectPin.getUpperBound())) hasMultiplicity = true;
		}
		
		return hasMultiplicity;
	}
	
	/**
	 * Joins the distinct multiplicity strings of the set's object pins with commas, in first-seen
	 * order. For example, pins [1,1], [0,5], [1,1] give "[1,1],[0,5]". Pins without two literal
	 * bounds add nothing, and a set with none gives an empty string.
	 */
	public static String getMultiplicities(PinSet pinset) {
		
		String multiplicities;
		List allMultiplicities = new ArrayList();
		
		if (pinset instanceof InputPinSet) {
			
			InputPinSet inputPinset = (InputPinSet) pinset;
			
			List objectPins = inputPinset.getInputObjectPin();
			
			for (int i = 0; i < objectPins.size(); i++) {
				
				Pin pin = (Pin) objectPins.get(i);
				
				String multiplicity = getMultiplicity(pin);
				
				if (multiplicity != null) allMultiplicities.add(multiplicity);
			}
		} else if (pinset instanceof OutputPinSet) {
			
			OutputPinSet outputPinset = (OutputPinSet) pinset;
			
			List objectPins = outputPinset.getOutputObjectPin();
			
			for (int i = 0; i < objectPins.size(); i++) {
				
				Pin pin = (Pin) objectPins.get(i);
				
				String multiplicity = getMultiplicity(pin);
				
				if (multiplicity != null) allMultiplicities.add(multiplicity);
			}
		}
		
		// Used only as a seen-set so that each multiplicity text is appended once.
		Hashtable done = new Hashtable();
		StringBuffer buffer = new StringBuffer();
		
		boolean firstEntry = true;
		
		for (int i = 0; i < allMultiplicities.size(); i++) {
			String multiplicity = (String) allMultiplicities.get(i);
			if (done.get(multiplicity) == null) {
				done.put(multiplicity, "DONE");
				if (!firstEntry) buffer.append(",");
				firstEntry = false;
				buffer.append(multiplicity);
			}
		}
		
		multiplicities = buffer.toString();
		
		return multiplicities;
	}
	
	/**
	 * Builds "[lower,upper]" only when both bounds are integer literals, e.g. 0 and 3 give
	 * "[0,3]"; otherwise it returns null. An unset bound here gives null, whereas isValueOne
	 * counts it as one.
	 */
	public static String getMultiplicity(Pin pin) {
		
		String multiplicity = null;
		
		if (pin instanceof ObjectPin) {
			
			ObjectPin objectPin = (ObjectPin) pin;
			
			ValueSpecification lowerBoundSpecification = objectPin.getLowerBound();
			ValueSpecification upperBoundSpecification = objectPin.getUpperBound();
			
			if (lowerBoundSpecification instanceof LiteralInteger &&
			    upperBoundSpecification instanceof LiteralInteger) {
				
				int lowerBound = getValueOfLiteralInteger((LiteralInteger) lowerBoundSpecification);
				int upperBound = getValueOfLiteralInteger((LiteralInteger) upperBoundSpecification);

				multiplicity = "[" + lowerBound + "," + upperBound + "]";
			}
		}
		
		return multiplicity;
	}

	/**
	 * Null is treated as one. A non-null value that is not an integer literal is never one.
	 */
	public static boolean isValueOne(Object object) {
		
		boolean isOne = false;
		
		if (object != null) {
			if (object instanceof LiteralInteger) {
				LiteralInteger literal = (LiteralInteger) object;
				if (getValueOfLiteralInteger(literal) == 1) isOne = true;
			}
		} else {
			isOne = true; // an unset bound counts as 1
		}
		
		return isOne;
	}
	
	/**
	 * Returns -1 for a null literal. Callers in this class check the type with instanceof first,
	 * so they never pass null.
	 */
	public static int getValueOfLiteralInteger(LiteralInteger literal) {
		
		int value = -1;
		
		if (literal != null) {
			value = literal.getValue();
		}
		
		return value;
	}
	
}
