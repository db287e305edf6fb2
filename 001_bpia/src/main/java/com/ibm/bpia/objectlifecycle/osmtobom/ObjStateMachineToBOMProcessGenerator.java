package com.ibm.bpia.objectlifecycle.osmtobom;

import com.ibm.bpia.bomtransformation.BOMElementNamingAndLinking;
import com.ibm.bpia.bomtransformation.BOMGenerationSupportUtil;
import com.ibm.bpia.objectlifecycle.objectusage.ActivityUsingObj;
import com.ibm.bpia.objectlifecycle.objectusage.ActivityUsingObjects;
import com.ibm.bpia.objectlifecycle.objectusage.GenericActivity;
import com.ibm.bpia.objectlifecycle.objectusage.InputParameter;
import com.ibm.bpia.objectlifecycle.objectusage.ObjectUsageUtil;
import com.ibm.bpia.objectlifecycle.objectusage.ObjectUsed;
import com.ibm.bpia.objectlifecycle.objectusage.OutputParameter;
import com.ibm.bpia.objectlifecycle.objectusage.Type;
import com.ibm.bpia.objectlifecycle.statemachine.CompositeState;
import com.ibm.bpia.objectlifecycle.statemachine.CompositeStateMachine;
import com.ibm.bpia.objectlifecycle.statemachine.FinalState;
import com.ibm.bpia.objectlifecycle.statemachine.GenericState;
import com.ibm.bpia.objectlifecycle.statemachine.InitialState;
import com.ibm.bpia.objectlifecycle.statemachine.ObjectStatePair;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.statemachine.State;
import com.ibm.bpia.objectlifecycle.statemachine.Transition;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.btools.bom.model.artifacts.Constraint;
import com.ibm.btools.bom.model.processes.activities.ActivitiesFactory;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.InputObjectPin;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.expression.bom.model.StructuredOpaqueExpression;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/*
 * This class converts the intermediate model of the OSM and or the CompositeOSM into a BOM process.
 */

public class ObjStateMachineToBOMProcessGenerator {

	//The object life cycle model subplugin used by the ObjStateMachineToBOMProcessGenerator instance.
	private ObjectLifeCycleModelAccess subplugin;
	
	//Flag if state attributes should be used for naming the pre- and postcondition as it is done for WBM.
	private int configObjStateRepresentation = 0;
	
	/*
	 * Enumeration defining the possible values for input parameters:
	 * PRE_POST_CONDITIONS: Pre- and postconditions are used to model input and output parameters.
	 * WBM_STATE_ATTRIBUTE: A state attribute is used for this purpose.
	 */
	public static final int PRE_POST_CONDITIONS = 0;
	public static final int WBM_STATE_ATTRIBUTE = 1;
	
	//Standard constructor.
	public ObjStateMachineToBOMProcessGenerator(ObjectLifeCycleModelAccess theSubplugin){
		
		//Save the reference to the ObjectLifeCycleModelAccess.
		subplugin = theSubplugin;
		
		//Set the default object state representation in the BOM
		configObjStateRepresentation = PRE_POST_CONDITIONS;
	}
	
	/*
	 * This method converts the OSM into a BOM process.
	 * The parameter processName specifies the name of the generated BOM process fragment.
	 */
	public Activity generateBOMProcess(SimpleStateMachine sm, String processName){
		
		//If the OSM is null, return null.
		if(sm == null){
			// A null state machine gives a null process; no empty process is built.
			return null;
		}
		
		//Convert the intermediate model of the OSM to its respective complete ObjectUsed data structure.
		ObjectUsed obj = generateIntermediateModel(sm);
		
		//Convert the object to a BOM process.
		Activity process = generateProcessBOM(obj, processName);
		
		//Return the newly created BOM process.
		return process;
	}
	
	/*
	 * This method converts the CompositeOSM into a BOM process.
	 * The parameter processName specifies the name of the generated BOM process fragment.
	 */
	public Activity generateBOMProcess(CompositeStateMachine csm, String processName){
		
		//If the OSM is null, return null.
		if(csm == null){
			return null;
		}
		
		//Convert the intermediate model of the OSM to its respective complete ActivityUsingObjects data structure.
		Set activities = generateIntermediateModel(csm);
		
		//Identifies the transition substates for the objects used.
		identifyPinPatterns(activities);
		
		//Convert the set of ActivityUsingObjects into a BOM process.
		Activity process = generateProcessBOM(activities, processName);
		
		//Return the newly created BOM process.
		return process;
	}
	
