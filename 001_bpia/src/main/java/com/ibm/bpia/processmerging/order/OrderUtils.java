/*
 * Derives a PartialOrder, a collection of (smaller node, larger node) pairs, from the control flow
 * of a process model in three ways. Full traversal expands every traversable node: an edge into
 * such a node becomes pairs to its start nodes (those without predecessors), an edge out of it
 * becomes pairs from its end nodes (those without successors), and its own contents are walked
 * recursively. Local traversal expands only local processes and loops at the level it is given,
 * while no traversal keeps just the direct edges of that level. A set of already walked structures
 * is shared through each recursion, so each nested structure is walked at most once per call. The
 * blacklist variant filters the full-traversal result afterwards.
 */
package com.ibm.bpia.processmerging.order;

import com.ibm.bpia.bomanalysis.BOMGeneralSupportUtil;
import com.ibm.bpia.bomanalysis.BOMProcessAnalysisUtil;
import com.ibm.btools.bom.model.processes.actions.CallBehaviorAction;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This produces Partial Order with traversal, with local traversal and with no traversal
 *
 */
public class OrderUtils {

	//Traversal
	public static PartialOrder extractPartialOrder(StructuredActivityNode process) {
		// Each call starts with an empty order and an empty visited set, so separate calls never
		// share state.
		PartialOrder order = new PartialOrder();
		extractPartialOrder(process, order, new HashSet());
		return order;
	}

	/**
	 * Adds pairs for every direct edge leaving each node of process, recursing into nested
	 * structured nodes. processedGlobalActivities is marked before each recursive call, so a
	 * structure reached by several edges is walked only once.
	 */
	private static void extractPartialOrder(StructuredActivityNode process, PartialOrder order, Set processedGlobalActivities) {

		List allNodes = process.getNodeContents();
		for(Iterator it = allNodes.iterator(); it.hasNext();) {
			ActivityNode currentNode = (ActivityNode)it.next();

			// A node without successors adds nothing here; a structured node is entered only
			// through an edge, so one with neither predecessors nor successors contributes no
			// pairs.
			ActivityNode[] successors = BOMProcessAnalysisUtil.findSuccessors(currentNode);
			for(int i = 0; i < successors.length; i++) {

				// isTraversable decides whether a node is expanded, and isGlobalProcess decides
				// how its inner structure is found.
				boolean isCurrentNodeProcess = BOMGeneralSupportUtil.isTraversable(currentNode);
				BOMGeneralSupportUtil.isLocalProcess(currentNode);
				BOMGeneralSupportUtil.isLoop(currentNode);
				boolean isCurrentNodeGlobalProcess = BOMGeneralSupportUtil.isGlobalProcess(currentNode);

				boolean isSuccessorProcess = BOMGeneralSupportUtil.isTraversable(successors[i]);
				BOMGeneralSupportUtil.isLocalProcess(successors[i]);
				BOMGeneralSupportUtil.isLoop(successors[i]);
				boolean isSuccessorGlobalProcess = BOMGeneralSupportUtil.isGlobalProcess(successors[i]);

				StructuredActivityNode sanCurrentNode = null;
				StructuredActivityNode sanSuccessor = null;

				// A global process node is a CallBehaviorAction whose behavior is an Activity; its
				// implementation is the structure to expand, whereas any other traversable node is
				// itself that structure.
				if(isCurrentNodeProcess && isCurrentNodeGlobalProcess) {
					sanCurrentNode = ((Activity)((CallBehaviorAction)currentNode).getBehavior()).getImplementation();					
				} else if(isCurrentNodeProcess) {
					sanCurrentNode = (StructuredActivityNode)currentNode;					
				}

				if(isSuccessorProcess && isSuccessorGlobalProcess) {
					sanSuccessor = ((Activity)((CallBehaviorAction)successors[i]).getBehavior()).getImplementation();					
				} else if(isSuccessorProcess) {
					sanSuccessor = (StructuredActivityNode)successors[i];					
				}

				//process -> process
				if(isCurrentNodeProcess && isSuccessorProcess) {
					// Both ends are structures, so the link is expressed through their end and
					// start nodes before each is walked.
					addSubprocessToSubprocessOrderElements(order, sanCurrentNode, sanSuccessor);
					// Both subprocesses are recursed here.
					if(!processedGlobalActivities.contains(sanCurrentNode)) {
						processedGlobalActivities.add(sanCurrentNode);
						extractPartialOrder(sanCurrentNode, order, processedGlobalActivities);
					}
					if(!processedGlobalActivities.contains(sanSuccessor)) {
						processedGlobalActivities.add(sanSuccessor);
						extractPartialOrder(sanSuccessor, order, processedGlobalActivities);
					}
					
				//process -> node
				} else if(isCurrentNodeProcess) {
					// Each end node of the current structure is placed before the plain successor
					// node.
					addSubprocessToTaskOrderElements(order, sanCurrentNode, successors[i]);
					if(!processedGlobalActivities.contains(sanCurrentNode)) {
						processedGlobalActivities.add(sanCurrentNode);
						extractPartialOrder(sanCurrentNode, order, processedGlobalActivities);
					}		
					
				//node -> process
				} else if(isSuccessorProcess) {
					// The successor subprocess is recursed here as well.
					if(!processedGlobalActivities.contains(sanSuccessor)) {
						processedGlobalActivities.add(sanSuccessor);
						extractPartialOrder(sanSuccessor, order, processedGlobalActivities);
					}
					// The pair between the outer nodes is never added: for A -> S with S holding X
					// -> Y, this adds (A, X) and, through the recursion, (X, Y), but never (A, S).
					addTaskToSubprocessOrderElements(order, currentNode, sanSuccessor);										

				//node -> node
				} else {
					// Neither side is expanded, so the direct edge is kept as one pair.
					order.addElement(currentNode, successors[i]);										
				}				
			}			
		}			
	}
	
