package com.ibm.bpia.objectlifecycle.bomtosm;

import com.ibm.bpia.bomanalysis.BOMGeneralSupportUtil;
import com.ibm.bpia.bomtransformation.BOMProcessCloningUtil;
import com.ibm.bpia.objectlifecycle.objectusage.ActivityUsingObj;
import com.ibm.bpia.objectlifecycle.objectusage.InputParameter;
import com.ibm.bpia.objectlifecycle.objectusage.ObjectUsed;
import com.ibm.bpia.objectlifecycle.objectusage.OutputParameter;
import com.ibm.bpia.objectlifecycle.objectusage.ProcessUsingObj;
import com.ibm.bpia.objectlifecycle.objectusage.State;
import com.ibm.bpia.objectlifecycle.objectusage.Type;
import com.ibm.bpia.objectlifecycle.processtosm.ProcessesModelToObjStateMachinesGenerator;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCyclePlugin;
import com.ibm.btools.bom.model.processes.actions.CallBehaviorAction;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.InputObjectPin;
import com.ibm.btools.bom.model.processes.activities.OutputObjectPin;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.bom.model.services.Behavior;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * This class is responsible for providing all the BOM model specific functionality needed by the abstract super
 * class to generate object state machines.
 */
public class BOMProcessesToObjStateMachinesGenerator extends ProcessesModelToObjStateMachinesGenerator
{
	/**
	 * BOM Object state representation parser used to get input and output states for a particular object in an activity  
	 */
	private BOMObjStateRepresentationParser objStateRepresentationParser;
	/**
	 * Map containing global activities and their corresponding clone activities
	 */
	private HashMap globalActivityClonesMap;
	/**
	 * Implementations of global processes currently being walked, so that a process reached again
	 * further down its own call chain is not entered a second time
	 */
	private HashSet globalProcessesInProgress = new HashSet();
	
	/**
	 * Option that configures object usage not to traverse global and local sub-processes and loops	
	 */
	public static final int NO_TRAVERSAL_OF_SUBPROCESSES = 10;
	/**
	 * Option that configures object usage to traverse local sub-processes and loops	
	 */
	public static final int TRAVERSE_LOCAL_SUBPROCESSES = 11;
	/**
	 * Option that configures object usage to traverse local and global sub-processes and loops	
	 */
	public static final int TRAVERSE_LOCAL_AND_GLOBAL_SUBPROCESSES = 12;
	/**
	 * Holds the object usage hierarchy traversal option.
	 */
	private int configHierarchyTraversal = NO_TRAVERSAL_OF_SUBPROCESSES;  
	
	/**
	 * These labels are what getNodeType returns and what is stored through setParentProcessType.
	 */
	public static final String LOCAL_TASK = "Local Task";
	public static final String GLOBAL_TASK = "Global Task";
	public static final String LOCAL_SERVICE = "Local Service";
	public static final String GLOBAL_SERVICE = "Global Service";
	public static final String LOCAL_PROCESS = "Local Process";
	public static final String GLOBAL_PROCESS = "Global Process";
	public static final String LOCAL_HUMAN_TASK = "Local Human Task";
	public static final String GLOBAL_HUMAN_TASK = "Global Human Task";
	public static final String LOCAL_BUSINESS_RULE_TASK = "Local Business Rule Task";
	public static final String GLOBAL_BUSINESS_RULE_TASK = "Global Business Rule Task";
	public static final String WHILE_LOOP = "While Loop";
	public static final String DO_WHILE_LOOP = "Do While Loop";
	public static final String FOR_LOOP = "For Loop";

	
	/**
	 * Constructor
	 */
	public BOMProcessesToObjStateMachinesGenerator()
	{
		super();
		objStateRepresentationParser = new BOMObjStateRepresentationParser();
		globalActivityClonesMap = new HashMap();
		//Determine object state representation option configured.
		IPreferenceStore store = ObjectLifeCyclePlugin.getDefault().getPreferenceStore();
		// STATE_ATTR is checked first, so it wins when both options are set. The parser is given 1
		// for STATE_ATTR and 0 for PRE_POST; if neither option is set, the parser keeps its own
		// default.
		if (store.getBoolean("STATE_ATTR"))
		{
			objStateRepresentationParser.setConfigObjStateRepresentation(1);
		}
		else if (store.getBoolean("PRE_POST"))
		{
			objStateRepresentationParser.setConfigObjStateRepresentation(0);
		}
	}	
	
