package com.ibm.bpia.bomanalysis;

import com.ibm.bpia.bomanalysis.directedgraph.DirectedGraph;
import com.ibm.bpia.bomanalysis.directedgraph.Node;
import com.ibm.bpia.bomanalysis.exceptions.InvalidDirectedGraphException;
import com.ibm.bpia.bomanalysis.exceptions.InvalidRegionException;
import com.ibm.btools.bom.model.processes.actions.CallBehaviorAction;
import com.ibm.btools.bom.model.processes.actions.ControlAction;
import com.ibm.btools.bom.model.processes.actions.Decision;
import com.ibm.btools.bom.model.processes.actions.Fork;
import com.ibm.btools.bom.model.processes.actions.Join;
import com.ibm.btools.bom.model.processes.actions.Merge;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.ConnectableNode;
import com.ibm.btools.bom.model.processes.activities.ControlFlow;
import com.ibm.btools.bom.model.processes.activities.ControlNode;
import com.ibm.btools.bom.model.processes.activities.ExecutableNode;
import com.ibm.btools.bom.model.processes.activities.FinalNode;
import com.ibm.btools.bom.model.processes.activities.InitialNode;
import com.ibm.btools.bom.model.processes.activities.InputControlPin;
import com.ibm.btools.bom.model.processes.activities.InputObjectPin;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.InputValuePin;
import com.ibm.btools.bom.model.processes.activities.LoopNode;
import com.ibm.btools.bom.model.processes.activities.ObjectFlow;
import com.ibm.btools.bom.model.processes.activities.OutputControlPin;
import com.ibm.btools.bom.model.processes.activities.OutputObjectPin;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.bom.model.processes.activities.Pin;
import com.ibm.btools.bom.model.processes.activities.PinSet;
import com.ibm.btools.bom.model.processes.activities.RetrieveArtifactPin;
import com.ibm.btools.bom.model.processes.activities.StoreArtifactPin;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.bom.model.services.Behavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class offers useful BOM process analysis utility methods.
 */
public class BOMProcessAnalysisUtil
{
  /**
   * Given an activity, find its implementing process and all local subprocesses 
   * that are found in the nodes of the process (including nested subprocesses). 
   * This is a recursive operation.
   * @param activity Activity in which to search.
   * @param localSubprocesses List of local subprocesses that is updated.
   */
  public static void findSubprocesses(Activity activity, List localSubprocesses) 
  {
    // Global subprocesses are not collected and default options apply.
    findSubprocessesInProcess(activity.getImplementation(), localSubprocesses, null, null);
  }
  
  /**
   * Given an activity, find its implementing process and all subprocesses 
   * that are found in the nodes of the process (including nested subprocesses). 
   * This is a recursive operation.
   * @param activity Activity in which to search.
   * @param localSubprocesses List of local subprocesses that is updated.
   * @param globalSubprocesses List of global subprocesses that is updated.
   */
  public static void findSubprocesses(Activity activity, List localSubprocesses, List globalSubprocesses) 
  {
    findSubprocessesInProcess(activity.getImplementation(), localSubprocesses, globalSubprocesses, null);
  }
  
  /**
   * Given an activity, find its implementing process and all local subprocesses 
   * that are found in the nodes of the process (including nested subprocesses). 
   * This is a recursive operation.
   * @param activity Activity in which to search.
   * @param localSubprocesses List of local subprocesses that is updated.
   * @param options AnalysisOptions with special search instructions.
   */
  public static void findSubprocesses(Activity activity, List localSubprocesses, AnalysisOptions options) 
  {
    findSubprocessesInProcess(activity.getImplementation(), localSubprocesses, null, options);
  }
  
  /**
   * Given an activity, find its implementing process and all subprocesses 
   * that are found in the nodes of the process (including nested subprocesses). 
   * This is a recursive operation.
   * @param activity Activity in which to search.
   * @param localSubprocesses List of local subprocesses that is updated.
   * @param globalSubprocesses List of global subprocesses that is updated.
   * @param options AnalysisOptions with special search instructions.
   */
  public static void findSubprocesses(Activity activity, List localSubprocesses, List globalSubprocesses, AnalysisOptions options) 
  {
    findSubprocessesInProcess(activity.getImplementation(), localSubprocesses, globalSubprocesses, options);
  }
  
  /**
   * Recursive helper method that finds all subprocesses.
   * @param process Process in which to search.
   * @param localSubprocesses List of local subprocesses that is updated.
   * @param globalSubprocesses List of global subprocesses that is updated.
   * @param options AnalysisOptions with special search instructions.
   */
  private static void findSubprocessesInProcess(StructuredActivityNode process, List localSubprocesses, List globalSubprocesses, AnalysisOptions options) 
  {
    // A null options argument means default AnalysisOptions.
    if (options == null) options = new AnalysisOptions();
    // A process that is neither local nor an included LoopNode adds nothing, not even itself.
    if (BOMGeneralSupportUtil.isLocalProcess(process) ||(process instanceof LoopNode && options.getIncludeLoopNodes())) {
      List nodes = process.getNodeContents();
      // Outside-in order: a process is listed before its nested subprocesses. The contains() test
      // keeps each process once if it is reached twice.
      if (! options.getProcessInsideOut() && ! localSubprocesses.contains(process)) localSubprocesses.add(process);
      for (int i=0; i<nodes.size(); i++) {
        ActivityNode node =(ActivityNode)nodes.get(i);
        // This branch is tried before the LoopNode branch, so a node that passes isLocalProcess is
        // searched whatever getIncludeLoopNodes returns.
        if (node instanceof StructuredActivityNode && BOMGeneralSupportUtil.isLocalProcess(node)) {
          StructuredActivityNode subprocess =(StructuredActivityNode)node;
          findSubprocessesInProcess(subprocess, localSubprocesses, globalSubprocesses, options);
        }
        else if (node instanceof LoopNode && options.getIncludeLoopNodes()) {
          LoopNode loopnode=(LoopNode)node;
          findSubprocessesInProcess(loopnode, localSubprocesses, globalSubprocesses, options);
        }
        else if (node instanceof CallBehaviorAction) {
          if (BOMGeneralSupportUtil.isGlobalProcess(node)) {
            // The calling action is stored, not its behavior, and global processes are not
            // searched further here. A null list means globals are not collected.
            if (globalSubprocesses != null && !globalSubprocesses.contains(node)) globalSubprocesses.add(node);
          }
        }
      }
      // Inside-out order: a process is listed only after all of its nested subprocesses, so the
      // innermost come first.
      if (options.getProcessInsideOut() && !localSubprocesses.contains(process)) localSubprocesses.add(process);
    }
  }
  
  /**
   * Check if a given edge points from a node to the same node.
   * @param edge ActivityEdge to be tested.
   * @return true if the edge forms a self loop; otherwise false.
   */
  public static boolean isSelfLoop(ActivityEdge edge)
  {
    boolean isSelfLoop = false;
    ActivityNode source = BOMGeneralSupportUtil.findActivityNode(edge.getSource());
    ActivityNode target = BOMGeneralSupportUtil.findActivityNode(edge.getTarget());
    // Both endpoints must resolve to executable nodes. An edge touching a control node or an
    // unresolvable endpoint gives false, because instanceof is false for null.
    if (source instanceof ExecutableNode && target instanceof ExecutableNode) {
      if (source != null && target != null) {
        if (source == target) isSelfLoop = true;
      }
    }
    return isSelfLoop;
  }
  
  /**
   * Check if a given edge points from a node to a different node.
   * @param edge ActivityEdge to be tested.
   * @return true if source and target are different nodes; otherwise false.
   */
  public static boolean isNotSelfLoop(ActivityEdge edge)
  {
    boolean isNotSelfLoop = false;
    ActivityNode source = BOMGeneralSupportUtil.findActivityNode(edge.getSource());
    ActivityNode target = BOMGeneralSupportUtil.findActivityNode(edge.getTarget());
    // Because of the same guard, this is not the negation of isSelfLoop: both return false for an
    // edge leaving an InitialNode.
    if (source instanceof ExecutableNode && target instanceof ExecutableNode) {
      if (source != null && target != null) {
        if (source != target) isNotSelfLoop = true;
      }
    }
    return isNotSelfLoop;
  }

