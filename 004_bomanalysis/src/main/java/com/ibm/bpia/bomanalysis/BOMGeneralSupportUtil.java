package com.ibm.bpia.bomanalysis;

import com.ibm.btools.bom.model.processes.actions.CallBehaviorAction;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.ConnectableNode;
import com.ibm.btools.bom.model.processes.activities.ControlNode;
import com.ibm.btools.bom.model.processes.activities.FlowFinalNode;
import com.ibm.btools.bom.model.processes.activities.ForLoopNode;
import com.ibm.btools.bom.model.processes.activities.InitialNode;
import com.ibm.btools.bom.model.processes.activities.InputControlPin;
import com.ibm.btools.bom.model.processes.activities.InputObjectPin;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.LoopNode;
import com.ibm.btools.bom.model.processes.activities.OutputControlPin;
import com.ibm.btools.bom.model.processes.activities.OutputObjectPin;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.bom.model.processes.activities.Pin;
import com.ibm.btools.bom.model.processes.activities.PinSet;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.bom.model.processes.activities.TerminationNode;
import com.ibm.btools.bom.model.services.Behavior;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This utility class contains methods to assist analyzing the process model.
 * It is a "Skin" between the analysis and the process model.
 * For example, the process model have three types of services, local aspect in a 
 * process model, global aspect in a process model, and global aspect in a services model.
 * When the analysis is not concerned with the differences, these methods provide the underline
 * model traversal.
 * 
 *
 */
public class BOMGeneralSupportUtil {
    
    /**
     * Aspects are compared with equalsIgnoreCase, so an aspect of "process" or "Process" also
     * matches these values.
     */
    public final static String ASPECT_PROCESS = "PROCESS";
    public final static String ASPECT_TASK = "TASK";
    public final static String ASPECT_SERVICE = "SERVICE";
    public final static String ASPECT_HUMAN_TASK = "HUMAN_TASK";
    public final static String ASPECT_BUSINESS_RULE_TASK = "BUSINESS_RULE_TASK";
	/**
	 * Is the activity node a global object. I.e., a behavior defined in another model.
	 * 
	 * @param activityNode
	 * @return
	 */
	public static boolean isGlobal(ActivityNode activityNode){
		// Each global check needs a CallBehaviorAction whose behavior is an Activity, and tests
		// the aspect of that Activity's implementation. Any other node, including null, gives
		// false.
		if(isGlobalProcess(activityNode) || isGlobalTask(activityNode) || isGlobalService(activityNode) || isGlobalHumanTask(activityNode) || isGlobalBusinessRuleTask(activityNode)){
			return true;
		}
		return false;
	}
    
	/**
	 * Is the local process node a process, task or services.
	 * 
	 * @param activityNode
	 * @return
	 */
	public static boolean isLocal(ActivityNode activityNode){
		// Unlike isGlobal, this also accepts any LoopNode. The aspect checks all require the node
		// itself to be a StructuredActivityNode.
		if(isLocalProcess(activityNode) || isLocalTask(activityNode) || isLocalService(activityNode) || isLocalBusinessRuleTask(activityNode)  || isLocalHumanTask(activityNode) || isLoop(activityNode)){
			return true;
		}
		return false;
	}    
	
	/**
	 * Is the local process node a process (no differentiation between local aspect
     * or global aspect.
	 * 
	 * @param activityNode
	 * @return
	 */
	public static boolean isProcess(ActivityNode activityNode){
		if(isGlobalProcess(activityNode) || isLocalProcess(activityNode)){
			return true;
		}
		return false;
	}
	
	
	/**
	 * Is the activity node one that is traverse-able? For example, 
	 * a process or a loop construct.
	 * 
	 * @param activityNode
	 * @return
	 */
	public static boolean isTraversable(ActivityNode activityNode){
		// Only processes, local or called, and loops are traversable. Tasks, human tasks, rule
		// tasks and services are not.
		if(isProcess(activityNode) || isLoop(activityNode)){
			return true;
		}
		return false;
	}
    
