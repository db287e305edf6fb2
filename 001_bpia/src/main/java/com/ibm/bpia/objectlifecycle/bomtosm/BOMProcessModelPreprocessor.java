package com.ibm.bpia.objectlifecycle.bomtosm;

import com.ibm.bpia.bomanalysis.BOMGeneralSupportUtil;
import com.ibm.btools.bom.model.processes.actions.CallBehaviorAction;
import com.ibm.btools.bom.model.processes.actions.ControlAction;
import com.ibm.btools.bom.model.processes.actions.Decision;
import com.ibm.btools.bom.model.processes.actions.Fork;
import com.ibm.btools.bom.model.processes.actions.Join;
import com.ibm.btools.bom.model.processes.actions.Merge;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.ConnectableNode;
import com.ibm.btools.bom.model.processes.activities.InputObjectPin;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.ObjectFlow;
import com.ibm.btools.bom.model.processes.activities.ObjectPin;
import com.ibm.btools.bom.model.processes.activities.OutputObjectPin;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.bom.model.processes.activities.Pin;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.bom.model.services.Behavior;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BOMProcessModelPreprocessor {
	private HashMap globalActivityClonesMap;
	
	public BOMProcessModelPreprocessor(HashMap globalActivityMap, BOMObjStateRepresentationParser stateRepresentationParser) {
		// The map is stored as given, not copied. Keys are looked up as Activity instances.
		this.globalActivityClonesMap = globalActivityMap;
	}
	
	/**
	 * Performs state completion and consistency checking
	 * 
	 * @param processModel
	 * @param traversalOption specifies the traversal option used.
	 */
	public void performStateCompletion(Activity processModel, int traversalOption) {
		// A null model leaves everything untouched.
		if (processModel == null) return;
		boolean fixpointReached = false;
		while (!fixpointReached) {
			boolean changesMade = false;
			// Start from the top activity
			changesMade = changesMade || updateOutputStates(processModel.getImplementation(), traversalOption, new HashSet());
			changesMade = changesMade || updateInputStates(processModel.getImplementation(), traversalOption, new HashSet());
			// The loop stops after the first round in which neither pass reported a change.
			fixpointReached = !changesMade;
		}
		// Upstream completion runs once, after the downstream fixpoint is reached. It uses its own
		// visited set and the map given to the constructor.
		completeStatesUpstream(processModel.getImplementation(), traversalOption, new HashSet(), this.globalActivityClonesMap);
		
		return;
	}
	
	/**
	 * Updates output states of contents of process. Can possibly make changes to input states of nodes in process. 
	 * Performs recursion where necessary. 
	 * 
	 * @param process
	 * @param traversalOption specifies the traversal option used.
	 * @return true if some changes were made, false otherwise
	 */
	private boolean updateOutputStates(StructuredActivityNode process, int traversalOption, Set processedGlobalActivities) {
		// A null process contributes no change.
		if (process == null) return false;
		boolean changesMade = false;
		for (Iterator iterator = process.getNodeContents().iterator(); iterator.hasNext();) {
			ActivityNode currentNode = (ActivityNode)iterator.next();
			// Update output states based on input states if applicable
			if (BOMGeneralSupportUtil.isTask(currentNode) || BOMGeneralSupportUtil.isService(currentNode) ||
					(
						(BOMGeneralSupportUtil.isLocalProcess(currentNode) || 
						 BOMGeneralSupportUtil.isLoop(currentNode))
						 && traversalOption == 10
					) ||
					(
						BOMGeneralSupportUtil.isGlobalProcess(currentNode)
						&& (traversalOption == 10 || traversalOption == 11)
					)
				)
			{
				// Because of the short-circuit, after the first change in this pass no further
				// nodes are updated here. The fixpoint loop in performStateCompletion reaches them
				// in the next round.
				changesMade = changesMade || updateAtomicActivityOutputStates((Action)currentNode);
			} else if ((currentNode instanceof Fork) || (currentNode instanceof Decision))
				changesMade = changesMade || updateForkDecisionOutputStates((ControlAction)currentNode);
			else if ((currentNode instanceof Join) || (currentNode instanceof Merge))
				changesMade = changesMade || updateJoinMergeOutputStates((ControlAction)currentNode);
			// Process contained nodes
			if ((BOMGeneralSupportUtil.isLocalProcess(currentNode) ||
				 BOMGeneralSupportUtil.isLoop(currentNode))
				 && (traversalOption == 12 || traversalOption == 11)) {
				changesMade = changesMade || updateOutputStates((StructuredActivityNode) currentNode, traversalOption, processedGlobalActivities);
			} else if (BOMGeneralSupportUtil.isGlobalProcess(currentNode) && 
					  traversalOption == 12) {
				Behavior behavior = ((CallBehaviorAction)currentNode).getBehavior();
				if (behavior instanceof Activity) {
					// A registered clone of the called activity takes precedence over the activity
					// itself. The original is used when the map has no entry or the entry is not
					// an Activity.
					Object globalActivityClone = this.globalActivityClonesMap.get((Activity)behavior);
					StructuredActivityNode globAct = null;
					if (globalActivityClone != null && globalActivityClone instanceof Activity)
						globAct = ((Activity) globalActivityClone).getImplementation();
					else
						globAct = ((Activity)behavior).getImplementation();
					// Each global process is traversed at most once per pass, even when it is
					// called from several places or calls itself. Later calls to it in the same
					// pass skip the state hand-over as well.
					if (processedGlobalActivities.contains(globAct)) continue;
					processedGlobalActivities.add(globAct);
					// Order matters: the call's input states are pushed into the called process
					// before it is traversed, and its output states are pulled back only
					// afterwards. These two calls run even after changesMade is true.
					updateInputProcessStates((CallBehaviorAction)currentNode, globAct);
					changesMade = changesMade || updateOutputStates(globAct, traversalOption, processedGlobalActivities);
					updateOutputProcessStates((CallBehaviorAction)currentNode, globAct);
				}
			}
		}
		return changesMade;
	}

	/**
	 * Updates input states for specified global process call.
	 * 
	 * Preconditions:	-# #of pins of global process must match #of pins of calling action
	 * 
	 * Postconditions:	-# Input states of the called process are set even if new computed set
	 * 					contains a different number of states than the set of input states
	 * 					of the called process
	 * 
	 * @param callAction calling action (specified as calltaskaction in BOM) of main process
	 * @param subprocess process called by callAction
	 */
	private void updateInputProcessStates(CallBehaviorAction callAction,
			StructuredActivityNode subprocess) {
		// Does nothing unless both the call and the called process are present.
		if (callAction == null || subprocess == null) return;
		Iterator callActionInPinIterator = callAction.getInputObjectPin().iterator();
		// Pins are paired by position. When the two lists differ in length, the surplus pins on
		// the longer side are not touched.
		Iterator subprocessInPinIterator = subprocess.getInputObjectPin().iterator();
		while (callActionInPinIterator.hasNext() &&
			   subprocessInPinIterator.hasNext()) {
			InputObjectPin inPinCallAction = (InputObjectPin) callActionInPinIterator.next();
			InputObjectPin inPinSubProcess = (InputObjectPin) subprocessInPinIterator.next();
			
			// Fetch states
			Set callPinStates = BOMStateAttributeUtil.getStateNames(inPinCallAction);
			Set procPinStates = BOMStateAttributeUtil.getStateNames(inPinSubProcess);
			
			// Check if consistent
			if (!subsetOrEqual(callPinStates, procPinStates) &&
				procPinStates.isEmpty() == false) {
				System.out.println("Warning: computed states are incompatible with process input states. Process input states replaced.");
				System.out.println("Computed states: " + callPinStates);
				System.out.println("Process input states: " + procPinStates);
			}
			
			BOMStateAttributeUtil.addStatesWithNameToPin(inPinSubProcess, callPinStates, true);			
		}
	}
	
	/**
	 * Updates output states for specified global process call.
	 * 
	 * Preconditions:	-# #of pins of global process must match #of pins of calling action
	 * 
	 * Postconditions:	-# Output states of calling action are set even if new computed set
	 * 					contains a different number of states than the set of output states
	 * 					of the calling action
	 * 
	 * @param callAction calling action (specified as calltaskaction in BOM) of main process
	 * @param subprocess process called by callAction
	 */
	private void updateOutputProcessStates(CallBehaviorAction callAction,
			StructuredActivityNode subprocess) {
		if (callAction == null || subprocess == null) return;
		Iterator callActionOutPinIterator = callAction.getOutputObjectPin().iterator();
		Iterator subprocessOutPinIterator = subprocess.getOutputObjectPin().iterator();
		while (callActionOutPinIterator.hasNext() &&
			   subprocessOutPinIterator.hasNext()) {
			OutputObjectPin outPinCallAction = (OutputObjectPin) callActionOutPinIterator.next();
			OutputObjectPin outPinSubProcess = (OutputObjectPin) subprocessOutPinIterator.next();
			
			// Fetch states
			Set callPinStates = BOMStateAttributeUtil.getStateNames(outPinCallAction);
			Set procPinStates = BOMStateAttributeUtil.getStateNames(outPinSubProcess);
			
			// Check if consistent
			if (!subsetOrEqual(procPinStates, callPinStates) &&
				callPinStates.isEmpty() == false) {
				System.out.println("Warning: computed states are incompatible with process output states. Process output states replaced.");
				System.out.println("Computed states: " + procPinStates);
				System.out.println("Process output states: " + callPinStates);
			}
			
			BOMStateAttributeUtil.addStatesWithNameToPin(outPinCallAction, procPinStates, true);			
		}
	}
	
	/**
	 * Updates output states of specified node based on input states
	 *
	 * @param node
	 * @return true if some changes were made, false otherwise
	 */
	private boolean updateAtomicActivityOutputStates(Action node) {
		if (node == null)
			return false;
		
		// Iterate over all input states
		boolean changesMade = false;
		for (Iterator iterator = node.getInputObjectPin().iterator(); iterator.hasNext();) {
			InputObjectPin inPin  = (InputObjectPin)iterator.next();
			// Fetch corresponding output pin
			if (!(inPin.getType() instanceof com.ibm.btools.bom.model.artifacts.Class)) continue;
			com.ibm.btools.bom.model.artifacts.Class inType = (com.ibm.btools.bom.model.artifacts.Class)inPin.getType();
			OutputObjectPin outPin = BOMProcessModelDataAnalyzer.getOutputPinOfType(node, inType);
			// Fetch states
			Set inStates = BOMStateAttributeUtil.getStateNames(inPin);
			Set outStates = BOMStateAttributeUtil.getStateNames(outPin);
			// Check if output states can be replaced
			if (inStates != null &&
				  inStates.size() != 0 && // crucial statements to avoid overwriting states with the empty set
				(outStates == null || outStates.size() == 0) &&
				outPin != null) {
				BOMStateAttributeUtil.addStatesWithNameToPin(outPin, inStates, true);
				changesMade = true;
			}
		}
		return changesMade;
  	
	}
	
	/**
	 * Updates input and output states of fork or decision specified using updateForkOutputStates or updateDecisionOutputStates
	 * 
	 * @param ctrlAction Fork or decision instance.
	 * @return true if state updates were made, false otherwise
	 */
	private boolean updateForkDecisionOutputStates(ControlAction ctrlAction) {
		if (ctrlAction == null) return false; // not valid
		if (ctrlAction instanceof Decision)
			return updateDecisionOutputStates((Decision)ctrlAction);
		else if (ctrlAction instanceof Fork)
			return updateForkOutputStates((Fork)ctrlAction);
		else return false;
	}

	/**
	 * Updates output states of fork based on input states.
	 * 
	 * Similar to other operations of this code, the following rules are applied:
	 * 		(1) Outgoing pins inherit states of input pins, if applicable (i.e., they are empty)
	 * 		(2) If outgoing pin state information is not empty, 
	 * 			assume it is consistent with the data of input pins
	 * 
	 * In contrast to regular activities, the number of states of incoming and outgoing pins do not 
	 * have to match in the current implementation.
	 * 
	 * User validation of consistency mandatory; no error messages for inconsistencies are generated.
	 * 
	 * Preconditions: 	-# fork.getInputObjectPin() is not null
	 * 					-# fork.getOutputPinSet() is not null
	 * 					-# fork.getInputObjectPin() is not empty
	 * 					-# fork.getOutputObjectPin() is not empty
	 * 
	 * @param fork
	 * @return true is states changed
	 */
	private boolean updateForkOutputStates(Fork fork) {
		if (fork == null) return false;
		// Returns without change when the fork has no input pins or no output pins, which also
		// keeps the division below from dividing by zero.
		if (fork.getInputObjectPin() == null || fork.getOutputPinSet() == null ||
		    fork.getInputObjectPin().isEmpty() || fork.getOutputObjectPin().isEmpty()) return false;
		List inPins = fork.getInputObjectPin();
		List outPins = fork.getOutputObjectPin();
		// Integer division gives the number of outgoing branches. For example, 2 input pins and 6
		// output pins give 3 branches, and a remainder of pins is ignored.
		int numOutBranches = outPins.size() / inPins.size();
		boolean changesMade = false;
		// Iterate over input states. Access corresponding outputs, and set them
		for (int i = 0; i < fork.getInputObjectPin().size(); i++) {
			InputObjectPin iObPin = (InputObjectPin)fork.getInputObjectPin().get(i);
			Set inStates = BOMStateAttributeUtil.getStateNames(iObPin);
			// assume input states i map to output states i + j*inPins.size(); j = 0, 1, 2,...
			for (int j = 0; j < numOutBranches; j++) {
				// With 2 input pins and 3 branches, input pin 0 maps to output pins 0, 2 and 4, and input pin 1
				// maps to output pins 1, 3 and 5. The size check below skips any index past the
				// end of the output list.
				int interleaveParam = i + j*inPins.size();
				if (outPins.size() > interleaveParam) {
					OutputObjectPin outPin = (OutputObjectPin)outPins.get(interleaveParam);
					Set outStates = BOMStateAttributeUtil.getStateNames(outPin);
					// Check if output states can be replaced
					if (inStates != null &&
						  inStates.size() != 0 && // crucial statements to avoid overwriting states with the empty set
						(outStates == null || outStates.size() == 0) &&
						outPin != null) {
						BOMStateAttributeUtil.addStatesWithNameToPin(outPin, inStates, true);
						changesMade = true;
					}
				}
			}
		}
		return changesMade;
	}

	
	/**
	 * Updates output states of decision based on input states.
	 * 
	 * Similar to other operations of this code, the following rules are applied:
	 * 		(1) Outgoing pins inherit states of input pins, if applicable (i.e., they are empty)
	 * 		(2) If outgoing pin state information is not empty, 
	 * 			assume it is consistent with the data of input pins
	 * 
	 * User validation of consistency mandatory; no error messages for inconsistencies are generated.
	 * 
	 * Preconditions: 	-# dec.getInputObjectPin() is not null
	 * 					-# dec.getInputObjectPin().size() >= 1
	 * 					-# i-th input pin consists of the set(s) of pins OutputPinSet[i]
	 * 
	 * @param dec
	 * @return true is states changed
	 */
	private boolean updateDecisionOutputStates(Decision dec) {
		if (dec == null) return false;
		// Without input pins or output pin sets there is nothing to copy.
		if (dec.getInputObjectPin() == null || dec.getOutputPinSet() == null) return false;
		boolean changesMade = false;
		// Iterate over input pins. Access corresponding outputs, and set them
		for (int i = 0; i < dec.getInputObjectPin().size(); i++) {
			InputObjectPin iObPin = (InputObjectPin)dec.getInputObjectPin().get(i);
			Set inStates = BOMStateAttributeUtil.getStateNames(iObPin);
			// Iterate over output pin sets, get i-th pin, and set.
			for (Iterator it = dec.getOutputPinSet().iterator(); it.hasNext();) {
				OutputPinSet curOutSet = (OutputPinSet)it.next();
				if (curOutSet.getOutputObjectPin() != null &&
					curOutSet.getOutputObjectPin().size() >= i+1) {
					OutputObjectPin outPin = (OutputObjectPin)curOutSet.getOutputObjectPin().get(i);
					Set outStates = BOMStateAttributeUtil.getStateNames(outPin);
					// Check if output states can be replaced
					if (inStates != null &&
						  inStates.size() != 0 && // crucial statements to avoid overwriting states with the empty set
						(outStates == null || outStates.size() == 0) &&
						outPin != null) {
						BOMStateAttributeUtil.addStatesWithNameToPin(outPin, inStates, true);
						changesMade = true;
					}
				}
			}
		}
		return changesMade;
	}

	/**
	 * Updates output states of join or merge specified using updateJoinOutputStates or updateMergeOutputStates
	 * 
	 * @param joinMerge Join or merge instance.
	 * @return true if state updates were made, false otherwise
	 */
	private boolean updateJoinMergeOutputStates(ControlAction joinMerge) {
		if (joinMerge == null) return false; // not valid
		if (joinMerge instanceof Join)
			return updateJoinOutputStates((Join)joinMerge);
		else if (joinMerge instanceof Merge)
			return updateMergeOutputStates((Merge)joinMerge);
		else return false;
	}
			
	/**
	 * Updates output states of a merge based on input states.
	 * 
	 * The following assumptions are made for merge:
	 * 		(a) every pin created from a pin belonging to InputPinSet[i] is assigned the 
	 *          output states of pin InputPinSet[i]. Nothing else.
	 * 		(b) consistency check is not performed.
	 * 
	 * Preconditions: 	-# Number of output pins must be equal to size of set of input object pins 
	 * 					-# incoming.getTarget() is pin of type ObjectPin, or None
	 * 
	 * @param merge
	 * @return true is states changed
	 */
	private static boolean updateMergeOutputStates(Merge merge) {
		if (merge == null) return false;
		// A merge without input pin sets yields no change.
		if (merge.getInputPinSet() == null ||
		    merge.getInputPinSet().size() < 1) return false;
		// Only the first input pin set determines how many indices are processed. States for each
		// index come from getStatesForInPinsAtIndex.
		InputPinSet inputPinSet = (InputPinSet)merge.getInputPinSet().get(0);
		if (inputPinSet.getInputObjectPin() == null) return false;
		boolean changesMade = false;
		// Iterate over input pins. Access corresponding outputs, and set them
		for (int i = 0; i < inputPinSet.getInputObjectPin().size(); i++) {
			Set inStates = BOMStateAttributeUtil.getStatesForInPinsAtIndex(merge, i);
			// Indices whose input states are missing or empty are skipped, so empty sets are never
			// propagated.
			if (inStates == null || inStates.size() <= 0) continue;
			// If states assigned, access corresponding outgoing pin
			if (merge.getOutputPinSet() == null ||
				merge.getOutputPinSet().size() < 1) continue;
			// Only the first output pin set is written to.
			OutputPinSet outputPinSet = (OutputPinSet)merge.getOutputPinSet().get(0);
			if (outputPinSet.getOutputObjectPin() == null ||
				outputPinSet.getOutputObjectPin().size() < i+1) continue;
			OutputObjectPin outPin = (OutputObjectPin)outputPinSet.getOutputObjectPin().get(i);
			// If target instance of Pin, select outgoing pin, and update states.
			if (outPin.getOutgoing() == null ||
					!(outPin.getOutgoing().getTarget() instanceof Pin))
				continue;
			// Only the result for the merge's own pin counts as a change. The result for the
			// downstream pin is ignored.
			changesMade |= BOMStateAttributeUtil.addStatesToPin(outPin, inStates, true);			
			BOMStateAttributeUtil.addStatesToPin((ObjectPin)outPin.getOutgoing().getTarget(), inStates, true);
		}
		return changesMade;
	}
	
	/**
	 * Updates output states of a join based on input states.
	 * 
	 * The following assumptions are made for join:
	 * 		(a) every pin created from a pin belonging to InputPinSet[i] is assigned the 
	 *          output states of pin InputPinSet[i]. Nothing else.
	 * 		(b) consistency check is not performed.
	 * 
	 * Preconditions: 	-# Number of output pins must be equal to size of set of input object pins 
	 * 					-# incoming.getTarget() is pin of type ObjectPin, or None
	 * 
	 * @param join
	 * @return true is states changed
	 */
	private static boolean updateJoinOutputStates(Join join) {
		if (join == null) return false;
		if (join.getInputPinSet() == null ||
		    join.getInputPinSet().size() < 1) return false;
		// A join without output pin sets yields no change.
		if (join.getOutputPinSet() == null ||
		    join.getOutputPinSet().size() < 1) return false;
		boolean changesMade = false;
		// Iterate over output pins. Access corresponding inputs, and set outputs
		for (int i = 0; i < join.getOutputObjectPin().size(); i++) {
			Set inStates = BOMStateAttributeUtil.getStatesForInPinsAtIndex(join, i);
			if (inStates == null || inStates.size() <= 0) continue;
			// If states assigned, access corresponding outgoing pin
			if (join.getOutputPinSet() == null ||
				join.getOutputPinSet().size() < 1) continue;
			OutputPinSet outputPinSet = (OutputPinSet)join.getOutputPinSet().get(0);
			if (outputPinSet.getOutputObjectPin() == null ||
				outputPinSet.getOutputObjectPin().size() < i+1) continue;
			OutputObjectPin outPin = (OutputObjectPin)outputPinSet.getOutputObjectPin().get(i);
			// If target instance of Pin, select outgoing pin, and update states.
			if (outPin.getOutgoing() == null ||
					!(outPin.getOutgoing().getTarget() instanceof Pin))
				continue;
			// Only the result for the join's own pin counts as a change. The downstream pin is
			// updated without affecting the return value.
			changesMade |= BOMStateAttributeUtil.addStatesToPin(outPin, inStates, true);			
			BOMStateAttributeUtil.addStatesToPin((ObjectPin)outPin.getOutgoing().getTarget(), inStates, true);
		}
		return changesMade;
	}

	/**
	 * Updates input states of contents of process. Performs recursion in nested processes. 
	 * Prints warnings if incompatible states are found in objectflow.
	 * 
	 * @param process
	 * @param traversalOption specifies the traversal option used.
	 * @return true if some changes were made, false otherwise
	 */
	private boolean updateInputStates(StructuredActivityNode process, int traversalOption, Set processedGlobalActivities) {
		if (process == null) return false;
		boolean changesMade = false;
		// Update input states by looking at objectflow connections
		for (Iterator iterator = process.getEdgeContents().iterator(); iterator.hasNext();) {
			ActivityEdge currentEdge = (ActivityEdge)iterator.next();
		    // Only object flows carry states; other edges are ignored.
		    if (currentEdge instanceof ObjectFlow)
		    	changesMade = changesMade || updateEdgeTargetStates((ObjectFlow) currentEdge);
		}
		// Traverse contained nodes
		for (Iterator iterator = process.getNodeContents().iterator(); iterator.hasNext();) {
			ActivityNode currentNode = (ActivityNode)iterator.next();
			// Recurse into nested processes
			if ((BOMGeneralSupportUtil.isLocalProcess(currentNode) ||
				 BOMGeneralSupportUtil.isLoop(currentNode))
				&& (traversalOption == 12 || traversalOption == 11)) {
				// Nested processes share the visited set of the current pass with global
				// processes.
				changesMade = changesMade || updateInputStates((StructuredActivityNode) currentNode, traversalOption, 
						                                       processedGlobalActivities);
			} else if (BOMGeneralSupportUtil.isGlobalProcess(currentNode) && 
					  traversalOption == 12) {
				Behavior behavior = ((CallBehaviorAction)currentNode).getBehavior();
				if (behavior instanceof Activity) {
					Object globalActivityClone = this.globalActivityClonesMap.get((Activity)behavior);
					StructuredActivityNode globAct = null;
					if (globalActivityClone != null && globalActivityClone instanceof Activity)
						globAct = ((Activity) globalActivityClone).getImplementation();
					else
						globAct = ((Activity)behavior).getImplementation();
					if (processedGlobalActivities.contains(globAct)) continue;
					processedGlobalActivities.add(globAct);
					changesMade = changesMade || updateInputStates(globAct, traversalOption, processedGlobalActivities);
				}
			}
		}
		return changesMade;
		
	}

	/**
	 * Updates states at edge target.
	 * 
	 * Implements the following logic:	-# Object flow source pin not null
	 * 									-# Object flow target pin not null
	 * 									-# If none of the above, do nothing
	 * 									-# If list of target pin states is empty, copy
	 * 										source pin states to list
	 * 									-# Otherwise, compare lists of states.
	 * 										-# Copy values if lists not equal. Do nothing otherwise.
	 * 									-# Consistency: generate warning if lists of states not matched.
	 * 
	 * Preconditions:	-# source.state must be subset or equal of target.state
	 * 
	 * @param flow
	 * @return true if some changes were made, false otherwise
	 */
	private boolean updateEdgeTargetStates(ObjectFlow flow) {
		if (flow == null) return false;
		ConnectableNode source = flow.getSource();
		ConnectableNode target = flow.getTarget();
		// Only three pin pairings are handled: output to input, input to input, and output to
		// output. Every other flow is left alone.
		if (!((       source instanceof OutputObjectPin && target instanceof InputObjectPin) ||
		      (       source instanceof InputObjectPin  && target instanceof InputObjectPin) ||
		      (       source instanceof OutputObjectPin && target instanceof OutputObjectPin)
		     ))
			return false;
		Set srcStates = BOMStateAttributeUtil.getStateNames((ObjectPin)source);
		Set tgtStates = BOMStateAttributeUtil.getStateNames((ObjectPin)target);
		// If either pin yields a null state set, the flow is skipped.
		if (srcStates == null || tgtStates == null) return false;
		// The warning is printed only when the target already had states that do not cover the
		// source. An empty target is filled silently.
		if (!subsetOrEqual(srcStates, tgtStates) && 
				tgtStates.isEmpty() == false) {
			System.out.println("Warning: source and target states of an edge are incompatible. Target states replaced.");
			System.out.println("Source states: " + srcStates);
			System.out.println("Target states: " + tgtStates);
		}
		// Sets that differ in either direction trigger a copy. A target holding extra states is
		// therefore rewritten to the source states, not merged.
		if (!sameStringSets(srcStates, tgtStates)) {
			BOMStateAttributeUtil.addStatesWithNameToPin((ObjectPin)target, srcStates, true);
			return true;
		} else
			return false;
	}
	
	/** Completes state information upstream, using incoming and outgoing state data.
	 * 
	 * Only decisions are processed: states of their output pins are propagated to their
	 * input pins and to the pins feeding those input pins.
	 * 
	 * Preconditions:	-# Same as completeDecisionStatesUpstream
	 * 
	 * @param process process to be processed
	 * @param traversalOption specifies the traversal option used. Nested processes are expanded
	 * 		according to traversalOption.
	 */
	private void completeStatesUpstream(StructuredActivityNode process, int traversalOption,
			                                     Set processedGlobalActivities, HashMap globalActivitiesMap) {
		if (process == null) return;
		// Iterate until fixpoint is reached
		boolean fixpointReached = false;
		// This flag is set only when a decision exists at this level. Without one, the loop ends
		// after a single pass.
		boolean containsNodesToProcess = false;
		while (!fixpointReached) {
			boolean changesMade = false;
			// Start from the top activity
			for (Iterator iterator = process.getNodeContents().iterator(); iterator.hasNext();) {
				ActivityNode currentNode = (ActivityNode)iterator.next();
				// Find nodes to process
				if (currentNode instanceof Decision) {
					changesMade = changesMade || completeDecisionStatesUpstream((Decision)currentNode);
					containsNodesToProcess = true;
				} else if ((BOMGeneralSupportUtil.isLocalProcess(currentNode) ||
						 	BOMGeneralSupportUtil.isLoop(currentNode))
						 	&& (traversalOption == 12 || traversalOption == 11)) {
					// Nested processes are recursed into on every pass of this loop, unlike global
					// ones, which the shared set limits to one visit.
					completeStatesUpstream((StructuredActivityNode) currentNode, traversalOption, 
							                                               processedGlobalActivities, globalActivitiesMap);
				} else if (BOMGeneralSupportUtil.isGlobalProcess(currentNode) && 
						  traversalOption == 12) {
					Behavior behavior = ((CallBehaviorAction)currentNode).getBehavior();
					if (behavior instanceof Activity) {
						Object globalActivityClone = globalActivitiesMap.get((Activity)behavior);
						StructuredActivityNode globAct = null;
						if (globalActivityClone != null && globalActivityClone instanceof Activity)
							globAct = ((Activity) globalActivityClone).getImplementation();
						else
							globAct = ((Activity)behavior).getImplementation();
						if (processedGlobalActivities.contains(globAct)) continue;
						processedGlobalActivities.add(globAct);
						completeStatesUpstream(globAct, traversalOption, processedGlobalActivities, globalActivitiesMap);
					}
				}
			}
			// Changes made inside nested or global processes are not counted here. Only decisions
			// at this level keep the loop going.
			fixpointReached = (!changesMade || !containsNodesToProcess);
		}
	}

	/**
	 * input/Output state completion for single decision. Preconditions:	-#
	 * dec.getOutputPinSet() is non null -# dec.getOutputPinSet().get(0)
	 * .getOutputObjectPin() is non null
	 * 
	 * @param dec
	 * @return true if changes made, false otherwise
	 */
	private static boolean completeDecisionStatesUpstream(Decision dec) {
		if (dec == null)
			return false;
		// A decision without an output pin set cannot supply states upstream.
		if (dec.getOutputPinSet() == null
				|| dec.getOutputPinSet().size() < 1)
			return false;
		OutputPinSet outputPinSet = (OutputPinSet) dec.getOutputPinSet().get(0);
		if (outputPinSet.getOutputObjectPin() == null)
			return false;
		boolean changesMade = false;
		// Iterate over output pins. Access corresponding inputs, and set them
		for (int i = 0; i < outputPinSet.getOutputObjectPin().size(); i++) {
			Set outStates = BOMStateAttributeUtil.getStatesForOutPinsAtIndex(
					dec, i);
			// Indices whose output states are missing or empty are skipped.
			if (outStates == null || outStates.size() <= 0)
				continue;
			// If states assigned, access corresponding incoming pin
			if (dec.getInputPinSet() == null || dec.getInputPinSet().size() < 1)
				continue;
			InputPinSet inputPinSet = (InputPinSet) dec.getInputPinSet().get(0);
			if (inputPinSet.getInputObjectPin() == null
					|| inputPinSet.getInputObjectPin().size() < i + 1)
				continue;
			InputObjectPin inPin = (InputObjectPin) inputPinSet
					.getInputObjectPin().get(i);
			// If source instance of Pin, select incoming pin, and update
			// states.
			if (inPin.getIncoming() == null
					|| !(inPin.getIncoming().getSource() instanceof Pin))
				continue;
			// Only the result for the decision's own input pin counts as a change. The feeding pin
			// is updated without affecting the return value.
			changesMade |= BOMStateAttributeUtil.addStatesToPin(inPin,
					outStates, true);
			BOMStateAttributeUtil.addStatesToPin((ObjectPin) inPin
					.getIncoming().getSource(), outStates, true);
		}
		return changesMade;
	}
	
	/** Helper method. Returns true if all states of srcStates match at least one of the
	 * states in tgtStates, or if both sets are null; false otherwise.
	 * 
	 * @param srcStates
	 * @param tgtStates
	 * @return
	 */
	private boolean subsetOrEqual(Set<String> srcStates, Set<String> tgtStates) {
		// An empty srcStates counts as a subset of any non-null set. For example, {A} against {A,
		// B} is true, and {A, B} against {A} is false.
		if ((srcStates == null && tgtStates == null))
			return true;
		if (srcStates == null || tgtStates == null)
			return false;
		for (String srcState : srcStates) {
			boolean stateMatch = false;
			for (String tgtState: tgtStates)
				if (srcState.equals(tgtState)) {
					stateMatch = true;
					break;
				}
			if (stateMatch == false)
				return false;
		}
		return true;
	}
	
	/** Returns true if set1, set2 are of the same elements, or contain no elements.
	 * False otherwise.
	 * 
	 * @param set1
	 * @param set2
	 * @return
	 */
	private boolean sameStringSets(Set<String> set1, Set<String> set2) {
		// This is true when each set contains the other. Both null gives true; exactly one null
		// gives false.
		if (subsetOrEqual(set1, set2) &&
		    subsetOrEqual(set2, set1))
			return true;
		else
			return false;
	}


}
