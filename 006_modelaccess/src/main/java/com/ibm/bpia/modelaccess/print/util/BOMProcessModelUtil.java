package com.ibm.bpia.modelaccess.print.util;

import com.ibm.btools.bom.model.artifacts.Comment;
import com.ibm.btools.bom.model.artifacts.NamedElement;
import com.ibm.btools.bom.model.artifacts.Parameter;
import com.ibm.btools.bom.model.models.Model;
import com.ibm.btools.bom.model.processes.actions.AcceptSignalAction;
import com.ibm.btools.bom.model.processes.actions.ApplyFunctionAction;
import com.ibm.btools.bom.model.processes.actions.BroadcastSignalAction;
import com.ibm.btools.bom.model.processes.actions.CallAction;
import com.ibm.btools.bom.model.processes.actions.CallBehaviorAction;
import com.ibm.btools.bom.model.processes.actions.CallOperationAction;
import com.ibm.btools.bom.model.processes.actions.ControlAction;
import com.ibm.btools.bom.model.processes.actions.Decision;
import com.ibm.btools.bom.model.processes.actions.Fork;
import com.ibm.btools.bom.model.processes.actions.InvocationAction;
import com.ibm.btools.bom.model.processes.actions.Join;
import com.ibm.btools.bom.model.processes.actions.Map;
import com.ibm.btools.bom.model.processes.actions.Merge;
import com.ibm.btools.bom.model.processes.actions.ObservationAction;
import com.ibm.btools.bom.model.processes.actions.RepositoryAction;
import com.ibm.btools.bom.model.processes.actions.RetrieveArtifactAction;
import com.ibm.btools.bom.model.processes.actions.StoreArtifactAction;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.ConnectableNode;
import com.ibm.btools.bom.model.processes.activities.ControlFlow;
import com.ibm.btools.bom.model.processes.activities.ControlNode;
import com.ibm.btools.bom.model.processes.activities.ControlPin;
import com.ibm.btools.bom.model.processes.activities.Datastore;
import com.ibm.btools.bom.model.processes.activities.DecisionOutputSet;
import com.ibm.btools.bom.model.processes.activities.ExecutableNode;
import com.ibm.btools.bom.model.processes.activities.FinalNode;
import com.ibm.btools.bom.model.processes.activities.FlowFinalNode;
import com.ibm.btools.bom.model.processes.activities.ForLoopNode;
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
import com.ibm.btools.bom.model.services.Behavior;
import com.ibm.btools.bom.model.services.InputParameterSet;
import com.ibm.btools.bom.model.services.OutputParameterSet;
import com.ibm.btools.bom.model.services.ParameterSet;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.emf.common.util.EList;

/**
 * Utility class for printing BOM Process Model
 * This class is meant to be used for debugging purposes only.
 */
public class BOMProcessModelUtil {

	/**
	 * Prints information about a {@link List} of objects of various types from BOM Process Model.
	 * 
	 * @param results	the collection of results to be returned
	 * @param comments	the collection of Comments
	 * @param prefix	the prefix for indentation purposes
	 * @param objects	a {@link List} of objects to be printed
	 */
	protected static void printObjects(List results, Hashtable comments, String prefix, EList objects) {

		// Loop through the objects and print information about each one.
		String indent = prefix + "  ";
		// Each child is indented two spaces more than prefix. printObject adds no further
		// indentation for the child's own header line.
		for (int i = 0; i < objects.size(); i++) {
			printObject(results, comments, indent, objects.get(i));
		}
	}

