package com.ibm.bpia.bomtransformation;

import com.ibm.btools.bom.model.artifacts.PrimitiveType;
import com.ibm.btools.bom.model.models.InformationModel;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.bom.model.processes.activities.Pin;
import com.ibm.btools.bom.model.processes.activities.PinSet;
import com.ibm.btools.bom.model.processes.activities.Repository;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Per-run registry of generated names, loaded primitive types, created subprocesses with their pin
 * sets and repositories, and two-way object links. All state belongs to the instance, so two
 * instances keep separate name sets and can hand out the same name.
 */
public class BOMElementNamingAndLinking
{
    public static final String DIRECTION_IN = "IN";
	public static final String DIRECTION_OUT = "OUT";

	private static final String NAME_PREFIX_LONG = "Generated ";
	private static final String NAME_PREFIX_SHORT = "Gen";

	/**
	 * Put in front of most generated names. Variable, pin, pin set, loop-context and
	 * suggestion-based names do not use it.
	 */
	private String namePrefix;

	// name count for various element types
	private int processNameCount = 0;
	/**
	 * These counters, including processNameCount, are never reset and only grow. A number skipped
	 * because its name was taken is never tried again.
	 */
	private int taskNameCount = 0;
	private int initialNodeNameCount = 0;
	private int terminalNodeNameCount = 0;
	private int loopnodeNameCount = 0;
	private int connectionNameCount = 0;
	private int objectVariableNameCount = 0;
	private int selectorVariableNameCount = 0;
	private int decisionNameCount = 0;
	private int mergeNameCount = 0;
	private int forkNameCount = 0;
	private int joinNameCount = 0;
	private int broadcastSignalNameCount = 0;
	private int acceptSignalNameCount = 0;
	private int observerActionNameCount = 0;
	private int timerActionNameCount = 0;
	private int mapNameCount = 0;
	private int storeArtifactNameCount = 0;
	private int retrieveArtifactNameCount = 0;
	private int multiEdgeCount = 0;

	// primitive types in the BOM
	private Map primitiveTypes = null;

	// list of global existing names
	private Map globalExistingNames = null;

	// keep track of the subprocesses created, each mapped to the String ID of the rule
	// on whose behalf it was created
	private Map createdSubprocesses = null;

	// keep track of the pinset transformation for use in the subprocess
	private Map createdSubprocessPinSets = null;

	// keep track of which repositories were actually created within the subprocess for specific callsites
	private Map createdRepositories = null;

	// keep track of which object was generated as a link to another given object (e.g., input pinset to 
	// subprocess corresponds to the input pinset in a given action); links are stored in both directions
	private Map linkedObjects = null;

	/**
	 * true gives names like "GenTask:1" and false gives "Generated Task:1". Primitive types stay
	 * unloaded (null) until loadPrimitiveTypes is called.
	 */
	public BOMElementNamingAndLinking(boolean shortNames)
	{
		if(shortNames)
			namePrefix = NAME_PREFIX_SHORT;
		else
			namePrefix = NAME_PREFIX_LONG;
		
		globalExistingNames = new HashMap();
		createdSubprocesses = new HashMap();
		createdSubprocessPinSets = new HashMap();
		createdRepositories = new HashMap();
		linkedObjects = new HashMap();
	}

	/**
	 * Search the parameter list for an InformationModel and load the primitive types of the
	 * first one found.  If no information model exists, then primitives will never be loaded,
	 * and any attempt to find a primitive will always return null.
	 *
	 * @param models a list of all the models that could possibly contain a BOM model with primitives
	 */
	public void loadPrimitiveTypes(List models)
	{
		// Reset first, so that a list without any InformationModel leaves later lookups returning
		// null instead of types from an earlier load.
		primitiveTypes = null; // things that refer back to this can use that as a sentinel

		Object element = null;

		// The search stops at the first InformationModel, because loading sets the map even when
		// that model has no PrimitiveType. Later models are never read, and an empty first model
		// leaves an empty map.
		for(int i=0; i<models.size() && primitiveTypes==null; i++)
		{
			element = models.get(i);
			if(element instanceof InformationModel)
				loadPrimitiveTypes((InformationModel)element);
		}
	}