  /**
   * Find the direct predecessors of a successor ActivityNode.
   * Predecessors can be identified by traversing the following object hierarchy:
   *   ControlNode <--> ActivityEdge
   *   Action <--> InputControlPin <--> ActivityEdge
   *   Action <--> InputObjectPin <--> ActivityEdge
   * Each predecessor is listed only once.
   * Note that node types other than ControlNode and Action do not have predecessors 
   * but an empty array is returned.
   * @param successor ActivityNode to get predecessors for.
   * @return Predecessors of the node.
   */
  public static ActivityNode[] findPredecessors(ActivityNode successor)
  {
    List predecessorList = new ArrayList();
    // Sources already listed are skipped, so a node wired through several pins appears once.
    // Sources of control pins come before sources of object pins.
    Hashtable done = new Hashtable();
    if (successor instanceof ControlNode) {
      ControlNode successorNode = (ControlNode)successor;
      // A control node has at most one incoming edge.
      ActivityEdge edge = successorNode.getIncoming();
      if (edge != null) {
        // Edges end on pins, so findActivityNode maps the endpoint to its owning node.
        ActivityNode source = BOMGeneralSupportUtil.findActivityNode(edge.getSource());
        if (source != null) {
          if (done.get(source) == null) {
            done.put(source, "done");
            predecessorList.add(source);
          }
        }
      }
    }
    else if (successor instanceof Action) {
      Action successorAction = (Action)successor;
      List inputControlPins = successorAction.getInputControlPin();
      for (int i=0; i<inputControlPins.size(); i++) {
        InputControlPin pin = (InputControlPin)inputControlPins.get(i);
        ActivityEdge edge = pin.getIncoming();
        if (edge != null) {
          ActivityNode source = BOMGeneralSupportUtil.findActivityNode(edge.getSource());
          if (source != null) {
            if (done.get(source) == null) {
              done.put(source, "done");
              predecessorList.add(source);
            }
          }
        }
      }
      List inputObjectPins = successorAction.getInputObjectPin();
      for (int i=0; i<inputObjectPins.size(); i++) {
        InputObjectPin pin = (InputObjectPin)inputObjectPins.get(i);
        ActivityEdge edge = pin.getIncoming();
        if (edge != null) {
          ActivityNode source = BOMGeneralSupportUtil.findActivityNode(edge.getSource());
          if (source != null) {
            if (done.get(source) == null) {
              done.put(source, "done");
              predecessorList.add(source);
            }
          }
        }
      }
    }
    ActivityNode[] predecessors = new ActivityNode[predecessorList.size()];
    for (int i=0; i<predecessorList.size(); i++) {
      predecessors[i] = (ActivityNode)predecessorList.get(i);
    }
    return predecessors;
  }
  
  /**
   * Find the direct successors of a predecessor ActivityNode.
   * Successors can be identified by traversing the following object hierarchy:
   *   ControlNode <--> ActivityEdge
   *   Action <--> OutputControlPin <--> ActivityEdge
   *   Action <--> OutputObjectPin <--> ActivityEdge
   * Each successor is listed only once.
   * Note that node types other than ControlNode and Action do not have successors 
   * but an empty array is returned.
   * @param predecessor ActivityNode to get successors for.
   * @return Successors of the node.
   */
  public static ActivityNode[] findSuccessors(ActivityNode predecessor)
  {
    List successorList = new ArrayList();
    // Targets already listed are skipped, so a node reached through several pins appears once.
    Hashtable done = new Hashtable();
    if (predecessor instanceof ControlNode) {
      ControlNode predecessorNode = (ControlNode)predecessor;
      ActivityEdge edge = predecessorNode.getOutgoing();
      if (edge != null) {
        ActivityNode target = BOMGeneralSupportUtil.findActivityNode(edge.getTarget());
        if (target != null) {
          if (done.get(target) == null) {
            done.put(target, "done");
            successorList.add(target);
          }
        }
      }
    }
    else if (predecessor instanceof Action) {
      Action predecessorAction = (Action)predecessor;
      List outputControlPins = predecessorAction.getOutputControlPin();
      for (int i=0; i<outputControlPins.size(); i++) {
        OutputControlPin pin = (OutputControlPin)outputControlPins.get(i);
        ActivityEdge edge = pin.getOutgoing();
        if (edge != null) {
          ActivityNode target = BOMGeneralSupportUtil.findActivityNode(edge.getTarget());
          if (target != null) {
            if (done.get(target) == null) {
              done.put(target, "done");
              successorList.add(target);
            }
          }
        }
      }
      List outputObjectPins = predecessorAction.getOutputObjectPin();
      for (int i=0; i<outputObjectPins.size(); i++) {
        OutputObjectPin pin = (OutputObjectPin)outputObjectPins.get(i);
        ActivityEdge edge = pin.getOutgoing();
        if (edge != null) {
          ActivityNode target = BOMGeneralSupportUtil.findActivityNode(edge.getTarget());
          if (target != null) {
            if (done.get(target) == null) {
              done.put(target, "done");
              successorList.add(target);
            }
          }
        }
      }
    }
    ActivityNode[] successors = new ActivityNode[successorList.size()];
    for (int i=0; i<successorList.size(); i++) {
      successors[i] = (ActivityNode)successorList.get(i);
    }
    return successors;
  }
  
  /**
   * Find incoming edges of an ActivityNode.
   * The incoming edges can be found by traversing the following object hierarchy:
   *   FinalNode <--> ActivityEdge
   *   Action <--> InputControlPin <--> ActivityEdge
   *   Action <--> InputObjectPin <--> ActivityEdge
   * For node types other than FinalNode and Action an empty array is returned.
   * @param node ActivityNode to get incoming edges for.
   * @return Incoming edges.
   */
  public static ActivityEdge[] findIncomingEdges(ActivityNode node)
  {
    List incomingList = new ArrayList();
    // Among control nodes only FinalNode is handled, so an InitialNode yields an empty array.
    // Unlike findPredecessors, edges are not deduplicated.
    if (node instanceof FinalNode) {
      ControlNode controlNode = (ControlNode)node;
      ActivityEdge edge = controlNode.getIncoming();
      if (edge != null) incomingList.add(edge);
    }
    else if (node instanceof Action) {
      Action action = (Action)node;
      List controlPins = action.getInputControlPin();
      for (int i=0; i<controlPins.size(); i++) {
        InputControlPin pin = (InputControlPin)controlPins.get(i);
        ActivityEdge edge = pin.getIncoming();
        if (edge != null) incomingList.add(edge);
      }
      List objectPins = action.getInputObjectPin();
      for (int i=0; i<objectPins.size(); i++) {
        InputObjectPin pin = (InputObjectPin)objectPins.get(i);
        ActivityEdge edge = pin.getIncoming();
        if (edge != null) incomingList.add(edge);
      }
    }
    ActivityEdge[] incomingEdges = new ActivityEdge[incomingList.size()];
    for (int i=0; i<incomingList.size(); i++) {
      incomingEdges[i] = (ActivityEdge)incomingList.get(i);
    }
    return incomingEdges;
  }
  
