/*
 * Builds small BOM models in memory and checks the children and parents that GlobalActivity and
 * LocalActivity compute from them. The children test switches the two PreferencesChildrenView
 * filters, process-only and global-only, and compares the names each combination yields. The
 * parents test gives AccessParents a ModelAccessSupport whose project elements hold the root
 * catalog. It then checks that the parents of a called process include a local node, and that the
 * chain of parents can be followed up through local nodes to the global process that owns them.
 */
package com.ibm.bpia.processhierarchytools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.bpia.modelaccess.util.ElementSelection;
import com.ibm.bpia.modelaccess.util.ModelAccessSupport;
import com.ibm.bpia.processhierarchytools.elements.AbstractActivity;
import com.ibm.bpia.processhierarchytools.elements.GlobalActivity;
import com.ibm.bpia.processhierarchytools.elements.LocalActivity;
import com.ibm.bpia.processhierarchytools.elements.access.AccessParents;
import com.ibm.bpia.processhierarchytools.hierarchy.PreferencesChildrenView;
import com.ibm.btools.bom.model.models.ModelsFactory;
import com.ibm.btools.bom.model.models.ProcessModel;
import com.ibm.btools.bom.model.processes.actions.ActionsFactory;
import com.ibm.btools.bom.model.processes.actions.CallBehaviorAction;
import com.ibm.btools.bom.model.processes.activities.ActivitiesFactory;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Children and parents of a process, through the hierarchy elements and their access classes.
 */
public class HierarchyAccessTest {

	/**
	 * PreferencesChildrenView.getDefault() is shared across tests, so both filters are switched
	 * off even after a failed assertion, and the next test starts unfiltered.
	 */
	@After
	public void resetFilters() {
		PreferencesChildrenView.getDefault().setProcessOnlyShown(false);
		PreferencesChildrenView.getDefault().setGlobalOnlyShown(false);
	}

	/** Main holds a local process, a local task, a loop and calls to a global task and a global process. */
	@Test
	public void childrenFollowTheFilters() {
		// The aspect string is what the process-only filter checks: "Check" is a task and "Ship"
		// is a process.
		Activity globalTask = activity("Check", "TASK");
		Activity globalProcess = activity("Ship", "PROCESS");
		Activity main = activity("Main", "PROCESS");
		StructuredActivityNode body = main.getImplementation();
		body.getNodeContents().add(node("Prepare", "PROCESS"));
		body.getNodeContents().add(node("Note", "TASK"));
		// The loop node is in none of the expected name lists below.
		body.getNodeContents().add(ActivitiesFactory.eINSTANCE.createLoopNode());
		body.getNodeContents().add(call(globalTask));
		body.getNodeContents().add(call(globalProcess));
		GlobalActivity element = new GlobalActivity(main);

		// Unfiltered: the local process, the local task and the two called global activities, in
		// content order.
		assertEquals(Arrays.asList("Prepare", "Note", "Check", "Ship"), names(element.getChildren()));
		PreferencesChildrenView.getDefault().setProcessOnlyShown(true);
		// Process-only keeps Prepare (a local process) and Ship (a global process).
		assertEquals(Arrays.asList("Prepare", "Ship"), names(element.getChildren()));
		PreferencesChildrenView.getDefault().setGlobalOnlyShown(true);
		// Process-only and global-only together leave only Ship.
		assertEquals(Arrays.asList("Ship"), names(element.getChildren()));
		// hasChildren still answers true under both filters, because Ship remains.
		assertTrue(element.hasChildren());
		PreferencesChildrenView.getDefault().setProcessOnlyShown(false);
		// Global-only keeps the targets of the two calls: Check and Ship.
		assertEquals(Arrays.asList("Check", "Ship"), names(element.getChildren()));

		// a local child knows the activity it was found in
		PreferencesChildrenView.getDefault().setGlobalOnlyShown(false);
		// With both filters off, Prepare is the first child again.
		LocalActivity prepare = (LocalActivity) element.getChildren()[0];
		assertArrayEquals(new Object[] { element }, prepare.getParents());
		assertFalse(prepare.hasChildren());
	}

