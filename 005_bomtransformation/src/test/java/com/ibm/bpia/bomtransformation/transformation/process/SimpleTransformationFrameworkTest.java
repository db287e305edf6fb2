/*
 * Runs the simple transformation framework end to end on a small package tree and checks both the
 * log lines and what gets persisted. Each run hands the framework a TestModelAccess holding the
 * project elements and the selection of Order, then reads back the lines it recorded and the
 * elements it persisted. UpperCaseTasks reports a change only when it upper-cases a local task
 * name, which decides between the "Transformed" and "Not transformed" lines. The tests expect Ship
 * to be handled before its caller Order and clones to be persisted under a prefixed copy of the
 * package path. A call cycle must stop the run before anything is persisted.
 */
package com.ibm.bpia.bomtransformation.transformation.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.bpia.bomanalysis.BOMGeneralSupportUtil;
import com.ibm.bpia.bomtransformation.BOMElementNamingAndLinking;
import com.ibm.bpia.bomtransformation.BOMGenerationSupportUtil;
import com.ibm.bpia.bomtransformation.transformation.TransformationOptions;
import com.ibm.bpia.bomtransformation.transformation.TransformationSupport;
import com.ibm.btools.bom.model.models.ProcessModel;
import com.ibm.btools.bom.model.processes.actions.CallBehaviorAction;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The framework run on a selection of the project Root { Sales { Order (calls Ship), Other,
 * Shipping { Ship } } }, with a transformation that writes task names in upper case.
 */
public class SimpleTransformationFrameworkTest {

	/**
	 * A fresh naming object per test keeps generated names independent of the other tests.
	 */
	private final BOMElementNamingAndLinking naming = new BOMElementNamingAndLinking(false);
	private ProcessModel root;
	private Activity order;
	private Activity ship;
	private Activity other;

	@Before
	public void buildProject() {
		root = BOMGenerationSupportUtil.createProcessModel("Root");
		ProcessModel sales = BOMGenerationSupportUtil.createProcessModel("Sales", root);
		ProcessModel shipping = BOMGenerationSupportUtil.createProcessModel("Shipping", sales);
		// Ship is built before Order because Order's call needs Ship as its target.
		ship = process("Ship", shipping, "pack");
		order = process("Order", sales, null);
		// This call is Order's only node, so the helpers below can read it as node 0.
		BOMGenerationSupportUtil.createCallBehaviorAction(ship, order.getImplementation(), naming);
		// Other is neither selected nor called, so it must come out unchanged.
		other = process("Other", sales, "file");
	}

	@Test
	public void clonesTransformsAndPersistsInDependencyOrder() {
		TransformationOptions options = new TransformationOptions();
		// Called processes are handled as well, which is why two processes are processed although
		// only Order is selected.
		options.setTransformSelectedOnly(false);
		TestModelAccess access = run(options, false);

		assertEquals(Arrays.asList("Run Transformation 'Upper-case tasks':", "Processing 2 selected processes:",
				"- Transform 'Ship':", "  Transformed", "- Transform 'Order':", "  Not transformed"), access.lines);

		// the cloned path: "UC Sales" (top level, prefixed) holding the clone of Shipping
		List persisted = access.persisted;
		// The two cloned packages come first, then the clones of Ship and Order.
		assertEquals(4, persisted.size());
		ProcessModel clonedShipping = (ProcessModel) persisted.get(0);
		ProcessModel clonedSales = (ProcessModel) persisted.get(1);
		Activity clonedShip = (Activity) persisted.get(2);
		Activity clonedOrder = (Activity) persisted.get(3);
		assertEquals("UC Sales", clonedSales.getName());
		// The clone of Sales takes the "UC" prefix and is placed at the top level, not under Root.
		assertEquals(null, clonedSales.getOwningPackage());
		assertSame(clonedSales, clonedShipping.getOwningPackage());
		assertSame(clonedShipping, clonedShip.getOwningPackage());
		assertSame(clonedSales, clonedOrder.getOwningPackage());
		assertEquals("Ship", clonedShip.getName());
		assertEquals("PACK", taskName(clonedShip));
		assertEquals("pack", taskName(ship));
		// The original processes keep their lower-case task names; only the clone of Ship is
		// changed.
		assertEquals("file", taskName(other));

		// the caller was cloned only for its call, which now goes to the transformed clone
		assertNotSame(order, clonedOrder);
		// The cloned caller now calls the transformed clone, while the original call still goes to
		// the original Ship.
		assertSame(clonedShip, call(clonedOrder).getBehavior());
		assertSame(ship, call(order).getBehavior());
	}

