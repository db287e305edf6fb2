/*
 * Bypasses one action for one object type while keeping the action's output states for that
 * object. The action loses its input states, and its single predecessor (the process input or
 * another activity) has its output states replaced by the action's output states.
 * getElementaryTransformations records the target, previous and next node names and three flags in
 * fields, so it must run before applyBPMTransformation or applyWithoutIPTF. Those two methods drop
 * the edges from the predecessor into the target and make the target's edges to the successor
 * start at the predecessor. If the target is left unconnected they add control edges, and finally
 * they remove its pins for the object.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype.transformation;

import com.ibm.bpia.bomanalysis.BOMGeneralSupportUtil;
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
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionCustomTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToProcessInput;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromProcessInput;
import com.ibm.btools.bom.model.processes.actions.ControlAction;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.FinalNode;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;
import com.ibm.btools.bom.model.processes.activities.ConnectableNode;

import java.util.HashSet;
import java.util.Set;

public class Transformation_BypassNodeKeepingOutputStates extends
		BPM_OLC_Transformation {

	/**
	 * Taken from the context's action at the start of each call.
	 */
	private String targetNodeName;
	/**
	 * Left unset when the predecessor is the process; the apply methods then use the process node.
	 */
	private String previousNodeName;
	private String nextNodeName;
	/**
	 * True when the predecessor is the process itself; makes the apply methods use the process
	 * node as prev and add a start or initial node.
	 */
	private boolean connectedToProcessInput;
	private boolean connectedToProcessOutput;
	/**
	 * True for a final-node successor; adds a stop or termination node when the target has no
	 * control output.
	 */
	private boolean connectToFinalNode;

	public Transformation_BypassNodeKeepingOutputStates(Resolution r) {
		super(r);
	}

	/**
	 * Returns null on a model or context type mismatch or unless there is exactly one successor
	 * and one predecessor. It also returns null for a null or non-structured predecessor and for a
	 * null or ControlAction successor.
	 */
	public Set<ElementaryTransformation> getElementaryTransformations(
			Context ctx, Model m) {

		if (m instanceof BPM_OLC_Model && ctx instanceof Context_Action) {
			BPM_OLC_Model olcm = (BPM_OLC_Model) m;
			Context_Action ca = (Context_Action) ctx;
			targetNodeName = ca.getAction();

			Set<ElementaryTransformation> res = new HashSet<ElementaryTransformation>();

			// Step 1 for all input states: Remove input state from target node.
			ElementaryTransformationType_RemoveStateFromInputStates retv = new ElementaryTransformationType_RemoveStateFromInputStates();
			// TODO: select by state subfilter
			Set<String> inputStates = olcm.getInputStates(ca.getProcessModel(),
					ca.getAction(), ca.getObjectType());
			// Each input state becomes one removal whose source context carries the target action.
			for (String is : inputStates) {
				Context_ActionSource isrc = new Context_ActionSource(ca
						.getObjectType(), ca.getProcessModel());
				isrc.setAction(ca.getAction());
				isrc.setSrcState(is);
				res.add(new ElementaryTransformation(retv, isrc));
			}

			// These states replace the predecessor's output states in step 2.
			Set<String> outputStates = olcm.getOutputStates(ca
					.getProcessModel(), ca.getAction(), ca.getObjectType());

			// Step 2 for all output states:
			// Remove output states from predecessor node
			// and add output state to predecessor node
			Set<ActivityNode> succSet = olcm.getDirectSuccessorsForObject(ca
					.getProcessModel(), ca.getAction(), ca.getObjectType(),
					null); // TODO state selection
			// With zero or several successors the method returns null and drops res.
			if (succSet.size() != 1)
				return null;

			Set<ActivityNode> predSet = olcm.getDirectPredecessorsForObject(ca
					.getProcessModel(), ca.getAction(), ca.getObjectType(),
					null); // TODO state selection
			// The same rule applies to predecessors.
			if (predSet.size() != 1)
				return null;

			ActivityNode pred = predSet.iterator().next();
			// Unlike the successor, the predecessor must be a StructuredActivityNode.
			if (pred == null) {
				return null;
			} else if (!(pred instanceof StructuredActivityNode)) {
				return null;
			} else if (BOMGeneralSupportUtil.isProcess(pred)) {
				// The process's input states are read as the output states of the process
				// implementation, and each is removed with the process model name as the action.
				connectedToProcessInput = true;
				ElementaryTransformationType_RemoveStateFromProcessInput propReplacePo = new ElementaryTransformationType_RemoveStateFromProcessInput();
				// TODO state selection
				Set<String> procInputStates = olcm.getOutputStates(olcm
						.getProcess(ca.getProcessModel()).getImplementation(),
						ca.getObjectType());
				for (String pos : procInputStates) {
					Context_ActionTarget rempos = new Context_ActionTarget(ca
							.getObjectType(), ca.getProcessModel());
					rempos.setAction(ca.getProcessModel());
					rempos.setTgtState(pos);
					res.add(new ElementaryTransformation(propReplacePo, rempos));
				}

				// Each of the target's output states is then added to the process input.
				ElementaryTransformationType_AddStateToProcessInput addpos = new ElementaryTransformationType_AddStateToProcessInput();
				for (String os : outputStates) {
					Context_ActionCustomTarget addpostgt = new Context_ActionCustomTarget(ca
							.getObjectType(), ca.getProcessModel());
					addpostgt.setAction(ca.getProcessModel());
					addpostgt.setTgtState(os);
					res
							.add(new ElementaryTransformation(addpos,
									addpostgt));
				}
			} else {
				// For a predecessor with outputs {Y} and a target with outputs {X}, this yields
				// remove Y and add X, both on the predecessor.
				previousNodeName = pred.getName();
				Set<String> predOutputStates = olcm.getOutputStates(ca
						.getProcessModel(), pred.getName(), ca.getObjectType());
				ElementaryTransformationType_RemoveStateFromOutputStates psres = new ElementaryTransformationType_RemoveStateFromOutputStates();

				for (String pos : predOutputStates) {
					Context_ActionTarget possrc = new Context_ActionTarget(ca
							.getObjectType(), ca.getProcessModel());
					possrc.setAction(pred.getName());
					possrc.setTgtState(pos);
					res.add(new ElementaryTransformation(psres, possrc));
				}
				ElementaryTransformationType_AddStateToOutputStates adps = new ElementaryTransformationType_AddStateToOutputStates();
				for (String os : outputStates) {
					Context_ActionCustomTarget adpstgt = new Context_ActionCustomTarget(ca
							.getObjectType(), ca.getProcessModel());
					adpstgt.setAction(pred.getName());
					adpstgt.setTgtState(os);
					res.add(new ElementaryTransformation(adps, adpstgt));
				}
			}

			// The successor is checked only after step 2, so null and ControlAction still discard
			// the built set.
			ActivityNode succ = succSet.iterator().next();
			if (succ == null) {
				return null;
			} else if (succ instanceof FinalNode) {
				// Final-node and process successors are accepted without the
				// StructuredActivityNode test used for the predecessor.
				connectToFinalNode = true;
			} else if (BOMGeneralSupportUtil.isProcess(succ)) { // succ is a
																// process
				connectedToProcessOutput = true;
			} else if (succ instanceof ControlAction) {
				return null;
			}
			// Set for every accepted successor, including a final node or the process.
			nextNodeName = succ.getName();

			return res;
		}
		return null;
	}

	/**
	 * Makes on the process model the changes applyBPMTransformation makes on the visual model.
	 */
	protected void applyWithoutIPTF(BPM_OLC_Context ctx, BPM_OLC_Model m,
			Activity process) {
		// Requires getElementaryTransformations to have stored the node names and flags.
		ActivityNode tgt = m.getNode(ctx.getProcessModel(), targetNodeName);
		// Pins are captured before rewiring and removed last.
		ConnectableNode tgtPin_out = getOutputPin(tgt, ctx.getObjectType());
		ConnectableNode tgtPin_in = getInputPin(tgt, ctx.getObjectType());
		// The process implementation serves as prev or next when the flag is set, since the name
		// is not stored in the prev case.
		ActivityNode prev = connectedToProcessInput ? process.getImplementation() : m.getNode(ctx.getProcessModel(), previousNodeName);
		ActivityNode next = connectedToProcessOutput ? process.getImplementation() : m.getNode(ctx.getProcessModel(), nextNodeName);

		// Edges from prev into the target are dropped.
		for (ActivityEdge l : getIncomingEdges(tgt)) {
			if (getNode(l.getSource()) == prev)
				removeEdge(l);
		}
		// Edges from the target to next are moved so that they start at prev.
		for (ActivityEdge l : getOutgoingEdges(tgt)) {
			if (getNode(l.getTarget()) == next)
				moveEdge(l, prev, true, m);
		}

		// A target without control input gets a new initial node when it starts the process, or
		// prev when prev has no control output.
		if (getInputPin(tgt, null) == null) { // target node has no control input
			if (connectedToProcessInput)
				addEdge(BOMGenerationSupportUtil.createInitialNode(process.getImplementation(), getElementNaming(m)), tgt, null, null, m);
			else if (getOutputPin(prev, null) == null)
				addEdge(prev, tgt, null, null, m);
		}
		// A target without control output gets a new termination node at the process end or a
		// final node; otherwise it is linked to next if next has no control input.
		if (getOutputPin(tgt, null) == null) { // target node has no control output
			if (connectedToProcessOutput || connectToFinalNode)
				addEdge(tgt, BOMGenerationSupportUtil.createTerminationNode(process.getImplementation(), getElementNaming(m)), null, null, m);
			else if (getInputPin(next, null) == null)
				addEdge(tgt, next, null, null, m);
		}

		removePin(tgtPin_out);
		removePin(tgtPin_in);
	}

	/**
	 * The same steps on the visual model, run only for a Context_Action with a BPM_OLC_Model.
	 */
	public void applyBPMTransformation(Context ctx, Model m,
			VisualModelSupport iptf) {

		if (ctx instanceof Context_Action && m instanceof BPM_OLC_Model) {
			Context_Action bctx = (Context_Action) ctx;

			
			ConnectableElement tgt = getConnectableElement(iptf, targetNodeName);

			Pin tgtPin_out = getOutputPin(tgt, bctx.getObjectType());
			Pin tgtPin_in = getInputPin(tgt, bctx.getObjectType());


			// The process node represents prev when the predecessor is the process input.
			ConnectableElement prev = null;
			if (connectedToProcessInput) {
				prev = getProcessNode(iptf);
			} else {
				prev = getConnectableElement(iptf, previousNodeName);
			}

			ConnectableElement next = null;
			if (connectedToProcessOutput) {
				next = getProcessNode(iptf);
			} else {
				next = getConnectableElement(iptf, nextNodeName);
			}

			// Remove the edges from the previous node to the target node
			{
				// Links from prev into the target are removed.
				Set<Link> link = getInputLink(tgt);
				for (Link l : link) {
					if (l.getSource().equals(prev)) {
						iptf.removeEdge(l);
					}
				}
			}

			// Let the edges to the next node start at the previous node
			{
				// Links to next keep their target but now leave from prev.
				Set<Link> link = getOutputLink(tgt);
				for (Link l : link) {
					if (l.getTarget().equals(next)) {
						l.setSource(prev);
					}
				}
			}

			// A start node is added when the target begins the process; otherwise prev is linked
			// only if it has no output pin.
			if (getInputPin(tgt, null) == null) { // target node has no
													// incoming edges
				ConnectableElement n = prev;
				if (connectedToProcessInput) {
					n = iptf.addStartNode();
					iptf.addEdge(n, tgt);
				} else if (getOutputPin(n, null) == null) // the previous
															// activity has no
															// outgoing edges
					iptf.addEdge(prev, tgt);
			}
			// A stop node closes a target at the process output or a final node; otherwise next is
			// linked only if it has no input pin.
			if (getOutputPin(tgt, null) == null) { // target node has no
													// outgoing edges
				ConnectableElement n = next;
				if (connectedToProcessOutput || connectToFinalNode) {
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
