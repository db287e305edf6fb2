package com.ibm.bpia.objectlifecycle.bomtosm;

import com.ibm.bpia.bomanalysis.BOMGeneralSupportUtil;
import com.ibm.bpia.processmerging.order.OrderUtils;
import com.ibm.bpia.processmerging.order.PartialOrder;
import com.ibm.btools.bom.model.artifacts.Class;
import com.ibm.btools.bom.model.processes.actions.CallBehaviorAction;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.ConnectableNode;
import com.ibm.btools.bom.model.processes.activities.FinalNode;
import com.ibm.btools.bom.model.processes.activities.InputObjectPin;
import com.ibm.btools.bom.model.processes.activities.ObjectFlow;
import com.ibm.btools.bom.model.processes.activities.ObjectPin;
import com.ibm.btools.bom.model.processes.activities.OutputObjectPin;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.bom.model.services.Behavior;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The BOMFirstLastStateAnalyzer determines, per BOM object, by using the
 * partial order of a Process Model, the object states with which a state
 * machine for that object shall start the initial states, and end in the final
 * states.
 */
public class BOMFirstLastStateAnalyzer {
	// the analysis requires information about the clones of global activities
	// made during merging of the processes into the BOM model,
	// which we lookup,
	private HashMap globalActivityClonesMap;

	// the analysis requires information from the input and output object pins
	// about states of objects
	// which we look up,
	private BOMObjStateRepresentationParser objStateRepresentationParser;

	// the analysis requires information about the traversal option used on
	// global activities during merging of the processes into the
	// BOM model
	private int traversalOption;


	/**
	 * Constructor for BOMFirstLastStateAnalyzer.
	 */
	public BOMFirstLastStateAnalyzer(HashMap globalActivityMap, BOMObjStateRepresentationParser parser, int chosenTraversalOption) {

		// keep the provided objects
		this.globalActivityClonesMap = globalActivityMap;
		this.objStateRepresentationParser = parser;
		this.traversalOption = chosenTraversalOption;
	}

	/**
	 * Determine the object states that should be met at the beginning of the
	 * state machine representing the lifecycle of the given object for the
	 * provided model.
	 */
	public HashMap<Object, Set<String>> determineFirstStates(
			Activity processModel, Set objects,
			HashMap<Object, Set<String>> firstStatesMap) {
		// Without a model the given map is returned unchanged, and it may be null.
		if (processModel == null)
			return firstStatesMap;

		HashMap<Object, Set<String>> newFirstStatesMap = firstStatesMap;
		
		// extract the partial process order
		PartialOrder processOrder = OrderUtils.extractPartialOrder(processModel.getImplementation());

		// A null map is replaced by a new one; otherwise the caller's map is filled in place and
		// returned.
		if (newFirstStatesMap == null)
			newFirstStatesMap = new HashMap<Object, Set<String>>();

		// for every object
		Iterator it = objects.iterator();
		while (it.hasNext()) {
			Object obj = it.next();

			// Only Class objects get entries, since the traversal and the map both need a Class.
			if (!(obj instanceof Class)) continue;	// skip non-class components

			// find the start nodes
			Set<ActivityNode> startNodes = BOMGeneralSupportUtil.findStartNodes(processModel.getImplementation());
			// traverse the partial order from the start nodes, looking for the first state for particular object
			Set<String> firstStates = getFirstStates(startNodes, (Class)obj, processOrder, new HashSet<ActivityNode>());

			// add the first states we found to the existing ones
			addStatesToObjStateMap(newFirstStatesMap, obj, firstStates);
		}

		return newFirstStatesMap;
	}

