/*
 * Works out which elementary transformations remove an object state from the data flow entering an
 * action, a process or a final node, and then applies that change either to a visual model or
 * straight to the process model. getElementaryTransformations must run first, because it stores
 * the target node name and the isProcess, isFinalNode and connectedToProcessInput flags in fields.
 * Both apply methods later read those fields to find the node and to choose which incoming links
 * or edges lose their states. Predecessors that feed the state are handled too: they lose it as an
 * output and get their own input states as outputs, which are then passed on to the target.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype.transformation;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ElementaryTransformation;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Resolution;
import com.ibm.bpia.iptf.model.ConnectableElement;
import com.ibm.bpia.iptf.model.Link;
import com.ibm.bpia.iptf.model.Node;
import com.ibm.bpia.iptf.utils.VisualModelSupport;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.BPM_OLC_Context;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_Action;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToProcessOutputOrFinalNode;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveLastInputState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveLastOutputState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromProcessInput;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode;
import com.ibm.btools.bom.model.artifacts.State;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.FinalNode;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;
import com.ibm.btools.bom.model.processes.activities.ObjectPin;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Transformation_RemoveInputStateFromDataFlow extends
		BPM_OLC_Transformation {

	/**
	 * Name of the action taken from the source context; both apply methods use it to find the node
	 * whose incoming flow is changed.
	 */
	private String targetNodeName;
	/**
	 * Set when a predecessor is the process itself, a structured node with no enclosing node; the
	 * apply methods then clear only links or edges whose source is a subprocess.
	 */
	private boolean connectedToProcessInput;
	/**
	 * True when the target node is a structured node with no enclosing node, so the apply methods
	 * work on the process node instead of the named action.
	 */
	private boolean isProcess;
	/**
	 * True when the target is a final node; the apply methods then clear states on the source pin
	 * rather than on the link.
	 */
	private boolean isFinalNode;

	public Transformation_RemoveInputStateFromDataFlow(Resolution resolution) {
		super(resolution);
	}

	/**
	 * Returns null when the model or context has the wrong type, when the target is neither a
	 * structured node nor a final node, when a predecessor is not a structured node, or when a
	 * predecessor also takes the state as input; otherwise returns the collected transformations.
	 */
	@Override
	public Set<ElementaryTransformation> getElementaryTransformations(
			Context context, Model model) {
		if (!(model instanceof BPM_OLC_Model))
			return null;

		if (!(context instanceof Context_ActionSource))
			return null;

		BPM_OLC_Model bpm_olc_model = (BPM_OLC_Model) model;

		Context_ActionSource contextActionSource = (Context_ActionSource) context;
		targetNodeName = contextActionSource.getAction();

		Set<ElementaryTransformation> elementaryTransformations = new HashSet<ElementaryTransformation>();

		//take elementary transformations
		ElementaryTransformationType_RemoveStateFromInputStates removeInputState = new ElementaryTransformationType_RemoveStateFromInputStates();

		ElementaryTransformationType_RemoveStateFromOutputStates removeOutputState = new ElementaryTransformationType_RemoveStateFromOutputStates();

		ElementaryTransformationType_AddStateToInputStates addInputState = new ElementaryTransformationType_AddStateToInputStates();

		ElementaryTransformationType_AddStateToOutputStates addOutputState = new ElementaryTransformationType_AddStateToOutputStates();

		ElementaryTransformationType_RemoveLastInputState removeLastInputState = new ElementaryTransformationType_RemoveLastInputState();

		ElementaryTransformationType_RemoveStateFromProcessInput removeStateFromProcessInput = new ElementaryTransformationType_RemoveStateFromProcessInput();


		// The target's current input states come from different model queries depending on its
		// kind; later they decide whether the state being removed is the last input.
		ActivityNode currentNode = bpm_olc_model.getNode(
				contextActionSource.getProcessModel(),
				contextActionSource.getAction());
		Set<String> inputStates = new HashSet<String>();

		if (currentNode instanceof StructuredActivityNode) {
			if (((StructuredActivityNode) currentNode).getInStructuredNode() == null) {
				isProcess = true;
			}
			inputStates = bpm_olc_model.getInputStates(
					contextActionSource.getProcessModel(),
					contextActionSource.getAction(),
					contextActionSource.getObjectType());
		} else if (currentNode instanceof FinalNode) {
			FinalNode finalNode = (FinalNode) currentNode;
			inputStates = bpm_olc_model.getFinalNodeStates(finalNode,
					contextActionSource.getObjectType());
			isFinalNode = true;
		} else {
			return null;
		}

		// removeLastPredecessorOutputState stays 0 until a predecessor is seen, becomes 1 when a
		// predecessor loses all its output states, and becomes -1 for good once any predecessor
		// has input states, because 1 is only ever set from 0.
		Set<String> addedStates = new HashSet<String>();
		int removeLastPredecessorOutputState = 0;
		// Each direct predecessor that passes the object in the source state is checked in turn.
		for (ActivityNode predecessor : bpm_olc_model
				.getDirectPredecessorsForObject(
						contextActionSource.getProcessModel(),
						contextActionSource.getAction(),
						contextActionSource.getObjectType(),
						contextActionSource.getSrcState())) {

			if (predecessor instanceof StructuredActivityNode) {
				if (((StructuredActivityNode) predecessor)
						.getInStructuredNode() == null) {
					// it is a process input
					connectedToProcessInput = true;
					//check if there is at least another action receiving
					//this state
					List<String> processInputStatesFromAction = bpm_olc_model.getOutputStatesList
							(bpm_olc_model.getProcess(contextActionSource
									.getProcessModel())
									.getImplementation(), contextActionSource.getObjectType(), bpm_olc_model.getNode(
									contextActionSource.getProcessModel(),
									contextActionSource.getAction()));

					// Output states of the process over all nodes, compared with those that reach
					// this action.
					List<String> allProcessInputStates = bpm_olc_model.getOutputStatesListUsingNode
							(bpm_olc_model.getProcess(contextActionSource
									.getProcessModel())
									.getImplementation(), contextActionSource.getObjectType());

					// If the action receives every occurrence of the source state, it is the only
					// consumer, so the state is removed from the process input; for example two
					// occurrences against two are removed, but two against three are kept.
					if (getCount(processInputStatesFromAction,contextActionSource.getSrcState()) ==
							getCount(allProcessInputStates, contextActionSource.getSrcState())) {
						Context_ActionTarget removedprocessInputStateContext = new Context_ActionTarget(
								contextActionSource.getObjectType(),
								contextActionSource.getProcessModel());
						// The action is set to the process model name so that the process itself
						// is the target of the removal.
						removedprocessInputStateContext
								.setAction(contextActionSource
										.getProcessModel());
						removedprocessInputStateContext
								.setTgtState(contextActionSource.getSrcState());

						//add transformation to remove the input state
						//for the process only if the input state is connected to only
						//this input action
							elementaryTransformations
									.add(new ElementaryTransformation(
											removeStateFromProcessInput,
											removedprocessInputStateContext));
					}
					// When the process input states reaching this action match all process input
					// states, the flag moves from 0 to 1, the same as for a predecessor that loses
					// its last output.
					if (sameLists(processInputStatesFromAction,
							allProcessInputStates) == true) {
						if (removeLastPredecessorOutputState == 0) {
							removeLastPredecessorOutputState = 1;
						}
					}
				} else {
					// States carried on the links from this predecessor to the target action for
					// this object type.
					List<String> linkStates = bpm_olc_model.getInputStatesList(
							contextActionSource.getProcessModel(),
							contextActionSource.getAction(),
							contextActionSource.getObjectType(),
							predecessor.getName(),
							contextActionSource.getSrcState());

					List<String> allPredecessorOutputStates = bpm_olc_model
							.getOutputStatesList(
									contextActionSource.getProcessModel(),
									predecessor.getName(),
									contextActionSource.getObjectType());

					// A predecessor whose links do not carry the source state is not affected.
					if (!linkStates.contains(contextActionSource.getSrcState())) {
						continue;
					}

					// get the set of the input states of
					// predecessor action
					Set<String> predecessorInputStates = bpm_olc_model
							.getInputStates(
									contextActionSource.getProcessModel(),
									predecessor.getName(),
									contextActionSource.getObjectType());

					// if the state is also an input state of the
					// predecessor, no resolution is produced
					if (predecessorInputStates.contains(contextActionSource
							.getSrcState())) {
						// Returning null drops the whole resolution, including any transformations
						// already collected for earlier predecessors.
						return null;
					}

					// If every occurrence of the state among the predecessor's outputs goes over
					// these links, the predecessor no longer needs to produce it; for example one
					// occurrence on the links against one in total gives a removal.
					if (getCount(linkStates,contextActionSource.getSrcState()) == 
						getCount(allPredecessorOutputStates, contextActionSource.getSrcState()) ) {
						//if all instances of the state in the predecessor
						//output states come from these links:
						//add a remove output state for predecessor
						Context_ActionTarget removedOutputStateContext = new Context_ActionTarget(
								contextActionSource.getObjectType(),
								contextActionSource.getProcessModel());
						removedOutputStateContext.setAction(predecessor
								.getName());
						removedOutputStateContext
								.setTgtState(contextActionSource.getSrcState());
						elementaryTransformations
								.add(new ElementaryTransformation(
										removeOutputState,
										removedOutputStateContext));	
					}

					// Each input state of the predecessor is added to its outputs, so it still
					// passes the object on in some state; those states are gathered in
					// addedStates.
					for (String predecessorInputState : predecessorInputStates) {
						Context_ActionTarget actionTarget = new Context_ActionTarget(
								contextActionSource.getObjectType(),
								contextActionSource.getProcessModel());
						actionTarget.setAction(predecessor.getName());
						actionTarget.setTgtState(predecessorInputState);
						elementaryTransformations
								.add(new ElementaryTransformation(
										addOutputState, actionTarget));

					}
					// A predecessor with no input states cannot be given replacement outputs, so
					// it may lose its last output state instead.
					if (predecessorInputStates.size() == 0) {
						//if it was set to -1 before, it stays -1
						//if 0 - put it 1
						if (sameLists(linkStates, allPredecessorOutputStates)) {
							if (removeLastPredecessorOutputState == 0) {
								removeLastPredecessorOutputState = 1;
							}
							//only if linkStates are all the
							//predecessor output states
							ElementaryTransformationType_RemoveLastOutputState removeLastOutputState = new ElementaryTransformationType_RemoveLastOutputState();
							Context_Action predecessorContext = new Context_Action(
									contextActionSource.getObjectType(),
									contextActionSource.getProcessModel());
							predecessorContext.setAction(predecessor.getName());
							elementaryTransformations.add(new ElementaryTransformation(removeLastOutputState, 
									predecessorContext)); 
							
						}
					} else {
						// A predecessor that keeps output states stops the target's last input
						// state from being removed.
						removeLastPredecessorOutputState = -1;

					}
					// These states are later added to the target, matching the outputs just added
					// to the predecessor.
					addedStates.addAll(predecessorInputStates);
				}
			} else {
				// predecessor kind not handled
				return null;
			}			
		}

		// For a process or a final node, the state is removed from the process output or final
		// node instead of from action input states, and the passed-on states are added there.
		if ((isProcess == true || isFinalNode == true)) {
			ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode removeFromProcessOutput =
			new ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode();

			elementaryTransformations
			.add(new ElementaryTransformation(removeFromProcessOutput, contextActionSource));

			ElementaryTransformationType_AddStateToProcessOutputOrFinalNode addStateToProcessOutputOrFinalNode = 
			new ElementaryTransformationType_AddStateToProcessOutputOrFinalNode();

			for (String addedState : addedStates) {
				Context_ActionSource actionSource = new Context_ActionSource(
						contextActionSource.getObjectType(),
						contextActionSource.getProcessModel());
				actionSource.setAction(contextActionSource.getAction());
				actionSource.setSrcState(addedState);

				elementaryTransformations
				.add(new ElementaryTransformation(addStateToProcessOutputOrFinalNode,
						actionSource));
			}			
			return elementaryTransformations;
			
		}		
		else {

			// The last-input removal is added only when the source state is the single input state
			// left and no predecessor kept input states.
			if (inputStates.size() == 1 && removeLastPredecessorOutputState > 0) {
				// only one input state left - remove the last input state
				elementaryTransformations
						.add(new ElementaryTransformation(removeLastInputState,
								contextActionSource));
			}
			
			// A fresh context is built with the same action and source state, rather than reusing
			// the incoming context.
			Context_ActionSource removedInputStateContext = new Context_ActionSource(
					contextActionSource.getObjectType(),
					contextActionSource.getProcessModel());
			removedInputStateContext.setAction(contextActionSource.getAction());
			removedInputStateContext.setSrcState(contextActionSource
					.getSrcState());

			elementaryTransformations
					.add(new ElementaryTransformation(removeInputState,
							removedInputStateContext));

			// Each predecessor input state passed on becomes a new input state of the target
			// action.
			for (String addedState : addedStates) {

				Context_ActionSource actionSource = new Context_ActionSource(
						contextActionSource.getObjectType(),
						contextActionSource.getProcessModel());
				actionSource.setAction(contextActionSource.getAction());
				actionSource.setSrcState(addedState);

				elementaryTransformations
						.add(new ElementaryTransformation(addInputState,
								actionSource));
			}

		}

		return elementaryTransformations;
	}

	/**
	 * Relies on the fields set by getElementaryTransformations; changes the incoming links of the
	 * target node in the visual model.
	 */
	@Override
	public void applyBPMTransformation(Context context, Model model,
			VisualModelSupport iptf) {

		if (!(context instanceof Context_ActionSource)
				|| !(model instanceof BPM_OLC_Model))
			return;
		Context_ActionSource contextActionSource = (Context_ActionSource) context;
		BPM_OLC_Model bpm_olc_model = (BPM_OLC_Model) model;
		// States that a link must carry in full to count as carrying the source state.
		List<State> state = getStateSet(contextActionSource.getSrcState(),
				contextActionSource.getObjectType(),
				bpm_olc_model);

		// Business item type of the object; only links, or source pins, of this type are changed.
		Type businessItem = bpm_olc_model
				.getObjectStateInfoForProcessesForObject(
						contextActionSource.getObjectType()).getBusinessItem();

		ConnectableElement node = getConnectableElement(iptf, targetNodeName);

		// For a process, the node looked up by name is replaced by the process node.
		if (isProcess) {
			node = getProcessNode(iptf);
		}
		for (Link link : getInputLink(node)) {
			if (isFinalNode) {

				// For a final node, the source pin keeps its type but loses its states.
				if (link.getSourcePin().getType() != null
						&& link.getSourcePin().getType().equals(businessItem)) {
					link.getSourcePin().setType(link.getType(), null);
				}
			} else {

				// A link is cleared only when it carries the business item and all the states of
				// the source state.
				if (link.getType() != null && link.getType().equals(businessItem) && link.getStates().containsAll(state)) {
					if (connectedToProcessInput) {
						// When the state came from the process input, only links from subprocesses
						// are cleared.
						if (Node.isSubProcess(link.getSource())) {
							link.setType(link.getType(), null);
						}
					} else {
						link.setType(link.getType(), null);
					}
				}
			}
		}
	}

	/**
	 * Does the same work as applyBPMTransformation on the process model itself, using the same
	 * stored fields to choose the node and the edges.
	 */
	@Override
	protected void applyWithoutIPTF(BPM_OLC_Context bpm_olc_context,
			BPM_OLC_Model bpm_olc_model, Activity process)
	{
		if (!(bpm_olc_context instanceof Context_ActionSource))
			return;
		Context_ActionSource contextActionSource = (Context_ActionSource) bpm_olc_context;
		String objectType = contextActionSource.getObjectType();
		List<State> state = getStateSetWithoutIPTF(contextActionSource.getSrcState(), objectType, bpm_olc_model);
		// The process implementation is the node for a process; otherwise the action is looked up
		// by name inside it.
		ActivityNode node = isProcess ? process.getImplementation()
				: BPM_OLC_Model.getActionWithName(targetNodeName, process.getImplementation());
		for (ActivityEdge edge : getIncomingEdges(node)) {
			if (isFinalNode) {
				// As in applyBPMTransformation: only the states of the source pin are taken away.
				if (edge.getSource() instanceof ObjectPin && getType(edge) != null && getType(edge).getName().equals(objectType))
					setType((ObjectPin) edge.getSource(), getType(edge), null);
			} else if (carries(edge, objectType, state) && (!connectedToProcessInput || isSubProcess(edge.getSource()))) {
				// Clears the states of an edge of this object type that carries the source state;
				// when the state came from the process input, only edges from subprocesses
				// qualify.
				setType(edge, getType(edge), null, bpm_olc_model);
			}
		}
	}
}