  /**
   * Find outgoing edges of an ActivityNode.
   * The outgoing edges can be found by traversing the following object hierarchy:
   *   InitialNode <--> ActivityEdge
   *   Action <--> OutputControlPin <--> ActivityEdge
   *   Action <--> OutputObjectPin <--> ActivityEdge
   * For node types other than InitialNode and Action an empty array is returned.
   * @param node ActivityNode to get outgoing edges for.
   * @return Outgoing edges.
   */
  public static ActivityEdge[] findOutgoingEdges(ActivityNode node)
  {
    List outgoingList = new ArrayList();
    // Among control nodes only InitialNode is handled, so a FinalNode yields an empty array.
    if (node instanceof InitialNode) {
      ControlNode controlNode = (ControlNode)node;
      ActivityEdge edge = controlNode.getOutgoing();
      if (edge != null) outgoingList.add(edge);
    }
    else if (node instanceof Action) {
      Action action = (Action)node;
      List controlPins = action.getOutputControlPin();
      for (int i=0; i<controlPins.size(); i++) {
        OutputControlPin pin = (OutputControlPin)controlPins.get(i);
        ActivityEdge edge = pin.getOutgoing();
        if (edge != null) outgoingList.add(edge);
      }
      List objectPins = action.getOutputObjectPin();
      for (int i=0; i<objectPins.size(); i++) {
        OutputObjectPin pin = (OutputObjectPin)objectPins.get(i);
        ActivityEdge edge = pin.getOutgoing();
        if (edge != null) outgoingList.add(edge);
      }
    }
    ActivityEdge[] outgoingEdges = new ActivityEdge[outgoingList.size()];
    for (int i=0; i<outgoingList.size(); i++) {
      outgoingEdges[i] = (ActivityEdge)outgoingList.get(i);
    }
    return outgoingEdges;
  }
  
  /**
   * Check if a process contains overlapping pin sets within nodes.
   * @param process Process to check.
   * @return Is a problem found?
   */
  public static boolean containsNodesWithOverlappingPinSets(StructuredActivityNode process)
  {
    return BOMPinSetAnalysisUtil.containsOverlappingPinSets(process);
  }
  
  /**
   * Check if a process contains pins that are in no pin set.
   * @param process Process to check.
   * @return Is a problem found?
   */
  public static boolean containsNodesWithPinsInNoPinSet(StructuredActivityNode process)
  {
    return BOMPinSetAnalysisUtil.containsPinsInNoPinSet(process);
  }

  /**
   * Check if a given activity already is in its BOM normal form.
   * All details are reported in the list of messages.
   * @param activity Activity to be tested.
   * @param messages List of messages describing details found in the input object.
   * @return true if the process is normalized, otherwise false.
   */
  public static boolean isNormalized(Activity activity, List messages)
  {
    boolean isNormalized = true;
    List localSubprocesses = new ArrayList();
    findSubprocesses(activity, localSubprocesses);
    // Every local subprocess is checked even after one fails, so messages collect the problems of
    // all of them.
    for (int i=0; i<localSubprocesses.size(); i++) {
      StructuredActivityNode subprocess = (StructuredActivityNode)localSubprocesses.get(i);
      boolean subprocessIsNormalized = isNormalized(subprocess, messages);
      if (! subprocessIsNormalized) isNormalized = false;
    }
    return isNormalized;
  }
  
  /**
   * Check if a given structured process already is in its BOM normal form.
   * All details are reported in the list of messages.
   * @param process StructuredActivityNode to be tested.
   * @param messages List of messages describing details found in the input object.
   * @return true if the process is normalized, otherwise false.
   */
  public static boolean isNormalized(StructuredActivityNode process, List messages)
  {
    boolean isNormalized = true;
    // The process needs exactly one input and one output pin set; otherwise nothing else is
    // checked.
    if (process.getInputPinSet().size() != 1 || process.getOutputPinSet().size() != 1) {
      isNormalized = false;
      messages.add("- Process " + process.getName() + " has invalid number of input and/or output pin sets");
    }
    else {
      // Detailed checks run only for local processes and LoopNodes. Any other process with one pin
      // set per side counts as normalized.
      if (BOMGeneralSupportUtil.isLocalProcess(process) || process instanceof LoopNode) {
        // One map for all actions of the process, so a pin listed in two pin sets is reported on
        // either side.
        HashMap mappingPinToPinSet = new HashMap();
        List nodes = process.getNodeContents();
        // Every check stops at the first problem, so each process adds at most one message.
        for (int i=0; i<nodes.size() && isNormalized; i++) {
          ActivityNode node = (ActivityNode)nodes.get(i);
          if (node instanceof Action) {
            Action action = (Action)node;
            // Control actions may have any number of pin sets. Other actions need exactly one of
            // each. The exception is exactly two output pin sets where either one has no connected
            // pins; the input pin set count is not tested again in that case.
            if (! (action instanceof ControlAction) && (action.getInputPinSet().size() != 1 || action.getOutputPinSet().size() != 1)) {
              boolean stillok = false;
              if (action.getOutputPinSet().size() == 2) {
                OutputPinSet outputPinSet1 = (OutputPinSet)action.getOutputPinSet().get(0);
                OutputPinSet outputPinSet2 = (OutputPinSet)action.getOutputPinSet().get(1);
                if (BOMPinSetAnalysisUtil.countConnectedPins(outputPinSet1) == 0 || BOMPinSetAnalysisUtil.countConnectedPins(outputPinSet2) == 0) stillok = true;
              }
              if (! stillok) {
                isNormalized = false;
                int inSize = action.getInputPinSet().size();
                int outSize = action.getOutputPinSet().size();
                messages.add("- Node " + node.getName() + " in process " + process.getName() + " has " + inSize + " input and " + outSize + " output pin set");
              }
            }
            List inputPinSets = action.getInputPinSet();
            for (int j=0; j<inputPinSets.size() && isNormalized; j++) {
              InputPinSet pinSet = (InputPinSet)inputPinSets.get(j);
              List controlPins = pinSet.getInputControlPin();
              for (int k=0; k<controlPins.size() && isNormalized; k++) {
                Pin pin = (Pin)controlPins.get(k);
                if (mappingPinToPinSet.get(pin) == null) mappingPinToPinSet.put(pin, pinSet);
                else {
                  isNormalized = false;
                  messages.add("- Node " + node.getName() + " in process " + process.getName() + " has an input control pin in multiple pin sets");
                }
              }
              List objectPins = pinSet.getInputObjectPin();
              for (int k=0; k<objectPins.size() && isNormalized; k++) {
                Pin pin = (Pin)objectPins.get(k);
                if (mappingPinToPinSet.get(pin) == null) mappingPinToPinSet.put(pin, pinSet);
                else {
                  isNormalized = false;
                  messages.add("- Node " + node.getName() + " in process " + process.getName() + " has an input object pin in multiple pin sets");
                }
              }
            }
            List outputPinSets = action.getOutputPinSet();
            for (int j=0; j<outputPinSets.size() && isNormalized; j++) {
              OutputPinSet pinSet = (OutputPinSet)outputPinSets.get(j);
              List controlPins = pinSet.getOutputControlPin();
              for (int k=0; k<controlPins.size() && isNormalized; k++) {
                Pin pin = (Pin)controlPins.get(k);
                if (mappingPinToPinSet.get(pin) == null) mappingPinToPinSet.put(pin, pinSet);
                else {
                  isNormalized = false;
                  messages.add("- Node " + node.getName() + " in process " + process.getName() + " has an output control pin in multiple pin sets");
                }
              }
              List objectPins = pinSet.getOutputObjectPin();
              for (int k=0; k<objectPins.size() && isNormalized; k++) {
                Pin pin = (Pin)objectPins.get(k);
                if (mappingPinToPinSet.get(pin) == null) mappingPinToPinSet.put(pin, pinSet);
                else {
                  isNormalized = false;
                  messages.add("- Node " + node.getName() + " in process " + process.getName() + " has an output object pin in multiple pin sets");
                }
              }
            }
          }
        }
        HashMap mappingSourceToTarget = new HashMap();
        HashMap mappingTargetToSource = new HashMap();
        List edges = process.getEdgeContents();
        for (int i=0; i<edges.size() && isNormalized; i++) {
          ActivityEdge edge = (ActivityEdge)edges.get(i);
          // Edges whose endpoints are not pins of actions in this process map to no pin set and
          // are skipped. This includes edges at control nodes and at the process's own pins.
          PinSet sourcePinSet = (PinSet)mappingPinToPinSet.get(edge.getSource());
          PinSet targetPinSet = (PinSet)mappingPinToPinSet.get(edge.getTarget());
          if (sourcePinSet != null && targetPinSet != null) {
            // Each source pin set must feed a single target pin set, except at a Fork. Each target
            // pin set must be fed by a single source pin set, except at a Join. Example: pin set S
            // with edges to pin sets T1 and T2 fails unless S belongs to a Fork.
            if (mappingSourceToTarget.get(sourcePinSet) == null) {
              mappingSourceToTarget.put(sourcePinSet, targetPinSet);
            }
            else if (mappingSourceToTarget.get(sourcePinSet) != targetPinSet) {
              Action sourceAction = BOMGeneralSupportUtil.findAction(sourcePinSet);
              if (! (sourceAction instanceof Fork)) {
                isNormalized = false;
                messages.add("- Edge " + edge.getName() + " in process " + process.getName() + " violates the one-to-one mapping");
              }
            }
            if (mappingTargetToSource.get(targetPinSet) == null) {
              mappingTargetToSource.put(targetPinSet, sourcePinSet);
            }
            else if (mappingTargetToSource.get(targetPinSet) != sourcePinSet) {
              Action targetAction = BOMGeneralSupportUtil.findAction(targetPinSet);
              if (! (targetAction instanceof Join)) {
                isNormalized = false;
                messages.add("- Edge " + edge.getName() + " in process " + process.getName() + " violates the one-to-one mapping");
              }
            }
          }
        }
      }
    }
    return isNormalized;
  }
  