	/**
	 * Parse all the PrimitiveType objects within the parameter BOM model, and keep
	 * track of them in a map.
	 * 
	 * @param informationModel the BOM in which to find the primitive types
	 */
	public void loadPrimitiveTypes(InformationModel informationModel)
	{
		// A fresh map on every call, so loading replaces earlier types rather than merging with
		// them.
		primitiveTypes = new HashMap();

		List elements = informationModel.getOwnedMember();
		Object element = null;
		for(int i=0; i<elements.size(); i++)
		{
			element = elements.get(i);
			if(element instanceof PrimitiveType)
			{
				PrimitiveType pt = (PrimitiveType)element;
				// Keyed by name; a later primitive with the same name replaces the earlier one.
				primitiveTypes.put(pt.getName(), pt);
			}
		}
	}

	/**
	 * Return the loaded PrimitiveType object for the indicated String value, or null
	 * if the primitive does not exist.
	 * 
	 * @param name the name of the primitive type
	 */
	public PrimitiveType getPrimitiveType(String name)
	{
		PrimitiveType retPrimitiveType = null;

		// Before any load the map is null, so every lookup returns null.
		if(primitiveTypes != null)
			retPrimitiveType = (PrimitiveType)primitiveTypes.get(name);

		return retPrimitiveType;
	}

	/*
	 *  START --- Record tracking of the subprocess specific data
	 */

	/**
	 * Mark the fact that the indicated structured activity node is a newly created subprocess.
	 * All records concerning this subprocess are removed by removeCreatedSubprocess.
	 * 
	 * @param subprocess the subprocess being created
	 * @param ruleName the name of the profile rule that created it
	 */
	public void addCreatedSubprocess(StructuredActivityNode subprocess, String ruleName)
	{
		// Calling this again for the same subprocess replaces its rule name and discards the pin
		// set pairs already recorded for it.
		createdSubprocesses.put(subprocess, ruleName);

		// This map must exist before addCreatedSubprocessPinSet or getCreatedSubprocessPinSet is
		// used for the subprocess. Those methods do not create it and throw a NullPointerException
		// when it is missing.
		createdSubprocessPinSets.put(subprocess, new HashMap());
	}

	/**
	 * Dereference all created subprocess information for the given generated subprocess.
	 * 
	 * @param subprocess the activity representing the subprocess to remove
	 */
	public void removeCreatedSubprocess(StructuredActivityNode subprocess)
	{
		// Repositories are dropped along with the other records. A later
		// getAllRepositoriesForSubprocess therefore returns a new empty list.
		removeAllRepositoriesForSubprocess(subprocess);

		createdSubprocesses.remove(subprocess);

		createdSubprocessPinSets.remove(subprocess);
	}

	/**
	 * Return true if the parameter activity node is a subprocess and was previously 
	 * created.  Note that this method essentially works with activities, not subprocesses,
	 * since it takes an ActivityNode, not a StructuredActivityNode as a parameter.
	 * 
	 * @param callsite the activity node candidate to transform into a subprocess
	 * @return true if the callsite passed in was previously transformed into a subprocess
	 */
	public boolean subprocessHasBeenCreated(ActivityNode callsite)
	{
		boolean subprocessCreated = false;
		
		// Only StructuredActivityNode instances can have been registered, so any other node gives
		// false without a lookup.
		if(callsite instanceof StructuredActivityNode)
		{
			String ruleName = (String)createdSubprocesses.get(callsite);
			if(ruleName != null)
				subprocessCreated = true;
		}
		
		return subprocessCreated;
	}

