package com.ibm.bpia.bomanalysis;

import com.ibm.bpia.bomanalysis.directedgraph.DirectedGraph;
import com.ibm.bpia.bomanalysis.directedgraph.Edge;
import com.ibm.bpia.bomanalysis.directedgraph.Node;
import com.ibm.bpia.bomanalysis.exceptions.CyclicProcessDependencyException;
import com.ibm.btools.bom.model.models.Model;
import com.ibm.btools.bom.model.models.ProcessModel;
import com.ibm.btools.bom.model.processes.actions.CallBehaviorAction;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.Repository;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.bom.model.services.Behavior;
import com.ibm.btools.util.exception.BTRuntimeException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BOMSelectionAnalysisUtil {
	
	
	/**
	 * Creates a list of all processes in the selection. If a selected element
	 * is a process model, all processes in this model are added to the list.
	 * An exception is thrown if an invalid element is in the selection.
	 * 
	 * @param elements the selection for which a list of processes is created
	 * @return a list of processes (contains duplicates if necessary)  
	 * @throws BTRuntimeException if an invalid/unknown element is detected
	 */
	public static List findProcessesInSelection(List elements) throws BTRuntimeException {
		
		List processes = new ArrayList();
		findProcessesInSelection(elements, processes);
		return processes;
		
	}

	
	/**
	 * Creates a list of all processes and repositories in the selection. If a selected element
	 * is a process model, all processes in this model are added to the list.
	 * An exception is thrown if an invalid element is in the selection.
	 * 
	 * @param elements the selection for which a list of processes is created
	 * @return a list of processes and repositories (contains duplicates if necessary)  
	 * @throws BTRuntimeException if an invalid/unknown element is detected
	 */
	public static List findProcessesAndRepositoriesInSelection(List elements) throws BTRuntimeException {
		
		List processes = new ArrayList();
		findProcessesAndRepositoriesInSelection(elements, processes);
		return processes;
		
	}
		
	
	/**
	 * Models that are not process models are skipped silently and repositories are ignored. Any
	 * other element aborts the whole call, discarding what was collected so far. Duplicates are
	 * kept.
	 */
	private static void findProcessesInSelection(List selection, List processes) throws BTRuntimeException {
		
		for (int i = 0; i < selection.size(); i++) {
			Object element = selection.get(i);
			if (element instanceof Model) {
				// can be also a process model
				if (element instanceof ProcessModel) {
					// should not be nested, but who knows
					ProcessModel model = (ProcessModel) element;
					findProcessesInSelection(model.getOwnedMember(), processes);
				}
			} else if (element instanceof Activity) {
				// this is a process
				processes.add(element);
			} else if (element instanceof Repository) {
				// that's fine but ignored in this case
			} else {
				BTRuntimeException exception = new BTRuntimeException();
				exception.setMessage("Unknown element "+element.getClass().getName());
				exception.setSeverity("BPIA");
				throw exception;
			}
		}
		
	}
	
	
	/**
	 * Same traversal as findProcessesInSelection, except that repositories are added in selection
	 * order alongside the processes.
	 */
	private static void findProcessesAndRepositoriesInSelection(List selection, List processes) throws BTRuntimeException {
		
		for (int i = 0; i < selection.size(); i++) {
			Object element = selection.get(i);
			if (element instanceof Model) {
				// can be also a process model
				if (element instanceof ProcessModel) {
					// should not be nested, but who knows
					ProcessModel model = (ProcessModel) element;
					findProcessesAndRepositoriesInSelection(model.getOwnedMember(), processes);
				}
			} else if (element instanceof Activity) {
				// this is a process
				processes.add(element);
			} else if (element instanceof Repository) {
				processes.add(element);
			} else {
				BTRuntimeException exception = new BTRuntimeException();
				exception.setMessage("Unknown element "+element.getClass().getName());
				exception.setSeverity("BPIA");
				throw exception;
			}
		}
		
	}
	

	public static List sortProcessesByDependency(List activities, 
			boolean addElements) throws CyclicProcessDependencyException {
		
		// Cyclic dependencies are rejected with an exception.
		return sortProcessesByDependency(activities, addElements, false);
		
	}

	
	/*
	 * Algorithm
	 * 
	 * create a new node for each activity and 2 nodes (start and termination)
	 * create an edge from start to the activity 
	 * create the dependencies
	 * if the activity has no dependencies, create an edge to termination 
	 */
	/**
	 * 
	 * @param activities the activities for which the dependencies are determined
	 * @param addElements if true, elements that are found by the dependency analysis are added to the result list 
	 * @param allowCyclicDependencies if false, an exception is thrown when the dependencies are cyclic
	 * @return a list of sorted activities
	 * @throws CyclicProcessDependencyException
	 */
	public static List sortProcessesByDependency(List activities, 
			boolean addElements, 
			boolean allowCyclicDependencies) throws CyclicProcessDependencyException {

		// findOrCreateNode keeps both maps in step, giving one graph node per activity. Start and
		// termination are never mapped, which is how collectActivities skips them.
		HashMap mappingNodeToActivity = new HashMap();
		HashMap mappingActivityToNode = new HashMap();
		HashMap doneActivities = new HashMap();
		
		DirectedGraph dependencyGraph = new DirectedGraph("Process Dependencies");
		Node start = dependencyGraph.addNode("Start");
		dependencyGraph.setStartNode(start);
		Node termination = dependencyGraph.addNode("Termination");
		dependencyGraph.setTerminationNode(termination);
		
		// create dependency graph
		for (int i = 0; i < activities.size(); i++) {
			Activity activity = (Activity) activities.get(i);
			Node node = findOrCreateNode(activity, dependencyGraph, mappingNodeToActivity, mappingActivityToNode);
			// Every input activity hangs off start, so each is reached by collectActivities even
			// when no other process calls it.
			dependencyGraph.addEdge(start, node);
			// look for dependencies
			addDependencies(activity, dependencyGraph, mappingNodeToActivity, mappingActivityToNode, doneActivities, termination);		
		}

		// The check runs only after the whole graph is built. With cycles allowed, the processed
		// list in collectActivities still ends the walk, and the order inside a cycle follows edge
		// order.
		if (!(allowCyclicDependencies) && dependencyGraph.isCyclic())
			throw new CyclicProcessDependencyException("Cyclic dependencies between processes found");
		
		
		// create sorted result list
		List foundActivities = new ArrayList();
		List processedActivities = new ArrayList();
		// The result is depth-first postorder from start, so a called process comes before its
		// caller. Example: A calls B, B calls C, input [A] gives [C, B, A] with addElements true
		// and [A] with false.
		collectActivities(start, addElements, foundActivities, processedActivities, activities, mappingNodeToActivity);
		
		return foundActivities;
		
	}


	private static boolean addDependencies(Activity activity, DirectedGraph dependencyGraph, HashMap mappingNodeToActivity,
			HashMap mappingActivityToNode, HashMap doneActivities, Node termination) {

		boolean hasDependencies = true;
		// doneActivities serves only as a visited set. Each implementation is scanned once, which
		// also stops recursion between processes that call each other. A repeat visit returns true
		// and adds no second edge to termination.
		if (doneActivities.get(activity) == null) {
			doneActivities.put(activity, "Done");
			hasDependencies = addDependencies(activity.getImplementation(), activity, dependencyGraph, mappingNodeToActivity, mappingActivityToNode, doneActivities, termination);
			if (!hasDependencies) {
				// no dependencies, add an edge to termination node
				dependencyGraph.addEdge(findOrCreateNode(activity, dependencyGraph, mappingNodeToActivity, mappingActivityToNode), termination);
			}
		}
		return hasDependencies;
	}


	/**
	 * 
	 * @param process is process or super-process
	 * @param activity root activity for which dependencies are determined
	 * @param dependencyGraph
	 * @param mappingNodeToActivity
	 * @param mappingActivityToNode
	 * @param doneActivities map of existing activities
	 * @param termination
	 */
	private static boolean addDependencies(StructuredActivityNode process, Activity activity,
			DirectedGraph dependencyGraph, HashMap mappingNodeToActivity, HashMap mappingActivityToNode, 
			HashMap doneActivities, Node termination) {
		boolean hasDependencies = false;
		List nodes = process.getNodeContents();
		for (int i = 0; i < nodes.size(); i++) {
			ActivityNode node = (ActivityNode) nodes.get(i);
			// Calls inside local subprocesses count toward the root activity: they produce edges
			// from the root's node, not from the subprocess.
			if (node instanceof StructuredActivityNode && BOMGeneralSupportUtil.isLocalProcess(node)) {
				// recursive call for super-sub activity
				StructuredActivityNode subprocess = (StructuredActivityNode) node;
				boolean hasSubdependencies = 
								addDependencies(subprocess, activity, dependencyGraph, mappingNodeToActivity, mappingActivityToNode, doneActivities, termination);
				if (hasSubdependencies)
					hasDependencies = true;
			} else if (node instanceof CallBehaviorAction){
				CallBehaviorAction action = (CallBehaviorAction) node;
				Behavior behavior = action.getBehavior();
				if (behavior instanceof Activity) {
					Activity subactivity = (Activity) behavior;
					Node predecessor = findOrCreateNode(activity, dependencyGraph, mappingNodeToActivity, mappingActivityToNode);
					Node successor = findOrCreateNode(subactivity, dependencyGraph, mappingNodeToActivity, mappingActivityToNode);
					dependencyGraph.addEdge(predecessor, successor);
					hasDependencies = true;
					
					// The callee's own calls are added now. Its result is not needed, since the
					// edge above already marks the caller as dependent.
					addDependencies(subactivity, dependencyGraph, mappingNodeToActivity, mappingActivityToNode, doneActivities, termination);
				}
			}
		}
		return hasDependencies;
	}


	/**
	 * Iterates along edges, starting at the source, to detect all dependencies
	 * between the activities (=processes) in the originalActivities list.
	 */
	private static void collectActivities(Node source, boolean addElements, List foundActivities, List processedActivities, List originalActivities,
			HashMap mappingNodeToActivity) {

		List edges = source.getOutgoingEdges();
		for (int i = 0; i < edges.size(); i++) {
			Edge edge = (Edge) edges.get(i);
			Node target = edge.getTarget();
			Activity activity = (Activity) mappingNodeToActivity.get(target);
			// Termination has no mapped activity and is skipped. An activity is marked processed
			// before its subtree is walked, so cycles cannot recurse forever and nothing is
			// returned twice.
			if (activity != null && !(processedActivities.contains(activity))) {
				processedActivities.add(activity);
				// With addElements false, activities outside the input are marked processed but
				// neither expanded nor returned. Ordering then only follows call chains made up of
				// input activities.
				if (addElements || originalActivities.contains(activity)) {
					collectActivities(target, addElements, foundActivities, processedActivities, originalActivities, mappingNodeToActivity);
					foundActivities.add(activity);
				}
			}
		}
		
	}


	private static Node findOrCreateNode(Activity activity, 
			DirectedGraph dependencyGraph, HashMap mappingNodeToActivity, HashMap mappingActivityToNode) {
		
		Node node = (Node) mappingActivityToNode.get(activity);
		if (node == null) {
			// The node label is the activity name; identity comes from the maps, not the label.
			node = dependencyGraph.addNode(activity.getName());
			mappingNodeToActivity.put(node, activity);
			mappingActivityToNode.put(activity, node);
		}
		return node;
	}


}
