package com.ibm.bpia.objectlifecycle.processtosm;

import com.ibm.bpia.objectlifecycle.objectusage.ActivityUsingObj;
import com.ibm.bpia.objectlifecycle.objectusage.ObjectUsed;
import com.ibm.bpia.objectlifecycle.objectusage.State;
import com.ibm.bpia.objectlifecycle.sacltools.SACLStateMachineModelGenerator;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *  Generator to generate object state machine from processes model
 */
public abstract class ProcessesModelToObjStateMachinesGenerator {
	
	private ActivitiesToObjStateMachinesGenerator objStateMachineGenerator;
	private ConcreteStateMachineModelGenerator concreteStateMachineGenerator;
	
	/**
	 * Both sets are replaced on every call of generateConcreteObjStateMachines(List), so the
	 * getters return only the latest run.
	 */
	private Set usedObjects = null;
	private Set intermediateStateMachines = null;
	
	/**
	 * Filled by subclasses and keyed by object. When an entry is missing or empty, only the
	 * default initial or final state is added.
	 */
	protected HashMap<Object, Set<String>> firstStatesMap = null;
	protected HashMap<Object, Set<String>> lastStatesMap = null;
	
	private int configSelfTransitionCreation = CREATE_NO_SELF_TRANSITIONS;
	
	/**
	 * Any value other than CREATE_SELF_TRANSITIONS suppresses self-transitions, because only an
	 * equality check with it is made.
	 */
	public static final int CREATE_SELF_TRANSITIONS = 20;
	public static final int CREATE_NO_SELF_TRANSITIONS = 21;
	
	public ProcessesModelToObjStateMachinesGenerator()
	{
		objStateMachineGenerator = new ActivitiesToObjStateMachinesGenerator();
		concreteStateMachineGenerator = new SACLStateMachineModelGenerator();
	}
	
	/**
	 * config parameter to control the creation of self-transitions
	 * CREATE_SELF_TRANSITIONS of CREATE_NO_SELF_TRANSITIONS
	 * @param configSelfTransitionCreationOption
	 */
	public void setConfigSelfTransitionCreation(int configSelfTransitionCreationOption) {
		this.configSelfTransitionCreation = configSelfTransitionCreationOption;
	}
	
	public int getConfigSelfTransitionCreation() {
		return configSelfTransitionCreation;
	}
	
	/**
	 * Standard method for performing common pre-processing. This does not
	 * perform any common pre-processing. Override performPreprocessing(Object, Set)
	 * to implement a non-common pre-processing method.
	 * @param processModels the process models to preprocess
	 */
	public void performPreprocessing(List processModels) {
		Iterator i = processModels.iterator();
		while (i.hasNext()) {
			Object processModel = i.next();
			// generateConcreteObjStateMachines runs this same loop itself, so calling both methods
			// preprocesses each model twice.
			performPreprocessing(processModel, getObjects(processModel));
		}
	}
	
