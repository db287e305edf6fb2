package com.ibm.bpia.objectlifecycle.subplugins.validate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/**
 * The differences the validator reports between two life cycles.
 */
public class ObjectLifeCycleValidatorTest {

	private static SimpleStateMachine lifeCycle(String name, String... states) {
		SimpleStateMachine sm = new SimpleStateMachine();
		sm.setObjectType("Order");
		sm.setObjectName(name);
		sm.addInitialTransition(states[0]);
		for (int i = 1; i < states.length; i++) {
			sm.addTransition(states[i - 1], states[i], "t" + i, null);
		}
		sm.addFinalTransition(states[states.length - 1]);
		return sm;
	}

	/** The errors by "type:element name:life cycle it is from". */
	private static Map<String, ValidationError> byKey(Set errors) {
		Map<String, ValidationError> map = new HashMap<String, ValidationError>();
		for (Object o : errors) {
			ValidationError e = (ValidationError) o;
			map.put(e.getErrorType() + ":" + e.getElementName() + ":" + e.getParentName(), e);
		}
		return map;
	}

	@Test
	public void equalLifeCyclesHaveNoDifferences() {
		assertTrue(ObjectLifeCycleValidator.determineDifferences(lifeCycle("A", "x", "y"), lifeCycle("B", "x", "y")).isEmpty());
	}

	@Test
	public void differencesAreReportedInBothDirections() {
		// A: initial -> x -> y -> final; B: initial -> y -> z -> final
		Map<String, ValidationError> errors = byKey(ObjectLifeCycleValidator.determineDifferences(
				lifeCycle("A", "x", "y"), lifeCycle("B", "y", "z")));

		assertEquals(8, errors.size());
		assertEquals(ValidationError.STATE, errors.get(ValidationError.INCONSISTENT_STATES + ":x:Order_A").getElementType());
		assertTrue(errors.containsKey(ValidationError.INCONSISTENT_STATES + ":z:Order_B"));
		assertFalse(errors.containsKey(ValidationError.INCONSISTENT_STATES + ":y:Order_A"));
		// x -> y and y -> z are each missing on the other side: errors; initial and final transitions: warnings
		assertFalse(errors.get(ValidationError.INCONSISTENT_TRANSITIONS + ":t1:Order_A").isWarning());
		assertFalse(errors.get(ValidationError.INCONSISTENT_TRANSITIONS + ":t1:Order_B").isWarning());
		assertTrue(errors.get(ValidationError.INCONSISTENT_INITIAL_TRANSITIONS + ":InitialTransition:Order_B").isWarning());
		assertTrue(errors.get(ValidationError.INCONSISTENT_FINAL_TRANSITIONS + ":FinalTransition:Order_A").isWarning());
	}

	@Test
	public void subLifeCycleChecksOnlyTheChild() {
		SimpleStateMachine parent = lifeCycle("P", "x", "y", "z");
		SimpleStateMachine child = lifeCycle("C", "x", "y");
		Set errors = ObjectLifeCycleValidator.validateSubLifeCycle(parent, child);
		// the child's y -> final is not in the parent; the parent's extra z is no error
		assertEquals(1, errors.size());
		assertEquals(ValidationError.INCONSISTENT_FINAL_TRANSITIONS, ((ValidationError) errors.iterator().next()).getErrorType());
		assertNull(ObjectLifeCycleValidator.validateSubLifeCycle(parent, null));
	}
}