	/**
	 * Return true if the parameter activity node is a subprocess and was previously 
	 * created on behalf of the indicated rule.
	 * Note that this method essentially works with activities, not subprocesses,
	 * since it takes an ActivityNode, not a StructuredActivityNode as a parameter.
	 * 
	 * @param callsite the activity node candidate to transform into a subprocess
	 * @param rule the identifier for the rule being applied
	 * @return true if the callsite passed in was previously transformed into a subprocess on behalf of the indicated rule
	 */
	public boolean subprocessHasBeenCreated(ActivityNode callsite, String rule)
	{
		boolean subprocessCreated = false;
		
		if(callsite instanceof StructuredActivityNode)
		{
			String ruleName = (String)createdSubprocesses.get(callsite);
			// A null rule never matches, because equals(null) is false.
			if(ruleName != null && ruleName.equals(rule))
				subprocessCreated = true;
		}
		
		return subprocessCreated;
	}

	/**
	 * Add an entry going from a new subprocess' input pinset to the pinset of the 
	 * caller (e.g., invoking activity) preserving the backward link as well.  The 
	 * caller's pinset is passed double duty as the primary key as well.  This map
	 * is maintained on a per subprocess basis.
	 * 
	 * @param subprocess the subprocess being created
	 * @param createdPinSet InputPinSet the new pinset in the subprocess
	 * @param originalPinSet InputPinSet the old pinset in the activity that called the subprocess
	 */
	public void addCreatedSubprocessPinSet(ActivityNode subprocess, InputPinSet createdPinSet, InputPinSet originalPinSet)
	{
		Map<InputPinSet, InputPinSet> subprocessPinSets = (Map<InputPinSet, InputPinSet>)createdSubprocessPinSets.get(subprocess);
		// Stored in both directions, so the getter returns the caller's pin set for a created one
		// and the created one for the caller's. Input and output pairs share the same
		// per-subprocess map.
		subprocessPinSets.put(createdPinSet, originalPinSet);
		subprocessPinSets.put(originalPinSet, createdPinSet);
	}

	/**
	 * Add an entry going from a new subprocess' output pinset to the pinset of the
	 * caller (e.g., invoking activity) preserving the backward link as well.  The 
	 * caller's pinset is passed double duty as the primary key as well.  This map 
	 * is maintained on a per subprocess basis.
	 * 
	 * @param subprocess the subprocess being created
	 * @param createdPinSet OutputPinSet the new pinset in the subprocess
	 * @param originalPinSet OutputPinSet the old pinset in the activity that called the subprocess
	 */
	public void addCreatedSubprocessPinSet(ActivityNode subprocess, OutputPinSet createdPinSet, OutputPinSet originalPinSet)
	{
		Map<OutputPinSet, OutputPinSet> subprocessPinSets = (Map<OutputPinSet, OutputPinSet>)createdSubprocessPinSets.get(subprocess);
		subprocessPinSets.put(createdPinSet, originalPinSet);
		subprocessPinSets.put(originalPinSet, createdPinSet);
	}

	/**
	 * Return the caller's (e.g., invoking activity) corresponding input pinset to that of the subprocess,
	 * if any exists, or null otherwise.  This lookup is on a per subprocess basis.
	 * 
	 * @param subprocess the subprocess activity to search for a new pin
	 * @param createdPinSet InputPinSet the pinset to search for whose original parent is needed
	 * @return InputPinSet the caller's pinset having created the parameter pinset earlier
	 */
	public InputPinSet getCreatedSubprocessPinSet(ActivityNode subprocess, InputPinSet createdPinSet)
	{
		// Throws a NullPointerException if the subprocess was never registered or has been
		// removed. Returns null only for an unknown pin set.
		Map<InputPinSet, InputPinSet> subprocessPinSets = (Map<InputPinSet, InputPinSet>)createdSubprocessPinSets.get(subprocess);
		InputPinSet originalPinSet = (InputPinSet)subprocessPinSets.get(createdPinSet);
		return originalPinSet;
	}

