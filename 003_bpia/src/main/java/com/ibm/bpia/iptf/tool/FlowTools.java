package com.ibm.bpia.iptf.tool;

import com.ibm.bpia.iptf.model.Branch;
import com.ibm.bpia.iptf.model.ConnectableElement;
import com.ibm.bpia.iptf.model.ControlNode;
import com.ibm.bpia.iptf.model.Element;
import com.ibm.bpia.iptf.model.Gateway;
import com.ibm.bpia.iptf.model.Link;
import com.ibm.bpia.iptf.model.Node;
import com.ibm.bpia.iptf.model.Pin;
import com.ibm.bpia.iptf.utils.VisualElementFinder;
import com.ibm.bpia.iptf.utils.VisualModelSupport;
import com.ibm.btools.blm.compoundcommand.process.util.PEDomainViewObjectHelper;
import com.ibm.btools.bom.model.artifacts.NamedElement;
import com.ibm.btools.bom.model.artifacts.State;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.bom.model.artifacts.TypedElement;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;
import com.ibm.btools.bom.model.processes.activities.ConnectableNode;
import com.ibm.btools.bom.model.processes.activities.InputControlPin;
import com.ibm.btools.bom.model.processes.activities.InputObjectPin;
import com.ibm.btools.bom.model.processes.activities.OutputControlPin;
import com.ibm.btools.bom.model.processes.activities.OutputObjectPin;
import com.ibm.btools.cef.model.CommonLinkModel;
import com.ibm.btools.cef.model.CommonNodeModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.geometry.Point;

/**
 * Static helpers that rewire links and edges when elements are inserted, removed or replaced,
 * working through VisualModelSupport.
 */
public class FlowTools {

	/**
	 * replace the original node with replace node in system. all the links into
	 * or out from original node will be transferred to replace node.
	 * 
	 * @param ms
	 * @param original
	 * @param replace
	 * @param remove
	 */
	public static void replace(VisualModelSupport ms, Node original, Node replace, boolean remove) {
		// Links are moved before the original is removed, so none still point at it.
		List<Link> inLinks = original.getInputLinks();
		for (Link inlink : inLinks) {
			inlink.setTarget(replace);
		}

		// Visit all output links.
		List<Link> outLinks = original.getOutputLinks();
		for (Link outlink : outLinks) {
			outlink.setSource(replace);
		}
		if (remove)
			ms.removeElement(original.getCommonModel());
	}

	/**
	 * Branches are paired by position. When rep has fewer branches than org, new ones are created;
	 * e.g. 3 inbranches onto 1 adds 2. Surplus branches of rep stay unconnected.
	 */
	public static void replaceGateways(Gateway org, Gateway rep) {
		Iterator<Branch> srcIter;
		Iterator<Branch> repIter;
		List<Branch> inorg = org.getInbranches();
		List<Branch> innew = rep.getInbranches();
		srcIter = inorg.iterator();
		repIter = innew.iterator();
		while (srcIter.hasNext()) {
			Branch b1 = srcIter.next();
			Branch b2 = repIter.hasNext() ? repIter.next() : rep.newInbranch();
			for (Link link : b1.getInputLinks())
				link.setTarget(b2);
		}

		List<Branch> outorg = org.getOutbranches();
		List<Branch> outnew = rep.getOutbranches();
		srcIter = outorg.iterator();
		repIter = outnew.iterator();
		while (srcIter.hasNext()) {
			Branch b1 = srcIter.next();
			Branch b2 = repIter.hasNext() ? repIter.next() : rep.newOutbranch();
			for (Link link : b1.getOutputLinks())
				link.setSource(b2);
		}
	}

	/**
	 * Link the new node into current system. if the link's target is a Stop or End node,
	 * the link is redirected to the inserted node first, then the inserted node
	 * is connected to the stop node.
	 * 
	 * @param link
	 * @param ce
	 * @return ConnectableElement
	 */
	public static ConnectableElement linkInsertedElement(VisualModelSupport ms, Link link, ConnectableElement ce) {
		// Type, first state and target pin are read before retargeting, because after setTarget
		// the link points at ce. Edges to a stop or end node (which have no pins) are created
		// without type or state.
		Type type = link.getType();
		List<State> states = link.getStates();
		State state = (states != null && states.size() > 0) ? states.get(0) : null;
		if (ControlNode.isStopNode(link.getTarget()) || ControlNode.isEndNode(link.getTarget())) {
			ConnectableElement en = link.getTarget();
			link.setTarget(ce);
			ms.addEdge(ce, en);
		} else {
			Pin pin = link.getTargetPin();
			link.setTarget(ce);
			ms.addEdge(ce, pin, type, state);
		}
		return ce;
	}

