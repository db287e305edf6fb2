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
 * This class receives a union of processes and activity information, in particular,
 * the information that connects objects with activities, 
 * and returns both an intermediate format, which anyone else can further transform, 
 * and a PSM (Platform Specific Model), e.g. SACL
 */

public abstract class ProcessesModelToObjStateMachinesGenerator {
	/* This is the generator for the object state machines, which 
	 * take us from the raw information (i.e. process information and
	 * activity information), to the intermediate format 
	 * (i.e. simple state machine representation)
	 */
	private ActivitiesToObjStateMachinesGenerator objStateMachineGenerator;

	/* This is the generator for the concrete object state machine (PSM) */
	private ConcreteStateMachineModelGenerator concreteStateMachineGenerator;
	
	/* This structure holds the information about all the objects used in 
	 * all the processes processed.
	 * 
	 * Initialized in each call to generateConcreteObjStateMachines
	 */
	private Set usedObjects = null;
	
	/* This structure holds the intermediate state machines representation 
	 * that results from the call to generateConcreteObjStateMachines
	 *  
	 * Initialized in each call to generateConcreteObjStateMachines
	 */
	private Set intermediateStateMachines = null;

	/* This data structure holds, for each object, the names of its
	 * first states.
	 * 
	 * Initialized via the subclass, via the abstract method 
	 * performPreprocessing(Object processModel, Set objects)
	 */
	protected HashMap<Object, Set<String>> firstStatesMap = null;
	
	/* This data structure holds, for each object, the names of its
	 * last states.
	 * 
	 * Initialized via the subclass, via the abstract method 
	 * performPreprocessing(Object processModel, Set objects) 
	 */
	protected HashMap<Object, Set<String>> lastStatesMap = null;
    
	/* This parameter makes the creation of self transitions optional */
    private int configSelfTransitionCreation = CREATE_NO_SELF_TRANSITIONS;
	
	/**
	 * Any value other than CREATE_SELF_TRANSITIONS, including unknown ones, turns self transitions
	 * off. The default is CREATE_NO_SELF_TRANSITIONS (21).
	 */
	public static final int CREATE_SELF_TRANSITIONS = 20;
	public static final int CREATE_NO_SELF_TRANSITIONS = CREATE_SELF_TRANSITIONS + 1;
		
	
    /**
     * Creates the generator for the intermediate state machines and the
     * generator for the concrete (SACL) state machines
     */
	public ProcessesModelToObjStateMachinesGenerator() {
    	this.objStateMachineGenerator = new ActivitiesToObjStateMachinesGenerator();
    	// The concrete generator is always SACL here. The field is private and has no setter, so
    	// subclasses cannot swap it.
    	this.concreteStateMachineGenerator = new SACLStateMachineModelGenerator();	
	}

	/**
	 * The value is not validated; see CREATE_SELF_TRANSITIONS for how it is read.
	 */
	public void setConfigSelfTransitionCreation(int configSelfTransitionCreationOption) {
		configSelfTransitionCreation = configSelfTransitionCreationOption;
	}
	
	public int getConfigSelfTransitionCreation() {
		return configSelfTransitionCreation;
	}	
	