	@Test
	public void cyclicDependenciesStopTheRun() {
		// Ship now calls Order back, which closes a cycle.
		BOMGenerationSupportUtil.createCallBehaviorAction(order, ship.getImplementation(), naming);
		// The default options are logged in debug mode, and they disallow cycles, so the run ends
		// after reporting the cycle.
		TestModelAccess access = run(new TransformationOptions(), true);

		assertEquals(Arrays.asList("Run Transformation 'Upper-case tasks':", "Debugging mode is on",
				"Transformation options:", "- Transform selected only: yes", "- Allow cyclic dependencies: no",
				"- Resolve references: yes", "- Default clone-type: CloneType once",
				"Cyclic process dependencies found"), access.lines);
		// Nothing is persisted once the cycle is found.
		assertTrue(access.persisted.isEmpty());
	}

	private TestModelAccess run(TransformationOptions options, boolean debug) {
		// The debug flag is static on TestModelAccess, so every run sets it explicitly instead of
		// inheriting the previous test's value.
		TestModelAccess.setDebugMode(debug);
		List projectElements = Arrays.asList(BOMGenerationSupportUtil.createInformationModel("Data"), root);
		TestModelAccess access = new TestModelAccess(projectElements, Arrays.asList(order));
		// The transformation's name "Upper-case tasks" and its prefix "UC" appear in the first log
		// line and in the cloned package name.
		new SimpleTransformationFramework(new UpperCaseTasks(new TransformationSupport(access), options)).run();
		return access;
	}

	private Activity process(String name, ProcessModel owner, String taskName) {
		StructuredActivityNode implementation = BOMGenerationSupportUtil.createProcess(name, naming);
		if (taskName != null) {
			// The task gets the given name right after creation; its generated name is dropped.
			BOMGenerationSupportUtil.createTask(implementation, naming).setName(taskName);
		}
		Activity process = BOMGenerationSupportUtil.createActivity(implementation, name, naming);
		process.setOwningPackage(owner);
		return process;
	}

	private static String taskName(Activity process) {
		// Reads the first node of the implementation, which in these processes is either the only
		// task or the only call.
		return ((ActivityNode) process.getImplementation().getNodeContents().get(0)).getName();
	}

	private static CallBehaviorAction call(Activity process) {
		return (CallBehaviorAction) process.getImplementation().getNodeContents().get(0);
	}

	/** Writes the names of the tasks of each subprocess in upper case. */
	static class UpperCaseTasks extends ElementaryTransformation {

		UpperCaseTasks(TransformationSupport support, TransformationOptions options) {
			// "UC" is the prefix that yields the name "UC Sales" for the cloned top-level package.
			super("Upper-case tasks", "UC", support, options);
		}

		protected boolean transform(StructuredActivityNode subprocess) {
			boolean changed = false;
			for (Object node : subprocess.getNodeContents()) {
				// Every node of the subprocess is cast to ActivityNode.
				ActivityNode task = (ActivityNode) node;
				// Only nodes accepted by isLocalTask are renamed, and a name already in upper case
				// does not count as a change.
				if (BOMGeneralSupportUtil.isLocalTask(task) && !task.getName().equals(task.getName().toUpperCase())) {
					task.setName(task.getName().toUpperCase());
					changed = true;
				}
			}
			// The result decides whether the run logs "Transformed" or "Not transformed" for the
			// process.
			return changed;
		}
	}
}