	public static void setLocationForInsertedElement(VisualModelSupport ms, Link link) {
		Element src = link.getSource();
		Element trg = link.getTarget();
		Point p1 = src.getLocation();
		Point p2 = trg.getLocation();
		// Midpoint between source and target, where the inserted element will be created; division
		// truncates, e.g. (100,40) and (301,121) give (200,80).
		int locationx = ((p2.x - p1.x) / 2) + p1.x;
		int locationy = ((p2.y - p1.y) / 2) + p1.y;
		ms.setCreatePosition(locationx, locationy);
	}

	/**
	 * Test this List of ConnectableElement is a Sequence without parallel
	 * split/join or split/join gateway, which means, do not include AND,OR,XOR
	 * split/join or split/join gateway.
	 * 
	 * @param nodeList
	 * @param isPure
	 *            , if true, the result also requires that no activities outside
	 *            nodeList lie between the elements of nodeList.
	 * @return boolean
	 */
	public static boolean isSequence(List<ConnectableElement> nodeList, boolean isPure) {
		// Visits the list in list order, not flow order. Any element with more than one incoming
		// or outgoing link fails. When isPure is false, the result is true once those structural
		// checks pass.
		boolean puresequence = true;
		if (nodeList == null || nodeList.isEmpty())
			return false;
		List<ConnectableElement> elementNotVisited = new ArrayList<ConnectableElement>();

		int count = 0; // Counts the visited elements plus the activities found
						// between them outside the list.
		elementNotVisited.addAll(nodeList);
		boolean isLastElement = false;
		Iterator<ConnectableElement> it = elementNotVisited.iterator();
		while (it.hasNext()) {
			ConnectableElement element = it.next();
			// Removing the element first means that reaching it again later makes the inner walk
			// treat it as visited instead of stopping there.
			it.remove();// visited.
			count++;
			List<Link> links = element.getOutputLinks();
			List<Link> prelinks = element.getInputLinks();
			if (prelinks != null && prelinks.size() > 1) // if current element
															// has more than one
															// inrouting,
															// return false;
				return false;
			if (links != null && !links.isEmpty()) {
				if (links.size() > 1) // if current element has more than one
										// outrouting, return false;
					return false;
				ConnectableElement target = links.get(0).getTarget();
				int inNodeList = 0;
				boolean isRemovedElement = false;
				// follow the chain while target is not in elementNotVisited.
				while (!elementNotVisited.contains(target)) {
					// A non-activity ends the chain; only one end may be recorded for the whole
					// list, a second one fails.
					if (!VisualModelSupport.isActivity(target.getCommonModel())) {
						if (isRemovedElement)
							break;
						// if its a gateway, the sequence over here
						if (isLastElement)
							return false;
						isLastElement = true;
						break;
					}
					// The chain led back to the element itself; this is accepted only when every
					// other element is already visited, and it uses up the single allowed end.
					if (target.equals(element)) {
						// Loop, should not include loops here.
						if (!elementNotVisited.isEmpty())
							return false;
						if (isLastElement)
							return false;
						isLastElement = true;
						break;
					}

					// Activities outside nodeList count against purity only until the walk passes
					// an already visited list element; after that the rest of the chain is
					// ignored.
					if (!isRemovedElement && !nodeList.contains(target))
						inNodeList = inNodeList + 1;
					else
						isRemovedElement = true;

					links = target.getOutputLinks();
					if (links != null && !links.isEmpty()) {
						if (links.size() > 1) // if current element has more
												// than one outrouting, return
												// false;
							return false;
						target = links.get(0).getTarget();
					} else {
						if (isRemovedElement)
							break;
						// no further output, so this is the end element
						if (isLastElement)
							return false;
						isLastElement = true;
						break;
					}
				}

				// Outside activities are added only while no end has been recorded, or when the
				// walk passed a visited element.
				if (!isLastElement || isRemovedElement) {
					// add the activities found outside the list
					count = count + inNodeList;
				}
			} else { // if current node is the end element.
				if (isLastElement)
					return false;
				isLastElement = true;
			}
		}
		// Pure only when no outside activities were counted; e.g. for [A, C] with A -> B -> C and
		// activity B outside the list, count is 2 + 1 = 3, not 2.
		if (count == nodeList.size())
			puresequence = true;
		else
			puresequence = false;
		if (isPure)
			return puresequence;
		else
			return true;
	}
		
