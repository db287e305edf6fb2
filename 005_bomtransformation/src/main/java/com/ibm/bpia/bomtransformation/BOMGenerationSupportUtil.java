package com.ibm.bpia.bomtransformation;

import com.ibm.bpia.bomanalysis.BOMGeneralSupportUtil;
import com.ibm.btools.bom.model.artifacts.ArtifactsFactory;
import com.ibm.btools.bom.model.artifacts.Comment;
import com.ibm.btools.bom.model.artifacts.Constraint;
import com.ibm.btools.bom.model.artifacts.LiteralBoolean;
import com.ibm.btools.bom.model.artifacts.LiteralInteger;
import com.ibm.btools.bom.model.artifacts.LiteralReal;
import com.ibm.btools.bom.model.artifacts.LiteralString;
import com.ibm.btools.bom.model.artifacts.LiteralUnlimitedNatural;
import com.ibm.btools.bom.model.artifacts.NamedElement;
import com.ibm.btools.bom.model.artifacts.OpaqueExpression;
import com.ibm.btools.bom.model.artifacts.Parameter;
import com.ibm.btools.bom.model.artifacts.ParameterDirectionKind;
import com.ibm.btools.bom.model.artifacts.PrimitiveType;
import com.ibm.btools.bom.model.artifacts.Signal;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.bom.model.artifacts.ValueSpecification;
import com.ibm.btools.bom.model.models.InformationModel;
import com.ibm.btools.bom.model.models.ModelsFactory;
import com.ibm.btools.bom.model.models.ProcessModel;
import com.ibm.btools.bom.model.processes.actions.AcceptSignalAction;
import com.ibm.btools.bom.model.processes.actions.ActionsFactory;
import com.ibm.btools.bom.model.processes.actions.BroadcastSignalAction;
import com.ibm.btools.bom.model.processes.actions.CallBehaviorAction;
import com.ibm.btools.bom.model.processes.actions.ControlAction;
import com.ibm.btools.bom.model.processes.actions.Decision;
import com.ibm.btools.bom.model.processes.actions.Fork;
import com.ibm.btools.bom.model.processes.actions.Join;
import com.ibm.btools.bom.model.processes.actions.LoopProbability;
import com.ibm.btools.bom.model.processes.actions.Map;
import com.ibm.btools.bom.model.processes.actions.Merge;
import com.ibm.btools.bom.model.processes.actions.ObserverAction;
import com.ibm.btools.bom.model.processes.actions.OperationalProbabilities;
import com.ibm.btools.bom.model.processes.actions.OutputSetProbabilities;
import com.ibm.btools.bom.model.processes.actions.OutputSetProbability;
import com.ibm.btools.bom.model.processes.actions.PrimitiveFunction;
import com.ibm.btools.bom.model.processes.actions.TimerAction;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.ActivitiesFactory;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.ConnectableNode;
import com.ibm.btools.bom.model.processes.activities.ControlFlow;
import com.ibm.btools.bom.model.processes.activities.ControlNode;
import com.ibm.btools.bom.model.processes.activities.DecisionOutputSet;
import com.ibm.btools.bom.model.processes.activities.FinalNode;
import com.ibm.btools.bom.model.processes.activities.FlowFinalNode;
import com.ibm.btools.bom.model.processes.activities.InitialNode;
import com.ibm.btools.bom.model.processes.activities.InputControlPin;
import com.ibm.btools.bom.model.processes.activities.InputObjectPin;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.InputValuePin;
import com.ibm.btools.bom.model.processes.activities.LoopNode;
import com.ibm.btools.bom.model.processes.activities.ObjectFlow;
import com.ibm.btools.bom.model.processes.activities.ObjectPin;
import com.ibm.btools.bom.model.processes.activities.OutputControlPin;
import com.ibm.btools.bom.model.processes.activities.OutputObjectPin;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.bom.model.processes.activities.Pin;
import com.ibm.btools.bom.model.processes.activities.PinSet;
import com.ibm.btools.bom.model.processes.activities.Repository;
import com.ibm.btools.bom.model.processes.activities.RetrieveArtifactPin;
import com.ibm.btools.bom.model.processes.activities.StoreArtifactPin;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.bom.model.processes.activities.TerminationNode;
import com.ibm.btools.bom.model.processes.activities.Variable;
import com.ibm.btools.bom.model.services.InputParameterSet;
import com.ibm.btools.bom.model.services.OutputParameterSet;
import com.ibm.btools.bom.model.services.ParameterSet;
import com.ibm.btools.bom.model.services.ServicesFactory;
import com.ibm.btools.expression.bom.model.StructuredOpaqueExpression;
import com.ibm.btools.expression.model.BinaryLogicalBooleanExpression;
import com.ibm.btools.expression.model.BooleanLiteralExpression;
import com.ibm.btools.expression.model.Expression;
import com.ibm.btools.expression.model.LogicalBooleanOperator;
import com.ibm.btools.expression.model.ModelFactory;
import com.ibm.btools.expression.model.NegationExpression;
import com.ibm.btools.infrastructure.util.UIDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * This class contains the static methods to support BOM-based creation of BOM
 * artifacts.
 * 
 */
public class BOMGenerationSupportUtil {

	// constants
	public final static String UID_PREFIX = "BLM";
	private final static String TYPE_INTEGER = "Integer";

	/**
	 * Generates a new UID
	 * 
	 * @return
	 */
	public static String generateNewUid() {
		// Every UID created in this class carries this prefix.
		return UIDGenerator.getUID(UID_PREFIX);
	}

	/**
	 * Generates a clone name for the given name
	 * 
	 * @param oldName
	 * @return
	 */
	public static String generateCloneName(String oldName) {
		// By Java string concatenation, a null name yields "Clone of null".
		return "Clone of " + oldName;
	}

	/**
	 * Generates a transformed name for the given name
	 * 
	 * @param oldName
	 * @return
	 */
	public static String generateTransformedName(String oldName) {
		return "Transformed " + oldName;
	}

	// //////////////////////////////////////////////////////////////////////
	// Artifacts
	// //////////////////////////////////////////////////////////////////////

	/**
	 * Finds a process model among the members of a given package
	 * 
	 * @param name
	 * @param parent
	 * @return
	 */
	public static ProcessModel findProcessModel(String name, ProcessModel parent) {
		ProcessModel processModel = null;
		List members = parent.getOwnedMember();
		// Only direct members are searched. The first match wins, and null is returned if none
		// matches. A null name matches nothing. parent must not be null, and each ProcessModel
		// member must have a name.
		for (int i = 0; (i < members.size()) && (processModel == null); i++) {
			Object member = members.get(i);
			if (member instanceof ProcessModel) {
				ProcessModel model = (ProcessModel) member;
				if (model.getName().equals(name)) {
					processModel = model;
				}
			}
		}
		return processModel;
	}

	/**
	 * Creates and initializes a new process model
	 * 
	 * @param name
	 * @return
	 */
	public static ProcessModel createProcessModel(String name) {
		ProcessModel newProcessModel = ModelsFactory.eINSTANCE.createProcessModel();
		newProcessModel.setName(name);
		newProcessModel.setUid(generateNewUid());
		return newProcessModel;
	}

	/**
	 * Creates and initializes a new process model
	 * 
	 * @param name
	 * @param parent
	 * @return
	 */
	public static ProcessModel createProcessModel(String name, ProcessModel parent) {
		ProcessModel newProcessModel = createProcessModel(name);
		// With a null parent, the model is left without an owning package.
		if (parent != null) {
			newProcessModel.setOwningPackage(parent);
		}
		return newProcessModel;
	}

	/**
	 * Finds an information model among the members of a given package
	 * 
	 * @param name
	 * @param parent
	 * @return
	 */
	public static InformationModel findInformationModel(String name,
			InformationModel parent) {
		InformationModel informationModel = null;
		List members = parent.getOwnedMember();
		// Only direct members are searched. The first match wins, and null is returned if none
		// matches. parent must not be null.
		for (int i = 0; (i < members.size()) && (informationModel == null); i++) {
			Object member = members.get(i);
			if (member instanceof InformationModel) {
				InformationModel model = (InformationModel) member;
				if (model.getName().equals(name)) {
					informationModel = model;
				}
			}
		}
		return informationModel;
	}

	/**
	 * Creates and initializes a new information model
	 * 
	 * @param name
	 * @return
	 */
	public static InformationModel createInformationModel(String name) {
		InformationModel newInformationModel = ModelsFactory.eINSTANCE.createInformationModel();
		newInformationModel.setName(name);
		newInformationModel.setUid(generateNewUid());
		return newInformationModel;
	}

	/**
	 * Creates and initializes a new information model
	 * 
	 * @param name
	 * @param parent
	 * @return
	 */
	public static InformationModel createInformationModel(String name,
			InformationModel parent) {
		InformationModel newInformationModel = createInformationModel(name);
		if (parent != null) {
			newInformationModel.setOwningPackage(parent);
		}
		return newInformationModel;
	}

	// Service & Service call related methods

	/**
	 * Creates and initializes a new Activity for the given
	 * StructuredActivityNode and establishes the links between them
	 * 
	 * @param implementation
	 * @return
	 */
	public static Activity createActivity(StructuredActivityNode implementation,
			BOMElementNamingAndLinking elementNaming) {
		Activity newActivity = ActivitiesFactory.eINSTANCE.createActivity();
		newActivity.setImplementation(implementation);
		newActivity.setUid(generateNewUid());
		implementation.setActivity(newActivity); // link backwards
		// The parameter structure is read from activity.getImplementation(), so setImplementation
		// above must come first.
		createParameterSetStructure(newActivity);
		// If the implementation is neither a process nor a task, the activity is left without a
		// name.
		if (BOMGeneralSupportUtil.isProcess(implementation)) {
			newActivity.setName(elementNaming.getNewProcessName());
		} else if (BOMGeneralSupportUtil.isTask(implementation)) {
			newActivity.setName(elementNaming.getNewTaskName());
		}
		return newActivity;
	}

	/**
	 * Creates and initializes a new Activity for the given
	 * StructuredActivityNode, sets its name to the given name, and establishes
	 * the links between them
	 * 
	 * @param implementation
	 * @param name
	 * @return
	 */
	public static Activity createActivity(StructuredActivityNode implementation,
			String name, BOMElementNamingAndLinking elementNaming) {
		Activity newActivity = ActivitiesFactory.eINSTANCE.createActivity();
		newActivity.setName(name);
		// The caller's name is passed to markExisting, unlike the generated-name overload.
		elementNaming.markExisting(name);
		newActivity.setImplementation(implementation);
		implementation.setActivity(newActivity); // link backwards
		// Here the UID is assigned after the parameter structure is built. Nothing in
		// createParameterSetStructure reads the activity's UID.
		createParameterSetStructure(newActivity);
		newActivity.setUid(generateNewUid());
		return newActivity;
	}

	// Action related methods

	/**
	 * Creates, initializes, and returns an StructuredActivityNode (Process)
	 * based on a given Action or StructuredActivityNode
	 * 
	 * @param originalAction
	 * @return
	 */
	public static StructuredActivityNode createProcess(ActivityNode originalAction,
			BOMElementNamingAndLinking elementNaming) {
		StructuredActivityNode subprocess = ActivitiesFactory.eINSTANCE.createStructuredActivityNode();
		subprocess.setAspect(elementNaming.getProcessAspect());
		// The new process is placed in the original's parent; the original node is not moved.
		subprocess.setInStructuredNode(originalAction.getInStructuredNode());
		subprocess.setName(elementNaming.getNewProcessName());
		subprocess.setUid(generateNewUid());
		subprocess.setVisibility(originalAction.getVisibility());
		return subprocess;
	}

	/**
	 * Creates, initializes, and returns an StructuredActivityNode (Process)
	 * based on a given StructuredActivityNode
	 * 
	 * @param parent
	 * @return
	 */
	public static StructuredActivityNode createProcessForParent(
			StructuredActivityNode parent, BOMElementNamingAndLinking elementNaming) {
		StructuredActivityNode subprocess = ActivitiesFactory.eINSTANCE.createStructuredActivityNode();
		subprocess.setAspect(elementNaming.getProcessAspect());
		subprocess.setInStructuredNode(parent);
		subprocess.setName(elementNaming.getNewProcessName());
		subprocess.setUid(generateNewUid());
		return subprocess;
	}

	/**
	 * Creates, initializes, and returns an StructuredActivityNode (Task) in
	 * the given parent StructuredActivityNode
	 * 
	 * @param parent
	 * @param elementNaming
	 * @return
	 */
	public static StructuredActivityNode createTask(StructuredActivityNode parent,
			BOMElementNamingAndLinking elementNaming) {
		StructuredActivityNode task = createTask(elementNaming);
		task.setInStructuredNode(parent);
		return task;
	}

	/**
	 * Creates, initializes, and returns an StructuredActivityNode (Task) with
	 * a new task name
	 * 
	 * @param elementNaming
	 * @return
	 */
	public static StructuredActivityNode createTask(
			BOMElementNamingAndLinking elementNaming) {
		StructuredActivityNode task = ActivitiesFactory.eINSTANCE.createStructuredActivityNode();
		task.setAspect(elementNaming.getTaskAspect());
		task.setName(elementNaming.getNewTaskName());
		task.setUid(generateNewUid());
		return task;
	}