	/**
	 * @param configHierarchyTraversalOption the configHierarchyTraversal to set
	 */
	public void setConfigHierarchyTraversal(int configHierarchyTraversalOption)
	{
		// The value is stored unchecked. Only 10, 11 and 12 are ever compared against it.
		this.configHierarchyTraversal = configHierarchyTraversalOption;
	}

	/**
	 * @return int the configHierarchyTraversal.
	 */
	public int getConfigHierarchyTraversal()
	{
		return this.configHierarchyTraversal;
	}

	/**
	 * Returns a Set of Objects used in the process model passed.
	 * @param Object processModel Object containing the process model
	 * @return Set the Set of Objects used in the process model passed
	 */
	protected Set getObjects(Object processModel) 
	{
		// Unlike getObjectsForSubprocess, this returns null rather than an empty set for unusable
		// input.
		if (processModel == null || !(processModel instanceof Activity))
		{
			return null;
		}
		Activity processModelBOM = (Activity)processModel;
		return getObjectsForSubprocess(processModelBOM.getImplementation());
	}
	
	/**
	 * Returns a Set of Objects used in the subprocess passed.
	 * @param StructuredActivityNode subprocess Subprocess of-interest
	 * @return Set the Set of Objects used in the subprocess passed
	 */
	protected Set getObjectsForSubprocess(StructuredActivityNode subprocess)
	{
		HashSet objSet = new HashSet();
		// A missing subprocess or missing contents gives an empty set, so callers can add it
		// without a null check.
		if (subprocess == null || subprocess.getNodeContents() == null)
		{
			return objSet;
		}
		Iterator nodeIt = subprocess.getNodeContents().iterator();
		while (nodeIt.hasNext())
		{
			ActivityNode currentNode = (ActivityNode)nodeIt.next();
			// Local nodes are cast to StructuredActivityNode and global nodes to
			// CallBehaviorAction. Nodes that are neither, such as decisions, add nothing.
			if (BOMGeneralSupportUtil.isLocal(currentNode)) //If node is Local.  local_task,local_service,local_process and loops
			{
				Set objSetForNode = null;
				objSetForNode = getUsedObjectTypes((StructuredActivityNode)currentNode);
				if (objSetForNode != null)
				{
					objSet.addAll(objSetForNode);
				}
				// Only local processes and loops are descended into; local tasks and services
				// contribute their pin types alone. A traversed local process adds both its own
				// pin types and those of its contents.
				if ((BOMGeneralSupportUtil.isLocalProcess(currentNode) || BOMGeneralSupportUtil.isLoop(currentNode))
						&& (this.configHierarchyTraversal == TRAVERSE_LOCAL_SUBPROCESSES || this.configHierarchyTraversal == TRAVERSE_LOCAL_AND_GLOBAL_SUBPROCESSES))
				{
					//If the current node is a local process or a loop and the config is set to traverse local subprocesses,
					//then the objects used by nodes of this subprocess are calculated.
					Set objSetForSubprocess = getObjectsForSubprocess((StructuredActivityNode)currentNode);
					if (objSetForSubprocess != null)
					{
						objSet.addAll(objSetForSubprocess);
					}
				}
				
				
			}
			else if (BOMGeneralSupportUtil.isGlobal(currentNode))
			{
				Behavior behavior = ((CallBehaviorAction)currentNode).getBehavior();
				if (!(behavior instanceof Activity))
				{
					continue;
				}
				// The clone is preferred so the types come from the copy that preprocessing works
				// on. The original behavior is used when no clone is in the map, for example
				// before performPreprocessing has run for this model.
				Activity globalActivityClone = getGlobalActivityClone((Activity)behavior);
				Activity globalActivity;
				if (globalActivityClone != null)
				{
					globalActivity = globalActivityClone;
				}
				else
				{
					globalActivity = (Activity)behavior;
				}
				/*
				 *  If the current call behavior action is a global process and the config is set to traverse
				 *  local & global subprocesses recurse through the nodes of this subprocess and calculate the objects used.
				 */
				if (BOMGeneralSupportUtil.isGlobalProcess(currentNode) && this.configHierarchyTraversal == TRAVERSE_LOCAL_AND_GLOBAL_SUBPROCESSES)
				{
					StructuredActivityNode implementation = globalActivity.getImplementation();
					if (this.globalProcessesInProgress.add(implementation))
					{
						try
						{
							Set objSetForSubprocess = getObjectsForSubprocess(implementation);
							if (objSetForSubprocess != null)
							{
								objSet.addAll(objSetForSubprocess);
							}
						}
						finally
						{
							this.globalProcessesInProgress.remove(implementation);
						}
					}
				}
				else 
				{
					Set objSetForNode = null;
					objSetForNode = getUsedObjectTypes(globalActivity.getImplementation());
					if (objSetForNode != null)
					{
						objSet.addAll(objSetForNode);
					}
				}
			}
		}
		return objSet;
	}
	