	/**
	 * Test this List of ConnectableElement is a sequence and they are ordered. Which means, the sequence
	 * has no unexpected gateways in it AND each Activity has only one inroute and one outroute inside this list.
	 * @param nodeList
	 * @param isPure, if true, the result also requires that no activities outside nodeList lie between the elements of nodeList.
	 * @return boolean
	 */
	public static boolean isOrderedSequence(List<ConnectableElement> nodeList, boolean isPure) {
		boolean puresequence = true;
		if (nodeList==null || nodeList.isEmpty())
			return false;
		puresequence = isSequence(nodeList, isPure);
		if (!puresequence)
			return false;
		// A single element needs no order check.
		if (nodeList.size() == 1) {
			if (isPure)
				return puresequence;
			else
				return true;
		}
		ConnectableElement ce = nodeList.get(0);
		// Follows only the first output link from each element; every list element must be reached
		// in list order, with only activities outside the list in between.
		for (int i = 1; i < nodeList.size(); i++) {
			ConnectableElement nextce = nodeList.get(i);
			List<Link> routes = ce.getOutputLinks();
			if (routes == null || routes.isEmpty())
				return false;
			ce = routes.get(0).getTarget();
			if (!ce.equals(nextce)) {
				// walk past activities outside the target list; any other element between ce and nextce returns false;
				while (!nodeList.contains(ce)) {
					if (!VisualModelSupport.isActivity(ce.getCommonModel()))
						return false;
					else{
						List<Link> outs = ce.getOutputLinks();
						if (outs == null || outs.isEmpty())
							return false;
						ce = outs.get(0).getTarget();
					}
				}
				// The walk reached a list element other than nextce, so the list order does not
				// match the flow.
				if (!ce.equals(nextce))// another element of the list was reached first, so the list is not ordered.
					return false;
				ce = nextce;
			}
			else{//if current ce is equal to nextce 
				ce = nextce;
			}
		}
		if(isPure)
			return puresequence;
		else 
			return true;
	}

	/**
	 * Only the first input and output control pins are used; a missing pin is passed as null.
	 */
	public static void removeElementFromControlflow(Action primary,
			VisualModelSupport ms)  {
		List ictrl = primary.getInputControlPin();
		List octrl = primary.getOutputControlPin();

		InputControlPin inpin = null;
		OutputControlPin outpin = null;

		if (ictrl.size() > 0)
			inpin = (InputControlPin) ictrl.get(0);
		if (octrl.size() > 0)
			outpin = (OutputControlPin) octrl.get(0);
		
		FlowTools.removeElementFromControlFlow(inpin,outpin,ms);
	}
	/**
	 * Remove the input and output element of an existing controlflow link and connect
	 * the resulting outer linked elements
	 * 
	 * @param newEleInput the input control pin of the element removed from the control flow
	 * @param newEleOutput the output control pin of the element removed from the control flow
	 * @param ms the {@link VisualModelSupport}
	 */
	public static void removeElementFromControlFlow(InputControlPin newEleInput, OutputControlPin newEleOutput,
			VisualModelSupport ms)  {

		ActivityEdge inEdge = null;
		ActivityEdge outEdge = null;

		if (newEleInput != null)

			inEdge = newEleInput.getIncoming();

		if (newEleOutput != null)

			outEdge = newEleOutput.getOutgoing();

		// Both ends are read before the edges are deleted.
		ConnectableNode predecessorOut = null;

		if (inEdge != null)

			predecessorOut = inEdge.getSource();

		ConnectableNode successorIn = null;

		if (outEdge != null)

			successorIn = outEdge.getTarget();

		// The predecessor and successor are joined only when both edges existed; with one edge it
		// is just deleted. The element itself stays in the model.
		if ((inEdge != null) && (outEdge != null)) {

			FlowTools.deleteEdge(inEdge, ms);

			FlowTools.deleteEdge(outEdge, ms);

			CommonNodeModel precVisual = (CommonNodeModel) VisualElementFinder.findVisualElement(predecessorOut, ms.getProcessModel());

			CommonNodeModel succVisual = (CommonNodeModel) VisualElementFinder.findVisualElement(successorIn, ms.getProcessModel());

			ms.addEdgeToPins(precVisual, succVisual);

		} else if (inEdge != null) {

			FlowTools.deleteEdge(inEdge, ms);

		} else if (outEdge != null) {

			FlowTools.deleteEdge(outEdge, ms);

		}

	}

