/*
 * Wraps a list of process activities together with per-object-type state information, and answers
 * structural questions about them: which nodes precede or follow a node along object or control
 * flow, which object states a node's pins consume or produce, and which final nodes or actions end
 * an object's life. Queries read a lazily built clone of the process list. The original list is
 * kept apart and is used to replace implementations, to copy the model and to compare against the
 * clones. setProcessModels and updateProcessModel rebuild the clone, so nodes obtained earlier no
 * longer belong to the current view. getNode resolves a process name and a node name to a node and
 * underlies most lookups. getContexts turns an issue context and a requested context type into
 * candidate contexts, combining the object life cycle in the state information with the states
 * read from the process pins.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel;

import com.ibm.bpia.bomtransformation.BOMProcessCloningUtil;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyResolver;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.BPM_OLC_Context;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_Action;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionCustomSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionCustomSourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionCustomTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSourceCustomTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTargetCustomSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_Source;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_SourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_Target;
import com.ibm.bpia.objectlifecycle.statemachine.FinalState;
import com.ibm.bpia.objectlifecycle.statemachine.InitialState;
import com.ibm.bpia.objectlifecycle.statemachine.Transition;
import com.ibm.btools.bom.model.artifacts.Class;
import com.ibm.btools.bom.model.artifacts.State;
import com.ibm.btools.bom.model.artifacts.StateSet;
import com.ibm.btools.bom.model.processes.actions.CallBehaviorAction;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.ConnectableNode;
import com.ibm.btools.bom.model.processes.activities.FinalNode;
import com.ibm.btools.bom.model.processes.activities.InitialNode;
import com.ibm.btools.bom.model.processes.activities.InputControlPin;
import com.ibm.btools.bom.model.processes.activities.InputObjectPin;
import com.ibm.btools.bom.model.processes.activities.ObjectPin;
import com.ibm.btools.bom.model.processes.activities.OutputControlPin;
import com.ibm.btools.bom.model.processes.activities.OutputObjectPin;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Extends the framework Model; copy and getContexts are the overridden hooks, and setResolver,
 * used by copy, comes from the superclass.
 */
public class BPM_OLC_Model extends Model{
	/**
	 * The caller-supplied activities, left unchanged by the query methods; they are read directly
	 * only for cloning, by getRealProcessModels, updateProcessModel and copy.
	 */
	private List<Activity> processModels;
	/**
	 * Per-object-type state information; it starts empty, is filled by the setter or by copy, and
	 * is searched by type name in getContexts, getObjectStateInfoForProcessesForObject and
	 * resolveUnknownInitialTransitions.
	 */
	private Set<ObjectStateInfoForProcesses> objStateInfoForProcesses=new HashSet<ObjectStateInfoForProcesses>();
	/**
	 * Clone of processModels used by every node and state query; it is null until first requested
	 * and is rebuilt whenever setProcessModels or updateProcessModel runs.
	 */
	private List<Activity> clonedProcessModels;
	
	/**
	 * Stores the list without cloning it; the clone is built on the first getProcessModels call,
	 * so changes made to the list before that call are seen by the clone.
	 */
	public BPM_OLC_Model(List<Activity> processModels){
		this.processModels = processModels;
	}
	
	/**
	 * Returns the cached clone, building it on first use; callers get the same list object until a
	 * setter or updateProcessModel replaces it, so nodes they change in it stay changed for later
	 * queries.
	 */
	public List<Activity> getProcessModels() {
		if (clonedProcessModels == null){
			clonedProcessModels = BOMProcessCloningUtil.cloneActivities(this.processModels, true);
		}
		return clonedProcessModels;
	}

	/**
	 * Cloning happens eagerly here, unlike in the constructor, so a clone of the previous list is
	 * never returned after the list is replaced.
	 */
	public void setProcessModels(List<Activity> processModels) {
		this.processModels = processModels;
		clonedProcessModels = BOMProcessCloningUtil.cloneActivities(this.processModels, true);
	}

	public Set<ObjectStateInfoForProcesses> getObjStateInfoForProcesses() {
		return objStateInfoForProcesses;
	}

	/**
	 * Replaces the set reference itself, so later changes the caller makes to the passed set are
	 * seen by this model.
	 */
	public void setObjStateInfoForProcesses(
			Set<ObjectStateInfoForProcesses> objStateInfoForProcesses) {
		this.objStateInfoForProcesses = objStateInfoForProcesses;
	}
	
	/**
	 * Linear scan that returns the first entry whose object type name equals the argument, or null
	 * when none does; with several equal names the pick depends on HashSet iteration order.
	 */
	public ObjectStateInfoForProcesses getObjectStateInfoForProcessesForObject(String objectTypeName){
		for (ObjectStateInfoForProcesses myOSIFP : objStateInfoForProcesses){
			if (myOSIFP.getObjectTypeName().equals(objectTypeName)){
				return myOSIFP;
			}
		}
		return null;		
	}
	