	/**
	 * Creates, initializes, and returns an StructuredActivityNode (Process)
	 * with the given name
	 * 
	 * @param name
	 * @param elementNaming
	 * @return
	 */
	public static StructuredActivityNode createProcess(String name,
			BOMElementNamingAndLinking elementNaming) {
		StructuredActivityNode process = ActivitiesFactory.eINSTANCE.createStructuredActivityNode();
		process.setAspect(elementNaming.getProcessAspect());
		process.setName(name);
		elementNaming.markExisting(name);
		process.setUid(generateNewUid());
		return process;
	}

	/**
	 * Creates, initializes, and returns an StructuredActivityNode (Task) with
	 * the given name
	 * 
	 * @param name
	 * @param elementNaming
	 * @return
	 */
	public static StructuredActivityNode createTask(String name,
			BOMElementNamingAndLinking elementNaming) {
		StructuredActivityNode task = ActivitiesFactory.eINSTANCE.createStructuredActivityNode();
		task.setAspect(elementNaming.getTaskAspect());
		task.setName(name);
		elementNaming.markExisting(name);
		task.setUid(generateNewUid());
		return task;
	}

	/**
	 * Creates, initializes, and returns a StructuredActivityNode (Service).
	 * 
	 * @param name
	 * @param elementNaming
	 * @return
	 */
	public static StructuredActivityNode createService(String name,
			BOMElementNamingAndLinking elementNaming) {
		StructuredActivityNode service = ActivitiesFactory.eINSTANCE.createStructuredActivityNode();
		service.setAspect(elementNaming.getServiceAspect());
		service.setName(name);
		elementNaming.markExisting(name);
		service.setUid(generateNewUid());
		return service;
	}

	/**
	 * Creates and initializes a new CallBehaviorAction for the given Activity's
	 * implementation, including input/output pinsets and their pins, and
	 * establishes the connections between the actions signature pinsets. (The
	 * call behavior action is placed in the parent structured node of the
	 * calling node.)
	 * 
	 * @param targetActivity
	 *            The target activity, which will act as a behavior for the
	 *            call-behavior action
	 * @param originalCallBehavior
	 * @param elementNaming
	 * @return
	 */
	public static CallBehaviorAction createCallBehaviorAction(
			Activity targetActivity, CallBehaviorAction originalCallBehavior,
			BOMElementNamingAndLinking elementNaming) {
		CallBehaviorAction newCallBehavior = createCallBehaviorAction(targetActivity,
				elementNaming);
		newCallBehavior.setAspect(originalCallBehavior.getAspect());
		// Comments move only when both nodes share a parent. So the parent must be set before
		// moveCommentsBetweenActivityNodes is called.
		newCallBehavior.setInStructuredNode(originalCallBehavior.getInStructuredNode());
		newCallBehavior.setIsSynchronous(originalCallBehavior.getIsSynchronous());
		newCallBehavior.setVisibility(originalCallBehavior.getVisibility());
		moveCommentsBetweenActivityNodes(originalCallBehavior, newCallBehavior);
		return newCallBehavior;
	}

	/**
	 * Comments are annoying to move, because there is no direct link between
	 * the comment and the activity node. So instead we have to scan all the
	 * comments and replace our activity node in the annotated element list
	 * 
	 * @param originalActivityNode
	 * @param newActivityNode
	 */
	public static void moveCommentsBetweenActivityNodes(
			ActivityNode originalActivityNode, ActivityNode newActivityNode) {
		StructuredActivityNode parent = originalActivityNode.getInStructuredNode();
		// The original node must have a parent, since equals is called on it. Only comments owned
		// by that parent are scanned. If the two nodes have different parents, nothing changes.
		if (parent.equals(newActivityNode.getInStructuredNode())) {
			for (int i = 0; i < parent.getOwnedComment().size(); i++) {
				Comment currentComment = (Comment) parent.getOwnedComment().get(
						i);
				if (currentComment.getAnnotatedElement().contains(
						originalActivityNode)) {
					// Removing and then adding puts the new node at the end of the annotated list.
					// Other nodes annotated by the same comment stay. Indexing over the owned
					// comments is fine because that list is not modified.
					currentComment.getAnnotatedElement().remove(
							originalActivityNode);
					currentComment.getAnnotatedElement().add(newActivityNode);
				}
			}
		} else {
			return;
		}
	}

	/**
	 * Creates and initializes a new CallBehaviorAction for the given Activity's
	 * implementation, including input/output pinsets and their pins, and
	 * establishes the connections between the actions signature pinsets.
	 * 
	 * @param targetActivity
	 *            The target activity, which will act as a behavior for the
	 *            call-behavior action
	 * @param parent
	 *            The parent node of the call (i.e. the parent structured node
	 *            of the calling node)
	 * @param elementNaming
	 * @return
	 */
	public static CallBehaviorAction createCallBehaviorAction(Activity targetActivity,
			StructuredActivityNode parent, BOMElementNamingAndLinking elementNaming) {
		CallBehaviorAction newCallBehavior = createCallBehaviorAction(targetActivity,
				elementNaming);
		newCallBehavior.setInStructuredNode(parent);
		return newCallBehavior;
	}

	/**
	 * Creates and initializes a new CallBehaviorAction for the given Activity's
	 * implementation, including input/output pinsets and their pins, and
	 * establishes the connections between the actions signature pinsets.
	 * 
	 * @param targetActivity
	 *            The target activity, which will act as a behavior for the
	 *            call-behavior action
	 * @param elementNaming
	 * @return
	 */
	public static CallBehaviorAction createCallBehaviorAction(Activity targetActivity,
			BOMElementNamingAndLinking elementNaming) {
		CallBehaviorAction newCallBehavior = ActionsFactory.eINSTANCE.createCallBehaviorAction();
		newCallBehavior.setBehavior(targetActivity);
		newCallBehavior.setName(targetActivity.getName());
		newCallBehavior.setUid(generateNewUid());
		// copy the pins and pinsets of the target activity's implementation
		StructuredActivityNode implementation = targetActivity.getImplementation();
		// declare maps for input/output pinset connection
		java.util.HashMap inputPinSetMap = new java.util.HashMap();
		java.util.HashMap outputPinSetMap = new java.util.HashMap();
		// for each input pinset
		for (int i = 0; i < implementation.getInputPinSet().size(); i++) {
			// copy the pinset
			InputPinSet originalInputPinSet = (InputPinSet) implementation.getInputPinSet().get(
					i);
			// Pin sets are copied from the target activity's implementation, which must be set.
			// Names of the copies come from elementNaming, not from the originals.
			InputPinSet newInputPinSet = createInputPinSet(originalInputPinSet,
					newCallBehavior, elementNaming);
			// This map from original to copied set is used only to copy the pin set links once all
			// sets exist.
			inputPinSetMap.put(originalInputPinSet, newInputPinSet); // save for
																		// later
																		// pinsets
																		// connection
			// copy its pins
			for (int j = 0; j < originalInputPinSet.getInputObjectPin().size(); j++) {
				InputObjectPin originalInputObjectPin = (InputObjectPin) originalInputPinSet.getInputObjectPin().get(
						j);
				// createInputObjectPin already attaches the pin to the new action through
				// setAction. The add places it in the copied set as well.
				InputObjectPin newInputObjectPin = createInputObjectPin(
						originalInputObjectPin, newCallBehavior, elementNaming);
				newInputPinSet.getInputObjectPin().add(newInputObjectPin);
			}
			// TODO: copy input control pins
		}
		// for each output pinset
		for (int i = 0; i < implementation.getOutputPinSet().size(); i++) {
			// copy the pinset
			OutputPinSet originalOutputPinSet = (OutputPinSet) implementation.getOutputPinSet().get(
					i);
			OutputPinSet newOutputPinSet = createOutputPinSet(originalOutputPinSet,
					newCallBehavior, elementNaming);
			outputPinSetMap.put(originalOutputPinSet, newOutputPinSet); // save
																			// for
																			// later
																			// pinsets
																			// connection
			// copy its pins
			for (int j = 0; j < originalOutputPinSet.getOutputObjectPin().size(); j++) {
				OutputObjectPin originalOutputObjectPin = (OutputObjectPin) originalOutputPinSet.getOutputObjectPin().get(
						j);
				// The output pins follow the same pattern: attached to the action by the call,
				// then added to the copied set.
				OutputObjectPin newOutputObjectPin = createOutputObjectPin(
						originalOutputObjectPin, newCallBehavior, elementNaming);
				newOutputPinSet.getOutputObjectPin().add(newOutputObjectPin);
			}
			// TODO: copy output control pins
		}
		// connect the pinsets copy
		connectInputAndOutputPinSets(inputPinSetMap, outputPinSetMap);
		// add an asynchronous criterion pinset (with no pins)
		OutputPinSet asyncOutputPinSet = createOutputPinSet(newCallBehavior,
				elementNaming);
		// The asynchronous criterion set is created after the links are copied, so it has no pins
		// and no link to any input pin set. Its generated name is replaced by a fixed one.
		asyncOutputPinSet.setName("Asynchronous Criterion");
		return newCallBehavior;
	}

	/**
	 * Connects the input and output pins sets created during call behavior
	 * creation
	 * 
	 * @param inputPinSetMap
	 * @param outputPinSetMap
	 */
	private static void connectInputAndOutputPinSets(HashMap inputPinSetMap,
			HashMap outputPinSetMap) {
		// connect: (using the maps to map from original to copied)
		// input pinsets -> output pinsets
		Iterator iter = inputPinSetMap.keySet().iterator();
		while (iter.hasNext()) {
			// Links between the original pin sets are repeated between their copies through the
			// two maps. Every pin set that an original links to must belong to the same
			// implementation, so that it is a key in the other map.
			InputPinSet originalInputPinSet = (InputPinSet) iter.next();
			InputPinSet newInputPinSet = (InputPinSet) inputPinSetMap.get(originalInputPinSet);
			for (int i = 0; i < originalInputPinSet.getOutputPinSet().size(); i++) {
				newInputPinSet.getOutputPinSet().add(
						outputPinSetMap.get(originalInputPinSet.getOutputPinSet().get(
								i)));
			}
		}
		// output pinsets -> input pinsets
		Iterator iter1 = outputPinSetMap.keySet().iterator();
		while (iter1.hasNext()) {
			OutputPinSet originalOutputPinSet = (OutputPinSet) iter1.next();
			OutputPinSet newOutputPinSet = (OutputPinSet) outputPinSetMap.get(originalOutputPinSet);
			for (int i = 0; i < originalOutputPinSet.getInputPinSet().size(); i++) {
				newOutputPinSet.getInputPinSet().add(
						inputPinSetMap.get(originalOutputPinSet.getInputPinSet().get(
								i)));
			}
		}
	}

	/**
	 * Creates, initializes, and returns an InitialNode in a given
	 * StructuredActivityNode
	 * 
	 * @param subprocess
	 * @return
	 */
	public static InitialNode createInitialNode(StructuredActivityNode subprocess,
			BOMElementNamingAndLinking elementNaming) {
		InitialNode startNode = ActivitiesFactory.eINSTANCE.createInitialNode();
		startNode.setInStructuredNode(subprocess);
		startNode.setName(elementNaming.getNewInitialNodeName());
		startNode.setUid(generateNewUid());
		startNode.setVisibility(subprocess.getVisibility());
		return startNode;
	}

	/**
	 * Creates, initializes, and returns a FlowFinalNode in a given
	 * StructuredActivityNode
	 * 
	 * @param subprocess
	 * @return
	 */
	public static FlowFinalNode createFlowFinalNode(StructuredActivityNode subprocess,
			BOMElementNamingAndLinking elementNaming) {
		FlowFinalNode endNode = ActivitiesFactory.eINSTANCE.createFlowFinalNode();
		endNode.setInStructuredNode(subprocess);
		// Flow final and termination nodes draw from the same terminal-node name sequence.
		endNode.setName(elementNaming.getNewTerminalNodeName());
		endNode.setUid(generateNewUid());
		endNode.setVisibility(subprocess.getVisibility());
		return endNode;
	}

	/**
	 * Creates, initializes, and returns a TerminationNode in a given
	 * StructuredActivityNode
	 * 
	 * @param subprocess
	 * @return
	 */
	public static TerminationNode createTerminationNode(StructuredActivityNode subprocess,
			BOMElementNamingAndLinking elementNaming) {
		TerminationNode endNode = ActivitiesFactory.eINSTANCE.createTerminationNode();
		endNode.setInStructuredNode(subprocess);
		endNode.setName(elementNaming.getNewTerminalNodeName());
		endNode.setUid(generateNewUid());
		endNode.setVisibility(subprocess.getVisibility());
		return endNode;
	}

	/**
	 * Creates and returns a ControlFlow
	 * 
	 * @param subprocess
	 * @return
	 */
	public static ControlFlow createControlFlow(StructuredActivityNode subprocess,
			BOMElementNamingAndLinking elementNaming) {
		return createControlFlow(null, subprocess, elementNaming);
	}