	/**
	 * Prints information about an object of a specific type from BOM Process Model.
	 * 
	 * @param results	the collection of results to be returned
	 * @param comments	the collection of Comments
	 * @param indent	the prefix for indentation purposes
	 * @param object	the object to be printed
	 */
	protected static void printObject(List results, Hashtable comments, String indent, Object object) {
		// Comments are collected from the element that owns them but stored under each element
		// they annotate. An element's comments therefore print only if their owner passed through
		// here no later than the element itself. Collecting before the dispatch below lets an
		// element's comments about itself, and about children printed during the dispatch, show
		// up.
		if (object instanceof NamedElement) {
			collectComments(comments, (NamedElement) object);
		}

		// Branch order decides the printer when an object matches more than one test. An object
		// that is both an ActivityNode and a ConnectableNode goes to printActivityNode and never
		// reaches the ConnectableNode branch below.
		if (object instanceof Model) {
			BOMDebuggingUtil.printModel(results, comments, indent, (Model) object);

		} else if (object instanceof ActivityEdge) {
			printActivityEdge(results, comments, indent, (ActivityEdge) object);

		} else if (object instanceof ActivityNode) {
			printActivityNode(results, comments, indent, (ActivityNode) object);

		} else if (object instanceof Behavior) {
			printBehavior(results, comments, indent, (Behavior) object);

		} else if (object instanceof ConnectableNode) {
			printConnectableNode(results, comments, indent, (ConnectableNode) object);

		} else if (object instanceof ParameterSet) {
			printParameterSet(results, comments, indent, (ParameterSet) object);

		} else if (object instanceof Parameter) {
			printParameter(results, comments, indent, (Parameter) object);

		} else if (object instanceof PinSet) {
			printPinSet(results, comments, indent, (PinSet) object);

		} else if (object instanceof Repository) {
			printRepository(results, comments, indent, (Repository) object);

		} else {
			// Any other type prints only its class name. A null object fails every instanceof test
			// and reaches this line, so lists passed in must not hold null.
			results.add(indent + object.getClass().getName());
		}

		// This runs after the type-specific lines and any nested output. The "- Comments:" block
		// therefore follows the element's whole subtree, at the element's own indent.
		printComments(results, comments, indent, object);
	}

	/**
	 * Prints information about an object of type ActivityEdge from BOM Process Model.
	 * 
	 * @param results	the collection of results to be returned
	 * @param comments	the collection of Comments
	 * @param indent	the prefix for indentation purposes
	 * @param object	the object to be printed
	 */
	private static void printActivityEdge(List results, Hashtable comments, String indent, ActivityEdge object) {

		String name = object.getName();
		if (object instanceof ControlFlow) {
			results.add(indent + "ControlFlow " + name);

		} else if (object instanceof ObjectFlow) {
			results.add(indent + "ObjectFlow " + name);
			
		} else {
			results.add(indent + "ActivityEdge " + name);
		}

		// Retrieve ActivityEdge's source and target nodes
		String sourceName = "";
		ActivityNode sourceActivityNode = null;
		// A null source leaves sourceName empty, so the edge line starts with " -> ", and a
		// warning follows below.
		if (object.getSource() != null) {
			sourceName = object.getSource().getName();
			// findActivityNode maps the edge end to an ActivityNode. When it returns a different
			// object, that node's name is appended in parentheses, e.g. "Out1 (Check) -> In1
			// (Ship)".
			sourceActivityNode = BOMDebuggingUtil.findActivityNode(object.getSource());
			if (object.getSource() != sourceActivityNode) {
				sourceName = sourceName + " (" + sourceActivityNode.getName() + ")";
			}
		}
		String targetName = "";
		ActivityNode targetActivityNode = null;
		if (object.getTarget() != null) {
			targetName = object.getTarget().getName();
			targetActivityNode = BOMDebuggingUtil.findActivityNode(object.getTarget());
			if (object.getTarget() != targetActivityNode) {
				targetName = targetName + " (" + targetActivityNode.getName() + ")";
			}
		}
		String edgeName = sourceName + " -> " + targetName;
		results.add(indent + "- Edge " + edgeName);

		// Warn if the edge is not in the same StructuredActivityNode as its source and target nodes,
		// or if either of them is missing.
		if (sourceActivityNode != null) {
			// This is a reference comparison of the containing StructuredActivityNode. Edge and
			// end node must sit directly in the same SAN; two null containers compare equal and
			// raise no warning.
			if (object.getInStructuredNode() != sourceActivityNode.getInStructuredNode()) {
				results.add(indent + "  Warning: Edge and source node are not in the same SAN!");
			}
		} else {
			results.add(indent + "  Warning: Edge source is null!");
		}
		if (targetActivityNode != null) {
			if (object.getInStructuredNode() != targetActivityNode.getInStructuredNode()) {
				results.add(indent + "  Warning: Edge and target node are not in the same SAN!");
			}
		} else {
			results.add(indent + "  Warning: Edge target is null!");
		}
	}

	/**
	 * Prints information about an object of type ActivityNode from BOM Process Model.
	 * 
	 * @param results	the collection of results to be returned
	 * @param comments	the collection of Comments
	 * @param indent	the prefix for indentation purposes
	 * @param object	the object to be printed
	 */
	private static void printActivityNode(List results, Hashtable comments, String indent, ActivityNode object) {

		String name = object.getName();
		if (object instanceof ControlNode) {
			// The cast relies on every ControlNode being a ConnectableNode. This route also prints
			// the node's incoming and outgoing edge names.
			printConnectableNode(results, comments, indent, (ConnectableNode) object);

		} else if (object instanceof ExecutableNode) {
			if (object instanceof Action) {
				printAction(results, comments, indent, (Action) object);

			} else {
				results.add(indent + "ExecutableNode " + name);
			}

		} else {
			results.add(indent + "ActivityNode " + name);
		}

		object.getInStructuredNode();
	}