	//Local traversal
	public static PartialOrder extractPartialOrderLocalTraversal(StructuredActivityNode process) {
		PartialOrder order = new PartialOrder();
		extractPartialOrderLocalTraversal(process, order, new HashSet());
		return order;
	}

	/**
	 * Mirrors extractPartialOrder, but only local processes and loops count as expandable here and
	 * are used as structures directly; a global process call stays a plain node at this level.
	 */
	private static void extractPartialOrderLocalTraversal(StructuredActivityNode process, PartialOrder order, Set processedGlobalActivities) {

		List allNodes = process.getNodeContents();
		for(Iterator it = allNodes.iterator(); it.hasNext();) {
			ActivityNode currentNode = (ActivityNode)it.next();

			ActivityNode[] successors = BOMProcessAnalysisUtil.findSuccessors(currentNode);
			for(int i = 0; i < successors.length; i++) {

				boolean isCurrentNodeLocalProcess = BOMGeneralSupportUtil.isLocalProcess(currentNode);				
				boolean isCurrentNodeLoop = BOMGeneralSupportUtil.isLoop(currentNode);
				boolean isCurrentNodeLoopOrLocalProcess = isCurrentNodeLocalProcess || isCurrentNodeLoop;				

				boolean isSuccessorLocalProcess = BOMGeneralSupportUtil.isLocalProcess(successors[i]);
				boolean isSuccessorLoop = BOMGeneralSupportUtil.isLoop(successors[i]);
				boolean isSuccessorLoopOrLocalProcess = isSuccessorLocalProcess || isSuccessorLoop;				

				StructuredActivityNode sanCurrentNode = null;
				StructuredActivityNode sanSuccessor = null;

				if(isCurrentNodeLoopOrLocalProcess) {
					sanCurrentNode = (StructuredActivityNode)currentNode;					
				}

				if(isSuccessorLoopOrLocalProcess) {
					sanSuccessor = (StructuredActivityNode)successors[i];					
				}

				//process -> process
				if(isCurrentNodeLoopOrLocalProcess && isSuccessorLoopOrLocalProcess) {
					addSubprocessToSubprocessOrderElements(order, sanCurrentNode, sanSuccessor);
					if(!processedGlobalActivities.contains(sanCurrentNode)) {
						processedGlobalActivities.add(sanCurrentNode);
						// The nested content is walked with the full-traversal method, so inside a
						// local process or loop, global processes and other traversable nodes are
						// expanded as well.
						extractPartialOrder(sanCurrentNode, order, processedGlobalActivities);
					}
					if(!processedGlobalActivities.contains(sanSuccessor)) {
						processedGlobalActivities.add(sanSuccessor);
						extractPartialOrder(sanSuccessor, order, processedGlobalActivities);
					}
					
				//process -> node
				} else if(isCurrentNodeLoopOrLocalProcess) {
					addSubprocessToTaskOrderElements(order, sanCurrentNode, successors[i]);
					if(!processedGlobalActivities.contains(sanCurrentNode)) {
						processedGlobalActivities.add(sanCurrentNode);
						extractPartialOrder(sanCurrentNode, order, processedGlobalActivities);
					}		
					
				//node -> process
				} else if(isSuccessorLoopOrLocalProcess) {
					if(!processedGlobalActivities.contains(sanSuccessor)) {
						processedGlobalActivities.add(sanSuccessor);
						extractPartialOrder(sanSuccessor, order, processedGlobalActivities);
					}
					addTaskToSubprocessOrderElements(order, currentNode, sanSuccessor);										

				//node -> node
				} else {
					order.addElement(currentNode, successors[i]);										
				}				
			}			
		}			
	}
	
