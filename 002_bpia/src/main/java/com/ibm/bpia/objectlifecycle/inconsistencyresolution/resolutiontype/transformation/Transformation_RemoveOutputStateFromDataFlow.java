/*
 * Builds and applies a resolution that takes one output state of a business object off a targeted
 * action, off the top-level process or off a final node, and off the data flow leaving it.
 * getElementaryTransformations inspects the model around the targeted node and collects the
 * elementary transformations that keep its neighbours consistent, such as removing the state from
 * successors' inputs and passing the node's input states forward. It also records in fields what
 * kind of node and successors it found. applyBPMTransformation and applyWithoutIPTF read those
 * fields to edit the outgoing links or edges, one through the visual model support and one
 * directly on the process activity, so getElementaryTransformations must run first on the same
 * instance.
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

public class Transformation_RemoveOutputStateFromDataFlow extends BPM_OLC_Transformation {

	/**
	 * Name of the targeted action, stored by getElementaryTransformations and used by both apply
	 * methods to find the node whose outgoing flows are edited.
	 */
	private String targetNodeName;
	/**
	 * Set when a direct successor is the top-level structured node; the apply methods then clear
	 * only flows whose target is a subprocess.
	 */
	private boolean connectedToProcessOutput;
	/**
	 * True when the targeted node is a structured node with no enclosing structured node; the
	 * process input is then edited instead of an action's outputs.
	 */
	private boolean isProcess;
	/**
	 * Set when a direct successor is a final node; the apply methods then reset the states of
	 * outgoing flows' source pins instead of the flows themselves.
	 */
	private boolean isConnectedToFinalNode;
	
	public Transformation_RemoveOutputStateFromDataFlow(Resolution resolution) {
		super(resolution);
	}

	@Override
	public Set<ElementaryTransformation> getElementaryTransformations(
			Context context, Model model) {
		// Any other model or context type gives null, which is also how every unsupported case
		// further down is reported.
		if(model instanceof BPM_OLC_Model && context instanceof Context_ActionTarget){
			BPM_OLC_Model bpm_olc_model = (BPM_OLC_Model) model;
			Context_ActionTarget contextActionTarget = (Context_ActionTarget) context;
			ActivityNode currentNode = (bpm_olc_model.getNode(contextActionTarget.getProcessModel(), contextActionTarget.getAction()));
			// A nested structured node goes on with isProcess false, like an ordinary action, and
			// a final node goes on as well; any other node kind yields null.
			if(currentNode instanceof StructuredActivityNode){
				if (((StructuredActivityNode)currentNode).getInStructuredNode() == null) {
					this.isProcess = true;
				}
			}else if(!(currentNode instanceof FinalNode)){
				return null;
			}
			this.targetNodeName = contextActionTarget.getAction();	
			Set<ElementaryTransformation> elementaryTransformations = new HashSet<ElementaryTransformation>();
			//The elementary transformations which may be used
			ElementaryTransformationType_RemoveStateFromInputStates removeInputState = new ElementaryTransformationType_RemoveStateFromInputStates() ;
			ElementaryTransformationType_RemoveStateFromOutputStates removeOutputState = new ElementaryTransformationType_RemoveStateFromOutputStates();
			ElementaryTransformationType_AddStateToOutputStates addOutputState = new ElementaryTransformationType_AddStateToOutputStates();
			ElementaryTransformationType_RemoveLastOutputState removeLastOutputState = new ElementaryTransformationType_RemoveLastOutputState();
			ElementaryTransformationType_AddStateToInputStates addInputState = new ElementaryTransformationType_AddStateToInputStates();
			ElementaryTransformationType_AddStateToProcessOutputOrFinalNode addStateToProcessOutputOrFinalNode = new ElementaryTransformationType_AddStateToProcessOutputOrFinalNode();
			
			//Get the output states for the action of the target so you test if the the state to be removed is the last one. In this case the target node should be marked too.
			Set<String> outputStates = bpm_olc_model.getOutputStates(contextActionTarget.getProcessModel(), 
					contextActionTarget.getAction(), contextActionTarget.getObjectType());
			//Get the input states
			Set<String> inputStates = bpm_olc_model.getInputStates(contextActionTarget.getProcessModel(), 
					contextActionTarget.getAction(), contextActionTarget.getObjectType());
			// if the state to be removed is also and input state, that mean its produced or
			//replaced by it self, so no elementary rules are needed.
			if(inputStates.contains(contextActionTarget.getTgtState())){
				return null;
			}
			boolean removedLastOutputState = false;
			if(!isProcess){
				//If it is the last ouput state and the input states is 0, then the target node state need to be marked.
				if(outputStates.size() == 1 && inputStates.size() == 0){
					// Example: outputs {B}, inputs {} and target B leave the node with no output,
					// so RemoveLastOutputState is added next to the plain removal; the flag later
					// lets successors drop their last input too.
					removedLastOutputState = true;
					elementaryTransformations.add(new ElementaryTransformation(removeLastOutputState, contextActionTarget));
				}
				//Remove the output state from the target node.
				Context_ActionTarget removedOutputStateContext = new Context_ActionTarget(contextActionTarget.getObjectType(), contextActionTarget.getProcessModel());
				removedOutputStateContext.setAction(contextActionTarget.getAction());
				removedOutputStateContext.setTgtState(contextActionTarget.getTgtState());	
				elementaryTransformations.add(new ElementaryTransformation(removeOutputState, removedOutputStateContext));
				//All the input states which are not included in the remaining output states shall be propagated as output states.
				Set<String> copyOfInputStates = new HashSet<>();
				copyOfInputStates.addAll(inputStates);
				// Example: inputs {A}, outputs {B, C}, target B: {A} minus {B, C} leaves {A},
				// which is added as an output. The target itself is never re-added here, because a
				// target found among the input states already returned null above.
				copyOfInputStates.removeAll(outputStates);
				for(String inputState : copyOfInputStates){
					Context_ActionTarget propagatedInputStateContext = new Context_ActionTarget(contextActionTarget.getObjectType(), contextActionTarget.getProcessModel());
					propagatedInputStateContext.setAction(contextActionTarget.getAction());
					propagatedInputStateContext.setTgtState(inputState);
					elementaryTransformations.add(new ElementaryTransformation(addOutputState, propagatedInputStateContext));
				}
			}else{
				// For the process itself no output-state bookkeeping is done; the state is taken
				// off the process input using the original context.
				ElementaryTransformationType_RemoveStateFromProcessInput removeStateFromProcessInput = new ElementaryTransformationType_RemoveStateFromProcessInput();
				elementaryTransformations.add(new ElementaryTransformation(removeStateFromProcessInput, contextActionTarget));
			}
			//Go throughout the direct successor for the target node
			//that we have the state as an input state on this successor node
			for(ActivityNode successor : bpm_olc_model.getDirectSuccessorsForObject(contextActionTarget.getProcessModel(),
										contextActionTarget.getAction(), contextActionTarget.getObjectType(), contextActionTarget.getTgtState())){
				// Only successors reached by a flow of this object type in the target state are
				// visited.
				if(successor instanceof StructuredActivityNode){
					if(((StructuredActivityNode)successor).getInStructuredNode() == null) {
						this.connectedToProcessOutput = true;
						// Both lists are kept as lists so that repeated states can be counted: the
						// first holds the process output states fed from this action, the second
						// those of the process output as a whole.
						List<String> processOutputStatesFromAction = bpm_olc_model.getInputStatesList(bpm_olc_model.getProcess(contextActionTarget.getProcessModel()).
								getImplementation(), contextActionTarget.getObjectType(), bpm_olc_model.getNode(contextActionTarget.getProcessModel(), contextActionTarget.getAction())) ;
						List<String> allProcessOutputStates = bpm_olc_model.getInputStatesListUsingNode(bpm_olc_model.getProcess(contextActionTarget.getProcessModel()).
								getImplementation(), contextActionTarget.getObjectType());
						//remove all the process output targeted (connected on the data flow)
						//get the count of the removed state in the process input and during the data flow, and compare this count with the stuff being on IIC
						//if it is not equal, so the next remove should not happen (skip it now)
						if(this.getCount(processOutputStatesFromAction, contextActionTarget.getTgtState()) == this.getCount(allProcessOutputStates, contextActionTarget.getTgtState())) {
							// Reached only when the counts match, so this action's flows account
							// for every occurrence of the state at the process output. The context
							// names the process model as action and the target as source state.
							ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode removeStateFromProcessOutput = new ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode();
							Context_ActionSource removedprocessOutputStateContext = new Context_ActionSource(contextActionTarget.getObjectType(), contextActionTarget.getProcessModel());
							removedprocessOutputStateContext.setAction(contextActionTarget.getProcessModel());
							removedprocessOutputStateContext.setSrcState(contextActionTarget.getTgtState());	
							elementaryTransformations.add(new ElementaryTransformation(removeStateFromProcessOutput, removedprocessOutputStateContext));	
						}
						//All the input states which are not included in the remaining output states shall be propagated as process output states.
						Set<String> copyOfInputStates = new HashSet<>();
						copyOfInputStates.addAll(inputStates);
						// Input states of the action that the process output does not hold yet are
						// added to it through addStateToProcessOutputOrFinalNode.
						copyOfInputStates.removeAll(allProcessOutputStates);
						for (String inputState : copyOfInputStates) {
							ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode addStateToProcessOutput = new ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode();
							Context_ActionSource addedprocessOutputStateContext = new Context_ActionSource(contextActionTarget.getObjectType(), contextActionTarget.getProcessModel());
							addedprocessOutputStateContext.setAction(contextActionTarget.getProcessModel());
							addedprocessOutputStateContext.setSrcState(inputState);	
							elementaryTransformations.add(new ElementaryTransformation(addStateToProcessOutputOrFinalNode, addedprocessOutputStateContext));		
						}
						// Skips the nested-node checks below, which do not apply to the process
						// boundary.
						continue;
					}
					// linkStates lists the states on the links from the action to this successor
					// for the target state, and allSuccessorInputStates lists every input state
					// the successor receives.
					List<String> linkStates = bpm_olc_model.getOutputStatesList(contextActionTarget.getProcessModel(), contextActionTarget.getAction(), 
							contextActionTarget.getObjectType(), successor.getName(), contextActionTarget.getTgtState()) ;
					List<String> allSuccessorInputStates = bpm_olc_model.getInputStatesList(contextActionTarget.getProcessModel(), 
							successor.getName(), contextActionTarget.getObjectType());
					// A successor whose links from this action do not carry the target state is
					// left untouched.
					if(!linkStates.contains(contextActionTarget.getTgtState())){
						continue;
					}
					Set<String> successorOutputStates = bpm_olc_model.getOutputStates(contextActionTarget.getProcessModel(), 
							successor.getName(), contextActionTarget.getObjectType());
					if(successorOutputStates.size() == 1 && successorOutputStates.contains(contextActionTarget.getTgtState())){
						// The successor only produces the target state, so the whole resolution is
						// dropped by returning null, and the transformations already collected are
						// discarded.
						return null;
					}
					// Example: linkStates [B] and allSuccessorInputStates [B, B] give counts 1 and
					// 2, so another link still brings B and the successor keeps it as input; with
					// [B] and [B] it is removed.
					if(this.getCount(linkStates, contextActionTarget.getTgtState()) == this.getCount(allSuccessorInputStates, contextActionTarget.getTgtState())){
						//for this successor the state can be removed from one or more input links
						//depending on the targeted state, which cannot be the only one for this activity
						Context_ActionSource removedInputStateContext = new Context_ActionSource(contextActionTarget.getObjectType(), contextActionTarget.getProcessModel());
						removedInputStateContext.setAction(successor.getName());
						removedInputStateContext.setSrcState(contextActionTarget.getTgtState());
						elementaryTransformations.add(new ElementaryTransformation(removeInputState, removedInputStateContext));	
					}
					//if the last output state of an action is being removed then the last input state of all
					//the activities that the state flows are also being removed
					if((removedLastOutputState || this.isProcess) && sameLists(linkStates, allSuccessorInputStates)){
						// Taken when the action lost its last output or the target is the process,
						// and sameLists confirms that every input of the successor arrives over
						// these links, so the successor's last input goes as well.
						ElementaryTransformationType_RemoveLastInputState removeLastInputState = new ElementaryTransformationType_RemoveLastInputState();
						Context_Action successorContext = new Context_Action(contextActionTarget.getObjectType(), contextActionTarget.getProcessModel());
						successorContext.setAction(successor.getName());
						elementaryTransformations.add(new ElementaryTransformation(removeLastInputState, successorContext));	
					}
					
					//also all the input states which are not included in the other remaining input links shall be propagated as input states
					Set<String> copyOfInputStates = new HashSet<>();
					copyOfInputStates.addAll(inputStates);
					// Input states of the action that the successor does not accept yet are added
					// as its input states, keyed by the successor's name.
					copyOfInputStates.removeAll(allSuccessorInputStates);
					for (String inputState : copyOfInputStates) {
						ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode addStateToProcessOutput = new ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode();
						Context_ActionSource propagatedInputStateContext = new Context_ActionSource(contextActionTarget.getObjectType(), contextActionTarget.getProcessModel());
						propagatedInputStateContext.setAction(successor.getName());
						propagatedInputStateContext.setSrcState(inputState);	
						elementaryTransformations.add(new ElementaryTransformation(addInputState, propagatedInputStateContext));		
					}
				}else if(successor instanceof FinalNode){
					// A final node successor has the target state removed from what it receives.
					this.isConnectedToFinalNode = true;	
					ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode removeStateFromFinalNode = new ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode();
					Context_ActionSource removedFinalNodeInputStateContext = new Context_ActionSource(contextActionTarget.getObjectType(), contextActionTarget.getProcessModel());
					removedFinalNodeInputStateContext.setAction(successor.getName());
					removedFinalNodeInputStateContext.setSrcState(contextActionTarget.getTgtState());	
					elementaryTransformations.add(new ElementaryTransformation(removeStateFromFinalNode, removedFinalNodeInputStateContext));	
					Set<String> copyOfInputStates = new HashSet<>();
					copyOfInputStates.addAll(inputStates);
					// Unlike the other branches, every input state of the action is forwarded to
					// the final node without filtering against what it already holds.
					for(String inputState : copyOfInputStates){
						ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode addStateToProcessOutput = new ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode();
						Context_ActionSource addedprocessOutputStateContext = new Context_ActionSource(contextActionTarget.getObjectType(), contextActionTarget.getProcessModel());
						addedprocessOutputStateContext.setAction(successor.getName());
						addedprocessOutputStateContext.setSrcState(inputState);	
						elementaryTransformations.add(new ElementaryTransformation(addStateToProcessOutputOrFinalNode, addedprocessOutputStateContext));		
					}
				}else{
					//other kinds of successors are not supported
					return null;
				}
			}
			// Reached only after every successor was handled; with no successors the set holds
			// just the changes to the targeted node itself.
			return elementaryTransformations;
		}
		return null;
	}

	@Override
	public void applyBPMTransformation(Context context, Model model, VisualModelSupport iptf) {
		// Does nothing for other context or model types.
		if(!(context instanceof Context_ActionTarget) ||  !(model instanceof BPM_OLC_Model)){
			return;
		}
		Context_ActionTarget contextActionTarget = (Context_ActionTarget) context;
		BPM_OLC_Model bpm_olc_model = (BPM_OLC_Model) model;
		// The state list is the set of State objects for the target state name; a link qualifies
		// only if its states contain all of them.
		List<State> state = this.getStateSet(contextActionTarget.getTgtState(), contextActionTarget.getObjectType(), bpm_olc_model);
		
		Type businessItem = bpm_olc_model.getObjectStateInfoForProcessesForObject(contextActionTarget.getObjectType()).getBusinessItem();
		ConnectableElement node = this.getConnectableElement(iptf, this.targetNodeName);
		// For the process itself, the process node replaces the node looked up by name.
		if(this.isProcess){
			node = this.getProcessNode(iptf);
		}
		//Remove the outgoing dataflow(s) for this activity targeting 
		//those acivities/processes that have the state as an input
		Set<Link> outputLinks = this.getOutputLink(node);
		for(Link link : outputLinks){
			if(this.isConnectedToFinalNode){
				// With a final node successor, every outgoing link whose source pin has the
				// business item type has that pin's states reset, whatever states the link
				// carries.
				if(link.getSourcePin().getType() != null && link.getSourcePin().getType().equals(businessItem)){
					link.getSourcePin().setType(link.getType(), null);
				}
			}else{
				// Untyped links, links of another type and links that do not carry every target
				// State are left alone.
				if(link.getType() == null || (!link.getType().equals(businessItem) || !link.getStates().containsAll(state))){
					continue;
				}
				if(this.connectedToProcessOutput){
					// When the state feeds the process output, only links ending at a subprocess
					// are cleared and all other matching links are skipped.
					if(Node.isSubProcess(link.getTarget())){
						link.setType(link.getType(), null);
					}
					continue;
				}
				// Keeps the link's type and passes null as its states.
				link.setType(link.getType(), null);
			}
		}
	}
	
	@Override
	protected void applyWithoutIPTF(BPM_OLC_Context bpm_olc_context, BPM_OLC_Model bpm_olc_model,
			Activity process) {
		// Does nothing unless the context is a Context_ActionTarget.
		if (!(bpm_olc_context instanceof Context_ActionTarget))
			return;
		Context_ActionTarget contextActionTarget = (Context_ActionTarget) bpm_olc_context;
		String objectType = contextActionTarget.getObjectType();
		List<State> state = getStateSetWithoutIPTF(contextActionTarget.getTgtState(), objectType, bpm_olc_model);
		// Picks the same node as applyBPMTransformation, but from the process activity: its
		// implementation in the process case, otherwise the action of that name found inside it.
		ActivityNode node = this.isProcess ? process.getImplementation()
				: BPM_OLC_Model.getActionWithName(this.targetNodeName, process.getImplementation());
		for (ActivityEdge edge : getOutgoingEdges(node)) {
			// The business item is matched here by type name against objectType, not by object
			// equality as in the visual variant.
			if (this.isConnectedToFinalNode) {
				// As in applyBPMTransformation: only the states of the source pin are taken away.
				if (edge.getSource() instanceof ObjectPin && getType(edge) != null && getType(edge).getName().equals(objectType))
					setType((ObjectPin) edge.getSource(), getType(edge), null);
			} else if (carries(edge, objectType, state) && (!this.connectedToProcessOutput || isSubProcess(edge.getTarget()))) {
				// carries checks the edge against the object type and the State list, and the
				// connectedToProcessOutput test limits clearing to edges into subprocesses, as in
				// the visual variant.
				setType(edge, getType(edge), null, bpm_olc_model);
			}
		}
	}
}