  /**
   * Test if a given ActivityNode has exactly one multi-edge on each tested side.
   * Initial and final nodes need an outgoing or incoming edge, call behavior actions
   * always pass. For other actions the input and/or output side must have exactly one
   * pin set that forms a multi-edge, and all pins of all pin sets must be connected.
   * @param node An ActivityNode to be analyzed.
   * @return Is the element well-formed?
   */
  public static boolean activityNodeHasExactlyOneMultiEdge(ActivityNode node)
  {
    boolean hasExactlyOneMultiEdge = false;
    
    boolean testInput = false;            // Is an input pin set tested?
    boolean testOutput = false;           // Is an output pin set tested?
    
    // Control nodes other than InitialNode and FinalNode return false.
    if (node instanceof ControlNode) {
      if (node instanceof InitialNode) {
        InitialNode realNode = (InitialNode)node;
        ActivityEdge edge = realNode.getOutgoing();
        if (edge != null) hasExactlyOneMultiEdge = true;
      }
      else if (node instanceof FinalNode) {
        FinalNode realNode = (FinalNode)node;
        ActivityEdge edge = realNode.getIncoming();
        if (edge != null) hasExactlyOneMultiEdge = true;
      }
    }
    else if (node instanceof CallBehaviorAction) {
      hasExactlyOneMultiEdge = true;
    }
    else if (node instanceof Action && !(node instanceof CallBehaviorAction)) {
      // Decision and Fork are tested on the input side only, and Merge and Join on the output side
      // only. Any other ControlAction tests neither side but still goes through the connected-pins
      // check below.
      if (node instanceof ControlAction) {
        if (node instanceof Decision || node instanceof Fork) testInput = true;
        else if (node instanceof Merge || node instanceof Join) testOutput = true;
      }
      else {
        testInput = true;
        testOutput = true;
      }
      hasExactlyOneMultiEdge = true;
      Action realNode = (Action)node;
      
      if (testInput && hasExactlyOneMultiEdge) {
        List inputPinSets = realNode.getInputPinSet();
        if (inputPinSets.size() == 1) {
          InputPinSet inputPinSet = (InputPinSet)inputPinSets.get(0);
          // The pin set must hold at least one pin. Exactly one control pin passes. Zero control
          // pins pass only with at least one object pin that is not an InputValuePin or
          // RetrieveArtifactPin. Two or more control pins fail. Example: an InputObjectPin plus an
          // InputValuePin passes this count, while a lone InputValuePin fails.
          if (inputPinSet.getInputControlPin().size() + inputPinSet.getInputObjectPin().size() >= 1) {
            if (! (inputPinSet.getInputControlPin().size() == 1)) {
              if (inputPinSet.getInputControlPin().size() == 0) {
                int count = 0;
                List inputObjectPins = inputPinSet.getInputObjectPin();
                for (int i=0; i<inputObjectPins.size(); i++) {
                  Pin pin = (Pin)inputObjectPins.get(i);
                  if (pin instanceof InputObjectPin && !(pin instanceof InputValuePin) && !(pin instanceof RetrieveArtifactPin)) count++;
                }
                if (count < 1) hasExactlyOneMultiEdge = false;
              }
              else hasExactlyOneMultiEdge = false;
            }
            // Even when the pin count passes, the pin set must still form a multi-edge.
            if (! BOMPinSetAnalysisUtil.pinsetIsMultiEdge(inputPinSet)) hasExactlyOneMultiEdge = false;
          }
          else hasExactlyOneMultiEdge = false;
        }
        else hasExactlyOneMultiEdge = false;
      }
      
      if (testOutput && hasExactlyOneMultiEdge) {
        List outputPinSets = realNode.getOutputPinSet();
        if (outputPinSets.size() == 1) {
          OutputPinSet outputPinSet = (OutputPinSet)outputPinSets.get(0);
          if (outputPinSet.getOutputControlPin().size() + outputPinSet.getOutputObjectPin().size() >= 1) {
            if (! (outputPinSet.getOutputControlPin().size() == 1)) {
              if (outputPinSet.getOutputControlPin().size() == 0) {
                int count = 0;
                List outputObjectPins = outputPinSet.getOutputObjectPin();
                for (int i=0; i<outputObjectPins.size(); i++) {
                  Pin pin = (Pin)outputObjectPins.get(i);
                  // On the output side only StoreArtifactPin is excluded from the count.
                  if (pin instanceof OutputObjectPin && !(pin instanceof StoreArtifactPin)) count++;
                }
                if (count < 1) hasExactlyOneMultiEdge = false;
              }
              else hasExactlyOneMultiEdge = false;
            }
            if (! BOMPinSetAnalysisUtil.pinsetIsMultiEdge(outputPinSet)) hasExactlyOneMultiEdge = false;
          }
          else hasExactlyOneMultiEdge = false;
        }
        else hasExactlyOneMultiEdge = false;
      }
      
      // Covers every pin set on both sides, including a side that was not tested above.
      if (hasExactlyOneMultiEdge) {
        List allPinSets = new ArrayList();
        allPinSets.addAll(realNode.getInputPinSet());
        allPinSets.addAll(realNode.getOutputPinSet());
        for (int i=0; i<allPinSets.size() && hasExactlyOneMultiEdge; i++) {
          PinSet pinSet = (PinSet)allPinSets.get(i);
          if (! BOMPinSetAnalysisUtil.allPinsAreConnected(pinSet)) hasExactlyOneMultiEdge = false;
        }
      }
    }
    return hasExactlyOneMultiEdge;
  }
  