	/**
	 * Prints information about an object of type Behavior from BOM Process Model.
	 * 
	 * @param results	the collection of results to be returned
	 * @param comments	the collection of Comments
	 * @param indent	the prefix for indentation purposes
	 * @param object	the object to be printed
	 */
	private static void printBehavior(List results, Hashtable comments, String indent, Behavior object) {

		String name = object.getName();
		if (object instanceof Activity) {
			Activity activity = (Activity) object;
			String aspect = "";
			// A null aspect adds nothing; otherwise the header reads e.g. "Activity Order
			// (Process)".
			if (activity.getAspect() != null) {
				aspect = " (" + activity.getAspect() + ")";
			}
			results.add(indent + "Activity " + name + aspect);

			StructuredActivityNode implementation = activity.getImplementation();
			if (implementation != null) {
				results.add(indent + "- Implementation:");
				// The implementation goes through printObject, so its comments are collected and
				// printed too, one level below the "- Implementation:" line.
				printObject(results, comments, indent + "  ", implementation);
			}

		} else {
			results.add(indent + "Behavior " + name);
		}

		// Parameters and parameter sets print for every Behavior, Activity or not, at the
		// behavior's own indent after any implementation block.
		printParameters(results, comments, indent, object.getParameter());
		printInputParameterSet(results, comments, indent, object.getInputParameterSet());
		printOutputParameterSet(results, comments, indent, object.getOutputParameterSet());
	}

	/**
	 * Prints information about an object of type ConnectableNode from BOM Process Model.
	 * 
	 * @param results	the collection of results to be returned
	 * @param comments	the collection of Comments
	 * @param indent	the prefix for indentation purposes
	 * @param object	the object to be printed
	 */
	private static void printConnectableNode(List results, Hashtable comments, String indent, ConnectableNode object) {

		String name = object.getName();
		if (object instanceof ControlNode) {
			if (object instanceof InitialNode) {
				results.add(indent + "InitialNode " + name);
				InitialNode node = (InitialNode) object;
				if (node.getEntryPoint() != null) {
					// Entry points print as one comma-separated line, e.g. "- EntryPoints: Start,
					// Resume".
					results.add(indent + collectElementNames("- EntryPoints: ", node.getEntryPoint()));
				}

			} else if (object instanceof FinalNode) {
				if (object instanceof FlowFinalNode) {
					results.add(indent + "FlowFinalNode " + name);

				} else if (object instanceof TerminationNode) {
					results.add(indent + "TerminationNode " + name);
					TerminationNode node = (TerminationNode) object;
					if (node.getOutcome() != null) {
						results.add(indent + "- Outcome: " + node.getOutcome().getName());
					}

				} else {
					results.add(indent + "FinalNode " + name);
				}

			} else {
				results.add(indent + "ControlNode " + name);
			}

		} else if (object instanceof Pin) {
			if (object instanceof ControlPin) {
				if (object instanceof InputControlPin) {
					results.add(indent + "InputControlPin " + name);

				} else if (object instanceof OutputControlPin) {
					results.add(indent + "OutputControlPin " + name);

				} else {
					results.add(indent + "ControlPin " + name);
				}

			} else if (object instanceof ObjectPin) {
				if (object instanceof InputObjectPin) {
					if (object instanceof InputValuePin) {
						results.add(indent + "InputValuePin " + name);

					} else if (object instanceof RetrieveArtifactPin) {
						results.add(indent + "RetrieveArtifactPin " + name);
						RetrieveArtifactPin pin = (RetrieveArtifactPin) object;
						String flags = "- Flags: ";
						// Example line: "- Flags: isOrdered=true, isRemove=false, isUnique=true".
						flags += "isOrdered=" + pin.getIsOrdered() + ", ";
						flags += "isRemove=" + pin.getIsRemove() + ", ";
						flags += "isUnique=" + pin.getIsUnique();
						results.add(indent + flags);

						results.add(indent + "- Repository:");
						// The repository must be non-null; printRepository reads its name without
						// a check.
						Repository repository = pin.getRepository();
						printRepository(results, comments, indent + "  ", repository);

					} else {
						results.add(indent + "InputObjectPin " + name);
					}

				} else if (object instanceof OutputObjectPin) {
					if (object instanceof StoreArtifactPin) {
						results.add(indent + "StoreArtifactPin " + name);
						StoreArtifactPin pin = (StoreArtifactPin) object;
						String flags = "- Flags: ";
						flags += "isInsert=" + pin.getIsInsert() + ", ";
						flags += "isOrdered=" + pin.getIsOrdered() + ", ";
						flags += "isUnique=" + pin.getIsUnique();
						results.add(indent + flags);

						results.add(indent + "- Repository:");
						Repository repository = pin.getRepository();
						printRepository(results, comments, indent + "  ", repository);

					} else {
						results.add(indent + "OutputObjectPin " + name);
					}

				} else {
					results.add(indent + "ObjectPin " + name);
				}

			} else {
				results.add(indent + "Pin " + name);
			}

			// Print information about the parent Action
			printParentActionName(results, comments, indent, object);

		} else {
			results.add(indent + "ConnectableNode " + name);
		}

		// Print information about the ActivityEdges
		ActivityEdge incomingEdge = object.getIncoming();
		if (incomingEdge != null) {
			results.add(indent + "- Incoming " + incomingEdge.getName());
		}
		ActivityEdge outgoingEdge = object.getOutgoing();
		if (outgoingEdge != null) {
			results.add(indent + "- Outgoing " + outgoingEdge.getName());
		}
	}