	/*
	 * This method creates the intermediate model for the OSM.
	 */
	private ObjectUsed generateIntermediateModel(SimpleStateMachine sm){
		
		//If the SM is null, return null.
		if(sm == null){
			return null;
		}
		
		//Create the new ObjectUsed data structure for the SM.
		ObjectUsed obj = new ObjectUsed();
		
		//Set the name and type for the object used by the OSM.
		obj.setName(sm.getObjectName());
		Type type = new Type();
		type.setName(sm.getObjectType());
		obj.setType(type);
		
		//Initialize an iterator for the transitions of the OSM.
		Iterator it = sm.getTransitions().iterator();
		
		//Create a HashMap to store the activities calling the object used.
		HashMap activities = new HashMap();
		
		//Iterate through the transitions and create an activity for each transition.
		while(it.hasNext()){
			
			//Get the current Transition.
			Transition tr = (Transition)it.next();
			
			//Skip unnamed transitions.
			if((tr.getName() == null) || tr.getName().equals("") || tr.getName().equals("InitialTransition") || tr.getName().equals("FinalTransition")){
				// Transitions without a name or with the reserved names "InitialTransition" and
				// "FinalTransition" produce no activity.
				continue;
			}
			
			//Compute the activity name for the current transition.
			String activityName = tr.getName();
			// Activities are keyed by name, so transitions with the same name merge into one
			// activity. An initial transition whose name is also used by a non-initial transition
			// is keyed under the name from getUniqueTransitionName instead.
			if(sm.isInitialTransition(tr) && sm.hasNonInitialTransitions(tr.getName())){
				activityName = sm.getUniqueTransitionName(tr.getName());
			}
			
			//Create or get the activity for the current transition.
			ActivityUsingObj activity = null;
			// A repeated name reuses the stored activity, so its input and output state sets grow
			// into the union over all transitions with that name.
			if(!activities.containsKey(activityName)){
				activity = new ActivityUsingObj();
				activity.setName(activityName);
				activity.setObject(obj);
				
				//Save the activity for later use.
				activities.put(activityName, activity);
			}
			else{
				activity = (ActivityUsingObj)activities.get(activityName);
			}
			
			//Add the source state if the source state exists.
			if(tr.getSource() instanceof State){
				
				//Get the input parameter of the activity, or create a new one if it does not exist.
				InputParameter inPar = activity.getInputParameter();
				if(inPar == null){
					inPar = new InputParameter();
					activity.setInputParameter(inPar);
				}
				
				//Create the state. 
				com.ibm.bpia.objectlifecycle.objectusage.State inState = new com.ibm.bpia.objectlifecycle.objectusage.State();
				inState.setName(((State)tr.getSource()).getName());
				
				//Add the state to the set of input states.
				Set currentInStates = inPar.getInState();
				if(currentInStates == null){
					Set inStates = new HashSet();
					inStates.add(inState);
					inPar.setInState(inStates);
				}
				else{
					// The check is by name, so a second transition into the same activity from an
					// equally named state adds nothing new.
					if(!stateInSet(inState, currentInStates)){
						currentInStates.add(inState);
					}
				}
			}
			
			//Add the target state if the target state exists.
			if(tr.getTarget() instanceof State){
				
				//Get the output parameter of the activity, or create a new one if it does not exist.
				OutputParameter outPar = activity.getOutputParameter();
				if(outPar == null){
					outPar = new OutputParameter();
					activity.setOutputParameter(outPar);				
				}
				
				//Create the state. 
				com.ibm.bpia.objectlifecycle.objectusage.State outState = new com.ibm.bpia.objectlifecycle.objectusage.State();
				outState.setName(((State)tr.getTarget()).getName());
				
				//Check if the target state has a transition to the final state.
				if(sm.getTransitionToFinal(outState.getName()) != null){
					// A state with any transition to the final state is flagged final, even if it
					// also has other outgoing transitions.
					outState.setFinal(true);
				}
				else{
					outState.setFinal(false);
				}
				
				//Add the state to the set of output states.
				Set currentOutStates = outPar.getInState();
				// Output states are stored through the output parameter's getInState/setInState.
				// createOrder and identifyPinPatterns read them through the same accessor.
				if(currentOutStates == null){
					Set outStates = new HashSet();
					outStates.add(outState);
					outPar.setInState(outStates);
				}
				else{
					if(!stateInSet(outState, currentOutStates)){
						currentOutStates.add(outState);
					}
				}
			}
		}
		
		//Create a new set for the activities and add them to the ObjectUsed data structure.
		Set activitySet = new HashSet();
		activitySet.addAll(activities.values());
		obj.setUsedInActivity(activitySet);
		
		//Return the ObjectUsed data structure of the OSM.
		return obj;
	}
	