	/**
	 * Copies an existing ControlFlow
	 * 
	 * @param originalEdge
	 * @param subprocess
	 * @return
	 */
	public static ControlFlow createControlFlow(ActivityEdge originalEdge,
			StructuredActivityNode subprocess, BOMElementNamingAndLinking elementNaming) {
		ControlFlow copiedEdge = ActivitiesFactory.eINSTANCE.createControlFlow();
		copiedEdge.setInStructuredNode(subprocess);
		// The name is always new, even when copying. Only the visibility comes from the original,
		// and the source and target are left unset.
		copiedEdge.setName(elementNaming.getNewConnectionName());
		copiedEdge.setUid(generateNewUid());
		if (originalEdge != null) {
			copiedEdge.setVisibility(originalEdge.getVisibility());
		} else {
			copiedEdge.setVisibility(subprocess.getVisibility());
		}
		return copiedEdge;
	}

	/**
	 * Creates and returns an ObjectFlow
	 * 
	 * @param subprocess
	 * @return
	 */
	public static ObjectFlow createObjectFlow(StructuredActivityNode subprocess,
			BOMElementNamingAndLinking elementNaming) {
		return createObjectFlow(null, subprocess, elementNaming);
	}

	/**
	 * Copies an existing ObjectFlow
	 * 
	 * @param originalEdge
	 * @param subprocess
	 * @return
	 */
	public static ObjectFlow createObjectFlow(ActivityEdge originalEdge,
			StructuredActivityNode subprocess, BOMElementNamingAndLinking elementNaming) {
		ObjectFlow copiedEdge = ActivitiesFactory.eINSTANCE.createObjectFlow();
		copiedEdge.setInStructuredNode(subprocess);
		// The name is always new, even when copying. Only the visibility comes from the original,
		// and the source and target are left unset.
		copiedEdge.setName(elementNaming.getNewConnectionName());
		copiedEdge.setUid(generateNewUid());
		if (originalEdge != null) {
			copiedEdge.setVisibility(originalEdge.getVisibility());
		} else {
			copiedEdge.setVisibility(subprocess.getVisibility());
		}
		return copiedEdge;
	}

	/**
	 * Creates and returns a Decision action
	 * 
	 * @param subprocess
	 * @return
	 */
	public static Decision createDecision(StructuredActivityNode subprocess,
			BOMElementNamingAndLinking elementNaming) {
		Decision decision = createDecision(subprocess, null, elementNaming);
		return decision;
	}

	/**
	 * Creates and returns a Decision action
	 * 
	 * @param subprocess
	 * @param suggestion
	 * @return
	 */
	public static Decision createDecision(StructuredActivityNode subprocess,
			String suggestion, BOMElementNamingAndLinking elementNaming) {
		Decision decision = ActionsFactory.eINSTANCE.createDecision();
		decision.setInStructuredNode(subprocess);
		// A new decision starts with multiple paths set to false.
		decision.setMultiplePaths(new Boolean(false));
		if (suggestion != null) {
			decision.setName(elementNaming.getNewDecisionName(suggestion));
		} else {
			decision.setName(elementNaming.getNewDecisionName());
		}
		decision.setUid(generateNewUid());
		decision.setVisibility(subprocess.getVisibility());
		// fill in operational probabilities with output set probabilities
		OperationalProbabilities operationalProbabilities = createOperationalProbabilities(false);
		decision.setOperationalProbabilities(operationalProbabilities);
		return decision;
	}

	/**
	 * Creates and returns a Merge
	 * 
	 * @param subprocess
	 * @return
	 */
	public static Merge createMerge(StructuredActivityNode subprocess,
			BOMElementNamingAndLinking elementNaming) {
		Merge merge = ActionsFactory.eINSTANCE.createMerge();
		merge.setInStructuredNode(subprocess);
		merge.setName(elementNaming.getNewMergeName());
		merge.setUid(generateNewUid());
		merge.setVisibility(subprocess.getVisibility());
		return merge;
	}

	/**
	 * Creates and returns a Fork
	 * 
	 * @param subprocess
	 * @return
	 */
	public static Fork createFork(StructuredActivityNode subprocess,
			BOMElementNamingAndLinking elementNaming) {
		Fork fork = ActionsFactory.eINSTANCE.createFork();
		fork.setInStructuredNode(subprocess);
		fork.setName(elementNaming.getNewForkName());
		fork.setUid(generateNewUid());
		fork.setVisibility(subprocess.getVisibility());
		return fork;
	}

	/**
	 * Creates and returns a Join
	 * 
	 * @param subprocess
	 * @return
	 */
	public static Join createJoin(StructuredActivityNode subprocess,
			BOMElementNamingAndLinking elementNaming) {
		Join join = ActionsFactory.eINSTANCE.createJoin();
		join.setInStructuredNode(subprocess);
		join.setName(elementNaming.getNewJoinName());
		join.setUid(generateNewUid());
		join.setVisibility(subprocess.getVisibility());
		return join;
	}

	/**
	 * Creates and returns a BroadcastSignalAction
	 * 
	 * @param subprocess
	 * @return
	 */
	public static BroadcastSignalAction createBroadcastSignalAction(
			StructuredActivityNode subprocess, BOMElementNamingAndLinking elementNaming) {
		BroadcastSignalAction broadcastSignal = ActionsFactory.eINSTANCE.createBroadcastSignalAction();
		broadcastSignal.setInStructuredNode(subprocess);
		broadcastSignal.setName(elementNaming.getNewBroadcastSignalName());
		broadcastSignal.setUid(generateNewUid());
		broadcastSignal.setVisibility(subprocess.getVisibility());
		return broadcastSignal;
	}

	/**
	 * Creates and returns an AcceptSignalAction
	 * 
	 * @param subprocess
	 * @return
	 */
	public static AcceptSignalAction createAcceptSignalAction(
			StructuredActivityNode subprocess, BOMElementNamingAndLinking elementNaming) {
		AcceptSignalAction acceptSignal = ActionsFactory.eINSTANCE.createAcceptSignalAction();
		acceptSignal.setInStructuredNode(subprocess);
		acceptSignal.setName(elementNaming.getNewAcceptSignalName());
		acceptSignal.setUid(generateNewUid());
		acceptSignal.setVisibility(subprocess.getVisibility());
		return acceptSignal;
	}

	/**
	 * Creates and returns a ObserverAction
	 * 
	 * @param subprocess
	 * @return
	 */
	public static ObserverAction createObserverAction(StructuredActivityNode subprocess,
			BOMElementNamingAndLinking elementNaming) {
		ObserverAction observerAction = ActionsFactory.eINSTANCE.createObserverAction();
		observerAction.setInStructuredNode(subprocess);
		observerAction.setName(elementNaming.getNewObserverActionName());
		observerAction.setUid(generateNewUid());
		observerAction.setVisibility(subprocess.getVisibility());
		return observerAction;
	}

	/**
	 * Creates and returns a TimerAction
	 * 
	 * @param subprocess
	 * @return
	 */
	public static TimerAction createTimerAction(StructuredActivityNode subprocess,
			BOMElementNamingAndLinking elementNaming) {
		TimerAction timerAction = ActionsFactory.eINSTANCE.createTimerAction();
		timerAction.setInStructuredNode(subprocess);
		timerAction.setName(elementNaming.getNewTimerActionName());
		timerAction.setUid(generateNewUid());
		timerAction.setVisibility(subprocess.getVisibility());
		return timerAction;
	}

	/**
	 * Creates and returns a Map action
	 * 
	 * @param function
	 * @param subprocess
	 * @param elementNaming
	 * @return
	 */
	public static Map createMap(String function, StructuredActivityNode subprocess,
			BOMElementNamingAndLinking elementNaming) {
		Map map = ActionsFactory.eINSTANCE.createMap();
		// add comment describing map function
		Comment comment = createComment("Map with function: " + function);
		map.getOwnedComment().add(comment);
		// The function gets its own UID, separate from the map's.
		PrimitiveFunction primitiveFunction = ActionsFactory.eINSTANCE.createPrimitiveFunction();
		primitiveFunction.setBody(function);
		primitiveFunction.setUid(generateNewUid());
		map.setFunction(primitiveFunction);
		map.setInStructuredNode(subprocess);
		map.setName(elementNaming.getNewMapName());
		map.setUid(generateNewUid());
		map.setVisibility(subprocess.getVisibility());
		// The pin sets are created against subprocess, so their generated names and visibility
		// come from subprocess. setAction then moves them to the map.
		InputPinSet inputPinSet = createInputPinSet(subprocess, elementNaming);
		inputPinSet.setAction(map);
		OutputPinSet outputPinSet = createOutputPinSet(subprocess, elementNaming);
		outputPinSet.setAction(map);
		// The input set is linked to the output set in one direction only.
		inputPinSet.getOutputPinSet().add(outputPinSet);
		return map;
	}

	// LOOP NODE

	/**
	 * Creates, initializes, and returns a LoopNode in a given
	 * StructuredActivityNode
	 * 
	 * @param condition
	 *            Loop termination condition
	 * @param subprocess
	 * @param elementNaming
	 * @return
	 */
	public static LoopNode createLoopNode(String condition,
			StructuredActivityNode subprocess, BOMElementNamingAndLinking elementNaming) {
		LoopNode loopNode = ActivitiesFactory.eINSTANCE.createLoopNode();
		loopNode.setInStructuredNode(subprocess);
		String loopNodeName = elementNaming.getNewLoopNodeName();
		// set tested first to false (loop body is executed first)
		loopNode.setIsTestedFirst(new Boolean(false));
		// create opaque expression for loop condition
		OpaqueExpression expression = ArtifactsFactory.eINSTANCE.createOpaqueExpression();
		expression.setBody(condition);
		expression.setDescription(condition);
		// The node name is fetched first because the condition name reuses it.
		expression.setName("Condition for " + loopNodeName);
		loopNode.setLoopCondition(expression);
		loopNode.setName(loopNodeName);
		loopNode.setUid(generateNewUid());
		loopNode.setVisibility(subprocess.getVisibility());
		// fill in operational probabilities with one loop probability
		OperationalProbabilities operationalProbabilities = createOperationalProbabilities(true);
		loopNode.setOperationalProbabilities(operationalProbabilities);
		return loopNode;
	}

	/**
	 * Creates, initializes, and returns a LoopNode in a given
	 * StructuredActivityNode
	 * 
	 * @param expression
	 * @param subprocess
	 * @param elementNaming
	 * @return
	 */
	public static LoopNode createLoopNode(StructuredOpaqueExpression expression,
			StructuredActivityNode subprocess, BOMElementNamingAndLinking elementNaming) {
		LoopNode loopNode = ActivitiesFactory.eINSTANCE.createLoopNode();
		loopNode.setInStructuredNode(subprocess);
		String loopNodeName = elementNaming.getNewLoopNodeName();
		// set tested first to true (condition is tested first)
		loopNode.setIsTestedFirst(new Boolean(true));
		// set opaque expression for loop condition
		loopNode.setLoopCondition(expression);
		loopNode.setName(loopNodeName);
		loopNode.setUid(generateNewUid());
		loopNode.setVisibility(subprocess.getVisibility());
		// fill in operational probabilities with one loop probability
		OperationalProbabilities operationalProbabilities = createOperationalProbabilities(true);
		loopNode.setOperationalProbabilities(operationalProbabilities);
		return loopNode;
	}

	/**
	 * Creates, initializes, and returns a LoopNode in a given
	 * StructuredActivityNode
	 * 
	 * @param expression
	 * @param prefix
	 * @param subprocess
	 * @param elementNaming
	 * @return
	 */
	public static LoopNode createLoopNode(StructuredOpaqueExpression expression,
			String prefix, StructuredActivityNode subprocess,
			BOMElementNamingAndLinking elementNaming) {
		LoopNode loopNode = ActivitiesFactory.eINSTANCE.createLoopNode();
		loopNode.setInStructuredNode(subprocess);
		// The prefix is passed to elementNaming to form the loop node name.
		String loopNodeName = elementNaming.getNewLoopNodeName(prefix);
		// set tested first to true (condition is tested first)
		loopNode.setIsTestedFirst(new Boolean(true));
		// set opaque expression for loop condition
		loopNode.setLoopCondition(expression);
		loopNode.setName(loopNodeName);
		loopNode.setUid(generateNewUid());
		loopNode.setVisibility(subprocess.getVisibility());
		// fill in operational probabilities with one loop probability
		OperationalProbabilities operationalProbabilities = createOperationalProbabilities(true);
		loopNode.setOperationalProbabilities(operationalProbabilities);
		return loopNode;
	}

	// //////////////////////////////////////////////////////////////////////
	// Types & Object Nodes
	// //////////////////////////////////////////////////////////////////////

	/**
	 * Finds an Integer PrimitiveType among the members of the selected
	 * information model
	 * 
	 * @param elementNaming
	 * @return
	 */
	public static PrimitiveType findOrCreateIntegerType(
			BOMElementNamingAndLinking elementNaming) {
		PrimitiveType type = elementNaming.getPrimitiveType(TYPE_INTEGER);
		// On a miss, a new type is created on every call. This method neither registers it with
		// elementNaming nor places it in a package.
		if (type == null) {
			type = createIntegerType();
		}
		return type;
	}

	/**
	 * Creates and initializes a new Integer PrimitiveType
	 * 
	 * @return
	 */
	public static PrimitiveType createIntegerType() {
		// The new type is not owned by any package here.
		PrimitiveType newtype = ArtifactsFactory.eINSTANCE.createPrimitiveType();
		newtype.setIsAbstract(new Boolean(false));
		newtype.setName(TYPE_INTEGER);
		newtype.setUid(generateNewUid());
		return newtype;
	}

