package com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype.transformation;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ElementaryTransformation;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Resolution;
import com.ibm.bpia.iptf.model.ConnectableElement;
import com.ibm.bpia.iptf.model.Link;
import com.ibm.bpia.iptf.model.Node;
import com.ibm.bpia.iptf.model.Pin;
import com.ibm.bpia.iptf.utils.VisualModelSupport;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.BPM_OLC_Context;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_Action;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionCustomSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionCustomSourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddFirstInputState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddNewNode;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToProcessOutputOrFinalNode;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode;
import com.ibm.btools.bom.model.artifacts.State;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.FinalNode;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.cef.model.CommonContainerModel;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;
import com.ibm.btools.bom.model.processes.activities.ConnectableNode;
import com.ibm.btools.bom.model.processes.activities.Action;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * If we need to insert a new edge New->Old for a BO state New, in the process model M, we can insert an activity "Y" before "X".
 */

public class Transformation_PreInsertAction extends BPM_OLC_Transformation {
	/**
	 * Set by getElementaryTransformations and read by applyBPMTransformation, so both must run on
	 * the same instance in that order.
	 */
	private String newNodeName;

	public Transformation_PreInsertAction(Resolution res) {
		super(res);
	}

	/**
	 * Generates the set of elementary transformations with the context for each ET
	 * @param context Context for which to generate the ETs
	 * @param model Model for where to apply
	 */
	@Override
	public Set<ElementaryTransformation> getElementaryTransformations(Context context, Model model) {
		// Returns null when the context or model has the wrong type, the source state is already
		// an output of the action, or the action is not found. It also returns null when a
		// structured action is not inside a structured node, or when the node is neither
		// structured nor final.
		BPM_OLC_Model bpm_olc_model = null;		
		Context_ActionCustomSource transformationContext = null;
		if(model instanceof BPM_OLC_Model && context instanceof Context_ActionCustomSource) {
			transformationContext = (Context_ActionCustomSource)context;
			bpm_olc_model = (BPM_OLC_Model)model;
		}else
			return null;
		Set<String> outputStates = bpm_olc_model.getOutputStates(transformationContext.getProcessModel(),
				transformationContext.getAction(), transformationContext.getObjectType());
		// The action already produces the source state, so no node needs to be inserted before it.
		if (outputStates.contains(transformationContext.getSrcState()))
			return null;
		else{
			ActivityNode currentNode = bpm_olc_model.getNode(transformationContext.getProcessModel(), transformationContext.getAction());
			if(currentNode==null)
				return null;	//Action not found
			// This check runs before the node-kind checks, so the notification can fire even when
			// null is returned afterwards.
			if (bpm_olc_model.hasAutoCompletedOutput(transformationContext.getProcessModel(),transformationContext.getAction(), transformationContext.getObjectType()))
				this.notifyAutoCompletion();
			
			// Picks the first unused name. For example, if NewTask0 exists, the new node is
			// NewTask1.
			int i=0;
			while (bpm_olc_model.getNode(transformationContext.getProcessModel(),"NewTask"+i) != null)
				i++;
			this.newNodeName = "NewTask"+i;
			
			Set<ElementaryTransformation> elementaryTransformations = new HashSet<ElementaryTransformation>();
			ElementaryTransformationType_AddNewNode addNewNode = new ElementaryTransformationType_AddNewNode();
			//Actions only for this transformation for each input state
			ElementaryTransformationType_RemoveStateFromInputStates removeStateFromInputStates
			= new ElementaryTransformationType_RemoveStateFromInputStates();

			ElementaryTransformationType_AddFirstInputState addFirstInputState
			= new ElementaryTransformationType_AddFirstInputState();
			
			ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode removeStateFromProcessOutputOrFinalNode
			= new ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode();

			ElementaryTransformationType_AddStateToProcessOutputOrFinalNode add_to_processOutputOrFinalNode
			= new ElementaryTransformationType_AddStateToProcessOutputOrFinalNode();
			
			ElementaryTransformationType_AddStateToInputStates add_to_InputStates
					= new ElementaryTransformationType_AddStateToInputStates();

			Set<String> inputStates = new HashSet<String>();
			// Task branch: for each input state of the action, the new node consumes that state
			// and produces the source state. That state is then removed from the action's inputs.
			if (currentNode instanceof StructuredActivityNode){
				if (currentNode.getInStructuredNode() == null)	//Action in a split/merge node
					return null;
				inputStates.addAll(bpm_olc_model.getInputStates(transformationContext.getProcessModel(),
						transformationContext.getAction(), transformationContext.getObjectType()));
				for (String state : inputStates) {
	
					Context_ActionCustomSourceTarget contextForAddNewNode = new Context_ActionCustomSourceTarget(transformationContext.getObjectType(), transformationContext.getProcessModel());			
					contextForAddNewNode.setAction(this.newNodeName);
					contextForAddNewNode.setTgtState(transformationContext.getSrcState());
					contextForAddNewNode.setSrcState(state);
					elementaryTransformations.add(new ElementaryTransformation(addNewNode,contextForAddNewNode));
					
					Context_ActionSource contextForRemoveStateFromInputStates = new Context_ActionSource(transformationContext.getObjectType(), transformationContext.getProcessModel());
					contextForRemoveStateFromInputStates.setAction(transformationContext.getAction());
					contextForRemoveStateFromInputStates.setSrcState(state);
					elementaryTransformations.add(new ElementaryTransformation(removeStateFromInputStates,contextForRemoveStateFromInputStates));
					
				}
				// With no input states, the new node gets only a target state, and the action
				// receives its first input state instead.
				if(inputStates.size()==0) {
					
					Context_ActionCustomSourceTarget contextForAddNewNode = new Context_ActionCustomSourceTarget(transformationContext.getObjectType(), transformationContext.getProcessModel());			
					contextForAddNewNode.setAction(this.newNodeName);
					contextForAddNewNode.setTgtState(transformationContext.getSrcState());
					elementaryTransformations.add(new ElementaryTransformation(addNewNode,contextForAddNewNode));
					
					Context_Action contextForAddFirstTaskInputState =
							new Context_Action(transformationContext.getObjectType(), transformationContext.getProcessModel());			
					contextForAddFirstTaskInputState.setAction(transformationContext.getAction());
					elementaryTransformations.add(new ElementaryTransformation(addFirstInputState,contextForAddFirstTaskInputState));
					
				}

				// The original context adds the source state to the action's inputs in both
				// sub-cases.
				elementaryTransformations.add(new ElementaryTransformation(add_to_InputStates, transformationContext));
				return elementaryTransformations;
			} else if (currentNode instanceof FinalNode) {
				inputStates.addAll(bpm_olc_model.getFinalNodeStates((FinalNode)currentNode, transformationContext.getObjectType()));
				for (String state : inputStates) {
	
					Context_ActionCustomSourceTarget contextForAddNewNode = new Context_ActionCustomSourceTarget(transformationContext.getObjectType(), transformationContext.getProcessModel());			
					contextForAddNewNode.setAction(this.newNodeName);
					contextForAddNewNode.setTgtState(transformationContext.getSrcState());
					contextForAddNewNode.setSrcState(state);
					elementaryTransformations.add(new ElementaryTransformation(addNewNode,contextForAddNewNode));
					
					Context_ActionSource contextForRemoveStateFromOutputStates
					= new Context_ActionSource(transformationContext.getObjectType(), transformationContext.getProcessModel());
					contextForRemoveStateFromOutputStates.setAction(transformationContext.getAction());
					contextForRemoveStateFromOutputStates.setSrcState(state);
					elementaryTransformations.add(new ElementaryTransformation(removeStateFromProcessOutputOrFinalNode,contextForRemoveStateFromOutputStates));
					
				}
				// Unlike the task branch, no first-state transformation is added here; only the
				// new node with its target state is created.
				if(inputStates.size()==0) {
					
					Context_ActionCustomSourceTarget contextForAddNewNode = new Context_ActionCustomSourceTarget(transformationContext.getObjectType(), transformationContext.getProcessModel());			
					contextForAddNewNode.setAction(this.newNodeName);
					contextForAddNewNode.setTgtState(transformationContext.getSrcState());
					elementaryTransformations.add(new ElementaryTransformation(addNewNode,contextForAddNewNode));
					
				}
				// Adds the source state to the final node or process output rather than to task
				// inputs.
				elementaryTransformations.add(new ElementaryTransformation(add_to_processOutputOrFinalNode, transformationContext));
				return elementaryTransformations;
			}
			else
				return null;
		}
			
	}