	/*
	 * This method creates the intermediate model for the CompositeOSM.
	 */
	private Set generateIntermediateModel(CompositeStateMachine csm){
		
		//If the CompositeStateMachine is null, return null.
		if(csm == null){
			return null;
		}
		
		//Initialize an iterator for the transitions of the CompositeStateMachine.
		Iterator it = csm.getTransitions().iterator();
		
		//Create a HashMap to store the activities calling the objects used.
		HashMap activities = new HashMap();
		
		//Iterate through the transitions and create an activity for each transition.
		while(it.hasNext()){
			
			//Get the current Transition.
			Transition tr = (Transition)it.next();
			
			//Skip unnamed transitions.
			if((tr.getName() == null) || tr.getName().equals("") || tr.getName().equals("InitialTransition") || tr.getName().equals("FinalTransition")){
				continue;
			}
			
			//Compute the activity name for the current transition.
			String activityName = tr.getName();
			// Same naming rule as for the simple state machine: an initial transition that shares
			// its name with a non-initial one is keyed under the name from
			// getUniqueTransitionName.
			if(csm.isInitialTransition(tr) && csm.hasNonInitialTransitions(tr.getName())){
				activityName = csm.getUniqueTransitionName(tr.getName());
			}
			
			//Create or get the activity for the current transition.
			ActivityUsingObjects activity = null;
			if(!activities.containsKey(activityName)){
				activity = new ActivityUsingObjects();
				activity.setName(activityName);
				
				//Save the activity for later use.
				activities.put(activityName, activity);
			}
			else{
				activity = (ActivityUsingObjects)activities.get(activityName);
			}
			
			//Get the source and target state of the current transition.
			GenericState srcState = tr.getSource();
			GenericState tgtState = tr.getTarget();
			
			//Get the count of objects used in this transition.
			int objCount = getObjectCount(srcState, tgtState);
			
			//Iterate over the objects used in the transition.
			for(int i=0;i<objCount;i++){
				
				//Create the source and target pair of the source and target state. 
				ObjectStatePair srcPair = null;
				ObjectStatePair tgtPair = null;
				
				//Fill the source pair with the source state.
				if(srcState instanceof CompositeState){
					// Source and target pairs are matched by list position. The i-th pair of the
					// source is taken to describe the same object as the i-th pair of the target.
					srcPair = (ObjectStatePair)(((CompositeState)srcState).getObjectStatePairs()).get(i);
				}
				
				//Fill the target pair with the target state.
				if(tgtState instanceof CompositeState){
					tgtPair = (ObjectStatePair)(((CompositeState)tgtState).getObjectStatePairs()).get(i);
				}
				
				//Create the new ObjectUsed data structure for the current object.
				ObjectUsed obj = new ObjectUsed();
				
				//Set the name and type for the object used by the OSM.
				if(srcPair != null){
					obj.setName(srcPair.getObjectName());
					Type objType = new Type();
					objType.setName(srcPair.getObjectType());
					obj.setType(objType);
				}
				else if(tgtPair != null){
					obj.setName(tgtPair.getObjectName());
					Type objType = new Type();
					objType.setName(tgtPair.getObjectType());
					obj.setType(objType);
				}
				else{
					// Reached only when neither end is composite. Because objCount is 0 in that
					// case, the loop body does not run.
					continue;
				}
				
				//Get the sub-activity which handles this object.
				ActivityUsingObj subActivity = activity.getSubActivityForObj(obj);
				
				//If the sub-activity does not exist, create a new one for this object.
				if(subActivity == null){
					// A new sub-activity carries the name of its parent activity. The object it
					// handles is what tells it apart from its siblings.
					subActivity = new ActivityUsingObj();
					subActivity.setName(activityName);
					subActivity.setObject(obj);
				}
				
				//Add an input state if the source pair exists and is not initial.
				if(srcPair != null && !srcPair.isInitial()){
					
					//Get the input parameter of the activity, or create a new one if it does not exist.
					InputParameter inPar = subActivity.getInputParameter();
					if(inPar == null){
						inPar = new InputParameter();
						subActivity.setInputParameter(inPar);
					}
					
					//Create the state. 
					com.ibm.bpia.objectlifecycle.objectusage.State inState = new com.ibm.bpia.objectlifecycle.objectusage.State();
					inState.setName(srcPair.getStateName());
					
					//Add the state to the set of input states.
					Set currentInStates = inPar.getInState();
					if(currentInStates == null){
						Set inStates = new HashSet();
						inStates.add(inState);
						inPar.setInState(inStates);
					}
					else{
						if(!stateInSet(inState, currentInStates)){
							currentInStates.add(inState);
						}
					}
				}
				
				//Add the target state if the target pair exists and is not initial.
				if(tgtPair != null && !tgtPair.isInitial()){
					
					//Get the output parameter of the activity, or create a new one if it does not exist.
					OutputParameter outPar = subActivity.getOutputParameter();
					if(outPar == null){
						outPar = new OutputParameter();
						subActivity.setOutputParameter(outPar);				
					}
					
					//Create the state. 
					com.ibm.bpia.objectlifecycle.objectusage.State outState = new com.ibm.bpia.objectlifecycle.objectusage.State();
					outState.setName(tgtPair.getStateName());
					
					//Check if the target state is the source of a transition to the final state.
					if(csm.isSrcOfTransitionToFinal(outState.getName(), tgtPair.getObjectType())){
						outState.setFinal(true);
					}
					else{
						outState.setFinal(false);
					}
					
					//Add the state to the set of output states.
					Set currentOutStates = outPar.getInState();
					if(currentOutStates == null){
						Set outStates = new HashSet();
						outStates.add(outState);
						outPar.setInState(outStates);
					}
					else{
						if(!stateInSet(outState, currentOutStates)){
							currentOutStates.add(outState);
						}
					}
				}
				
				//Only add this sub-activity to the activity, if it handles at least one object state.
				if(srcPair != null || tgtPair != null){
					// The existing sub-activity is handed back here too, not only a newly created
					// one.
					activity.addActivity(subActivity);
				}
			}
		}
		
		//Create a new set for the activities and return a set including the activities of this CompositeStateMachine.
		Set activitySet = new HashSet();
		activitySet.addAll(activities.values());
		return activitySet;
	}
	