	/**
	 * Creates and initializes a new LiteralString value specification
	 * 
	 * @param value
	 * @return
	 */
	public static ValueSpecification createStringValue(String value) {
		LiteralString newValue = ArtifactsFactory.eINSTANCE.createLiteralString();
		newValue.setValue(value);
		newValue.setUid(generateNewUid());
		return newValue;
	}

	/**
	 * Creates and initializes a new LiteralBoolean value specification
	 * 
	 * @param value
	 * @return
	 */
	public static ValueSpecification createBooleanValue(boolean value) {
		LiteralBoolean newValue = ArtifactsFactory.eINSTANCE.createLiteralBoolean();
		newValue.setValue(new Boolean(value));
		newValue.setUid(generateNewUid());
		return newValue;
	}

	/**
	 * Creates and initializes a new LiteralReal value specification
	 * 
	 * @param value
	 * @return
	 */
	public static ValueSpecification createRealValue(double value) {
		LiteralReal newValue = ArtifactsFactory.eINSTANCE.createLiteralReal();
		newValue.setValue(new Double(value));
		newValue.setUid(generateNewUid());
		return newValue;
	}

	/**
	 * Creates and initializes a new LiteralInteger value specification
	 * 
	 * @param value
	 * @return
	 */
	public static ValueSpecification createIntegerValue(int value) {
		LiteralInteger newValue = ArtifactsFactory.eINSTANCE.createLiteralInteger();
		newValue.setValue(new Integer(value));
		newValue.setUid(generateNewUid());
		return newValue;
	}

	/**
	 * Creates and initializes a new LiteralUnlimitedNatural value specification
	 * in meaning the infinite value
	 * 
	 * @return
	 */
	public static ValueSpecification createInfiniteIntegerValue() {
		LiteralUnlimitedNatural newValue = ArtifactsFactory.eINSTANCE.createLiteralUnlimitedNatural();
		// The unlimited value is stored as a string, not as a number.
		newValue.setValue("n");
		newValue.setUid(generateNewUid());
		return newValue;
	}

	/**
	 * Creates and returns a new Signal
	 * 
	 * @param owningPackage
	 * @return
	 */
	public static Signal createSignal(
			com.ibm.btools.bom.model.artifacts.Package owningPackage) {
		Signal signal = ArtifactsFactory.eINSTANCE.createSignal();
		signal.setOwningPackage(owningPackage);
		// Every signal created here gets the same name.
		signal.setName("SignalName2");// TODO -- what naming service to use?
		signal.setUid(generateNewUid());
		return signal;
	}

	/**
	 * Creates and returns a new Selector Variable of integer type with upper
	 * bound 1 and lower bound 0
	 * 
	 * @param subprocess
	 * @param elementNaming
	 * @return
	 */
	public static Variable createSelectorVariable(StructuredActivityNode subprocess,
			BOMElementNamingAndLinking elementNaming) {
		// The lower and upper bounds are new literals on each call, so variables never share bound
		// objects.
		Variable variable = ActivitiesFactory.eINSTANCE.createVariable();
		variable.setIsOrdered(new Boolean(false));
		variable.setIsReadOnly(new Boolean(false));
		variable.setIsUnique(new Boolean(false));
		variable.setName(elementNaming.getNewSelectorVariableName());
		variable.setScope(subprocess);
		variable.setLowerBound(createIntegerValue(0));
		variable.setUpperBound(createIntegerValue(1));
		variable.setType(findOrCreateIntegerType(elementNaming));
		variable.setUid(generateNewUid());
		// The variable is registered last, once its name, scope, bounds and type are set.
		elementNaming.addRepositoryForSubprocess(variable, subprocess);
		return variable;
	}

	/**
	 * Creates and returns a new Object Variable of given type with upper bound
	 * 1 and lower bound 0
	 * 
	 * @param type
	 * @param subprocess
	 * @param elementNaming
	 * @return
	 */
	public static Variable createObjectVariable(Type type,
			StructuredActivityNode subprocess, BOMElementNamingAndLinking elementNaming) {
		Variable variable = ActivitiesFactory.eINSTANCE.createVariable();
		variable.setIsOrdered(new Boolean(false));
		variable.setIsReadOnly(new Boolean(false));
		variable.setIsUnique(new Boolean(false));
		variable.setName(elementNaming.getNewObjectVariableName());
		variable.setScope(subprocess);
		variable.setLowerBound(createIntegerValue(0));
		variable.setUpperBound(createIntegerValue(1));
		variable.setType(type);
		variable.setUid(generateNewUid());
		// The variable is registered last, once its name, scope, bounds and type are set.
		elementNaming.addRepositoryForSubprocess(variable, subprocess);
		return variable;
	}

	// //////////////////////////////////////////////////////////////////////
	// Executable Nodes
	// //////////////////////////////////////////////////////////////////////

	// Operational Probabilities related methods

	/**
	 * Creates an operational probabilities element, holding either a loop
	 * probability or output set probabilities, and returns it
	 * 
	 * @param loop
	 * @return
	 */
	public static OperationalProbabilities createOperationalProbabilities(boolean loop) {
		OperationalProbabilities operationalProbabilities = ActionsFactory.eINSTANCE.createOperationalProbabilities();
		operationalProbabilities.setUid(generateNewUid());
		// The holder carries exactly one of the two, chosen by loop.
		if (loop) {
			LoopProbability loopProbability = createLoopProbability();
			operationalProbabilities.setLoopProbability(loopProbability);
		} else {
			OutputSetProbabilities outputSetProbabilities = createOutputSetProbabilities();
			operationalProbabilities.setOutputSetProbabilities(outputSetProbabilities);
		}
		return operationalProbabilities;
	}

	/**
	 * Creates an output set probabilities element and returns it
	 * 
	 * @return
	 */
	public static OutputSetProbabilities createOutputSetProbabilities() {
		OutputSetProbabilities outputSetProbabilities = ActionsFactory.eINSTANCE.createOutputSetProbabilities();
		outputSetProbabilities.setUid(generateNewUid());
		return outputSetProbabilities;
	}

	/**
	 * Creates a loop probability element and returns it
	 * 
	 * @return
	 */
	public static LoopProbability createLoopProbability() {
		LoopProbability loopProbability = ActionsFactory.eINSTANCE.createLoopProbability();
		// 50.0 is also the default that createDecisionOutputSet gives to early output sets.
		ValueSpecification probability = createRealValue(50.0);
		loopProbability.setValue(probability);
		loopProbability.setUid(generateNewUid());
		return loopProbability;
	}

	// //////////////////////////////////////////////////////////////////////
	// ACTION INTERNALS
	// //////////////////////////////////////////////////////////////////////

	// METHODS RELATED TO THE REPLACEMENT OF A NEW ACTIVITY IMPLEMENTATION FOR
	// AN EXISTING ACTIVITY

	/**
	 * This method replaces an activity's implementation with a new
	 * implementation and removes all the old parameter structure and creates a
	 * new one related to the new implementation
	 * 
	 * @param activity
	 * @param implementation
	 */
	public static void resetActivityImplementation(Activity activity,
			StructuredActivityNode implementation) {
		activity.setImplementation(implementation);
		// The implementation is replaced first, the old parameters and sets are destroyed, and
		// then a new structure is built from the new implementation's pin sets.
		removeParameterStructure(activity);
		createParameterSetStructure(activity);
	}

	/**
	 * Based on the pins of the StructuredActivityNode, create some Parameters
	 * and put them in the ActivityParamSet
	 * 
	 * @param san
	 * @param target
	 */
	public static void createMatchingInputParams(StructuredActivityNode san,
			Activity target) {
		// combine the input control and object pins
		List pins = new ArrayList(san.getInputControlPin());
		// Control pins come first and object pins second. This order becomes the order of the
		// parameters on target.
		pins.addAll(san.getInputObjectPin());

		java.util.Map paramsMap = new HashMap();

		// For each pin, create the parameter
		Parameter param = null;
		Pin pin = null;
		for (Iterator it = pins.iterator(); it.hasNext();) {
			pin = (Pin) it.next();
			param = ArtifactsFactory.eINSTANCE.createParameter();
			param.setName(pin.getName());
			param.setDirection(ParameterDirectionKind.IN_LITERAL);

			// Control pins give parameters with only a name and a direction. Object pins also pass
			// on their type, ordering and uniqueness, and their bounds are copied with
			// EcoreUtil.copy, so the pin keeps its own bound objects.
			if (pin instanceof ObjectPin) {
				ObjectPin objPin = (ObjectPin) pin;
				param.setType(objPin.getType());
				param.setIsOrdered(objPin.getIsOrdered());
				param.setIsUnique(objPin.getIsUnique());
				if (objPin.getLowerBound() != null) {
					param
							.setLowerBound((ValueSpecification) EcoreUtil
									.copy(objPin.getLowerBound()));
				}
				if (objPin.getUpperBound() != null) {
					param
							.setUpperBound((ValueSpecification) EcoreUtil
									.copy(objPin.getUpperBound()));
				}
			}

			target.getParameter().add(param);
			// The map lets each pin set below reuse the very parameter created for its pin,
			// instead of making a second one.
			paramsMap.put(pin, param);
		}

		List pinSets = san.getInputPinSet();
		InputPinSet pinSet = null;
		ParameterSet paramSet = null;
		for (Iterator it = pinSets.iterator(); it.hasNext();) {
			pinSet = (InputPinSet) it.next();
			paramSet = ServicesFactory.eINSTANCE.createInputParameterSet();
			paramSet.setName(pinSet.getName());

			for (Iterator it2 = pinSet.getInputControlPin().iterator(); it2
					.hasNext();) {
				pin = (Pin) it2.next();
				param = (Parameter) paramsMap.get(pin);
				paramSet.getParameter().add(param);
			}
			for (Iterator it2 = pinSet.getInputObjectPin().iterator(); it2
					.hasNext();) {
				pin = (Pin) it2.next();
				param = (Parameter) paramsMap.get(pin);
				paramSet.getParameter().add(param);
			}
			target.getInputParameterSet().add(paramSet);
		}
	}

	/**
	 * 
	 * Based on the pins of the StructuredActivityNode, create some Parameters
	 * and put them in the ActivityParamSet
	 * 
	 * 
	 * 
	 * @param san
	 * 
	 * @param target
	 */

	public static void createMatchingOutputParams(StructuredActivityNode san,
			Activity target) {
		// combine the (output) control and object pins
		List pins = new ArrayList(san.getOutputControlPin());
		pins.addAll(san.getOutputObjectPin());

		java.util.Map paramsMap = new HashMap();

		// For each pin, create the parameter
		Pin pin = null;
		Parameter param = null;
		for (Iterator it = pins.iterator(); it.hasNext();) {
			pin = (Pin) it.next();
			param = ArtifactsFactory.eINSTANCE.createParameter();
			param.setName(pin.getName());
			param.setDirection(ParameterDirectionKind.OUT_LITERAL);

			if (pin instanceof ObjectPin) {
				ObjectPin objPin = (ObjectPin) pin;
				param.setType(objPin.getType());
				param.setIsOrdered(objPin.getIsOrdered());
				param.setIsUnique(objPin.getIsUnique());
				if (objPin.getLowerBound() != null) {
					param
							.setLowerBound((ValueSpecification) EcoreUtil
									.copy(objPin.getLowerBound()));
				}
				if (objPin.getUpperBound() != null) {
					param
							.setUpperBound((ValueSpecification) EcoreUtil
									.copy(objPin.getUpperBound()));
				}
			}
			// Unlike the input case, the parameter is not added to target here. It reaches target
			// only through the output pin sets below, so a pin that belongs to no output pin set
			// gives no parameter on target.
			paramsMap.put(pin, param);
		}

		List pinSets = san.getOutputPinSet();
		OutputPinSet pinSet = null;
		OutputParameterSet paramSet = null;
		for (Iterator it = pinSets.iterator(); it.hasNext();) {
			pinSet = (OutputPinSet) it.next();
			paramSet = ServicesFactory.eINSTANCE.createOutputParameterSet();
			paramSet.setName(pinSet.getName());
			paramSet.setIsException(pinSet.getIsException());
			// associate with related Input ParameterSet

			List relatedInputParamSets = getCorrelatedInputParamSets(san,
					pinSet, target);

			// Correlation reads target's input parameter sets by index. So
			// createMatchingInputParams must already have run for the same san and target before
			// this method.
			if (!relatedInputParamSets.isEmpty()) {
				paramSet.getInputParameterSet().addAll(relatedInputParamSets);
			}

			// Within each output set, object pins are taken before control pins. This is the
			// reverse of the input side, and it sets the order of parameters in the set and on
			// target.
			for (Iterator it2 = pinSet.getOutputObjectPin().iterator(); it2
					.hasNext();) {
				pin = (Pin) it2.next();
				param = (Parameter) paramsMap.get(pin);
				paramSet.getParameter().add(param);
				target.getParameter().add(param);
			}
			for (Iterator it2 = pinSet.getOutputControlPin().iterator(); it2
					.hasNext();) {
				pin = (Pin) it2.next();
				param = (Parameter) paramsMap.get(pin);
				paramSet.getParameter().add(param);
				target.getParameter().add(param);
			}

			target.getOutputParameterSet().add(paramSet);
		}

	}

