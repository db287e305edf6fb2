package com.ibm.bpia.modelaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;

import org.eclipse.jface.action.IAction;
import org.junit.Test;

import com.ibm.bpia.modelaccess.util.AbstractModelAccessAction;
import com.ibm.bpia.modelaccess.util.ModelAccessSupport;

/**
 * The sub-plug-in frame without a workbench: run without a progress bar, and persist with no
 * project selected. Persisting into a project and the selection of tree nodes need a running
 * workspace: they are tested in the workbench test bundle (launch/src/test/bundle).
 */
public class AbstractModelAccessTest {

	@Test
	public void persistWithoutSelectedProjectFailsAsModelAccessException() {
		AbstractModelAccessAction action = new AbstractModelAccessAction() {
			public void run(IAction action) {
			}
		};
		final boolean[] canceled = { true };
		AbstractModelAccess access = new AbstractModelAccess("Test access") {
			public void run() {
				addResultLine("started");
				canceled[0] = monitorIsCanceled();
				persist(new ArrayList());
			}
		};
		access.setModelAccessSupport(new ModelAccessSupport(action.getElementSelection()));
		try {
			access.start();
			fail("persist without a project must fail");
		} catch (ModelAccessException e) {
			assertEquals("Error persisting model elements", e.getMessage());
			assertTrue(e.getCause() instanceof NullPointerException);
		}
		assertFalse(canceled[0]);
		assertEquals("started", access.getResultList().get(0));
	}
}