	/**
	 * From the given activity nodes onwards (a set of nodes), collect the first
	 * states of the given object. We use the partial order, but may have to go
	 * down an action (see BOMObjStateRepresentationParser) to get those states.
	 */
	public Set<String> getFirstStates(Set<ActivityNode> nodes,
			Class obj, PartialOrder processOrder, Set<ActivityNode> processedNodes) {
		// A branch stops at the first action that uses the object: its input states become first
		// states, while an action that only outputs the object yields none. Any other node hands
		// the search to its direct successors.
		Set<String> firstStates = new HashSet<String>();

		// for every node in the set of nodes, we determine the first states of
		// the object we follow in this particular call
		for (ActivityNode node : nodes) {

			// in case any of the subpaths were already evaluated,
			// we do not have to continue on this subpath (cycle)
			boolean hasFirstStates = false;
			// The visited set is checked first, so each node is evaluated once per object even
			// when reached from sibling branches, and cycles end.
			if (processedNodes.contains(node))
				continue;

			processedNodes.add(node);

			// for every node
			if (node instanceof Action) {
				Set<String> inStates, outStates;

				// use appropriate method to get the first states of the object,
				// passing the currently visited object here,
				// while taking into account BOMObjStateRepresentationParser
				// configuration option
				if (objStateRepresentationParser.getConfigObjStateRepresentation() == 0
						&& node instanceof CallBehaviorAction) {
					// the object does not have to be present as input or output
					// of the call behavior action to show up as involved in
					// the behavior (other than via shallow copies)
					// so we only use the callees implementation here

					Behavior behavior = ((CallBehaviorAction) node).getBehavior();
					// A call to a behavior that is not an Activity is skipped with no search of
					// its successors.
					if (behavior instanceof Activity) {
						inStates = objStateRepresentationParser.getInputStates(((Activity)behavior).getImplementation(), obj);
						outStates = objStateRepresentationParser.getOutputStates(((Activity)behavior).getImplementation(), obj);
					}
					else continue;
				}
				else {
					// TODO: we have to consider shallow copies here?
					inStates = objStateRepresentationParser.getInputStates((Action)node, obj);

					outStates = objStateRepresentationParser.getOutputStates((Action)node, obj);
				}

				// if this node uses the object and has a pre-state (not via
				// shallow copy), return that prestate as a first state
				if (inStates != null && inStates.size() > 0) {
					firstStates.addAll(inStates);
					hasFirstStates = true;
				}

				// if this node uses the object and has a post-state (not via
				// shallow copy), we do not have any first states
				else if (outStates != null && outStates.size() > 0) {
					// Output states alone still stop the search, so states on later nodes of this
					// branch are not collected.
					hasFirstStates = true;
				}
			}

			// did we find first states at a node on this subpath?
			if (!hasFirstStates) {
				// no; look further by taking the successors and adding the
				// first states to our current collection of first states
				firstStates.addAll(getFirstStates(processOrder
						.getDirectSuccessors(node), obj, processOrder, processedNodes));
			}
		}

		return firstStates;
	}

	/**
	 * Determine the object states that should be met at the end of the state
	 * machine representing the lifecycle of the given object for the provided
	 * model.
	 */
	public HashMap<Object, Set<String>> determineLastStates(Activity processModel, Set objects, HashMap<Object, Set<String>> lastStatesMap) {
		if (processModel == null)
			return lastStatesMap;

		HashMap<Object, Set<String>> newLastStatesMap = lastStatesMap;
		
		if (newLastStatesMap == null)
			newLastStatesMap = new HashMap<Object, Set<String>>();

		// depending on the configurations for the state machine
		if (objStateRepresentationParser.getConfigObjStateRepresentation() == 0) {
			// the disconnected data flow, if there is no other traversal
			// option, may need to traverse the partial order
			// backwards in search for the last actions
			
			determineLastStatesDisconnectedDataFlow(processModel, objects, newLastStatesMap);
		}
		else if (objStateRepresentationParser.getConfigObjStateRepresentation() == 1) {
			// This two-argument call reads only the output pins of the implementation node itself;
			// the three-argument call below then walks its contents.
			determineLastStatesConnectedDataFlow(processModel.getImplementation(), newLastStatesMap);
		}			
		
		// additionally collect the last states along the connected data flow,
		// descending into subprocesses
		determineLastStatesConnectedDataFlow(processModel.getImplementation(), newLastStatesMap, new HashSet());

		return newLastStatesMap;
	}