	/**
	 * Return the list of Input ParameterSets that are 'correlated' with this
	 * Output ParameterSet
	 * 
	 * Note that there can be more than one 'correlated' InputParamSet in the
	 * list.
	 * 
	 * @param san
	 * @param outputPinSet
	 * @param activity
	 * @return
	 */
	public static List getCorrelatedInputParamSets(StructuredActivityNode san,
			OutputPinSet outputPinSet, Activity activity) {

		List inputParamSetList = new ArrayList(3);

		List inputSets = outputPinSet.getInputPinSet();
		InputPinSet inputPinSet = null;
		InputParameterSet inputParamSet = null;
		for (Iterator it = inputSets.iterator(); it.hasNext();) {
			inputPinSet = (InputPinSet) it.next();
			// get the parameterset based on the index in the ActivityNode
			int index = san.getInputPinSet().indexOf(inputPinSet);
			// This relies on the activity's input parameter sets being in the same order as san's
			// input pin sets, as createMatchingInputParams builds them. The n-th pin set maps to
			// the n-th parameter set. A pin set that san does not own is reported on standard
			// output and skipped.
			if (index == -1) {
				System.out
						.println("index = -1, inputPinSet is not in the SAN");
				continue;
			}
			inputParamSet = (InputParameterSet) activity.getInputParameterSet()
					.get(index);
			// A null entry at that index is reported and skipped. The returned list may be empty
			// but is never null.
			if (inputParamSet != null) {
				inputParamSetList.add(inputParamSet);
			} else {
				String name = inputPinSet.getName() == null ? inputPinSet
						.toString() : inputPinSet.getName();
				System.out.println("related inputParamSet " + name
						+ "not found");
			}
		}
		return inputParamSetList;
	}

	/**
	 * This method creates the activity's related parameter set structure, based
	 * on the implementation activity node its pins and pinsets. The
	 * input/output pinsets are matched to the corresponding input/output
	 * parameter sets. Similarly, each pin is matched to a corresponding parameter 
	 * in the right parameter set.
	 * 
	 * @param activity
	 */
	public static void createParameterSetStructure(Activity activity) {
		// The activity must already have its implementation set. Every pin in every pin set yields
		// one new parameter, and that parameter is placed both in its parameter set and directly
		// on the activity.
		StructuredActivityNode implementation = activity.getImplementation();
		// declare maps for input/output pinset connection
		java.util.HashMap inputParameterSetMap = new java.util.HashMap();
		java.util.HashMap outputParameterSetMap = new java.util.HashMap();
		// for each input pinset
		for (int i = 0; i < implementation.getInputPinSet().size(); i++) {
			// copy the pinset
			InputPinSet originalInputPinSet = (InputPinSet) implementation.getInputPinSet().get(
					i);
			InputParameterSet newInputParameterSet = createInputParameterSet(
					originalInputPinSet, activity);
			// Links are copied only after all sets exist, because an input pin set may point to an
			// output pin set that has not been converted yet.
			inputParameterSetMap.put(originalInputPinSet, newInputParameterSet); // save
																					// for
																					// later
																					// pinsets
																					// connection
			// copy its pins into the input parameter set and as direct input parameters 
			for (int j = 0; j < originalInputPinSet.getInputControlPin().size(); j++) {
				// Within each set, control pins are converted before object pins, which fixes the
				// parameter order.
				InputControlPin originalInputControlPin = (InputControlPin) originalInputPinSet.getInputControlPin().get(
						j);
				Parameter newInputParameter = createParameter(originalInputControlPin);
				newInputParameterSet.getParameter().add(newInputParameter);
				activity.getParameter().add(newInputParameter);
			}
			for (int j = 0; j < originalInputPinSet.getInputObjectPin().size(); j++) {
				InputObjectPin originalInputObjectPin = (InputObjectPin) originalInputPinSet.getInputObjectPin().get(
						j);
				Parameter newInputParameter = createParameter(originalInputObjectPin);
				newInputParameterSet.getParameter().add(newInputParameter);
				activity.getParameter().add(newInputParameter);
			}
		}
		for (int i = 0; i < implementation.getOutputPinSet().size(); i++) {
			// copy the pinset
			OutputPinSet originalOutputPinSet = (OutputPinSet) implementation.getOutputPinSet().get(
					i);
			OutputParameterSet newOutputParameterSet = createOutputParameterSet(
					originalOutputPinSet, activity);
			outputParameterSetMap.put(originalOutputPinSet,
					newOutputParameterSet); // save for later pinsets connection
			// copy its pins into the output parameter set and as direct output parameters
			for (int j = 0; j < originalOutputPinSet.getOutputControlPin().size(); j++) {
				OutputControlPin originalOutputControlPin = (OutputControlPin) originalOutputPinSet.getOutputControlPin().get(
						j);
				Parameter newOutputParameter = createParameter(originalOutputControlPin);
				newOutputParameterSet.getParameter().add(newOutputParameter);
				activity.getParameter().add(newOutputParameter);
			}
			for (int j = 0; j < originalOutputPinSet.getOutputObjectPin().size(); j++) {
				OutputObjectPin originalOutputObjectPin = (OutputObjectPin) originalOutputPinSet.getOutputObjectPin().get(
						j);
				Parameter newOutputParameter = createParameter(originalOutputObjectPin);
				newOutputParameterSet.getParameter().add(newOutputParameter);
				activity.getParameter().add(newOutputParameter);
			}
		}
		// connect the pinsets copy
		connectInputAndOutputParameterSets(inputParameterSetMap,
				outputParameterSetMap);
	}

	/**
	 * Connects the input and output parameter sets created during parameter
	 * structure creation
	 * 
	 * @param inputParameterSetMap
	 * @param outputParameterSetMap
	 */
	private static void connectInputAndOutputParameterSets(
			HashMap inputParameterSetMap, HashMap outputParameterSetMap) {
		// connect: (using the maps to map from original to copied)
		// input pinsets -> output pinsets
		Iterator iter = inputParameterSetMap.keySet().iterator();
		while (iter.hasNext()) {
			InputPinSet originalInputPinSet = (InputPinSet) iter.next();
			// Each link between original pin sets is repeated between their parameter sets, in
			// both directions. Every linked pin set must belong to the same implementation, so
			// that it is a key in the other map. HashMap iteration order is unspecified, but each
			// set's own link list keeps the order of the original.
			InputParameterSet newInputParameterSet = (InputParameterSet) inputParameterSetMap.get(originalInputPinSet);
			for (int i = 0; i < originalInputPinSet.getOutputPinSet().size(); i++) {
				newInputParameterSet.getOutputParameterSet().add(
						outputParameterSetMap.get(originalInputPinSet.getOutputPinSet().get(
								i)));
			}
		}
		// output pinsets -> input pinsets
		Iterator iter1 = outputParameterSetMap.keySet().iterator();
		while (iter1.hasNext()) {
			OutputPinSet originalOutputPinSet = (OutputPinSet) iter1.next();
			OutputParameterSet newOutputParameterSet = (OutputParameterSet) outputParameterSetMap.get(originalOutputPinSet);
			for (int i = 0; i < originalOutputPinSet.getInputPinSet().size(); i++) {
				newOutputParameterSet.getInputParameterSet().add(
						inputParameterSetMap.get(originalOutputPinSet.getInputPinSet().get(
								i)));
			}
		}
	}

	/**
	 * Creates and returns a Parameter based on the input/output control/object
	 * pin. Correctly sets the parameter direction Pin direction is to the
	 * activity node related to the pin.
	 * 
	 * @param originalPin
	 * @return
	 */
	public static Parameter createParameter(Pin originalPin) {
		Parameter createdParameter = ArtifactsFactory.eINSTANCE.createParameter();
		// A null pin gives a parameter with no name, no direction and no UID.
		if (originalPin != null) {
			if ((originalPin instanceof InputControlPin)
					|| (originalPin instanceof InputObjectPin)) {
				// The direction is chosen by the enum's integer value: 0 for input pins, 1 for
				// output pins. Control pins get only a direction, a name, a UID and a visibility.
				createdParameter.setDirection(ParameterDirectionKind.get(0));
				if (originalPin instanceof InputObjectPin) {
					InputObjectPin originalInputObjectPin = (InputObjectPin) originalPin;
					if (originalInputObjectPin.getLowerBound() != null) {
						// Bounds are cloned so that the pin keeps its own values. The type is
						// shared, not copied.
						createdParameter.setLowerBound(BOMProcessCloningUtil.cloneValueSpecification(originalInputObjectPin.getLowerBound()));
					}
					if (originalInputObjectPin.getUpperBound() != null) {
						createdParameter.setUpperBound(BOMProcessCloningUtil.cloneValueSpecification(originalInputObjectPin.getUpperBound()));
					}
					if (originalInputObjectPin.getType() != null) {
						createdParameter.setType(originalInputObjectPin.getType());
					}
					createdParameter.setIsUnique(originalInputObjectPin.getIsUnique());
				}
			} else if ((originalPin instanceof OutputControlPin)
					|| (originalPin instanceof OutputObjectPin)) {
				createdParameter.setDirection(ParameterDirectionKind.get(1));
				if (originalPin instanceof OutputObjectPin) {
					OutputObjectPin originalOutputObjectPin = (OutputObjectPin) originalPin;
					if (originalOutputObjectPin.getLowerBound() != null) {
						createdParameter.setLowerBound(BOMProcessCloningUtil.cloneValueSpecification(originalOutputObjectPin.getLowerBound()));
					}
					if (originalOutputObjectPin.getUpperBound() != null) {
						createdParameter.setUpperBound(BOMProcessCloningUtil.cloneValueSpecification(originalOutputObjectPin.getUpperBound()));
					}
					if (originalOutputObjectPin.getType() != null) {
						createdParameter.setType(originalOutputObjectPin.getType());
					}
					createdParameter.setIsUnique(originalOutputObjectPin.getIsUnique());
				}
			}
			createdParameter.setName(originalPin.getName());
			createdParameter.setUid(generateNewUid());
			createdParameter.setVisibility(originalPin.getVisibility());
		}
		return createdParameter;
	}

	/**
	 * Creates and returns an InputParameterSet for the given activity and a
	 * dummy input pinset.
	 * 
	 * @param originalPinset
	 * @param activity
	 * @return
	 */
	public static InputParameterSet createInputParameterSet(
			InputPinSet originalPinset, Activity activity) {
		InputParameterSet createdParameterSet = ServicesFactory.eINSTANCE.createInputParameterSet();
		createdParameterSet.setBehavior(activity);
		createdParameterSet.setUid(generateNewUid());
		// created dummy copy (since this pinset is not connected to any
		// parameter)
		createdParameterSet.setVisibility(originalPinset.getVisibility());
		// Only the name and the visibility come from the pin set. Parameters and links are added
		// by the caller.
		createdParameterSet.setName(originalPinset.getName());
		return createdParameterSet;
	}

	/**
	 * Creates and returns an OutputParameterSet for the given activity and a
	 * dummy output pinset copy.
	 * 
	 * @param originalPinset
	 * @param activity
	 * @return
	 */
	public static OutputParameterSet createOutputParameterSet(
			OutputPinSet originalPinset, Activity activity) {
		OutputParameterSet createdParameterSet = ServicesFactory.eINSTANCE.createOutputParameterSet();
		createdParameterSet.setBehavior(activity);
		createdParameterSet.setUid(generateNewUid());
		// created dummy copy (since this pinset is not connected to any
		// parameter)
		createdParameterSet.setVisibility(originalPinset.getVisibility());
		createdParameterSet.setName(originalPinset.getName());
		// isException is set only when it is true; otherwise the factory default remains.
		// getIsException must not return null here, since it is unboxed.
		if (originalPinset.getIsException()) {
			createdParameterSet.setIsException(new Boolean(true));
		}
		return createdParameterSet;
	}

	// //////////////////////////////////////////////////////////////////////
	// PIN RELATED METHODS
	// //////////////////////////////////////////////////////////////////////

	// PinSet related methods

	/**
	 * Creates and returns an input pinset for the given action/structured
	 * activity node.
	 * 
	 * @param action
	 * @param elementNaming
	 * @return
	 */
	public static InputPinSet createInputPinSet(Action action,
			BOMElementNamingAndLinking elementNaming) {
		// The cast selects the copy overload with no original. A bare null would be ambiguous with
		// the String overload and would not compile.
		return createInputPinSet((InputPinSet)null, action, elementNaming);
	}
	
	/**
	 * Creates and returns an input pinset for the given action/structured
	 * activity node.
	 * 
	 * @param name
	 * @param action
	 * @param elementNaming
	 * @return
	 */
	public static InputPinSet createInputPinSet(String name, Action action,
			BOMElementNamingAndLinking elementNaming) {
		InputPinSet createdPinset = ActivitiesFactory.eINSTANCE.createInputPinSet();
		createdPinset.setName(name);
		elementNaming.markExisting(name);
		createdPinset.setAction(action);
		createdPinset.setUid(generateNewUid());
		createdPinset.setVisibility(action.getVisibility());
		return createdPinset;
	}

	/**
	 * Copies an existing input PinSet to the given action skeleton
	 * 
	 * @param originalPinset
	 * @param action
	 * @param elementNaming
	 * @return
	 */
	public static InputPinSet createInputPinSet(InputPinSet originalPinset,
			Action action, BOMElementNamingAndLinking elementNaming) {
		InputPinSet copiedPinset = ActivitiesFactory.eINSTANCE.createInputPinSet();
		copiedPinset.setName(elementNaming.getNewPinsetName(action, "IN"));
		copiedPinset.setAction(action);
		copiedPinset.setUid(generateNewUid());
		if (originalPinset != null) {
			copiedPinset.setVisibility(originalPinset.getVisibility());
		} else {
			copiedPinset.setVisibility(action.getVisibility());
		}
		return copiedPinset;
	}