	/**
	 * generates the ObjStateMachines for processes and concrete implementation of this state machine
	 * @param processModels the processModels to transform
	 * @return the state machines 
	 */
	public Set generateConcreteObjStateMachines(List processModels) {
		// A null list returns null and leaves the results of the previous run in place.
		if (processModels == null) return null;
		
		// this is the generated set of concrete OSMs
		HashSet objStateMachineSet = new HashSet();
		
		// this is the intermediate OSM
		intermediateStateMachines = new HashSet();
		
		Iterator i = processModels.iterator();
		while (i.hasNext()) {
			Object processModel = i.next();
			performPreprocessing(processModel, getObjects(processModel));
		}		
		
		// creates a map that stores for each object all processModels using that object
		Map objectProcessMap = new HashMap();
		// getObjects is called again after all preprocessing, so the map is built from the
		// preprocessed models.
		Iterator pmIt = processModels.iterator();
		while (pmIt.hasNext()) {
			Object processModel = pmIt.next();
			Set objectSet = getObjects(processModel);
			Iterator os = objectSet.iterator();
			while (os.hasNext()) {
				// Objects serve as map keys, so their equals and hashCode decide when a use in two
				// models counts as one object.
				Object object = (Object)os.next();
				// get process model set for an object
				Object usingProcessModels = objectProcessMap.get(object);
				// create a new set if it does not exist
				if (!(usingProcessModels instanceof Set))
					usingProcessModels = new HashSet();
				// add the processModel
				((Set)usingProcessModels).add(processModel);
				// now, store the set for that object
				objectProcessMap.put(object, usingProcessModels); 
			}
		}
		
		usedObjects = new HashSet();
		Iterator objs = objectProcessMap.keySet().iterator();
		
		while(objs.hasNext()) {
			Object obj = objs.next();
			ObjectUsed objUsed = getActivityInfoForObject(obj, objectProcessMap.get(obj));
			usedObjects.add(objUsed);

    		SimpleStateMachine sm = null;
    		
    		// now, create another state machine for that object based on the used object
    		if (configSelfTransitionCreation == CREATE_SELF_TRANSITIONS) {
    			 sm = objStateMachineGenerator.generateObjStateMachine(objUsed, true);
    		}
    		else {
    			 sm = objStateMachineGenerator.generateObjStateMachine(objUsed, false);
    		} 
    		
			// if we have states for the main process use, we connect these with the initial node
    		Set mainProcessUse2 = objUsed.getUsedInMainProcessSet();
    		if (mainProcessUse2 != null) {
    			Iterator ucd2It = mainProcessUse2.iterator();
    			while (ucd2It.hasNext()) {
    				ActivityUsingObj mainProcessUse = (ActivityUsingObj)ucd2It.next();
    				if (mainProcessUse != null && mainProcessUse.getInputParameter()!= null) {
    					Set inputStates = mainProcessUse.getInputParameter().getInState();
    					if (inputStates != null) {
    						Iterator inputStatesIt = inputStates.iterator();
    						while (inputStatesIt.hasNext()) {
    							State state = (State)inputStatesIt.next();
    							// Input states of each main-process use become initial
    							// transitions, in addition to the first states added later.
    							sm.addInitialTransition(state.getName());
    						}
    					}
    				}
    			}
    		}
    		
    		// add an initial state to the machine and connect it to all initial 
			// transitions and add a final state to the state machine and connect it
    		addFinalStateAndTransitions(sm, obj);
			addInitialStateAndTransitions(sm, obj);
    		
    		// classify the state machine as having a local (1) or global (2) lifecycle type:
    		if (((Set)objectProcessMap.get(obj)).size() == 1)
    			sm.setLifeCycleType(1);
    		else
    			sm.setLifeCycleType(2);
    		
    		// add the relatedProcesses
    		List relatedProcesses = new ArrayList();
    		// The order of related processes follows HashSet iteration, not the order of
    		// processModels.
    		Iterator processModelsIt = ((Set)objectProcessMap.get(obj)).iterator();
    		
    		while (processModelsIt.hasNext()) {
    			Object processModel = processModelsIt.next();
    			String processName = getProcessModelName(processModel);
    				
    			relatedProcesses.add(processName);
    		}
    		sm.setRelatedProcesses(relatedProcesses);
    		// The intermediate machine is stored before the concrete one is generated from it.
    		intermediateStateMachines.add(sm);
		
			// and now, create the concrete OSM based on this SimpleStateMachine instance 
    		Object smConcrete = concreteStateMachineGenerator.generateConcreteStateMachine(sm);
			objStateMachineSet.add(smConcrete);
		}
		return objStateMachineSet;		
	}
	
	/**
	 * generates the ObjStateMachines for processes
	 * @param processModels the processModels to transform
	 * @param pathName not used
	 */
	public void generateConcreteObjStateMachines(List processModels, String pathName) {
		if (processModels == null) return;
		// The returned set is discarded, so results of this overload are reachable only through
		// getUsedObjects and getIntermediateStateMachines. pathName is never read.
		generateConcreteObjStateMachines(processModels);
	}
	