	/** Sub is called directly by P and, in catalog Sales, from local B inside local A of R. */
	@Test
	public void parentsAreFoundInTheRootCatalogAndLocalNodes() {
		ProcessModel root = ModelsFactory.eINSTANCE.createProcessModel();
		ProcessModel sales = ModelsFactory.eINSTANCE.createProcessModel();
		Activity sub = activity("Sub", "PROCESS");
		Activity p = activity("P", "PROCESS");
		Activity r = activity("R", "PROCESS");
		Activity unrelated = activity("U", "PROCESS");
		sub.setOwningPackage(root);
		p.setOwningPackage(root);
		// Sales is nested in root, so the search for parents has to reach R inside Sales.
		sales.setOwningPackage(root);
		r.setOwningPackage(sales);
		unrelated.setOwningPackage(sales);
		p.getImplementation().getNodeContents().add(call(sub));
		StructuredActivityNode a = node("A", "PROCESS");
		StructuredActivityNode b = node("B", "PROCESS");
		r.getImplementation().getNodeContents().add(a);
		a.getNodeContents().add(b);
		b.getNodeContents().add(call(sub));
		// U calls P, not Sub, so U is a parent of P only and itself has no caller.
		unrelated.getImplementation().getNodeContents().add(call(p));

		// the root process catalog is the second of the project's model elements
		final List projectElements = Arrays.asList(ModelsFactory.eINSTANCE.createInformationModel(), root);
		// AccessParents is shared across tests, and this support must be in place before
		// getParents is called.
		AccessParents.getDefault().setModelAccessSupport(new ModelAccessSupport(new ElementSelection() {
			protected List getProjectModelElements() {
				return projectElements;
			}
		}));

		Object[] parents = new GlobalActivity(sub).getParents();
		// The direct caller P comes back as a global activity, and the call inside B comes back as
		// local B rather than R.
		assertEquals(Arrays.asList("P", "B"), names(parents));
		assertSame(p, ((GlobalActivity) parents[0]).getActivity());
		LocalActivity localB = (LocalActivity) parents[1];
		// From B the parents lead up through A to R, one step at a time.
		LocalActivity localA = (LocalActivity) localB.getParents()[0];
		assertSame(a, localA.getStructuredActivityNode());
		assertSame(r, ((GlobalActivity) localA.getParents()[0]).getActivity());
		assertTrue(new GlobalActivity(p).hasParents());
		// Nothing calls U, so it has no parents.
		assertFalse(new GlobalActivity(unrelated).hasParents());
	}

	private static Activity activity(String name, String aspect) {
		Activity activity = ActivitiesFactory.eINSTANCE.createActivity();
		activity.setName(name);
		StructuredActivityNode implementation = node(name, aspect);
		activity.setImplementation(implementation);
		// The implementation is linked in both directions: the activity points to it and it points
		// back to the activity.
		implementation.setActivity(activity);
		return activity;
	}

	private static StructuredActivityNode node(String name, String aspect) {
		StructuredActivityNode node = ActivitiesFactory.eINSTANCE.createStructuredActivityNode();
		node.setName(name);
		node.setAspect(aspect);
		return node;
	}

	private static CallBehaviorAction call(Activity activity) {
		CallBehaviorAction call = ActionsFactory.eINSTANCE.createCallBehaviorAction();
		call.setBehavior(activity);
		return call;
	}

	/**
	 * Every element is cast to AbstractActivity, so the arrays passed in may hold only hierarchy
	 * elements.
	 */
	private static List names(Object[] elements) {
		List names = new ArrayList();
		for (int i = 0; i < elements.length; i++) {
			names.add(((AbstractActivity) elements[i]).getName());
		}
		return names;
	}
}