	//No traversal
	public static PartialOrder extractPartialOrderNoTraversal(StructuredActivityNode process) {
		PartialOrder order = new PartialOrder();
		extractPartialOrderNoTraversal(process, order, new HashSet());
		return order;
	}

	/**
	 * Records each direct edge among this level's nodes as one pair; structured nodes stay single
	 * nodes and are never entered.
	 */
	private static void extractPartialOrderNoTraversal(StructuredActivityNode process, PartialOrder order, Set processedGlobalActivities) {

		List allNodes = process.getNodeContents();
		for(Iterator it = allNodes.iterator(); it.hasNext();) {
			ActivityNode currentNode = (ActivityNode)it.next();

			ActivityNode[] successors = BOMProcessAnalysisUtil.findSuccessors(currentNode);
			for(int i = 0; i < successors.length; i++) {					
				order.addElement(currentNode, successors[i]);												
			}			
		}			
	}
	
	/**
	 * <code>predecessorProcess</code> is connected to <code>successorProcess</code>
	 */
	private static void addSubprocessToSubprocessOrderElements(PartialOrder order,
			StructuredActivityNode predecessorProcess,
			StructuredActivityNode successorProcess) {

		// First links the predecessor structure as a whole to the successor's start nodes, and the
		// predecessor's end nodes to the successor structure as a whole, then adds every end-node
		// to start-node pair. Example: predecessor P with end nodes E1 and E2 and successor S with
		// start node B give (P, B), (E1, S), (E2, S), (E1, B) and (E2, B).
		addTaskToSubprocessOrderElements(order, predecessorProcess, successorProcess);
		addSubprocessToTaskOrderElements(order, predecessorProcess, successorProcess);

		HashSet predecessorsToConsider = new HashSet();
		HashSet successorsToConsider = new HashSet();

		//preds of first subprocess
		List elementsFirstSp = predecessorProcess.getNodeContents();
		for(Iterator it = elementsFirstSp.iterator(); it.hasNext();) {			
			ActivityNode currentNode = (ActivityNode)it.next();
			// An end node is one for which findSuccessors returns nothing; a structure whose nodes
			// all have successors, such as a cycle, yields no end nodes.
			boolean hasSuccessor = BOMProcessAnalysisUtil.findSuccessors(currentNode).length > 0;			
			if(!hasSuccessor) {
				predecessorsToConsider.add(currentNode);						
			}
		}

		//succ of second subprocess
		List elementsSecondSp = successorProcess.getNodeContents();
		for(Iterator it = elementsSecondSp.iterator(); it.hasNext();) {			
			ActivityNode currentNode = (ActivityNode)it.next();
			boolean hasPredecessor = BOMProcessAnalysisUtil.findPredecessors(currentNode).length > 0;
			if(!hasPredecessor) {
				successorsToConsider.add(currentNode);						
			}			
		}		

		//Generate elements
		for(Iterator it = predecessorsToConsider.iterator(); it.hasNext();) {
			ActivityNode firstNode = (ActivityNode)it.next();

			for(Iterator it2 = successorsToConsider.iterator(); it2.hasNext();) {
				ActivityNode secondNode = (ActivityNode)it2.next();
				order.addElement(firstNode, secondNode);
			}	
		}			
	}


