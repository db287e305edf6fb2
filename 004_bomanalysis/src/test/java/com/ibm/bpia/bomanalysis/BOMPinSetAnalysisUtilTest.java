/*
 * Tests the pin-set predicates: whether a pin, a pin set or all pins of an action count as
 * connected, and how many pins are connected. They also cover whether a pin set is a multi-edge
 * whose edges all come from one other pin set, and which pin sets hold a given pin and in what
 * order. Further cases read object-pin bounds as multiplicities. Each test builds a fresh process
 * through the TestModels helpers, then adds pins, pin sets and flows by hand to reach one edge
 * case. One test also runs the overlapping-pin-set and pin-in-no-pin-set scans of
 * BOMProcessAnalysisUtil on such a model.
 */
package com.ibm.bpia.bomanalysis;

import static com.ibm.bpia.bomanalysis.TestModels.AF;
import static com.ibm.bpia.bomanalysis.TestModels.add;
import static com.ibm.bpia.bomanalysis.TestModels.flow;
import static com.ibm.bpia.bomanalysis.TestModels.inPin;
import static com.ibm.bpia.bomanalysis.TestModels.inputSet;
import static com.ibm.bpia.bomanalysis.TestModels.link;
import static com.ibm.bpia.bomanalysis.TestModels.objectFlow;
import static com.ibm.bpia.bomanalysis.TestModels.objectIn;
import static com.ibm.bpia.bomanalysis.TestModels.outPin;
import static com.ibm.bpia.bomanalysis.TestModels.pinSets;
import static com.ibm.bpia.bomanalysis.TestModels.process;
import static com.ibm.bpia.bomanalysis.TestModels.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.btools.bom.model.artifacts.ArtifactsFactory;
import com.ibm.btools.bom.model.artifacts.LiteralInteger;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.InputControlPin;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.OutputObjectPin;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.bom.model.processes.activities.RetrieveArtifactPin;
import com.ibm.btools.bom.model.processes.activities.StoreArtifactPin;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.Arrays;

import org.junit.Test;

/** Connection, membership and multiplicity checks on pin sets. */
public class BOMPinSetAnalysisUtilTest {

	@Test
	public void artifactPinsCountAsConnectedAndEdgesNeedAFarEnd() {
		StructuredActivityNode p = process("P").getImplementation();
		Action a = task(p, "A");
		InputPinSet inputs = (InputPinSet) a.getInputPinSet().get(0);
		// Neither artifact pin below ever gets an edge, yet the asserts expect both to count as
		// connected.
		RetrieveArtifactPin retrieve = AF.createRetrieveArtifactPin();
		// The pin gets its action and is added to the action's first input pin set, so it belongs
		// both to the action and to a pin set.
		retrieve.setAction(a);
		inputs.getInputObjectPin().add(retrieve);
		StoreArtifactPin store = AF.createStoreArtifactPin();
		store.setAction(a);
		((OutputPinSet) a.getOutputPinSet().get(0)).getOutputObjectPin().add(store);
		assertTrue(BOMPinSetAnalysisUtil.isPinConnected(retrieve));
		assertTrue(BOMPinSetAnalysisUtil.isPinConnected(store));
		assertTrue(BOMPinSetAnalysisUtil.allPinsAreConnected(a));
		// The count stays 0 because no pin of the set has an edge; the retrieve pin passes
		// isPinConnected but adds nothing to the count.
		assertEquals(0, BOMPinSetAnalysisUtil.countConnectedPins(inputs));

		// an edge without source: counted, but not connected
		InputControlPin pin = inPin(a, inputs);
		flow(p, null, pin);
		assertFalse(BOMPinSetAnalysisUtil.isPinConnected(pin));
		// Only the new control pin lacks a far end, so allPinsAreConnected fails while
		// somePinsAreConnected still holds; the set also keeps the retrieve pin that counts as
		// connected.
		assertFalse(BOMPinSetAnalysisUtil.allPinsAreConnected(inputs));
		assertTrue(BOMPinSetAnalysisUtil.somePinsAreConnected(inputs));
		assertEquals(1, BOMPinSetAnalysisUtil.countConnectedPins(inputs));
	}

