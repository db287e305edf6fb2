/*
 * Builds and applies the resolution that replaces an action's output state of one object type by
 * another state. getElementaryTransformations checks the context and collects remove and add steps
 * for each direct successor (its input states, a final node's states or the process output), then
 * for the action's own output states. It returns null when any precondition fails. It records the
 * action name, and whether the process output was reached, in two fields that both apply methods
 * read, so one of them must run after getElementaryTransformations on the same instance. The apply
 * methods retype outgoing links or edges that carry the old states.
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

/**
 * Each getElementaryTransformations call overwrites the instance fields, so the apply methods see
 * the values left by the most recent call.
 */
public class Transformation_ReplaceExistingOutputStateByAnotherState extends BPM_OLC_Transformation
{
	public Transformation_ReplaceExistingOutputStateByAnotherState(Resolution res) {
		super(res);
	}

	/**
	 * Name of the action whose output changes, copied from the context; applyBPMTransformation
	 * finds the visual element by it, and applyWithoutIPTF finds the action by it.
	 */
	private String targetNodeName;
	/**
	 * Set to true in getElementaryTransformations when a successor has no enclosing structured
	 * node; when true, the apply methods retype only links or edges whose target is a subprocess.
	 */
	private boolean connectedToProcessOutput;
	
	/**
	 * Returns the steps of the replacement, or null when the model or context has the wrong type,
	 * there is no old target, checkForStateReplacement refuses, a successor is not a
	 * StructuredActivityNode, or the action node is missing, is a ControlAction or has no
	 * enclosing structured node.
	 */
	@Override
	public Set<ElementaryTransformation> getElementaryTransformations(Context _context, Model model) 
	{
// PRECONDITION
		if (!(model instanceof BPM_OLC_Model && _context instanceof Context_ActionCustomTarget))
			return null;

// CONTEXT
		BPM_OLC_Model bpmOlcModel = (BPM_OLC_Model)model;
		// Only this context type supplies both the old target and the target state this resolution
		// needs.
		Context_ActionCustomTarget context_ActionTarget = (Context_ActionCustomTarget)_context;
		// Without an old target there is nothing to replace, so the resolution is not offered.
		if (context_ActionTarget.getOldTarget() == null)
			return null;
		
		// Stored here because both apply methods later look up the action by this name.
		targetNodeName = context_ActionTarget.getAction();

// PRECONDITION
		if (!checkForStateReplacement(bpmOlcModel, context_ActionTarget.getProcessModel(), context_ActionTarget.getProcessModel(),
										context_ActionTarget.getObjectType(), context_ActionTarget.getOldTarget()))
           return null;

		// define local types
		ElementaryTransformationType_RemoveStateFromInputStates re_inputs_type = 
			new ElementaryTransformationType_RemoveStateFromInputStates();
		// These type objects are created once and shared by every step of their kind;
		// re_outputs_type and add_outputs_type serve only the action's own output steps at the
		// end.
		ElementaryTransformationType_RemoveStateFromOutputStates re_outputs_type = 
			new ElementaryTransformationType_RemoveStateFromOutputStates();
		ElementaryTransformationType_AddStateToInputStates add_inputs_type = 
			new ElementaryTransformationType_AddStateToInputStates();
		ElementaryTransformationType_AddStateToOutputStates add_outputs_type = 
			new ElementaryTransformationType_AddStateToOutputStates();

		// define the local collection of elementary transformations to be returned
		Set<ElementaryTransformation> elementaryTransformations = new HashSet<ElementaryTransformation> ();

		// insert the necessary elementary transformations one by one
		
		for (ActivityNode succ : bpmOlcModel.getDirectSuccessorsForObject(context_ActionTarget.getProcessModel(), context_ActionTarget.getAction(), context_ActionTarget.getObjectType(), context_ActionTarget.getOldTarget()))
		{
			// A single successor of any other kind makes the method return null, discarding the
			// steps already collected for earlier successors.
			if (!(succ instanceof StructuredActivityNode))
				return null;
			else{
				if (succ.getInStructuredNode() == null)	// Connected to the process output
				{
					connectedToProcessOutput = true;
					// The first list is computed with the action's node passed in, the second
					// without it; the old state leaves the process output only when it occurs
					// equally often in both.
					List<String> actualProcessOutputStates = bpmOlcModel.getInputStatesList(bpmOlcModel.getProcess(context_ActionTarget.getProcessModel()).getImplementation(), context_ActionTarget.getObjectType(), 
																									bpmOlcModel.getNode(context_ActionTarget.getProcessModel(), context_ActionTarget.getAction()));
					List<String> processOutputStates = bpmOlcModel.getInputStatesListUsingNode(bpmOlcModel.getProcess(context_ActionTarget.getProcessModel()).getImplementation(), context_ActionTarget.getObjectType());

					// For example, old target Draft occurring once in each list gives 1 == 1 and a
					// removal step; if the second list holds Draft twice, 1 != 2 and the process
					// output keeps it.
					if (((context_ActionTarget.getOldTarget() != null) &&
	    				(getCount(actualProcessOutputStates, context_ActionTarget.getOldTarget()) ==
    						getCount(processOutputStates, context_ActionTarget.getOldTarget()))))		
			        {
					    ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode re_processOutput_type = 
					    	new ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode();
					    Context_ActionSource context_processOutput = new Context_ActionSource(context_ActionTarget.getObjectType(), context_ActionTarget.getProcessModel());
			    		// Steps on the process output use the process model name as their action,
			    		// not the action name.
			    		context_processOutput.setAction(context_ActionTarget.getProcessModel());
					    context_processOutput.setSrcState(context_ActionTarget.getOldTarget());
					    elementaryTransformations.add(new ElementaryTransformation(re_processOutput_type,context_processOutput));			            
	           	 	}
					// The target state is added only when absent, so an output that already holds
					// it gets no add step.
					if (!processOutputStates.contains(context_ActionTarget.getTgtState()))
	           	 	{
					    ElementaryTransformationType_AddStateToProcessOutputOrFinalNode add_processOutput_type = 
					    	new ElementaryTransformationType_AddStateToProcessOutputOrFinalNode();
					    Context_ActionCustomSource context_processOutput = new Context_ActionCustomSource(context_ActionTarget.getObjectType(), context_ActionTarget.getProcessModel());
			    		context_processOutput.setAction(context_ActionTarget.getProcessModel());
					    context_processOutput.setSrcState(context_ActionTarget.getTgtState());
					    elementaryTransformations.add(new ElementaryTransformation(add_processOutput_type, context_processOutput));						
					}
					continue;
					
				}
				else if (succ instanceof FinalNode)
				{
					// Every state the final node has for this object type gets a removal step, not
					// only the old target, and the target state is then added unconditionally, so
					// these steps replace all of the final node's states.
					ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode re_finalNode_type = 
						new ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode();			
					for (String finalNodeState : bpmOlcModel.getFinalNodeStates((FinalNode)succ,context_ActionTarget.getObjectType()))
					{
 					    Context_ActionSource context_finalNode = new Context_ActionSource(context_ActionTarget.getObjectType(), context_ActionTarget.getProcessModel());
					    // Final-node steps are addressed by the successor's name.
					    context_finalNode.setAction(succ.getName());
					    context_finalNode.setSrcState(finalNodeState);
	            	    elementaryTransformations.add(new ElementaryTransformation(re_finalNode_type,context_finalNode));			            
					}
					ElementaryTransformationType_AddStateToProcessOutputOrFinalNode add_finalNode_type = 
						new ElementaryTransformationType_AddStateToProcessOutputOrFinalNode();			
				    Context_ActionCustomSource context_processOutput = new Context_ActionCustomSource(context_ActionTarget.getObjectType(), context_ActionTarget.getProcessModel());
		    		context_processOutput.setAction(succ.getName());
				    context_processOutput.setSrcState(context_ActionTarget.getTgtState());
				    elementaryTransformations.add(new ElementaryTransformation(add_finalNode_type, context_processOutput));						
					continue;
				}	
				else
				{
					// actualLinkStates is obtained with both the action and the successor names,
					// linkStates with the successor only; equal counts of the old state in the two
					// decide the removal below.
					List<String> actualLinkStates = bpmOlcModel.getOutputStatesList(context_ActionTarget.getProcessModel(),
																					context_ActionTarget.getAction(), 
																					context_ActionTarget.getObjectType(),
																					succ.getName());
				    List<String> linkStates = bpmOlcModel.getInputStatesList(context_ActionTarget.getProcessModel(),
																					succ.getName(), 
																					context_ActionTarget.getObjectType());
				    // This only reports the auto-completed output; the steps collected are the
				    // same either way.
				    if (bpmOlcModel.hasAutoCompletedOutput(context_ActionTarget.getProcessModel(), succ.getName(), context_ActionTarget.getProcessModel()))
	    				notifyAutoCompletion();
				        
				    // For example, old target Approved appearing once in each list (1 == 1) is
				    // removed from the successor's inputs; if it appears twice in linkStates (1 !=
				    // 2), it stays.
				    if ((context_ActionTarget.getOldTarget() != null) &&
				        (getCount(actualLinkStates, context_ActionTarget.getOldTarget()) ==
				         getCount(linkStates, context_ActionTarget.getOldTarget())))
					{
 				    Context_ActionSource context_input = new Context_ActionSource(context_ActionTarget.getObjectType(), context_ActionTarget.getProcessModel());
				    context_input.setAction(succ.getName());
				    context_input.setSrcState(context_ActionTarget.getOldTarget());
	            	elementaryTransformations.add(new ElementaryTransformation(re_inputs_type, context_input));			            
					}
				    // Adds the target state to the successor's inputs only when they lack it.
				    if (!linkStates.contains(context_ActionTarget.getTgtState()))
	            	{
				    Context_ActionCustomSource context_input = new Context_ActionCustomSource(context_ActionTarget.getObjectType(), context_ActionTarget.getProcessModel());
				    context_input.setAction(succ.getName());
				    context_input.setSrcState(context_ActionTarget.getTgtState());
	        		elementaryTransformations.add(new ElementaryTransformation(add_inputs_type, context_input));						
	            	}
	         	}
			}
		}
	
		// These checks come after the successor loop, so a null return here discards every step
		// collected above.
		ActivityNode n = bpmOlcModel.getNode(context_ActionTarget.getProcessModel(), context_ActionTarget.getAction());
		if (n == null)	// Node not found
			return null;
		
		if (n instanceof ControlAction)	// Control Action cannot be handled
			return null;
		
		if (n.getInStructuredNode() == null)	// Connected to the Process Input 
			return null;
		
		// processInputStates holds the output states getOutputStates returns for the action node;
		// it decides below whether the target state must be added.
		Set<String> processInputStates = bpmOlcModel.getOutputStates(n, context_ActionTarget.getObjectType());

		if (n.getInStructuredNode() == null)
		{
			if (context_ActionTarget.getOldTarget() != null)
			{
				ElementaryTransformationType_RemoveStateFromProcessInput re_processInput_type = 
					new ElementaryTransformationType_RemoveStateFromProcessInput();
			    Context_ActionTarget context_processInput = new Context_ActionTarget(context_ActionTarget.getObjectType(), context_ActionTarget.getProcessModel());
	    		context_processInput.setAction(context_ActionTarget.getProcessModel());
			    context_processInput.setTgtState(context_ActionTarget.getOldTarget());
			    elementaryTransformations.add(new ElementaryTransformation(re_processInput_type,context_processInput));			            
			}
			if (!processInputStates.contains(context_ActionTarget.getTgtState()))
            {
				ElementaryTransformationType_AddStateToProcessInput add_processInput_type = 
					new ElementaryTransformationType_AddStateToProcessInput();
			    Context_ActionCustomTarget context_processInput = new Context_ActionCustomTarget(context_ActionTarget.getObjectType(), context_ActionTarget.getProcessModel());
	    		context_processInput.setAction(context_ActionTarget.getProcessModel());
			    context_processInput.setTgtState(context_ActionTarget.getTgtState());
			    elementaryTransformations.add(new ElementaryTransformation(add_processInput_type, context_processInput));						
			}				
		}
		else 
		{
			// The action's own output loses the old target and gains the target state unless it is
			// already there; these steps use the action name, while the successor steps use succ's
			// name.
			if (context_ActionTarget.getOldTarget() != null)
			{
				Context_ActionTarget context_output = new Context_ActionTarget(context_ActionTarget.getObjectType(), context_ActionTarget.getProcessModel());
				context_output.setAction(context_ActionTarget.getAction());
				context_output.setTgtState(context_ActionTarget.getOldTarget());
				elementaryTransformations.add(new ElementaryTransformation(re_outputs_type, context_output));			            
			}
			if (!processInputStates.contains(context_ActionTarget.getTgtState()))
			{
    			Context_ActionCustomTarget context_output = new Context_ActionCustomTarget(context_ActionTarget.getObjectType(), context_ActionTarget.getProcessModel());
				context_output.setAction(context_ActionTarget.getAction());
				context_output.setTgtState(context_ActionTarget.getTgtState());
        		elementaryTransformations.add(new ElementaryTransformation(add_outputs_type, context_output));						
			}
		}
		return elementaryTransformations;
	}	