	/*
	 * This method analyzes all activities and identifies their pin patterns.
	 */
	private void identifyPinPatterns(Set activities){
		
		//If the set of activities is null, return immediately.
		if(activities == null){
			return;
		}

		//Iterate over the set of activities.
		Iterator it1 = activities.iterator();
		while(it1.hasNext()){
			ActivityUsingObjects activity = (ActivityUsingObjects)(it1.next());
			Iterator it2 = activity.getSubActivities().iterator();
			while(it2.hasNext()){
				ActivityUsingObj subActivity = (ActivityUsingObj)(it2.next());
				
				//If the SubActivity has neither input nor output parameters, the object state does not change.
				if(subActivity.getInputParameter() == null && subActivity.getOutputParameter() == null){
					// Pattern 0 marks creation (output only). Pattern 1 marks a state change
					// (input and output differ). Pattern 2 marks an unchanged state, either with
					// no parameters or with equal input and output state sets.
					subActivity.setPinPattern(2);
				}
				
				//If the SubActivity does not have input parameters, but output parameters, then it is a creation activity.
				else if(subActivity.getInputParameter() == null && subActivity.getOutputParameter() != null){
					subActivity.setPinPattern(0);
				}
				
				//If the SubActivity does have both, input and output parameters, it might be a transition or generation substate.
				else if(subActivity.getInputParameter() != null && subActivity.getOutputParameter() != null){
					//Compare the states in the input pin set with the states in the output pin set to identify identical states.
					Set inputStateSet = subActivity.getInputParameter().getInState();
					Set outputStateSet = subActivity.getOutputParameter().getInState();
					
					//Identifies if the both input and output sets have the same State values.
					boolean sameSets = true;
					
					//Check if an element in the input set is not in the output set.
					Iterator setIt1 = inputStateSet.iterator();
					while(setIt1.hasNext()){
						com.ibm.bpia.objectlifecycle.objectusage.State state1 = (com.ibm.bpia.objectlifecycle.objectusage.State)(setIt1.next());
						if(!stateInSet(state1, outputStateSet)){
							sameSets = false;
							break;
						}
					}
					
					//Check if an element in the output set is not in the input set.
					if(sameSets){
						Iterator setIt2 = outputStateSet.iterator();
						while(setIt2.hasNext()){
							com.ibm.bpia.objectlifecycle.objectusage.State state2 = (com.ibm.bpia.objectlifecycle.objectusage.State)(setIt2.next());
							if(!stateInSet(state2, inputStateSet)){
								sameSets = false;
								break;
							}
						}
					}
					
					//If the same set of states is in the input and output set, this is a transition substate.
					if(sameSets){
						subActivity.setPinPattern(2);
					}
					else{
						subActivity.setPinPattern(1);
					}
				}
			}
		}
	}
	
	/*
	 * This method converts the intermediate representation of an ObjectUsed object into a complete BOM process.
	 * The name of the generated process fragment is specified by the parameter processName.
	 */
	private Activity generateProcessBOM(ObjectUsed obj, String processName){
		
		//If the ObjectUsed is null, return null.
		if(obj == null){
			// A null object propagates as a null process. Only the composite path adds process
			// inputs and preconditions.
			return null;
		}
		
		//Create and initialize the order of activities using the object.
		Order activityOrder = createOrder(obj);
		
		//Create the naming and link data structure.
		BOMElementNamingAndLinking elementNaming = new BOMElementNamingAndLinking(false);
		
		//Create the process BOM elements.
		StructuredActivityNode san = createProcess(processName);
		
		//Create the process fragments.
		HashMap processFragments = createProcessFragments(activityOrder, san, elementNaming);
		
		//Connect the process fragments.
		connectProcessFragments(activityOrder, processFragments, elementNaming);
		
		//Create the Activity object.
		Activity process = createActivity(san, processName, elementNaming);
		
		//Return the newly created BOM process.
		return process;
	}
	
