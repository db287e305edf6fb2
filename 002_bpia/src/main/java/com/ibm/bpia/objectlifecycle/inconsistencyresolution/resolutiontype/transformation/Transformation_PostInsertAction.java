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
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionCustomSourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionCustomTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddFirstOutputState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddNewNode;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromOutputStates;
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
import com.ibm.btools.bom.model.processes.activities.ObjectPin;
import com.ibm.btools.bom.model.artifacts.StateSet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * If we need to insert a new Old->New edge, we can insert an activity "Y" after "X", in the process model.
 */

public class Transformation_PostInsertAction extends BPM_OLC_Transformation  {
	/**
	 * Set by getElementaryTransformations and read by applyBPMTransformation, so the first must
	 * run on this same instance before the second.
	 */
	private String newNodeName;


	public Transformation_PostInsertAction(Resolution res) {
		super(res);
	}

	/**
	 * Generates the set of elementary transformations with the context for each ET
	 * @param context Context for which to generate the ETs
	 * @param model Model for where to apply
	 */
	@Override
	public Set<ElementaryTransformation> getElementaryTransformations(Context context, Model model) {
		// Returns null, meaning no transformation applies, when the context or model has the wrong
		// type, the action is not found, the action is not a StructuredActivityNode, or the action
		// is not inside a structured node. It also returns null when the target state is already
		// an input state of the action.
		BPM_OLC_Model bpm_olc_model = null;		
		Context_ActionCustomTarget transformationContext = null;
		if(model instanceof BPM_OLC_Model && context instanceof Context_ActionCustomTarget) {
			transformationContext = (Context_ActionCustomTarget)context;
			bpm_olc_model = (BPM_OLC_Model)model;
		}else
			return null;
		
		ActivityNode currentNode = bpm_olc_model.getNode(transformationContext.getProcessModel(), transformationContext.getAction());
					if(currentNode==null)
						return null;	//Action not found
					if (!(currentNode instanceof StructuredActivityNode))
						return null;
					if (currentNode.getInStructuredNode() == null)	//Action in a split/merge node
						return null;
					//Action in a node
					Set<String> input = bpm_olc_model.getInputStates(transformationContext.getProcessModel(),
							transformationContext.getAction(), transformationContext.getObjectType());
					// The target state is already consumed by the action, so there is nothing to
					// insert after it.
					if (input.contains(transformationContext.getTgtState())){
						return null;
					}else{
						// An auto-completed output only triggers a notification; the
						// transformations are still generated.
						if (bpm_olc_model.hasAutoCompletedOutput(transformationContext.getProcessModel(),
								transformationContext.getAction(), transformationContext.getObjectType())){
							this.notifyAutoCompletion();
						}
						Set<ElementaryTransformation> elementaryTransformations = new HashSet<ElementaryTransformation>();
						//for AddNewNode
						int i=0;
						// Picks the first unused name in this process model. For example, if
						// NewTask0 and NewTask1 exist, the new node is NewTask2.
						while (bpm_olc_model.getNode(transformationContext.getProcessModel(),"NewTask"+i) != null)
							i++;
						this.newNodeName = "NewTask"+i;
						// The empty set is only a placeholder; it is replaced by the action's
						// current output states.
						Set<String> outputStates = new HashSet<String>();
						outputStates =  bpm_olc_model.getOutputStates(transformationContext.getProcessModel(),
								transformationContext.getAction(), transformationContext.getObjectType());
						//Add a new activity to the process 
						ElementaryTransformationType_AddNewNode addNewNode = new ElementaryTransformationType_AddNewNode();
						//Actions only for this transformation for each output state
						ElementaryTransformationType_RemoveStateFromOutputStates removeStateFromOutputStates
						= new ElementaryTransformationType_RemoveStateFromOutputStates();
						ElementaryTransformationType_AddFirstOutputState addFirstOutputState
						= new ElementaryTransformationType_AddFirstOutputState();
						
						// For each existing output state, the new node consumes the target state
						// and produces that output state. The removal context removes that
						// output state from the action.
						for(String state: outputStates) {
							Context_ActionCustomSourceTarget contextForAddNewNode = new Context_ActionCustomSourceTarget(transformationContext.getObjectType(), transformationContext.getProcessModel());			
							contextForAddNewNode.setAction(this.newNodeName);
							contextForAddNewNode.setSrcState(transformationContext.getTgtState());
							contextForAddNewNode.setTgtState(state);
							elementaryTransformations.add(new ElementaryTransformation(addNewNode,contextForAddNewNode));
							
							
							Context_ActionTarget contextForRemoveStateFromOutputStates = new Context_ActionTarget(transformationContext.getObjectType(), transformationContext.getProcessModel());			
							contextForRemoveStateFromOutputStates.setAction(transformationContext.getAction());
							contextForRemoveStateFromOutputStates.setTgtState(state);
							elementaryTransformations.add(new ElementaryTransformation(removeStateFromOutputStates,contextForRemoveStateFromOutputStates));

						}
						// With no output states, the new node gets only a source state, and the
						// action receives its first output state instead.
						if(outputStates.size()==0) {
							
							Context_ActionCustomSourceTarget contextForAddNewNode = new Context_ActionCustomSourceTarget(transformationContext.getObjectType(), transformationContext.getProcessModel());			
							contextForAddNewNode.setAction(this.newNodeName);
							contextForAddNewNode.setSrcState(transformationContext.getTgtState());
							elementaryTransformations.add(new ElementaryTransformation(addNewNode,contextForAddNewNode));
							
							Context_Action contextForAddFirstTaskOutputState =
									new Context_Action(transformationContext.getObjectType(), transformationContext.getProcessModel());			
							contextForAddFirstTaskOutputState.setAction(transformationContext.getAction());
							elementaryTransformations.add(new ElementaryTransformation(addFirstOutputState,contextForAddFirstTaskOutputState));
							
						}
						
						

						//AddStateToOutputStates
						ElementaryTransformationType_AddStateToOutputStates add_to_OutputStates
								= new ElementaryTransformationType_AddStateToOutputStates();
						
						// Added in both branches: the original context adds the target state to
						// the action's outputs.
						elementaryTransformations.add(new ElementaryTransformation(add_to_OutputStates, transformationContext));
						return elementaryTransformations;
					}
			
	}

