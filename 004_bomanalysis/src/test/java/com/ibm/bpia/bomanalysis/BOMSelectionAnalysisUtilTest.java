/*
 * Tests how a selection from the model tree is turned into a list of processes and how processes
 * are ordered by the calls between them. Processes are built with TestModels and joined through
 * call actions. The sort is given a list of root processes and a flag, and the tests expect it to
 * return callees before callers and to add called processes only when that flag is true. It must
 * throw on call cycles unless a third argument allows them. A selected element of an unsupported
 * type makes the selection helpers throw.
 */
package com.ibm.bpia.bomanalysis;

import static com.ibm.bpia.bomanalysis.TestModels.AF;
import static com.ibm.bpia.bomanalysis.TestModels.call;
import static com.ibm.bpia.bomanalysis.TestModels.process;
import static com.ibm.bpia.bomanalysis.TestModels.structured;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.bpia.bomanalysis.exceptions.CyclicProcessDependencyException;
import com.ibm.btools.bom.model.models.InformationModel;
import com.ibm.btools.bom.model.models.ModelsFactory;
import com.ibm.btools.bom.model.models.ProcessModel;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.bom.model.processes.activities.Variable;
import com.ibm.btools.util.exception.BTRuntimeException;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class BOMSelectionAnalysisUtilTest {

	@Test
	public void selectionIsFlattenedToProcessesAndRepositories() {
		ProcessModel catalog = ModelsFactory.eINSTANCE.createProcessModel();
		Activity a = process("A");
		a.setOwningPackage(catalog);
		ProcessModel nested = ModelsFactory.eINSTANCE.createProcessModel();
		nested.setOwningPackage(catalog);
		Activity b = process("B");
		b.setOwningPackage(nested);
		Activity c = process("C");
		InformationModel data = ModelsFactory.eINSTANCE.createInformationModel();
		Variable variable = AF.createVariable();
		// The selection mixes a package holding A and a nested package holding B, an information
		// model, a variable and a bare process C.
		List selection = Arrays.asList(catalog, data, variable, c);

		// Packages are expanded in place, so A and B come before C; the information model adds
		// nothing to either list, while the variable is kept only when repositories are asked for.
		assertEquals(Arrays.asList(a, b, c), BOMSelectionAnalysisUtil.findProcessesInSelection(selection));
		assertEquals(Arrays.asList(a, b, variable, c), BOMSelectionAnalysisUtil.findProcessesAndRepositoriesInSelection(selection));
	}

	@Test
	public void unknownElementInSelectionIsRejected() {
		// An initial node is a process element but not one the selection helpers accept.
		List selection = Arrays.asList(process("A"), AF.createInitialNode());
		try {
			BOMSelectionAnalysisUtil.findProcessesInSelection(selection);
			fail("an initial node is no selectable element");
		} catch (BTRuntimeException e) {
			// Only the prefix of the message is checked, so the text that follows it does not
			// matter.
			assertTrue(e.getMessage(), e.getMessage().startsWith("Unknown element "));
		}
	}

	@Test
	public void calledProcessesComeBeforeTheirCallers() {
		// A calls B from inside a local subprocess, B calls C
		Activity a = process("A");
		Activity b = process("B");
		Activity c = process("C");
		StructuredActivityNode local = structured(a.getImplementation(), "A.sub", BOMGeneralSupportUtil.ASPECT_PROCESS);
		// The call sits inside a nested local process, so the dependency search has to look into
		// structured nodes and not only at the top level of A.
		call(local, b);
		call(b.getImplementation(), c);

		// With true, the processes called from A are added, and the order runs from the deepest
		// callee C up to A.
		assertEquals(Arrays.asList(c, b, a), BOMSelectionAnalysisUtil.sortProcessesByDependency(Arrays.asList(a), true));
		// With false, only the given processes are returned, so B and C do not appear.
		assertEquals(Arrays.asList(a), BOMSelectionAnalysisUtil.sortProcessesByDependency(Arrays.asList(a), false));
		// only the selected processes, but still callee first
		assertEquals(Arrays.asList(b, a), BOMSelectionAnalysisUtil.sortProcessesByDependency(Arrays.asList(a, b), false));
	}

	@Test
	public void cyclicDependenciesAreRejectedUnlessAllowed() {
		Activity a = process("A");
		Activity b = process("B");
		call(a.getImplementation(), b);
		call(b.getImplementation(), a);
		List input = Arrays.asList(a);
		try {
			// The two-argument form rejects the cycle with CyclicProcessDependencyException.
			BOMSelectionAnalysisUtil.sortProcessesByDependency(input, true);
			fail("A and B call each other");
		} catch (CyclicProcessDependencyException e) {
			// expected
		}
		// With the third argument true the cycle is tolerated, and B, the process called from the
		// root, still comes before A.
		assertEquals(Arrays.asList(b, a), BOMSelectionAnalysisUtil.sortProcessesByDependency(input, true, true));
	}
}