	/*
	 * This method converts the intermediate representation of the CompositeState. The set of intermediate
	 * representations for the activities contained in the CompositeState are passed in the first parameter
	 * intermediateActivities.
	 * The second parameter defines the name of the generated process.
	 */
	private Activity generateProcessBOM(Set intermediateActivities, String processName){
		
		//If the set of intermediate activities is null, return immediately.
		if(intermediateActivities == null){
			return null;
		}
		
		//Create and initialize the order of activities using the object.
		Order activityOrder = createOrder(intermediateActivities);
		
		//Create the naming and link data structure.
		BOMElementNamingAndLinking elementNaming = new BOMElementNamingAndLinking(false);
		
		//Create the process BOM elements.
		StructuredActivityNode san = createProcess(processName);
		
		//Create the process fragments.
		HashMap processFragments = createProcessFragments(activityOrder, san, elementNaming);
		
		//Connect the process fragments.
		connectProcessFragments(activityOrder, processFragments, elementNaming);
		
		//Create the Activity object.
		Activity process = createActivity(san, processName, elementNaming);
		
		//Create the process inputs and preconditions from the activities without predecessors.
		Set initialActivities = activityOrder.getActivitiesWithNoPredecessors();
		// Inputs and preconditions are copied from task nodes found by name in the san, so the
		// fragments must exist first. Preconditions are added only when san.getActivity() is
		// non-null, which is why this runs after the Activity is created.
		createProcessInputs(initialActivities, san, elementNaming);		
		
		//Create input parameters for the process to its task nodes.
		BOMGenerationSupportUtil.createMatchingInputParams(san, process);
		
		//Return the newly created BOM process.
		return process;
	}
	
	
	/*
	 * This method creates the set of activities which uses an input pin or an output pin of the object.
	 * These activities are ordered based on which one produces output pin which is input pin to other activities.  
	 */
	private Order createOrder(ObjectUsed obj){
		
		//If the object is null, return null.
		if(obj == null){
			return null;
		}
		
		//Initialize the Order object. 
		Order activityOrder = new Order();
		
		//Initialize the iterator on the ordered set of activities.
		Iterator it1 = obj.getUsedInActivity().iterator();
		
		//Iterate over the activities using the object.
		while(it1.hasNext()){
			// Every activity is compared with every other one and also with itself. An activity
			// whose output states overlap its own input states is paired with itself.
			ActivityUsingObj currentActivity1 = (ActivityUsingObj)it1.next();
			Iterator it2 = obj.getUsedInActivity().iterator();
			
			while(it2.hasNext()){
				
				//Check iterator. 
				ActivityUsingObj currentActivity2 = (ActivityUsingObj)it2.next();
				
				//Check if the current activity has an output parameter, and if the current active has an input parameter.
				if(currentActivity1.getOutputParameter() != null && currentActivity2.getInputParameter() != null){
					
					//Check the intersection of the output pin set of the current activity and the input parameter of the second activity.
					if(ObjectUsageUtil.nonEmptyIntersection(currentActivity1.getOutputParameter().getInState(), currentActivity2.getInputParameter().getInState())){
						
						//Save the activity pair for later use.
						activityOrder.addElementPair(currentActivity1, currentActivity2);
					}
				}
				
				//Check if the current activity has an input parameter, and if the current active has an output parameter.
				if(currentActivity1.getInputParameter() != null && currentActivity2.getOutputParameter() != null){
					
					//Check the same criteria as above.
					if(ObjectUsageUtil.nonEmptyIntersection(currentActivity1.getInputParameter().getInState(), currentActivity2.getOutputParameter().getInState())){
						//Save the activity pair for later use.
						activityOrder.addElementPair(currentActivity2, currentActivity1);
					}
					else{
						
						//Adds an element to the order of an activity. 
						activityOrder.addElement(currentActivity1);
					}
				}
				else{
					
					//Adds an element to the order of an activity. 
					activityOrder.addElement(currentActivity1);
					
				}
			}
		}
		
		//Return the newly created order of activities.
		return activityOrder;
	}
	
	/*
	 * This method creates the set of activities which uses an input pin or an output pin of the object.
	 * These activities are ordered based on which one produces output pin which is input pin to other activities.  
	 */
	private Order createOrder(Set intermediateActivities){
		
		//If the set of activities is null, return null.
		if(intermediateActivities == null){
			return null;
		}
		
		//Initialize the Order object. 
		Order activityOrder = new Order();
		
		//Initialize the iterator on the ordered set of activities.
		Iterator it1 = intermediateActivities.iterator();
		
		//Iterate over the ActivityUsingObjects in the intermediateActivities set.
		while(it1.hasNext()){
			ActivityUsingObjects currentActivity1 = (ActivityUsingObjects)it1.next();
			Iterator it2 = intermediateActivities.iterator();

			// Each pair is checked in both directions. For two activities feeding each other both
			// (a1, a2) and (a2, a1) are recorded, so the order can contain cycles.
			while(it2.hasNext()){
				
				//Check iterator. 
				ActivityUsingObjects currentActivity2 = (ActivityUsingObjects)it2.next();
	
				//Check if the outputs of the first activity match the inputs of the second activity.
				if(ObjectUsageUtil.matchingInputOutputParameters(currentActivity1, currentActivity2)){
					

					//Save the activity pair for later use.
					activityOrder.addElementPair(currentActivity1, currentActivity2);
				}
				
				
				//Check if the outputs of the second activity match the inputs of the first activity.
				if(ObjectUsageUtil.matchingInputOutputParameters(currentActivity2, currentActivity1)){
					
					//Save the activity pair for later use.
					activityOrder.addElementPair(currentActivity2, currentActivity1);
				}
				else{
					
					//Adds an element to the order of an activity. 
					activityOrder.addElement(currentActivity1);
					
				}
			}
		}
		
		//Return the newly created order of activities.
		return activityOrder;
	}
	
