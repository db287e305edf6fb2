/*
 * Works out and applies the model edits that strip one object's data flow from the links leaving
 * an action inside a subprocess, leaving plain control flow. getElementaryTransformations visits
 * each data-flow successor and proposes removing the final node's states or those successor input
 * states supplied only by this action. It then removes every output state of the action and its
 * last output state, returning null if any precondition fails. A successful call records the
 * action in targetNodeName, which both apply methods read to clear the object's type from the
 * outgoing links or edges, so the collecting call must run first.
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
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class Transformation_ConvertOutgoingDataFlowIntoControlFlow extends
		BPM_OLC_Transformation {

	
	private String targetNodeName; //needed by the applyBPMTransformation method
	
	public Transformation_ConvertOutgoingDataFlowIntoControlFlow(Resolution resolution){
		super(resolution);
	}
	
	/**
	 * Returns null for a wrong model or context type, an action outside a subprocess, no data-flow
	 * successors, a successor that is neither a FinalNode nor a StructuredActivityNode, or a
	 * structured successor not itself inside a structured node. On success the set always holds
	 * RemoveLastOutputState for the action.
	 */
	public Set<ElementaryTransformation> getElementaryTransformations(Context context, Model model){
		Context_Action contextAction;
		BPM_OLC_Model bpm_olc_model;
		Set<ElementaryTransformation> eTSet;
		Set<ActivityNode> successors;
		ActivityNode currentNode, successor;
		Iterator<ActivityNode> outIt;
		ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode etTypeRemoveStateFromFinalNodeNew;
		Context_ActionSource removedFinalNodeStateContextNew;
		ElementaryTransformationType_RemoveStateFromInputStates etTypeRemoveInputState;
		ElementaryTransformationType_RemoveLastInputState etTypeRemoveLastInputState;
		List<String> nextInputStates;
		List<String> nextLinkStates;
		Set<String> removedStates;
		Context_Action  contextNextActionNew;
		Set<String> outputStates;
		ElementaryTransformationType_RemoveStateFromOutputStates etTypeRemoveOutputState;
		Context_ActionTarget actionTargetNew;
		ElementaryTransformationType_RemoveLastOutputState etTypeRemoveLastOutputState;


		if (!(model instanceof BPM_OLC_Model)){
			return null;
		}
		if (!(context instanceof Context_Action )){
			return null;
		}
		
		
		bpm_olc_model = (BPM_OLC_Model) model;
		contextAction = (Context_Action) context;
		
		currentNode=bpm_olc_model.getNode(contextAction.getProcessModel(), contextAction.getAction());
		
		if (currentNode.getInStructuredNode()==null){
			//current node must be in a subprocess
			return null;
		}

		eTSet=new HashSet<ElementaryTransformation>();
		
		successors=bpm_olc_model.getDirectSuccessorsForObject(contextAction.getProcessModel(), contextAction.getAction(), contextAction.getObjectType(), null);
		
		
		// With no successors for this object type there is no data flow to convert.
		if (successors.size()==0){
			return null;
		}
		
		outIt = successors.iterator();
		
		while (outIt.hasNext()){
			successor=outIt.next();
			
			if (bpm_olc_model.hasAutoCompletedOutput(contextAction.getProcessModel(), successor.getName(), contextAction.getObjectType())){
				//output state automatically completed -> notify the BPM Adviser
				this.notifyAutoCompletion();
			}
			
			if (successor instanceof FinalNode){
				etTypeRemoveStateFromFinalNodeNew=new ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode();
				// One removal edit is added per state the final node holds for the object, so all
				// of them are cleared, not only those this link supplies.
				for (String finalNodeInputState : bpm_olc_model.getFinalNodeStates((FinalNode)successor, contextAction.getObjectType())){
					removedFinalNodeStateContextNew=new Context_ActionSource(contextAction.getObjectType(), contextAction.getProcessModel());
					removedFinalNodeStateContextNew.setAction(successor.getName());
					removedFinalNodeStateContextNew.setSrcState(finalNodeInputState);
					eTSet.add(new ElementaryTransformation(etTypeRemoveStateFromFinalNodeNew, removedFinalNodeStateContextNew));
				}
				
				
			}
			else if (successor instanceof StructuredActivityNode){
				
				// A structured successor outside any structured node makes the whole
				// transformation inapplicable.
				if (successor.getInStructuredNode()==null){
					return null;
				}
			
				etTypeRemoveInputState = new ElementaryTransformationType_RemoveStateFromInputStates();
				etTypeRemoveLastInputState = new ElementaryTransformationType_RemoveLastInputState();
				// Lists keep repeated states, which the counting below relies on; nextLinkStates
				// holds the action's output states toward this successor.
				nextLinkStates=bpm_olc_model.getOutputStatesList(contextAction.getProcessModel(), contextAction.getAction(), contextAction.getObjectType(), successor.getName());
				nextInputStates=bpm_olc_model.getInputStatesList(contextAction.getProcessModel(), successor.getName(), contextAction.getObjectType());
				
				// The set visits each distinct link state once, giving at most one removal edit
				// per state.
				removedStates=new HashSet<String>();
			
				//removing duplicates in the output states
				
				removedStates.addAll(nextLinkStates);
			
				for (String st : removedStates){
			
					// A state leaves the successor's inputs only when getCount reports the same
					// number of it in both lists. Example: link states [A, A, B] and inputs [A, A,
					// B, B] give 2 and 2 for A, so A is removed, and 1 and 2 for B, so B stays.
					if (getCount(nextLinkStates, st)==getCount(nextInputStates, st)){
						Context_ActionSource  actionSource=new Context_ActionSource(contextAction.getObjectType(), contextAction.getProcessModel());
						actionSource.setAction(successor.getName());
						actionSource.setSrcState(st);
						eTSet.add(new ElementaryTransformation(etTypeRemoveInputState, actionSource));
					}
				}
			
				// When sameLists reports the link states match the successor's inputs, every input
				// state is being removed, so RemoveLastInputState is added as well.
				if (sameLists(nextLinkStates, nextInputStates)){
					contextNextActionNew=new Context_Action(contextAction.getObjectType(), contextAction.getProcessModel());
					contextNextActionNew.setAction(successor.getName());
					eTSet.add(new ElementaryTransformation(etTypeRemoveLastInputState, contextNextActionNew));
				}
					
			} else {
				return null;
			}
		}
		
		// Every output state of the action is removed, not just those on the converted links.
		outputStates=bpm_olc_model.getOutputStates(contextAction.getProcessModel(), contextAction.getAction(), contextAction.getObjectType());
		etTypeRemoveOutputState=new ElementaryTransformationType_RemoveStateFromOutputStates();
		
		for (String outputState : outputStates) {
			actionTargetNew=new Context_ActionTarget(contextAction.getObjectType(), contextAction.getProcessModel());
			actionTargetNew.setAction(contextAction.getAction());
			actionTargetNew.setTgtState(outputState);
			eTSet.add(new ElementaryTransformation(etTypeRemoveOutputState, actionTargetNew));
		}
		
		
		etTypeRemoveLastOutputState= new ElementaryTransformationType_RemoveLastOutputState();
		eTSet.add(new ElementaryTransformation(etTypeRemoveLastOutputState, contextAction));
		
		this.targetNodeName=contextAction.getAction();
		
		
		return eTSet;
	}
	
	
	/**
	 * Uses the passed iptf directly and clears the type of each outgoing link whose type equals
	 * the object's business item; untyped links and links of other types are untouched.
	 */
	public void applyBPMTransformation(Context context, Model model, VisualModelSupport iptf){
		Context_Action contextAction;
		BPM_OLC_Model bpm_olc_model;
		ConnectableElement node;
		Type businessItem;
		Set<Link> linkSet;
		
		if (!(context instanceof Context_Action )){
			return;
		}
		if (!(model instanceof BPM_OLC_Model)){
			return;
		}
		
			 contextAction = (Context_Action) context;
			 bpm_olc_model=(BPM_OLC_Model) model;
		 	 businessItem=bpm_olc_model.getObjectStateInfoForProcessesForObject(contextAction.getObjectType()).getBusinessItem();
		 	 node=getConnectableElement(iptf, this.targetNodeName);
		 	 
		 	 linkSet=this.getOutputLink(node);
		 	 
		 	 for (Link link : linkSet){
		 		 // The null check comes first so untyped links are skipped before equals is
		 		 // called.
		 		 if ((link.getType()!=null)&&(link.getType().equals(businessItem))){
		 			 link.setType(null);
		 		 }
		 	 }
		
	}

	
	/**
	 * Edge-based variant: finds the action named targetNodeName in the selected activity's
	 * implementation and clears type and state on each outgoing edge whose type name equals the
	 * object type string.
	 */
	protected void applyWithoutIPTF (BPM_OLC_Context context, BPM_OLC_Model model, Activity selectedActivity){
		if (!(context instanceof Context_Action)){
			return;
		}
		Context_Action contextAction = (Context_Action) context;
		for (ActivityEdge edge : this.getOutgoingEdges(BPM_OLC_Model.getActionWithName(this.targetNodeName, selectedActivity.getImplementation()))){
			if ((this.getType(edge)!=null)&&(this.getType(edge).getName().equals(contextAction.getObjectType()))){
				this.setType(edge, null, null, model);
			}
		}
	}

}