	/**
	 * Changes the visual model. Among the outgoing links of the element named targetNodeName that
	 * are typed with the object type's business item, each link whose states include all the old
	 * states gets the new states. The method does nothing for other context or model types.
	 */
	@Override
	public void applyBPMTransformation(Context _context, Model model,
			VisualModelSupport iptf) {
		
		if (_context instanceof Context_ActionCustomTarget && model instanceof BPM_OLC_Model) 
		{
			// Depends on targetNodeName being set by an earlier getElementaryTransformations call.
			ConnectableElement activityOrPool = getConnectableElement(iptf, targetNodeName);
			Context_ActionCustomTarget context = (Context_ActionCustomTarget)_context;
	    	BPM_OLC_Model bpmOlcModel = (BPM_OLC_Model)model;
	    	
	    	// newState and oldState are the State objects matching the target and old state names
	    	// for this object type.
	    	List<State> newState = getStateSet(context.getTgtState(), context.getObjectType(), bpmOlcModel);

			Type businessItem = bpmOlcModel.getObjectStateInfoForProcessesForObject(context.getObjectType()).getBusinessItem();
	    	
	    	List<State> oldState = getStateSet(context.getOldTarget(), context.getObjectType(), bpmOlcModel);
	    	
	    	for (Link link : getOutputLink(activityOrPool)) 
	    	{
	    		// getType is checked for null first because equals is called on it; links of other
	    		// business items stay as they are.
	    		if (link.getType() != null && link.getType().equals(businessItem)) 
	    		{
	    			// containsAll is true for an empty oldState list, so in that case every link
	    			// of the business item qualifies.
	    			if (link.getStates().containsAll(oldState)) // link still carries the old target states
	    			{
	    				// When the process output is not involved, every matching link is retyped;
	    				// otherwise only links into a subprocess change, and links to other
	    				// targets keep their states.
	    				if (!connectedToProcessOutput)	
		    					link.setType(link.getType(), newState);
	    				else
	    				{
		    				if (Node.isSubProcess(link.getTarget()))
		    					link.setType(link.getType(), newState);
	    				}
	    			}
	    		}
	    	}
	    }
	}		
	
