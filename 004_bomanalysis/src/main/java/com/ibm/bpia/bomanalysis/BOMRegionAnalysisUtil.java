package com.ibm.bpia.bomanalysis;

import com.ibm.bpia.bomanalysis.region.MultiEdge;
import com.ibm.bpia.bomanalysis.region.Region;
import com.ibm.bpia.bomanalysis.region.SingleEntrySingleExitRegion;
import com.ibm.bpia.bomanalysis.region.SingleNodeRegion;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;
import com.ibm.btools.bom.model.processes.activities.ConnectableNode;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.bom.model.processes.activities.Pin;

import java.util.ArrayList;
import java.util.List;

public class BOMRegionAnalysisUtil {
	
	/**
	 * Follows the region's only outgoing edge and looks through at most two layers of other region
	 * types for the next single entry single exit regions. The region itself is never returned. A
	 * region reached over several edges appears once per edge. The list is empty if none is found
	 * within two steps.
	 */
	public static List findAllSuccessorRegions(SingleEntrySingleExitRegion region) {
		List successorRegions = new ArrayList();
		Region successor = (Region) region.getOutgoing().getTarget();
		
		if (!(successor instanceof SingleEntrySingleExitRegion)) {
			List multiEdges = successor.getOutgoingMultiEdges();
			for (int i = 0; i < multiEdges.size(); i++) {
				MultiEdge multiEdge = (MultiEdge) multiEdges.get(i);
				Region nextSuccessor = (Region) multiEdge.getTarget();
				if (!(nextSuccessor instanceof SingleEntrySingleExitRegion)){
					List nextMultiEdges = nextSuccessor.getOutgoingMultiEdges();
					for (int j = 0; j < nextMultiEdges.size(); j++){
						MultiEdge nextMultiEdge = (MultiEdge) nextMultiEdges.get(j);
						Region nextNextSuccessor = (Region) nextMultiEdge.getTarget();
						if (nextNextSuccessor instanceof SingleEntrySingleExitRegion &&
								nextNextSuccessor != region) {
							successorRegions.add(nextNextSuccessor);
						}
					}
				}	else if (nextSuccessor != region) {
					successorRegions.add(nextSuccessor);
				}
			}
		} else {
			// direkter Nachfolger
			if (successor != region) {
				successorRegions.add(successor);
			}
		}
		return successorRegions;
	}
	
	
	/**
	 * Returns the first single entry single exit region reached by walking forward through single
	 * node regions. Edges are taken in list order, and the next edge is tried when a branch yields
	 * null. Start and end nodes stop the walk. Null is returned when every branch ends at one of
	 * them, at another region type or at a single node region already walked. No check excludes
	 * the argument itself from being the result.
	 */
	public static SingleEntrySingleExitRegion findOneSuccessorRegion(Region region) {
		return findOneSuccessorRegion(region, new ArrayList());
	}
	
	
	// recursive; visitedRegions holds the single node regions already walked
	private static SingleEntrySingleExitRegion findOneSuccessorRegion(Region region, List visitedRegions) {
		
		SingleEntrySingleExitRegion endRegion = null;
		if (region instanceof SingleEntrySingleExitRegion) {
			SingleEntrySingleExitRegion startRegion = (SingleEntrySingleExitRegion) region;
			MultiEdge multiEdge = startRegion.getOutgoing();
			Region testRegion = (Region) multiEdge.getTarget();
			if (testRegion instanceof SingleEntrySingleExitRegion) {
				endRegion = (SingleEntrySingleExitRegion) testRegion;
			} else if (testRegion instanceof SingleNodeRegion) {
				SingleNodeRegion nextRegion = (SingleNodeRegion) testRegion;
				if (!nextRegion.isStartOrEndNode()) {
					// recursive
					endRegion = findOneSuccessorRegion(testRegion, visitedRegions);
				}
			}
		} else if (region instanceof SingleNodeRegion && !visitedRegions.contains(region)) {
			visitedRegions.add(region);
			SingleNodeRegion startRegion = (SingleNodeRegion) region;
			List multiEdges = startRegion.getOutgoing();
			for (int i = 0; i < multiEdges.size() && endRegion == null; i++){
				MultiEdge multiEdge = (MultiEdge) multiEdges.get(i);
				Region testRegion = (Region) multiEdge.getTarget();
				if (testRegion instanceof SingleEntrySingleExitRegion) {
					endRegion = (SingleEntrySingleExitRegion) testRegion;
				} else if (testRegion instanceof SingleNodeRegion) {
					SingleNodeRegion nextRegion = (SingleNodeRegion) testRegion;
					if (!nextRegion.isStartOrEndNode()) {
						// recursive
						endRegion = findOneSuccessorRegion(testRegion, visitedRegions);
					}
				}
			}
		}
		return endRegion;
	}
	
	
	/**
	 * Null means the two regions are not linked by zero, one or two single node regions in a row.
	 * start->end gives an empty array, start->n1->end gives [n1], start->n1->n2->end gives [n1,
	 * n2]. Mixed neighbour types or longer chains give null.
	 */
	public static SingleNodeRegion[] findIntermediateSingleNodeRegions(
			SingleEntrySingleExitRegion startRegion,
			SingleEntrySingleExitRegion endRegion) {
		
		SingleNodeRegion[] intermediateRegions = null;
		Region tempLeftRegion = (Region) startRegion.getOutgoing().getTarget();
		Region tempRightRegion = (Region) endRegion.getIncoming().getSource();
		
		
		if (tempLeftRegion instanceof SingleEntrySingleExitRegion &&
			tempRightRegion instanceof SingleEntrySingleExitRegion) {
			// Both directions must agree; otherwise the result stays null.
			if ((tempLeftRegion == endRegion && tempRightRegion == startRegion)) {
				// the single entry single exit regions are directly connected
				
				intermediateRegions = new SingleNodeRegion[0];
			}
			
		} else if (tempLeftRegion instanceof SingleNodeRegion &&
				tempRightRegion instanceof SingleNodeRegion) {
			SingleNodeRegion leftIntermediate = (SingleNodeRegion) tempLeftRegion;
			SingleNodeRegion rightIntermediate = (SingleNodeRegion) tempRightRegion;
			if (leftIntermediate == rightIntermediate) {
				// only one intermediate region
				intermediateRegions = new SingleNodeRegion[1];
				intermediateRegions[0] = leftIntermediate;

			} else {
				List multiEdges = leftIntermediate.getOutgoing();
				// Only a direct edge from left to right counts; any further region between them
				// leaves the result null.
				for (int i = 0; i < multiEdges.size() && intermediateRegions == null; i++){
					MultiEdge multiEdge = (MultiEdge) multiEdges.get(i);
					if (multiEdge.getTarget() == rightIntermediate) {
						// two intermediate regions
						intermediateRegions = new SingleNodeRegion[2];
						intermediateRegions[0] = leftIntermediate;
						intermediateRegions[1] = rightIntermediate;
					}
				}
			}
		}
		return intermediateRegions;
	}
	

