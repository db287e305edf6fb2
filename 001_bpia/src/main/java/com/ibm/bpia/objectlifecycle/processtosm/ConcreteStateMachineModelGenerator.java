/*
 * Abstract step that turns each intermediate SimpleStateMachine into a platform-specific model
 * object.
 */
package com.ibm.bpia.objectlifecycle.processtosm;

import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;

public abstract class ConcreteStateMachineModelGenerator {
	
	/**
	 * Result is untyped so each target modeling language can return its own representation.
	 */
	public abstract Object generateConcreteStateMachine(SimpleStateMachine stateMachine);

}
