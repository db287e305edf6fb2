/*
 * Works out and applies the model edits that turn the control-flow links leaving an action inside
 * a subprocess into data-flow links carrying one object in a target state.
 * getElementaryTransformations checks that the object does not already leave the action by data
 * flow. It then collects edits that add the state to each successor's inputs or final node and to
 * the action's own outputs, returning null when any precondition fails. A successful call stores
 * the action name in targetNodeName, which both apply methods read to find the outgoing links or
 * edges and type the untyped ones, so the collecting call must come first.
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
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionCustomSource;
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
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class Transformation_ConvertOutgoingControlFlowIntoDataFlow extends BPM_OLC_Transformation {
	
	/**
	 * Name of the action whose outgoing links get typed; assigned only when
	 * getElementaryTransformations returns a set, and read by both apply methods.
	 */
	private String targetNodeName;
	/**
	 * When true, the transformation is offered only if the current action has no output states yet
	 * for the object; when false, existing output states are accepted.
	 */
	private boolean addFirstOutputState;
	
	public Transformation_ConvertOutgoingControlFlowIntoDataFlow(Resolution resolution, boolean addFirstOutputState){
		super(resolution);
		this.addFirstOutputState=addFirstOutputState;	
	}
	
	/**
	 * Returns null for a wrong model or context type, an action outside a subprocess, existing
	 * data flow for the object, no control-flow successors, a successor that is neither a
	 * StructuredActivityNode nor a FinalNode, a current action that is not structured, or the flag
	 * set while outputs exist. Edits already placed in eTSet are dropped with such a return.
	 */
	public Set<ElementaryTransformation> getElementaryTransformations(Context context, Model model){
		Context_ActionTarget contextActionTarget;
		BPM_OLC_Model bpm_olc_model;
		ActivityNode currentNode;
		Iterator<ActivityNode> outIt;
		ActivityNode successor;
		Set<String> succInputStates;
		ElementaryTransformationType_AddStateToInputStates etTypeAddInputState;
		ElementaryTransformationType_AddFirstInputState etTypeAddFirstInputState;
		Context_Action contextPreviousAction;
		ElementaryTransformation eT; 
		Set<ElementaryTransformation> eTSet;
		Set<ActivityNode> successors;
		ElementaryTransformationType_AddFirstOutputState etTypeAddfirstOutputState;
		Context_Action contextAction;
		Context_ActionCustomSource addedProcessOutputStateContext;
		ElementaryTransformationType_AddStateToProcessOutputOrFinalNode etTypeAddStateToFinalNode;
		Set<String> outputStates;
		ElementaryTransformationType_AddStateToOutputStates etTypeAddOutputState;

	
		
		
		if (!(model instanceof BPM_OLC_Model)){
			return null;
		}
		if (!(context instanceof Context_ActionTarget )){
			return null;
		}
				
		bpm_olc_model=(BPM_OLC_Model) model;
		 contextActionTarget = (Context_ActionTarget) context;
		 currentNode=bpm_olc_model.getNode(contextActionTarget.getProcessModel(), contextActionTarget.getAction());
		
		if (currentNode.getInStructuredNode()==null){ //current node must be in a subprocess
			return null;
		}
		
		eTSet= new HashSet<ElementaryTransformation>();

		// Any data-flow successor for this object means the outgoing links are not purely control
		// flow, so no edits are proposed.
		if (bpm_olc_model.getDirectSuccessorsForObject(contextActionTarget.getProcessModel(), contextActionTarget.getAction(), contextActionTarget.getObjectType(), null).size()>0){
			//can not modify! there exist outgoing data flow links already from the current node
			return null;
		}
		
		// These control-flow successors are the nodes that will start receiving the object.
		successors=bpm_olc_model.getDirectSuccessorsForControlFlow(contextActionTarget.getProcessModel(), contextActionTarget.getAction());
		
		if (successors.size()==0){
			return null;
		}
		
		outIt=successors.iterator();
		
		while (outIt.hasNext()){
			successor = outIt.next();
			if (successor instanceof StructuredActivityNode){

				// An auto-completed output of the successor only triggers notifyAutoCompletion;
				// the edits are still built.
				if (bpm_olc_model.hasAutoCompletedOutput(contextActionTarget.getProcessModel(), successor.getName(), contextActionTarget.getObjectType())){
					//output state automatically completed -> notify the BPM Adviser
					this.notifyAutoCompletion();
				}
				succInputStates=bpm_olc_model.getInputStates(contextActionTarget.getProcessModel(), successor.getName(), contextActionTarget.getObjectType());
				etTypeAddInputState=new ElementaryTransformationType_AddStateToInputStates();
				
				// Example: successor inputs {Open} and target state Closed give one
				// AddStateToInputStates edit with source state Closed; inputs {Closed} give none.
				if (!succInputStates.contains(contextActionTarget.getTgtState())){
					Context_ActionSource  actionSource=new Context_ActionSource(contextActionTarget.getObjectType(), contextActionTarget.getProcessModel());
					actionSource.setAction(successor.getName());
					actionSource.setSrcState(contextActionTarget.getTgtState());
					eT=new ElementaryTransformation(etTypeAddInputState, actionSource);
					eTSet.add(eT);
				}
				// A successor with no inputs for the object also needs AddFirstInputState, so
				// inputs {} and target Closed yield both edits.
				if (succInputStates.size()==0){
					etTypeAddFirstInputState=new ElementaryTransformationType_AddFirstInputState();					
					contextPreviousAction=new Context_Action(contextActionTarget.getObjectType(), contextActionTarget.getProcessModel());
					contextPreviousAction.setAction(successor.getName());
					eTSet.add(new ElementaryTransformation(etTypeAddFirstInputState, contextPreviousAction));
				}
				
				
			}
			else if (successor instanceof FinalNode){
				// A final node successor gets the target state added through a custom-source
				// context naming the final node and carrying the target state.
				etTypeAddStateToFinalNode=new ElementaryTransformationType_AddStateToProcessOutputOrFinalNode();
				addedProcessOutputStateContext = new Context_ActionCustomSource(contextActionTarget.getObjectType(), contextActionTarget.getProcessModel());
				addedProcessOutputStateContext.setAction(successor.getName());
				addedProcessOutputStateContext.setSrcState(contextActionTarget.getTgtState());
				eTSet.add(new ElementaryTransformation(etTypeAddStateToFinalNode, addedProcessOutputStateContext));
			}
			else {
				// Any other successor type makes the whole transformation inapplicable.
				return null;
			}			
			
		}
		
		
		// Output states are only recorded for a structured current action; any other node type
		// ends with null.
		if (currentNode instanceof StructuredActivityNode){
			outputStates=bpm_olc_model.getOutputStates(contextActionTarget.getProcessModel(), contextActionTarget.getAction(), contextActionTarget.getObjectType());
			if (!outputStates.contains(contextActionTarget.getTgtState())){
				etTypeAddOutputState=new ElementaryTransformationType_AddStateToOutputStates();
				eTSet.add(new ElementaryTransformation(etTypeAddOutputState, contextActionTarget));
			}
			// Mirrors the successor case: empty outputs need AddFirstOutputState in addition to
			// the added state.
			if (outputStates.size()==0){
				etTypeAddfirstOutputState=new ElementaryTransformationType_AddFirstOutputState();					
				contextAction=new Context_Action(contextActionTarget.getObjectType(), contextActionTarget.getProcessModel());
				contextAction.setAction(contextActionTarget.getAction());
				eTSet.add(new ElementaryTransformation(etTypeAddfirstOutputState, contextAction));
			}
			else {
				if (addFirstOutputState){
					//only applicable when the current node has no output states yet
					return null;
				}
			}
		}
		
		else {
			return null;
		}
		
		
		// Stored only on success, so a failed call leaves any earlier name in place for the apply
		// methods.
		targetNodeName=contextActionTarget.getAction();
		return eTSet;
		
	}
	
	
	/**
	 * Gives each link leaving targetNodeName that has no type yet the object's business item and
	 * the State list for the target state; links that already carry a type keep it.
	 */
	public void applyBPMTransformation(Context context, Model model, VisualModelSupport iptf){
		Context_ActionTarget contextActionTarget;
		BPM_OLC_Model bpm_olc_model;
		List <State> newState;
		BPM_OLC_Context bpm_olc_context;
		ConnectableElement node;
		Type businessItem;
		Set<Link> linkSet;
			
		if (!(context instanceof Context_ActionTarget )){
			return;
		}
		if (!(model instanceof BPM_OLC_Model)){
			return;
		}

		
				 contextActionTarget = (Context_ActionTarget) context;
		 		bpm_olc_model=(BPM_OLC_Model) model;
		 
		 		 		 			 		
		 		// getStateSet turns the target state name into the State list that setType
		 		// expects.
		 		newState=this.getStateSet(contextActionTarget.getTgtState(), contextActionTarget.getObjectType(), bpm_olc_model);
		 		bpm_olc_context= (BPM_OLC_Context) context;
		 		// The iptf argument is replaced by the instance getIPTF builds from the context
		 		// and model, and the node lookup below runs against that instance.
		 		iptf = getIPTF (bpm_olc_context, bpm_olc_model);
		 		node=getConnectableElement(iptf, targetNodeName);
		 		businessItem=((BPM_OLC_Model)model).getObjectStateInfoForProcessesForObject(contextActionTarget.getObjectType()).getBusinessItem();
		 		linkSet = this.getOutputLink(node);		 	
		 	
		 		for (Link link : linkSet){
		 			if (link.getType()==null){
		 				link.setType(businessItem, newState);
		 			}
		 		}
		
		
	}
	
	
	

	/**
	 * Edge-based variant: finds the action named targetNodeName in the selected activity's
	 * implementation and gives each untyped outgoing edge the business item and state list through
	 * setType.
	 */
	protected void applyWithoutIPTF (BPM_OLC_Context context, BPM_OLC_Model model, Activity selectedActivity){
		if (!(context instanceof Context_ActionTarget)){
			return;
		}
		Context_ActionTarget contextActionTarget = (Context_ActionTarget) context;
		List<State> newState = this.getStateSetWithoutIPTF(contextActionTarget.getTgtState(), contextActionTarget.getObjectType(), model);
		Type businessItem = model.getObjectStateInfoForProcessesForObject(contextActionTarget.getObjectType()).getBusinessItem();
		for (ActivityEdge edge : this.getOutgoingEdges(BPM_OLC_Model.getActionWithName(targetNodeName, selectedActivity.getImplementation()))){
			if (this.getType(edge)==null){
				this.setType(edge, businessItem, newState, model);
			}
		}
	}

}