	/**
	 * Is the activity node a global process. I.e., a process defined in another model.
	 * 
	 * @param activityNode
	 * @return
	 */
	public static boolean isGlobalProcess(ActivityNode activityNode){
		boolean isProcess = false;
		if(activityNode != null){
			// A null behavior or one that is not an Activity leaves the result false.
			if(activityNode instanceof CallBehaviorAction){
				CallBehaviorAction behaviorAction = (CallBehaviorAction)activityNode;
				Behavior behavior = behaviorAction.getBehavior();
				if(behavior instanceof Activity){
					Activity behActivity = (Activity)behavior;
					StructuredActivityNode subProcess = behActivity.getImplementation();
					// A null implementation is passed through; isLocalProcess returns false for
					// null.
					isProcess = isLocalProcess(subProcess);
				}		
			}		
		}
		
		return isProcess;
	}
	
	/**
	 * Is the activity node a local process, i.e., a process defined within the same model.
	 * 
	 * @param activityNode
	 * @return
	 */
	public static boolean isLocalProcess(ActivityNode activityNode){

		boolean isProcess = false;
		if(activityNode != null){
			if(activityNode instanceof StructuredActivityNode){
				String aspect = activityNode.getAspect();
				// A null aspect never matches.
				if(aspect != null && aspect.equalsIgnoreCase(ASPECT_PROCESS)){
					isProcess = true;
				}
			}		
		}
		return isProcess;
	}
 
	/**
	 * Same test as isLocalProcess, against ASPECT_HUMAN_TASK.
	 */
	public static boolean isLocalHumanTask(ActivityNode activityNode){

		boolean isProcess = false;
		if(activityNode != null){
			if(activityNode instanceof StructuredActivityNode){
				String aspect = activityNode.getAspect();
				if(aspect != null && aspect.equalsIgnoreCase(ASPECT_HUMAN_TASK)){
					isProcess = true;
				}
			}		
		}
		return isProcess;
		}
	
	/**
	 * Same test as isLocalProcess, against ASPECT_BUSINESS_RULE_TASK.
	 */
	public static boolean isLocalBusinessRuleTask(ActivityNode activityNode){

		boolean isProcess = false;
		if(activityNode != null){
			if(activityNode instanceof StructuredActivityNode){
				String aspect = activityNode.getAspect();
				if(aspect != null && aspect.equalsIgnoreCase(ASPECT_BUSINESS_RULE_TASK)){
					isProcess = true;
				}
			}		
		}
		return isProcess;
	}
	
	/**
	 * If this is a loop construct.
	 * 
	 * @param activityNode
	 * @return
	 */
	public static boolean isLoop(ActivityNode activityNode){
		boolean isloop = false;
		if(activityNode != null){
			// Any LoopNode counts, whatever its loop kind. Use isWhileLoop, isDoWhileLoop or
			// isForLoop to tell them apart.
			if(activityNode instanceof LoopNode){
				isloop = true;
			}		
		}
		return isloop;
	}

	
	/**
	 * Is this a Task?
	 * 
	 * @param activityNode
	 * @return
	 */
	public static boolean isTask(ActivityNode activityNode){
		// isHumanTask and isBusinessRuleTask each cover both their local and global forms, so all
		// three task aspects, called or local, are accepted.
		if(isGlobalTask(activityNode) || isLocalTask(activityNode) || isHumanTask(activityNode) || isBusinessRuleTask(activityNode)){
			return true;
		}
		return false;
	}
	
	public static boolean isHumanTask(ActivityNode activityNode){
		if(isGlobalHumanTask(activityNode) || isLocalHumanTask(activityNode)){
			return true;
		}
		return false;
		}
	
	public static boolean isBusinessRuleTask(ActivityNode activityNode){
		if(isGlobalBusinessRuleTask(activityNode) || isLocalBusinessRuleTask(activityNode)){
			return true;
		}
		return false;
	}
	
