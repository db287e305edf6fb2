/*
 * Saves an order life cycle as a SACL file in a temporary folder and loads it back, checking that
 * the type, name, related processes, states and transitions all survive.
 * SACLStateMachineModelGenerator writes the file and SACLFileUtil reads it and turns the
 * definition back into a SimpleStateMachine. Further tests cover three cases: an empty life cycle
 * is written only when forced, a definition name without the type separator gives no life cycle,
 * and removeAllAssociatedFiles deletes one id's files while keeping another id's. Each path ends
 * in a separator because file names are appended to it directly.
 */
package com.ibm.bpia.objectlifecycle.sacltools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.sacl.SACLRoot;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A life cycle written as a SACL file and read back.
 */
public class SACLFileUtilTest {

	/**
	 * JUnit creates a fresh directory for each test and deletes it afterwards, so files from one
	 * test never reach another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Three states (created, in review, approved) linked by an initial transition, two named
	 * transitions and a final transition; both named transitions carry the same "Buy:Local Task"
	 * value.
	 */
	private static SimpleStateMachine orderLifeCycle() {
		SimpleStateMachine sm = new SimpleStateMachine();
		sm.setObjectType("Order");
		sm.setObjectName("PO");
		sm.setRelatedProcesses(Arrays.asList("Buy"));
		sm.addInitialTransition("created");
		sm.addTransition("created", "in review", "Review", "Buy:Local Task");
		sm.addTransition("in review", "approved", "Approve", "Buy:Local Task");
		sm.addFinalTransition("approved");
		return sm;
	}

	@Test
	public void savedLifeCycleLoadsBackWithItsStatesAndTransitions() {
		String path = folder.getRoot().getPath() + File.separator;
		SACLStateMachineModelGenerator generator = new SACLStateMachineModelGenerator();
		// The id "7" becomes the file stem, giving 7.sacl; with the flag false the file is written
		// here because the life cycle is not empty.
		generator.saveConcreteStateMachine(generator.generateConcreteStateMachine(orderLifeCycle()), path, "7", false);

		SACLRoot root = SACLFileUtil.loadFileSACL(path, "7.sacl");
		// The definition name joins type, object name and related process with underscores: Order,
		// PO and Buy give Order_PO_Buy.
		assertEquals("Order_PO_Buy", root.getStateMachineDefinition().getName());
		SimpleStateMachine sm = SACLFileUtil.getSimpleStateMachine(root.getStateMachineDefinition());
		assertEquals("Order", sm.getObjectType());
		assertEquals("PO", sm.getObjectName());
		assertEquals(Arrays.asList("Buy"), sm.getRelatedProcesses());
		// Only the three named states are counted; the initial and final transitions add no
		// states.
		assertEquals(3, sm.getStates().size());
		assertNotNull(sm.getTransitionFromInitial("created"));
		assertEquals("Review", sm.getTransition("created", "in review").getName());
		assertNotNull(sm.getTransition("in review", "approved"));
		assertNotNull(sm.getTransitionToFinal("approved"));
		// No transition was added from created straight to approved, so this lookup returns null.
		assertNull(sm.getTransition("created", "approved"));
	}

	@Test
	public void emptyLifeCycleIsWrittenOnlyWhenForced() {
		String path = folder.getRoot().getPath() + File.separator;
		SimpleStateMachine empty = new SimpleStateMachine();
		empty.setObjectType("Order");
		empty.setObjectName("Empty");
		SACLStateMachineModelGenerator generator = new SACLStateMachineModelGenerator();
		generator.saveConcreteStateMachine(generator.generateConcreteStateMachine(empty), path, "1", false);
		// With the flag false the empty life cycle leaves no file; the same call with true then
		// writes it.
		assertFalse(new File(path + "1.sacl").exists());
		generator.saveConcreteStateMachine(generator.generateConcreteStateMachine(empty), path, "1", true);
		assertTrue(new File(path + "1.sacl").exists());
	}

	@Test
	public void nameWithoutTypeSeparatorGivesNoLifeCycle() {
		SACLStateMachineWrapper wrapper = new SACLStateMachineWrapper("Order", "no type separator");
		// The wrapper's definition name has no type separator, so getSimpleStateMachine returns
		// null instead of a life cycle.
		assertNull(SACLFileUtil.getSimpleStateMachine(wrapper.getStateMachineDefinition()));
	}

	@Test
	public void removeAllAssociatedFilesDeletesTheCompanionFiles() throws Exception {
		String path = folder.getRoot().getPath() + File.separator;
		// The first three files share the id 3 with different suffixes; 4.sacl belongs to another
		// id and must survive the removal.
		for (String name : new String[] { "3.sacl", "3.saclex", "3.sacl.mon", "4.sacl" }) {
			folder.newFile(name);
		}
		SACLFileUtil.removeAllAssociatedFiles("3", path);
		assertFalse(new File(path + "3.sacl").exists());
		assertFalse(new File(path + "3.saclex").exists());
		assertFalse(new File(path + "3.sacl.mon").exists());
		assertTrue(new File(path + "4.sacl").exists());
	}
}