	/**
	 * Remove the input and output element of an existing dataflow link and connect
	 * the resulting outer linked elements. The deleted element will finally be
	 * removed from the primary process model.
	 * @param elementInPrimaryToRemove the elements removed from the data flow
	 * @param ms the {@link VisualModelSupport}
	 * @throws Exception
	 */
	public static void removeElementFromDataFlow(Action elementInPrimaryToRemove, VisualModelSupport ms) throws Exception {

		List iobjs = elementInPrimaryToRemove.getInputObjectPin();

		List oobjs = elementInPrimaryToRemove.getOutputObjectPin();

		InputObjectPin inpin = null;

		OutputObjectPin outpin = null;

		ActivityEdge inEdge = null;

		ActivityEdge outEdge = null;

		if (iobjs.size() > 0) {

			inpin = (InputObjectPin) iobjs.get(0);

			inEdge = inpin.getIncoming();

		}

		if (oobjs.size() > 0) {

			outpin = (OutputObjectPin) oobjs.get(0);

			outEdge = outpin.getOutgoing();

		}

		ConnectableNode predecessorOut = null;

		if (inEdge != null)

			predecessorOut = inEdge.getSource();

		ConnectableNode successorIn = null;

		if (outEdge != null)

			successorIn = outEdge.getTarget();

		if ((inEdge != null) && (outEdge != null)) {

			FlowTools.deleteEdge(inEdge, ms);

			FlowTools.deleteEdge(outEdge, ms);

			// The new edge takes its type from the predecessor if it is typed, otherwise from the
			// successor; with neither, an untyped edge is created.
			Type dataType = null;

			if (predecessorOut instanceof TypedElement)

				dataType = ((TypedElement) predecessorOut).getType();

			else if (successorIn instanceof TypedElement)

				dataType = ((TypedElement) successorIn).getType();

			CommonNodeModel precVisual = (CommonNodeModel) VisualElementFinder.findVisualElement(predecessorOut, ms.getProcessModel());

			CommonNodeModel succVisual = (CommonNodeModel) VisualElementFinder.findVisualElement(successorIn, ms.getProcessModel());

			if (dataType != null)

				ms.addEdgeToPins(precVisual, succVisual, dataType);

			else

				ms.addEdgeToPins(precVisual, succVisual);
			
			// Delete the action
			final CommonNodeModel visualToRemove = (CommonNodeModel) VisualElementFinder.findVisualElement(elementInPrimaryToRemove, ms.getProcessModel());
		
			// The action is removed only when both data edges existed; otherwise it remains in the
			// model.
			ms.removeElement(visualToRemove);

		} else if (inEdge != null) {

			FlowTools.deleteEdge(inEdge, ms);

		} else if (outEdge != null) {

			FlowTools.deleteEdge(outEdge, ms);

		}

	}

	/**
	 * Connect the new element to form a control flow by reusing the edge, that
	 * has already been created.
	 * 
	 * This method uses the control pins of the action if present, otherwise the action itself.
	 * @param newElement the new node to insert
	 * @param insertionPoint the edge that acts as a foundation for the insertion
	 * @param ms the {@link VisualModelSupport}
	 * @throws Exception
	 */
	public static void addElementToControlflow(Action newElement, ActivityEdge insertionPoint, VisualModelSupport ms) throws Exception {
		// Falls back to the action itself when it has no control pin; only the first pin of each
		// kind is used.
		NamedElement ne1 = newElement;
		List newEleInputPins =  newElement.getInputControlPin();
		if(newEleInputPins.size()>0){
			ne1 = (NamedElement)newEleInputPins.get(0);
		}
		NamedElement ne2 = newElement;
		List newEleOutputPins =  newElement.getOutputControlPin();
		if(newEleOutputPins.size()>0){
			ne2 = (NamedElement)newEleOutputPins.get(0);
		}
		addElementToControlflow(ne1, ne2, insertionPoint, ms);
	}
	