	/**
	 * Refines the elementary transformation (create new nodes / update existing nodes as needed)
	 * @param context Context for the BPM_OLC_Transformation
	 * @param model Model that contains corresponding cause for BPM_OLC_Transformation
	 */
	@Override
	public void applyBPMTransformation(Context context, Model model, VisualModelSupport iptftransformation) {
		//creating a new Task with nNodeName in the model and adding it to the top level of the process model
		try {
			// The whole body is inside the try, so any exception here is only printed and
			// processing stops at that point.
			if(context instanceof Context_ActionCustomSource && model instanceof BPM_OLC_Model) {
				Context_ActionCustomSource transformationContext = (Context_ActionCustomSource)context;
				BPM_OLC_Model bpm_olc_model = (BPM_OLC_Model)model;
				State newState = null;
				newState = getState(transformationContext.getSrcState(),transformationContext.getObjectType(),bpm_olc_model);
				BPM_OLC_Context tempContext = (BPM_OLC_Context)context;
				// The passed-in iptftransformation is replaced here. It is used as passed only
				// when the type check fails.
				iptftransformation = getIPTF(tempContext, bpm_olc_model);
				// get the node to which the new node has to be added
				ConnectableElement oldActivity = getConnectableElement(iptftransformation, transformationContext.getAction());
				Node newNode = iptftransformation.addTask(this.newNodeName);
				ConnectableElement otherActivity = oldActivity;

				//get unconnected pin names
				//we need to get them here. otherwise, if the newNode has unconnected pins, they would be included into the set.
				Set<String> uncPinNames = new HashSet<String>();
				// Input pin names are captured before links are retargeted, so only pins emptied
				// by this transformation are removed.
				if (oldActivity.getCommonModel() instanceof CommonContainerModel){
					for (Pin inPin : (List<Pin>) (List) iptftransformation.getInputPins((CommonContainerModel)oldActivity.getCommonModel()))
						if (inPin.getInputLinks().size()==0) //unconnected
							uncPinNames.add(inPin.getName());
				}
				
				//Adding the input link which are there to the oldActivity node to the newNode and deleting the links to the oldActivity node
				for (Link aLink: getInputLink(oldActivity)){
					// Every incoming link of oldActivity is redirected to newNode. otherActivity
					// ends up as the target of the last link, and stays oldActivity if there were none.
					otherActivity = aLink.getTarget();
					aLink.setTarget(newNode);
				}
				
				//adding the link from the newNode's output pin to the oldActivity node with the type
				if(newState != null) {
					Type type = bpm_olc_model.getObjectStateInfoForProcessesForObject(transformationContext.getObjectType()).getBusinessItem();
					// adding an output pin to the node newnode
					Pin newOutputPin = newNode.newOutputPin();
					// Skipped when the source state is not found, which leaves oldActivity without
					// the link from newNode.
					Link newLink = iptftransformation.addEdge(newOutputPin, otherActivity);
					List<State> states = new ArrayList<State>();
					states.add(newState);
					newLink.setType(type, states);
				}

				//remove all unwanted unconnected input pins
				if (oldActivity.getCommonModel() instanceof CommonContainerModel){
					// Removes input pins of oldActivity that became unconnected because their
					// links moved to newNode.
					for (Pin inPin : (List<Pin>) (List) iptftransformation.getInputPins((CommonContainerModel)oldActivity.getCommonModel()))
						if (inPin.getInputLinks().size()==0 && !uncPinNames.contains(inPin.getName()))
							iptftransformation.removeElement(inPin);
				}	

			}
			// Runs even when the type check fails, and then uses the caller's iptftransformation.
			iptftransformation.doAutoLayout();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Makes on the process model the changes applyBPMTransformation makes through the IPTF model.
	 */
	@Override
	protected void applyWithoutIPTF(BPM_OLC_Context bpm_olc_context, BPM_OLC_Model bpm_olc_model, Activity process) {
		try {
			if(bpm_olc_context instanceof Context_ActionCustomSource) {
				Context_ActionCustomSource transformationContext = (Context_ActionCustomSource)bpm_olc_context;
				List<State> newState = getStateSetWithoutIPTF(transformationContext.getSrcState(),transformationContext.getObjectType(),bpm_olc_model);
				ActivityNode oldActivity = bpm_olc_model.getNode(transformationContext.getProcessModel(), transformationContext.getAction());
				StructuredActivityNode newNode = addTask(this.newNodeName, process, bpm_olc_model);
				ActivityNode otherActivity = oldActivity;

				//unconnected input pins before the edges move
				List<Object> uncPins = new ArrayList<Object>();
				if (oldActivity instanceof Action) {
					for (Object inPin : getInputPins((Action) oldActivity))
						if (((ConnectableNode) inPin).getIncoming() == null)
							uncPins.add(inPin);
				}

				//moving the edges into the oldActivity node to the newNode
				for (ActivityEdge edge : getIncomingEdges(oldActivity)) {
					otherActivity = oldActivity;
					moveEdge(edge, newNode, false, bpm_olc_model);
				}

				//adding the edge from the newNode to the oldActivity node with the type
				Type type = bpm_olc_model.getObjectStateInfoForProcessesForObject(transformationContext.getObjectType()).getBusinessItem();
				setType(addEdge(newNode, otherActivity, null, null, bpm_olc_model), type, newState, bpm_olc_model);

				//remove all input pins left unconnected
				if (oldActivity instanceof Action) {
					for (Object inPin : getInputPins((Action) oldActivity))
						if (((ConnectableNode) inPin).getIncoming() == null && !uncPins.contains(inPin))
							removePin((ConnectableNode) inPin);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	private List<Object> getInputPins(Action action) {
		List<Object> pins = new ArrayList<Object>(action.getInputControlPin());
		pins.addAll(action.getInputObjectPin());
		return pins;
	}
}