	/**
	 * Prints information about an object of type ParameterSet from BOM Process Model.
	 * 
	 * @param results	the collection of results to be returned
	 * @param comments	the collection of Comments
	 * @param indent	the prefix for indentation purposes
	 * @param object	the object to be printed
	 */
	private static void printParameterSet(List results, Hashtable comments, String indent, ParameterSet object) {

		String name = object.getName();
		String aspect = object.getAspect();
		// The aspect is appended only when non-null; name "Input" with aspect "Criteria" gives
		// "Input (Criteria)".
		if (aspect != null) {
			name = name + " (" + aspect + ")";
		}

		if (object instanceof InputParameterSet) {
			results.add(indent + "InputParameterSet " + name);

		} else if (object instanceof OutputParameterSet) {
			results.add(indent + "OutputParameterSet " + name);

		} else {
			results.add(indent + "ParameterSet " + name);
		}

		printParameters(results, comments, indent, object.getParameter());
	}

	/**
	 * Prints information about an object of type Parameter from BOM Process Model.
	 * 
	 * @param results	the collection of results to be returned
	 * @param comments	the collection of Comments
	 * @param indent	the prefix for indentation purposes
	 * @param object	the object to be printed
	 */
	private static void printParameter(List results, Hashtable comments, String indent, Parameter object) {

		String name = object.getName();
		String aspect = object.getAspect();
		if (aspect != null) {
			name = name + " (" + aspect + ")";
		}

		results.add(indent + "Parameter " + name);
	}

	/**
	 * Prints information about an object of type PinSet from BOM Process Model.
	 * 
	 * @param results	the collection of results to be returned
	 * @param comments	the collection of Comments
	 * @param indent	the prefix for indentation purposes
	 * @param object	the object to be printed
	 */
	private static void printPinSet(List results, Hashtable comments, String indent, PinSet object) {

		String name = object.getName();
		String aspect = object.getAspect();
		if (aspect != null) {
			name = name + " (" + aspect + ")";
		}

		if (object instanceof InputPinSet) {
			results.add(indent + "InputPinSet " + name);
			InputPinSet inputPinSet = (InputPinSet) object;
			// Each of these lines is written even for an empty list, e.g. "- OutputPinSets: " with
			// nothing after it. Each list must be non-null.
			results.add(indent + collectElementNames("- OutputPinSets: ", inputPinSet.getOutputPinSet()));
			results.add(indent + collectElementNames("- InputControlPins: ", inputPinSet.getInputControlPin()));
			results.add(indent + collectElementNames("- InputObjectPins: ", inputPinSet.getInputObjectPin()));

		} else if (object instanceof OutputPinSet) {
			// A DecisionOutputSet prints its header and condition, then continues to the output
			// pin listings shared with every OutputPinSet. Its condition must be non-null.
			if (object instanceof DecisionOutputSet) {
				DecisionOutputSet pinSet = (DecisionOutputSet) object;
				results.add(indent + "DecisionOutputSet " + name);
				results.add(indent + "- Condition: " + pinSet.getCondition().getBody());

			} else {
				results.add(indent + "OutputPinSet " + name);
			}
			OutputPinSet outputPinSet = (OutputPinSet) object;
			results.add(indent + collectElementNames("- OutputControlPins: ", outputPinSet.getOutputControlPin()));
			results.add(indent + collectElementNames("- OutputObjectPins: ", outputPinSet.getOutputObjectPin()));

		} else {
			results.add(indent + "PinSet " + name);
		}

		// Print information about the parent Action
		printParentActionName(results, comments, indent, object);
	}