	/**
	 * Return the caller's (e.g., invoking activity) corresponding output pinset to that of the subprocess,
	 * if any exists, or null otherwise.  This lookup is on a per subprocess basis.
	 * 
	 * @param subprocess the subprocess activity to search for a new pin
	 * @param createdPinSet the pin in the subprocess to search for a parent from
	 * @return OutputPinSet the caller's pinset having created the parameter pinset earlier
	 */
	public OutputPinSet getCreatedSubprocessPinSet(ActivityNode subprocess, OutputPinSet createdPinSet)
	{
		// Same rule as the input lookup: an unregistered subprocess throws, and an unknown pin set
		// gives null.
		Map<OutputPinSet, OutputPinSet> subprocessPinSets = (Map<OutputPinSet, OutputPinSet>)createdSubprocessPinSets.get(subprocess);
		OutputPinSet originalPinSet = (OutputPinSet)subprocessPinSets.get(createdPinSet);
		return originalPinSet;
	}

	/*
	 * END --- Record tracking of the subprocess specific data
	 */

	/**
	 * Track new repositories being added (for deletion later if the subprocess is removed)
	 * 
	 * @param repository the new repository in the subprocess
	 * @param subprocess the newly generated subprocess into which the new repository is introduced
	 */
	public void addRepositoryForSubprocess(Repository repository, StructuredActivityNode subprocess)
	{
		List repositories = (List)createdRepositories.get(subprocess);
		// The list is created on the first repository added for a subprocess.
		if(repositories == null)
		{
			repositories = new ArrayList();
			createdRepositories.put(subprocess, repositories);
		}
		repositories.add(repository);
	}

	/**
	 * Return all repositories keyed off the parameter subprocess.  If none exist,
	 * return an empty list
	 * 
	 * @param subprocess the subprocess whose repositories were created
	 */
	public List getAllRepositoriesForSubprocess(StructuredActivityNode subprocess)
	{
		// Returns the stored list itself, creating and recording an empty one if absent. Changes
		// made by the caller therefore change the tracked repositories.
		List repositories = (List)createdRepositories.get(subprocess);
		if(repositories == null)
		{
			repositories = new ArrayList();
			createdRepositories.put(subprocess, repositories);
		}

		return repositories;
	}

	/**
	 * Remove the repository from the list of repositories that correspond to the given subprocess
	 * 
	 * @param repository the repository in a given subprocess
	 * @param subprocess the new subprocess in which the repository is introduced
	 */
	public void removeRepositoryForSubprocess(Repository repository, StructuredActivityNode subprocess)
	{
		List repositories = (List)createdRepositories.get(subprocess);
		// An unknown subprocess or repository is ignored. List.remove drops only the first equal
		// entry, so a repository added twice is still tracked once.
		if(repositories != null)
			repositories.remove(repository);
	}

	/**
	 * Remove all list of created repositories keyed from the parameter subprocess
	 * 
	 * @param subprocess the subprocess with lists of created repositories to remove
	 */
	public void removeAllRepositoriesForSubprocess(StructuredActivityNode subprocess)
	{
		createdRepositories.remove(subprocess);
	}

	/**
	 * Record that the object2 is linked to object1
	 * 
	 * @param object1 the first item in the mapping search
	 * @param object2 the second item in the mapping search
	 */
	public void addLink(Object object1, Object object2)
	{
		// Nothing is recorded if either side is null. Both directions are stored so
		// getLinkedObject works from either end. Each object keeps a single partner: linking it
		// again overwrites its own entry but leaves the former partner's entry pointing back to
		// it.
		if(object1 != null && object2 != null)
		{
			linkedObjects.put(object1, object2);
			linkedObjects.put(object2, object1);
		}
	}

	/**
	 * Remove object1 ==> object2 and object2 ==> object1 from the 
	 * mapping
	 * 
	 * @param object the object for which deletion should occur
	 */
	public void removeLink(Object object)
	{
		Object object1 = object;
		if(object1 != null)
		{
			Object object2 = linkedObjects.get(object1);
			// An object with no link leaves the map unchanged. Otherwise both the object's entry
			// and its current partner's entry are removed.
			if(object2 != null)
			{
				linkedObjects.remove(object1);
				linkedObjects.remove(object2);
			}
		}
	}