	/**
	 * Is this a global Task?
	 * 
	 * @param activityNode
	 * @return
	 */
	public static boolean isGlobalTask(ActivityNode activityNode){
		boolean isTask = false;
		if(activityNode != null){
			if(activityNode instanceof CallBehaviorAction){
				CallBehaviorAction behaviorAction = (CallBehaviorAction)activityNode;
				Behavior behavior = behaviorAction.getBehavior();
				if(behavior instanceof Activity){
					Activity behActivity = (Activity)behavior;
					StructuredActivityNode taskActivity = behActivity.getImplementation();
					isTask = isLocalTask(taskActivity);
				}
				
	
			}		

		}
		
		return isTask;
	}
	
	
	public static boolean isGlobalHumanTask(ActivityNode activityNode){
		boolean isTask = false;
		if(activityNode != null){
			if(activityNode instanceof CallBehaviorAction){
				CallBehaviorAction behaviorAction = (CallBehaviorAction)activityNode;
				Behavior behavior = behaviorAction.getBehavior();
				if(behavior instanceof Activity){
					Activity behActivity = (Activity)behavior;
					StructuredActivityNode taskActivity = behActivity.getImplementation();
					isTask = isLocalHumanTask(taskActivity);
				}
				
	
			}		

		}
		
		return isTask;
}
	
	public static boolean isGlobalBusinessRuleTask(ActivityNode activityNode){
		boolean isTask = false;
		if(activityNode != null){
			if(activityNode instanceof CallBehaviorAction){
				CallBehaviorAction behaviorAction = (CallBehaviorAction)activityNode;
				Behavior behavior = behaviorAction.getBehavior();
				if(behavior instanceof Activity){
					Activity behActivity = (Activity)behavior;
					StructuredActivityNode taskActivity = behActivity.getImplementation();
					isTask = isLocalBusinessRuleTask(taskActivity);
				}
				
	
			}		

		}
		
		return isTask;
	}

	/**
	 * Is this a local Task?
	 * 
	 * @param activityNode
	 * @return
	 */
	public static boolean isLocalTask(ActivityNode activityNode){
		boolean isTask = false;
		if(activityNode != null){
			if(activityNode instanceof StructuredActivityNode){
				String aspect = activityNode.getAspect();
				if(aspect != null && aspect.equalsIgnoreCase(ASPECT_TASK)){
					isTask = true;
				}
			}		
		}
		return isTask;
	}
	
	/**
	 * Is this a Service?
	 * 
	 * @param activityNode
	 * @return
	 */
	public static boolean isService(ActivityNode activityNode){
		// Covers only the SERVICE aspect, both as a local node and through a called Activity.
		if(isGlobalService(activityNode) || isLocalService(activityNode)){
			return true;
		}
		return false;
	}
	
	/**
	 * Is this a global Service?
	 * 
	 * @param activityNode
	 * @return
	 */
	public static boolean isGlobalService(ActivityNode activityNode){
		boolean isService = false;
		if(activityNode != null){
			if(activityNode instanceof CallBehaviorAction){
				CallBehaviorAction behaviorAction = (CallBehaviorAction)activityNode;
				Behavior behavior = behaviorAction.getBehavior();
				if(behavior instanceof Activity){
					Activity behActivity = (Activity)behavior;
					StructuredActivityNode subProcess = behActivity.getImplementation();
					isService = isLocalService(subProcess);
				}
				
	
			}		

		}
		
		return isService;
	}
	
	/**
	 * Is this a local Service?
	 * 
	 * @param activityNode
	 * @return
	 */
	public static boolean isLocalService(ActivityNode activityNode){
		boolean isService = false;
		if(activityNode != null){
			if(activityNode instanceof StructuredActivityNode){
				String aspect = activityNode.getAspect();
				if(aspect != null && aspect.equalsIgnoreCase(ASPECT_SERVICE)){
					isService = true;
				}
			}		
		}
		return isService;
	}
	

	 
	/**
	 * Find the activity node from the control node or pin.
	 * 
	 * @param connectableNode
	 * @return
	 */
	public static ActivityNode findActivityNode(ConnectableNode connectableNode){
		// A ControlNode is returned as itself and a pin resolves to its owning action. A null
		// node, any other connectable node, or a pin of another kind gives null.
		Object activityNode = null;
		if(connectableNode != null){
			if(connectableNode instanceof ControlNode){
				activityNode = (ControlNode)connectableNode;
			} else if(connectableNode instanceof Pin){
				Pin pin = (Pin)connectableNode;
				if(pin instanceof InputControlPin){
					activityNode = ((InputControlPin)pin).getAction();
				} else if(pin instanceof OutputControlPin){
					activityNode = ((OutputControlPin)pin).getAction();
				} else if(pin instanceof InputObjectPin){
					activityNode = ((InputObjectPin)pin).getAction();
				} else if(pin instanceof OutputObjectPin){
					activityNode = ((OutputObjectPin)pin).getAction();
				} 
			}
		}
		return (ActivityNode)activityNode;
		
	}
	