	/**
	 * Walks the nodes of one process, recording states on object flows into final nodes and on
	 * action output pins. Local subprocesses and loops are entered unless the option is 10, and
	 * called global activities only when it is 12. The visited set guards only global
	 * subprocesses.
	 */
	protected void determineLastStatesConnectedDataFlow(StructuredActivityNode process, HashMap<Object, Set<String>> lastStatesMap, Set processedGlobalActivities) {
		if (process == null) return;

		// find all object flow ending in the final node, we must go up the
		// pins (the pins and not the state of the pins determine which
		// object is involved)
		Iterator nodeIt = process.getNodeContents().iterator();
		while (nodeIt.hasNext()) {
			ActivityNode currentNode = (ActivityNode)nodeIt.next();

			// if this is a FinalNode, then we have found an activity
			// at which the execution ended; we now go up through
			// the pins to find the final states of all involved objects
			if (currentNode instanceof FinalNode) {
				ActivityEdge edge = ((FinalNode)currentNode).getIncoming();
				// Only an object flow into a final node contributes; other incoming edges add
				// nothing.
				if (edge instanceof ObjectFlow) {
					// get the pin that is the source,
					// this is the pin which has the object state
					ObjectPin srcPin = (ObjectPin)edge.getSource();
					// The pin's type, not its state, identifies the object; pins typed by anything
					// other than a Class are ignored.
					if (srcPin.getType() instanceof Class) {
						
						// get the involved object
						Class obj = (Class)srcPin.getType();

						// get the states of the object, which
						// in this case simply are the states of the pin
						Set<String> pinStates = BOMStateAttributeUtil.getStateNames(srcPin);
						addStatesToObjStateMap(lastStatesMap, obj, pinStates);
					}
				}
			}

			if (currentNode instanceof Action) {
				Action currentAction = (Action)currentNode;
				// collect the last states from the output pins of the action itself
				this.determineLastStatesConnectedDataFlow(currentAction, lastStatesMap);

				// in case of a local activity or loop, we go down the implementation
				// unless no traversal was chosen
				if (BOMGeneralSupportUtil.isLocalProcess(currentNode) || BOMGeneralSupportUtil.isLoop(currentNode)) {
					// Any option other than 10 enters local subprocesses and loops.
					if ( this.traversalOption != 10) {
						// the connected data flow here only looks at already state
						// instances (NOT transitions),
						// and, for that, a depth-first traversal is overkill,
						// so, when a subprocess was found,
						// we look at it directly and only go deeper by
						// recursive invocation of this method
						determineLastStatesConnectedDataFlow((StructuredActivityNode)currentNode, lastStatesMap, processedGlobalActivities);
					}
				}
				// for global activities, if the traversal option is global,
				// we traverse through the implementation too
				else if (BOMGeneralSupportUtil.isGlobalProcess(currentNode)) {
					// Global activities are entered only with option 12.
					if ( this.traversalOption == 12) {

						StructuredActivityNode subprocess = null;
						Behavior behavior = ((CallBehaviorAction)currentNode).getBehavior();
						if (behavior instanceof Activity) {
							// we use the clone, if there is one
							Object clone = this.globalActivityClonesMap.get((Activity)behavior);
							// The clone recorded during merging is preferred, so states come from
							// the merged copy; otherwise the original implementation is used.
							if (clone != null && clone instanceof Activity)
								subprocess = ((Activity)clone).getImplementation();
							else subprocess = ((Activity)behavior).getImplementation();

							// each global subprocess is visited only once, to prevent cycles
							if (!processedGlobalActivities.contains(subprocess)) {

								// Marked before recursing, so a global activity reached again,
								// directly or through others, is not entered twice.
								processedGlobalActivities.add(subprocess);
								// the connected data flow here only looks at already state
								// instances (NOT transitions),
								// and, for that, a depth-first traversal is
								// overkill,
								// so we look at the subprocess directly and only go further
								// by recursive invocation of this method
								determineLastStatesConnectedDataFlow(subprocess, lastStatesMap, processedGlobalActivities);

							}
						} else continue;
					}
				}
			}
		}
	}

	/**
	 * Sort of applies the connected data flow method on the pins of the action,
	 * returning the output states of the objects that are not 
	 * continued at the next pin.
	 * 
	 * @param action
	 * @param lastStatesMap
	 */
	protected void determineLastStatesConnectedDataFlow(Action action, HashMap<Object, Set<String>> lastStatesMap) {
		if (action == null) return;

		List objPins = action.getOutputObjectPin();
		if (objPins == null) return;
		
		// from the output pins of the action, we find all object pins which 
		// refer to objects
		Iterator pinIt = objPins.iterator();
		while (pinIt.hasNext()) {
			OutputObjectPin pin = (OutputObjectPin)pinIt.next();

			if (pin.getType() instanceof Class) {
				// now we get the object, from the pin's type
				// and then get the object states of that pin
				Class obj = (Class)pin.getType();
				Set<String> pinStates = BOMStateAttributeUtil.getStateNames(pin);
				
				// Output pin states count as last states when the pin has no outgoing edge, feeds
				// a final node, or feeds an input pin of an action that does not output the same
				// object again. Any other target, or a pin without states, adds nothing.
				boolean lastStates = false;
				if (pinStates != null && !pinStates.isEmpty()) {
					// get the next pin in the outgoing edge to be compared with the state of the input pin
					ObjectFlow edge = (ObjectFlow)pin.getOutgoing();
					if (edge == null) lastStates = true;
					else {
						// check if the other node of the connection is a final node
						ConnectableNode tgt = edge.getTarget();
						if (tgt instanceof FinalNode) {
							lastStates = true;
						}
						// for connected input pins, the states are last states
						// only if the target action does not output the object
						else if (tgt instanceof InputObjectPin) {
							lastStates = !BOMProcessModelDataAnalyzer.isOutput(((InputObjectPin)tgt).getAction(), obj);
						}
						
					}					

					
					
					if (lastStates)
						addStatesToObjStateMap(lastStatesMap, obj, pinStates);
				}
			}
		}
	}

