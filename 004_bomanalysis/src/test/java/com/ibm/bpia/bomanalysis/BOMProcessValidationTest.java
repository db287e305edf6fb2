package com.ibm.bpia.bomanalysis;

import static com.ibm.bpia.bomanalysis.TestModels.AF;
import static com.ibm.bpia.bomanalysis.TestModels.XF;
import static com.ibm.bpia.bomanalysis.TestModels.add;
import static com.ibm.bpia.bomanalysis.TestModels.flow;
import static com.ibm.bpia.bomanalysis.TestModels.inPin;
import static com.ibm.bpia.bomanalysis.TestModels.link;
import static com.ibm.bpia.bomanalysis.TestModels.objectFlow;
import static com.ibm.bpia.bomanalysis.TestModels.objectIn;
import static com.ibm.bpia.bomanalysis.TestModels.outPin;
import static com.ibm.bpia.bomanalysis.TestModels.pinSets;
import static com.ibm.bpia.bomanalysis.TestModels.process;
import static com.ibm.bpia.bomanalysis.TestModels.structured;
import static com.ibm.bpia.bomanalysis.TestModels.task;
import static org.junit.Assert.assertEquals;

import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The textual validation report of a process. */
public class BOMProcessValidationTest {

	private final List results = new ArrayList();

	@Test
	public void reportListsNodesEdgesAndTheirProblems() {
		// I -> A; A has an output pin in no pin set whose edge has no target; F has no incoming edge;
		// X has no pin sets
		StructuredActivityNode p = process("P").getImplementation();
		Action a = task(p, "A");
		link(p, add(p, AF.createInitialNode(), "I"), a);
		flow(p, outPin(a, null), null);
		add(p, AF.createFlowFinalNode(), "F");
		add(p, XF.createMap(), "X");

		BOMProcessAnalysisUtil.validateProcess(p, results, "");
		assertEquals(Arrays.asList(
			"Validation of process P",
			"- Nodes:",
			"  Node A",
			"    => Output pin out0 in no pin set!",
			"  Node I",
			"  Node F",
			"    => FinalNode without incoming edge!",
			"  Node X",
			"    => Action without input pin sets!",
			"    => Action without output pin sets!",
			"- Edges:",
			"  Edge e0 (I -> A)",
			"  Edge e1 (A -> null)",
			"    => Target is null!"), results);
	}

	@Test
	public void edgesMustBelongToTheSameProcessLevel() {
		// P { A, S { B } }: an object flow and a control flow from S's own pins to B, owned by S,
		// and a control flow A -> B owned by P
		StructuredActivityNode p = process("P").getImplementation();
		Action a = task(p, "A");
		StructuredActivityNode s = pinSets(structured(p, "S", "PROCESS"));
		Action b = task(s, "B");
		InputPinSet bInputs = (InputPinSet) b.getInputPinSet().get(0);
		objectFlow(s, objectIn(s, null), objectIn(b, bInputs)).setName("o");
		flow(s, inPin(s, null), inPin(b, bInputs)).setName("k");
		link(p, a, b);

		BOMProcessAnalysisUtil.validateProcess(s, results, ">");
		assertEquals(Arrays.asList(
			">Validation of process S",
			">- Nodes:",
			">  Node B",
			">    => Incoming edge not found!",
			">- Edges:",
			">  Edge o (S -> B)",
			">  Edge k (S -> B)",
			">    => Source not found!"), results);
	}
}