	/**
	 * Information of the immediate flow relation, at this activity node level.
	 * The caller can use the top-most object to start and then recursively call:
	 *   findIncomingActivityEdges(ActivityNode activityNode) again for each deeper levels of 
	 * object (child or grandchild).
	 * 
	 * For example:
	 * process1
	 *   action1
	 *       * one or more pins of this action contains the incoming relationship in its "sources".
	 *       * From the source, traverse to the "Owner" - This is the ActivityNode to use as the starting
	 *         point of the next level of relationship.
	 * @param activityNode
	 * @return
	 */
	public static List findIncomingActivityEdges(ActivityNode activityNode){
		// Never returns null. Nodes that are neither ControlNode nor Action, including null, give
		// an empty list.
		List activityEdges = new ArrayList();
		
		if(activityNode instanceof ControlNode){
			ControlNode controlNode = (ControlNode)activityNode;
			if(controlNode.getIncoming() != null){
				// The single incoming value of the control node is added as one element.
				activityEdges.add(controlNode.getIncoming());
			}
		} else if (activityNode instanceof Action){
			Action action = (Action)activityNode;
			// Control pins are collected before object pins, so the list holds control edges
			// first, each group in pin order. Pins with no incoming edge are skipped.
			List inControlPins = action.getInputControlPin();
			for(int i=0; i<inControlPins.size(); i++){
				InputControlPin pin = (InputControlPin)inControlPins.get(i);
				if(pin.getIncoming() != null){
				  activityEdges.add(pin.getIncoming());
				}
			}
			List inPins = action.getInputObjectPin();
			for(int i=0; i<inPins.size(); i++){
				InputObjectPin pin = (InputObjectPin)inPins.get(i);
				if(pin.getIncoming() != null){
					activityEdges.add(pin.getIncoming());
				}
			}		
		}
		return activityEdges;
		
	}

	/**
	 * A duplicate of the above incoming case, but for outgoing
	 * 
	 * @param activityNode
	 * @return
	 */
	public static List findOutgoingActivityEdges(ActivityNode activityNode){
		// Never returns null. Nodes that are neither ControlNode nor Action, including null, give
		// an empty list.
		List activityEdges = new ArrayList();
		
		if(activityNode instanceof ControlNode){
			ControlNode controlNode = (ControlNode)activityNode;
			if(controlNode.getOutgoing() != null){
				activityEdges.add(controlNode.getOutgoing());
			}
		} else if (activityNode instanceof Action){
			Action action = (Action)activityNode;
			// Control pins are collected before object pins. Pins with no outgoing edge are
			// skipped.
			List outControlPins = action.getOutputControlPin();
			for(int i=0; i<outControlPins.size(); i++){
				OutputControlPin pin = (OutputControlPin)outControlPins.get(i);
				if(pin.getOutgoing() != null){
				  activityEdges.add(pin.getOutgoing());
				}
			}
			List outPins = action.getOutputObjectPin();
			for(int i=0; i<outPins.size(); i++){
				OutputObjectPin pin = (OutputObjectPin)outPins.get(i);			
				if(pin.getOutgoing() != null){
					activityEdges.add(pin.getOutgoing());
				}
			}		
		}
		return activityEdges;
		
	}
	
	/**
	 * Find the action that this pin belongs to.
	 */
	public static Action findAction(Pin pin){
		// Returns null for a null pin or any pin outside the four control and object pin kinds.
		Action action = null;
		if(pin != null){
			if(pin instanceof InputControlPin){
				action = ((InputControlPin)pin).getAction();
			} else if(pin instanceof OutputControlPin){
				action = ((OutputControlPin)pin).getAction();
			} else if(pin instanceof InputObjectPin){
				action = ((InputObjectPin)pin).getAction();
			} else if(pin instanceof OutputObjectPin){
				action = ((OutputObjectPin)pin).getAction();
			} 
		}
		return action;
	}
	