	/**
	 * Return the linked object to the parameter, or null if no linked object exists
	 */
	public Object getLinkedObject(Object object)
	{
		Object object1 = object;
		Object object2 = null;
		// A null argument returns null without touching the map.
		if(object1 != null)
			object2 = linkedObjects.get(object1);

		return object2;
	}

	/**
	 * Return the process aspect value (always PROCESS).
	 * 
	 * @return String representing the process aspect
	 */
	public String getProcessAspect()
	{
		return("PROCESS");
	}

	/**
	 * Return the task aspect value (always TASK).
	 * 
	 * @return String representing the task aspect
	 */
	public String getTaskAspect()
	{
		return("TASK");
	}

	/**
	 * Return the service aspect value (always SERVICE).
	 * 
	 * @return String representing the service aspect
	 */
	public String getServiceAspect()
	{
		return("SERVICE");
	}

	/**
	 * Return a nonexisting process name.  The current convention used is [prefix]Process:nn where nn
	 * is incremented for each successive name.
	 */
	public String getNewProcessName()
	{
		String name = null;

		// Worked example with long names: the first call tries "Generated Process:1". If that is
		// already marked, the counter moves to 2 and "Generated Process:2" is returned, and the
		// next call starts at 3. Registering the result keeps any later call from repeating it.
		// The other counter-based generators follow the same pattern.
		do
		{
			processNameCount ++;
			name = namePrefix + "Process:" + processNameCount;
		} while(nameAlreadyInUse(name)); // ensure no name duplication

		markExisting(name);
		return name;
	}

	/**
	 * Return a nonexisting task name.   The current convention used is [prefix]Task:nn where nn
	 * is incremented for each successive name.
	 */
	public String getNewTaskName()
	{
		String name = null;

		do
		{
			taskNameCount ++;
			name = namePrefix + "Task:" + taskNameCount;
		} while(nameAlreadyInUse(name)); // ensure no name duplication

		markExisting(name);
		return name;
	}

	/**
	 * Return a nonexisting initial node name.  The current convention used is [prefix]Start:nn where nn
	 * is incremented for each successive name.
	 */
	public String getNewInitialNodeName()
	{
		String name = null;

		do
		{
			initialNodeNameCount ++;
			name = namePrefix + "Start:" + initialNodeNameCount;
		} while(nameAlreadyInUse(name)); // ensure no name duplication

		markExisting(name);
		return name;
	}

	/**
	 * Return a nonexisting terminal node name.  The current convention used is [prefix]End:nn where nn
	 * is incremented for each successive name.
	 */
	public String getNewTerminalNodeName()
	{
		String name = null;

		do
		{
			terminalNodeNameCount ++;
			name = namePrefix + "End:" + terminalNodeNameCount;
		} while(nameAlreadyInUse(name)); // ensure no name duplication

		markExisting(name);
		return name;
	}

	/**
	 * Return a nonexisting loop node name.  The current convention used is [prefix]Loop:nn where nn
	 * is incremented for each successive name.
	 */
	public String getNewLoopNodeName()
	{
		String name = null;

		do
		{
			loopnodeNameCount ++;
			name = namePrefix + "Loop:" + loopnodeNameCount;
		} while(nameAlreadyInUse(name)); // ensure no name duplication

		markExisting(name);
		return name;
	}

	/**
	 * Return a nonexisting loop node name.  The passed in prefix is the loop context
	 */
	public String getNewLoopNodeName(String prefix)
	{
		String name = null;
		// No counter field is used here. Each call first tries "Loop for X" with no suffix, then
		// "Loop for X:2", ":3" and so on, restarting at 2 on every call.
		String namePart = new String("Loop for " + prefix);

		int idx = 1;
		name = namePart;
		while(nameAlreadyInUse(name))
		{
			idx ++;
			name = namePart + ":" + idx;
		}

		markExisting(name);
		return name;
	}