	/*
	 * This method creates the process fragments for all activities of the object lifecycle model.
	 * It takes the order of activities, the newly created BOM process node, and the BOMElementNamingAndLinking 
	 * as the input parameter. 
	 */
	
	private HashMap createProcessFragments(Order activityOrder, StructuredActivityNode san, BOMElementNamingAndLinking elementNaming){
		
		//If the order is null, return null.
		if(activityOrder == null){
			return null;
		}
		
		//Create a HashMap for the process fragments.
		HashMap processFragments = new HashMap();
		
		Set finalActivities = new HashSet();
		
		//Add a process fragment for all "real" activities.
		Iterator it = activityOrder.getActivities().iterator();
		
		while(it.hasNext()){
			GenericActivity activity = (GenericActivity)it.next();			
			
			//The fragment should be a task node fragment, if the activity has at most one successor and at most one predecessor.
			ProcessFragment newFragment = null;	
			// The fragment kind depends on predecessor count, successor count and whether the
			// activity reaches a final state. A final output counts as one more way out, so an
			// activity with one successor and a final output state is treated as branching. With
			// at most one predecessor it becomes a decision, not a task. With two predecessors and
			// one successor it becomes a merge-decision, not a merge. Task and merge fragments are
			// chosen only when the successor count plus any final exit is at most one.
			if((activityOrder.getPredecessors(activity).size() <= 1 && activityOrder.getSuccessors(activity).size() <= 1 
					&& activity.hasOutputParametersInFinalStates() == false) || (activityOrder.getPredecessors(activity).size() <= 1 && activityOrder.getSuccessors(activity).size() ==  0 
							&& activity.hasOutputParametersInFinalStates())){
				newFragment = new TaskProcessFragment(activity, san, elementNaming, subplugin.getInformationModel());
			}
			else if((activityOrder.getPredecessors(activity).size() > 1 && activityOrder.getSuccessors(activity).size() <= 1 && activity.hasOutputParametersInFinalStates() == false) 
				|| (activityOrder.getPredecessors(activity).size() > 1 && activityOrder.getSuccessors(activity).size() ==  0 && activity.hasOutputParametersInFinalStates())){
				newFragment = new MergeProcessFragment(activity, san, elementNaming, subplugin.getInformationModel());
			}
			else if((activityOrder.getPredecessors(activity).size() <= 1 && activityOrder.getSuccessors(activity).size() > 1) || (activityOrder.getPredecessors(activity).size() <= 1 &&
					activityOrder.getSuccessors(activity).size() ==  1 && activity.hasOutputParametersInFinalStates())){
				newFragment = new DecisionProcessFragment(activity, san, elementNaming, subplugin.getInformationModel());
			}
			else{
				// Everything not matched above ends here: more than one predecessor together with
				// either more than one successor, or one successor plus a final output state.
				newFragment = new MergeDecisionProcessFragment(activity, san, elementNaming, subplugin.getInformationModel());
			}
			
			// An activity with final output states is connected to FINAL as well as to any
			// successors it has in the order.
			if(activity.hasOutputParametersInFinalStates()){
				finalActivities.add(activity);
			}
			
			if(newFragment != null){
				//Add the new process fragment to the HashMap of process fragments.
				processFragments.put(activity, newFragment);
			}
		}
		
		//Add an artificial activity for the initial element.
		Set activitiesNoPred = activityOrder.getActivitiesWithNoPredecessors();
		InitialProcessFragment initialFragment = new InitialProcessFragment(san, elementNaming, activitiesNoPred);
		// The artificial fragments share this map with the activity fragments, under the string
		// keys "INITIAL" and "FINAL". connectProcessFragments looks them up by these exact keys.
		processFragments.put("INITIAL", initialFragment);
		
		//Add an artificial activity for the final element.
		Set activitiesNoSuc = activityOrder.getActivitiesWithNoSuccessors();
		// FINAL is joined from activities without successors and also from every activity with
		// final output states, so a final activity that has successors still gets an edge to
		// FINAL.
		activitiesNoSuc.addAll(finalActivities);
		FinalProcessFragment finalFragment = new FinalProcessFragment(san, elementNaming, activitiesNoSuc);
		processFragments.put("FINAL", finalFragment);
		
		//Return the newly created process fragments.
		return processFragments;
	}
	
	/*
	 * This method connects all process fragments.
	 * It takes the order of activities, the HashMap with all newly created process fragments and the 
	 * BOMElementNamingAndLinking as the input parameter. 
	 */
	