  /**
   * Verify that an activity node does not have any dangling edges. In other words
   * no edge at the node or at one of its pins may lack its source or target.
   * @param node ActivityNode to be analyzed.
   * @return Are there any dangling edges on the given ActivityNode?
   */
  public static boolean activityNodeHasDanglingEdges(ActivityNode node)
  {
    boolean hasDanglingEdges = false;
    
    // Node types other than ControlNode and Action return false.
    if (node instanceof ControlNode) {
      ControlNode controlNode = (ControlNode)node;
      hasDanglingEdges = connectableNodeHasDanglingEdges(controlNode);
    }
    else if (node instanceof Action) {
      Action action = (Action)node;
      // Uses the action's own pin lists, so pins in no pin set are included. The loops stop at the
      // first pin with a dangling edge.
      List inputControlPins = action.getInputControlPin();
      for (int i=0; i<inputControlPins.size() && !hasDanglingEdges; i++) {
        Pin pin = (Pin)inputControlPins.get(i);
        hasDanglingEdges = connectableNodeHasDanglingEdges(pin);
      }
      List inputObjectPins = action.getInputObjectPin();
      for (int i=0; i<inputObjectPins.size() && !hasDanglingEdges; i++) {
        Pin pin = (Pin)inputObjectPins.get(i);
        hasDanglingEdges = connectableNodeHasDanglingEdges(pin);
      }
      List outputControlPins = action.getOutputControlPin();
      for (int i=0; i<outputControlPins.size() && !hasDanglingEdges; i++) {
        Pin pin = (Pin)outputControlPins.get(i);
        hasDanglingEdges = connectableNodeHasDanglingEdges(pin);
      }
      List outputObjectPins = action.getOutputObjectPin();
      for (int i=0; i<outputObjectPins.size() && !hasDanglingEdges; i++) {
        Pin pin = (Pin)outputObjectPins.get(i);
        hasDanglingEdges = connectableNodeHasDanglingEdges(pin);
      }
    }
    return hasDanglingEdges;
  }
  
  /**
   * Verify that a connectable node (typically a ControlNode or a Pin) does not have dangling edges. 
   * In other words there must be no edge without source or target.
   * @param node ConnectableNode to be analyzed.
   * @return Are there any dangling input or output edges on the given ConnectableNode?
   */
  public static boolean connectableNodeHasDanglingEdges(ConnectableNode node)
  {
    boolean hasDanglingEdges = false;
    ActivityEdge incoming = node.getIncoming();
    // A missing edge is not dangling; only an edge whose far end is null counts.
    if (incoming != null) {
      if (incoming.getSource() == null) hasDanglingEdges = true;
    }
    ActivityEdge outgoing = node.getOutgoing();
    if (outgoing != null) {
      if (outgoing.getTarget() == null) hasDanglingEdges = true;
    }
    return hasDanglingEdges;
  }
  
  /**
   * Check an activity element, its local subprocesses and all referenced global 
   * processes recursively to find out if the activity contains cyclic elements anywhere.
   * A directed graph data structure is used to represent each process.
   * @param activity Activity to be tested.
   * @return Does the activity contain cyclic sub-elements?
   * @exception InvalidDirectedGraphException indicates that graph could not be created.
   *   This exception is thrown only if some unexpected problem occurs during validation.
   */
  public static boolean containsCyclicElements(Activity activity) throws InvalidDirectedGraphException
  {
    boolean containsCyclicElements = false;
    // A fresh map per public call, so repeated calls do not share visited state.
    HashMap visited = new HashMap();
    containsCyclicElements = containsCyclicElements(activity, visited);
    return containsCyclicElements;
  }
  
  /**
   * Check a process that is configured in a CallBehaviorAction, its local subprocesses and 
   * all referenced global processes recursively to find out if the configured process 
   * contains cyclic elements anywhere.
   * A directed graph data structure is used to represent each process.
   * @param action CallBehaviorAction with configured process to be tested.
   * @return Does the process contain cyclic sub-elements?
   * @exception InvalidDirectedGraphException indicates that graph could not be created.
   *   This exception is thrown only if some unexpected problem occurs during validation.
   */
  public static boolean containsCyclicElements(CallBehaviorAction action) throws InvalidDirectedGraphException
  {
    boolean containsCyclicElements = false;
    Behavior behavior = action.getBehavior();
    if (behavior instanceof Activity) {
      Activity activity = (Activity)behavior;
      containsCyclicElements = containsCyclicElements(activity);
    }
    return containsCyclicElements;
  }
  
  /**
   * Recursive helper method that checks an activity element, its local subprocesses and 
   * referenced global processes to find out if the activity contains cyclic elements anywhere.
   * Activities that were already visited are skipped.
   * @param activity Activity to be tested.
   * @param visited HashMap keeps track of visited activities.
   * @return Does the activity contain cyclic sub-elements?
   * @exception InvalidDirectedGraphException indicates that graph could not be created.
   */
  private static boolean containsCyclicElements(Activity activity, HashMap visited) throws InvalidDirectedGraphException
  {
    boolean containsCyclicElements = false;
    // Each activity is examined once per top-level call. When global processes reference each
    // other (A calls B, B calls A), the second visit of A returns false. Such call recursion is
    // not reported as a cycle; only cycles inside a process graph are.
    if (visited.get(activity) == null) {
      visited.put(activity, "visited");
      List localSubprocesses = new ArrayList();
      List globalSubprocesses = new ArrayList();
      findSubprocesses(activity, localSubprocesses, globalSubprocesses);
      // Stops at the first cyclic local subprocess. Referenced global processes are searched only
      // if no local cycle was found.
      for (int i=0; i<localSubprocesses.size() && !containsCyclicElements; i++) {
        StructuredActivityNode subprocess = (StructuredActivityNode)localSubprocesses.get(i);
        containsCyclicElements = isCyclic(subprocess);
      }
      for (int i=0; i<globalSubprocesses.size() && !containsCyclicElements; i++) {
        CallBehaviorAction reference = (CallBehaviorAction)globalSubprocesses.get(i);
        Behavior behavior = reference.getBehavior();
        if (behavior instanceof Activity) {
          Activity referencedActivity = (Activity)behavior;
          containsCyclicElements = containsCyclicElements(referencedActivity, visited);
        }
      }
    }
    return containsCyclicElements;
  }
  
  /**
   * Use a directed graph data structure to represent the process of a given activity 
   * and each of its local subprocesses and check them for cycles.
   * Referenced global processes are not checked. Use containsCyclicElements() 
   * if you want to check them recursively as well.
   * @param activity Activity to be tested.
   * @return Does the process of the activity or one of its local subprocesses contain cycles?
   * @exception InvalidDirectedGraphException indicates that graph could not be created.
   *   This exception is thrown only if some unexpected problem occurs during validation.
   */
  public static boolean containsCycles(Activity activity) throws InvalidDirectedGraphException
  {
    boolean containsCycles = false;
    List localSubprocesses = new ArrayList();
    // Only local subprocesses are checked; referenced global processes are ignored.
    findSubprocesses(activity, localSubprocesses);
    for (int i=0; i<localSubprocesses.size() && !containsCycles; i++) {
      StructuredActivityNode subprocess = (StructuredActivityNode)localSubprocesses.get(i);
      containsCycles = isCyclic(subprocess);
    }
    return containsCycles;
  }
  
  /**
   * Check the process that is configured in a CallBehaviorAction and its local subprocesses
   * to see if they contain cyclic elements.
   * Referenced global processes are not checked. Use containsCyclicElements() instead if 
   * you want to check them recursively as well.
   * @param action CallBehaviorAction with configured process to be tested.
   * @return Does the process or one of its local subprocesses contain cyclic sub-elements?
   * @exception InvalidDirectedGraphException indicates that graph could not be created.
   *   This exception is thrown only if some unexpected problem occurs during validation.
   */
  public static boolean containsCycles(CallBehaviorAction action) throws InvalidDirectedGraphException
  {
    boolean containsCycles = false;
    Behavior behavior = action.getBehavior();
    // A behavior that is not an Activity gives false.
    if (behavior instanceof Activity) {
      Activity activity = (Activity)behavior;
      containsCycles = containsCycles(activity);
    }
    return containsCycles;
  }

  /**
   * Use a directed graph data structure to represent the process implementing a given 
   * activity and check it for cycles. If no structured activity node is present, return false.
   * Please note that this is NOT a recursive test. Use containsCyclicElements() instead if you
   * want to check configured subprocesses recursively.
   * @param activity Activity to be tested.
   * @return Does the activity graph contain cyclic elements?
   * @exception InvalidDirectedGraphException indicates that graph could not be created.
   *   This exception is thrown only if some unexpected problem occurs during validation.
   */
  public static boolean isCyclic(Activity activity) throws InvalidDirectedGraphException
  {
    boolean isCyclic = false;
    StructuredActivityNode implementation = activity.getImplementation();
    // A missing implementation gives false.
    if (implementation != null) isCyclic = isCyclic(implementation);
    return isCyclic;
  }
  