	/**
	 * Return a nonexisting connection name.  The current convention used is [prefix]Connection:nn where nn
	 * is incremented for each successive name.
	 */
	public String getNewConnectionName()
	{
		String name = null;

		do
		{
			connectionNameCount ++;
			name = namePrefix + "Connection:" + connectionNameCount;
		} while(nameAlreadyInUse(name)); // ensure no name duplication

		markExisting(name);
		return name;
	}

	/**
	 * Return a nonexisting object variable name.  The current convention used is ObjVarnn where nn
	 * is incremented for each successive name.
	 */
	public String getNewObjectVariableName()
	{
	    String name = null;

		do
		{
			// No prefix is added, so names run "ObjVar1", "ObjVar2", and the same pattern gives
			// "SelVar1" for selector variables.
			objectVariableNameCount ++;
			name = new String("ObjVar" + objectVariableNameCount);
		} while(nameAlreadyInUse(name)); // ensure no name duplication

		markExisting(name);
		return name;
	}

	/**
	 * Return a nonexisting selector variable name.  The current convention used is SelVarnn where nn
	 * is incremented for each successive name.
	 */
	public String getNewSelectorVariableName()
	{
	    String name = null;

		do
		{
			selectorVariableNameCount ++;
			name = new String("SelVar" + selectorVariableNameCount);
		} while(nameAlreadyInUse(name)); // ensure no name duplication

		markExisting(name);
		return name;
	}

	/**
	 * Return a nonexisting decision node name.  The current convention used is [prefix]Decision:nn where nn
	 * is incremented for each successive name.
	 */
	public String getNewDecisionName()
	{
		String name = null;

		do
		{
			decisionNameCount ++;
			name = namePrefix + "Decision:" + decisionNameCount;
		} while(nameAlreadyInUse(name)); // ensure no name duplication

		markExisting(name);
		return name;
	}

	/**
	 * Return a nonexisting decision node name, based on the suggestion
	 */
	public String getNewDecisionName(String suggestion)
	{
		String name = suggestion;

		int idx = 1;
		// Same scheme applied to the suggestion: if "Approved" is taken, "Approved:2" is tried
		// next. The result is registered globally.
		while(nameAlreadyInUse(name))
		{
			idx ++;
			name = suggestion + ":" + idx;
		}

		markExisting(name);
		return name;
	}

	/**
	 * Return a nonexisting merge node name.  The current convention used is [prefix]Merge:nn where nn
	 * is incremented for each successive name.
	 */
	public String getNewMergeName()
	{
		String name = null;

		do
		{
			mergeNameCount ++;
			name = namePrefix + "Merge:" + mergeNameCount;
		} while(nameAlreadyInUse(name)); // ensure no name duplication

		markExisting(name);
		return name;
	}

	/**
	 * Return a nonexisting fork node name.  The current convention used is [prefix]Fork:nn where nn
	 * is incremented for each successive name.
	 */
	public String getNewForkName()
	{
		String name = null;

		do
		{
			forkNameCount ++;
			name = namePrefix + "Fork:" + forkNameCount;
		} while(nameAlreadyInUse(name)); // ensure no name duplication

		markExisting(name);
		return name;
	}

	/**
	 * Return a nonexisting join node name.  The current convention used is [prefix]Join:nn where nn
	 * is incremented for each successive name.
	 */
	public String getNewJoinName()
	{
		String name = null;

		do
		{
			joinNameCount ++;
			name = namePrefix + "Join:" + joinNameCount;
		} while(nameAlreadyInUse(name)); // ensure no name duplication

		markExisting(name);
		return name;
	}

	/**
	 * Return a nonexisting signal name.  The current convention used is [prefix]BroadcastSignal:nn where nn
	 * is incremented for each successive name.  This method supports the broadcast of signals.
	 */
	public String getNewBroadcastSignalName()
	{
		String name = null;

		do
		{
			broadcastSignalNameCount ++;
			name = namePrefix + "BroadcastSignal:" + broadcastSignalNameCount;
		} while(nameAlreadyInUse(name)); // ensure no name duplication

		markExisting(name);
		return name;
	}