	/**
	 * Refines the elementary transformation (create new nodes / update existing nodes as needed)
	 * @param context Context for the BPM_OLC_Transformation
	 * @param model Model that contains corresponding cause for BPM_OLC_Transformation
	 */
	@Override
	public void applyBPMTransformation(Context context, Model model, VisualModelSupport iptftransformation) {
		
		// Any other context or model type makes this method do nothing.
		if(context instanceof Context_ActionCustomTarget && model instanceof BPM_OLC_Model) {
			Context_ActionCustomTarget transformationContext = (Context_ActionCustomTarget)context;
			BPM_OLC_Model bpm_olc_model = (BPM_OLC_Model)model;
			State newState = null;
			newState = getState(transformationContext.getTgtState(),transformationContext.getObjectType(),bpm_olc_model);
			 //creating a new activity with nNodeName in the IPTF model and adding it to the top level in the IPTF model
			BPM_OLC_Context tempContext = (BPM_OLC_Context)context;
			// The passed-in iptftransformation is replaced here, so the caller's value is not
			// used.
			iptftransformation = getIPTF(tempContext, bpm_olc_model);
			// get the node to which the new node has to be added
			ConnectableElement oldActivity = getConnectableElement(iptftransformation, transformationContext.getAction());
			
			Node newNode = iptftransformation.addTask(newNodeName);
			ConnectableElement otherActivity = oldActivity;
			
			//get the names of all unconnected pins.
			//we need to get them here. otherwise, if the newNode has unconnected pins, they would be included into the set.
			Set<String> uncPinNames = new HashSet<String>();
			// Pin names are collected before any links move. Only pins that become unconnected
			// during this transformation are removed at the end.
			if (oldActivity.getCommonModel() instanceof CommonContainerModel){
				for (Pin outPin : (List<Pin>) (List) iptftransformation.getOutputPins((CommonContainerModel)oldActivity.getCommonModel()))
					if (outPin.getOutputLinks().size()==0) //unconnected
						uncPinNames.add(outPin.getName());
			}
			
			//Adding the link from the newNode to the sink node, and changing the type of links;
			//copy the link from oldActivity to the final node if the type exists,
			//to create a new link from the newNode to the final node with the same type
			for (Link connTo: getOutputLink(oldActivity)){
				// After the loop, otherActivity holds the source of the last output link, and it
				// stays oldActivity if oldActivity has no output links. The new edge below starts from
				// it.
				otherActivity = connTo.getSource();
				if(connTo.getTarget().getDomainObject() instanceof FinalNode) {
					// For links into a final node, the type and states are captured before the
					// source moves and set again afterwards, so the link keeps its type. States
					// are copied only when a type is present.
					Type oldType = connTo.getType();
					List<State> oldStates = new ArrayList<State>();
					if (oldType != null)
						oldStates.addAll(connTo.getStates());				
					connTo.setSource(newNode);
					connTo.setType(oldType, oldStates);
				}
				else {
					connTo.setSource(newNode);
				}
			}
			
			//Adding the link from the oldActivity node to the newNode
			if (newState != null){
				// Skipped when the target state is not found. In that case newNode gets no
				// incoming edge from oldActivity.
				Type type = bpm_olc_model.getObjectStateInfoForProcessesForObject(transformationContext.getObjectType()).getBusinessItem();
				Pin newInPin = newNode.newInputPin();
				Link aLink = iptftransformation.addEdge(otherActivity, newInPin);
				List<State> list = new ArrayList<State>();
				list.add(newState);
				aLink.setType(type, list);
			}
			
			//remove all unwanted unconnected output pins
			if (oldActivity.getCommonModel() instanceof CommonContainerModel){
				// Removes output pins of oldActivity that are unconnected now but were connected
				// before the links moved.
				for (Pin outPin : (List<Pin>) (List) iptftransformation.getOutputPins((CommonContainerModel)oldActivity.getCommonModel()))
					if (outPin.getOutputLinks().size()==0 && !uncPinNames.contains(outPin.getName()))
						iptftransformation.removeElement(outPin);
			}	
			
			// A layout failure is only printed and does not undo the changes already made.
			try {
			iptftransformation.doAutoLayout();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Makes on the process model the changes applyBPMTransformation makes through the IPTF model.
	 */
	@Override
	protected void applyWithoutIPTF(BPM_OLC_Context bpm_olc_context, BPM_OLC_Model bpm_olc_model, Activity process) {
		if(bpm_olc_context instanceof Context_ActionCustomTarget) {
			Context_ActionCustomTarget transformationContext = (Context_ActionCustomTarget)bpm_olc_context;
			List<State> newState = getStateSetWithoutIPTF(transformationContext.getTgtState(),transformationContext.getObjectType(),bpm_olc_model);
			ActivityNode oldActivity = bpm_olc_model.getNode(transformationContext.getProcessModel(), transformationContext.getAction());
			StructuredActivityNode newNode = addTask(newNodeName, process, bpm_olc_model);
			ActivityNode otherActivity = oldActivity;

			//unconnected output pins before the edges move
			List<Object> uncPins = new ArrayList<Object>();
			if (oldActivity instanceof Action) {
				for (Object outPin : getOutputPins((Action) oldActivity))
					if (((ConnectableNode) outPin).getOutgoing() == null)
						uncPins.add(outPin);
			}

			//moving the edges out of the oldActivity node to the newNode; edges into a final node keep their type and states
			for (ActivityEdge edge : getOutgoingEdges(oldActivity)) {
				otherActivity = oldActivity;
				if (edge.getTarget() instanceof FinalNode) {
					Type oldType = getType(edge);
					List<State> oldStates = new ArrayList<State>();
					if (oldType != null && edge.getSource() instanceof ObjectPin)
						for (Object stateSet : ((ObjectPin) edge.getSource()).getStateSets())
							oldStates.addAll(((StateSet) stateSet).getStates());
					moveEdge(edge, newNode, true, bpm_olc_model);
					setType(edge, oldType, oldStates, bpm_olc_model);
				}
				else {
					moveEdge(edge, newNode, true, bpm_olc_model);
				}
			}

			//adding the edge from the oldActivity node to the newNode
			Type type = bpm_olc_model.getObjectStateInfoForProcessesForObject(transformationContext.getObjectType()).getBusinessItem();
			setType(addEdge(otherActivity, newNode, null, null, bpm_olc_model), type, newState, bpm_olc_model);

			//remove all output pins left unconnected
			if (oldActivity instanceof Action) {
				for (Object outPin : getOutputPins((Action) oldActivity))
					if (((ConnectableNode) outPin).getOutgoing() == null && !uncPins.contains(outPin))
						removePin((ConnectableNode) outPin);
			}
		}
	}

	private List<Object> getOutputPins(Action action) {
		List<Object> pins = new ArrayList<Object>(action.getOutputControlPin());
		pins.addAll(action.getOutputObjectPin());
		return pins;
	}
}