  /**
   * Use a directed graph data structure to represent a given structured activity node and check
   * it for cycles. If we have a non-local process that is no LoopNode, return false.
   * Please note that this is NOT a recursive test. Use containsCyclicElements() instead if you
   * want to check configured subprocesses recursively.
   * @param process StructuredActivityNode to be tested.
   * @return Does the activity graph contain cyclic elements?
   * @exception InvalidDirectedGraphException indicates that graph could not be created.
   *   This exception is thrown only if some unexpected problem occurs during validation.
   */
  public static boolean isCyclic(StructuredActivityNode process) throws InvalidDirectedGraphException
  {
    boolean isCyclic = false;
    // A non-local process that is no LoopNode gives false without building a graph.
    if (BOMGeneralSupportUtil.isLocalProcess(process) || process instanceof LoopNode) {
      DirectedGraph graph = extractDirectGraph(process);
      if (graph == null) throw new InvalidDirectedGraphException("Graph is null");
      isCyclic = graph.isCyclic();
    }
    return isCyclic;
  }
  
  /**
   * Check the process that is configured in a CallBehaviorAction to see if the process itself
   * contains cyclic elements.
   * This is NOT a recursive test. Use containsCyclicElements() instead if you want to
   * check configured subprocesses recursively.
   * @param action CallBehaviorAction with configured process to be tested.
   * @return Does the top level of the process contain cyclic sub-elements?
   * @exception InvalidDirectedGraphException indicates that graph could not be created.
   *   This exception is thrown only if some unexpected problem occurs during validation.
   */
  public static boolean isCyclic(CallBehaviorAction action) throws InvalidDirectedGraphException
  {
    boolean isCyclic = false;
    Behavior behavior = action.getBehavior();
    // A behavior that is not an Activity gives false.
    if (behavior instanceof Activity) {
      Activity activity = (Activity)behavior;
      StructuredActivityNode process = activity.getImplementation();
      isCyclic = isCyclic(process);
    }
    return isCyclic;
  }
  
  /**
   * Extract a directed graph from a given structured activity node. 
   * Every node and edge directly contained in the process is included.
   * If we have a non-local process that is no LoopNode, the graph is empty.
   * Note that this is NOT a recursive test.
   * Note that activity nodes contained in LoopNodes are not represented in this graph.
   * @param process StructuredActivityNode to be tested.
   * @return DirectedGraph that was extracted.
   * @exception InvalidDirectedGraphException should not be thrown during normal process. It
   *   indicates that some unexpected problem occurred during graph construction processing.
   */
  public static DirectedGraph extractDirectGraph(StructuredActivityNode process) throws InvalidDirectedGraphException
  {
    DirectedGraph graph = null;
    try {
      graph = new DirectedGraph(process.getName());
      // A process that is neither local nor a LoopNode still yields a non-null graph, only without
      // nodes.
      if (BOMGeneralSupportUtil.isLocalProcess(process) || process instanceof LoopNode) {
        Hashtable nodeMap = new Hashtable();
        
        // Only direct children become graph nodes. A nested subprocess or LoopNode is a single
        // node whose contents are not expanded. Nodes are mapped before edges because edges are
        // resolved through nodeMap.
        List bomNodes = process.getNodeContents();
        for (int i=0; i<bomNodes.size(); i++) {
          ActivityNode bomNode = (ActivityNode)bomNodes.get(i);
          Node node = (Node)nodeMap.get(bomNode);
          if (node == null) {
            // All InitialNodes share one start node and all FinalNodes share one termination node,
            // named after the first one seen.
            if (bomNode instanceof InitialNode) {
              node = graph.getStartNode();
              if (node == null) {
                node = graph.addNode(bomNode.getName());
                graph.setStartNode(node);
              }
            }
            else if (bomNode instanceof FinalNode) {
              node = graph.getTerminationNode();
              if (node == null) {
                node = graph.addNode(bomNode.getName());
                graph.setTerminationNode(node);
              }
            }
            else node = graph.addNode(bomNode.getName());
            nodeMap.put(bomNode, node);
          }
        }
        
        List bomEdges = process.getEdgeContents();
        for (int i=0; i<bomEdges.size(); i++) {
          ActivityEdge bomEdge = (ActivityEdge)bomEdges.get(i);
          ActivityNode bomSource = BOMGeneralSupportUtil.findActivityNode(bomEdge.getSource());
          ActivityNode bomTarget = BOMGeneralSupportUtil.findActivityNode(bomEdge.getTarget());

          Node source = (Node)nodeMap.get(bomSource);
          // An edge from the process's own input side resolves to the process itself. It is
          // attached to the start node, which is created as "InputParam" if the process has no
          // InitialNode.
          if (source == null && bomSource == process) {
            source = graph.getStartNode();
            if (source == null) {
              source = graph.addNode("InputParam");
              graph.setStartNode(source);
            }
          }
          
          Node target = (Node)nodeMap.get(bomTarget);
          // An edge into the process's own output side is attached to the termination node,
          // created as "OutputParam" if no FinalNode exists.
          if (target == null && bomTarget == process) {
            target = graph.getTerminationNode();
            if (target == null) {
              target = graph.addNode("OutputParam");
              graph.setTerminationNode(target);
            }
          }
          
          // An endpoint that is neither a node of this process nor the process itself is still
          // null here.
          graph.addEdge(source, target);
        }
      }
    }
    
    catch (Throwable t) {
      // Every Throwable, including Errors, is rethrown as InvalidDirectedGraphException, so
      // callers see one checked type.
      throw new InvalidDirectedGraphException(t, "Error extracting graph");
    }
    return graph;
  }
  
  /**
   * Find a single entry/single exit region beginning with a given ActivityNode.
   * @param start ActivityNode where the region must start.
   * @return ActivityNode[] containing start node, end node and the region, or null if not found.
   */
  public static ActivityNode[] findSingleEntrySingleExitRegion(ActivityNode start)
  {
    ActivityNode[] region = (ActivityNode[])null;
    try {
      StructuredActivityNode process = start.getInStructuredNode();
      HashSet regionSet = new HashSet();
      
      ActivityNode end = addSuccessorsToRegion(start, regionSet);
      
      // Rejects a start without successors (end is null), a region that ends where it started, and
      // any region touching the containing process node. The incoming edges of start and the
      // outgoing edges of end are the single entry and exit, so they are not checked below.
      if (end != null && start != end && start != process && end != process && !regionSet.contains(process)) {
        boolean allEdgesInsideRegion = true;        // Assume there are no foreign edges into/out of the region.
        ActivityEdge[] testEdges = (ActivityEdge[])null;
        testEdges = findOutgoingEdges(start);
        for (int i=0; i<testEdges.length && allEdgesInsideRegion; i++) {
          ActivityNode testTarget = BOMGeneralSupportUtil.findActivityNode(testEdges[i].getTarget());
          if (testTarget != start && testTarget != end && !regionSet.contains(testTarget)) allEdgesInsideRegion = false;
        }
        testEdges = findIncomingEdges(end);
        for (int i=0; i<testEdges.length && allEdgesInsideRegion; i++) {
          ActivityNode testSource = BOMGeneralSupportUtil.findActivityNode(testEdges[i].getSource());
          if (testSource != start && testSource != end && !regionSet.contains(testSource)) allEdgesInsideRegion = false;
        }
        Iterator it = regionSet.iterator();
        while (it.hasNext()) {
          ActivityNode testNode = (ActivityNode)it.next();
          testEdges = findOutgoingEdges(testNode);
          for (int i=0; i<testEdges.length && allEdgesInsideRegion; i++) {
            ActivityNode testTarget = BOMGeneralSupportUtil.findActivityNode(testEdges[i].getTarget());
            if (testTarget != start && testTarget != end && !regionSet.contains(testTarget)) allEdgesInsideRegion = false;
          }
          testEdges = findIncomingEdges(testNode);
          for (int i=0; i<testEdges.length && allEdgesInsideRegion; i++) {
            ActivityNode testSource = BOMGeneralSupportUtil.findActivityNode(testEdges[i].getSource());
            if (testSource != start && testSource != end && !regionSet.contains(testSource)) allEdgesInsideRegion = false;
          }
        }
        
        // Only actions count here; control nodes outside the region do not make it partial.
        boolean regionContainsAll = true;        // Assume all actions are included in the region.
        List allNodes = process.getNodeContents();
        for (int i=0; i<allNodes.size() && regionContainsAll; i++) {
          ActivityNode testNode = (ActivityNode)allNodes.get(i);
          if (testNode instanceof Action && testNode != start && testNode != end && !regionSet.contains(testNode)) {
            regionContainsAll = false;
          }
        }
        
        // A region that covers every action of the process is not returned. Only a proper
        // sub-region with no edges crossing its border qualifies.
        if (allEdgesInsideRegion && !regionContainsAll) {
          // Layout is start, end, then the inner nodes in set iteration order. A region with 3
          // inner nodes gives an array of length 5. The order of entries 2 and up is not defined.
          region = new ActivityNode[2+regionSet.size()];
          region[0] = start;
          region[1] = end;
          int i = 2;
          Iterator regionIterator = regionSet.iterator();
          while (regionIterator.hasNext()) {
            region[i] = (ActivityNode)regionIterator.next();
            i++;
          }
        }
      }
    }  
    catch (InvalidRegionException e) {
      // Do nothing. We just don't have a well-defined region here.
    }
    // Null when no region was found, including when the successor walk threw
    // InvalidRegionException. Other exceptions propagate.
    return region;
  }
  