	/**
	 * Creates and returns a non-exception output pinset for the given
	 * action/structured activity node.
	 * 
	 * @param action
	 * @param elementNaming
	 * @return
	 */
	public static OutputPinSet createOutputPinSet(Action action,
			BOMElementNamingAndLinking elementNaming) {
		// The cast selects the copy overload with no original, for the same reason as in
		// createInputPinSet.
		return createOutputPinSet((OutputPinSet) null, action, elementNaming);
	}

	/**
	 * Copies an existing output PinSet to the given action skeleton
	 * 
	 * @param originalPinset
	 * @param action
	 * @param elementNaming
	 * @return
	 */
	public static OutputPinSet createOutputPinSet(OutputPinSet originalPinset,
			Action action, BOMElementNamingAndLinking elementNaming) {
		OutputPinSet copiedPinset = ActivitiesFactory.eINSTANCE.createOutputPinSet();
		copiedPinset.setName(elementNaming.getNewPinsetName(action, "OUT"));
		copiedPinset.setAction(action);
		copiedPinset.setUid(generateNewUid());
		if (originalPinset != null) {
			// Exception and stream flags are copied only from an original. Otherwise they are set
			// to false.
			copiedPinset.setIsException(originalPinset.getIsException());
			copiedPinset.setIsStream(originalPinset.getIsStream());
			copiedPinset.setVisibility(originalPinset.getVisibility());
		} else {
			copiedPinset.setIsException(new Boolean(false));
			copiedPinset.setIsStream(new Boolean(false));
			copiedPinset.setVisibility(action.getVisibility());
		}
		// The audit log is always false, whether or not there is an original.
		copiedPinset.setAuditLog(new Boolean(false));
		return copiedPinset;
	}

	/**
	 * Creates and returns an output pinset for the given
	 * action/structured activity node.
	 * 
	 * @param name
	 * @param action
	 * @param elementNaming
	 * @return
	 */
	public static OutputPinSet createOutputPinSet(String name, Action action,
			BOMElementNamingAndLinking elementNaming) {
		OutputPinSet createdPinset = ActivitiesFactory.eINSTANCE.createOutputPinSet();
		createdPinset.setName(name);
		elementNaming.markExisting(name);
		createdPinset.setAction(action);
		createdPinset.setUid(generateNewUid());
		createdPinset.setIsException(new Boolean(false));
		createdPinset.setIsStream(new Boolean(false));
		createdPinset.setVisibility(action.getVisibility());
		createdPinset.setAuditLog(new Boolean(false));
		return createdPinset;
	}

	/**
	 * Creates and returns a decision output pinset and fills it with an
	 * expression using the given structured opaque expression and decision.
	 * 
	 * @param expression
	 * @param decision
	 * @return
	 */
	public static DecisionOutputSet createDecisionOutputSet(
			StructuredOpaqueExpression expression, Decision decision,
			BOMElementNamingAndLinking elementNaming) {
		DecisionOutputSet createdPinset = createDecisionOutputSet(decision,
				elementNaming);
		// The given expression becomes the condition as it is, without cloning.
		createdPinset.setCondition(expression);
		return createdPinset;
	}

	/**
	 * Creates and returns a decision output pinset and fills it with an
	 * expression using the given condition and decision.
	 * 
	 * @param condition
	 * @param decision
	 * @return
	 */
	public static DecisionOutputSet createDecisionOutputSet(String condition,
			Decision decision, BOMElementNamingAndLinking elementNaming) {
		return createDecisionOutputSet(null, condition, decision, elementNaming);
	}

	/**
	 * Copies an existing decision output pinset and fills it with an expression
	 * using the given condition and decision
	 * 
	 * @param originalPinset
	 * @param condition
	 * @param decision
	 * @return
	 */
	public static DecisionOutputSet createDecisionOutputSet(
			OutputPinSet originalPinset, String condition, Decision decision,
			BOMElementNamingAndLinking elementNaming) {
		DecisionOutputSet copiedPinset = createDecisionOutputSet(decision,
				elementNaming);
		// Each call makes a new opaque expression named Condition, with the condition text as both
		// its body and its description.
		OpaqueExpression expression = ArtifactsFactory.eINSTANCE.createOpaqueExpression();
		expression.setBody(condition);
		expression.setDescription(condition);
		expression.setName("Condition");
		copiedPinset.setCondition(expression);
		// With no original pin set, the visibility comes from the decision.
		if (originalPinset != null) {
			copiedPinset.setVisibility(originalPinset.getVisibility());
			// Only a DecisionOutputSet whose probability is a LiteralReal overrides the 50.0 or
			// 0.0 default. The number is put into a new LiteralReal, so the original's value
			// object stays where it is.
			if (originalPinset instanceof DecisionOutputSet) {
				DecisionOutputSet outputSet = (DecisionOutputSet) originalPinset;
				OutputSetProbability probability = outputSet.getOutputSetProbability();
				if (probability != null) {
					ValueSpecification valueSpecification = probability.getValue();
					if ((valueSpecification != null)
							&& (valueSpecification instanceof LiteralReal)) {
						LiteralReal literalReal = (LiteralReal) valueSpecification;
						Double doubleValue = literalReal.getValue();
						if (doubleValue != null) {
							OutputSetProbability newProbability = copiedPinset.getOutputSetProbability();
							if (newProbability != null) {
								ValueSpecification newValueSpecification = createRealValue(doubleValue.doubleValue());
								newProbability.setValue(newValueSpecification);
							}
						}
					}
				}
			}
		} else {
			copiedPinset.setVisibility(decision.getVisibility());
		}
		return copiedPinset;
	}

	/**
	 * Creates and returns a non-exception decision output pinset for the
	 * given decision, with a new pinset name and an output set probability
	 * (50% while the decision has at most two pinsets, 0% otherwise).
	 * 
	 * @param decision
	 * @return
	 */
	public static DecisionOutputSet createDecisionOutputSet(Decision decision,
			BOMElementNamingAndLinking elementNaming) {
		// The count is taken before the new set is attached to the decision. Example: with 0 or 1
		// existing output sets the new one gets 50.0; with 2 or more it gets 0.0. So repeated
		// calls give the first two sets 50.0 each.
		int numberOfPinsets = decision.getOutputPinSet().size();
		DecisionOutputSet createdPinset = ActivitiesFactory.eINSTANCE.createDecisionOutputSet();
		createdPinset.setAction(decision);
		createdPinset.setAuditLog(new Boolean(false));
		createdPinset.setIsException(new Boolean(false));
		createdPinset.setIsStream(new Boolean(false));
		createdPinset.setName(elementNaming.getNewPinsetName(decision, "OUT"));
		createdPinset.setUid(generateNewUid());
		createdPinset.setVisibility(decision.getVisibility());
		// create and connect an outputSetProbability
		double percentage = 50.0;
		if (numberOfPinsets >= 2) {
			percentage = 0.0;
		}
		OutputSetProbability probability = createProbability(percentage);
		// The probability is linked to the set in both directions. It joins the decision's
		// probability list only if the decision carries output set probabilities, as
		// createDecision sets up.
		probability.setOutputPinSet(createdPinset);
		createdPinset.setOutputSetProbability(probability);
		OperationalProbabilities operationalProbabilities = decision.getOperationalProbabilities();
		if (operationalProbabilities != null) {
			OutputSetProbabilities outputSetProbabilities = operationalProbabilities.getOutputSetProbabilities();
			if (outputSetProbabilities != null) {
				outputSetProbabilities.getOutputSetProbability().add(probability);
			}
		}
		return createdPinset;
	}

	// InputControlPin related methods

	/**
	 * Creates and returns an InputControlPin
	 * 
	 * @param action
	 * @param elementNaming
	 * @return
	 */
	public static InputControlPin createInputControlPin(Action action,
			BOMElementNamingAndLinking elementNaming) {
		return createInputControlPin(null, action, elementNaming);
	}

	/**
	 * Copies an existing InputControlPin to the new action skeleton
	 * 
	 * @param originalPin
	 * @param action
	 * @param elementNaming
	 * @return
	 */
	public static InputControlPin createInputControlPin(
			InputControlPin originalPin, Action action,
			BOMElementNamingAndLinking elementNaming) {
		InputControlPin copiedPin = ActivitiesFactory.eINSTANCE.createInputControlPin();
		copiedPin.setName(elementNaming.getNewPinName(action, "IN"));
		copiedPin.setAction(action);
		copiedPin.setUid(generateNewUid());
		if (originalPin != null) {
			copiedPin.setVisibility(originalPin.getVisibility());
		} else {
			copiedPin.setVisibility(action.getVisibility());
		}
		return copiedPin;
	}

	// InputObjectPin related methods

	/**
	 * Creates and returns an InputObjectPin
	 * 
	 * @param action
	 * @param elementNaming
	 * @return
	 */
	public static InputObjectPin createInputObjectPin(Action action,
			BOMElementNamingAndLinking elementNaming) {
		return createInputObjectPin(null, action, elementNaming);
	}

	/**
	 * This creates a pin with no original, so only uniqueness is set explicitly and other fields
	 * keep the factory defaults.
	 */
	public static InputObjectPin createNonUniqueInputObjectPin(Action action,
			BOMElementNamingAndLinking elementNaming) {
		InputObjectPin newPin = createInputObjectPin(null, action, elementNaming);
		newPin.setIsUnique(new Boolean(false));
		return newPin;
	}

	/**
	 * Copies an existing InputObjectPin to the new action skeleton
	 * 
	 * @param originalPin
	 * @param action
	 * @param elementNaming
	 * @return
	 */
	public static InputObjectPin createInputObjectPin(ObjectPin originalPin,
			Action action, BOMElementNamingAndLinking elementNaming) {
		// Any object pin is accepted, so an output pin can be copied as an input pin. The name is
		// always newly generated.
		InputObjectPin copiedPin = ActivitiesFactory.eINSTANCE.createInputObjectPin();
		copiedPin.setName(elementNaming.getNewPinName(action, "IN"));
		copiedPin.setAction(action);
		copiedPin.setUid(generateNewUid());
		if (originalPin != null) {
			copiedPin.setIsOrdered(originalPin.getIsOrdered());
			copiedPin.setIsUnique(originalPin.getIsUnique());
			if (originalPin.getLowerBound() != null) {
				// Bounds are cloned; the type is shared.
				copiedPin.setLowerBound(BOMProcessCloningUtil.cloneValueSpecification(originalPin.getLowerBound()));
			}
			if (originalPin.getUpperBound() != null) {
				copiedPin.setUpperBound(BOMProcessCloningUtil.cloneValueSpecification(originalPin.getUpperBound()));
			}
			if (originalPin.getType() != null) {
				copiedPin.setType(originalPin.getType());
			}
			copiedPin.setVisibility(originalPin.getVisibility());
		}
		return copiedPin;
	}

	/**
	 * Creates and returns an RetrieveArtifactPin with the given repository and
	 * new action as its settings
	 * 
	 * @param repository
	 * @param action
	 * @param elementNaming
	 * @return
	 */
	public static RetrieveArtifactPin createRetrieveArtifactPin(
			Repository repository, Action action,
			BOMElementNamingAndLinking elementNaming) {
		RetrieveArtifactPin copiedPin = ActivitiesFactory.eINSTANCE.createRetrieveArtifactPin();
		copiedPin.setName(elementNaming.getNewPinName(action, "IN"));
		copiedPin.setAction(action);
		copiedPin.setIsOrdered(new Boolean(false));
		copiedPin.setIsRemove(new Boolean(false));
		copiedPin.setIsUnique(new Boolean(false));
		copiedPin.setLowerBound(null);
		copiedPin.setRepository(repository);
		// The repository's type is used only when it is set; otherwise the pin stays untyped. The
		// bounds are explicitly null.
		if (repository.getType() != null) {
			copiedPin.setType(repository.getType());
		}
		copiedPin.setUid(generateNewUid());
		copiedPin.setUpperBound(null);
		copiedPin.setVisibility(repository.getVisibility());
		return copiedPin;
	}

	/**
	 * Creates and returns an RetrieveArtifactPin with the given repository and
	 * new action as its settings
	 * 
	 * @param originalPin
	 * @param repository
	 * @param action
	 * @param elementNaming
	 * @return
	 */
	public static RetrieveArtifactPin createRetrieveArtifactPin(
			InputObjectPin originalPin, Repository repository, Action action,
			BOMElementNamingAndLinking elementNaming) {
		RetrieveArtifactPin copiedPin = createRetrieveArtifactPin(repository, action,
				elementNaming);
		// The defaults repeat those of the overload called above. The type and the visibility from
		// originalPin override the repository's, while the name is still generated.
		copiedPin.setIsOrdered(new Boolean(false));
		copiedPin.setIsRemove(new Boolean(false));
		copiedPin.setIsUnique(new Boolean(false));
		copiedPin.setLowerBound(null);
		if (originalPin.getType() != null) {
			copiedPin.setType(originalPin.getType());
		}
		copiedPin.setUpperBound(null);
		copiedPin.setVisibility(originalPin.getVisibility());
		return copiedPin;
	}