	private void connectProcessFragments(Order activityOrder, HashMap processFragments, BOMElementNamingAndLinking elementNaming){
		
		//If the process fragments are null, return.
		if(processFragments == null){
			return;
		}
		
		//Connect the InitialProcessFragment first.
		InitialProcessFragment initialFragment = (InitialProcessFragment)processFragments.get("INITIAL");
		
		//Connect the initial element to all initial activities.
		Set initSuccessors = initialFragment.getSuccessors();
		
		Iterator initIt = initSuccessors.iterator();
		
		while(initIt.hasNext()){
			GenericActivity successor = (GenericActivity)initIt.next();
			
			//Continue with the next successor if the current successor does not have a process fragment.
			if(processFragments.containsKey(successor) == false){
				// Activities the order reports as initial but which have no fragment are silently
				// left unconnected.
				continue;
			}
			
			//Get the successor process fragment.
			ProcessFragment sucFragment = (ProcessFragment)processFragments.get(successor);
			
			//And connect the next successor.
			initialFragment.connectSuccessor(sucFragment);
		}
					
		//Connect the FinalProcessFragment as the last one.
		FinalProcessFragment finalFragment = (FinalProcessFragment)processFragments.get("FINAL");
		
		//Connect the last activities to the final node.
		Set finPredecessors = finalFragment.getPredecessors();
		
		Iterator finIt = finPredecessors.iterator();
		
		while(finIt.hasNext()){
			GenericActivity predecessor = (GenericActivity)finIt.next();
			
			//Go to the next predecessor and continue if the current predecessor does not have a process fragment.
			if(processFragments.containsKey(predecessor) == false){
				continue;
			}
			
			//Get the predecessor process fragment.
			ProcessFragment predFragment = (ProcessFragment)processFragments.get(predecessor);
			
			// Edges into FINAL are created before the activity-to-activity edges.
			predFragment.connectSuccessor(finalFragment);
		}
		
		//Connect the remaining fragments.
		Set activities = activityOrder.getActivities();
		
		//If the object only has initial and final states, connect INITIAL to FINAL and return.
		if(activities == null || activities.size() == 0){
			
			//Connect INITIAL to FINAL.
			initialFragment.connectSuccessor(finalFragment);
			return;
		}
		
		//Iterate over all activities for processing the rest of the process fragments.
		Iterator it = activityOrder.getActivities().iterator();
		
		while(it.hasNext()){
			GenericActivity activity = (GenericActivity)it.next();
			
			//Get the successors to the activity, for which we want to add nodes.
			Set successors = activityOrder.getSuccessors(activity);
			
			// Activities without a fragment are skipped both as sources and as targets, so they
			// never appear in the process.
			if(processFragments.containsKey(activity) == false){
				continue;
			}
			
			//Get the process fragment for the current activity.
			ProcessFragment fragment = (ProcessFragment)processFragments.get(activity);
			
			//Connect all successors to the current fragment.
			Iterator it2 = successors.iterator();
			while(it2.hasNext()){
				GenericActivity successor = (GenericActivity)it2.next();
				
				//Continue with the next successor, if the current successor does not have a process fragment.
				if(processFragments.containsKey(successor) == false){
					continue;
				}
				
				//Get the successor process fragment.
				ProcessFragment sucFragment = (ProcessFragment)processFragments.get(successor);
				
				//And connect the next successor.
				fragment.connectSuccessor(sucFragment);
				
			}
		}
	}
	
	/*
	 * This method returns the number of objects handled between the source state and the target state.
	 */
	private int getObjectCount(GenericState state1, GenericState state2){
		
		//If both states are null, then the number of objects is 0.
		if(state1 == null && state2 == null){
			return 0;
		}
		
		//If both states are initial and final, then the number of objects is 0.
		if(state1 instanceof InitialState && state2 instanceof FinalState){
			return 0;
		}
		
		//If the source initial and the target state is a composite state.
		if(state1 instanceof InitialState && state2 instanceof CompositeState){
			// From the initial state every object of the target composite state is counted, and
			// each gets a sub-activity with no input.
			return ((CompositeState)state2).getObjectStatePairs().size();
		}
		
		//If the source state is composite and the target state is final.
		if(state1 instanceof CompositeState && state2 instanceof FinalState){
			return ((CompositeState)state1).getObjectStatePairs().size();
		}
		
		//If both states are composite states.
		if(state1 instanceof CompositeState && state2 instanceof CompositeState){
			// Pairs can be matched by position only when both sides hold the same number of
			// objects. Otherwise the transition is treated as handling no objects.
			if(((CompositeState)state1).getObjectStatePairs().size() == ((CompositeState)state2).getObjectStatePairs().size()){
				return ((CompositeState)state1).getObjectStatePairs().size();
			}
		}
		
		//Else, return 0;
		return 0;
	}
	