	/**
	 * Prints information about an object of type Repository from BOM Process Model.
	 * 
	 * @param results	the collection of results to be returned
	 * @param comments	the collection of Comments
	 * @param indent	the prefix for indentation purposes
	 * @param object	the object to be printed
	 */
	private static void printRepository(List results, Hashtable comments, String indent, Repository object) {

		String name = object.getName();
		String aspect = object.getAspect();
		if (aspect != null) {
			name = name + " (" + aspect + ")";
		}

		if (object instanceof Datastore) {
			results.add(indent + "Datastore " + name);

		} else if (object instanceof Variable) {
			results.add(indent + "Variable " + name);

		} else {
			results.add(indent + "Repository " + name);
		}

		// Example line: "- Flags: isOrdered=false, isReadOnly=true, isUnique=false".
		String flags = "- Flags: ";
		flags += "isOrdered=" + object.getIsOrdered() + ", ";
		flags += "isReadOnly=" + object.getIsReadOnly() + ", ";
		flags += "isUnique=" + object.getIsUnique();
		results.add(indent + flags);
	}

	/**
	 * Prints information about an object of type Action from BOM Process Model.
	 * 
	 * @param results	the collection of results to be returned
	 * @param comments	the collection of Comments
	 * @param indent	the prefix for indentation purposes
	 * @param object	the object to be printed
	 */
	private static void printAction(List results, Hashtable comments, String indent, Action object) {

		/*
		 * NOTE: Print information about the structured elements after printing information about 
		 * flat elements.
		 */
		String name = object.getName();
		if (object instanceof AcceptSignalAction) {
			results.add(indent + "AcceptSignalAction " + name);

		} else if (object instanceof ApplyFunctionAction) {
			// Map is checked inside ApplyFunctionAction, so a Map prints its function body instead
			// of the generic ApplyFunctionAction line.
			if (object instanceof Map) {
				printMap(results, comments, indent, (Map) object);

			} else {
				results.add(indent + "ApplyFunctionAction " + name);
			}

		} else if (object instanceof ControlAction) {
			if (object instanceof Decision) {
				results.add(indent + "Decision " + name);

			} else if (object instanceof Fork) {
				results.add(indent + "Fork " + name);

			} else if (object instanceof Join) {
				results.add(indent + "Join " + name);

			} else if (object instanceof Merge) {
				results.add(indent + "Merge " + name);

			} else {
				results.add(indent + "ControlAction " + name);
			}

		} else if (object instanceof InvocationAction) {
			InvocationAction action = (InvocationAction) object;
			if (action instanceof BroadcastSignalAction) {
				results.add(indent + "BroadcastSignalAction " + name);

			} else if (action instanceof CallAction) {
				if (action instanceof CallBehaviorAction) {
					results.add(indent + "CallBehaviorAction " + name);
					CallBehaviorAction behaviorAction = (CallBehaviorAction) action;
					Behavior behavior = behaviorAction.getBehavior();
					// printBehavior is called directly rather than through printObject, so the
					// called behavior's own comments are neither collected nor printed here. Its
					// lines sit two spaces deeper with no header line. The behavior must be
					// non-null, because printBehavior reads its name first.
					printBehavior(results, comments, indent + "  ", behavior);

				} else if (action instanceof CallOperationAction) {
					results.add(indent + "CallOperationAction " + name);

				} else {
					results.add(indent + "CallAction " + name);
				}

			} else {
				results.add(indent + "InvocationAction " + name);
			}

		} else if (object instanceof ObservationAction) {
			results.add(indent + "ObservationAction " + name);

		} else if (object instanceof RepositoryAction) {
			// The cast is safe for every subtype in this branch, so the repository line follows
			// whichever header was printed.
			RepositoryAction action = (RepositoryAction) object;
			if (object instanceof RetrieveArtifactAction) {
				results.add(indent + "RetrieveArtifactAction " + name);

			} else if (object instanceof StoreArtifactAction) {
				results.add(indent + "StoreArtifactAction " + name);

			} else {
				results.add(indent + "RepositoryAction " + name);
			}

			Repository repository = action.getRepository();
			results.add(indent + "- Repository");
			// Like the pin repositories, this repository is printed directly and not through
			// printObject, so no comments appear for it. The repository must be non-null, because
			// printRepository reads its name without a check.
			printRepository(results, comments, indent + "  ", repository);

		} else if (object instanceof StructuredActivityNode) {
			printStructuredActivityNode(results, comments, indent, (StructuredActivityNode) object);

		} else {
			results.add(indent + "Action " + name);
		}

		// Every action kind, including structured nodes and maps, ends with its pins and pin sets
		// in this fixed order: input control, input object, input sets, then the three output
		// lists. Each list is skipped when null or empty.
		printInputControlPins(results, comments, indent, object.getInputControlPin());
		printInputObjectPins(results, comments, indent, object.getInputObjectPin());
		printInputPinSets(results, comments, indent, object.getInputPinSet());
		printOutputControlPins(results, comments, indent, object.getOutputControlPin());
		printOutputObjectPins(results, comments, indent, object.getOutputObjectPin());
		printOutputPinSets(results, comments, indent, object.getOutputPinSet());
	}