	// OutputControlPin related methods

	/**
	 * Creates and returns an OutputControlPin
	 * 
	 * @param action
	 * @param elementNaming
	 * @return
	 */
	public static OutputControlPin createOutputControlPin(Action action,
			BOMElementNamingAndLinking elementNaming) {
		return createOutputControlPin(null, action, elementNaming);
	}

	/**
	 * Copies an existing OutputControlPin to the new action skeleton
	 * 
	 * @param originalPin
	 * @param action
	 * @param elementNaming
	 * @return
	 */
	public static OutputControlPin createOutputControlPin(
			OutputControlPin originalPin, Action action,
			BOMElementNamingAndLinking elementNaming) {
		OutputControlPin copiedPin = ActivitiesFactory.eINSTANCE.createOutputControlPin();
		copiedPin.setName(elementNaming.getNewPinName(action, "OUT"));
		copiedPin.setAction(action);
		copiedPin.setUid(generateNewUid());
		if (originalPin != null) {
			copiedPin.setVisibility(originalPin.getVisibility());
		} else {
			copiedPin.setVisibility(action.getVisibility());
		}
		return copiedPin;
	}

	// OutputObjectPin related methods

	/**
	 * Creates and returns an OutputObjectPin
	 * 
	 * @param action
	 * @param elementNaming
	 * @return
	 */
	public static OutputObjectPin createOutputObjectPin(Action action,
			BOMElementNamingAndLinking elementNaming) {
		return createOutputObjectPin(null, action, elementNaming);
	}

	/**
	 * This is the output counterpart: uniqueness is false and other fields keep the factory
	 * defaults.
	 */
	public static OutputObjectPin createNonUniqueOutputObjectPin(Action action,
			BOMElementNamingAndLinking elementNaming) {
		OutputObjectPin newPin = createOutputObjectPin(null, action, elementNaming);
		newPin.setIsUnique(new Boolean(false));
		return newPin;
	}

	/**
	 * Copies an existing OutputObjectPin to the new action skeleton
	 * 
	 * @param originalPin
	 * @param action
	 * @param elementNaming
	 * @return
	 */
	public static OutputObjectPin createOutputObjectPin(ObjectPin originalPin,
			Action action, BOMElementNamingAndLinking elementNaming) {
		OutputObjectPin copiedPin = ActivitiesFactory.eINSTANCE.createOutputObjectPin();
		copiedPin.setName(elementNaming.getNewPinName(action, "OUT"));
		copiedPin.setAction(action);
		copiedPin.setUid(generateNewUid());
		if (originalPin != null) {
			copiedPin.setIsOrdered(originalPin.getIsOrdered());
			copiedPin.setIsUnique(originalPin.getIsUnique());
			if (originalPin.getLowerBound() != null) {
				// Bounds are cloned; the type is shared.
				copiedPin.setLowerBound(BOMProcessCloningUtil.cloneValueSpecification(originalPin.getLowerBound()));
			}
			if (originalPin.getUpperBound() != null) {
				copiedPin.setUpperBound(BOMProcessCloningUtil.cloneValueSpecification(originalPin.getUpperBound()));
			}
			if (originalPin.getType() != null) {
				copiedPin.setType(originalPin.getType());
			}
			copiedPin.setVisibility(originalPin.getVisibility());
		}
		return copiedPin;
	}

	/**
	 * Creates and returns an StoreArtifactPin with the given repository and new
	 * action as its settings
	 * 
	 * @param repository
	 * @param action
	 * @param elementNaming
	 * @return
	 */
	public static StoreArtifactPin createStoreArtifactPin(Repository repository,
			Action action, BOMElementNamingAndLinking elementNaming) {
		StoreArtifactPin copiedPin = ActivitiesFactory.eINSTANCE.createStoreArtifactPin();
		copiedPin.setName(elementNaming.getNewPinName(action, "OUT"));
		copiedPin.setAction(action);
		copiedPin.setIsInsert(new Boolean(false));
		copiedPin.setIsOrdered(new Boolean(false));
		copiedPin.setIsUnique(new Boolean(false));
		copiedPin.setLowerBound(null);
		copiedPin.setRepository(repository);
		// An untyped repository falls back to the Integer type from findOrCreateIntegerType.
		if (repository.getType() != null) {
			copiedPin.setType(repository.getType());
		} else {
			copiedPin.setType(findOrCreateIntegerType(elementNaming));
		}
		copiedPin.setUid(generateNewUid());
		copiedPin.setUpperBound(null);
		copiedPin.setVisibility(repository.getVisibility());
		return copiedPin;
	}

	/**
	 * Creates and returns an StoreArtifactPin with the given repository and new
	 * action as its settings
	 * 
	 * @param originalPin
	 * @param repository
	 * @param action
	 * @param elementNaming
	 * @return
	 */
	public static StoreArtifactPin createStoreArtifactPin(
			OutputObjectPin originalPin, Repository repository, Action action,
			BOMElementNamingAndLinking elementNaming) {
		StoreArtifactPin copiedPin = createStoreArtifactPin(repository, action,
				elementNaming);
		copiedPin.setIsInsert(new Boolean(false));
		copiedPin.setIsOrdered(new Boolean(false));
		copiedPin.setIsUnique(new Boolean(false));
		copiedPin.setLowerBound(null);
		// An untyped original pin falls back to the Integer type, replacing the repository's type.
		if (originalPin.getType() != null) {
			copiedPin.setType(originalPin.getType());
		} else {
			copiedPin.setType(findOrCreateIntegerType(elementNaming));
		}
		copiedPin.setUpperBound(null);
		copiedPin.setVisibility(originalPin.getVisibility());
		return copiedPin;
	}

	// //////////////////////////////////////////////////////////////////////
	// Other specifications
	// //////////////////////////////////////////////////////////////////////

	/**
	 * Creates, initializes, and returns a comment with the given text as its
	 * body
	 * 
	 * @param text
	 * @return
	 */
	public static Comment createComment(String text) {
		Comment comment = ArtifactsFactory.eINSTANCE.createComment();
		comment.setBody(text);
		comment.setUid(generateNewUid());
		return comment;
	}

	/**
	 * Creates a dummy expression, which may be filled in later by a user of the
	 * tool (currently sets it to "true")
	 * 
	 * @return
	 */
	public static BooleanLiteralExpression createDummyExpression() {
		// A new true literal is returned on each call.
		return createTrueExpression();
	}

	// BooleanLiteralExpression related methods

	/**
	 * Creates and returns a true expression
	 * 
	 * @return
	 */
	public static BooleanLiteralExpression createTrueExpression() {
		BooleanLiteralExpression expression = ModelFactory.eINSTANCE.createBooleanLiteralExpression();
		expression.setBooleanSymbol(new Boolean(true));
		expression.setUid(generateNewUid());
		return expression;
	}

	/**
	 * Creates and returns a false expression
	 * 
	 * @return
	 */
	public static BooleanLiteralExpression createFalseExpression() {
		BooleanLiteralExpression expression = ModelFactory.eINSTANCE.createBooleanLiteralExpression();
		expression.setBooleanSymbol(new Boolean(false));
		expression.setUid(generateNewUid());
		return expression;
	}

	/**
	 * Creates and returns a NegationExpression (i.e. NOT expression1)
	 * 
	 * @param expression1
	 * @return
	 */
	public static NegationExpression createBooleanNotExpression(
			Expression expression1) {
		// By default the operand is cloned, so the caller's expression is left in place.
		return createBooleanNotExpression(expression1, true);
	}

	/**
	 * Creates and returns a NegationExpression (i.e. NOT expression1)
	 * 
	 * @param expression1
	 * @param needsCloning
	 * @return
	 */
	public static NegationExpression createBooleanNotExpression(
			Expression expression1, boolean needsCloning) {
		NegationExpression expression = ModelFactory.eINSTANCE.createNegationExpression();
		Expression newExpression1 = null;
		// With needsCloning false, the passed expression itself becomes the operand.
		if (!needsCloning) {
			newExpression1 = expression1;
		} else {
			newExpression1 = BOMProcessCloningUtil.cloneExpression(expression1);
		}
		expression.setExpression(newExpression1);
		expression.setUid(generateNewUid());
		return expression;
	}

	/**
	 * Creates and returns a BinaryLogicalBooleanExpression (i.e.
	 * expression1 AND expression2)
	 * 
	 * @param expression1
	 * @param expression2
	 * @return
	 */
	public static BinaryLogicalBooleanExpression createBooleanAndExpression(
			Expression expression1, Expression expression2) {
		return createBooleanAndExpression(expression1, expression2, true);
	}

	/**
	 * Creates and returns a BinaryLogicalBooleanExpression (i.e.
	 * expression1 AND expression2) and marks if the parameters need to be
	 * cloned
	 * 
	 * @param expression1
	 * @param expression2
	 * @param needsCloning
	 * @return
	 */
	public static BinaryLogicalBooleanExpression createBooleanAndExpression(
			Expression expression1, Expression expression2, boolean needsCloning) {
		BinaryLogicalBooleanExpression expression = ModelFactory.eINSTANCE.createBinaryLogicalBooleanExpression();
		Expression newExpression1 = null;
		Expression newExpression2 = null;
		// With needsCloning false, both passed expressions become the operands as they are.
		if (!needsCloning) {
			newExpression1 = expression1;
			newExpression2 = expression2;
		} else {
			newExpression1 = BOMProcessCloningUtil.cloneExpression(expression1);
			newExpression2 = BOMProcessCloningUtil.cloneExpression(expression2);
		}
		expression.setFirstOperand(newExpression1);
		expression.setOperator(LogicalBooleanOperator.AND_LITERAL);
		expression.setSecondOperand(newExpression2);
		expression.setUid(generateNewUid());
		return expression;
	}

	/**
	 * Creates and returns a BinaryLogicalBooleanExpression (i.e.
	 * expression1 OR expression2)
	 * 
	 * @param expression1
	 * @param expression2
	 * @return
	 */
	public static BinaryLogicalBooleanExpression createBooleanOrExpression(
			Expression expression1, Expression expression2) {
		return createBooleanOrExpression(expression1, expression2, true);
	}

	/**
	 * Creates and returns a BinaryLogicalBooleanExpression (i.e.
	 * expression1 OR expression2) and marks if the parameters need to be cloned
	 * 
	 * @param expression1
	 * @param expression2
	 * @param needsCloning
	 * @return
	 */
	public static BinaryLogicalBooleanExpression createBooleanOrExpression(
			Expression expression1, Expression expression2, boolean needsCloning) {
		BinaryLogicalBooleanExpression expression = ModelFactory.eINSTANCE.createBinaryLogicalBooleanExpression();
		Expression newExpression1 = null;
		Expression newExpression2 = null;
		// With needsCloning false, both passed expressions become the operands as they are.
		if (!needsCloning) {
			newExpression1 = expression1;
			newExpression2 = expression2;
		} else {
			newExpression1 = BOMProcessCloningUtil.cloneExpression(expression1);
			newExpression2 = BOMProcessCloningUtil.cloneExpression(expression2);
		}
		expression.setFirstOperand(newExpression1);
		expression.setOperator(LogicalBooleanOperator.OR_LITERAL);
		expression.setSecondOperand(newExpression2);
		expression.setUid(generateNewUid());
		return expression;
	}

	/**
	 * Creates and returns a probability element with the given value
	 * 
	 * @param value
	 * @return
	 */
	public static OutputSetProbability createProbability(double value) {
		OutputSetProbability probability = ActionsFactory.eINSTANCE.createOutputSetProbability();
		probability.setUid(generateNewUid());
		ValueSpecification valueSpecification = createRealValue(value);
		probability.setValue(valueSpecification);
		return probability;
	}

	// Pin interface constraint related methods

	/**
	 * Creates and returns a precondition on a given StructuredActivityNode
	 * 
	 * @param node
	 * @param preconName
	 * @param preconDescription
	 * @return
	 */
	public static Constraint createPrecondition(StructuredActivityNode node,
			String preconName, String preconDescription) {
		Constraint precondition = ArtifactsFactory.eINSTANCE.createConstraint();
		precondition.setUid(generateNewUid());
		// The specification carries a name and a description but no body.
		StructuredOpaqueExpression spec = com.ibm.btools.expression.bom.model.ModelFactory.eINSTANCE.createStructuredOpaqueExpression();
		spec.setUid(generateNewUid());
		spec.setName(preconName);
		spec.setDescription(preconDescription);
		precondition.setSpecification(spec);
		node.getLocalPrecondition().add(precondition);
		return precondition;
	}

	/**
	 * Creates and returns a precondition on a given Activity
	 * 
	 * @param activity
	 * @param preconName
	 * @param preconDescription
	 * @return
	 */
	public static Constraint createPrecondition(Activity activity,
			String preconName, String preconDescription) {
		Constraint precondition = ArtifactsFactory.eINSTANCE.createConstraint();
		precondition.setUid(generateNewUid());
		StructuredOpaqueExpression spec = com.ibm.btools.expression.bom.model.ModelFactory.eINSTANCE.createStructuredOpaqueExpression();
		spec.setUid(generateNewUid());
		spec.setName(preconName);
		spec.setDescription(preconDescription);
		precondition.setSpecification(spec);
		// On an Activity the constraint goes to the precondition list; on a node it goes to the
		// local precondition list.
		activity.getPrecondition().add(precondition);
		return precondition;
	}