	/**
	 * Places every end node of predecessorProcess before successor; an empty structure adds no
	 * pairs.
	 */
	private static void addSubprocessToTaskOrderElements(PartialOrder order,
			StructuredActivityNode predecessorProcess, ActivityNode successor) {
		
		List elementsOfSp = predecessorProcess.getNodeContents();
		for(Iterator it = elementsOfSp.iterator(); it.hasNext();) {
			ActivityNode nodeOfSp = (ActivityNode)it.next();
			boolean hasSuccessor = BOMProcessAnalysisUtil.findSuccessors(nodeOfSp).length > 0;
			if(!hasSuccessor) {
				order.addElement(nodeOfSp, successor);
			}			
		}
	}

	/**
	 * Places predecessor before every start node of successorProcess, the counterpart of
	 * addSubprocessToTaskOrderElements.
	 */
	private static void addTaskToSubprocessOrderElements(PartialOrder order,
			ActivityNode predecessor, StructuredActivityNode successorProcess) {
		
		List elementsOfSp = successorProcess.getNodeContents();
		for(Iterator it = elementsOfSp.iterator(); it.hasNext();) {
			ActivityNode nodeOfSp = (ActivityNode)it.next();
			boolean hasPredecessor = BOMProcessAnalysisUtil.findPredecessors(nodeOfSp).length > 0;
			if(!hasPredecessor) {
				order.addElement(predecessor, nodeOfSp);
			}			
		}
	}

	/**
	 * Finds all valid immediate successors
	 */
	private static ActivityNode[] findValidSuccessors(ActivityNode node, Set invalidElements) {
		
		// Returns the direct successors of node, replacing each one found in invalidElements by
		// its own valid successors, found recursively, so invalid nodes are skipped over. For A ->
		// B -> C with B invalid, A yields {C}. The set merges duplicates, and the array order is
		// unspecified.
		Set validSuccessors = new HashSet();
		ActivityNode[] directSuccessors = BOMProcessAnalysisUtil.findSuccessors(node);
		
		for(int i = 0; i < directSuccessors.length; i++) {
			ActivityNode current = directSuccessors[i];
			if(invalidElements.contains(current)) {
				ActivityNode[] indirectSuccessors = findValidSuccessors(current, invalidElements);
				for(int j = 0; j < indirectSuccessors.length; j++) {
					validSuccessors.add(indirectSuccessors[j]);
				}				
			} else {
				validSuccessors.add(current);
			}			
		}
		
		// toArray with a typed array of the exact size gives an ActivityNode[] rather than an
		// Object[].
		ActivityNode[] validSuccessorsArray = new ActivityNode[validSuccessors.size()];
		validSuccessorsArray = (ActivityNode[])validSuccessors.toArray(validSuccessorsArray);
		
		return validSuccessorsArray;		
	}

	/**
	 * Ignores Constraints implied by Pairs of Nodes from the provided Set
	 */
	public static PartialOrder extractPartialOrderWithBlacklist(
			StructuredActivityNode process, Set elementsToIgnore) {
		
		// Pairs are removed only when both ends are in elementsToIgnore: with ignore set {B, C},
		// (B, C) is dropped while (A, B) and (C, D) remain.
		PartialOrder order = extractPartialOrder(process);
		
		for(Iterator it = order.iterator(); it.hasNext();) {
			PartialOrderElement currentElement = (PartialOrderElement)it.next();
			ActivityNode smallerNode = currentElement.getSmallerNode();
			ActivityNode largerNode = currentElement.getLargerNode();
			
			if(elementsToIgnore.contains(smallerNode) && elementsToIgnore.contains(largerNode)) {
				it.remove();				
			}
		}
		
		return order;
	}
}