	/**
	 * Prints information about an object of type Map from BOM Process Model.
	 * 
	 * @param results	the collection of results to be returned
	 * @param comments	the collection of Comments
	 * @param indent	the prefix for indentation purposes
	 * @param object	the object to be printed
	 */
	private static void printMap(List results, Hashtable comments, String indent, Map object) {

		String name = object.getName();
		results.add(indent + "Map " + name);
		// The function must be non-null; only its body text is printed.
		results.add(indent + "- Function: " + object.getFunction().getBody());
	}

	/**
	 * Prints information about an object of type StructuredActivityNode from BOM Process Model.
	 * 
	 * @param results	the collection of results to be returned
	 * @param comments	the collection of Comments
	 * @param indent	the prefix for indentation purposes
	 * @param object	the object to be printed
	 */
	private static void printStructuredActivityNode(List results, Hashtable comments, String indent, StructuredActivityNode object) {

		String name = object.getName();
		String aspect = object.getAspect();
		if (aspect != null) {
			name = name + " (" + aspect + ")";
		}

		if (object instanceof LoopNode) {
			if (object instanceof ForLoopNode) {
				results.add(indent + "ForLoopNode " + name);

			} else {
				results.add(indent + "LoopNode " + name);
				LoopNode loopNode = (LoopNode) object;
				// ForLoopNode skips this branch, so only plain LoopNodes print the condition body
				// and the IsTestedFirst flag. The loop condition must be non-null.
				results.add(indent + "- Condition: " + loopNode.getLoopCondition().getBody());
				results.add(indent + "  IsTestedFirst=" + loopNode.getIsTestedFirst());
			}

		} else {
			results.add(indent + "StructuredActivityNode " + name);
		}

		// Node and edge contents print only for loops and for nodes whose aspect is "Process" in
		// any letter case. A null aspect is excluded. Other structured nodes show just their
		// header and variables.
		if (object instanceof LoopNode 
			|| (aspect != null && aspect.equalsIgnoreCase("Process"))) {
			EList nodes = object.getNodeContents();
			if (nodes != null && nodes.size() > 0) {
				results.add(indent + "- Nodes:");
				for (int i = 0; i < nodes.size(); i++) {
					printObject(results, comments, indent + "  ", nodes.get(i));
				}
			}
			EList edges = object.getEdgeContents();
			if (edges != null && edges.size() > 0) {
				results.add(indent + "- Edges:");
				for (int i = 0; i < edges.size(); i++) {
					printObject(results, comments, indent + "  ", edges.get(i));
				}
			}
		}

		EList variables = object.getVariable();
		if (variables != null && variables.size() > 0) {
			results.add(indent + "- Variables:");
			for (int i = 0; i < variables.size(); i++) {
				printObject(results, comments, indent + "  ", variables.get(i));
			}
		}
	}

	/**
	 * Retrieves and prints the name of the parent Action of a specified object.
	 * 
	 * @param results	the collection of results to be returned
	 * @param comments	the collection of Comments
	 * @param indent	the prefix for indentation purposes
	 * @param object	the pin or pin set whose parent Action is printed
	 */
	private static void printParentActionName(List results, Hashtable comments, String indent, Object object) {

		// Find the parent Action
		Action action = null;
		if (object instanceof InputControlPin) {
			InputControlPin pin = (InputControlPin) object;
			action = pin.getAction();

		} else if (object instanceof InputObjectPin) {
			InputObjectPin pin = (InputObjectPin) object;
			action = pin.getAction();

		} else if (object instanceof OutputControlPin) {
			OutputControlPin pin = (OutputControlPin) object;
			action = pin.getAction();

		} else if (object instanceof OutputObjectPin) {
			OutputObjectPin pin = (OutputObjectPin) object;
			action = pin.getAction();

		} else if (object instanceof InputPinSet) {
			InputPinSet pin = (InputPinSet) object;
			action = pin.getAction();

		} else if (object instanceof OutputPinSet) {
			OutputPinSet pin = (OutputPinSet) object;
			action = pin.getAction();
		}

		// Pins and pin sets of other types, or those without an owning action, print no action
		// line.
		if (action != null) {
			results.add(indent + "- Action: " + action.getName());
		}
	}