	@Test
	public void multiEdgeNeedsOneOtherPinSet() {
		StructuredActivityNode p = process("P").getImplementation();
		Action a = task(p, "A");
		Action b = task(p, "B");
		Action c = task(p, "C");
		// Two links from A to B give B's input set two edges that both start in A's output set,
		// the single other pin set a multi-edge needs.
		link(p, a, b);
		link(p, a, b);
		InputPinSet bInputs = (InputPinSet) b.getInputPinSet().get(0);
		assertTrue(BOMPinSetAnalysisUtil.pinsetIsMultiEdge(bInputs));
		// The check holds from the output side as well: both edges of A's output set end in the
		// same input set of B.
		assertTrue(BOMPinSetAnalysisUtil.pinsetIsMultiEdge((OutputPinSet) a.getOutputPinSet().get(0)));

		link(p, c, b);
		// C's link adds a third edge into B's input set from a different output set, so B's edges
		// now come from two pin sets and the check fails; C's own input set, with no incoming
		// edge, still counts as a multi-edge just after.
		assertFalse(BOMPinSetAnalysisUtil.pinsetIsMultiEdge(bInputs));
		// an unconnected control pin breaks it as well
		assertTrue(BOMPinSetAnalysisUtil.pinsetIsMultiEdge((InputPinSet) c.getInputPinSet().get(0)));
		inPin(c, (InputPinSet) c.getInputPinSet().get(0));
		assertFalse(BOMPinSetAnalysisUtil.pinsetIsMultiEdge((InputPinSet) c.getInputPinSet().get(0)));
	}

	@Test
	public void controlNodeInputGoesWithThePinsOfTheEnclosingProcess() {
		// I -> A with object flows into A's input pin set from two pins of P's own input pin set
		StructuredActivityNode p = pinSets(process("P").getImplementation());
		Action a = task(p, "A");
		InputPinSet inputs = (InputPinSet) a.getInputPinSet().get(0);
		// P's own input pin set exists because pinSets gave the implementation pin sets; its pins
		// act below as the sources of object flows into A.
		InputPinSet own = (InputPinSet) p.getInputPinSet().get(0);
		link(p, add(p, AF.createInitialNode(), "I"), a);
		objectFlow(p, objectIn(p, own), objectIn(a, inputs));
		objectFlow(p, objectIn(p, own), objectIn(a, inputs));
		// A's input set receives a control edge from the initial node and two object flows from
		// P's own input set, yet it counts as a multi-edge: the control node's edge is grouped
		// with the enclosing process's pins as one source.
		assertTrue(BOMPinSetAnalysisUtil.pinsetIsMultiEdge(inputs));

		// the same from two pins of another action's output pin set
		Action b = task(p, "B");
		Action c = task(p, "C");
		InputPinSet cInputs = (InputPinSet) c.getInputPinSet().get(0);
		OutputPinSet bOutputs = (OutputPinSet) b.getOutputPinSet().get(0);
		link(p, add(p, AF.createInitialNode(), "I2"), c);
		objectFlow(p, objectOut(b, bOutputs), objectIn(c, cInputs));
		objectFlow(p, objectOut(b, bOutputs), objectIn(c, cInputs));
		// Here the object flows come from B's output set while the control edge comes from the
		// initial node I2, two different sources, so C's input set is not a multi-edge.
		assertFalse(BOMPinSetAnalysisUtil.pinsetIsMultiEdge(cInputs));
	}

	@Test
	public void overlappingAndMissingPinSetsInLocalProcesses() {
		StructuredActivityNode p = process("P").getImplementation();
		Action a = task(p, "A");
		InputControlPin pin = inPin(a, (InputPinSet) a.getInputPinSet().get(0));
		// One action whose single pin sits in exactly one input set has neither overlapping pin
		// sets nor stray pins.
		assertFalse(BOMProcessAnalysisUtil.containsNodesWithOverlappingPinSets(p));
		assertFalse(BOMProcessAnalysisUtil.containsNodesWithPinsInNoPinSet(p));

		// Putting the same pin into a second input set of A makes the two sets overlap.
		inputSet(a).getInputControlPin().add(pin);
		// An output pin made with a null pin set belongs to the action only, which the no-pin-set
		// scan reports.
		outPin(a, null);
		assertTrue(BOMProcessAnalysisUtil.containsNodesWithOverlappingPinSets(p));
		assertTrue(BOMProcessAnalysisUtil.containsNodesWithPinsInNoPinSet(p));

		// a task is not checked
		p.setAspect(BOMGeneralSupportUtil.ASPECT_TASK);
		// Only the aspect has changed and A's sets still overlap, so the false result here comes
		// from the aspect alone.
		assertFalse(BOMProcessAnalysisUtil.containsNodesWithOverlappingPinSets(p));
	}