	/**
	 * Collects the nodes from which an object of the given type flows directly into the named
	 * node, optionally limited to pins whose state sets name the given state. A pin fed straight
	 * from an InitialNode yields that node; any other source yields the node that owns the source
	 * pin, so several pins of one action collapse into one entry. The names must resolve, because
	 * the result of getNode is dereferenced with no null check.
	 */
	public Set<ActivityNode> getDirectPredecessorsForObject(String processModelName, String activityName, String objectType, String state){
		Set<ActivityNode> result = new HashSet<ActivityNode>();
		ActivityNode currentNode = getNode(processModelName, activityName);
		// A node with no enclosing structured node is treated as a whole process and cast to
		// StructuredActivityNode; its output pins are fed from inside, so the sources of those
		// edges count as predecessors. Unlike getDirectSuccessorsForObject this branch does not
		// return, so the input pins of the same node are also scanned below.
		if (currentNode.getInStructuredNode() == null){
			StructuredActivityNode currentNodeSAN = (StructuredActivityNode) currentNode;
			for (Object obj : currentNodeSAN.getOutputObjectPin()){
				if (obj instanceof OutputObjectPin){
					OutputObjectPin outputPin = (OutputObjectPin) obj;
					if (outputPin.getType().getName().equals(objectType) &&
							(state == null || checkState(state, outputPin))){
						if (outputPin.getIncoming() != null){
							ConnectableNode connectedNode = outputPin.getIncoming().getSource();
							// Edges can start directly at an InitialNode instead of at a pin, so
							// that node is kept as the predecessor rather than its container.
							if (connectedNode instanceof InitialNode){
								result.add((InitialNode)connectedNode);
							} else {
								// Object edges join pins, so the predecessor is the node that
								// contains the source pin; a container that is not an ActivityNode
								// adds nothing.
								Object obj2 = connectedNode.eContainer();
								if (obj2 instanceof ActivityNode){
									ActivityNode connectedActivityNode = (ActivityNode) obj2;
									result.add(connectedActivityNode);
								}
							}
						}
					}
				}
			}
		}
		// For a structured node, the incoming edge of each matching input object pin leads back to
		// one predecessor.
		if (currentNode instanceof StructuredActivityNode){
			StructuredActivityNode currentNodeSAN = (StructuredActivityNode) currentNode;
			for (Object obj : currentNodeSAN.getInputObjectPin()){
				if (obj instanceof InputObjectPin){
					InputObjectPin inputPin = (InputObjectPin) obj;
					if (inputPin.getType().getName().equals(objectType) &&
							(state == null || checkState(state, inputPin))){
						if (inputPin.getIncoming() != null){
							ConnectableNode connectedNode = inputPin.getIncoming().getSource();
							if (connectedNode instanceof InitialNode){
								result.add((InitialNode)connectedNode);
							} else {
								Object obj2 = connectedNode.eContainer();
								if (obj2 instanceof ActivityNode){
									ActivityNode connectedActivityNode = (ActivityNode) obj2;
									result.add(connectedActivityNode);
								}
							}
						}
					}
				}
			}
		} else if (currentNode instanceof FinalNode){
			// A final node has a single incoming edge; it counts only when it comes from an output
			// object pin of the requested type and state, and then the node owning that pin is
			// returned.
			FinalNode currentNodeFN = (FinalNode) currentNode;
			ConnectableNode connectedNode = currentNodeFN.getIncoming().getSource();
			if (connectedNode instanceof OutputObjectPin){
				OutputObjectPin inputPin = (OutputObjectPin) connectedNode;
				if (inputPin.getType().getName().equals(objectType)
						&& (state == null || checkState(state, inputPin))){
					Object obj = inputPin.eContainer();
					if (obj instanceof ActivityNode){
						ActivityNode connectedActivityNode = (ActivityNode) obj;
						result.add(connectedActivityNode);
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Mirror of getDirectPredecessorsForObject along outgoing edges: a final node reached directly
	 * is returned itself, and any other target is replaced by the node owning the target pin.
	 * Example: an output pin of type Order in state Approved whose edge ends at an input pin of
	 * action Ship yields Ship; asked for state Rejected, the pin is skipped and the set is empty.
	 */
	public Set<ActivityNode> getDirectSuccessorsForObject(String processModelName, String activityName, String objectType, String state){
		Set<ActivityNode> result = new HashSet<ActivityNode>();
		ActivityNode currentNode = getNode(processModelName, activityName);
		// For a process-level node, its input pins lead into the process contents, so their
		// targets are the first nodes to receive the object; the method returns here and skips the
		// output-pin scan.
		if (currentNode.getInStructuredNode() == null){
			StructuredActivityNode currentNodeSAN = (StructuredActivityNode) currentNode;
			for (Object obj : currentNodeSAN.getInputObjectPin()){
				if (obj instanceof InputObjectPin){
					InputObjectPin inputPin = (InputObjectPin) obj;
					if (inputPin.getType().getName().equals(objectType) &&
							(state == null || checkState(state, inputPin))){
						if (inputPin.getOutgoing() != null){
							ConnectableNode connectedNode = inputPin.getOutgoing().getTarget();
							if (connectedNode instanceof FinalNode){
								result.add((FinalNode)connectedNode);
							} else {
								Object obj2 = connectedNode.eContainer();
								if (obj2 instanceof ActivityNode){
									ActivityNode connectedActivityNode = (ActivityNode) obj2;
									result.add(connectedActivityNode);
								}
							}
						}
					}
				}
			}
			return result;
		} if (currentNode instanceof StructuredActivityNode){
			StructuredActivityNode currentNodeSAN = (StructuredActivityNode) currentNode;
			for (Object obj : currentNodeSAN.getOutputObjectPin()){
				if (obj instanceof OutputObjectPin){
					OutputObjectPin inputPin = (OutputObjectPin) obj;
					if (inputPin.getType().getName().equals(objectType) &&
							(state == null || checkState(state, inputPin))){
						if (inputPin.getOutgoing() != null){
							ConnectableNode connectedNode = inputPin.getOutgoing().getTarget();
							if (connectedNode instanceof FinalNode){
								result.add((FinalNode)connectedNode);
							} else {
								Object obj2 = connectedNode.eContainer();
								if (obj2 instanceof ActivityNode){
									ActivityNode connectedActivityNode = (ActivityNode) obj2;
									result.add(connectedActivityNode);
								}
							}
						}
					}
				}
			}
		} else if (currentNode instanceof InitialNode){
			// An initial node's single outgoing edge counts only when it ends at an input object
			// pin of the requested type and state, whose owning node is returned.
			InitialNode currentNodeIN = (InitialNode) currentNode;
			ConnectableNode connectedNode = currentNodeIN.getOutgoing().getTarget();
			if (connectedNode instanceof InputObjectPin){
				InputObjectPin inputPin = (InputObjectPin) connectedNode;
				if (inputPin.getType().getName().equals(objectType) && (state == null || checkState(state, inputPin))){
					Object obj = inputPin.eContainer();
					if (obj instanceof ActivityNode){
						ActivityNode connectedActivityNode = (ActivityNode) obj;
						result.add(connectedActivityNode);
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Control-flow predecessors found through input control pins; a process-level node, with no
	 * enclosing structured node, gets an empty set.
	 */
	public Set<ActivityNode> getDirectPredecessorsForControlFlow(String processModelName, String activityName){
		Set<ActivityNode> result = new HashSet<ActivityNode>();
		ActivityNode currentNode = getNode(processModelName, activityName);
		if (currentNode.getInStructuredNode() == null){
			return result;
		}
		if (currentNode instanceof StructuredActivityNode){
			StructuredActivityNode currentNodeSAN = (StructuredActivityNode) currentNode;
			List inputControlPins = currentNodeSAN.getInputControlPin();
			for (Object obj : inputControlPins){
				if (obj instanceof InputControlPin){
					InputControlPin inputPin = (InputControlPin) obj;
					// Every input control pin is expected to have an incoming edge, since its
					// source is read with no null check.
					ConnectableNode connectedNode = inputPin.getIncoming().getSource();
					if (connectedNode instanceof InitialNode){
						result.add((InitialNode)connectedNode);
					} else {
						Object obj2 = connectedNode.eContainer();
						if (obj2 instanceof ActivityNode){
							ActivityNode connectedActivityNode = (ActivityNode) obj2;
							result.add(connectedActivityNode);
						}
					}
				}
			}
		} else if (currentNode instanceof FinalNode){
			// Only an OutputControlPin source is followed, so an object edge into the final node
			// adds nothing to the control-flow result.
			FinalNode currentNodeFN = (FinalNode) currentNode;
			ConnectableNode connectedNode = currentNodeFN.getIncoming().getSource();
			if (connectedNode instanceof OutputControlPin){
				OutputControlPin outputPin = (OutputControlPin) connectedNode;
				Object obj = outputPin.eContainer();
				if (obj instanceof ActivityNode){
					ActivityNode connectedActivityNode = (ActivityNode) obj;
					result.add(connectedActivityNode);
				}
			}
		}
		return result;
	}
	
	/**
	 * Control-flow successors found through output control pins: final nodes are returned directly
	 * and any other target is replaced by the node owning the target pin; a process-level node
	 * yields an empty set.
	 */
	public Set<ActivityNode> getDirectSuccessorsForControlFlow(String processModelName, String activityName){
		Set<ActivityNode> result = new HashSet<ActivityNode>();
		ActivityNode currentNode = getNode(processModelName, activityName);
		if (currentNode.getInStructuredNode() == null){
			return result;
		}
		if (currentNode instanceof StructuredActivityNode){
			StructuredActivityNode currentNodeSAN = (StructuredActivityNode) currentNode;
			List outputControlPins = currentNodeSAN.getOutputControlPin();
			for (Object obj : outputControlPins){
				if (obj instanceof OutputControlPin){
					OutputControlPin outputPin = (OutputControlPin) obj;
					ConnectableNode connectedNode = outputPin.getOutgoing().getTarget();
					if (connectedNode instanceof FinalNode){
						result.add((FinalNode)connectedNode);
					} else {
						Object obj2 = connectedNode.eContainer();
						if (obj2 instanceof ActivityNode){
							ActivityNode connectedActivityNode = (ActivityNode) obj2;
							result.add(connectedActivityNode);
						}
					}
				}
			}
		} else if (currentNode instanceof InitialNode){
			// From an initial node, only an edge that ends at an input control pin contributes,
			// and then its owning node is returned.
			InitialNode currentNodeIN = (InitialNode) currentNode;
			ConnectableNode connectedNode = currentNodeIN.getOutgoing().getTarget();
			if (connectedNode instanceof InputControlPin){
				InputControlPin inputPin = (InputControlPin) connectedNode;
				Object obj = inputPin.eContainer();
				if (obj instanceof ActivityNode){
					ActivityNode connectedActivityNode = (ActivityNode) obj;
					result.add(connectedActivityNode);
				}
			}
		}
		return result;
	}
	
	/**
	 * the effect of the node on an object (and its related states) is not clear
	 * (e.g. the node has no state for the corresponding object)
	 * therefore no states are returned
	 * @param processModelName
	 * @param activityName
	 * @param objectType
	 * 
	 * @return
	 */
	public Set<String> getOutputStates(String processModelName, String activityName, String objectType){
		// If the lookup fails the node is null, and getOutputStatesList then returns an empty
		// list, so the set is empty.
		return getOutputStates(getNode(processModelName, activityName), objectType);
	}
	
	/**
	 * Removes duplicates from the ordered list of getOutputStatesList; no connected-node filter is
	 * applied.
	 */
	public Set<String> getOutputStates(ActivityNode activityNode, String objectType){
		Set<String> result = new HashSet<String>();
		result.addAll(getOutputStatesList(activityNode, objectType, null));
		return result;
	}
	
	/** returns  the output states pin-related, if any,
	 * for a connectedActivityName connected to the objectPin
	 * @param processModelName
	 * @param activityName
	 * @param objectType
	 * @param connectedActivityName
	 * 
	 * @return
	 */
	public Set<String> getOutputStates(String processModelName, String activityName, String objectType, String connectedActivityName){
		// connectedActivityName is resolved inside the same process; if it does not resolve, the
		// filter becomes null and every pin of the type counts.
		Set<String> result = new HashSet<String>();
		result.addAll(getOutputStatesList(getNode(processModelName, activityName), 
				objectType, getNode(processModelName, connectedActivityName)));
		return result;
	}
	
	public List<String> getOutputStatesList(String processModelName, String activityName, String objectType){
		return getOutputStatesList(getNode(processModelName, activityName), objectType, null);
	}
	
	public List<String> getOutputStatesListUsingNode(ActivityNode node, String objectType){
		return getOutputStatesList(node, objectType, null);
	}
	
	public List<String> getOutputStatesList(String processModelName, String activityName, String objectType, String connectedActivityName){
		return getOutputStatesList(getNode(processModelName, activityName), 
				objectType, getNode(processModelName, connectedActivityName));
	}
	
	/**
	 * returns the list of output State names (on the objectType OutputPin) pointing to the target state parameter 
	 * @param processModelName
	 * @param activityName
	 * @param objectType
	 * @param connectedActivityName
	 * @param targetState
	 * @return
	 */
	public List<String> getOutputStatesList(String processModelName, String activityName, String objectType, String connectedActivityName, String targetState){
		return getOutputStatesList(getNode(processModelName, activityName), 
		objectType, getNode(processModelName, connectedActivityName), targetState);
	}
	
	public List<String> getOutputStatesList(ActivityNode activityNode, String objectType, ActivityNode connectedActivityNode){
		return getOutputStatesList(activityNode, objectType, connectedActivityNode, null);
	}
	
	/**
	 * Walks the node's object pins whose class name matches and, for each state set on a matching
	 * pin, appends all its state names. With targetStateName given, a state set contributes only
	 * if it contains that name, but then contributes all of its names: sets {Open, Pending} and
	 * {Closed} with target Pending give [Open, Pending]; with no target they give [Open, Pending,
	 * Closed]. Duplicates are kept when two pins carry the same state.
	 */
	public List<String> getOutputStatesList(ActivityNode activityNode, String objectType, ActivityNode connectedActivityNode, String targetStateName){	
		List<String> result = new ArrayList<String>();
		// Only structured nodes are read; any other node kind, or null, yields an empty list.
		if (activityNode != null && activityNode instanceof StructuredActivityNode){
			// For a process-level node whose name is one of the process names, its input pins,
			// whose outgoing edges lead into the process contents, are read as its outputs, and
			// the connected node is compared with the container of each pin's outgoing target.
			if (activityNode.getInStructuredNode() == null && getProcessModelNames().contains(activityNode.getName())){
				for (Object obj : ((StructuredActivityNode)activityNode).getInputObjectPin()){
					// Pins are cast without a type check, and when a connected node is given each
					// matching pin must have an outgoing edge, since its target is read directly.
					InputObjectPin out = (InputObjectPin) obj;
					Object objType = out.getType();
					if (objType instanceof Class && ((Class)objType).getName().equals(objectType) && 
							(connectedActivityNode == null || 
							out.getOutgoing().getTarget().eContainer().equals(connectedActivityNode) )){
						for (Object objState : out.getStateSets()){
							boolean matchState = false;
							if (targetStateName != null){
								for (Object objState2 : ((StateSet)objState).getStates()){
									if (((State) objState2).getName().equals(targetStateName)){
										matchState = true;
									}
								}
							} else {
								matchState = true;
							}
							if (matchState){
								for (Object objState2 : ((StateSet)objState).getStates()){
									result.add(((State) objState2).getName());
								}
							}
						}
					}
				}
				return result;
			}
			for (Object obj : ((StructuredActivityNode)activityNode).getOutputObjectPin()){
				OutputObjectPin out = (OutputObjectPin) obj;
				Object objType = out.getType();
				// A connected node matches either the owner of the target pin or the target
				// itself, which covers an edge that ends directly at a final node.
				if (objType instanceof Class && ((Class)objType).getName().equals(objectType) && 
						(connectedActivityNode == null ||
						out.getOutgoing().getTarget().eContainer().equals(connectedActivityNode)
						|| out.getOutgoing().getTarget().equals(connectedActivityNode))){
					for (Object objState : out.getStateSets()){
						boolean matchState = false;
						if (targetStateName != null){
							for (Object objState2 : ((StateSet)objState).getStates()){
								if (((State) objState2).getName().equals(targetStateName)){
									matchState = true;
								}
							}
						} else {
							matchState = true;
						}
						if (matchState){
							for (Object objState2 : ((StateSet)objState).getStates()){
								result.add(((State) objState2).getName());
							}
						}
					}
				}
			}
		}
		return result;
	}
		
	
	/**
	 * Name-based entry; a node that does not resolve gives an empty set.
	 */
	public Set<String> getInputStates(String processModelName, String activityName, String objectType){
		return getInputStates(getNode(processModelName, activityName), objectType);
	}
	
	public Set<String> getInputStates(String processModelName, String activityName, String objectType, String connectedActivityName){
		Set<String> result = new HashSet<String>();
		result.addAll(getInputStatesList(getNode(processModelName, activityName), 
				objectType, getNode(processModelName, connectedActivityName)));
		return result;
	}
		
	/**
	 * Removes duplicates from getInputStatesList with no connected-node filter.
	 */
	public Set<String> getInputStates(ActivityNode activityNode, String objectType){
		Set<String> result = new HashSet<String>();
		result.addAll(getInputStatesList(activityNode, objectType, null));
		return result;
	}
	
	public List<String> getInputStatesList(String processModelName, String activityName, String objectType){
		return getInputStatesList(getNode(processModelName, activityName), objectType, null);
	}
	
	public List<String> getInputStatesList(String processModelName, String activityName, String objectType, String connectedActivityName){
		return getInputStatesList(getNode(processModelName, activityName), 
				objectType, getNode(processModelName, connectedActivityName));
	}
	
	public List<String> getInputStatesList(String processModelName, String activityName, String objectType, String connectedActivityName, String sourceState){
		return getInputStatesList(getNode(processModelName, activityName), 
				objectType, getNode(processModelName, connectedActivityName), sourceState);
	}
	
	public List<String> getInputStatesListUsingNode(ActivityNode node, String objectType){
		return getInputStatesList(node, objectType, null);
	}
	
	public List<String> getInputStatesList(ActivityNode node, String objectType, ActivityNode connectedActivityNode){
		return getInputStatesList(node, objectType, connectedActivityNode, null);
	}
	
	
	/**
	 * returns a list the input states of the activity node concerning the object type
	 * @param node
	 * @param objectType
	 * @param connectedActivityNode
	 * @param sourceStateName
	 * @return
	 */

	public List<String> getInputStatesList(ActivityNode node, String objectType, ActivityNode connectedActivityNode, String sourceStateName){
		// Counterpart of getOutputStatesList along incoming edges: a final node reports the states
		// of the object pin feeding it, ignoring the connected-node and source-state filters; an
		// Action reports states from its input pins; any other node kind, or null, yields an empty
		// list. sourceStateName filters state sets the same way targetStateName does there: a set
		// naming it contributes all of its names.
		List<String> result = new ArrayList<String>();
		if (node != null){
			if (node instanceof FinalNode){
				result.addAll(getFinalNodeStates((FinalNode)node, objectType));
				return result;
			}else if (node instanceof Action){
				// A process-level action whose name is a process name reports its output pins,
				// whose incoming edges come from the process contents; the cast to
				// StructuredActivityNode expects such a node to be one.
				if (node.getInStructuredNode() == null && getProcessModelNames().contains(node.getName())){
					for (Object obj : ((StructuredActivityNode)node).getOutputObjectPin()){
						OutputObjectPin inp = (OutputObjectPin) obj;
						Object objType = inp.getType();
						if (objType instanceof Class && ((Class)objType).getName().equals(objectType) && 
								(connectedActivityNode == null ||
								inp.getIncoming().getSource().eContainer().equals(connectedActivityNode) )){
							for (Object objState : inp.getStateSets()){
								boolean matchState = false;
								if (sourceStateName != null){
									for (Object objState2 : ((StateSet)objState).getStates()){
										if (((State) objState2).getName().equals(sourceStateName)){
											matchState = true;
										}
									}
								} else {
									matchState = true;
								}
								if (matchState){
									for (Object objState2 : ((StateSet)objState).getStates()){
										result.add(((State) objState2).getName());
									}
								}
							}
						}
					}
					return result;
				}
				for (Object obj : ((Action)node).getInputObjectPin()){
					InputObjectPin inp = (InputObjectPin) obj;
					Object objType = inp.getType();
					if (objType instanceof Class && ((Class)objType).getName().equals(objectType) && 
							(connectedActivityNode == null ||
							inp.getIncoming().getSource().eContainer().equals(connectedActivityNode)
							|| inp.getIncoming().getSource().equals(connectedActivityNode))){
						for (Object objState : inp.getStateSets()){
							boolean matchState = false;
							if (sourceStateName != null){
								for (Object objState2 : ((StateSet)objState).getStates()){
									if (((State) objState2).getName().equals(sourceStateName)){
										matchState = true;
									}
								}
							} else {
								matchState = true;
							}
							if (matchState){
								for (Object objState2 : ((StateSet)objState).getStates()){
									result.add(((State) objState2).getName());
								}
							}
						}
					}
				}
				return result;
			}
		}
		return result;
	}
	
	/**
	 * Equal names select the process implementation itself; otherwise a direct child of that
	 * implementation with the activity name is searched. Any exception, including a null process
	 * name or an unknown process whose missing implementation is dereferenced, is printed and
	 * turned into null, so callers cannot tell it apart from a missing node.
	 */
	public ActivityNode getNode(String processModelName, String activityName){
		try {
			if (processModelName.equals(activityName)){
				return getProcess(processModelName).getImplementation();
			} else {
				return getActionWithName(activityName , getProcess(processModelName).getImplementation());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Static search over direct contents only, so nodes nested in inner structured nodes are not
	 * found; it returns the first match in content order, or null for a null process or no match.
	 */
	public static ActivityNode getActionWithName(String name, StructuredActivityNode process) {
		if(process==null){
			return null;}
		for (Object obj : process.getNodeContents()){
			if(obj instanceof ActivityNode && ((ActivityNode)obj).getName().equals(name))
				return (ActivityNode)obj;
		}
		return null;
	}
	
	/**
	 * Searches the cloned list, so the returned Activity belongs to the current clone, not to the
	 * caller's original list; null when no process has the name.
	 */
	public Activity getProcess(String processName){
		for (Activity process : getProcessModels()){
			if (process.getName().equals(processName)){
				return process;
			}
		}
		return null;
	}

	@Override
	public BPM_OLC_Model copy(InconsistencyResolver resolver) {
		 // The constructor argument is replaced a few lines below, so the new model ends up with
		 // its own clones rather than this model's list, and its clone cache stays empty until its
		 // first query.
		 BPM_OLC_Model newModel = new BPM_OLC_Model(this.processModels);
		 List<Activity> newProcessModels = new ArrayList<Activity>();
		 for (Activity actv : processModels){
			 // Each original activity is cloned under its own name, so process lookups by name
			 // work the same way in the copy.
			 newProcessModels.add((Activity)BOMProcessCloningUtil.cloneActivity(actv,actv.getName()));
		 }
		 newModel.processModels = newProcessModels;
		 // Each state info entry is copied against the new model and added to the new model's
		 // initially empty set.
		 for (ObjectStateInfoForProcesses osifp : objStateInfoForProcesses){
			 newModel.objStateInfoForProcesses.add(osifp.copy(newModel));
		 }
		 newModel.setResolver(resolver);
		 return newModel;
	}
	
	/**
	 * returns all the pairs of activity and process names for the object
	 * for which the object-related input states contain the state
	 * but for which the object-related output states are empty
	 * @param targetSrcState
	 * @param targetObjectType
	 * @return
	 */
	public Set<String[]> getFinalConsumptionActionNames(String targetSrcState, String targetObjectType){
		// Pairs are String arrays, which a HashSet compares by identity, so the loop over result
		// with Arrays.equals is what removes duplicates; for example two call actions in one
		// process that invoke the same activity both map to that activity's implementation and
		// give the pair once.
		Set<String[]> result = new HashSet<String[]>();
		
		for (Activity process : getProcessModels()){
			for (Object obj : process.getImplementation().getNodeContents()){
				// A call action is replaced by the implementation of the activity it calls, so the
				// states and the reported name come from that implementation rather than from the
				// call node.
				if (obj instanceof CallBehaviorAction){
					 Object behavior = ((CallBehaviorAction)obj).getBehavior();
					 if (behavior instanceof Activity){
						 obj = ((Activity)behavior).getImplementation();
					 }
				}
				if (obj instanceof StructuredActivityNode){
					// A node qualifies only if its input states for the type include the given
					// state and it reports no output state for the type at all.
					if (getInputStates((StructuredActivityNode) obj, targetObjectType).contains(targetSrcState)
							&& getOutputStates((StructuredActivityNode) obj, targetObjectType).size() == 0){
						String[] tmpString = new String[2];
						tmpString[0] = ((ActivityNode) obj).getName();
						tmpString[1] = process.getName();
						boolean known = false;
						for (String[] pair : result){
							if (Arrays.equals(pair, tmpString)){
								known = true;
							}
						}
						if (!known){
							result.add(tmpString);
						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Names of the process's final nodes whose incoming object pin carries afterState for the
	 * type; final nodes fed by a pin of another type or by a control pin are skipped.
	 */
	public Set<String> getFinalNodeNamesForState(String processModelName,
			String objectType, String afterState) {
		Set<String> result = new HashSet<String>();
		for (FinalNode fNode : getFinalNodes(processModelName)){
			for (String state : getFinalNodeStates(fNode, objectType)){
				if (state.equals(afterState)){
					result.add(fNode.getName());
				}
			}
		}
		return result;
	}
	
	/**
	 * Direct final nodes of the named process; the process must exist, because the result of
	 * getProcess is dereferenced.
	 */
	public Set<FinalNode> getFinalNodes(String processModelName){
		Set<FinalNode> result = new HashSet<FinalNode>();
		for (Object obj : getProcess(processModelName).getImplementation().getNodeContents()){
			if (obj instanceof FinalNode){
				FinalNode fNode = (FinalNode) obj;
				result.add(fNode);
			}
		}
		return result;
	}
	
	/**
	 * Each final node is expected to have an incoming edge; only a source that is an output object
	 * pin of the type contributes, and then every state of every state set on that pin is
	 * returned.
	 */
	public Set<String> getFinalNodeStates(FinalNode fNode, String objectType){
		Set<String> result = new HashSet<String>();
		ConnectableNode connectedNode = fNode.getIncoming().getSource();
		if (connectedNode instanceof OutputObjectPin){
			OutputObjectPin objectPin = (OutputObjectPin) connectedNode;
			if (objectPin.getType().getName().equals(objectType)){
				for (Object obj : objectPin.getStateSets()){
					for (Object obj2 : ((StateSet)obj).getStates()){
						result.add(((State)obj2).getName());
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns every process whose implementation directly contains a node with this name, which
	 * can be several when names repeat across processes.
	 */
	public Set<String> getProcessModelNamesForNode (String nodeName){
		Set<String> result = new HashSet<String>();
		for (Activity process : this.getProcessModels()){
			ActivityNode node = getActionWithName(nodeName, process.getImplementation());
			if (node != null){
				result.add(process.getName());
			}
		}
		return result;
	}

	/**
	 * Picks one process for the node name; with several candidates a warning goes to standard
	 * error and the choice follows HashSet iteration, so it is not fixed. When no process contains
	 * the node but a process itself has that name, the name is returned, which lets a whole
	 * process stand in as an action; otherwise the result is null.
	 */
	public String getProcessModelNameForNode(String nodeName) {
		Set<String> processesModelForNode = getProcessModelNamesForNode(nodeName);
		if (processesModelForNode.size() > 0){
			if (processesModelForNode.size() > 1){
				System.err.println("several processes with an activity with a same name have been found");
			}
			return processesModelForNode.iterator().next();
		}
		for (Activity process : this.getProcessModels()){
			if (process.getName().equals(nodeName)){
				return nodeName;
			}
		}
		return null;
	}

	/**
	 * Dispatches on the runtime class of the requested context type, which serves only as a type
	 * marker, since none of the helpers read its fields. Both arguments must be BPM_OLC_Context or
	 * the result is empty. Only state info entries whose type name equals the issue's object type
	 * are used; in the first four branches the set built for the last matching entry replaces
	 * earlier ones, while the plain Context_Action branch adds to the result.
	 */
	@Override
	public Set<Context> getContexts(Context returnedContextType,
			Context issueContext) {
		Set<Context> result = new HashSet<Context>();
		if (!(returnedContextType instanceof BPM_OLC_Context && issueContext instanceof BPM_OLC_Context)){
			return result;
		}
		BPM_OLC_Context appliedIssueContext = (BPM_OLC_Context)issueContext;
		String objectType = appliedIssueContext.getObjectType();
		
		for (ObjectStateInfoForProcesses myOSIFP : objStateInfoForProcesses){
			if (myOSIFP.getObjectTypeName().equals(objectType)){
				// The specific action subtypes are tested before the plain Context_Action check,
				// so that last branch only handles types matching none of them.
				if (!(returnedContextType instanceof Context_Action)){
					result = getContextsWithoutAction(returnedContextType, myOSIFP);			
				} else if (returnedContextType instanceof Context_ActionSource){
					result = getContextActionSource(returnedContextType,appliedIssueContext,myOSIFP);
				} else if (returnedContextType instanceof Context_ActionTarget){
					result = getContextActionTarget(returnedContextType, appliedIssueContext, myOSIFP);
				} else if (returnedContextType instanceof Context_ActionSourceTarget){
					result = getContextActionSourceTarget(returnedContextType, appliedIssueContext, myOSIFP);
				} else if (returnedContextType instanceof Context_Action){
					// One context per action known for the object, with its process found by node
					// name; the process is null when no process holds a node with that name or has
					// that name itself.
					for (String action : myOSIFP.getAllActions()){
						String processModelName = getProcessModelNameForNode(action);
						Context_Action newContextAction = new Context_Action(objectType, processModelName);
						newContextAction.setAction(action);
						result.add(newContextAction);
					}
				}
			}
		}
		if (result.size() == 0){
		}
		return result;
	}
	
	/**
	 * Builds state-only contexts from the object life cycle: one per source state, one per target
	 * state, or one per transition. Transitions leaving the initial state or entering the final
	 * state are left out, so a life cycle initial to Draft to Sent to final yields only Draft to
	 * Sent.
	 */
	private Set<Context> getContextsWithoutAction(Context returnedContextType, ObjectStateInfoForProcesses myOSIFP){
		Set<Context> result = new HashSet<Context>();
		if (returnedContextType instanceof Context_Source){
			for (String srcState : myOSIFP.getOLCSourceStates()){
					Context_Source newContext = new Context_Source(myOSIFP.getObjectTypeName());
					newContext.setSource(srcState);
					result.add(newContext);
			}
		} else if (returnedContextType instanceof Context_Target){
			for (String tgtState : myOSIFP.getOLCTargetStates()){
				Context_Target newContext = new Context_Target(myOSIFP.getObjectTypeName());
				newContext.setTarget(tgtState);
				result.add(newContext);
			}
		} else if (returnedContextType instanceof Context_SourceTarget){
			for (Object obj : myOSIFP.getObjectLifeCycle().getTransitions()){
				Transition transition = (Transition) obj;
				if (!(transition.getSource() instanceof InitialState) 
						&& !(transition.getTarget() instanceof FinalState)){
					Context_SourceTarget newContext = new Context_SourceTarget(myOSIFP.getObjectTypeName());
					newContext.setSrcState(transition.getSource().getName());
					newContext.setTgtState(transition.getTarget().getName());
					result.add(newContext);
				}
			}
		}
		return result;
	}
	
	/**
	 * Builds action contexts that carry a source state. For a custom source, every action of the
	 * object, plus the issue's own action, is paired with every state name, and the old source
	 * comes from the issue when it carries one, else from the action's current input states. For a
	 * plain source, each action gets one context per current input state, or one with no state.
	 */
	private Set<Context> getContextActionSource(Context returnedContextType, BPM_OLC_Context issueContext, ObjectStateInfoForProcesses myOSIFP){
		Set<Context> result = new HashSet<Context>();
		if (returnedContextType instanceof Context_ActionCustomSource){
			// The issue's action is added to the set returned by getAllActions, so an action not
			// yet listed there is still offered.
			Set<String> actions = myOSIFP.getAllActions();
			if (issueContext instanceof Context_Action){
				actions.add(((Context_Action) issueContext).getAction());
			}
			for (String action : actions){
				String processModelName = getProcessModelNameForNode(action);
				// An action that matches no process node and no process takes its process from the
				// issue context, but only when it is the issue's own action.
				if (processModelName == null){
					if (issueContext instanceof Context_Action && ((Context_Action) issueContext).getAction().equals(action)){
						processModelName = ((Context_Action)issueContext).getProcessModel();
					}
				}
				for (String state : myOSIFP.getAllStatesNames()){
					Context_ActionCustomSource newContext = new Context_ActionCustomSource(myOSIFP.getObjectTypeName(), processModelName);
					newContext.setSrcState(state);
					newContext.setAction(action);
					// Issue contexts that already carry a source state supply it as the old
					// source; the first matching test wins.
					if (issueContext instanceof Context_ActionCustomSource){
						newContext.setOldSource(((Context_ActionCustomSource)issueContext).getOldSource());
						result.add(newContext);
					} else if (issueContext instanceof Context_ActionSource){
						newContext.setOldSource(((Context_ActionSource)issueContext).getSrcState());
						result.add(newContext);
					}
					else if (issueContext instanceof Context_ActionTargetCustomSource){
						newContext.setOldSource(((Context_ActionTargetCustomSource)issueContext).getOldSource());
						result.add(newContext);
					} else if (issueContext instanceof Context_ActionSourceTarget){
						newContext.setOldSource(((Context_ActionSourceTarget)issueContext).getSrcState());
						result.add(newContext);
					} else {
						Set<String> outputStates = new HashSet<String>();
						ActivityNode currentNode = getNode(getProcessModelNameForNode(action),action);
						if (currentNode == null){
							Activity process = getProcess(action);
							if (process!= null){
								outputStates=getInputStates(getProcess(action).getImplementation(), issueContext.getObjectType());
							}
						} else if (currentNode instanceof StructuredActivityNode){
							outputStates=getInputStates(processModelName , action, issueContext.getObjectType());
						}
						else if (currentNode instanceof FinalNode){
							outputStates=getFinalNodeStates((FinalNode)currentNode, issueContext.getObjectType());
						}
						// With no input state found, one context without an old source is added;
						// otherwise one per input state. Example: state names {A, B} and input
						// states {X, Y} give four contexts, (A, X), (A, Y), (B, X) and (B, Y).
						if (outputStates.size() == 0){
							Context_ActionCustomSource newContext2 = new Context_ActionCustomSource(myOSIFP.getObjectTypeName(), processModelName);
							newContext2.setSrcState(state);
							newContext2.setAction(action);
							result.add(newContext2);
						} else {
							for (String outputState : outputStates){
								Context_ActionCustomSource newContext2 = new Context_ActionCustomSource(myOSIFP.getObjectTypeName(), processModelName);
								newContext2.setSrcState(state);
								newContext2.setAction(action);
								newContext2.setOldSource(outputState);
								result.add(newContext2);
							}
						}
					}
				}
			}
		} else if (returnedContextType instanceof Context_ActionSource){
			// A custom source-target issue is converted by its own method instead of being
			// recomputed from the model.
			if (issueContext instanceof Context_ActionCustomSourceTarget){
				result.add(((Context_ActionCustomSourceTarget)issueContext).toContextActionSource());
			} else {
				for (String action : myOSIFP.getAllActions()){
					Set<String> outputStates = new HashSet<String>();
					String processModelName = getProcessModelNameForNode(action);
					// The process name is looked up again here; a null name makes getNode throw
					// internally and return null, which leads to the process fallback below.
					ActivityNode currentNode = getNode(getProcessModelNameForNode(action),action);
					if (currentNode == null){
						Activity process = getProcess(action);
						if (process!= null){
							outputStates=getInputStates(getProcess(action).getImplementation(), issueContext.getObjectType());
						}
					} else if (currentNode instanceof StructuredActivityNode){
						outputStates=getInputStates(processModelName , action, issueContext.getObjectType());
					}
					else if (currentNode instanceof FinalNode){
						outputStates=getFinalNodeStates((FinalNode)currentNode, issueContext.getObjectType());
					}
					for (String outputState : outputStates){
						Context_ActionSource newContext = new Context_ActionSource(myOSIFP.getObjectTypeName(), processModelName);
						newContext.setSrcState(outputState);
						newContext.setAction(action);
						result.add(newContext);
					}
					// An action with no input state still yields one context carrying only the
					// action, so every listed action appears in the result.
					if (outputStates.size() == 0){
						Context_ActionSource newContext2 = new Context_ActionSource(myOSIFP.getObjectTypeName(), processModelName);
						newContext2.setAction(action);
						result.add(newContext2);
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Target-side mirror of getContextActionSource: old targets and plain targets come from the
	 * action's output states, held in a variable named inputStates, and there is no separate
	 * final-node case.
	 */
	private Set<Context> getContextActionTarget(Context returnedContextType, BPM_OLC_Context issueContext, ObjectStateInfoForProcesses myOSIFP){
		Set<Context> result = new HashSet<Context>();
		if (returnedContextType instanceof Context_ActionCustomTarget){
			// As on the source side, the issue's action is added so that an action not yet listed
			// is offered too.
			Set<String> actions = myOSIFP.getAllActions();
			if (issueContext instanceof Context_Action){
				actions.add(((Context_Action) issueContext).getAction()); 
			}
			for (String action : actions){
				String processModelName = getProcessModelNameForNode(action);
				if (processModelName == null){
					if (issueContext instanceof Context_Action && ((Context_Action) issueContext).getAction().equals(action)){
						processModelName = ((Context_Action)issueContext).getProcessModel();
					}
				}
				for (String state : myOSIFP.getAllStatesNames()){
					Context_ActionCustomTarget newContext = new Context_ActionCustomTarget(myOSIFP.getObjectTypeName(), processModelName);
					newContext.setTgtState(state);
					newContext.setAction(action);
					// Issue contexts that already carry a target state supply it as the old
					// target; the first matching test wins.
					if (issueContext instanceof Context_ActionCustomTarget){
						newContext.setOldTarget(((Context_ActionCustomTarget)issueContext).getOldTarget());
						result.add(newContext);
					} else if (issueContext instanceof Context_ActionTarget){
						newContext.setOldTarget(((Context_ActionTarget)issueContext).getTgtState());
						result.add(newContext);
					} else if (issueContext instanceof Context_ActionSourceCustomTarget){
						newContext.setOldTarget(((Context_ActionSourceCustomTarget)issueContext).getOldTarget());
						result.add(newContext);
					} else if (issueContext instanceof Context_ActionSourceTarget){
						newContext.setOldTarget(((Context_ActionSourceTarget)issueContext).getTgtState());
						result.add(newContext);
					} else {
						Set<String> inputStates = new HashSet<String>();
						ActivityNode currentNode = getNode(getProcessModelNameForNode(action),action);
						if (currentNode == null){
							Activity process = getProcess(action);
							if (process!= null){
								inputStates=getOutputStates(getProcess(action).getImplementation(), issueContext.getObjectType());
							}
						} else if (currentNode instanceof StructuredActivityNode){
							inputStates=getOutputStates(processModelName, action, issueContext.getObjectType());
						}
						// With no output state found, one context without an old target is added;
						// otherwise one per output state, so two state names and three output
						// states give six contexts.
						if (inputStates.size() == 0){
							Context_ActionCustomTarget newContext2 = new Context_ActionCustomTarget(myOSIFP.getObjectTypeName(), processModelName);
							newContext2.setTgtState(state);
							newContext2.setAction(action);
							result.add(newContext2);
						} else {
							for (String inputState : inputStates){
								Context_ActionCustomTarget newContext2 = new Context_ActionCustomTarget(myOSIFP.getObjectTypeName(), processModelName);
								newContext2.setTgtState(state);
								newContext2.setAction(action);
								newContext2.setOldTarget(inputState);
								result.add(newContext2);
							}
						}
					}
				}
			}
		} else if (returnedContextType instanceof Context_ActionTarget){
			// A custom source-target issue is converted by its own method instead of being
			// recomputed from the model.
			if (issueContext instanceof Context_ActionCustomSourceTarget){
				result.add(((Context_ActionCustomSourceTarget)issueContext).toContextActionTarget());
			} else {
				for (String action : myOSIFP.getAllActions()){
					String processModelName = getProcessModelNameForNode(action);
					Set<String> inputStates = new HashSet<String>();
					ActivityNode currentNode = getNode(getProcessModelNameForNode(action),action);
					if (currentNode == null){
						Activity process = getProcess(action);
						if (process != null){
							inputStates=getOutputStates(process.getImplementation(), issueContext.getObjectType());
						}
					} else if (currentNode instanceof StructuredActivityNode){
						inputStates=getOutputStates(processModelName , action, issueContext.getObjectType());
					}
					for (String inputState : inputStates){
						Context_ActionTarget newContext = new Context_ActionTarget(myOSIFP.getObjectTypeName(), processModelName);
						newContext.setTgtState(inputState);
						newContext.setAction(action);
						result.add(newContext);
					}
					// An action with no output state still yields one context carrying only the
					// action.
					if (inputStates.size() == 0){
						Context_ActionTarget newContext2 = new Context_ActionTarget(myOSIFP.getObjectTypeName(),processModelName);
						newContext2.setAction(action);
						result.add(newContext2);
					}
				}
			}
		}
		return result;
	}
	
	
	/*
	 * Builds the action contexts with source and/or target states of the requested type,
	 * derived from the issue context and the states found in the process models.
	 */
	private Set<Context> getContextActionSourceTarget(
			Context returnedContextType, BPM_OLC_Context issueContext,
			ObjectStateInfoForProcesses myOSIFP) {
		Set<Context> result = new HashSet<Context>();
		// A custom source-target request returns the issue itself unchanged when it is an action
		// source-target issue; any other issue type gives an empty set.
		if (returnedContextType instanceof Context_ActionCustomSourceTarget){ 
			if (issueContext instanceof Context_ActionSourceTarget){
				result.add(issueContext);
			}
		} else if (returnedContextType instanceof Context_ActionSourceCustomTarget){
			// From an issue that fixes action and target, the source ranges over the action's
			// input states; the process comes from the issue or, when missing, from the action
			// name.
			if (issueContext instanceof Context_ActionTarget){
				Context_ActionTarget appliedIssueContext = (Context_ActionTarget)issueContext;
				String processModelName =  appliedIssueContext.getProcessModel();
				if (processModelName == null){
					processModelName = getProcessModelNameForNode(appliedIssueContext.getAction());
				}
				Set<String> inputStates = getInputStates(processModelName, appliedIssueContext.getAction(), appliedIssueContext.getObjectType());
				for (String inputState : inputStates){
					Context_ActionSourceCustomTarget newContext = new Context_ActionSourceCustomTarget(myOSIFP.getObjectTypeName(), processModelName);
					newContext.setSrcState(inputState);
					newContext.setAction(appliedIssueContext.getAction());
					newContext.setTgtState(appliedIssueContext.getTgtState());
					result.add(newContext);
				}
				return result;
			} else if (issueContext instanceof Context_SourceTarget){
				Context_SourceTarget appliedIssueContext = (Context_SourceTarget)issueContext;
				for (String action : myOSIFP.getAllActions()){
					String processModelName = getProcessModelNameForNode(action);
					Set<String> inputStates = getInputStates(processModelName,action, issueContext.getObjectType());
					for (String inputState : inputStates){
						if (inputState.equals(appliedIssueContext.getSrcState())){
							Context_ActionSourceCustomTarget newContext = new Context_ActionSourceCustomTarget(myOSIFP.getObjectTypeName(), processModelName);
							newContext.setSrcState(inputState);
							newContext.setAction(action);
							newContext.setTgtState(appliedIssueContext.getTgtState());
							// setOldTarget is called once per output state on the same context, so
							// only the last one in HashSet order remains; with no output states
							// the old target stays unset.
							Set<String> outputStates=getOutputStates(processModelName, action, issueContext.getObjectType());
							for (String outputState : outputStates){
								newContext.setOldTarget(outputState);
							}
							result.add(newContext);
						}
					}
					// An action with no input state is added once per output state, always as the
					// same context object, so it appears at most once; with no output states
					// either it is not added at all.
					if (inputStates.size() == 0){
						Context_ActionSourceCustomTarget newContext = new Context_ActionSourceCustomTarget(myOSIFP.getObjectTypeName(),processModelName);
						newContext.setAction(action);
						newContext.setTgtState(appliedIssueContext.getTgtState());
						Set<String> outputStates=getOutputStates(processModelName, action, issueContext.getObjectType());
						for (String outputState : outputStates){
							newContext.setOldTarget(outputState);
							result.add(newContext);
						}
					}
				}

				return result;		
			} else if (issueContext instanceof Context_Action){
				Context_Action appliedIssueContext = (Context_Action)issueContext;
				// Calls getContexts again with a new Context_ActionSource marker to enumerate
				// action-source contexts for the issue, then pairs each one with its action's
				// output states as targets, or leaves the target unset when there are none.
				for (Context newIssueContext : getContexts(new Context_ActionSource("",""), appliedIssueContext)){
					if (newIssueContext instanceof Context_ActionSource){
						Context_ActionSource appliedNewIssueContext = (Context_ActionSource)newIssueContext;
						String processModelName =  appliedNewIssueContext.getProcessModel();
						if (processModelName == null){
							processModelName = getProcessModelNameForNode(appliedNewIssueContext.getAction());
						}
						Set<String> outputStates = getOutputStates(processModelName,appliedNewIssueContext.getAction(), appliedNewIssueContext.getObjectType());
						for (String outputState : outputStates){
							Context_ActionSourceCustomTarget newContext = new Context_ActionSourceCustomTarget(appliedNewIssueContext.getObjectType(), processModelName);
							newContext.setAction(appliedNewIssueContext.getAction());
							newContext.setSrcState(appliedNewIssueContext.getSrcState());
							newContext.setTgtState(outputState);
							result.add(newContext);
						}
						if (outputStates.size() == 0){
							Context_ActionSourceCustomTarget newContext = new Context_ActionSourceCustomTarget(appliedNewIssueContext.getObjectType(),processModelName);
							newContext.setAction(appliedNewIssueContext.getAction());
							newContext.setSrcState(appliedNewIssueContext.getSrcState());
							result.add(newContext);
						}
					}
				}
				return result;
			}
		} else if (returnedContextType instanceof Context_ActionTargetCustomSource){
			// Mirror of the source-custom-target case: from an action-source issue, one context
			// per output state of the action, keeping the issue's source.
			if (issueContext instanceof Context_ActionSource){
				Context_ActionSource appliedIssueContext = (Context_ActionSource)issueContext;
				String processModelName = appliedIssueContext.getProcessModel();
				if (processModelName == null){
					processModelName = getProcessModelNameForNode(appliedIssueContext.getAction());
				}
				Set<String> outputStates = getOutputStates(processModelName, appliedIssueContext.getAction(), appliedIssueContext.getObjectType());
				for (String outputState : outputStates){
					Context_ActionTargetCustomSource newContext = new Context_ActionTargetCustomSource(myOSIFP.getObjectTypeName(), processModelName);
					newContext.setSrcState(appliedIssueContext.getSrcState());
					newContext.setAction(appliedIssueContext.getAction());
					newContext.setTgtState(outputState);
					result.add(newContext);
				}
				return result;
			}else if (issueContext instanceof Context_SourceTarget){
				Context_SourceTarget appliedIssueContext = (Context_SourceTarget)issueContext;
				for (String action : myOSIFP.getAllActions()){
					String processModelName = getProcessModelNameForNode(action);
					Set<String> outputStates = getOutputStates(getProcessModelNameForNode(action), action, issueContext.getObjectType());
					for(String outputState : outputStates){
						if (outputState.equals(appliedIssueContext.getTgtState())){
							Context_ActionTargetCustomSource newContext = new Context_ActionTargetCustomSource(myOSIFP.getObjectTypeName(), processModelName);
							newContext.setSrcState(appliedIssueContext.getSrcState());
							newContext.setAction(action);
							newContext.setTgtState(outputState);
							Set<String> inputStates = getInputStates(processModelName, action, issueContext.getObjectType());
							for(String inputState: inputStates){
								newContext.setOldSource(inputState);
							}
							result.add(newContext);
						}
					}
					if (outputStates.size() == 0){
						Context_ActionTargetCustomSource newContext = new Context_ActionTargetCustomSource(myOSIFP.getObjectTypeName(), processModelName);
						newContext.setSrcState(appliedIssueContext.getSrcState());
						newContext.setAction(action);
						Set<String> inputStates = getInputStates(processModelName, action, issueContext.getObjectType());
						for(String inputState: inputStates){
							newContext.setOldSource(inputState);
						}
						result.add(newContext);
					}
				}
				return result;
			} else if (issueContext instanceof Context_Action){
				Context_Action appliedIssueContext = (Context_Action)issueContext;
				// Reuses getContexts with a new Context_ActionTarget marker, then pairs each
				// target with the action's input states as sources, or leaves the source unset
				// when there are none.
				for (Context newIssueContext : getContexts(new Context_ActionTarget("",""), appliedIssueContext)){
					if (newIssueContext instanceof Context_ActionTarget){
						Context_ActionTarget appliedNewIssueContext = (Context_ActionTarget)newIssueContext;
						String processModelName =  appliedNewIssueContext.getProcessModel();
						if (processModelName == null){
							processModelName = getProcessModelNameForNode(appliedNewIssueContext.getAction());
						}
						Set<String> inputStates = getInputStates(processModelName,appliedNewIssueContext.getAction(), appliedNewIssueContext.getObjectType());
						for (String inputState : inputStates){
							Context_ActionTargetCustomSource newContext = new Context_ActionTargetCustomSource(appliedNewIssueContext.getObjectType(), processModelName);
							newContext.setAction(appliedNewIssueContext.getAction());
							newContext.setSrcState(inputState);
							newContext.setTgtState(appliedNewIssueContext.getTgtState());
							result.add(newContext);
						}
						if (inputStates.size() == 0){
							Context_ActionTargetCustomSource newContext = new Context_ActionTargetCustomSource(appliedNewIssueContext.getObjectType(),processModelName);
							newContext.setAction(appliedNewIssueContext.getAction());
							newContext.setTgtState(appliedNewIssueContext.getTgtState());
							result.add(newContext);
						}
					}
				}

				return result;
			}
			}else if (returnedContextType instanceof Context_ActionSourceTarget){
				// A custom source-target issue is returned as is, an action issue is expanded from
				// the model, and any other issue falls back to the transitions induced by the
				// processes.
				if (issueContext instanceof Context_ActionCustomSourceTarget){
					result.add(issueContext);
				}else if (issueContext instanceof Context_Action) {
					Context_Action appliedIssueContext = (Context_Action)issueContext;
					String processModelName =  appliedIssueContext.getProcessModel();
					if (processModelName == null){
						processModelName = getProcessModelNameForNode(appliedIssueContext.getAction());
					}
					// The process comes from the issue or, when missing, from the action name, as
					// in the other action-based cases.
					Set<String> inputStates = getInputStates(processModelName,appliedIssueContext.getAction(), appliedIssueContext.getObjectType());
					Set<String> outputStates = getOutputStates(processModelName,appliedIssueContext.getAction(), appliedIssueContext.getObjectType());
					// Cross product of input and output states, with fallbacks for empty sides.
					// Example: inputs {A, B} and outputs {C} give (A, C) and (B, C); inputs {A}
					// and no outputs give one context with source A only; no inputs and no outputs
					// give one context carrying just the action.
					for (String inputState : inputStates){
						for (String outputState: outputStates){
							Context_ActionSourceTarget newContext = new Context_ActionSourceTarget(appliedIssueContext.getObjectType(), processModelName);
							newContext.setAction(appliedIssueContext.getAction());
							newContext.setSrcState(inputState);
							newContext.setTgtState(outputState);
							result.add(newContext);
						}
						if (outputStates.size() == 0){
							Context_ActionSourceTarget newContext = new Context_ActionSourceTarget(appliedIssueContext.getObjectType(),processModelName);
							newContext.setAction(appliedIssueContext.getAction());
							newContext.setSrcState(inputState);
							result.add(newContext);
						}
					}
					if (inputStates.size() == 0){
						for (String outputState: outputStates){
							Context_ActionSourceTarget newContext = new Context_ActionSourceTarget(appliedIssueContext.getObjectType(),processModelName);
							newContext.setAction(appliedIssueContext.getAction());
							newContext.setTgtState(outputState);
							result.add(newContext);
						}
						if (outputStates.size() == 0){
							Context_ActionSourceTarget newContext = new Context_ActionSourceTarget(appliedIssueContext.getObjectType(),processModelName);
							newContext.setAction(appliedIssueContext.getAction());
							result.add(newContext);						}
					}
					return result;
				} else{
					// One context per induced transition recorded for the object, with the process
					// found from the transition's action name.
					for (InducedTransition induidedTransition : myOSIFP.getInducedTransitions()){
						String processModelName = getProcessModelNameForNode(induidedTransition.getAction());
						Context_ActionSourceTarget newContext = new Context_ActionSourceTarget(myOSIFP.getObjectTypeName(), processModelName);
						newContext.setSrcState(induidedTransition.getSrcState());
						newContext.setTgtState(induidedTransition.getTgtState());
						newContext.setAction(induidedTransition.getAction());
						result.add(newContext);
					}
					return result;
				}
			}
		return result;
	}

	/**
	 * Returns the original list, not the clone; changes made through it reach the queries only
	 * after updateProcessModel or setProcessModels clones the list again.
	 */
	public List<Activity> getRealProcessModels() {
		return this.processModels;
	}

	/**
	 * Sets san as the implementation of every original activity whose name equals san's name, then
	 * rebuilds the clone so later queries see the change; clone nodes fetched before this call
	 * belong to the discarded copy.
	 */
	public void updateProcessModel(StructuredActivityNode san) {
		for (Activity actv : getRealProcessModels()){
			if (actv.getName().equals(san.getName())){
				actv.setImplementation(san);
			}
		}
		this.clonedProcessModels = BOMProcessCloningUtil.cloneActivities(this.processModels, true);
	}
	
	/**
	 * True when any state set on the pin holds a state with that name; a null state returns false,
	 * which is why callers test for null first and treat it as no filter.
	 */
	private boolean checkState (String state, ObjectPin objectPin){
		if (state != null){
			for (Object obj : objectPin.getStateSets()){
				if (obj instanceof StateSet){
					for (Object obj2 : ((StateSet)obj).getStates()){
						if (obj2 instanceof State){
							if (((State) obj2).getName().equals(state)){
								return true;
							}
						}
					}
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * For each state info, first states whose action is the literal Unknown are replaced by
	 * concrete candidates: top-level structured nodes of any process that take no state of the
	 * object, produce that first state, and have at least one direct object predecessor. When no
	 * candidate exists, the Unknown entry is kept.
	 */
	public void resolveUnknownInitialTransitions() {
		for (ObjectStateInfoForProcesses osifp : objStateInfoForProcesses){
			Set<FirstState> firstStatesToRemove = new HashSet<FirstState>();
			Set <FirstState> firstStatesToAdd = new HashSet<FirstState>();
			// Each first state is checked against every process, so one Unknown entry can be
			// matched by nodes in several processes.
			for (FirstState firstState : osifp.getFirstStates()){
				if (firstState.getAction().equals("Unknown")){
					Set<String[]> corrActions = new HashSet<String[]>();
					for (Activity processModel : getProcessModels()){
						for (Object obj : processModel.getImplementation().getNodeContents()){
							if (obj instanceof StructuredActivityNode){
								StructuredActivityNode openNode = (StructuredActivityNode) obj;
								if (getInputStates(openNode, osifp.getObjectTypeName()).size() == 0
										&& getOutputStates(openNode, osifp.getObjectTypeName()).contains(firstState.getState())){
									// Any state is accepted here because the state argument is
									// null, so a node fed only by an initial node still qualifies,
									// since that initial node is returned as its predecessor.
									Set<ActivityNode> predecessorNodes = getDirectPredecessorsForObject(processModel.getName(),openNode.getName(), osifp.getObjectTypeName(), null);
									if (predecessorNodes.size() > 0){
										corrActions.add(new String[] {openNode.getName(), processModel.getName()});
									}
								}
							}
						}
					}
					// Removals and additions are collected first and applied after the loop, so
					// the first states of osifp are not changed while they are being iterated.
					// Example: an Unknown first state Created matched by Register in P1 and by
					// Import in P2 becomes two first states, (Created, Register, P1) and (Created,
					// Import, P2).
					if (corrActions.size() > 0){
						firstStatesToRemove.add(firstState);
						for (String[] corrAction : corrActions){
							FirstState newFirstState = new FirstState();
							newFirstState.setState(firstState.getState());
							newFirstState.setAction(corrAction[0]);
							newFirstState.setProcessModel(corrAction[1]);
							firstStatesToAdd.add(newFirstState);
						}
					}
				}
			}
			for (FirstState fs : firstStatesToRemove){
				osifp.removeFirstState(fs.getState(), fs.getAction(), fs.getProcessModel());
			}
			for (FirstState fs : firstStatesToAdd){
				osifp.addFirstState(fs.getState(), fs.getAction(), fs.getProcessModel());
			}
		}
	}
	
	/**
	 * tells whether an object has automatically been resolved for an output pin
	 * @param processModelName
	 * @param nodeName
	 * @param objectType
	 * @return
	 */
	public boolean hasAutoCompletedOutput(String processModelName , String nodeName, String objectType){
		// Returns true only when the clone reports output states for the node while the original
		// node has an output pin of the type with no state set at all, so the two views differ for
		// that node.
		Set<String> outputStates = getOutputStates(processModelName, nodeName, objectType);
		if (hasEmptyRealOutputForObject(processModelName, nodeName, objectType)){
			if (outputStates.size() > 0){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * returns true if the node, in the real process models, has an output pin
	 * for the object without any state set
	 * @param processModelName
	 * @param nodeName
	 * @param objectType
	 * @return
	 */
	private boolean hasEmptyRealOutputForObject(String processModelName, String nodeName, String objectType) {
		// Reads the original models, not the clones, and only the direct structured children of
		// the named process; it returns true on the first pin of the type without state sets, even
		// when other pins of that type carry states.
		for (Activity activity : getRealProcessModels()){
			if (activity.getName().equals(processModelName)){
				for (Object obj : activity.getImplementation().getNodeContents()){
					if (obj instanceof StructuredActivityNode){
						StructuredActivityNode node = (StructuredActivityNode) obj;
						if (node.getName().equals(nodeName)){
							for (Object obj2 : node.getOutputObjectPin()){
								if (obj2 instanceof OutputObjectPin){
									OutputObjectPin outputPin = (OutputObjectPin) obj2;
									if (outputPin.getType().getName().equals(objectType)){
										if (outputPin.getStateSets().size() == 0){
											return true;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Names come from the clone list; getOutputStatesList and getInputStatesList use this set to
	 * tell a process-level node from an ordinary one.
	 */
	public Set<String> getProcessModelNames(){
		Set <String> result = new HashSet<String>();
		for (Activity process : getProcessModels()){
			result.add(process.getName());
		}
		return result;
	}
	
}