	ObjectUsed getActivityInfoForObject(Object obj, Object processModels) {
		// Concrete activities are gathered first and then reduced to the intermediate ObjectUsed
		// that feeds the state machine generator.
		Set concreteActivitySet = getConcreteActivitiesForObject(obj, processModels);
		ObjectUsed objUsed = getIntermediateActivityInfoForObject(obj, concreteActivitySet);
		return objUsed;
	}

	/**
	 * Add a state machine's initial state and transitions to that state from the
	 * obj state machine model
	 * @param sm
	 * @param obj
	 */
	protected void addInitialStateAndTransitions(SimpleStateMachine sm, Object obj) {
		
		//The firstStatesMap has to be set before calling that method
		if ((firstStatesMap == null) || (firstStatesMap.size() == 0)
				|| (firstStatesMap.get(obj) == null)) {
			// The default initial state is added even when no first states are known.
			sm.addInitialStateAndTransitions();
			return;
		}
		Set<String> firstStates = firstStatesMap.get(obj);
		Iterator<String> iter = firstStates.iterator();
		while(iter.hasNext()) {
			String state = iter.next();
			// An empty set for obj reaches here and adds no transitions before the default initial
			// state.
			sm.addInitialTransition(state);
		}
		sm.addInitialStateAndTransitions();
	}
	
	/**
	 * Add a state machine's final state and transitions to that state to the
	 * obj state machine model
	 * @param sm
	 * @param obj
	 */
	protected void addFinalStateAndTransitions(SimpleStateMachine sm, Object obj) {
		
		//The lastStatesMap has to be set before calling that method
		if ((lastStatesMap == null) || (lastStatesMap.size() == 0)
				|| (lastStatesMap.get(obj) == null) || (lastStatesMap.get(obj).size() == 0)) {
			// Unlike the initial case, an empty set for obj also takes this early path.
			sm.addFinalStateAndTransitions();
			return;
		}
		Set<String> lastStates = lastStatesMap.get(obj);
		Iterator<String> iter = lastStates.iterator();
		while(iter.hasNext()) {
			String state = iter.next();
			sm.addFinalTransition(state);
		}
		sm.addFinalStateAndTransitions();
	}

	/**
	 * Getter for the usedObjects
	 */
	public Set getUsedObjects() {
		return this.usedObjects;
	}
	
	/**
	 * Getter for the intermediate State Machines
	 */
	public Set getIntermediateStateMachines() {
		return this.intermediateStateMachines;
	}
	
	/**
	 * Code for extracting objects from a common process model input structure.
	 * @param processModel the process model to extract objects from
	 * @return the set of objects found in this process model
	 */
	protected abstract Set getObjects(Object processModel);
	
	/**
	 * For extracting concrete activities from the process models for an object.
	 * @param obj the object to extract activities for from the process models
	 * @param processModels the process models
	 * @return a set of concrete activities for the object
	 */
	protected abstract Set getConcreteActivitiesForObject(Object obj, Object processModels);

	/**
	 * For extracting intermediate Activity Info for an object. This creates 
	 * an object that is used to generate the concrete state machines for the
	 * object type.
	 * @param obj the object to extract activity info for 
	 * @param concreteActivitySet the set of concrete activities for that object 
	 * from the processModel
	 * @return an objectUsed object with the activity info for that object
	 */
	protected abstract ObjectUsed getIntermediateActivityInfoForObject(Object obj, Set  concreteActivitySet);

	/**
	 * Method for performing a pre-processing on the process model. Any processing that
	 * must be done to the process model before OSMs are extracted should be 
	 * placed here.
	 * @param processModel the process model to preprocess
	 * @param objectsInProcessModel the objects found in the process model
	 */
	protected abstract void performPreprocessing(Object processModel, Set objectsInProcessModel);
	
	/**
	 * Method for extracting the process model name.
	 * @param processModel the process model from which to extract the name
	 * @return the process model name
	 */
	protected abstract String getProcessModelName(Object processModel);

}