	@Test
	public void pinSetsAreOrderedByConnectedThenAllPins() {
		// pin x is in three input sets of B: alone, with an open pin, with a connected pin
		StructuredActivityNode p = process("P").getImplementation();
		Action a = task(p, "A");
		Action b = task(p, "B");
		InputPinSet alone = (InputPinSet) b.getInputPinSet().get(0);
		InputControlPin x = inPin(b, alone);
		InputPinSet open = inputSet(b);
		open.getInputControlPin().add(x);
		inPin(b, open);
		InputPinSet connected = inputSet(b);
		connected.getInputControlPin().add(x);
		// The flow from A's output pin into the second pin of the connected set is the only edge
		// in the model; x itself never gets one.
		flow(p, outPin(a, (OutputPinSet) a.getOutputPinSet().get(0)), inPin(b, connected));

		// Sets rank by connected pins first, then by pin count: connected has one connected pin of
		// two; open and alone have none, and open ranks before alone because it holds two pins
		// against one.
		assertEquals(Arrays.asList(connected, open, alone), BOMPinSetAnalysisUtil.findPinSetContainingPin(x));
	}

	@Test
	public void multiplicitiesOfObjectPins() {
		StructuredActivityNode p = process("P").getImplementation();
		Action a = task(p, "A");
		OutputPinSet outputs = (OutputPinSet) a.getOutputPinSet().get(0);
		// Both bounds are negative, so neither is set; such a pin has no multiplicity and the set
		// renders as an empty string, not null.
		OutputObjectPin single = objectPin(a, outputs, -1, -1);
		assertFalse(BOMPinSetAnalysisUtil.hasPinMultiplicity(single));
		assertFalse(BOMPinSetAnalysisUtil.hasPinSetMultiplicity(outputs));
		assertEquals("", BOMPinSetAnalysisUtil.getMultiplicities(outputs));

		// Four bounded pins follow: [0,1], [1,5], [0,1] again and [1,1].
		objectPin(a, outputs, 0, 1);
		objectPin(a, outputs, 1, 5);
		objectPin(a, outputs, 0, 1);
		objectPin(a, outputs, 1, 1);
		assertTrue(BOMPinSetAnalysisUtil.hasPinSetMultiplicity(outputs));
		// The repeated [0,1] appears once, entries keep first-seen order and are joined by commas
		// without spaces; the unbounded pin from above adds nothing, while [1,1] is still listed.
		assertEquals("[0,1],[1,5],[1,1]", BOMPinSetAnalysisUtil.getMultiplicities(outputs));
	}

	/**
	 * Sets both the pin's action and its membership in the given output set, so the pin is
	 * reachable from the action and from the set.
	 */
	private static OutputObjectPin objectOut(Action action, OutputPinSet set) {
		OutputObjectPin pin = AF.createOutputObjectPin();
		pin.setAction(action);
		set.getOutputObjectPin().add(pin);
		return pin;
	}

	/** An output object pin with the given bounds (unset if negative). */
	private static OutputObjectPin objectPin(Action action, OutputPinSet set, int lower, int upper) {
		OutputObjectPin pin = objectOut(action, set);
		if (lower >= 0) pin.setLowerBound(literal(lower));
		if (upper >= 0) pin.setUpperBound(literal(upper));
		return pin;
	}

	/**
	 * Wraps an int in the LiteralInteger value that the pin bound setters take.
	 */
	private static LiteralInteger literal(int value) {
		LiteralInteger literal = ArtifactsFactory.eINSTANCE.createLiteralInteger();
		literal.setValue(Integer.valueOf(value));
		return literal;
	}
}