	/**
	 * Connect the new element to form a control flow by reusing the edge, that
	 * has already been created.
	 * 
	 * This method uses the given input and output elements to insert.
	 * @param newEleInput the element the incoming edge is connected to
	 * @param newEleOutput the element the outgoing edge is connected from
	 * @param insertionPoint the edge that acts as a foundation for the insertion
	 * @param ms the {@link VisualModelSupport}
	 * @throws Exception
	 */
	public static void addElementToControlflow(NamedElement newEleInput, NamedElement newEleOutput, ActivityEdge insertionPoint, VisualModelSupport ms) throws Exception {
		ConnectableNode predecessorOut = insertionPoint.getSource();

		ConnectableNode successorIn = insertionPoint.getTarget();

		// All visuals are looked up before the insertion edge is deleted, since its source and
		// target come from that edge.
		CommonNodeModel sourceVisual = (CommonNodeModel) VisualElementFinder.findVisualElement(predecessorOut, ms.getProcessModel());

		CommonNodeModel targetVisual = (CommonNodeModel) VisualElementFinder.findVisualElement(successorIn, ms.getProcessModel());

		CommonNodeModel newEleInputVisual = (CommonNodeModel) VisualElementFinder.findVisualElement(newEleInput, ms.getProcessModel());
		CommonNodeModel newEleOutputVisual = (CommonNodeModel) VisualElementFinder.findVisualElement(newEleOutput, ms.getProcessModel());

		// The insertion edge is consumed and replaced by source -> new input and new output ->
		// target.
		deleteEdge(insertionPoint, ms);

		ms.addEdgeToPins(sourceVisual, newEleInputVisual);
		ms.addEdgeToPins(newEleOutputVisual, targetVisual);
		
	}
	
	public static void deleteEdge(ActivityEdge edgeBom, VisualModelSupport ivModelSupport){
		CommonLinkModel edgeVisual = (CommonLinkModel) VisualElementFinder.findVisualElement(edgeBom, ivModelSupport.getProcessModel());
		
		ivModelSupport.removeElement(edgeVisual);
	}

	public static void createEdge(ConnectableNode source, ConnectableNode target,
			VisualModelSupport ms) throws Exception {
		CommonNodeModel sourceVisual = (CommonNodeModel) VisualElementFinder.findVisualElement(source, ms.getProcessModel());
		CommonNodeModel targetVisual = (CommonNodeModel) VisualElementFinder.findVisualElement(target, ms.getProcessModel());
		ms.addEdgeToPins(sourceVisual, targetVisual);		
	}

	/**
	 * Reconnect the control flow of oldVisualModel to newVisualModel
	 * @param ms
	 * @param oldVisualModel
	 * @param newVisualModel
	 */
	public static void replace(VisualModelSupport ms, CommonNodeModel oldVisualModel, CommonNodeModel newVisualModel) throws Exception {
		// Every control edge of the old action is moved to the new node; the old node itself is
		// not removed here.
		Action oldModel = (Action)PEDomainViewObjectHelper.getDomainObject(oldVisualModel);
		   
		   List inputPins = oldModel.getInputControlPin();
		   List outputPins = oldModel.getOutputControlPin();
		   	   
		   Iterator inputIter = inputPins.iterator();
		   while(inputIter.hasNext()){
			   InputControlPin inputPin = (InputControlPin) inputIter.next();
			   ActivityEdge inputEdge = inputPin.getIncoming();
			   if(inputEdge!=null){
			       ConnectableNode predecessor = inputEdge.getSource();
			       deleteEdge(inputEdge, ms);
			       
			       CommonNodeModel precVisual = (CommonNodeModel) VisualElementFinder.findVisualElement(predecessor, ms.getProcessModel());
			       ms.addEdgeToPins(precVisual, newVisualModel);
			   }			   
		   }
		   
		   Iterator outputIter = outputPins.iterator();
		   while(outputIter.hasNext()){
			   OutputControlPin outputPin = (OutputControlPin) outputIter.next();
			   ActivityEdge outputEdge = outputPin.getOutgoing();
			   if(outputEdge!=null){
			       ConnectableNode successor = outputEdge.getTarget();
			       deleteEdge(outputEdge, ms);
			       
			       CommonNodeModel succVisual = (CommonNodeModel) VisualElementFinder.findVisualElement(successor, ms.getProcessModel());
			       ms.addEdgeToPins(newVisualModel, succVisual);
			   }
		   }
	}

}
