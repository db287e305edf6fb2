/*
 * Builds and applies the reverse resolution, which turns the object flow entering a node inside a
 * structured node back into plain control flow. getElementaryTransformations finds the node's data
 * predecessors for the object. It emits steps that remove the states each predecessor sends only
 * to this node, plus the predecessor's last output state when its outputs match the link's states.
 * It then adds steps removing all of the node's input or final-node states and stores the target
 * node name. Both apply methods read that name, so they depend on an earlier successful
 * getElementaryTransformations call; they strip the object type from the node's incoming links or
 * edges.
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
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveLastInputState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveLastOutputState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.FinalNode;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Transformation_ConvertIncomingDataFlowIntoControlFlow extends BPM_OLC_Transformation {
	/**
	 * Assigned only when getElementaryTransformations returns a set; both apply methods use it to
	 * locate the node.
	 */
	private String targetNodeName; // this can be an action or a final node

	public Transformation_ConvertIncomingDataFlowIntoControlFlow(Resolution resolution) {
		super(resolution);
	}

	/**
	 * Returns null for a wrong model or context type, for a node outside a structured node, for a
	 * node with no data predecessor for the object, or when any predecessor is not a structured
	 * node nested in a structured node. The current node must also be a structured node or a final
	 * node.
	 */
	@Override
	public Set<ElementaryTransformation> getElementaryTransformations(Context context, Model model) {
		if (!(model instanceof BPM_OLC_Model))
			return null;
		if (!(context instanceof Context_Action))
			return null;
		BPM_OLC_Model bpmOLCModel = (BPM_OLC_Model) model;
		Context_Action contextAction = (Context_Action) context;
		ActivityNode currentNode = bpmOLCModel.getNode(contextAction.getProcessModel(), contextAction.getAction());
		
		if (currentNode.getInStructuredNode()==null) // not inside a structured node => not supported
			return null;

		Set<ElementaryTransformation> elementaryTransformations = new HashSet<ElementaryTransformation>();
		{
			ElementaryTransformationType_RemoveStateFromOutputStates elementaryTransformationType = new ElementaryTransformationType_RemoveStateFromOutputStates();
			Set<ActivityNode> predecessors = bpmOLCModel.getDirectPredecessorsForObject(contextAction.getProcessModel(), contextAction.getAction(), contextAction.getObjectType(), null);
			// Without data predecessors there is no object flow to convert.
			if (predecessors.size()==0) // no predecessors
				return null;
			for (ActivityNode predecessor : predecessors) {
				if (!(predecessor instanceof StructuredActivityNode))
					return null;
				if (predecessor.getInStructuredNode()==null) // not inside a structured node => not supported
					return null;
				// linkStates holds the states on the flow from this predecessor into the node, as
				// a list so that repeated states keep their count; allPredecessorOutputStates
				// holds every output state of the predecessor.
				List<String> linkStates = bpmOLCModel.getInputStatesList(contextAction.getProcessModel(), contextAction.getAction(), contextAction.getObjectType(), predecessor.getName());
				List<String> allPredecessorOutputStates = bpmOLCModel.getOutputStatesList(contextAction.getProcessModel(), predecessor.getName(), contextAction.getObjectType());
				
				// removing predecessor output states
				Set<String> removedStates = new HashSet<String>();
				// Copying into a set visits each distinct state once, while the counts still come
				// from the two lists.
				removedStates.addAll(linkStates);
				for (String state : removedStates) {
					// A state is removed from the predecessor only if none of its occurrences
					// flows elsewhere. For example, link [A, A] with outputs [A, A, B] removes A,
					// while link [A] with outputs [A, A] keeps A because one A leaves on another
					// flow.
					if (getCount(linkStates, state)==getCount(allPredecessorOutputStates, state)) {
						// every occurrence of the state in the predecessor outputs goes to this node => remove it
						Context_ActionTarget context_ActionTarget = new Context_ActionTarget(contextAction.getObjectType(), contextAction.getProcessModel());
						context_ActionTarget.setAction(predecessor.getName());
						context_ActionTarget.setTgtState(state);
						elementaryTransformations.add(new ElementaryTransformation(elementaryTransformationType, context_ActionTarget));
					}
				}
				
				// removing the output pin if necessary
				if (this.sameLists(linkStates, allPredecessorOutputStates)) { // all predecessor outputs are the same as the link states
					// When the predecessor's outputs are the same as this link's states, the
					// predecessor also loses its last output state.
					ElementaryTransformationType_RemoveLastOutputState elementaryTransformationType2 = new ElementaryTransformationType_RemoveLastOutputState();
					Context_Action contextPreviousAction = new Context_Action(contextAction.getObjectType(), contextAction.getProcessModel());
					contextPreviousAction.setAction(predecessor.getName());
					elementaryTransformations.add(new ElementaryTransformation(elementaryTransformationType2, contextPreviousAction));
				}
			}
		}
		
		
		// removing input states from the current node
		if (currentNode instanceof StructuredActivityNode) {
			ElementaryTransformationType_RemoveStateFromInputStates elementaryTransformationType = new ElementaryTransformationType_RemoveStateFromInputStates();
			// Each input state of the node for the object gets its own removal step, followed by
			// one last-input-state step on the original context.
			Set<String> inputStates = bpmOLCModel.getInputStates(contextAction.getProcessModel(), contextAction.getAction(), contextAction.getObjectType());
			for (String inputState : inputStates) {
				Context_ActionSource contextActionSource = new Context_ActionSource(contextAction.getObjectType(), contextAction.getProcessModel());
				contextActionSource.setAction(contextAction.getAction());
				contextActionSource.setSrcState(inputState);
				elementaryTransformations.add(new ElementaryTransformation(elementaryTransformationType, contextActionSource));
			}
			
			ElementaryTransformationType_RemoveLastInputState elementaryTransformationType2 = new ElementaryTransformationType_RemoveLastInputState();
			elementaryTransformations.add(new ElementaryTransformation(elementaryTransformationType2, contextAction));
		} else if (currentNode instanceof FinalNode) {
			ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode elementaryTransformationType = new ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode();
			// A final node instead gets one removal step for each of its states for the object.
			for (String state : bpmOLCModel.getFinalNodeStates((FinalNode) currentNode, contextAction.getObjectType())) {
				Context_ActionSource contextActionSource = new Context_ActionSource(contextAction.getObjectType(), contextAction.getProcessModel());
				contextActionSource.setAction(contextAction.getAction());
				contextActionSource.setSrcState(state);
				elementaryTransformations.add(new ElementaryTransformation(elementaryTransformationType, contextActionSource));
			}
		} else { // not supported
			return null;
		}

		this.targetNodeName = contextAction.getAction();
		return elementaryTransformations;
	}

	/**
	 * Clears the type of each incoming link of the target node in the visual model whose type
	 * equals the object's business item. Untyped links and links of other types stay unchanged.
	 */
	@Override
	public void applyBPMTransformation(Context context, Model model, VisualModelSupport iptf) {
		if (!(context instanceof Context_Action) || !(model instanceof BPM_OLC_Model))
			return;
		Context_Action contextAction = (Context_Action) context;
		BPM_OLC_Model bpmOLCModel = (BPM_OLC_Model) model;
		Type businessItem = bpmOLCModel.getObjectStateInfoForProcessesForObject(contextAction.getObjectType()).getBusinessItem();

		// Unlike the control-to-data resolution, this method uses the iptf argument as passed.
		ConnectableElement node = this.getConnectableElement(iptf, this.targetNodeName);
		//iterating over all incoming links and removing the state
		for (Link link : this.getInputLink(node)) {
			if (link.getType() == null)
				continue; // nothing to remove
			if (!(link.getType().equals(businessItem))) // link carries another type => do nothing
				continue;
			link.setType(null);
		}
	}

	/**
	 * Process-model counterpart of applyBPMTransformation, except that an edge is matched by
	 * comparing its type's name with the object type string rather than by business item equality.
	 */
	@Override
	protected void applyWithoutIPTF(BPM_OLC_Context context, BPM_OLC_Model model, Activity process) {
		if (!(context instanceof Context_Action))
			return;
		Context_Action contextAction = (Context_Action) context;
		for (ActivityEdge edge : this.getIncomingEdges(BPM_OLC_Model.getActionWithName(this.targetNodeName, process.getImplementation()))) {
			// Calling setType with a null type and null states removes the object from a matching
			// edge.
			if (this.getType(edge) != null && this.getType(edge).getName().equals(contextAction.getObjectType()))
				this.setType(edge, null, null, model);
		}
	}
}