	/**
	 * Find the action that this pinset belongs to.
	 */
	public static Action findAction(PinSet pinset){
		// Returns null for a null pinset or one that is neither an input nor an output pinset.
		Action action =  null;
		if(pinset != null){
			if(pinset instanceof InputPinSet){
				action = ((InputPinSet)pinset).getAction();
			} else if(pinset instanceof OutputPinSet){
				action = ((OutputPinSet)pinset).getAction();
			}
		}
		return action;
	}
	
	/**
	 * Copy a list 
	 * 
	 */
	public static List copyList(List list){
		// This is a shallow copy: both lists hold the same element references. A null list throws
		// NullPointerException.
		List newList = new ArrayList();
		for (int i=0; i<list.size(); i++){
			newList.add(list.get(i));
		}
		return newList;
	}

	/**
	 * Find the start node of the process.
	 */
	public static Set findStartNodes(StructuredActivityNode process){
		// A null process yields null, not an empty set, so callers must check before iterating.
		if(process == null){
			return null;
		}
		// Only the entries of getNodeContents are scanned. A process with no InitialNode gives an
		// empty set.
		Set startNodes = new HashSet();
		Iterator it = process.getNodeContents().iterator();
		while(it.hasNext()){
			Object node = it.next();
			if(node instanceof InitialNode){
				startNodes.add(node);
			}
		}
		return startNodes;
	
	}

	/**
	 * Find the stop and end nodes of the process.
	 */
	public static Set findStopAndEndNodes(StructuredActivityNode process){
		// A null process yields null, not an empty set.
		if(process == null){
			return null;
		}
		Set stopAndEndNodes = new HashSet();
		Iterator it = process.getNodeContents().iterator();
		while(it.hasNext()){
			Object node = it.next();
			// Both FlowFinalNode and TerminationNode count, so the set can mix the two kinds.
			if((node instanceof FlowFinalNode) || (node instanceof TerminationNode)){
				stopAndEndNodes.add(node);
			}
		}
		return stopAndEndNodes;
	
	}

	/**
	 * Is the loop construction a WhileLoop? Catagories:
	 * 1. While Loop:  The looping condition is tested BEFORE the looping action!
	 * 2. Do While Loop:  The looping condition is tested AFTER the looping action!
	 * 3. For Loop:  from start to end with a specific stepping (typically +1)
	 * 
	 * @param loopActivity
	 * @return  true if this is a "While Loop"
	 */
	public static boolean isWhileLoop(StructuredActivityNode loopActivity){
		boolean isWhileLoop = false;
		// For loops are excluded first, so a ForLoopNode is never reported as a while loop,
		// whatever its tested-first flag. isLoop being true also makes the LoopNode cast below
		// valid.
		if(isLoop(loopActivity) && !isForLoop(loopActivity)){
			isWhileLoop = ((LoopNode)loopActivity).getIsTestedFirst();
		}
		return isWhileLoop;
	}
	
	
	/**
	 * Is the loop construction a DoWhile Loop? Catagories:
	 * 1. While Loop:  The looping condition is tested BEFORE the looping action!
	 * 2. Do While Loop:  The looping condition is tested AFTER the looping action!
	 * 3. For Loop:  from start to end with a specific stepping (typically +1)
	 * 
	 * @param loopActivity
	 * @return  true if this is a "Do-While Loop"
	 */
	public static boolean isDoWhileLoop(StructuredActivityNode loopActivity){
		boolean isDoWhileLoop = false;
		if(isLoop(loopActivity) && !isForLoop(loopActivity)){
			// Every loop that is not a for loop is exactly one of while or do-while, decided by
			// getIsTestedFirst. A non-loop node is neither.
			isDoWhileLoop = !((LoopNode)loopActivity).getIsTestedFirst();
		}
		return isDoWhileLoop;
	}	
	
	/**
	 * Is the loop construction a For Loop? Catagories:
	 * 1. While Loop:  The looping condition is tested BEFORE the looping action!
	 * 2. Do While Loop:  The looping condition is tested AFTER the looping action!
	 * 3. For Loop:  from start to end with a specific stepping (typically +1)
	 * 
	 * @param loopActivity
	 * @return  true if this is a "For Loop"
	 */
	public static boolean isForLoop(StructuredActivityNode loopActivity){
		// Does not check isLoop. A null node returns false through instanceof.
		if(loopActivity instanceof ForLoopNode){
			return true;
		}
		return false;
	}	
}