	/**
	 * Prints information about Parameters.
	 * 
	 * @param results	the collection of results to be returned
	 * @param comments	the collection of Comments
	 * @param indent	the prefix for indentation purposes
	 * @param elements	a {@link List} of Parameters
	 */
	private static void printParameters(List results, Hashtable comments, String indent, EList elements) {

		// A null or empty list prints nothing, not even the header. Each element goes through
		// printObject one level deeper, so its comments print too.
		if (elements != null && elements.size()>0) {
			results.add(indent + "- Parameters:");
			for (int i = 0; i < elements.size(); i++) {
				printObject(results, comments, indent + "  ", elements.get(i));
			}
		}
	}

	/**
	 * Prints information about InputParameterSets.
	 * 
	 * @param results	the collection of results to be returned
	 * @param comments	the collection of Comments
	 * @param indent	the prefix for indentation purposes
	 * @param elements	a {@link List} of InputParameterSets
	 */
	private static void printInputParameterSet(List results, Hashtable comments, String indent, EList elements) {

		if (elements != null && elements.size()>0) {
			results.add(indent + "- InputParameterSet:");
			for (int i = 0; i < elements.size(); i++) {
				printObject(results, comments, indent + "  ", elements.get(i));
			}
		}
	}

	/**
	 * Prints information about OutputParameterSets.
	 * 
	 * @param results	the collection of results to be returned
	 * @param comments	the collection of Comments
	 * @param indent	the prefix for indentation purposes
	 * @param elements	a {@link List} of OutputParameterSets
	 */
	private static void printOutputParameterSet(List results, Hashtable comments, String indent, EList elements) {

		if (elements != null && elements.size()>0) {
			results.add(indent + "- OutputParameterSet:");
			for (int i = 0; i < elements.size(); i++) {
				printObject(results, comments, indent + "  ", elements.get(i));
			}
		}
	}

	/**
	 * Prints information about InputControlPins.
	 * 
	 * @param results	the collection of results to be returned
	 * @param comments	the collection of Comments
	 * @param indent	the prefix for indentation purposes
	 * @param elements	a {@link List} of InputControlPins
	 */
	private static void printInputControlPins(List results, Hashtable comments, String indent, EList elements) {

		if (elements != null && elements.size()>0) {
			results.add(indent + "- InputControlPins:");
			for (int i = 0; i < elements.size(); i++) {
				printObject(results, comments, indent + "  ", elements.get(i));
			}
		}
	}

	/**
	 * Prints information about InputObjectPins.
	 * 
	 * @param results	the collection of results to be returned
	 * @param comments	the collection of Comments
	 * @param indent	the prefix for indentation purposes
	 * @param elements	a {@link List} of InputObjectPins
	 */
	private static void printInputObjectPins(List results, Hashtable comments, String indent, EList elements) {

		if (elements != null && elements.size()>0) {
			results.add(indent + "- InputObjectPins:");
			for (int i = 0; i < elements.size(); i++) {
				printObject(results, comments, indent + "  ", elements.get(i));
			}
		}
	}

	/**
	 * Prints information about InputPinSets.
	 * 
	 * @param results	the collection of results to be returned
	 * @param comments	the collection of Comments
	 * @param indent	the prefix for indentation purposes
	 * @param elements	a {@link List} of InputPinSets
	 */
	private static void printInputPinSets(List results, Hashtable comments, String indent, EList elements) {

		if (elements != null && elements.size()>0) {
			results.add(indent + "- InputPinSet:");
			for (int i = 0; i < elements.size(); i++) {
				printObject(results, comments, indent + "  ", elements.get(i));
			}
		}
	}

	/**
	 * Prints information about OutputControlPins.
	 * 
	 * @param results	the collection of results to be returned
	 * @param comments	the collection of Comments
	 * @param indent	the prefix for indentation purposes
	 * @param elements	a {@link List} of OutputControlPins
	 */
	private static void printOutputControlPins(List results, Hashtable comments, String indent, EList elements) {

		if (elements != null && elements.size()>0) {
			results.add(indent + "- OutputControlPins:");
			for (int i = 0; i < elements.size(); i++) {
				printObject(results, comments, indent + "  ", elements.get(i));
			}
		}
	}