  /**
   * Add all successors of an ActivityNode to a set. We start at a given node
   * and follow its outgoing edges to find the successors. If any ControlNode,
   * Decision or Fork is encountered, we no longer have a valid pattern and 
   * throw an InvalidRegionException to indicate this problem. If any join or 
   * merge nodes are found, these are terminating the sequence.
   * @param node ActivityNode where successors should be added.
   * @param regionSet Set of all visited activity nodes. This set is modified.
   * @return ActivityNode that is the end of the sequence (join or merge).
   * @exception InvalidRegionException indicates that a region could not be found.
   */
  public static ActivityNode addSuccessorsToRegion(ActivityNode node, Set regionSet) throws InvalidRegionException
  {
    // Depth-first walk over plain actions that ends when every branch reaches a Join or Merge, and
    // all branches must reach the same one. Example: start -> A -> M and start -> B -> M returns M
    // with region {A, B}. The set also marks visited actions. So if two paths meet again at a
    // plain action C before M, or a path loops back into the region, the second arrival yields no
    // end and "No end node found" is thrown. A node with no successors returns null, and its
    // caller then treats that branch as having no end.
    ActivityNode end = null;
    
    ActivityNode[] successors = findSuccessors(node);
    ActivityNode[] potentialEnds = new ActivityNode[successors.length];
    for (int i=0; i<successors.length; i++) {
      if (successors[i] instanceof ControlNode) {
        throw new InvalidRegionException("ControlNode encountered");
      }
      else if (successors[i] instanceof Action) {
        Action action = (Action)successors[i];
        if (action instanceof ControlAction) {
          if (action instanceof Join || action instanceof Merge) {
            potentialEnds[i] = successors[i];
          }
          else throw new InvalidRegionException("Decision or Fork encountered");
        }
        else {
          // Each plain action is added and expanded at most once. A successor already in the set
          // leaves its slot in potentialEnds null.
          if (!regionSet.contains(successors[i])) {
            regionSet.add(successors[i]);
            potentialEnds[i] = addSuccessorsToRegion(successors[i], regionSet);
          }
        }
      }
    }
    // Every successor branch must have produced an end, and all ends must be the same node. With
    // zero successors this loop does nothing and null is returned.
    for (int i=0; i<potentialEnds.length; i++) {
      if (potentialEnds[i] == null) throw new InvalidRegionException("No end node found");
      else if (end != null && potentialEnds[i] != end) throw new InvalidRegionException("Multiple end nodes found");
      else if (end == null) end = potentialEnds[i];
    }
    return end;
  }
  
  /**
   * Use a directed graph data structure to represent a given single entry/single exit
   * region and check it for cycles.
   * Every node and flow in the region is included.
   * Note that this is NOT a recursive test. Use containsCyclicElements() instead if you
   * want to check configured subprocesses recursively.
   * @param region ActivityNode array to be tested.
   * @return Does the region contain cyclic elements?
   * @exception InvalidDirectedGraphException indicates that graph could not be created.
   *   This exception is thrown if the region holds fewer than two nodes.
   */
  public static boolean isCyclic(ActivityNode[] region) throws InvalidDirectedGraphException
  {
    boolean isCyclic = false;
    DirectedGraph graph = extractDirectGraph(region);
    // A null graph means the region had fewer than two entries.
    if (graph != null) isCyclic = graph.isCyclic();
    else throw new InvalidDirectedGraphException("Graph is null");
    return isCyclic;
  }
  
  /**
   * Extract a directed graph from an ActivityNode array containing a single entry/single exit region.
   * Every node and flow in the region is included.
   * Note that this is NOT a recursive test.
   * @param region ActivityNode array containing a region, with start and end node first.
   * @return DirectedGraph that was extracted. Graph may be null.
   */
  public static DirectedGraph extractDirectGraph(ActivityNode[] region)
  {
    DirectedGraph graph = null;
    // Fewer than two entries returns null, which isCyclic(ActivityNode[]) turns into an exception.
    if (region != null && region.length >= 2) {
      graph = new DirectedGraph("SESE Region");
      Hashtable nodeMap = new Hashtable();
      for (int i=0; i<region.length; i++) {
        ActivityNode bomNode = region[i];
        Node node = graph.addNode(bomNode.getName());
        nodeMap.put(bomNode, node);
        // Relies on the layout from findSingleEntrySingleExitRegion: index 0 is the start and
        // index 1 the end.
        if (i == 0) graph.setStartNode(node);
        else if (i == 1) graph.setTerminationNode(node);
      }
      // Start contributes only outgoing edges and end only incoming edges, so the entry edge into
      // start and the exit edge out of end are left out. An edge between two inner nodes is seen
      // from both ends and passed to addEdge twice.
      for (int i=0; i<region.length; i++) {
        if (i != 0) {                            // Not for start node
          ActivityEdge[] bomEdges = findIncomingEdges(region[i]);
          for (int j=0; j<bomEdges.length; j++) {
            // Edges connect pins, so map them to their owning nodes first
            Node source = (Node)nodeMap.get(BOMGeneralSupportUtil.findActivityNode(bomEdges[j].getSource()));
            // An endpoint outside the region has no map entry and becomes null.
            Node target = (Node)nodeMap.get(BOMGeneralSupportUtil.findActivityNode(bomEdges[j].getTarget()));
            graph.addEdge(source, target);
          }
        }
        if (i != 1) {                            // Not for end node
          ActivityEdge[] bomEdges = findOutgoingEdges(region[i]);
          for (int j=0; j<bomEdges.length; j++) {
            Node source = (Node)nodeMap.get(BOMGeneralSupportUtil.findActivityNode(bomEdges[j].getSource()));
            Node target = (Node)nodeMap.get(BOMGeneralSupportUtil.findActivityNode(bomEdges[j].getTarget()));
            graph.addEdge(source, target);
          }
        }
      }
    }
    return graph;
  }
  