	/**
	 * Return a nonexisting signal name.  The current convention used is [prefix]AcceptSignal:nn where nn
	 * is incremented for each successive name.  This method supports the receipt of signals.
	 */
	public String getNewAcceptSignalName()
	{
		String name = null;

		do
		{
			acceptSignalNameCount ++;
			name = namePrefix + "AcceptSignal:" + acceptSignalNameCount;
		} while(nameAlreadyInUse(name)); // ensure no name duplication

		markExisting(name);
		return name;
	}

	/**
	 * Return a nonexisting observer action name.  The current convention used is [prefix]ObserverAction:nn where nn
	 * is incremented for each successive name.
	 */
	public String getNewObserverActionName()
	{
		String name = null;

		do
		{
			observerActionNameCount ++;
			name = namePrefix + "ObserverAction:" + observerActionNameCount;
		} while(nameAlreadyInUse(name)); // ensure no name duplication

		markExisting(name);
		return name;
	}

	/**
	 * Return a nonexisting timer action name.  The current convention used is [prefix]TimerAction:nn where nn
	 * is incremented for each successive name.
	 */
	public String getNewTimerActionName()
	{
		String name = null;

		do
		{
			timerActionNameCount ++;
			name = namePrefix + "TimerAction:" + timerActionNameCount;
		} while(nameAlreadyInUse(name)); // ensure no name duplication

		markExisting(name);
		return name;
	}

	/**
	 * Return a nonexisting map name.  The current convention used is [prefix]Map:nn where nn
	 * is incremented for each successive name.
	 */
	public String getNewMapName()
	{
		String name = null;

		do
		{
			mapNameCount ++;
			name = namePrefix + "Map:" + mapNameCount;
		} while(nameAlreadyInUse(name)); // ensure no name duplication

		markExisting(name);
		return name;
	}

	/**
	 * Return a nonexisting store artifact name.  The current convention used is [prefix]StoreArtifact:nn where nn
	 * is incremented for each successive name.
	 */
	public String getNewStoreArtifactName()
	{
		String name = null;

		do
		{
			storeArtifactNameCount ++;
			name = namePrefix + "StoreArtifact:" + storeArtifactNameCount;
		} while(nameAlreadyInUse(name)); // ensure no name duplication

		markExisting(name);
		return name;
	}

	/**
	 * Return a nonexisting retrieve artifact name.  The current convention used is [prefix]RetrieveArtifact:nn where nn
	 * is incremented for each successive name.
	 */
	public String getNewRetrieveArtifactName()
	{
		String name = null;

		do
		{
			retrieveArtifactNameCount ++;
			name = namePrefix + "RetrieveArtifact:" + retrieveArtifactNameCount;
		} while(nameAlreadyInUse(name)); // ensure no name duplication

		markExisting(name);
		return name;
	}

	/**
	 * Return a nonexisting pinset name.   The current convention uses "Input Criteria" and "Output Criteria".
	 * 
	 * @param action Action the activity being processed
	 * @param direction the pinset direction (DIRECTION_IN or DIRECTION_OUT)
	 * @return String a pinset name not yet used in the action
	 */
	public String getNewPinsetName(Action action, String direction)
	{
		String name = null;
		int pinsetNameCount = 0;
		
		// Uniqueness is checked only against this action's own input and output pin set names, not
		// the global name set. The result is not recorded either, so two calls made before the new
		// pin set is added return the same name.
		HashMap existingNames = new HashMap();
		List pins = new ArrayList();
		pins.addAll(action.getInputPinSet());
		pins.addAll(action.getOutputPinSet());
		PinSet pinset = null;
		for(int i=0;i<pins.size();i++)
		{
			pinset = (PinSet)pins.get(i);
			markExisting(pinset.getName(), existingNames);
		}

		do
		{
			pinsetNameCount ++;
			
			if( direction.equals(DIRECTION_IN) )
			{
				name = "Input Criteria";
			}
			else if( direction.equals(DIRECTION_OUT) )
			{
				name = "Output Criteria";
			}
			
			// The first try has no suffix. If the action already has "Input Criteria", the result
			// is "Input Criteria:2".
			if(pinsetNameCount > 1)
				name += ":" + pinsetNameCount;
			
		} while(nameAlreadyInUse(name, existingNames)); // ensure no name duplication

		return name;
	}