	/*
	 * This method adds input object pins and their pre-conditions for the process BOM node.
	 * It takes the set of initial activities for each input object and adds an input object pin and a 
	 * pre-condition for each of them.
	 */
	private void createProcessInputs(Set initialActivities, StructuredActivityNode san, BOMElementNamingAndLinking elementNaming){
		
		//If null argument is passed, return.
		if(initialActivities == null || san == null || elementNaming == null){
			return;
		}
		
		//Initialize an iterator over all initial activities of the process.
		Iterator it = initialActivities.iterator();
		Activity process = san.getActivity();
		
		while(it.hasNext()){
			GenericActivity activity = (GenericActivity)it.next();
			
			//Get the StructuredActivityNode for the current activity.
			StructuredActivityNode taskBOM = getActivityWithName(activity.getName(), san);
						
			if(taskBOM == null){
				continue;
			}
			//If the task does not have input object pins, skip the activity.
			if(taskBOM.getInputObjectPin() == null){
				continue;
			}
			
			//If an initial activity does not use an object, skip it.
			if(taskBOM.getInputObjectPin().size() < 1){
				continue;
			}
			
			//If the input pin set of the san is null, return.
			if(san.getInputPinSet() == null){
				// This ends the whole method, not just the current activity, so no later initial
				// activity contributes inputs.
				return;
			}
			
			//Check if there is already an InputObjectPin set of the san.
			InputPinSet pinSet;
			if(san.getInputPinSet().size() < 1){
				
				//Create the new input pin set for the san.
				pinSet = BOMGenerationSupportUtil.createInputPinSet(san, elementNaming);
			}
			else{
				// All initial activities share the san's first input pin set, so their pins end up
				// side by side in one set.
				pinSet = (InputPinSet)(san.getInputPinSet().get(0));
			}
			
			//Iterate over all input object pins in the initial activity.
			Iterator pinIt = taskBOM.getInputObjectPin().iterator();
			
			while(pinIt.hasNext()){
				
				//Get the current InputObjectPin.
				InputObjectPin pin = (InputObjectPin)pinIt.next();
				
				//Create a copy of the Input Object Pin for the san.
				InputObjectPin newPin = BOMGenerationSupportUtil.createInputObjectPin(pin, san, elementNaming);
				
				//Add the new InputObjectPin to the InputPinSet.
				pinSet.getInputObjectPin().add(newPin);
			}
			
			//Iterate over all local preconditions of the initial activity.
			Iterator preconIt = taskBOM.getLocalPrecondition().iterator();
			
			while(preconIt.hasNext()){
				Constraint currentPrecon = (Constraint)preconIt.next();
				StructuredOpaqueExpression currentPreconExp = (StructuredOpaqueExpression)(currentPrecon.getSpecification());
				
				//Create the same precondition for the san.
				if(process != null){
					// Only the name and description of each precondition are carried over to the
					// process.
					BOMGenerationSupportUtil.createPrecondition(process, currentPreconExp.getName(), currentPreconExp.getDescription());
				}
			}
		}
	}
	
	/*
	 *  This method returns the first StructuredActivityNode contained in the 
	 *  given StructuredActivityNode that has the specified name.
	 */
	private StructuredActivityNode getActivityWithName(String name, StructuredActivityNode san){
		
		//If one parameter is null, return null.
		if(name == null || san == null){
			return null;
		}
		
		//Check all activities for the activity name.
		Iterator it = san.getNodeContents().iterator();
		while(it.hasNext()){
			// Only direct children of the san are searched, and the first node with a matching
			// name wins. Duplicate task names therefore resolve to the earliest node.
			ActivityNode node = (ActivityNode)it.next();
			
			//If the node is an StructuredActivityNode, than check the name.
			if(node instanceof StructuredActivityNode){
				
				//If the node has the expected name, return it.
				if(node.getName().equals(name)){
					return (StructuredActivityNode)node;
				}
			}
		}
		
		//If no StructuredActivityNode could be found, return null;
		return null;
	}
	
	/*
	 * This method creates the container for the BOM process.
	 */
	private StructuredActivityNode createProcess(String processName){
		
		//Create a new StructuredActivityNode for the root of the generated process.
		StructuredActivityNode san = ActivitiesFactory.eINSTANCE.createStructuredActivityNode();
		san.setName(processName);
		san.setUid(BOMGenerationSupportUtil.generateNewUid());
		// The root node is marked as a process and gets a fresh uid on every call.
		san.setAspect("PROCESS");
		
		//Return the StructuredActivityNode object.
		return san;
	}
	
	/*
	 * This method creates a BOM activity for the passed StructuredActivitiesNode.
	 */
	private Activity createActivity(StructuredActivityNode san, String processName, BOMElementNamingAndLinking elementNaming){
		
		return BOMGenerationSupportUtil.createActivity(san, processName, elementNaming);
	}
	
	/*
	 * This method returns true, if the state is in the set of states.
	 */
	private boolean stateInSet(com.ibm.bpia.objectlifecycle.objectusage.State state, Set stateSet){
		
		//If both parameters are valid.
		if(state != null && stateSet != null){
			
			Iterator it = stateSet.iterator();
			
			while(it.hasNext()){
				
				com.ibm.bpia.objectlifecycle.objectusage.State currentState = (com.ibm.bpia.objectlifecycle.objectusage.State)it.next();
				
				//If the current states has the same name, then return true.
				if(currentState.getName().equals(state.getName())){
					return true;
				}
			}
		}
		
		// A null state or null set counts as not contained, so the caller adds the state.
		return false;
	}
}