  /**
   * Validate a given BOM process and record details about it that were found in a list of results.
   * @param process BOM process to validate.
   * @param results List where any problems found are recorded.
   * @param indent String giving the indentation level to use for the messages.
   */
  public static void validateProcess(StructuredActivityNode process, List results, String indent)
  {
    results.add(indent + "Validation of process " + process.getName());
    List nodes = process.getNodeContents();
    List edges = process.getEdgeContents();
    // Headings are written only when at least one node or edge exists. Each nested level indents
    // two more spaces.
    if (nodes.size() > 0) {
      results.add(indent + "- Nodes:");
      for (int i=0; i<nodes.size(); i++) {
        ActivityNode node = (ActivityNode)nodes.get(i);
        // Node checks compare against this same-level edge list, so edges owned by another process
        // level are reported as not found.
        validateActivityNode(node, results, indent+"  ", edges);
      }
    }
    if (edges.size() > 0) {
      results.add(indent + "- Edges:");
      for (int i=0; i<edges.size(); i++) {
        ActivityEdge edge = (ActivityEdge)edges.get(i);
        validateActivityEdge(edge, results, indent+"  ", nodes);
      }
    }
  }
  
  /**
   * Validate a given BOM activity node and record any problems in a list of results. We 
   * validate all details on the limited level of an ActivityNode. Any investigations 
   * of connected nodes should be done on the containing process level.
   *
   * @param node BOM ActivityNode to analyze.
   * @param results List where any problems found are recorded.
   * @param indent String giving the indentation level to use for the messages.
   * @param edges List of known ActivityEdge on the same level of process.
   */
  private static void validateActivityNode(ActivityNode node, List results, String indent, List edges)
  {
    results.add(indent + "Node " + node.getName());
    if (node instanceof ControlNode) {
      ControlNode controlNode = (ControlNode)node;
      ActivityEdge incomingEdge = controlNode.getIncoming();
      ActivityEdge outgoingEdge = controlNode.getOutgoing();
      if (node instanceof InitialNode) {
        if (incomingEdge != null) results.add(indent + "  => InitialNode with incoming edge " + incomingEdge.getName());
        if (outgoingEdge != null) {
          if (!edges.contains(outgoingEdge)) results.add(indent + "  => Outgoing edge not found!");
        }
        else results.add(indent + "  => InitialNode without outgoing edge!");
      }
      else if (node instanceof FinalNode) {
        if (outgoingEdge != null) results.add(indent + "  => FinalNode with outgoing edge " + outgoingEdge.getName());
        if (incomingEdge != null) {
          if (!edges.contains(incomingEdge)) results.add(indent + "  => Incoming edge not found!");
        }
        else results.add(indent + "  => FinalNode without incoming edge!");
      }
    }
    else if (node instanceof Action) {
      Action action = (Action)node;
      
      // Holds every pin reachable through an input pin set. Pins of the action missing here are
      // reported as in no pin set.
      Hashtable knownInputPins = new Hashtable();
      List inputPinSets = action.getInputPinSet();
      if (inputPinSets.size() > 0) {
        for (int i=0; i<inputPinSets.size(); i++) {
          InputPinSet inputPinSet = (InputPinSet)inputPinSets.get(i);
          List controlPins = inputPinSet.getInputControlPin();
          for (int j=0; j<controlPins.size(); j++) {
            Pin pin = (Pin)controlPins.get(j);
            knownInputPins.put(pin, "known");
          }
          List objectPins = inputPinSet.getInputObjectPin();
          for (int j=0; j<objectPins.size(); j++) {
            Pin pin = (Pin)objectPins.get(j);
            knownInputPins.put(pin, "known");
          }
        }
      }
      else {
        results.add(indent + "  => Action without input pin sets!");
      }
      // Iterates the action's own pin lists, not the pin sets, so pins missing from every set are
      // found.
      List inputPins = new ArrayList();
      inputPins.addAll(action.getInputControlPin());
      inputPins.addAll(action.getInputObjectPin());
      for (int i=0; i<inputPins.size(); i++) {
        Pin pin = (Pin)inputPins.get(i);
        if (knownInputPins.get(pin) == null) {
          results.add(indent + "  => Input pin " + pin.getName() + " in no pin set!");
        }
        ActivityEdge edge = pin.getIncoming();
        if (edge != null) {
          if (!edges.contains(edge)) results.add(indent + "  => Incoming edge not found!");
        }
      }
      
      Hashtable knownOutputPins = new Hashtable();
      List outputPinSets = action.getOutputPinSet();
      if (outputPinSets.size() > 0) {
        for (int i=0; i<outputPinSets.size(); i++) {
          OutputPinSet outputPinSet = (OutputPinSet)outputPinSets.get(i);
          List controlPins = outputPinSet.getOutputControlPin();
          for (int j=0; j<controlPins.size(); j++) {
            Pin pin = (Pin)controlPins.get(j);
            knownOutputPins.put(pin, "known");
          }
          List objectPins = outputPinSet.getOutputObjectPin();
          for (int j=0; j<objectPins.size(); j++) {
            Pin pin = (Pin)objectPins.get(j);
            knownOutputPins.put(pin, "known");
          }
        }
      }
      else {
        results.add(indent + "  => Action without output pin sets!");
      }
      List outputPins = new ArrayList();
      outputPins.addAll(action.getOutputControlPin());
      outputPins.addAll(action.getOutputObjectPin());
      for (int i=0; i<outputPins.size(); i++) {
        Pin pin = (Pin)outputPins.get(i);
        if (knownOutputPins.get(pin) == null) {
          results.add(indent + "  => Output pin " + pin.getName() + " in no pin set!");
        }
        ActivityEdge edge = pin.getOutgoing();
        if (edge != null) {
          if (!edges.contains(edge)) results.add(indent + "  => Outgoing edge not found!");
        }
      }
    }
  }
  
  /**
   * Validate a given BOM activity edge and record any problems in a list of results. 
   * We verify that both source and target are given and that all of these can 
   * be found in the same process.
   *
   * @param edge BOM activity edge to analyze.
   * @param results List where any problems found are recorded.
   * @param indent String giving the indentation level to use for the messages.
   * @param nodes List of all known ActivityNodes on same level of process.
   */
  private static void validateActivityEdge(ActivityEdge edge, List results, String indent, List nodes)
  {
    results.add(indent + "Edge " + edge.getName() + " (" + showSourceToTarget(edge) + ")");
    ConnectableNode source = edge.getSource();
    if (source != null) {
      ActivityNode sourceNode = BOMGeneralSupportUtil.findActivityNode(source);
      if (!nodes.contains(sourceNode)) {
        // An object flow may end at the enclosing process node, meaning its own pins, so that case
        // is not reported. A control flow gets no such allowance.
        if (edge instanceof ControlFlow || (edge instanceof ObjectFlow && sourceNode != edge.getInStructuredNode())) {
          results.add(indent + "  => Source not found!");
        }
      }
    }
    else results.add(indent + "  => Source is null!");
    ConnectableNode target = edge.getTarget();
    if (target != null) {
      ActivityNode targetNode = BOMGeneralSupportUtil.findActivityNode(target);
      if (!nodes.contains(targetNode)) {
        if (edge instanceof ControlFlow || (edge instanceof ObjectFlow && targetNode != edge.getInStructuredNode())) {
          results.add(indent + "  => Target not found!");
        }
      }
    }
    else results.add(indent + "  => Target is null!");
  }
  
  /**
   * Show details of a given edge in the format "SourceName -> TargetName".
   * @param edge ActivityEdge to analyze.
   * @return Output string.
   */
  private static String showSourceToTarget(ActivityEdge edge)
  {
    // "null" is shown for a missing endpoint, otherwise the name of the endpoint's owning node.
    String sourceName = "null";
    ConnectableNode source = edge.getSource();
    if (source != null) {
      sourceName = BOMGeneralSupportUtil.findActivityNode(source).getName();
    }
    String targetName = "null";
    ConnectableNode target = edge.getTarget();
    if (target != null) {
      targetName = BOMGeneralSupportUtil.findActivityNode(target).getName();
    }
    return sourceName + " -> " + targetName;
  }
}