	protected Activity getGlobalActivityClone(Activity globalActivity)
	{
		if (globalActivity == null)
		{
			return null;
		}
		// Null means no clone is mapped or the value is not an Activity; callers then fall back to
		// the original activity.
		Object clone = this.globalActivityClonesMap.get(globalActivity);
		if (clone == null || !(clone instanceof Activity))
		{
			return null;
		}
		return (Activity)clone;
	}
	
	/**
	 * Returns a Set of Objects used in the StructuredActivityNode (SubProcess) passed.
	 * @param StructuredActivityNode san subprocess of-interest
	 * @return Set the Set of Objects used in the subprocess passed
	 */
	protected Set getUsedObjectTypes(StructuredActivityNode san)
	{
		if (san == null)
		{
			return null;
		}
		HashSet objTypeSet = new HashSet();
		Iterator it = san.getInputObjectPin().iterator();
		while (it.hasNext())
		{
			InputObjectPin inputPin = (InputObjectPin)it.next(); 
			// Only pins typed by a BOM Class count; instanceof is false for a missing type. The
			// set keeps a type once even when several pins use it.
			if (inputPin.getType() instanceof com.ibm.btools.bom.model.artifacts.Class)
			{
				objTypeSet.add((com.ibm.btools.bom.model.artifacts.Class)inputPin.getType());
			}
		}
		it = san.getOutputObjectPin().iterator();
		while (it.hasNext())
		{
			OutputObjectPin outputPin = (OutputObjectPin)it.next(); 
			if (outputPin.getType() instanceof com.ibm.btools.bom.model.artifacts.Class)
			{
				objTypeSet.add((com.ibm.btools.bom.model.artifacts.Class)outputPin.getType());
			}
		}
		return objTypeSet;
	}

	/**
	 * Returns a Set of ProcessUsingObj which contain details about the activities in the process models passed which use
	 * the object. Which sub-processes and loops are traversed depends on the configHierarchyTraversal variable.
	 * @param Object obj Object of-interest 
	 * @param Object processModels Set containing the process models whose activities are to be checked
	 * @return Set the Set of ProcessUsingObj which contain details about the activities in the process model passed 
	 * which use the object
	 */
	protected Set getConcreteActivitiesForObject(Object obj, Object processModels)
	{
		if (processModels == null || !(processModels instanceof Set))
		{
			return null;
		}
		Set processes = (Set)processModels;
		HashSet processUsingObj = new HashSet();
		Iterator it = processes.iterator();
		while (it.hasNext())
		{
			Object process = it.next();
			if (!(process instanceof Activity))
			{
				return null;
			}
			HashSet concreteActivities = new HashSet();
			Activity processModelBOM = (Activity)process;
			if (objectUsed(obj, processModelBOM.getImplementation()))
			{
				//The object is used in the main process. So add the process to the list of Activities using object
				concreteActivities.add(processModelBOM);
			}
			//Determine all the activities which use the object in the subprocess passed 
			Set concreteActivitiesSubprocess = getConcreteActivitiesForObjectForSubprocess(obj, processModelBOM.getImplementation());
			concreteActivities.addAll(concreteActivitiesSubprocess);
			// One entry is made per process even when no activity in it uses the object.
			ProcessUsingObj objectUsed = new ProcessUsingObj(processModelBOM.getName(), concreteActivities);
			processUsingObj.add(objectUsed);
		}
		return processUsingObj;
	}
	
