/*
 * Bypasses one action for one object type while keeping the action's input states for that object.
 * The action loses its output states, and its single successor (the process output, a final node
 * or another activity) has its states for the object replaced by the action's input states.
 * getElementaryTransformations must run first, because it stores the target, previous and next
 * node names and the two successor flags in fields. applyBPMTransformation (on the visual model)
 * and applyWithoutIPTF (on the process model) then read those fields. Both rewire the edges around
 * the target, add control edges if the target is left unconnected, and remove the target's pins
 * for the object.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype.transformation;

import com.ibm.bpia.bomtransformation.BOMGenerationSupportUtil;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ElementaryTransformation;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Resolution;
import com.ibm.bpia.iptf.model.ConnectableElement;
import com.ibm.bpia.iptf.model.Link;
import com.ibm.bpia.iptf.model.Pin;
import com.ibm.bpia.iptf.utils.VisualModelSupport;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.BPM_OLC_Context;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_Action;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionCustomSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToProcessOutputOrFinalNode;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.FinalNode;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;
import com.ibm.btools.bom.model.processes.activities.ConnectableNode;

import java.util.HashSet;
import java.util.Set;

public class Transformation_BypassNodeKeepingInputStates extends BPM_OLC_Transformation {

	/**
	 * Set from the context's action even when the method later returns null.
	 */
	private String targetNodeName;
	/**
	 * Set only on the success path, after both the successor and the predecessor have been
	 * checked.
	 */
	private String previousNodeName;
	/**
	 * Left unset in the process-output branch, where the apply methods use the process node
	 * instead.
	 */
	private String nextNodeName;
	/**
	 * True when the successor sits in no structured node; makes the apply methods use the process
	 * node as next and add a stop or termination node.
	 */
	private boolean connectedToProcessOutput;
	/**
	 * True for a final-node successor; it also leads to a stop or termination node when the target
	 * has no control output.
	 */
	private boolean connectedToFinalNode;

	public Transformation_BypassNodeKeepingInputStates(Resolution r) {
		super(r);
	}

	/**
	 * Returns null if the model or context has the wrong type, if the object does not have exactly
	 * one direct successor and one predecessor, or if either one is unusable. Otherwise it returns
	 * every removal and addition built in steps 1 and 2.
	 */
	public Set<ElementaryTransformation> getElementaryTransformations(
			Context ctx, Model m) {
		if (m instanceof BPM_OLC_Model && ctx instanceof Context_Action) {
			BPM_OLC_Model olcm = (BPM_OLC_Model) m;
			Context_Action ca = (Context_Action) ctx;
			targetNodeName = ca.getAction();
			Set<ElementaryTransformation> res = new HashSet<ElementaryTransformation>();

			// Step 1 for all output states: Remove output state from target
			// node.
			ElementaryTransformationType_RemoveStateFromOutputStates retv = new ElementaryTransformationType_RemoveStateFromOutputStates();
			// Each output state becomes one removal whose target context carries the target action
			// and that state.
			Set<String> outputStates = olcm.getOutputStates(
					ca.getProcessModel(), ca.getAction(), ca.getObjectType());
			for (String os : outputStates) {
				Context_ActionTarget rettgt = new Context_ActionTarget(
						ca.getObjectType(), ca.getProcessModel());
				rettgt.setAction(ca.getAction());
				rettgt.setTgtState(os);
				res.add(new ElementaryTransformation(retv, rettgt));
			}

			// Read once here; these states replace the successor's states in whichever branch of
			// step 2 runs.
			Set<String> inputStates = olcm.getInputStates(ca.getProcessModel(),
					ca.getAction(), ca.getObjectType());

			Set<ActivityNode> succSet = olcm.getDirectSuccessorsForObject(ca
					.getProcessModel(), ca.getAction(), ca.getObjectType(),
					null); // TODO state selection
			// With zero or two successors the method returns null and discards the transformations
			// already added to res.
			if (succSet.size() != 1)
				return null;

			Set<ActivityNode> predSet = olcm.getDirectPredecessorsForObject(ca
					.getProcessModel(), ca.getAction(), ca.getObjectType(),
					null); // TODO state selection

			// The same single-node rule applies to predecessors.
			if (predSet.size() != 1)
				return null;

			// Step 2 Remove input states from successor node and add input
			// states to the successor
			ActivityNode succ = succSet.iterator().next();
			if (succ == null) {
				return null;
			} else if (!(succ instanceof StructuredActivityNode)) {
				return null;
			} else if (succ.getInStructuredNode() == null) { // succ is a
																// process
																// output
				connectedToProcessOutput = true;
				// The process's current output states are read as the input states of the process
				// implementation, and each is removed with the process model name as the action.
				ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode propReplacePo = new ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode();
				// TODO: state selection
				Set<String> procOutputStates = olcm.getInputStates(olcm
						.getProcess(ca.getProcessModel()).getImplementation(),
						ca.getObjectType());
				for (String pos : procOutputStates) {
					Context_ActionSource rempos = new Context_ActionSource(ca
							.getObjectType(), ca.getProcessModel());
					rempos.setAction(ca.getProcessModel());
					rempos.setSrcState(pos);
					res.add(new ElementaryTransformation(propReplacePo, rempos));
				}
				ElementaryTransformationType_AddStateToProcessOutputOrFinalNode addpos = new ElementaryTransformationType_AddStateToProcessOutputOrFinalNode();
				// Each of the target's input states is then added to the process output; for
				// example, inputs {A} over outputs {B} gives remove B and add A.
				for (String is : inputStates) {
					Context_ActionCustomSource addpostgt = new Context_ActionCustomSource(
							ca.getObjectType(), ca.getProcessModel());
					addpostgt.setAction(ca.getProcessModel());
					addpostgt.setSrcState(is);
					res
							.add(new ElementaryTransformation(addpos,
									addpostgt));
				}
			} else if (succ instanceof FinalNode) { // succ is a final node
				// The final node's own name becomes nextNodeName, so both the contexts and the
				// apply methods can find it.
				connectedToFinalNode = true;
				FinalNode fn = (FinalNode) succ;
				nextNodeName = fn.getName();
				ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode propReplaceFN = new ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode();
				// Every state the final node holds for the object is removed before the target's
				// input states are added.
				Set<String> finalNodeTargetStates = olcm.getFinalNodeStates(fn,
						ca.getObjectType());
				// TODO state selection
				for (String fnts : finalNodeTargetStates) {
					Context_ActionSource fntsrc = new Context_ActionSource(ca
							.getObjectType(), ca.getProcessModel());
					fntsrc.setAction(nextNodeName);
					fntsrc.setSrcState(fnts);
					res.add(new ElementaryTransformation(propReplaceFN, fntsrc));
				}
				ElementaryTransformationType_AddStateToProcessOutputOrFinalNode addFNs = new ElementaryTransformationType_AddStateToProcessOutputOrFinalNode();
				for (String is : inputStates) {
					Context_ActionCustomSource addFNssrc = new Context_ActionCustomSource(
							ca.getObjectType(), ca.getProcessModel());
					addFNssrc.setAction(nextNodeName);
					addFNssrc.setSrcState(is);
					res
							.add(new ElementaryTransformation(addFNs, addFNssrc));
				}
			} else {
				// For an ordinary successor with inputs {B, C} and a target with inputs {A}, this
				// yields remove B, remove C, add A, all on the successor.
				nextNodeName = succ.getName();
				Set<String> succInputStates = olcm.getInputStates(ca
						.getProcessModel(), nextNodeName, ca.getObjectType());
				ElementaryTransformationType_RemoveStateFromInputStates remis = new ElementaryTransformationType_RemoveStateFromInputStates();
				for (String is : succInputStates) {
					Context_ActionSource isrc = new Context_ActionSource(ca
							.getObjectType(), ca.getProcessModel());
					isrc.setAction(nextNodeName);
					isrc.setSrcState(is);
					res.add(new ElementaryTransformation(remis, isrc));
				}
				ElementaryTransformationType_AddStateToInputStates addis = new ElementaryTransformationType_AddStateToInputStates();
				for (String is : inputStates) {
					Context_ActionCustomSource isctgt = new Context_ActionCustomSource(
							ca.getObjectType(), ca.getProcessModel());
					isctgt.setAction(nextNodeName);
					isctgt.setSrcState(is);
					res.add(new ElementaryTransformation(addis, isctgt));
				}
			}

			// Step 3: choose the predecessor node from predSet
			ActivityNode pred = predSet.iterator().next();
			// A null predecessor returns null through either branch, since null fails the
			// instanceof test below.
			if (pred == null && isConnectedToProcessInput(olcm, ca)) {
				return null;
			} else if (!(pred instanceof StructuredActivityNode)) {
				return null;
			}
			// Recorded so the apply methods can find the node whose edges are redirected.
			previousNodeName = pred.getName();

			return res;
		}

		// Reached only when the model or context type does not match.
		return null;
	}

	/**
	 * Makes on the process model the changes applyBPMTransformation makes on the visual model.
	 */
	protected void applyWithoutIPTF(BPM_OLC_Context ctx, BPM_OLC_Model m,
			Activity process) {
		// Nodes are found by the names stored in getElementaryTransformations, so that call must
		// come first.
		ActivityNode tgt = m.getNode(ctx.getProcessModel(), targetNodeName);
		// The object pins are captured before any edge changes so that they can be removed at the
		// end.
		ConnectableNode tgtPin_out = getOutputPin(tgt, ctx.getObjectType());
		ConnectableNode tgtPin_in = getInputPin(tgt, ctx.getObjectType());
		// nextNodeName is unset for a process-output successor, so the process implementation is
		// used there.
		ActivityNode next = connectedToProcessOutput ? process.getImplementation() : m.getNode(ctx.getProcessModel(), nextNodeName);
		ActivityNode prev = m.getNode(ctx.getProcessModel(), previousNodeName);

		// Edges from the target to next are dropped; next is reached through the moved edges
		// instead.
		for (ActivityEdge l : getOutgoingEdges(tgt)) {
			if (getNode(l.getTarget()) == next)
				removeEdge(l);
		}
		// Edges arriving from prev are moved onto next, so the object flow skips the target.
		for (ActivityEdge l : getIncomingEdges(tgt)) {
			if (getNode(l.getSource()) == prev)
				moveEdge(l, next, false, m);
		}

		// If the target lost all control input, it gets one from a new initial node when it starts
		// the process, or from prev when prev has no control output.
		if (getInputPin(tgt, null) == null) { // target node has no control input
			if (isConnectedToProcessInput(m, ctx))
				addEdge(BOMGenerationSupportUtil.createInitialNode(process.getImplementation(), getElementNaming(m)), tgt, null, null, m);
			else if (getOutputPin(prev, null) == null)
				addEdge(prev, tgt, null, null, m);
		}
		// A target left without control output is linked to a new termination node at the process
		// end, or to next when next has no control input.
		if (getOutputPin(tgt, null) == null) { // target node has no control output
			if (connectedToProcessOutput || connectedToFinalNode)
				addEdge(tgt, BOMGenerationSupportUtil.createTerminationNode(process.getImplementation(), getElementNaming(m)), null, null, m);
			else if (getInputPin(next, null) == null)
				addEdge(tgt, next, null, null, m);
		}

		// Runs last, after the edges have been moved off the pins.
		removePin(tgtPin_out);
		removePin(tgtPin_in);
	}

	/**
	 * Repeats the applyWithoutIPTF steps on the visual model through iptf, and only for a
	 * BPM_OLC_Context with a BPM_OLC_Model.
	 */
	public void applyBPMTransformation(Context ctx, Model m,
			VisualModelSupport iptf) {

		if (ctx instanceof BPM_OLC_Context && m instanceof BPM_OLC_Model) {
			BPM_OLC_Context bctx = (BPM_OLC_Context) ctx;
			BPM_OLC_Model bm = (BPM_OLC_Model) m;

			ConnectableElement tgt = getConnectableElement(iptf, targetNodeName);

			// Pins for the object type are read first and removed at the end.
			Pin tgtPin_out = getOutputPin(tgt, bctx.getObjectType());
			Pin tgtPin_in = getInputPin(tgt, bctx.getObjectType());

			ConnectableElement next = null;
			if (connectedToProcessOutput) {
				// A process-output successor is represented by the process node, since
				// nextNodeName is not set in that case.
				next = getProcessNode(iptf);
			} else {
				next = getConnectableElement(iptf, nextNodeName);
			}
			ConnectableElement prev = getConnectableElement(iptf,
					previousNodeName);

			// Remove the edges from the target node to the next node
			{
				// Links from the target to next are removed.
				Set<Link> link = getOutputLink(tgt);
				for (Link l : link) {
					if (l.getTarget().equals(next)) {
						iptf.removeEdge(l);
					}
				}
			}

			// Redirect the edges from the previous node to the next node
			{
				// Links from prev keep their source but now end at next, bypassing the target.
				Set<Link> link = getInputLink(tgt);
				for (Link l : link) {
					if (l.getSource().equals(prev)) {
						l.setTarget(next);
					}
				}
			}

			// Insert edges if unconnected
			if (getInputPin(tgt, null) == null) { // target node has no
													// incoming edges
				ConnectableElement n = prev;
				// When the target starts the process, a new start node feeds it; otherwise prev is
				// linked only if it has no output pin left.
				if (isConnectedToProcessInput(bm, bctx)) {
					n = iptf.addStartNode();
					iptf.addEdge(n, tgt);
				} else if (getOutputPin(n, null) == null) // the previous
															// activity has no
															// outgoing edges
					iptf.addEdge(prev, tgt);
			}
			// A new stop node closes a target at the process output or a final node; otherwise
			// next is linked only if it has no input pin.
			if (getOutputPin(tgt, null) == null) { // target node has no
													// outgoing edges
				ConnectableElement n = next;
				if (connectedToProcessOutput || connectedToFinalNode) {
					n = iptf.addStopNode();
					iptf.addEdge(tgt, n);
				} else if (getInputPin(n, null) == null) { // the next activity
															// has no incoming
															// edges
					iptf.addEdge(tgt, n);
				}
			}

			// Each pin is removed only if it was found.
			if (tgtPin_out != null) {
				iptf.removeElement(tgtPin_out);
			}
			if (tgtPin_in != null) {
				iptf.removeElement(tgtPin_in);
			}
		}
	}
}