	/**
	 * Return a nonexisting pin name.   The current convention used is "Input" and "Output".
	 * 
	 * @param action The activity being processed
	 * @param direction the pin direction (DIRECTION_IN or DIRECTION_OUT)
	 */
	public String getNewPinName(Action action, String direction)
	{
		String name = null;
		int pinNameCount = 0;
		
		// All four pin lists are checked together, so an output pin named "Input" also blocks that
		// input name. As with pin sets, the result is neither global nor recorded.
		HashMap existingNames = new HashMap();
		List pins = new ArrayList();
		pins.addAll(action.getInputControlPin());
		pins.addAll(action.getInputObjectPin());
		pins.addAll(action.getOutputControlPin());
		pins.addAll(action.getOutputObjectPin());
		Pin pin = null;
		for(int i=0;i<pins.size();i++)
		{
			pin = (Pin)pins.get(i);
			markExisting(pin.getName(), existingNames);
		}

		do
		{
			pinNameCount ++;
			
			if( direction.equals(DIRECTION_IN) )
			{
				name = "Input";
			}
			else if( direction.equals(DIRECTION_OUT) )
			{
				name = "Output";
			}
			
			// For example, an action that already has "Output" gets "Output:2".
			if(pinNameCount > 1)
				name += ":" + pinNameCount;
			
		} while(nameAlreadyInUse(name, existingNames)); // ensure no name duplication

		return name;
	}

	/**
	 * Return a nonexisting multi-edge name.  The current convention used is [prefix]MultiEdge:nn where nn
	 * is incremented for each successive name.
	 */
	public String getNewMultiEdgeName()
	{
		String name = null;

		do
		{
			multiEdgeCount ++;
			name = namePrefix + "MultiEdge:" + multiEdgeCount;
		} while(nameAlreadyInUse(name)); // ensure no name duplication

		markExisting(name);
		return name;
	}

	/**
	 * Mark the name as already in use.   
	 * 
	 * @param name String the name which is already in use
	 */
	public void markExisting(String name)
	{
		// Callers can register names found in the existing model, so that later generated names
		// avoid them.
		markExisting(name, globalExistingNames);
	}

	/**
	 * Mark the name as already in use.  This method is intended for low-level calls that can specify 
	 * which name set to use.  For the general case, callers should use markExisting(String) which 
	 * always uses globalExistingNames.   
	 * 
	 * @param name String the name which is already in use
	 */
	private void markExisting(String name, Map existingNames)
	{
		// The value is only a non-null marker; nameAlreadyInUse tests whether the lookup returns
		// null.
		existingNames.put(name, "exists");
	}

	/**
	 * Return a boolean value indicating whether the parameter name is already in use.
	 * 
	 * @param name String the name to check to see if it is in use
	 * @return true if already in use as a name somewhere, false otherwise
	 */
	private boolean nameAlreadyInUse(String name)
	{
		return nameAlreadyInUse(name, globalExistingNames);
	}

	/**
	 * Return a boolean value indicating whether the parameter name is already in use.  This method 
	 * is intended for low-level calls that can specify which name set to use.  For the general case, 
	 * callers should use nameAlreadyInUse(String) which always uses globalExistingNames.   
	 * 
	 * @param name String the name to check to see if it is in use
	 * @param existingNames Map the name set to check in
	 * @return true if already in use as a name somewhere, false otherwise
	 */
	private boolean nameAlreadyInUse(String name, Map existingNames)
	{
		boolean inUse;

		if(existingNames.get(name) == null)
			inUse = false;
		else
			inUse = true;

		return inUse;
	}
}