	/**
	 * Creates and returns a postcondition on a given StructuredActivityNode
	 * 
	 * @param node
	 * @param postconName
	 * @param postconDescription
	 * @return
	 */
	public static Constraint createPostcondition(StructuredActivityNode node,
			String postconName, String postconDescription) {
		Constraint postcondition = ArtifactsFactory.eINSTANCE.createConstraint();
		postcondition.setUid(generateNewUid());
		StructuredOpaqueExpression spec = com.ibm.btools.expression.bom.model.ModelFactory.eINSTANCE.createStructuredOpaqueExpression();
		spec.setUid(generateNewUid());
		spec.setName(postconName);
		spec.setDescription(postconDescription);
		postcondition.setSpecification(spec);
		node.getLocalPostcondition().add(postcondition);
		return postcondition;
	}

	// //////////////////////////////////////////////////////////////////////
	// Obsolete control node removal methods
	// //////////////////////////////////////////////////////////////////////

	/**
	 * This method removes a control action from its subprocess if there are
	 * incoming/outgoing edges to all input/output control and object pins. i.e.
	 * - it keeps all input/output pins but removes the node itself
	 * 
	 * @param action
	 * @param elementNaming
	 * @return
	 */
	public static boolean removeObsoleteControlAction(ControlAction action,
			BOMElementNamingAndLinking elementNaming) {
		// This only applies to a control action with exactly one input and one output pin set,
		// equal numbers of control pins and of object pins on both sides, and no value, retrieve
		// or store pins. It returns true only when the action was destroyed.
		boolean hasBeenRemoved = false;
		// make sure control node has only one input and output pinset
		if ((action.getInputPinSet().size() == 1)
				&& (action.getOutputPinSet().size() == 1)) {
			boolean isApplicable = true;
			// get input pinset's pins (and copy)
			InputPinSet inputPinSet = (InputPinSet) action.getInputPinSet().get(0);
			// The pin lists are copied because matched output object pins are removed from the
			// copy below, and because relinking and destroying change the live lists. Removing
			// from the live list would alter the pin set itself.
			List inputControlPins = BOMGeneralSupportUtil.copyList(inputPinSet.getInputControlPin());
			List inputObjectPins = BOMGeneralSupportUtil.copyList(inputPinSet.getInputObjectPin());
			// get output pinsets' pins
			OutputPinSet outputPinSet = (OutputPinSet) action.getOutputPinSet().get(0);
			List outputControlPins = BOMGeneralSupportUtil.copyList(outputPinSet.getOutputControlPin());
			List outputObjectPins = BOMGeneralSupportUtil.copyList(outputPinSet.getOutputObjectPin());
			// verify that there are an equal number of pins (only of allowed
			// type)
			if (inputControlPins.size() != outputControlPins.size()) {
				isApplicable = false;
			}
			if (inputObjectPins.size() != outputObjectPins.size()) {
				isApplicable = false;
			}
			// verify that the input pins are not value or retrieve pins
			for (int i = 0; (i < inputObjectPins.size()) && isApplicable; i++) {
				InputObjectPin pin = (InputObjectPin) inputObjectPins.get(i);
				if ((pin instanceof InputValuePin)
						|| (pin instanceof RetrieveArtifactPin)) {
					isApplicable = false;
				}
			}
			// verify that the output pins are not store pins
			for (int i = 0; (i < outputObjectPins.size()) && isApplicable; i++) {
				OutputObjectPin pin = (OutputObjectPin) outputObjectPins.get(i);
				if (pin instanceof StoreArtifactPin) {
					isApplicable = false;
				}
			}
			// if method is applicable
			if (isApplicable) {
				// removeNode turns false as soon as one pin pair has no pair partner or lacks an
				// edge on either side. The node, its pin sets and pins are then kept. Relinks
				// already made for earlier pairs are not undone.
				boolean removeNode = true;
				// relink input and output control pins
				for (int i = 0; i < inputControlPins.size(); i++) {
					// Control pins are paired by position: the i-th input control pin goes with
					// the i-th output control pin. The size check above guarantees that both lists
					// have the same length.
					InputControlPin inputPin = (InputControlPin) inputControlPins.get(i);
					ActivityEdge edge1 = inputPin.getIncoming();
					OutputControlPin outputPin = (OutputControlPin) outputControlPins.get(i);
					ActivityEdge edge2 = outputPin.getOutgoing();
					// When both control pins are wired, the flow is routed around the node. The
					// edge leaving the output pin is destroyed, and the edge entering the input
					// pin is retargeted at that edge's old target. Example: A -> inPin, outPin ->
					// B becomes A -> B, carried by the edge that came from A.
					if ((edge1 != null) && (edge2 != null)) {
						// remove output pin's outgoing edge
						ConnectableNode source = edge2.getSource();
						// Both ends of the outgoing edge are cleared before it is destroyed, so
						// neither neighbouring pin keeps a reference to the removed edge.
						source.setOutgoing(null);
						ConnectableNode target = edge2.getTarget();
						target.setIncoming(null);
						// remove edge (set edge's incoming and outgoing to
						// null)
						BOMGenerationSupportUtil.destroyNamedElement(edge2, elementNaming);
						// relink edge 1: input pin -> new target
						inputPin.setIncoming(null);
						// The input pin's incoming link is cleared first, so the retargeted edge
						// no longer ends at a pin of the node being removed.
						edge1.setTarget(target);
					} else {
						// TODO: issue warning
						removeNode = false;
					}
				}
				// relink input and output object pins
				for (int i = 0; i < inputObjectPins.size(); i++) {
					InputObjectPin inputPin = (InputObjectPin) inputObjectPins.get(i);
					ActivityEdge edge1 = inputPin.getIncoming();
					OutputObjectPin outputPin = null;
					// find an output pin of the same type
					for (int j = 0; (j < outputObjectPins.size())
							&& (outputPin == null); j++) {
						// Object pins are paired by type name, not by position. The first
						// remaining output pin whose type name equals the input pin's type name is
						// taken and dropped from the copied list, so each output pin serves at
						// most one input pin. Both pins must have a type here.
						OutputObjectPin testPin = (OutputObjectPin) outputObjectPins.get(j);
						if (testPin.getType().getName().equals(
								inputPin.getType().getName())) {
							outputObjectPins.remove(testPin); // remove from
																// list
							outputPin = testPin;
						}
					}
					// if pair found
					if (outputPin != null) {
						ActivityEdge edge2 = outputPin.getOutgoing();
						if ((edge1 != null) && (edge2 != null)) {
							// remove output pin's outgoing edge
							ConnectableNode source = edge2.getSource();
							source.setOutgoing(null);
							ConnectableNode target = edge2.getTarget();
							target.setIncoming(null);
							// remove edge (set edge's incoming and outgoing to
							// null)
							BOMGenerationSupportUtil.destroyNamedElement(edge2,
									elementNaming);
							// relink edge 1: input pin -> new target
							inputPin.setIncoming(null);
							edge1.setTarget(target);
						} else {
							// TODO: issue warning
							removeNode = false;
						}
					} else {
						// TODO: issue warning
						removeNode = false;
					}
				}
				// if all edges were relinked
				if (removeNode) {
					// remove node from model
					BOMGenerationSupportUtil.destroyNamedElement(inputPinSet,
							elementNaming);
					// Both pin sets are destroyed explicitly before the action. Destroying the
					// action only clears its pin set lists; it does not rename the sets or clear
					// their own links.
					BOMGenerationSupportUtil.destroyNamedElement(outputPinSet,
							elementNaming);
					BOMGenerationSupportUtil.destroyNamedElement(action,
							elementNaming);
					hasBeenRemoved = true;
				}
			}
		}
		return hasBeenRemoved;
	}

	// //////////////////////////////////////////////////////////////////////
	// DELETION METHODS
	// //////////////////////////////////////////////////////////////////////

	/**
	 * Removes an activity's parameter structure
	 * 
	 * @param activity
	 */
	public static void removeParameterStructure(Activity activity) {
		// remove Parameters and ParameterSets from Activity
		while (activity.getParameter().size() > 0) {
			// This always takes element 0, because destroyNamedElement ends with EcoreUtil.remove,
			// which drops the parameter from its containing list and shrinks it. The loop ends
			// only if each parameter is contained in this very list.
			Parameter parameter = (Parameter) activity.getParameter().get(0);
			BOMGenerationSupportUtil.destroyNamedElement(parameter);
		}
		while (activity.getInputParameterSet().size() > 0) {
			// The same removal pattern applies to the input parameter sets: each must be contained
			// in this list.
			InputParameterSet inputParameterSet = (InputParameterSet) activity.getInputParameterSet().get(
					0);
			BOMGenerationSupportUtil.destroyNamedElement(inputParameterSet);
		}
		while (activity.getOutputParameterSet().size() > 0) {
			// The same removal pattern applies to the output parameter sets.
			OutputParameterSet outputParameterSet = (OutputParameterSet) activity.getOutputParameterSet().get(
					0);
			BOMGenerationSupportUtil.destroyNamedElement(outputParameterSet);
		}
	}

	/**
	 * Removes all links of an element before running the main destroyNamedElement method
	 * 
	 * @param element
	 */
	public static void destroyNamedElement(NamedElement element, BOMElementNamingAndLinking elementNaming) {
		// Links held by elementNaming are removed first, while the element still has its original
		// name and container.
		elementNaming.removeLink(element);
		BOMGenerationSupportUtil.destroyNamedElement(element);
	}
	
	/**
	 * Removes all links of the given element. Currently works for activity
	 * nodes, edges, pins and pinsets.
	 * 
	 * @param element
	 */
	public static void destroyNamedElement(NamedElement element) {
		// The element is renamed while it is still attached. An element destroyed twice gets the
		// prefix twice.
		element.setName("Eliminated element " + element.getName());
		// find the type of elements, and nullify the element's appropriate
		// child collections
		if (element instanceof ActivityNode) {
			ActivityNode node = (ActivityNode) element;
			// The node leaves its structured node first. For an action, all pin and pin set lists
			// are then cleared, so pins and pin sets leave the action without being renamed or
			// having their own edge links cleared.
			node.setInStructuredNode(null);
			if (node instanceof Action) {
				Action action = (Action) node;
				// remove pins in nodes
				action.getInputControlPin().clear();
				action.getInputObjectPin().clear();
				// remove pinsets in nodes (along with connecting pinsets
				// between themselves)
				action.getInputPinSet().clear();
				action.getOutputControlPin().clear();
				action.getOutputObjectPin().clear();
				action.getOutputPinSet().clear();
			} else if (node instanceof ControlNode) {
				// remove flows connectivity
				ControlNode controlNode = (ControlNode) node;
				// Only initial and final nodes lose a flow link here. Other control nodes keep
				// their incoming and outgoing edges.
				if (node instanceof InitialNode) {
					// clear outgoing
					controlNode.setOutgoing(null);
				} else if (node instanceof FinalNode) {
					// clear incoming
					controlNode.setIncoming(null);
				}

			}
		} else if (element instanceof ActivityEdge) {
			ActivityEdge edge = (ActivityEdge) element;
			// The edge is taken out of its structured node and detached from both its source and
			// its target.
			edge.setInStructuredNode(null);
			// disconnect the edge from source and target
			edge.setSource(null);
			edge.setTarget(null);
		} else if (element instanceof Pin) {
			Pin pin = (Pin) element;
			// Each pin kind is detached from its action and from both of its edges. Pins of any
			// other kind reach only the final removal.
			if (pin instanceof InputControlPin) {
				InputControlPin inputPin = (InputControlPin) pin;
				inputPin.setAction(null);
				inputPin.setIncoming(null);
				inputPin.setOutgoing(null);
			} else if (pin instanceof InputObjectPin) {
				InputObjectPin inputPin = (InputObjectPin) pin;
				inputPin.setAction(null);
				inputPin.setIncoming(null);
				inputPin.setOutgoing(null);
			} else if (pin instanceof OutputControlPin) {
				OutputControlPin outputPin = (OutputControlPin) pin;
				outputPin.setAction(null);
				outputPin.setIncoming(null);
				outputPin.setOutgoing(null);
			} else if (pin instanceof OutputObjectPin) {
				OutputObjectPin outputPin = (OutputObjectPin) pin;
				outputPin.setAction(null);
				outputPin.setIncoming(null);
				outputPin.setOutgoing(null);
			}
		} else if (element instanceof PinSet) {
			PinSet pinSet = (PinSet) element;
			if (pinSet instanceof InputPinSet) {
				// Input pin sets also drop their links to output pin sets. Output pin sets keep
				// their own list of input pin sets.
				InputPinSet inputPinSet = (InputPinSet) pinSet;
				inputPinSet.setAction(null);
				inputPinSet.getOutputPinSet().clear();
				inputPinSet.getInputControlPin().clear();
				inputPinSet.getInputObjectPin().clear();
			} else if (pinSet instanceof OutputPinSet) {
				OutputPinSet outputPinSet = (OutputPinSet) pinSet;
				outputPinSet.setAction(null);
				outputPinSet.getOutputControlPin().clear();
				outputPinSet.getOutputObjectPin().clear();
			}
		}
		// disconnect element from the model
		EcoreUtil.remove(element);
	}

}
