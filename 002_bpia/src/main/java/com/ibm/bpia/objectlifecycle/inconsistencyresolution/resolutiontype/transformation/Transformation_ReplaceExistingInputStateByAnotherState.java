/*
 * Builds and applies a repair that swaps one input state of an object at an action for another:
 * the context's old source state is taken away and its source state put in its place.
 * getElementaryTransformations handles each direct predecessor of the action in turn, emitting
 * remove and add steps on the predecessor's output states, or on the process input when the
 * predecessor has no enclosing node, then on the action's own input states or final node. It saves
 * the action name, and whether the process input was involved, in two fields that
 * applyBPMTransformation and applyWithoutIPTF later read to retype the incoming links or edges
 * carrying the old states, so the element-list call must come first. Several unsupported cases
 * return null instead of a set.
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
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionCustomSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionCustomTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToProcessInput;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToProcessOutputOrFinalNode;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromProcessInput;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode;
import com.ibm.btools.bom.model.artifacts.State;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.bom.model.processes.actions.ControlAction;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.FinalNode;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Transformation_ReplaceExistingInputStateByAnotherState extends BPM_OLC_Transformation
{
	/**
	 * Name of the action being repaired, stored by getElementaryTransformations and used by both
	 * apply methods to find the target node.
	 */
	private String targetNodeName;
	/**
	 * Set to true once a predecessor has no enclosing structured node, that is, the process input
	 * case; the apply methods then retype only links whose source is a subprocess.
	 */
	private boolean connectedToProcessInput;

	/**
	 * Constructor
	 * @param resolution
	 */
	public Transformation_ReplaceExistingInputStateByAnotherState(Resolution resolution)
	{
		super(resolution);
	}

	/**
	 * This method returns elementary transformation list for this transformation
	 * @param context - context for this resolution / transformation
	 * @param model - BPM Model / OLC Model
	 * @return elementaryTransformation list
	 */
	@Override
	public Set<ElementaryTransformation> getElementaryTransformations(Context context, Model model)
	{
		// Any other model or context type falls through to the null at the end, so callers get
		// null, not an empty set, for unsupported input.
		if ((model instanceof BPM_OLC_Model) && (context instanceof Context_ActionCustomSource))
		{
			BPM_OLC_Model olcmodel = (BPM_OLC_Model) model;
			Context_ActionCustomSource currentContext = (Context_ActionCustomSource) context;
			// Without an old state there is nothing to replace, so no transformation is offered.
			if(currentContext.getOldSource() == null)
				return null;
			
			// Saved before any further check, so the field is already set even if this call later
			// returns null.
			this.targetNodeName = currentContext.getAction();
			
			Set<ElementaryTransformation> elts = new HashSet<ElementaryTransformation>();
			
			// Predecessors are looked up for the action, object type and old state; each one found
			// is handled below and the set gathers the steps for all of them.
			Set<ActivityNode> predNodes = olcmodel.getDirectPredecessorsForObject(currentContext.getProcessModel(), currentContext.getAction(), 
					currentContext.getObjectType(), currentContext.getOldSource());
			for(ActivityNode predNode: predNodes)
			{
				// A single predecessor that is not a structured activity node rejects the whole
				// resolution, even if earlier predecessors already added steps.
				if(predNode instanceof StructuredActivityNode == false)
					return null;
				
				// A predecessor with no enclosing structured node is handled as the process input
				// case: the steps below change the process input rather than a predecessor's
				// output states.
				if(predNode.getInStructuredNode() == null)
				{
					connectedToProcessInput = true;
					List<String> statesFromIP = olcmodel.getOutputStatesList(olcmodel.getProcess(currentContext.getProcessModel()).getImplementation(), 
							currentContext.getObjectType(), (ActivityNode)olcmodel.getNode(currentContext.getProcessModel(), currentContext.getAction()));
					List<String> statesFromAI = olcmodel.getOutputStatesListUsingNode(olcmodel.getProcess(currentContext.getProcessModel()).getImplementation(), 
														currentContext.getObjectType());
					if(currentContext.getOldSource() != null)
					{
						//Resolution- remove old source
						if(getCount(statesFromIP, currentContext.getOldSource()) == getCount(statesFromAI, currentContext.getOldSource()))
						{
							// Removal is added only when getCount gives the same value for the old
							// state in both lists; e.g. 1 and 1 adds the step, while 1 against 2
							// leaves the process input unchanged.
							ElementaryTransformationType_RemoveStateFromProcessInput et = new ElementaryTransformationType_RemoveStateFromProcessInput();
							Context_ActionTarget etContext = new Context_ActionTarget(currentContext.getObjectType(), currentContext.getProcessModel());
							etContext.setAction(currentContext.getProcessModel());
							etContext.setTgtState(currentContext.getOldSource());
							elts.add(new ElementaryTransformation(et,etContext));
						}
					}
					
					// The new state is added to the process input only when statesFromAI lacks it,
					// so no add step is made for a state already there.
					if(!statesFromAI.contains(currentContext.getSrcState()))
					{
						ElementaryTransformationType_AddStateToProcessInput et = new ElementaryTransformationType_AddStateToProcessInput();
						Context_ActionCustomTarget etContext = new Context_ActionCustomTarget(currentContext.getObjectType(), currentContext.getProcessModel());
						etContext.setAction(currentContext.getProcessModel());
						etContext.setTgtState(currentContext.getSrcState());
						elts.add(new ElementaryTransformation(et,etContext));
					}
				}
				
				else
				{
				
				// states holds what the action takes from this predecessor and statesOutput what
				// the predecessor produces; both feed the count check below.
				List<String> states = olcmodel.getInputStatesList(currentContext.getProcessModel(), currentContext.getAction(), 
														currentContext.getObjectType(), predNode.getName());
				List<String> statesOutput = olcmodel.getOutputStatesList(currentContext.getProcessModel(), predNode.getName(), 
																currentContext.getObjectType());
				// If checkForStateReplacement rejects replacing the old state on this predecessor,
				// the whole resolution is dropped and any steps already collected are discarded.
				if(!checkForStateReplacement(olcmodel, currentContext.getProcessModel(), predNode.getName(), 
												currentContext.getObjectType(), currentContext.getOldSource()))
					return null;
				
				
				if(currentContext.getOldSource() != null)
				{
					//Resolution- remove old source
					if(getCount(states,currentContext.getOldSource()) == getCount(statesOutput,currentContext.getOldSource()))
					{
						// Same count rule as the process input case: e.g. the old state counted
						// once in the action's inputs from this predecessor and once in its
						// outputs removes it from the predecessor's outputs; unequal counts keep
						// it.
						ElementaryTransformationType_RemoveStateFromOutputStates et = new ElementaryTransformationType_RemoveStateFromOutputStates();
						Context_ActionTarget etContext = new Context_ActionTarget(currentContext.getObjectType(), currentContext.getProcessModel());
						etContext.setAction(predNode.getName());
						etContext.setTgtState(currentContext.getOldSource());
						elts.add(new ElementaryTransformation(et,etContext));
					}
				}
				
				// The predecessor must produce the new state; the add step is skipped when its
				// outputs already contain it.
				if(!statesOutput.contains(currentContext.getSrcState()))
				{
					ElementaryTransformationType_AddStateToOutputStates et = new ElementaryTransformationType_AddStateToOutputStates();
					Context_ActionCustomTarget etContext = new Context_ActionCustomTarget(currentContext.getObjectType(), currentContext.getProcessModel());
					etContext.setAction(predNode.getName());
					etContext.setTgtState(currentContext.getSrcState());
					elts.add(new ElementaryTransformation(et,etContext));
				}
				}
			}
			
			
			// After the predecessors, the action's own side is edited; a missing node or a control
			// action returns null and drops the predecessor steps.
			ActivityNode node = olcmodel.getNode(currentContext.getProcessModel(), currentContext.getAction());
			if(node == null)
				return null;
			if(node instanceof ControlAction)
				return null;
				
			// An action node with no enclosing structured node also returns null here.
			if(node.getInStructuredNode() == null)
					return null;
				
			if(node.getInStructuredNode() == null)
			{
				Set<String> states = olcmodel.getInputStates(node, currentContext.getObjectType());
				if(currentContext.getOldSource() != null){
					ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode et = new ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode();
					Context_ActionSource etContext = new Context_ActionSource(currentContext.getObjectType(), currentContext.getProcessModel());
					etContext.setAction(currentContext.getAction());
					etContext.setSrcState(currentContext.getOldSource());
					elts.add(new ElementaryTransformation(et,etContext));
				}
				
				if(!states.contains(currentContext.getSrcState()))
				{
					ElementaryTransformationType_AddStateToProcessOutputOrFinalNode et = new ElementaryTransformationType_AddStateToProcessOutputOrFinalNode();
					Context_ActionCustomSource etContext = new Context_ActionCustomSource(currentContext.getObjectType(), currentContext.getProcessModel());
					etContext.setAction(currentContext.getProcessModel());
					etContext.setSrcState(currentContext.getSrcState());
					elts.add(new ElementaryTransformation(et,etContext));
				}
			}
				
			else if(node instanceof FinalNode)
			{
				

				// For a final node the old state is removed and the new one added without checking
				// the states it already has, unlike the ordinary action branch below.
				if (currentContext.getOldSource() != null) {

					ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode et = new ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode();
					Context_ActionSource etContext = new Context_ActionSource(currentContext.getObjectType(),currentContext.getProcessModel());
					etContext.setAction(currentContext.getAction());
					etContext.setSrcState(currentContext.getOldSource());
					elts.add(new ElementaryTransformation(et, etContext));
				}
					ElementaryTransformationType_AddStateToProcessOutputOrFinalNode et = new ElementaryTransformationType_AddStateToProcessOutputOrFinalNode();
					Context_ActionCustomSource etContext = new Context_ActionCustomSource(currentContext.getObjectType(), currentContext.getProcessModel());
					etContext.setAction(currentContext.getAction());
					etContext.setSrcState(currentContext.getSrcState());
					elts.add(new ElementaryTransformation(et, etContext));
				}
			
			else
			{
				// For an ordinary action the old input state is always removed and the new one
				// added only if the action's input states lack it; e.g. inputs {A, B} with A
				// replaced by B yield just one remove step.
				Set<String> states = olcmodel.getInputStates(node, currentContext.getObjectType());
				if(currentContext.getOldSource() != null){
					ElementaryTransformationType_RemoveStateFromInputStates et = new ElementaryTransformationType_RemoveStateFromInputStates();
					Context_ActionSource etContext = new Context_ActionSource(currentContext.getObjectType(), currentContext.getProcessModel());
					etContext.setAction(currentContext.getAction());
					etContext.setSrcState(currentContext.getOldSource());
					elts.add(new ElementaryTransformation(et,etContext));
				}
				
				if(!states.contains(currentContext.getSrcState()))
				{
					ElementaryTransformationType_AddStateToInputStates et = new ElementaryTransformationType_AddStateToInputStates();
					Context_ActionCustomSource etContext = new Context_ActionCustomSource(currentContext.getObjectType(), currentContext.getProcessModel());
					etContext.setAction(currentContext.getAction());
					etContext.setSrcState(currentContext.getSrcState());
					elts.add(new ElementaryTransformation(et,etContext));
				}
			}
			
			
			// By here the set is never empty, since the old state is non-null and each remaining
			// branch adds at least its remove step.
			return elts;
		}
		return null;
	}

	/**
	 * This method applies the BPM level modifications to the BPM Visual Model.
	 * @param context - context for this resolution / transformation
	 * @param model - BPM Model / OLC Model
	 */
	@Override
	public void applyBPMTransformation(Context context, Model model, VisualModelSupport iptf) 
	{
		
		// Does nothing for other context or model types; targetNodeName and
		// connectedToProcessInput must already have been set by getElementaryTransformations on
		// this same instance.
		if(context instanceof Context_ActionCustomSource == false || model instanceof BPM_OLC_Model == false)
			return;
		
		ConnectableElement targetActionNode = getConnectableElement(iptf, targetNodeName);

		Context_ActionCustomSource currentContext = (Context_ActionCustomSource) context;
		BPM_OLC_Model olcModel = (BPM_OLC_Model) model;
		
		// states and oldstates are the state objects for the new and old state names; businessItem
		// is the type a link must carry to be changed.
		List<State> states = getStateSet(currentContext.getSrcState(),currentContext.getObjectType(), olcModel);
		Type businessItem = olcModel.getObjectStateInfoForProcessesForObject(currentContext.getObjectType()).getBusinessItem();
		
		List<State> oldstates = getStateSet(currentContext.getOldSource(),currentContext.getObjectType(), olcModel);
		
		Set<Link> incomingLinks = getInputLink(targetActionNode);
		for(Link link : incomingLinks)
		{
			// Links without a type cannot match the business item and are skipped, which also
			// keeps the equals call below off a null.
			if(link.getType() == null )
					continue;
			
			// A link is retyped only if it carries the business item and all old states; e.g. a
			// link with states {Draft, Open} and old state Draft matches and gets the new state
			// list through setType.
			if(link.getType().equals(businessItem) && link.getStates().containsAll(oldstates)){
				
				// In the process input case only links from a subprocess are retyped; other
				// incoming links keep their states.
				if(connectedToProcessInput){
					if(Node.isSubProcess(link.getSource())){
						link.setType(link.getType(), states);
					}
				}
				else
					link.setType(link.getType(), states);
			}
			
		}
	}
	
	/**
	 * Applies the BPM level modifications to the underlying MOF model, as
	 * applyBPMTransformation does to the visual model.
	 * @param olcContext - context for this resolution / transformation
	 * @param olcmodel - BPM Model / OLC Model
	 * @param process - process under correction
	 */
	@Override
	protected void applyWithoutIPTF(BPM_OLC_Context olcContext, BPM_OLC_Model olcmodel, Activity process) {
		// Mirrors applyBPMTransformation on the model's edges instead of visual links, and
		// likewise relies on the two fields set by getElementaryTransformations.
		if (olcContext instanceof Context_ActionCustomSource == false)
			return;
		Context_ActionCustomSource currentContext = (Context_ActionCustomSource) olcContext;
		List<State> states = getStateSetWithoutIPTF(currentContext.getSrcState(), currentContext.getObjectType(), olcmodel);
		List<State> oldstates = getStateSetWithoutIPTF(currentContext.getOldSource(), currentContext.getObjectType(), olcmodel);
		// Incoming edges of the action named targetNodeName in the process implementation are
		// checked; those that carries accepts for the object type and old states get the new
		// states via setType.
		for (ActivityEdge edge : getIncomingEdges(BPM_OLC_Model.getActionWithName(targetNodeName, process.getImplementation()))) {
			// As in applyBPMTransformation: from the process input, only edges from subprocesses change.
			if (carries(edge, currentContext.getObjectType(), oldstates) && (!connectedToProcessInput || isSubProcess(edge.getSource())))
				setType(edge, getType(edge), states, olcmodel);
		}
	}
}