	/**
	 * Returns a Set of ActivityNode which contains details about the activities in the subprocess passed which use
	 * the object.
	 * @param Object obj Object of-interest
	 * @param StructuredActivityNode subprocess Subprocess of-interest
	 * @return Set the Set of ActivityNode containing details about the activities in the subprocess passed which
	 * use the object passed.
	 */
	protected Set getConcreteActivitiesForObjectForSubprocess(Object obj, StructuredActivityNode subprocess)
	{
		if (subprocess == null)
		{
			return null;
		}
		HashSet concreteActivities = new HashSet();
		Iterator nodeIt = subprocess.getNodeContents().iterator();
		while (nodeIt.hasNext())
		{
			ActivityNode currentNode = (ActivityNode)nodeIt.next();
			if (BOMGeneralSupportUtil.isLocal(currentNode))
			{	
				// A used local process or loop is recorded as a node itself only when subprocesses
				// are not traversed. Otherwise its inner nodes are searched instead by the
				// recursion below. Plain local tasks and services are always recorded when their
				// pins use the object.
				if (objectUsed(obj, (StructuredActivityNode)currentNode) && ((!BOMGeneralSupportUtil.isLocalProcess(currentNode) && 
						!BOMGeneralSupportUtil.isLoop(currentNode))
				        || this.configHierarchyTraversal == NO_TRAVERSAL_OF_SUBPROCESSES))
				{
					concreteActivities.add((StructuredActivityNode)currentNode);
				}
				if ((BOMGeneralSupportUtil.isLocalProcess(currentNode) || BOMGeneralSupportUtil.isLoop(currentNode))
						&& (this.configHierarchyTraversal == TRAVERSE_LOCAL_SUBPROCESSES || this.configHierarchyTraversal == TRAVERSE_LOCAL_AND_GLOBAL_SUBPROCESSES))
				{
					Set subProcessConcreteActivities = getConcreteActivitiesForObjectForSubprocess(obj, (StructuredActivityNode)currentNode);
					concreteActivities.addAll(subProcessConcreteActivities);
				}
				
			}
			else if (BOMGeneralSupportUtil.isGlobal(currentNode))
			{
				Behavior behavior = ((CallBehaviorAction)currentNode).getBehavior();
				// With full traversal a global process call is replaced by the nodes of its cloned
				// implementation, or of the original when no clone is mapped; a process already
				// being walked further up the call chain is not entered again. Every other global call, including a global process under
				// TRAVERSE_LOCAL_SUBPROCESSES, is recorded as the call node when its behavior's
				// implementation uses the object. Calls whose behavior is not an Activity are
				// skipped.
				if (BOMGeneralSupportUtil.isGlobalProcess(currentNode) && this.configHierarchyTraversal == TRAVERSE_LOCAL_AND_GLOBAL_SUBPROCESSES)
				{
					if (!(behavior instanceof Activity))
					{
						continue;
					}
					Activity globalProcessClone = getGlobalActivityClone((Activity)behavior);
					if (globalProcessClone == null)
					{
						globalProcessClone = (Activity)behavior;
					}
					StructuredActivityNode implementation = globalProcessClone.getImplementation();
					if (this.globalProcessesInProgress.add(implementation))
					{
						try
						{
							Set subProcessConcreteActivities = getConcreteActivitiesForObjectForSubprocess(obj, implementation);
							concreteActivities.addAll(subProcessConcreteActivities);
						}
						finally
						{
							this.globalProcessesInProgress.remove(implementation);
						}
					}
				}
				else if (behavior instanceof Activity) // If Call behavior Action is a Global Task or Service or no traversal option on
				{
					Activity globalTaskOrService = (Activity)behavior;
					if (objectUsed(obj, globalTaskOrService.getImplementation()))
					{
						concreteActivities.add(currentNode);
					}
				}
			}
		}
		return concreteActivities;
	}
	
