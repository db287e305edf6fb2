/*
 * Tests isNormalized, which checks a process and its local sub-processes against normal-form rules
 * and appends one message per violation to a caller-supplied list. The messages field is that
 * list; JUnit creates a new instance for each test method, so it starts empty each time, and the
 * last test clears it by hand before checking the same model twice. The rules covered are the
 * pin-set counts of the process and its nodes, a pin shared by two pin sets, and the one-to-one
 * mapping of edges between pin sets with its fork and join exceptions.
 */
package com.ibm.bpia.bomanalysis;

import static com.ibm.bpia.bomanalysis.TestModels.AF;
import static com.ibm.bpia.bomanalysis.TestModels.XF;
import static com.ibm.bpia.bomanalysis.TestModels.add;
import static com.ibm.bpia.bomanalysis.TestModels.inPin;
import static com.ibm.bpia.bomanalysis.TestModels.inputSet;
import static com.ibm.bpia.bomanalysis.TestModels.link;
import static com.ibm.bpia.bomanalysis.TestModels.outPin;
import static com.ibm.bpia.bomanalysis.TestModels.outputSet;
import static com.ibm.bpia.bomanalysis.TestModels.pinSets;
import static com.ibm.bpia.bomanalysis.TestModels.process;
import static com.ibm.bpia.bomanalysis.TestModels.structured;
import static com.ibm.bpia.bomanalysis.TestModels.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.InputControlPin;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The BOM normal-form check and its messages. */
public class BOMProcessNormalFormTest {

	private final List messages = new ArrayList();

	/** A process with one input and one output pin set. */
	private static Activity normalProcess(String name) {
		Activity activity = process(name);
		pinSets(activity.getImplementation());
		return activity;
	}

	@Test
	public void sequenceIsNormalized() {
		Activity activity = normalProcess("P");
		StructuredActivityNode p = activity.getImplementation();
		Action a = task(p, "A");
		Action b = task(p, "B");
		link(p, add(p, AF.createInitialNode(), "I"), a);
		link(p, a, b);
		link(p, b, add(p, AF.createFlowFinalNode(), "F"));

		// A plain chain I -> A -> B -> F inside process pin sets breaks no rule, so the call
		// returns true and adds nothing.
		assertTrue(BOMProcessAnalysisUtil.isNormalized(activity, messages));
		assertEquals(0, messages.size());
	}

	@Test
	public void everyLocalProcessIsReported() {
		// P lacks pin sets; its subprocess S holds X with two input pin sets
		Activity activity = process("P");
		// Only S gets pin sets; P keeps none, which yields the second message.
		StructuredActivityNode s = pinSets(structured(activity.getImplementation(), "S", "PROCESS"));
		Action x = task(s, "X");
		// A second input set on X gives it 2 input and 1 output pin set, reported with those
		// counts.
		inputSet(x);

		assertFalse(BOMProcessAnalysisUtil.isNormalized(activity, messages));
		// Each message starts with "- ", and the nested process S is reported before its parent P.
		assertEquals(Arrays.asList(
			"- Node X in process S has 2 input and 1 output pin set",
			"- Process P has invalid number of input and/or output pin sets"), messages);
	}

	@Test
	public void secondOutputPinSetWithoutConnectionsIsAllowed() {
		Activity activity = normalProcess("P");
		StructuredActivityNode p = activity.getImplementation();
		Action a = task(p, "A");
		link(p, a, task(p, "B"));
		// A's second output set holds a pin with no edge; such an unwired extra set does not break
		// the normal form.
		outPin(a, outputSet(a));

		assertTrue(BOMProcessAnalysisUtil.isNormalized(activity, messages));
	}

	@Test
	public void pinInTwoPinSetsIsReported() {
		Activity activity = normalProcess("P");
		StructuredActivityNode p = activity.getImplementation();
		// control actions may have several pin sets, but not sharing a pin
		Action fork = add(p, XF.createFork(), "Fork");
		InputControlPin pin = inPin(fork, inputSet(fork));
		// This inputSet call makes a second set, and the pin already in the first is added to it.
		inputSet(fork).getInputControlPin().add(pin);

		// The implementation p is passed rather than the activity; only the shared pin is
		// reported, since the fork may have several sets.
		assertFalse(BOMProcessAnalysisUtil.isNormalized(p, messages));
		assertEquals(Arrays.asList("- Node Fork in process P has an input control pin in multiple pin sets"), messages);
	}

	@Test
	public void pinSetsMustMapOneToOneExceptAtForkAndJoin() {
		Activity activity = normalProcess("P");
		StructuredActivityNode p = activity.getImplementation();
		Action a = task(p, "A");
		link(p, a, task(p, "B"));
		link(p, a, task(p, "C"));
		assertFalse(BOMProcessAnalysisUtil.isNormalized(activity, messages));
		// A's one output set feeds two tasks; edge names count from e0 within each process, so the
		// second link, e1, is the one reported.
		assertEquals(Arrays.asList("- Edge e1 in process P violates the one-to-one mapping"), messages);

		// the same shape from a fork, and two sources into one pin set of a join, are fine
		activity = normalProcess("Q");
		StructuredActivityNode q = activity.getImplementation();
		Action fork = pinSets(add(q, XF.createFork(), "Fork"));
		Action join = pinSets(add(q, XF.createJoin(), "Join"));
		Action b = task(q, "B");
		Action c = task(q, "C");
		link(q, fork, b);
		link(q, fork, c);
		link(q, b, join);
		link(q, c, join);
		// Fork fans out and Join gathers two sources into one pin set, so neither counts as a
		// violation.
		assertTrue(BOMProcessAnalysisUtil.isNormalized(activity, messages));

		// but not into a plain task
		Action t = task(q, "T");
		link(q, task(q, "D"), t);
		link(q, task(q, "E"), t);
		messages.clear();
		assertFalse(BOMProcessAnalysisUtil.isNormalized(activity, messages));
		// Edges in Q run e0 to e3 for the fork and join links, then D -> T is e4 and E -> T is e5,
		// the second source into T's pin set and the one reported.
		assertEquals(Arrays.asList("- Edge e5 in process Q violates the one-to-one mapping"), messages);
	}
}