	public static SingleEntrySingleExitRegion[] findIntermediateSingleEntrySingleExitRegions(
			SingleNodeRegion startRegion,
			SingleNodeRegion endRegion) {
		
		SingleEntrySingleExitRegion[] intermediateRegions = null;
		
		// get all (possible intermediate regions)
		List allregions = new ArrayList();
		// Collects every region reachable from startRegion without passing through endRegion. Both
		// arguments are single node regions, so the filter below drops them.
		findRegions(startRegion, endRegion, allregions);
		
		// filter the intermediate single entry single exit regions
		List regions = new ArrayList();
		for (int i = 0; i < allregions.size(); i++) {
			Region region = (Region) allregions.get(i);
			if (region instanceof SingleEntrySingleExitRegion) {
				regions.add(region);
			}
		}
		
		// transfer found single entry single exit regions to array
		intermediateRegions =
			new SingleEntrySingleExitRegion[regions.size()];
		for (int i = 0; i < regions.size(); i++) {
			intermediateRegions[i] = (SingleEntrySingleExitRegion) regions.get(i);
		}
		
		return intermediateRegions;
	}


	// recursive
	private static void findRegions(Region nextRegion, Region lastRegion, List foundRegions) {
		
		// foundRegions doubles as the visited set, so a cycle in the region graph ends the
		// recursion; each lookup is a linear scan. The last region is recorded but never expanded,
		// while branches that avoid it are followed to their end. The list can therefore hold
		// regions that do not lie between the two arguments. Order is depth-first preorder.
		if (!foundRegions.contains(nextRegion)) {
			
			foundRegions.add(nextRegion);
			
			if (nextRegion == lastRegion) {
				// stop
				
			} else {
				if (nextRegion instanceof SingleEntrySingleExitRegion) {
					SingleEntrySingleExitRegion region = (SingleEntrySingleExitRegion) nextRegion;
					Region testRegion = (Region) region.getOutgoing().getTarget();
					// recursive
					findRegions(testRegion, lastRegion, foundRegions);
					
				} else if (nextRegion instanceof SingleNodeRegion) {
					SingleNodeRegion region = (SingleNodeRegion) nextRegion;
					List outgoing = region.getOutgoing();
					for (int i = 0; i < outgoing.size(); i++) {
						MultiEdge edge = (MultiEdge) outgoing.get(i);
						Region testRegion = (Region) edge.getTarget();
						// recursive
						findRegions(testRegion, lastRegion, foundRegions);
					}
				}
			}
		}
		
	}

	
	/**
	 * Determines the input pin set for a given multi edge.
	 * It is assumed that the target object of the multi edge
	 * is a pin. Otherwise no pin set is found.
	 *  
	 * @param multiEdge the multi edge
	 * @return input pin set or null
	 */
	public static InputPinSet findInputPinSet(MultiEdge multiEdge) {
		// Edges are scanned in order and the first match wins. An edge whose pin belongs to no
		// input pin set of its action lets the search go on with the next edge.
		InputPinSet inputPinSet = null;
		List edges = multiEdge.getEdges();
		for (int i = 0; i < edges.size() && inputPinSet == null; i++) {
			ActivityEdge edge = (ActivityEdge) edges.get(i);
			ConnectableNode node = (ConnectableNode) edge.getTarget();
			if (node instanceof Pin) {
				Pin pin = (Pin) node;
				Action action = BOMGeneralSupportUtil.findAction(pin);
				List inputPinSets = action.getInputPinSet();
				for (int j = 0; j < inputPinSets.size() && inputPinSet == null; j++) {
					InputPinSet testInputPinSet = (InputPinSet) inputPinSets.get(j);
					List inputControlPins = testInputPinSet.getInputControlPin();
					List inputObjectPins = testInputPinSet.getInputObjectPin();
					if (inputControlPins.contains(pin) ||
							inputObjectPins.contains(pin)) {
						inputPinSet = testInputPinSet;
					}
				}				
			}
		}
		return inputPinSet;
	}
	
	
	/**
	 * Determines the output pin set for a multi edge.
	 * The source object of the multi edge must be
	 * a pin. If not, null is returned.
	 * 
	 * @param multiEdge the multi edge
	 * @return the output pin set or null
	 */
	public static OutputPinSet findOutputPinSet(MultiEdge multiEdge) {
		// Same search as findInputPinSet, but on edge sources and output pin sets; the first match
		// wins.
		OutputPinSet outputPinSet = null;
		List edges = multiEdge.getEdges();
		for (int i = 0; i < edges.size() && outputPinSet == null; i++) {
			ActivityEdge edge = (ActivityEdge) edges.get(i);
			ConnectableNode node = (ConnectableNode) edge.getSource();
			if (node instanceof Pin) {
				Pin pin = (Pin) node;
				Action action = BOMGeneralSupportUtil.findAction(pin);
				List outputPinSets = action.getOutputPinSet();
				for (int j = 0; j < outputPinSets.size() && outputPinSet == null; j++) {
					OutputPinSet testOutputPinSet = (OutputPinSet) outputPinSets.get(j);
					List outputControlPins = testOutputPinSet.getOutputControlPin();
					List outputObjectPins = testOutputPinSet.getOutputObjectPin();
					if (outputControlPins.contains(pin) ||
							outputObjectPins.contains(pin)) {
						outputPinSet = testOutputPinSet;						
					}
				}				
			}
		}
		return outputPinSet;
	}
	
}