	/* This function is responsible for receiving connected process models and
	 * return a set of concrete object state machines (i.e. possibly SACL, although
	 * it can be anything else)
	 */
	public Set generateConcreteObjStateMachines (List processModels) {
		/* If there are no process models given, there is no exit state machine set that can
		 * be generated.
		 */
		if (processModels == null) return null;
		
		/* This set will contain the object state machines generated from the process models */
		HashSet<Object> objStateMachineSet = new HashSet<Object>();
		// Reset on every call, so the getters reflect only the latest run. usedObjects is replaced
		// further down.
		intermediateStateMachines = new HashSet();

		/* Initialize the data structures for the first and last states for each 
		 * object in all process models.
		 */
		for (Object processModel: processModels)
			performPreprocessing(processModel, 
					getObjects(processModel));
		
		
		/* Construct a map from each object, across all process models,
		 * to the set of process models that use it.
		 */
		Map objectProcessMap = new HashMap();		
		// Preprocessing of every model has finished by now, so the first and last state maps are
		// complete before any machine is built. getObjects is called a second time per model and
		// must return the same objects.
		for (Object processModel: processModels) {
			Set objectSet = getObjects(processModel);
			for (Object object: objectSet) {
				Object usingProcessModels = objectProcessMap.get(object);
				// The first sighting of an object finds null, which fails instanceof and starts a
				// new set. Objects are grouped by equals/hashCode.
				if (!(usingProcessModels instanceof Set))
					usingProcessModels = new HashSet<Object>();
				((Set) usingProcessModels).add(processModel);
				objectProcessMap.put(object, usingProcessModels);
			}
		}
				
		
		/* Every object:Set(processModel) pair in the objectProcessMap object 
		 * will have an object associated with each concrete output activity. 
		 */  
		usedObjects = new HashSet();
		// HashMap key order, so machines are built in no fixed order.
		for (Object obj : objectProcessMap.keySet()) {
			/* Get the activity information for the object, and place it in
			 * a container
			 */
			ObjectUsed objUsed = getActivityInfoForObject(obj, objectProcessMap.get(obj));			
			usedObjects.add(objUsed);
			SimpleStateMachine sm = null;
			/* Generate an object state machine from an abstract representation
			 * of the things that is used and its associated activities.
			 * Self-transitions are created only if configured.
			 */
			if (configSelfTransitionCreation == CREATE_SELF_TRANSITIONS) 
				sm = objStateMachineGenerator.generateObjStateMachine(objUsed, true);
			else
				sm = objStateMachineGenerator.generateObjStateMachine(objUsed, false);

			/* The input states of the object's uses in the main process
			 * become initial transitions.
			 */
			Set mainProcessUse2 = objUsed.getUsedInMainProcessSet();
			// Input states of the object's main-process uses become extra initial transitions, on
			// top of those from initial activities.
			if (mainProcessUse2 != null) {
				Iterator mainProcessUseObjectsIt = mainProcessUse2.iterator();
				while (mainProcessUseObjectsIt.hasNext()) {
					Object mainProcessUseObject = mainProcessUseObjectsIt.next();
					ActivityUsingObj mainProcessUse = (ActivityUsingObj) mainProcessUseObject;
					if (mainProcessUse != null && mainProcessUse.getInputParameter() != null) {
						Set inputStates = mainProcessUse.getInputParameter().getInState();
						if (inputStates != null) {
							Iterator inputStatesIt = inputStates.iterator();
							while (inputStatesIt.hasNext()) {
								State state = (State) inputStatesIt.next();
								sm.addInitialTransition(state.getName());
							}
						}
					}
				}
			}
			
			// The final transitions come from lastStatesMap, which performPreprocessing fills.
			addFinalStateAndTransitions(sm, obj);

			/* We now add the initial state and transitions for the state machine */
			addInitialStateAndTransitions(sm, obj);
			
			/* Objects used in just one process model get life cycle type 1,
			 * objects used in several process models get life cycle type 2.
			 */
			if (((Set)objectProcessMap.get(obj)).size() == 1) {
				// Example: an object used in one process model gets type 1, while one used in
				// three models gets type 2.
				sm.setLifeCycleType(1);
			} else {
				sm.setLifeCycleType(2);
			}
			
			List relatedProcesses = new ArrayList();
			// Names follow set iteration order, not the order of processModels.
			for (Object object: (Set) objectProcessMap.get(obj)) {
				String processName = getProcessModelName(object);
				relatedProcesses.add(processName);
			}			
			sm.setRelatedProcesses(relatedProcesses);
			intermediateStateMachines.add(sm);
			
			/* Generate the concrete state machine for the chosen modeling language */
			Object smConcrete = concreteStateMachineGenerator.generateConcreteStateMachine(sm);
			// Results go into a HashSet, so equal concrete machines collapse into one.
			objStateMachineSet.add(smConcrete);			
		}
		return objStateMachineSet;
	}

	
	/* Generates the concrete object state machines; pathName is not used. */
	public void generateConcreteObjStateMachines (List processModels, String pathName) {
		/* If there are no process models given, there is no exit state machine set that can
		 * be generated.
		 */
		if (processModels == null) return;
		
		// The returned set is dropped. Callers of this overload get results only through
		// getUsedObjects and getIntermediateStateMachines.
		generateConcreteObjStateMachines (processModels);
	}
	
	/* Collects the activities of the given process models that use the object
	 * and turns them into the intermediate object usage information.
	 */
	ObjectUsed getActivityInfoForObject(Object obj, Object processModels) {
		/* We add all the activities that use a particular object */			
		Set concreteActivitySet = getConcreteActivitiesForObject(obj, processModels);
		ObjectUsed objUsed = getIntermediateActivityInfoForObject(obj, concreteActivitySet);
		return objUsed;
	}
	
	/* Adds an initial transition to each first state known for the object,
	 * then the initial state and its transitions.
	 */
	protected void addInitialStateAndTransitions (SimpleStateMachine sm, Object obj) {
		// An empty set for the object reaches the else branch and adds no initial transitions
		// before the initial state.
		if ((firstStatesMap == null) || 
			(firstStatesMap.size() == 0) || 
			(firstStatesMap.get(obj) == null)) {
			sm.addInitialStateAndTransitions();
		}
		else {
			Set<String> firstStates = (Set)firstStatesMap.get(obj);
			Iterator firstStatesIt = firstStates.iterator();
			String state = null;
			while (firstStatesIt.hasNext()) {
				state = (String) firstStatesIt.next();
				sm.addInitialTransition(state);
			}
			sm.addInitialStateAndTransitions();
		}
	}
	
	/* Adds a final transition from each last state known for the object,
	 * then the final state and its transitions.
	 */
	protected void addFinalStateAndTransitions (SimpleStateMachine sm, Object obj) {
		// A missing or empty set of last states leaves only the final state and its transitions.
		if ((lastStatesMap == null) || 
			(lastStatesMap.size() == 0) || 
			(lastStatesMap.get(obj) == null) ||
			(((Set)lastStatesMap.get(obj)).size() == 0)) {
			sm.addFinalStateAndTransitions();
		}
		else {
			Set<String> lastStates = (Set)lastStatesMap.get(obj);
			Iterator lastStatesIt = lastStates.iterator();
			String state = null;
			while (lastStatesIt.hasNext()) {
				state = (String) lastStatesIt.next();
				sm.addFinalTransition(state);
			}
			sm.addFinalStateAndTransitions();
		}
	}
		
	/* Returns the set of used objects */ 
	public Set getUsedObjects() {
		// Null until generateConcreteObjStateMachines has run.
		return usedObjects;
	}
	
	/* Returns the set of intermediate state machines */ 
	public Set getIntermediateStateMachines() {
		return intermediateStateMachines;
	}
		

	/**
	 * Must not return null, because the result is iterated directly.
	 */
	protected abstract Set getObjects(Object processModel);	
	protected abstract Set getConcreteActivitiesForObject(Object obj, 
			Object processModels);	
	protected abstract ObjectUsed getIntermediateActivityInfoForObject (Object obj, 
			Set concreteActivitySet);
	/**
	 * Expected to fill firstStatesMap and lastStatesMap. It is called once per process model
	 * before any machine is built.
	 */
	protected abstract void performPreprocessing(Object processModel, 
			Set objects);
	protected abstract String getProcessModelName(Object processModel);
}