	/**
	 * Makes on the process model the changes applyBPMTransformation makes on the visual model.
	 */
	@Override
	protected void applyWithoutIPTF(BPM_OLC_Context _context, BPM_OLC_Model bpmOlcModel, Activity rootActivity) {
		// Other context types are ignored, like the instanceof guard in applyBPMTransformation.
		if (!(_context instanceof Context_ActionCustomTarget))
			return;
		Context_ActionCustomTarget context = (Context_ActionCustomTarget) _context;
		// The state lists are resolved through the process model rather than the visual model.
		List<State> newState = getStateSetWithoutIPTF(context.getTgtState(), context.getObjectType(), bpmOlcModel);
		List<State> oldState = getStateSetWithoutIPTF(context.getOldTarget(), context.getObjectType(), bpmOlcModel);
		// The action is looked up by targetNodeName in the root activity's implementation, so this
		// method also depends on an earlier getElementaryTransformations call.
		for (ActivityEdge edge : getOutgoingEdges(BPM_OLC_Model.getActionWithName(targetNodeName, rootActivity.getImplementation()))) {
			// As in applyBPMTransformation: towards the process output, only edges into subprocesses change.
			if (carries(edge, context.getObjectType(), oldState) && (!connectedToProcessOutput || isSubProcess(edge.getTarget())))
				setType(edge, getType(edge), newState, bpmOlcModel);
		}
	}
}
