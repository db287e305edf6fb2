/*
 * Builds and applies a resolution that turns the control flow entering a node inside a structured
 * node into a flow that carries one object in a given source state. getElementaryTransformations
 * checks the node and its control-flow predecessors. It collects steps that add the source state
 * to each predecessor's outputs and to the node's inputs, then records the target node name in a
 * field. applyBPMTransformation and applyWithoutIPTF read that field, so each needs an earlier
 * successful getElementaryTransformations call on the same instance. They then type every incoming
 * link or edge that carries no object yet with the object's business item and the source state.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype.transformation;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ElementaryTransformation;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Resolution;
import com.ibm.bpia.iptf.model.ConnectableElement;
import com.ibm.bpia.iptf.model.Link;
import com.ibm.bpia.iptf.utils.VisualModelSupport;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.BPM_OLC_Context;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_Action;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddFirstInputState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddFirstOutputState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToProcessOutputOrFinalNode;
import com.ibm.btools.bom.model.artifacts.State;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.FinalNode;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Transformation_ConvertIncomingControlFlowIntoDataFlow extends BPM_OLC_Transformation {
	/**
	 * Set only at the end of a successful getElementaryTransformations run; both apply methods
	 * read it to find the node whose incoming links get typed.
	 */
	private String targetNodeName; // this can be an action or a final node
	/**
	 * When true, the resolution is only applicable to a node that has no data predecessor for the
	 * object and no input states yet, so that a first input state is created; a node failing
	 * either condition makes getElementaryTransformations return null.
	 */
	private boolean addFirstInputState;

	public Transformation_ConvertIncomingControlFlowIntoDataFlow(Resolution resolution, boolean addFirstInputState) {
		super(resolution);
		this.addFirstInputState = addFirstInputState;
	}

	/**
	 * Returns null in these cases: the model or context has the wrong type, the node is not inside
	 * a structured node, the node has no control-flow predecessors, some predecessor is not a
	 * structured node, or the node is neither a structured node nor a final node. Otherwise it
	 * returns the collected steps.
	 */
	@Override
	public Set<ElementaryTransformation> getElementaryTransformations(Context context, Model model) {
		if (!(model instanceof BPM_OLC_Model))
			return null;
		if (!(context instanceof Context_ActionSource))
			return null;
		BPM_OLC_Model bpmOLCModel = (BPM_OLC_Model) model;
		Context_ActionSource contextActionSource = (Context_ActionSource) context;
		ActivityNode currentNode = bpmOLCModel.getNode(contextActionSource.getProcessModel(), contextActionSource.getAction());

		if (currentNode.getInStructuredNode()==null) // not inside a structured node => not supported
			return null;
		// The auto-completion notice is raised here, before the later checks, which may still
		// return null.
		if (bpmOLCModel.hasAutoCompletedOutput(contextActionSource.getProcessModel(), contextActionSource.getAction(), contextActionSource.getObjectType()))
			notifyAutoCompletion();

		Set<ElementaryTransformation> elementaryTransformations = new HashSet<ElementaryTransformation>();

		// With addFirstInputState set, any existing data predecessor for the object rules the
		// resolution out, because the node could then no longer receive its first input state.
		if (bpmOLCModel.getDirectPredecessorsForObject(contextActionSource.getProcessModel(), contextActionSource.getAction(), contextActionSource.getObjectType(), null).size() > 0
				&& this.addFirstInputState)
			return null; // the current node already has data predecessors, so a first input state can't be added => not applicable

		Set<ActivityNode> predecessors = bpmOLCModel.getDirectPredecessorsForControlFlow(contextActionSource.getProcessModel(), contextActionSource.getAction());
		
		if (predecessors.size () == 0) // no predecessors
			return null;

		// adding output state to all predecessors
		for (ActivityNode predecessor : predecessors) {
			// One predecessor that is not a structured node rejects the whole resolution, even if
			// steps were already collected for earlier predecessors.
			if (!(predecessor instanceof StructuredActivityNode))
				return null;
			ElementaryTransformationType_AddStateToOutputStates transformationType = new ElementaryTransformationType_AddStateToOutputStates();
			Set<String> predecessorOutputStates = bpmOLCModel.getOutputStates(contextActionSource.getProcessModel(), predecessor.getName(), contextActionSource.getObjectType());
			// Each predecessor must produce the source state. For example, a predecessor with
			// outputs {A} and source state B gets a step adding B to its outputs, aimed at the
			// predecessor through a Context_ActionTarget whose target state is B.
			if (!predecessorOutputStates.contains(contextActionSource.getSrcState())) {
				Context_ActionTarget context_ActionTarget = new Context_ActionTarget(contextActionSource.getObjectType(), contextActionSource.getProcessModel());
				context_ActionTarget.setAction(predecessor.getName());
				context_ActionTarget.setTgtState(contextActionSource.getSrcState());
				elementaryTransformations.add(new ElementaryTransformation(transformationType, context_ActionTarget));
			}
			
			// => adding the first output state to the predecessor
			if (predecessorOutputStates.size() == 0) {
				// A predecessor with no output states at all also gets a first-output-state step,
				// on top of the step adding the state.
				ElementaryTransformationType_AddFirstOutputState elementaryTransformationType = new ElementaryTransformationType_AddFirstOutputState();
				Context_Action contextPreviousAction = new Context_Action(contextActionSource.getObjectType(), contextActionSource.getProcessModel());
				contextPreviousAction.setAction(predecessor.getName());
				elementaryTransformations.add(new ElementaryTransformation(elementaryTransformationType, contextPreviousAction));
			}
		}

		// adding input state to the current node
		if (currentNode instanceof StructuredActivityNode) {
			// The add-input-state step reuses the incoming context unchanged, since that context
			// already names this node and the source state.
			Set<String> inputStates = bpmOLCModel.getInputStates(contextActionSource.getProcessModel(), contextActionSource.getAction(), contextActionSource.getObjectType());
			if (!inputStates.contains(contextActionSource.getSrcState())) {
				ElementaryTransformationType_AddStateToInputStates addStateToInputStatesTransformationType = new ElementaryTransformationType_AddStateToInputStates();
				elementaryTransformations.add(new ElementaryTransformation(addStateToInputStatesTransformationType, contextActionSource));
			}
			if (inputStates.size() == 0) { // only if the current node doesn't have any input states yet (we already know it doesn't have contextActionSource.getSrcState()) 
				// An empty input set also gets the first-input-state step; a non-empty set rejects
				// the resolution only when addFirstInputState is true.
				ElementaryTransformationType_AddFirstInputState addfirstInputState = new ElementaryTransformationType_AddFirstInputState();
				Context_Action contextAction = new Context_Action(contextActionSource.getObjectType(), contextActionSource.getProcessModel());
				contextAction.setAction(contextActionSource.getAction());
				elementaryTransformations.add(new ElementaryTransformation(addfirstInputState, contextAction));
			} else {
				if (this.addFirstInputState)
					return null; // the current node already has input states
			}
		} else if (currentNode instanceof FinalNode) {
			// A final node receives the source state through a process-output-or-final-node step
			// instead of through input states.
			ElementaryTransformationType_AddStateToProcessOutputOrFinalNode elementaryTransformationType = new ElementaryTransformationType_AddStateToProcessOutputOrFinalNode();
			elementaryTransformations.add(new ElementaryTransformation(elementaryTransformationType, contextActionSource));
		} else { // not supported
			return null;
		}
		// Because the name is recorded only on success, a call that returns null leaves the field
		// at its earlier value.
		this.targetNodeName = contextActionSource.getAction();

		return elementaryTransformations;
	}

	/**
	 * Types each incoming link of the target node in the visual model that has no type yet, using
	 * the object's business item and a state list built from the source state. Links that already
	 * carry any type are left as they are.
	 */
	@Override
	public void applyBPMTransformation(Context context, Model model, VisualModelSupport iptf) {
		if (!(context instanceof Context_ActionSource) || !(model instanceof BPM_OLC_Model))
			return;
		Context_ActionSource contextActionSource = (Context_ActionSource) context;
		BPM_OLC_Model bpmOLCModel = (BPM_OLC_Model) model;
		List<State> newState = this.getStateSet(contextActionSource.getSrcState(), contextActionSource.getObjectType(), bpmOLCModel);
		
		BPM_OLC_Context bpmOLCContext = (BPM_OLC_Context) context;
		// The iptf argument is overwritten with the one obtained from the context and model, so
		// the value passed in is not used.
		iptf = getIPTF(bpmOLCContext, bpmOLCModel);
		ConnectableElement node = this.getConnectableElement(iptf, this.targetNodeName);
		Type businessItem = bpmOLCModel.getObjectStateInfoForProcessesForObject(contextActionSource.getObjectType()).getBusinessItem();

		//iterating over all incoming links and setting the state
		for (Link link : this.getInputLink(node)) {
			if (link.getType() == null) { // adding only to the links that don't have the state set yet
				link.setType(businessItem, newState);
			}
		}
	}

	/**
	 * Makes on the process model the changes applyBPMTransformation makes on the visual model.
	 */
	@Override
	protected void applyWithoutIPTF(BPM_OLC_Context context, BPM_OLC_Model model, Activity process) {
		if (!(context instanceof Context_ActionSource))
			return;
		Context_ActionSource contextActionSource = (Context_ActionSource) context;
		// Here the state list is built from the process model rather than from the visual model.
		List<State> newState = this.getStateSetWithoutIPTF(contextActionSource.getSrcState(), contextActionSource.getObjectType(), model);
		Type businessItem = model.getObjectStateInfoForProcessesForObject(contextActionSource.getObjectType()).getBusinessItem();
		// Finds the target node inside the process implementation by the name saved in
		// getElementaryTransformations, then walks its incoming edges.
		for (ActivityEdge edge : this.getIncomingEdges(BPM_OLC_Model.getActionWithName(this.targetNodeName, process.getImplementation()))) {
			if (this.getType(edge) == null) // adding only to the edges that don't carry the object yet
				this.setType(edge, businessItem, newState, model);
		}
	}
}