	protected void determineLastStatesDisconnectedDataFlow(Activity processModel, Set objects, HashMap<Object, Set<String>> lastStatesMap) {
		
		if (processModel == null) return;

		// Options 10 and 11 select the no-traversal and local-traversal extractions; any other
		// value uses the full extraction, which determineFirstStates always uses.
		PartialOrder processOrder = null;
		if (traversalOption == 10) 
			 processOrder = OrderUtils.extractPartialOrderNoTraversal(processModel.getImplementation());
		else if (traversalOption == 11) 
			 processOrder = OrderUtils.extractPartialOrderLocalTraversal(processModel.getImplementation());
		else processOrder = OrderUtils.extractPartialOrder(processModel.getImplementation());

		// for every BOM object
		Iterator it = objects.iterator();
		while (it.hasNext()) {
			Object obj = it.next();
			// Only Class objects get entries, since the traversal and the map both need a Class.
			if (!(obj instanceof Class)) continue;

			// find the stop and end nodes
			Set<ActivityNode> stopAndEndNodes = BOMGeneralSupportUtil.findStopAndEndNodes(processModel.getImplementation());
			
			// get the last state for the object using the traversal of the
			// end nodes up though the partial order
			Set<String> lastStates = getLastStates(stopAndEndNodes, (Class)obj, processOrder, new HashSet<ActivityNode>());
			addStatesToObjStateMap(lastStatesMap, obj, lastStates);
		}
	}


	/**
	 * From the given activity nodes backwards (a set of nodes), collect the last
	 * states of the given object. We use the partial order, but may have to go
	 * down an action (see BOMObjStateRepresentationParser) to get those states.
	 */	
	protected Set<String> getLastStates(Set<ActivityNode> nodes, Class obj, PartialOrder processOrder, Set<ActivityNode> processedNodes) {
		// Mirrors getFirstStates walking direct predecessors: at an action output states win over
		// input states, and a branch stops at the first action that yields either.
		Set<String> lastStates = new HashSet<String>();

		// for every node in the set of nodes, we determine the last states of
		// the object we follow in this particular call
		for (ActivityNode node : nodes) {
			// in case any of the subpaths were already evaluated,
			// we do not have to continue on this path (termination)
			boolean hasLastStates = false;
			// The visited set is checked first, so each node is evaluated once per object and
			// backward cycles end.
			if (processedNodes.contains(node))
				continue;
			processedNodes.add(node);

			if (node instanceof Action) {
				// use appropriate method to get the last states of the object,
				// passing the currently visited object here,
				// while taking into account BOMObjStateRepresentationParser
				// configuration option
				Set<String> inStates, outStates;
				if (objStateRepresentationParser.getConfigObjStateRepresentation() == 0
						&& node instanceof CallBehaviorAction) {
					// the object does not have to be present as input or output
					// of the call behavior action to show up as involved in
					// the behavior
					// so we only use the callees implementation here
					Behavior behavior = ((CallBehaviorAction)node).getBehavior();
					// Here the Activity overload is used with the object's name, while
					// getFirstStates passes the implementation node; a non-Activity behavior is
					// skipped with no search of its predecessors.
					if (behavior instanceof Activity) {
						inStates = objStateRepresentationParser.getInputStates((Activity)behavior, obj, obj.getName());
						outStates = objStateRepresentationParser.getOutputStates((Activity)behavior, obj, obj.getName());
					}
					else continue;
				}
				else {
					inStates = objStateRepresentationParser.getInputStates((Action)node, obj);
					outStates = objStateRepresentationParser.getOutputStates((Action)node, obj);
				}

				// if this node uses the object and has a post-state (not via
				// shallow copy), return that post-state as a last state
				if (outStates != null && outStates.size() > 0) {
					lastStates.addAll(outStates);
					hasLastStates = true;
				}
				
				// if this node uses the object and has a pre-state, but no post-state (not via
				// shallow copy), return those pre-states as last states
				else if (inStates != null && inStates.size() > 0) {
					lastStates.addAll(inStates);
					hasLastStates = true;
				}		
			}

			// did we find last states at a node on this subpath?
			if (!hasLastStates) {
				// no; look further by taking the predecessors and adding the
				// last states to our current collection of last states
				lastStates.addAll(getLastStates(processOrder
						.getDirectPredecessors(node), obj, processOrder, processedNodes));
			}
		}

		return lastStates;
	}


	/** Adds states to any existing ones in the map. If there were no
	 * existing ones, adds a new entry in the map.
	 */
	protected void addStatesToObjStateMap(
			HashMap<Object, Set<String>> objStatesMap, Object obj,
			Set<String> states) {
		if (objStatesMap == null)
			return;

		// The first set given for an object is stored as is and later sets are merged into it, so
		// the caller's set is shared with the map and changes with later merges. The cast requires
		// every key to be a Class; callers filter out other objects first.
		Set<String> existingLastStates = objStatesMap.get(obj);
		if (existingLastStates == null)
			objStatesMap.put((Class)obj, states);
		else
			existingLastStates.addAll(states);
	}

}