	/**
	 * Prints information about OutputObjectPins.
	 * 
	 * @param results	the collection of results to be returned
	 * @param comments	the collection of Comments
	 * @param indent	the prefix for indentation purposes
	 * @param elements	a {@link List} of OutputObjectPins
	 */
	private static void printOutputObjectPins(List results, Hashtable comments, String indent, EList elements) {

		if (elements != null && elements.size()>0) {
			results.add(indent + "- OutputObjectPins:");
			for (int i = 0; i < elements.size(); i++) {
				printObject(results, comments, indent + "  ", elements.get(i));
			}
		}
	}

	/**
	 * Prints information about OutputPinSets.
	 * 
	 * @param results	the collection of results to be returned
	 * @param comments	the collection of Comments
	 * @param indent	the prefix for indentation purposes
	 * @param elements	a {@link List} of OutputPinSets
	 */
	private static void printOutputPinSets(List results, Hashtable comments, String indent, EList elements) {

		if (elements != null && elements.size()>0) {
			results.add(indent + "- OutputPinSet:");
			for (int i = 0; i < elements.size(); i++) {
				printObject(results, comments, indent + "  ", elements.get(i));
			}
		}
	}

	/**
	 * Returns a comma separated list of names. 
	 * A prefix can be added to this list.
	 * 
	 * @param start	the prefix to be added to the string, if any
	 * @param list	a {@link List} of Named Elements.
	 *
	 * @return	a comma separated {@link String} name list with an optional prefix
	 */
	private static String collectElementNames(String start, List list) {

		// Create a comma separated list of names for the List of elements
		NamedElement element;
		// Building starts from the prefix, so an empty list returns the prefix alone. Elements
		// must be NamedElements or the cast throws ClassCastException. A null name is appended as
		// "null".
		StringBuffer nameList = new StringBuffer(start);
		for (int i=0; i<list.size(); i++) {
			element = (NamedElement) list.get(i);
			// The separator goes before every name but the first: names A, B and C give "A, B, C".
			if (i>0) {
				nameList.append(", ");
			}
			nameList.append(element.getName());
		}

		return nameList.toString();
	}

	/**
	 * Collects Comments of a NamedElement.
	 * 
	 * @param comments	the collection of Comments found
	 * @param object	a NamedElement whose Comments are found
	 */
	private static void collectComments(Hashtable comments, NamedElement object) {

		EList commentItems = object.getOwnedComment();
		if (commentItems != null && commentItems.size() > 0) {

			Comment commentItem;
			String commentBody;
			EList annotatedElements;
			List elementComments;
			Object annotatedElement;
			for (int i = 0; i < commentItems.size(); i++) {
				commentItem = (Comment) commentItems.get(i);
				commentBody = commentItem.getBody();
				// Comments with a null or empty body are dropped and never produce a "- Comments:"
				// entry.
				if (commentBody != null && !commentBody.equals("")) {
					annotatedElements = commentItem.getAnnotatedElement();
					if (annotatedElements != null && annotatedElements.size() > 0) {
						// A comment annotating several elements is stored under each of them.
						// Visiting the same owner twice adds its bodies twice.
						for (int j = 0; j < annotatedElements.size(); j++) {
							annotatedElement = annotatedElements.get(j);
							elementComments = (List) comments.get(annotatedElement);
							// Lists are created on first use, so an element without comments has
							// no key in the table.
							if (elementComments == null) {
								elementComments = new ArrayList();
								comments.put(annotatedElement, elementComments);
							}
							elementComments.add(commentBody);
						}
					}
				}
			}
		}
	}

	/**
	 * Prints Comments from this debugging print functionality.
	 * 
	 * @param results	the collection of results to be returned
	 * @param comments	the collection of Comments
	 * @param indent	the prefix for indentation purposes
	 * @param object	the object whose Comments are to be printed
	 */
	private static void printComments(List results, Hashtable comments, String indent, Object object) {

		// Entries stay in the table after printing, so printing the same object again repeats its
		// comments. Numbering starts at 1, e.g. "  1. Needs approval".
		List objectComments = (List) comments.get(object);
		if (objectComments != null && objectComments.size() > 0) {
			results.add(indent + "- Comments:");
			for (int i = 0; i < objectComments.size(); i++) {
				results.add(indent + "  " + (i + 1) + ". " + objectComments.get(i));
			}
		}
	}
}