	/**
	 * Returns true if the object passed is used in the StructuredActivityNode (SubProcess) passed.
	 * Also returns true if the object or the StructuredActivityNode passed is null.
	 * @param obj Object of-interest
	 * @param StructuredActivityNode san StructuredActivityNode of-interest
	 * @return boolean true if the object passed is used in the StructuredActivityNode (SubProcess) passed
	 */
	private boolean objectUsed(Object obj, StructuredActivityNode san)
	{
		if (obj == null || san == null)
		{
			return true;
		}
		Iterator it = san.getInputObjectPin().iterator();
		while (it.hasNext())
		{
			InputObjectPin inputPin = (InputObjectPin)it.next(); 
			// Matching uses equals against the pin type, and an obj that is not a BOM Class never
			// matches.
			if (obj instanceof com.ibm.btools.bom.model.artifacts.Class && obj.equals(inputPin.getType()))
			{
				return true;
			}
		}
		it = san.getOutputObjectPin().iterator();
		while (it.hasNext())
		{
			OutputObjectPin outputPin = (OutputObjectPin)it.next(); 
			if (obj instanceof com.ibm.btools.bom.model.artifacts.Class && obj.equals(outputPin.getType()))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns usage information of an Object in all the model elements (Activities, CallBehaviorActions or
	 * StructuredActivityNodes). For Activities and CallBehaviorActions the implementation of the (cloned) global
	 * activity is used, for other local activities the pins of the node are used.
	 * @param obj Object of-interest.
	 * @param processUsingObjSet Set containing details about the usage of the object in global activities and local 
	 * activities of a process
	 * @return ObjectUsed containing the usage information of the object of-interest.
	 */
	protected ObjectUsed getIntermediateActivityInfoForObject(Object obj, Set processUsingObjSet)
	{
		if (obj == null || processUsingObjSet == null)
		{
			return null;
		}
		HashSet activitiesUsingObj = new HashSet();
		ObjectUsed objUsed = new ObjectUsed();
		Type objType = new Type();
		com.ibm.btools.bom.model.artifacts.Class objTypeBOM = null;
		if (!(obj instanceof com.ibm.btools.bom.model.artifacts.Class))
		{
			return null;
		}
		objTypeBOM = (com.ibm.btools.bom.model.artifacts.Class)obj;
		objType.setName(objTypeBOM.getName());
		objUsed.setName(objTypeBOM.getName());
		objUsed.setType(objType);
		Iterator it = processUsingObjSet.iterator();
		while (it.hasNext())
		{
			Object puo = it.next();
			if (!(puo instanceof ProcessUsingObj))
			{
				return null;
			}
			ProcessUsingObj processUsingObj = (ProcessUsingObj)puo;
			Iterator itActivities = processUsingObj.getActivityUsingObjSet().iterator();
			while (itActivities.hasNext())
			{
				Object activityObj = itActivities.next();
				String parentProcessName = processUsingObj.getProcessName();
				StructuredActivityNode activityBOM;
				if (activityObj instanceof Activity)
				{
					Activity activityClone = getGlobalActivityClone((Activity)activityObj);
					if (activityClone != null)
					{
						activityBOM = activityClone.getImplementation();
					}
					else
					{
						activityBOM = ((Activity)activityObj).getImplementation();
					}
				}
				else if (activityObj instanceof CallBehaviorAction)
				{
					// Call actions whose behavior is not an Activity produce no entry at all.
					if (!(((CallBehaviorAction)activityObj).getBehavior() instanceof Activity))
					{
						continue;
					}
					Activity activityClone = getGlobalActivityClone((Activity)((CallBehaviorAction)activityObj).getBehavior());
					if (activityClone != null)
					{
						activityBOM = activityClone.getImplementation();
					}
					else
					{
						activityBOM = ((Activity)((CallBehaviorAction)activityObj).getBehavior()).getImplementation();
					}
				}
				else if (activityObj instanceof StructuredActivityNode)
				{
					activityBOM = (StructuredActivityNode)activityObj;
				}
				else
				{
					continue;
				}
				ActivityUsingObj currentActivityUsingObj = new ActivityUsingObj();
				// Name and ID come from the resolved implementation, which is the clone's
				// implementation for global elements. The node type is taken from the unresolved
				// element.
				currentActivityUsingObj.setName(activityBOM.getName());
				currentActivityUsingObj.setID(activityBOM.getUid());
				currentActivityUsingObj.setParentProcessName(parentProcessName);
				/* Determine the type of the node/global activity currently being processed
				 * and set it into the ActivityUsingObj Object.*/
				currentActivityUsingObj.setParentProcessType(getNodeType(activityObj));
				// An activity with the object on both input and output pins gets both parameters
				// set.
				if (BOMProcessModelDataAnalyzer.isInput(activityBOM, objTypeBOM))
				{
					InputParameter input = new InputParameter();
					input.setName(objTypeBOM.getName());
					Set inputStateNames = null;
					// Where states are read from depends on the element. A local node uses its own
					// pins. A top-level Activity is passed whole. A call action is passed itself
					// in STATE_ATTR mode and its behavior Activity otherwise.
					if (activityObj instanceof StructuredActivityNode)
					{
						inputStateNames = this.objStateRepresentationParser.getInputStates(activityBOM, objTypeBOM);
					}
					else if (activityObj instanceof Activity)
					{
						inputStateNames = this.objStateRepresentationParser.getInputStates((Activity)activityObj, objTypeBOM, objUsed.getName());								
					}
					else if (activityObj instanceof CallBehaviorAction)
					{
						if (isStateAttrOptionOn())
						{
							inputStateNames = this.objStateRepresentationParser.getInputStates((CallBehaviorAction)activityObj, objTypeBOM, objUsed.getName());								
						}
						else
						{
							inputStateNames = this.objStateRepresentationParser.getInputStates((Activity)((CallBehaviorAction)activityObj).getBehavior(), objTypeBOM, objUsed.getName());
						}
					}
					/* getInputStates is called for Activity as well. For a Call Behavior Action, either the action itself
					 * or its behaviour Activity is passed to the parser.*/
					Set inputStates = new HashSet();
					if (inputStateNames != null)
					{
						Iterator stateIt = inputStateNames.iterator();
						while (stateIt.hasNext())
						{
							String stateName = (String)stateIt.next();
							State newInputState = new State();
							newInputState.setName(stateName);
							inputStates.add(newInputState);
						}
					}
					input.setInState(inputStates);
					currentActivityUsingObj.setInputParameter(input);
				}
				if (BOMProcessModelDataAnalyzer.isOutput(activityBOM, objTypeBOM))
				{
					OutputParameter output = new OutputParameter();
					output.setName(objTypeBOM.getName());
					Set outputStateNames = null;
					// There is no Activity branch here, so an output parameter on a top-level
					// Activity gets an empty state set.
					if (activityObj instanceof StructuredActivityNode)
					{
						outputStateNames = this.objStateRepresentationParser.getOutputStates(activityBOM, objTypeBOM);								
					}
					else if (activityObj instanceof CallBehaviorAction)
					{
						if (isStateAttrOptionOn())
						{
							outputStateNames = this.objStateRepresentationParser.getOutputStates((CallBehaviorAction)activityObj, objTypeBOM, objUsed.getName());								
						}
						else
						{
							outputStateNames = this.objStateRepresentationParser.getOutputStates((Activity)((CallBehaviorAction)activityObj).getBehavior(), objTypeBOM, objUsed.getName());
						}
					}
					/* The object state representation parser method for CallBehaviorAction takes in different parameters*/
					Set outputStates = new HashSet();
					if (outputStateNames != null)
					{
						Iterator stateIt = outputStateNames.iterator();
						while (stateIt.hasNext())
						{
							String stateName = (String)stateIt.next();
							State newOutputState = new State();
							newOutputState.setName(stateName);
							outputStates.add(newOutputState);
						}
					}
					output.setInState(outputStates);
					currentActivityUsingObj.setOutputParameter(output);
				}
				// The top-level process goes into the used-in-main-process set and never into the
				// activities set passed to setUsedInActivity.
				if (activityObj instanceof Activity)
				{
					objUsed.addToUsedInMainProcessSet(currentActivityUsingObj);
				}
				else if (activityObj instanceof StructuredActivityNode)
				{
					//Unless we traverse the hierarchy of the process we only have StructuredActivityNode
					activitiesUsingObj.add(currentActivityUsingObj);
				}
				else if (activityObj instanceof CallBehaviorAction)
				{
					//If we traverse the hierarchy of the process we get sub process as CallBehaviorAction
					if (currentActivityUsingObj.getName().contains("##"))
					{
						// Only the text between the first and second "##" is kept as the display
						// name. For example "Order##Approve" becomes "Approve", and "A##B##C"
						// becomes "B".
						currentActivityUsingObj.setName(currentActivityUsingObj.getName().split("##")[1]);
					}
					activitiesUsingObj.add(currentActivityUsingObj);
				}
			}
		}
		objUsed.setUsedInActivity(activitiesUsingObj);
		return objUsed;
	}

	/**
	 * Returns the name of the process model passed.
	 * @param Object processModel Object containing the process model
	 * @return String the name of the process model passed
	 */
	protected String getProcessModelName(Object processModel) 
	{
		if (processModel == null || !(processModel instanceof Activity))
		{
			return null;
		}
		return ((Activity)processModel).getName();
	}
	
	/**
	 * Performs pre-processing of the process model passed and includes first and last state determination.
	 * @param Object processModel Object containing the process model
	 * @param Set objects the Set of objects for which first and last states are determined
	 */
	protected void performPreprocessing(Object processModel, Set objects) 
	{
		if (processModel == null || !(processModel instanceof Activity))
		{
			return;
		}
		// The clone map must be filled before the preprocessor and the first/last state analyzer
		// are built, because both receive this map and look up clones in it. Entries are only
		// added or replaced here, so clones from an earlier process model stay in the map.
		populateGlobalActivityClonesMap(((Activity)processModel).getImplementation(), new HashSet());
		//Get the top level process cast to the BOM Element
		Activity processModelBOM = (Activity)processModel;
		//Carry out BOM specific pre-processing only if STATE_ATTR option is set 
		if (isStateAttrOptionOn())
		{
			// Carry out model completion for call behavior actions in the top-level process and all sub-processes recursively.
			BOMProcessModelPreprocessor preprocessor = new BOMProcessModelPreprocessor(this.globalActivityClonesMap, this.objStateRepresentationParser);
			// State completion runs only in STATE_ATTR mode, and it runs before first and last
			// states are determined so that the analyzer sees the completed model.
			preprocessor.performStateCompletion(processModelBOM, this.configHierarchyTraversal);
		}
		//Get the map of first states for each object 
		BOMFirstLastStateAnalyzer firstLastStateAnalyzer = new BOMFirstLastStateAnalyzer(this.globalActivityClonesMap, this.objStateRepresentationParser, this.configHierarchyTraversal);
		// The current maps are passed in and the returned maps replace the fields.
		this.firstStatesMap = firstLastStateAnalyzer.determineFirstStates(processModelBOM, objects, this.firstStatesMap);
		//Get the map of last states for each object 
		this.lastStatesMap = firstLastStateAnalyzer.determineLastStates(processModelBOM, objects, this.lastStatesMap);
	}
	
	protected void populateGlobalActivityClonesMap(StructuredActivityNode process, Set processedActivities)
	{	if (process == null)
		{
			return;
		}
		Iterator it = process.getNodeContents().iterator();
		while (it.hasNext())
		{
			ActivityNode node = (ActivityNode)it.next();
			if (BOMGeneralSupportUtil.isGlobal(node))
			{
				Behavior behavior = ((CallBehaviorAction)node).getBehavior();
				if (!(behavior instanceof Activity))
				{
					continue;
				}
				Activity clonedActivity = BOMProcessCloningUtil.cloneActivity((Activity)behavior, ((Activity)behavior).getName());
// TODO - Special case - what if the same global activity is used as subprocess, task, service and loop in the same process. The clonedActivity will only contain one of these usages 
				this.globalActivityClonesMap.put((Activity)behavior, clonedActivity);
				StructuredActivityNode subprocess = ((Activity)behavior).getImplementation();
				// processedActivities holds the implementations already walked, so a global
				// activity reached from several call sites, or one that calls itself directly or
				// through others, is descended into only once; without this check a recursive call
				// chain would never end. Cloning still happens at every call site, so the map
				// keeps the clone made for the last one met.
				if (!processedActivities.contains(subprocess))
				{
					processedActivities.add(subprocess);
					populateGlobalActivityClonesMap(subprocess, processedActivities);
				}
			}
		}
	}
	
	/**
	 * Returns whether the STATE_ATTR option is on or off.
	 * @return boolean true if STATE_ATTR option is on otherwise false
	 */
	protected boolean isStateAttrOptionOn()
	{
		// This is read from the store on every call, so a preference change after construction
		// affects the branches that use it. It does not change the representation the constructor
		// already gave the parser.
		IPreferenceStore store = ObjectLifeCyclePlugin.getDefault().getPreferenceStore();
		return store.getBoolean("STATE_ATTR");
	}
	
	/**
	 * Returns the node type of the node or global activity passed.
	 */
	protected String getNodeType(Object nodeOrActivity)
	{
		if(nodeOrActivity == null)
		{
			return null;
		}
		if(nodeOrActivity instanceof Activity)
		{
			// A top-level Activity is always reported as GLOBAL_PROCESS.
			return GLOBAL_PROCESS;
		}
		else if(nodeOrActivity instanceof StructuredActivityNode)
		{
			String nodeType = LOCAL_TASK;
			// The checks are tried in order and the first match wins. A structured node that
			// matches none of them is reported as LOCAL_TASK.
			if(BOMGeneralSupportUtil.isLocalProcess((StructuredActivityNode)nodeOrActivity))
			{
				nodeType = LOCAL_PROCESS;
			}
			else if(BOMGeneralSupportUtil.isLocalService((StructuredActivityNode)nodeOrActivity))
			{
				nodeType = LOCAL_SERVICE;
			}
			else if(BOMGeneralSupportUtil.isLocalHumanTask((StructuredActivityNode)nodeOrActivity))
			{
				nodeType = LOCAL_HUMAN_TASK;
			}
			else if(BOMGeneralSupportUtil.isLocalBusinessRuleTask((StructuredActivityNode)nodeOrActivity))
			{
				nodeType = LOCAL_BUSINESS_RULE_TASK;
			}
			else if(BOMGeneralSupportUtil.isWhileLoop((StructuredActivityNode)nodeOrActivity))
			{
				nodeType = WHILE_LOOP;
			}
			else if(BOMGeneralSupportUtil.isDoWhileLoop((StructuredActivityNode)nodeOrActivity))
			{
				nodeType = DO_WHILE_LOOP;
			}
			else if(BOMGeneralSupportUtil.isForLoop((StructuredActivityNode)nodeOrActivity))
			{
				nodeType = FOR_LOOP;
			}
			return nodeType;
		}
		else if(nodeOrActivity instanceof CallBehaviorAction)
		{
			if (!(((CallBehaviorAction)nodeOrActivity).getBehavior() instanceof Activity))
			{
				return null;
			}
			// A call action matching none of the global checks below is reported as
			// GLOBAL_PROCESS.
			String nodeType = GLOBAL_PROCESS;
			if(BOMGeneralSupportUtil.isGlobalService((CallBehaviorAction)nodeOrActivity))
			{
				nodeType = GLOBAL_SERVICE;
			}
			else if(BOMGeneralSupportUtil.isGlobalTask((CallBehaviorAction)nodeOrActivity))
			{
				nodeType = GLOBAL_TASK;
			}
			else if(BOMGeneralSupportUtil.isGlobalHumanTask((CallBehaviorAction)nodeOrActivity))
			{
				nodeType = GLOBAL_HUMAN_TASK;
			}
			else if(BOMGeneralSupportUtil.isGlobalBusinessRuleTask((CallBehaviorAction)nodeOrActivity))
			{
				nodeType = GLOBAL_BUSINESS_RULE_TASK;
			}
			return nodeType;
		}
		/* Other elements such as lanes and decisions are not handled and return null.*/
		
		return null;
	}

}
