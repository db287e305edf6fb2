/*
 * Checks setProcessingCost through three calls on one task and one command stack. The first call
 * creates an execution cost of 10.0 USD. The second changes currency and value on that same
 * MonetaryValue object. A null currency with 0 removes the cost. A single undo then restores the
 * very object that was removed.
 */
package com.ibm.bpia.iptf.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.ibm.bpia.iptf.utils.TestProcess;
import com.ibm.bpia.iptf.utils.VisualModelSupport;
import com.ibm.btools.bom.model.artifacts.LiteralReal;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.resources.MonetaryValue;

public class CostAndRevenueToolsTest {

	@Test
	public void processingCostIsAddedThenUpdatedThenRemoved() {
		VisualModelSupport ms = new VisualModelSupport(new TestProcess());
		Action task = (Action) ms.addTask("Pack").getDomainObject();

		CostAndRevenueTools.setProcessingCost(task, "USD", 10.0, ms.getCommandStack());
		MonetaryValue cost = task.getOperationalCosts().getExecutionCost();
		assertEquals("USD", cost.getCurrency());
		assertEquals(10.0, ((LiteralReal) cost.getValue()).getValue(), 0);

		CostAndRevenueTools.setProcessingCost(task, "EUR", 12.5, ms.getCommandStack());
		assertSame(cost, task.getOperationalCosts().getExecutionCost());
		assertEquals("EUR", cost.getCurrency());
		assertEquals(12.5, ((LiteralReal) cost.getValue()).getValue(), 0);

		// A null currency with value 0 removes the execution cost instead of storing a zero cost.
		CostAndRevenueTools.setProcessingCost(task, null, 0, ms.getCommandStack());
		assertNull(task.getOperationalCosts().getExecutionCost());
		ms.getCommandStack().undo();
		assertSame(cost, task.getOperationalCosts().getExecutionCost());
	}
}
